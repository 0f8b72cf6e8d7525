/*
 * Fetches one private contact by id with a GET request and parses the body into
 * PrivateContactDetailModel. A failure yields a model built with state false, the code and the
 * message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.oblefen.androidclient.R;

public class GetContactDetailTask extends ContactApiRequest<PrivateContactDetailModel> {

    public GetContactDetailTask(Context context, String id) {
        super(context);

        // The id is sent as given, with no check for null or empty here.
        store.put("id", id);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected PrivateContactDetailModel parseResult(int code, String json) {
        PrivateContactDetailModel detailModel = new PrivateContactDetailModel();
        return (PrivateContactDetailModel) detailModel.parseJson(json);
    }

    @Override
    protected PrivateContactDetailModel createFailureResult(int code, String msg) {
        return new PrivateContactDetailModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_private_detail;
    }
}
