/*
 * Checks a share by POSTing its share code and receive code to the check_share endpoint on the 2.0
 * API and returns a ReceivePermissionModel. Reply text is parsed into that model unless it is
 * empty, in which case state is false. Failure text is only stored as the message, and the code is
 * ignored.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.oblefen.androidclient.R;

public class ShareCheckRequest extends BaseApiRequest {
    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildMessage(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.check_share;
    }

    protected ReceivePermissionModel parseBody(int code, String errorString) {
        // TextUtils.isEmpty treats null as empty, so a missing body also gives state false.
        if (TextUtils.isEmpty(errorString)) {
            ReceivePermissionModel model = new ReceivePermissionModel();
            model.setState(false);
            return model;
        } else {
            ReceivePermissionModel model = new ReceivePermissionModel();
            model.parseJson(errorString);
            return model;
        }
    }

    protected ReceivePermissionModel buildMessage(int code, String responseString) {
        ReceivePermissionModel model = new ReceivePermissionModel();
        model.setMessage(responseString);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    public ShareCheckRequest(Context context, String shareCode, String receiveCode) {
        super(context);
        // The cache-only flag is set first, then both codes are stored exactly as passed.
        setCacheOnly(true);
        store.put("share_code", shareCode);
        store.put("receive_code", receiveCode);
    }
}
