package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.NullModel;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

/**
 * A call of the user API whose route the "c" and "m" parameters name; the reply carries only its
 * outcome.
 */
public class UrlRequest extends BaseLegendApi<NullModel> {

    public UrlRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected NullModel errorMessage(int statusCode, String content) {
        NullModel model = new NullModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected NullModel parseFailure(int statusCode, String message) {
        NullModel model = new NullModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    /**
     * The same host as {@link ProApiRequest}: the test host over http, production over https.
     */
    @Override
    public String getBaseUrl() {
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            return "http://my.portal-test.example/proapi/3.0/index.php";
        }
        return "https://my.portal.example/proapi/3.0/index.php";
    }
}
