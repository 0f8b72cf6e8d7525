/*
 * GET request to "/home/grouplist" under the vcard base URL. Gson maps the body straight onto
 * HomeCardGroupListModel, and a failure gives a model carrying only the code and message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.HomeCardGroupListModel;

public class HomeCardGroupListRequest extends ContactVcardRequest<HomeCardGroupListModel> {

    public HomeCardGroupListRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected HomeCardGroupListModel errorMessage(int code, String json) {
        // Gson returns null for a null body, so callers may receive null here.
        return new Gson().fromJson(json, HomeCardGroupListModel.class);
    }

    @Override
    protected HomeCardGroupListModel parseFailure(int code, String msg) {
        // No state is set on this failure model; only code and message are filled.
        HomeCardGroupListModel model = new HomeCardGroupListModel();
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/home/grouplist";
    }
}
