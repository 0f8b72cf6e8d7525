/*
 * Issues a GET for a tag and reports the outcome as a ReplyEvent that carries the caller's key and
 * token, so subscribers can match each reply to its request. Callers set tag, key and token before
 * prepareRequest. On success, text, the async flag and the task id are copied from data.text when
 * present. A transport failure still posts an event, with key and token only.
 */
package com.main.world.message.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.world.message.event.ReplyEvent;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TextRequest extends ApiRequest {

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String key;

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    public TextRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public void onSuccess(int code, String response) {
        // An empty or null response returns without posting, so no event reaches subscribers in
        // that case.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        ReplyEvent event = new ReplyEvent();
        event.setKey(key);
        event.setToken(token);

        // A JSONException is only printed; the event still posts with whatever was set by then,
        // such as key and token with null text.
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("data")) {
                JSONObject data = object.optJSONObject("data");
                if (data.has("text")) {
                    JSONObject txt = data.optJSONObject("text");
                    if (txt != null) {
                        event.setText(txt.optString("text"));
                        // is_async equal to 1 means true; a missing or different value gives
                        // false.
                        event.setAsync(txt.optInt("is_async") == 1);
                        event.setTaskId(txt.optString("task_id"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.post();
    }

    @Override
    public void onFailure(int code, String response) {
        // Posts an event with only key and token, leaving text null and async false.
        ReplyEvent event = new ReplyEvent();
        event.setKey(key);
        event.setToken(token);
        event.post();
    }

    @Override
    public String getBaseUrl() {
        // Builds the URL from the current tag, so setTag must be called before the request is
        // made.
        return ApiUrls.getInstance().voiceToTextUrl(tag);
    }

    /**
     * Starts the GET; onSuccess or onFailure then posts the ReplyEvent.
     */
    public void prepareRequest() {
        request(HttpMethod.Get);
    }
}
