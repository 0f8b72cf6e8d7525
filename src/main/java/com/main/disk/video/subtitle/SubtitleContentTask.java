/*
 * Downloads one subtitle file and parses it into a SubtitleData map keyed by start second. The
 * constructor stores the source id and URL on the result object, and getBaseUrl requests that same
 * URL. onSuccess hands the body to SubtitleParser only for the ssa, ass and srt types. The
 * callback gets 4099 on success, 4100 for an unsupported type or a read error, and 4098 when the
 * request fails.
 */
package com.main.disk.video.subtitle;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.io.IOException;

public class SubtitleContentTask extends ApiRequest {

    private SubtitleParser parser = new SubtitleParser();
    String url;
    String srtType;
    SubtitleData data = new SubtitleData();

    public SubtitleContentTask(RequestParams params, Context context, ResultCallback listener, String sourceId, String url, String srtType) {
        super(params, context, listener);
        this.url = url;
        this.srtType = srtType;
        data.setSourceId(sourceId);
        data.setSrtUrl(url);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // The check ignores case; any other type, including null, gives 4100 with a localized
            // message naming the type.
            if ("ssa".equalsIgnoreCase(srtType) ||
                    "ass".equalsIgnoreCase(srtType) ||
                    "srt".equalsIgnoreCase(srtType)) {
                parser.parseContent(data.getContents(), content, srtType);
                callback.dispalyResult(4099, data);
            } else {
                data.setError(context.getString(R.string.movie_srt_change_error, srtType));
                callback.dispalyResult(4100, data);
            }
        } catch (IOException e) {
            data.setError(context.getString(R.string.network_exception_message));
            callback.dispalyResult(4100, data);
        }
    }

    @Override
    public void onFailure(int statusCode, String result) {
        data.setError(result);
        callback.dispalyResult(4098, data);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

}
