/*
 * Fetches the subtitles available for a video and fills a caller-supplied SubtitleResult through
 * SubtitleParser.parseList. Both outcomes report that same result object: 4097 after parsing, or
 * 4098 with a message when the JSON can't be read or the request fails. The status code and body
 * are logged at debug level under the SRTData tag.
 */
package com.main.disk.video.subtitle;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

public class SubtitleListTask extends ApiRequest {

    private SubtitleParser parser = new SubtitleParser();
    SubtitleResult result;

    public SubtitleListTask(RequestParams params, Context context, ResultCallback listener, SubtitleResult result) {
        super(params, context, listener);
        setSkipParse(true);

        this.result = result;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Logger.debug("SRTData", "获取字幕SUCCESS[ + " + statusCode + " + ]：" + content);
        try {
            parser.parseList(content, result);
            callback.dispalyResult(4097, result);
        } catch (JSONException e) {
            // Items parsed before the exception stay in the result, alongside this message.
            result.setMessage(context.getString(R.string.data_change_exception_message));
            callback.dispalyResult(4098, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String result) {
        Logger.debug("SRTData", "获取字幕FAIL[ + " + statusCode + " + ]：" + result);
        // this.result is the shared SubtitleResult; the parameter named result is the failure text
        // placed into it.
        this.result.setMessage(result);
        callback.dispalyResult(4098, this.result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://proapi.video-disk.example/android/2.0") + DiskApplication.getInstance().getString(R.string.movie_url_srt);
    }

}
