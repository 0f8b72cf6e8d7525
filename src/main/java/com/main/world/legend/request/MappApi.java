/*
 * Request for a forum mapp endpoint that returns a LegendGroupList. Its URL is only the mapp root
 * of one of two forum hosts, with no resource path appended.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.network.SettingUtil;
import com.main.world.legend.ui.model.LegendGroupList;
import com.melverel.net.model.RequestParams;

public class MappApi extends BaseLegendApi<LegendGroupList> {
    public MappApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected LegendGroupList errorMessage(int what, String json) {
        LegendGroupList model = new LegendGroupList();
        model.parseJson(json);
        return model;
    }

    @Override
    protected LegendGroupList parseFailure(int what, String json) {
        LegendGroupList model = new LegendGroupList();
        model.setMessage(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return getMappUrl();
    }
    /**
     * Uses the same settings flag as BaseLegendApi.buildUrl to pick the host. The method is
     * synchronized on this request object.
     */
    protected synchronized String getMappUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            urlBuffer.append("http://forum-staging.example/mapp/");
        } else {
            urlBuffer.append("https://forum.example/mapp/");
        }
        return urlBuffer.toString();
    }
}
