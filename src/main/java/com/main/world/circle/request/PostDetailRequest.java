/*
 * Fetches one topic's content with a GET and builds a PostDetailModel, recording the topic in
 * TopicDao when the result's state is true. The constructor fills gid, tid, client, format and the
 * controller and method names. parsePostDetail reads gid and tid back from the store after
 * parsing, so the cache write uses exactly the ids that were sent. Transport failures go through
 * parseFailure to an error model and never reach the cache.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.cache.TopicDao;
import com.main.world.circle.model.PostDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailRequest extends CircleRequest {

    String groupId;

    public PostDetailRequest(Context context, String gid, String tid) {
        super(context);
        store.put("gid", gid);
        store.put("tid", tid);
        store.put("ver", "26.1.0");
        store.put("client", "Android");
        store.put("format", "json");
        store.put("c", "topics");
        store.put("m", "get_content");
        this.groupId = gid;
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parsePostDetail(errorId, message);
    }

    protected PostDetailModel parsePostDetail(int errorId, String responseText) {
        PostDetailModel detailModel = new PostDetailModel();
        try {
            JSONObject object = new JSONObject(responseText);
            boolean success = object.optBoolean("state");
            // The data object is parsed only when state is true; otherwise the empty model made
            // above is kept and just receives code, state and message.
            if (success) {
                JSONObject arr = object.optJSONObject("data");
                detailModel = new PostDetailModel(arr);
            }
            detailModel.setCode(object.optInt("code"));
            detailModel.setState(object.optBoolean("state"));
            detailModel.setMessage(object.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String gid = "";
        if (store.has("gid") && store.get("gid") != null) {
            gid = store.get("gid").toString();
        }
        String tid = "";
        if (store.has("tid") && store.get("tid") != null) {
            tid = store.get("tid").toString();
        }
        // For example, state true with gid 12 and tid 34 calls saveTopic with "12" and "34"; a
        // missing key becomes an empty string rather than null.
        if (detailModel.getState()) {
            TopicDao.getInstance().saveTopic(String.valueOf(gid), String.valueOf(tid));
        }
        return detailModel;
    }

    protected PostDetailModel buildErrorResult(int errorId, String responseText) {
        PostDetailModel errRet = new PostDetailModel();
        errRet.setState(false);
        errRet.setMessage(responseText);
        errRet.setCode(errorId);
        return errRet;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
