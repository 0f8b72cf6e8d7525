/*
 * Fetches a page of replies for a topic with a GET and returns a ReplyListResult that also carries
 * an arbitrary caller object. The constructor sends only the parameters it is given: an empty gid
 * or topic id is left out, and so is a null page, size or reverse value. The extra object passes
 * through the store only to be moved into the data field, and parseReplyList copies it onto
 * whichever result it returns.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ReplyListResult;

import org.json.JSONException;

public class ReplyListRequest extends CircleRequest {

    Object data;

    public ReplyListRequest(Context context, String gid, String topicId, String userId, String page, String reproduceId, String time, Object extra) {
        super(context);
        store.put("m", "get_replies");
        if (!TextUtils.isEmpty(gid))
            store.put("gid", gid);
        if (!TextUtils.isEmpty(topicId))
            store.put("tid", topicId);
        // userId is sent as start, and it is put without any null or empty check, unlike the other
        // arguments.
        store.put("start", userId);
        if (page != null)
            store.put("page_no", page);
        if (reproduceId != null)
            store.put("page_size", reproduceId);
        if (time != null)
            store.put("reverse", time);
        if (extra != null) {
            store.put("data", extra);
        }
        // keep the extra object locally and leave it out of the request parameters
        data = store.get("data");
        store.remove("data");
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseReplyList(errorId, message);
    }


    /**
     * If the body is not valid JSON, an error result carrying the response text is returned
     * instead.
     */
    protected ReplyListResult parseReplyList(int errorId, String responseText) {
        ReplyListResult result = null;
        try {
            result = ReplyListResult.parse(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            result = buildErrorResult(errorId, responseText);
        }
        // This is set after the catch, so both a parsed result and an error result from a bad body
        // carry the caller's extra object; a result built by parseFailure does not.
        result.extraData = data;
        return result;
    }

    protected ReplyListResult buildErrorResult(int errorId, String responseText) {
        ReplyListResult errRet = new ReplyListResult();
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
