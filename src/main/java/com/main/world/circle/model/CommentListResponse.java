/*
 * Parses a comment-list response into total, count and ReplyComment objects. A null input
 * short-circuits to a failed result with an empty list and a localized error message from app
 * resources; otherwise state and message are required keys, so a response missing either throws
 * JSONException.
 */
package com.main.world.circle.model;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse extends MessageBase implements Serializable {
    private int total;
    private int count;
    private List<ReplyComment> comments;

    public CommentListResponse() {
    }

    public static CommentListResponse parse(String json) throws JSONException {
        CommentListResponse res = new CommentListResponse();
        // This path never touches JSON, so a null body still yields a non-null comments list and a
        // readable message.
        if (json == null) {
            res.setUploading(false);
            res.comments = new ArrayList<ReplyComment>();
            res.setMessage(DiskApplication.getInstance().getString(R.string.get_comment_info_fail));
            return res;
        }
        JSONObject responseObj = new JSONObject(json);
        res.setUploading(responseObj.getBoolean("state"));
        res.setMessage(responseObj.getString("message"));
        // When state is false, comments stays null, unlike the null-input path.
        if (res.isUploading()) {
            JSONObject dataObj = responseObj.getJSONObject("data");
            // total prefers the total key and falls back to count, e.g. {count: 20} gives total 20
            // and count 20, while {total: 85, count: 20} gives 85 and 20.
            if (dataObj.has("total")) {
                res.total = dataObj.getInt("total");
            } else {
                res.total = dataObj.optInt("count");
            }
            res.count = dataObj.optInt("count");
            JSONArray jsonArray = dataObj.getJSONArray("data");// array
            res.comments = new ArrayList<ReplyComment>(dataObj.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Non-object entries pass null into ReplyComment.
                JSONObject replyObj = jsonArray.optJSONObject(i);
                ReplyComment reply = new ReplyComment(replyObj);
                res.comments.add(reply);
            }
        }

        return res;
    }

    public List<ReplyComment> getComments() {
        return comments;
    }
}
