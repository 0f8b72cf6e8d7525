/*
 * Reads contact settings with a GET request that has no parameters and parses the body into
 * ContactsGetSettingModel. On failure it fills an empty model through its setters.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.oblefen.androidclient.R;

public class GetSettingTask extends ContactApiRequest<ContactsGetSettingModel> {

    public GetSettingTask(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ContactsGetSettingModel parseResult(int code, String json) {
        ContactsGetSettingModel model = new ContactsGetSettingModel();
        return (ContactsGetSettingModel) model.parseJson(json);
    }

    @Override
    protected ContactsGetSettingModel createFailureResult(int code, String msg) {
        // The failure model sets code, message and state false one by one, as there is no
        // three-argument constructor in use here.
        ContactsGetSettingModel model = new ContactsGetSettingModel();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_get_setting;
    }
}
