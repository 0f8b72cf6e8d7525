/*
 * Builds the collect-file call on top of NewsRequest. errorMessage turns the given text into a
 * CollectSummary and falls back to parseFailure's failure object when the JSON can't be read;
 * getBaseUrl picks the endpoint.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.common.utils.AppStrings;
import com.main.disk.cloudcollect.model.CollectSummary;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;

public class CollectFileRequest extends NewsRequest<CollectSummary> {

    public CollectFileRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected CollectSummary errorMessage(int code, String text) {
        CollectSummary apiResponse;
        try {
            apiResponse = new CollectSummary(text);
        } catch (JSONException e) {
            // A JSON error yields a failure summary that keeps the original code but carries the
            // generic request-failed string instead of the raw text.
            apiResponse = parseFailure(code, AppStrings.getStringById(R.string.request_data_fail));
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected CollectSummary parseFailure(int code, String text) {
        return new CollectSummary(false, code, text);
    }

    @Override
    public String getBaseUrl() {
        // Picks one of two endpoints depending on SettingUtil's isFeatureDisabledTwo flag.
        return SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://pro.api.cloud-test.example/android/1.0/files/collect_file" : "https://pro.api.cloud.example/android/1.0/files/collect_file";
    }

}
