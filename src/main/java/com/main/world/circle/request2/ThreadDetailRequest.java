/*
 * Loads thread details as a PostListResult through ModelRequest. A success body is parsed as a
 * JSON object by PostListParser, and a JSONException is thrown to the caller rather than caught
 * here. A failure builds an empty PostListResult holding the code (through setCode3) and the
 * message. The host depends on the test-server setting.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostListParser;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadDetailRequest extends ModelRequest<PostListResult> {

    public ThreadDetailRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    public BaseResponse errorMessage(int code, String message) {
        return buildThreadDetailError(code, message);
    }

    @Override
    public BaseResponse parseResponse(int code, String str) throws JSONException {
        return parseThreadDetail(code, str);
    }

    public PostListResult parseThreadDetail(int code, String str) throws JSONException {
        // Throws JSONException when the body is not a JSON object, for example an empty string.
        JSONObject obj = new JSONObject(str);
        PostListParser parser = new PostListParser();
        return parser.parse(obj);
    }

    /**
     * Never returns null, so error handling always gets a result object.
     */
    public PostListResult buildThreadDetailError(int code, String msg) {
        PostListResult postListResult = new PostListResult();
        postListResult.setCode3(code);
        postListResult.setMessage(msg);
        return postListResult;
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
}
