/*
 * Fetches the upload throttle for a given sid with a GET and parses the reply into an
 * EmptyContactModel.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.EmptyContactModel;
import com.oblefen.androidclient.R;

/**
 * 上传数据包限制请求
 */
public class UploadThrottleRequest extends BaseContactApi {

    public UploadThrottleRequest(Context context, int sid) {
        super(context);
        // The sid is set once in the constructor, and fetch adds nothing further.
        params.put("sid", sid);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    EmptyContactModel parseResult(String body) {
        // parseBody hands back this model, which fetch casts to its return type.
        return (EmptyContactModel) new EmptyContactModel().parseJson(body);
    }

    public EmptyContactModel fetch() {
        return (EmptyContactModel) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload_throttle;
    }
}
