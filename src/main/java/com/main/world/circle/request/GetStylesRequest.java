/*
 * Reads a circle's styles from the "misc" controller's styles action with op set to "get", sent as
 * POST. The reply is parsed into a CircleTemplateListModel through its constructor. Failures
 * produce a model marked as failed, with the given code and message.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleTemplateListModel;

import org.json.JSONException;

public class GetStylesRequest extends CircleRequest {
    public GetStylesRequest(Context context, String gid) {
        super(context);

        store.put("c", "misc");
        store.put("m", "styles");
        // String.valueOf turns a null gid into "null".
        store.put("gid", String.valueOf(gid));
        store.put("op", "get");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CircleTemplateListModel parseBody(int errorCode, String s) {
        // Stays null when the constructor throws JSONException.
        CircleTemplateListModel model = null;
        try {
            model = new CircleTemplateListModel(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    protected CircleTemplateListModel buildErrorResult(int errorCode, String errorMessage) {
        CircleTemplateListModel error = new CircleTemplateListModel();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected CircleTemplateListModel errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleTemplateListModel parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
