/*
 * Fetches the upload limit with a GET and parses the reply into a ContactLimitModel.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactLimitModel;
import com.oblefen.androidclient.R;

/**
 * 获取上传限制请求
 */
public class UploadLimitRequest extends BaseContactApi {

    public UploadLimitRequest(Context context) {
        // Nothing is put into params, so the GET carries no request-specific parameters.
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    ContactLimitModel parseResult(String body) {
        return (ContactLimitModel) new ContactLimitModel().parseJson(body);
    }

    public ContactLimitModel fetch() {
        // The cast holds because parseBody returns a ContactLimitModel for this request.
        return (ContactLimitModel) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload_get_limit;
    }
}
