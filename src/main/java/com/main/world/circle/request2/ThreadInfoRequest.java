/*
 * Loads thread info with a GET through RxRequestPresenter. The errorMessage hook parses the body
 * as JSON with PostListParser and returns null when the JSON is invalid. parseFailure builds a
 * PostListResult holding the code (through setCode3) and the message. The host switches to a
 * staging address when the test-server setting is on; production uses HTTPS and staging plain
 * HTTP.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.world.circle.model.PostListParser;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadInfoRequest extends RxRequestPresenter {

    public ThreadInfoRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseThreadInfo(errorCode, message);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildThreadInfoError(errorCode, message);
    }

    @Override
    public String getBaseUrl() {
        // the test server setting switches to the staging host
        if (SettingUtil.getInstance().isTestServer()) {
            return "http://q.staging.example/mapp/";
        } else {
            return "https://q.service.example/mapp/";
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        // Always GET, whatever parameters are set.
        return HttpMethod.Get;
    }

    protected PostListResult parseThreadInfo(int errorCode, String message) {
        // Stays null when the body is not valid JSON, because the exception is only printed.
        PostListResult postListResult = null;
        try {
            JSONObject json = new JSONObject(message);
            PostListParser parser = new PostListParser();
            postListResult = parser.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postListResult;
    }

    /**
     * Unlike the parse path, this never returns null.
     */
    protected PostListResult buildThreadInfoError(int errorCode, String message) {
        PostListResult postListResult = new PostListResult();
        postListResult.setCode3(errorCode);
        postListResult.setMessage(message);
        return postListResult;
    }

}
