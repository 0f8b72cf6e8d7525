package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.NoticeListResponse;

import org.json.JSONException;

/**
 * Lists the user's own topics, page by page.
 */
public class MyTopicsRequest extends CircleRequest {

    public MyTopicsRequest(Context context, int page, int pageSize) {
        super(context);
        store.put("c", "topics");
        store.put("m", "get_my_topics");
        store.put("start", String.valueOf(page * pageSize));
        store.put("page_size", String.valueOf(pageSize));
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected NoticeListResponse parseBody(int errorCode, String s) {
        NoticeListResponse result = new NoticeListResponse();
        try {
            result.parse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected NoticeListResponse buildErrorResult(int errorCode, String errorMessage) {
        NoticeListResponse error = new NoticeListResponse();
        error.setUploading(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected NoticeListResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected NoticeListResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
