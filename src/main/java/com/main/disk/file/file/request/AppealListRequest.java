/*
 * Builds a GET request for one page of appeal entries under a snap id and turns the reply into a
 * DiskFileListModel. The constructor fills every query parameter. parseBody handles a reply body,
 * and buildFailure creates a failed model that carries the code and message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.DiskFileListModel;
import com.oblefen.androidclient.R;

public class AppealListRequest extends BaseFileV1Request {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public AppealListRequest(Context context, String snapId, int offset, int limit) {
        super(context);
        store.putString("snap_id", snapId);
        store.putInt("offset", offset);
        store.putInt("limit", limit);
        // is_appeal is always sent as -1, whatever the constructor arguments are.
        store.putInt("is_appeal", -1);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected DiskFileListModel parseBody(int code, String responseString) {
        DiskFileListModel model = new DiskFileListModel();
        return (DiskFileListModel) model.parseJson(responseString);
    }

    /**
     * On the failure path the JSON is skipped: state is set to false and the given code and
     * message go into a fresh model.
     */
    protected DiskFileListModel buildFailure(int code, String msg) {
        DiskFileListModel model = new DiskFileListModel();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_appeal_list_url;
    }
}
