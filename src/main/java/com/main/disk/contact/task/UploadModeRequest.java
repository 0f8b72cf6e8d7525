/*
 * Fetches the upload mode with a GET and parses the reply into a ContactStatusModel.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactStatusModel;
import com.oblefen.androidclient.R;

/**
 * 获取上传模式请求
 */
public class UploadModeRequest extends BaseContactApi {

    public UploadModeRequest(Context context) {
        // Nothing is put into params, so the GET carries no request-specific parameters.
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    ContactStatusModel parseResult(String body) {
        return (ContactStatusModel) new ContactStatusModel().parseJson(body);
    }

    public ContactStatusModel fetch() {
        // The cast holds because parseBody returns a ContactStatusModel for this request.
        return (ContactStatusModel) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload_mode;
    }
}
