/*
 * Sends a POST with the given mids string to the private-delete API and parses the reply into
 * PrivateContactDeleteModel. On failure it builds a model with state false, the code and the
 * message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.oblefen.androidclient.R;

public class DeleteContactTask extends ContactApiRequest<PrivateContactDeleteModel> {

    public DeleteContactTask(Context context, String mids) {
        super(context);

        // mids goes out unchanged as one string. Any joining of several ids is done by the caller.
        store.put("mids", mids);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PrivateContactDeleteModel parseResult(int code, String json) {
        PrivateContactDeleteModel model = new PrivateContactDeleteModel();
        return (PrivateContactDeleteModel) model.parseJson(json);
    }

    @Override
    protected PrivateContactDeleteModel createFailureResult(int code, String msg) {
        return new PrivateContactDeleteModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_private_delete;
    }
}
