/*
 * Posts contact data to the private-import API, always with op set to 0. It parses the reply into
 * PrivateContactImportModel, and a failure gives a model with state false, the code and the
 * message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.oblefen.androidclient.R;

public class ImportContactsTask extends ContactApiRequest<PrivateContactImportModel> {

    public ImportContactsTask(Context context, String data) {
        super(context);

        // data is passed through as an already-encoded string; this class does not build or check
        // it.
        store.put("data", data);
        store.put("op", 0);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PrivateContactImportModel parseResult(int code, String json) {
        PrivateContactImportModel importModel = new PrivateContactImportModel();
        return (PrivateContactImportModel) importModel.parseJson(json);
    }

    @Override
    protected PrivateContactImportModel createFailureResult(int code, String msg) {
        return new PrivateContactImportModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_private_import;
    }
}
