package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ClassifyListResponse;

import org.json.JSONException;

/**
 * Lists the circle classifications (question categories).
 */
public class QcatesRequest extends CircleRequest {

    public QcatesRequest(Context context) {
        super(context);
        store.put("m", "get_qcates");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ClassifyListResponse parseBody(int errorCode, String s) {
        ClassifyListResponse result = null;
        try {
            result = new ClassifyListResponse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected ClassifyListResponse buildErrorResult(int errorCode, String errorMessage) {
        ClassifyListResponse error = new ClassifyListResponse();
        error.setUploading(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected ClassifyListResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ClassifyListResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
