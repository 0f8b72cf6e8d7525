/*
 * Saves the file sort order and direction by POSTing order_file and asc_file to the user settings
 * endpoint; showError sends it. The reply is parsed by parseResponse with the success and failure
 * strings, and the callback gets 106 when the state is true and 107 otherwise, with the result's
 * error text in both cases.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class SortSettingRequest extends BaseDiskApiTask {

    public SortSettingRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int i, String s) {
        try {
            FileListResult result = parseResponse(s, getString(R.string.file_sort_setting_success), getString(R.string.file_sort_setting_fail));
            callback.dispalyResult(result.isState() ? 106 : 107, result.getError());
        } catch (Exception e) {
            // Any exception while parsing also reports 107, with the alternate parse message.
            callback.dispalyResult(107, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        callback.dispalyResult(107, errorMessage);
    }

    @Override
    public String prepareRequest() {
        return "/user/setting";
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + prepareRequest();
    }

    public void showError(String sortType, int asc) {
        store.put("order_file", sortType);
        store.put("asc_file", "" + asc);
        request(HttpMethod.Post);
    }
}
