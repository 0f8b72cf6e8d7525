/*
 * Topic-index request pointed at the forum mapp root instead of the legend host. It keeps
 * TopicIndexRequest's parsing and changes only the URL.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class MappUrlApi extends TopicIndexRequest {
    public MappUrlApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return getMappUrl();
    }
    /**
     * The settings flag picks the host, in the same way as MappApi.getMappUrl.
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
