/*
 * Posts a share upload whose parameters come wholly from a ContactShareParams object. It parses
 * the reply into ContactShareUploadResult, and on failure it fills an empty result with the
 * message, the code and state false.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contacts.model.ContactShareUploadResult;
import com.oblefen.androidclient.R;

public class ShareUploadTask extends ContactApiRequest<ContactShareUploadResult> {

    public ShareUploadTask(Context context, ContactShareParams contactShareParams) {
        // toRequestParams runs before the base constructor, so a null contactShareParams throws
        // here. Nothing is added to store afterwards.
        super(contactShareParams.toRequestParams(), context);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ContactShareUploadResult parseResult(int code, String json) {
        ContactShareUploadResult result = new ContactShareUploadResult();
        return (ContactShareUploadResult) result.parseJson(json);
    }

    @Override
    protected ContactShareUploadResult createFailureResult(int code, String msg) {
        ContactShareUploadResult result = new ContactShareUploadResult();
        result.setMessage(msg);
        result.setCode(code);
        result.setState(false);
        return result;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_share_upload_api;
    }
}
