/*
 * Sends a shield call to the topic_shield path and returns a SelectableModel stamped with the
 * state the caller passed in.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.SelectableModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 忽略帖子请求
 * 
 */
public class TopicShieldRequest extends BaseLegendApi<SelectableModel> {

    /**
     * Holds the state the caller asked for; it is copied onto every model returned, whether parsed
     * or failed.
     */
    boolean shielded = false;

    public TopicShieldRequest(RequestParams params, Context context, boolean shielded) {
        super(params, context);
        this.shielded = shielded;
    }

    @Override
    protected SelectableModel errorMessage(int statusCode, String content) {
        SelectableModel model = new SelectableModel();
        model.parseJson(content);
        // Applied after parseJson, so the model reports the caller's value even if parsing set the
        // selected flag.
        model.setSelected(shielded);
        return model;
    }

    @Override
    protected SelectableModel parseFailure(int statusCode, String message) {
        SelectableModel model = new SelectableModel();
        model.setErrorCode(statusCode);
        model.setMessage(message);
        model.setSelected(shielded);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_shield);
    }
}
