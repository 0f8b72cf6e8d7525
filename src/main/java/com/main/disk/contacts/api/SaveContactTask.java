/*
 * Posts contact data to the private-save API, with or without a member_id. It parses the reply
 * into PrivateContactSaveModel, and a failure gives a model with state false, the code and the
 * message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.PrivateContactSaveModel;
import com.oblefen.androidclient.R;

public class SaveContactTask extends ContactApiRequest<PrivateContactSaveModel> {

    /**
     * This form also sends member_id as given, even when it is null or empty.
     */
    public SaveContactTask(Context context, String data, String memberId) {
        super(context);

        store.put("data", data);
        store.put("member_id", memberId);
    }

    /**
     * This form sends only data, with no member_id key at all.
     */
    public SaveContactTask(Context context, String data) {
        super(context);

        store.put("data", data);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PrivateContactSaveModel parseResult(int code, String json) {
        return (PrivateContactSaveModel) new PrivateContactSaveModel().parseJson(json);
    }

    @Override
    protected PrivateContactSaveModel createFailureResult(int code, String msg) {
        return new PrivateContactSaveModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_private_save;
    }
}
