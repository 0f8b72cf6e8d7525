package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ForumInfo;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 举报; type says what is reported: 1 or 2 a topic, 3 a diary, 4 a note.
 */
public class ReportRequest extends BaseLegendApi<ForumInfo> {

    private int type;

    public ReportRequest(RequestParams params, Context context, int type) {
        super(params, context);
        this.type = type;
    }

    @Override
    protected ForumInfo errorMessage(int statusCode, String content) {
        ForumInfo model = new ForumInfo();
        model.parseJson(content);
        return model;
    }

    @Override
    protected ForumInfo parseFailure(int statusCode, String message) {
        ForumInfo model = new ForumInfo();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        if (type == 3) {
            return buildUrl(R.string.home_report_diary);
        }
        if (type == 4) {
            return buildUrl(R.string.home_report_note);
        }
        return buildUrl(R.string.home_report_topic);
    }
}
