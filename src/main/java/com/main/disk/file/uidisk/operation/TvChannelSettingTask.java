/*
 * Posts the user's TV channel setting to the v1 user settings endpoint. It answers the callback
 * with result code 119 and a FileListResult, whose state tells success and whose error field holds
 * the message. Parsing reuses parseResponse from BaseDiskApiTask with localized success and
 * failure texts.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class TvChannelSettingTask extends BaseDiskApiTask {
    public TvChannelSettingTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        // Uses the v1 API base instead of the files base from BaseDiskApiTask.
        return ApiUrls.getInstance().apiV1Url() + prepareRequest();
    }

    @Override
    public String prepareRequest() {
        return "/user/setting";
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        try {
            // Any unchecked exception falls to the catch, and the finally block makes the callback
            // fire once in either case.
            result = parseResponse(content, getString(R.string.file_tv_channel_setting_success),
                    getString(R.string.file_tv_channel_setting_fail));
        } catch (Exception e) {
            e.printStackTrace();
            result.setState(false);
            result.setError(getParseErrorMessageAlt());
        } finally {
            callback.dispalyResult(119, result);
        }
    }

    @Override
    public void onFailure(int errorType, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(119, result);
    }

    public void submitTvChannel(String channelStr) {
        store.put("prav_tv_channels_1", channelStr);
        request(HttpMethod.Post);
    }
}
