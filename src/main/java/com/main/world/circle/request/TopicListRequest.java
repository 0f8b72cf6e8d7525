/*
 * Fetches a page of topics for a group with a GET and parses them with PostListParser into a
 * PostListResult. The constructor converts most numeric options to strings, leaves out an empty
 * category or keyword, and drops commend when it is -1. Before parsing, TopicDao.loadGroup is
 * called with the gid read back from the store. A transport failure produces an error result with
 * state false, the cause text, and the error id set through setCode3.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.cache.TopicDao;
import com.main.world.circle.model.PostListParser;
import com.main.world.circle.model.PostListResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListRequest extends CircleRequest {
    public TopicListRequest(
            Context context,
            String gid,
            String category,
            String keyword,
            int page,
            int pageSize,
            String op,
            int order,
            int listCount,
            int commend) {
        super(context);
        store.put("m", "get_topics");
        store.put("gid", gid);
        if (!TextUtils.isEmpty(category)) {
            store.put("category", category);
        }
        if (!TextUtils.isEmpty(keyword)) {
            store.put("keyword", keyword);
        }
        // page is sent as start and pageSize as page_size; list_count and commend are put as ints,
        // and the rest as strings.
        store.put("start", String.valueOf(page));
        store.put("page_size", String.valueOf(pageSize));
        store.put("order", String.valueOf(order));
        store.put("op", op);
        store.put("list_count", listCount);
        // -1 means no commend value: commend 0 or 1 is sent, while -1 is left out.
        if (commend != -1) {
            store.put("commend", commend);
        }
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseTopicList(errorId, message);
    }

    protected PostListResult parseTopicList(int errorId, String responseText) {
        PostListResult postListResult = null;
        try {
            JSONObject object = new JSONObject(responseText);
            PostListParser listParser = new PostListParser();
            String gid = "";
            if (store.get("gid") != null) {
                gid = store.get("gid").toString();
            }
            // This runs only when the body is valid JSON, before the parser, and uses an empty gid
            // when the store holds none.
            TopicDao.getInstance().loadGroup(gid);
            postListResult = listParser.parse(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postListResult;
    }

    protected PostListResult buildErrorResult(int errorId, String responseText) {
        PostListResult errRet = new PostListResult();
        errRet.setState(false);
        errRet.setMessage(responseText);
        errRet.setCode3(errorId);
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
