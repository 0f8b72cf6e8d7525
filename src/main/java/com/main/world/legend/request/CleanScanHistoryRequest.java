package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.NullModel;
import com.oblefen.androidclient.R;

/**
 * 清空浏览记录
 */
public class CleanScanHistoryRequest extends BaseLegendApi<NullModel> {

    public CleanScanHistoryRequest(Context context) {
        super(context);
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

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_clean_scan_history);
    }
}
