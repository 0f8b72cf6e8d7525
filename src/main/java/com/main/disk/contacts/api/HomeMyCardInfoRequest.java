/*
 * Loads the home card info with a GET to "/home/vcard" under the vcard base URL. Gson maps the
 * body onto HomeMyCardInfoModel, and a failure gives a model with only the code and message set.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.HomeMyCardInfoModel;

/**
 * 联系人Home主页接口
 */
public class HomeMyCardInfoRequest extends ContactVcardRequest<HomeMyCardInfoModel> {


    public HomeMyCardInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    @Override
    protected HomeMyCardInfoModel errorMessage(int code, String json) {
        // Gson returns null for a null body, so callers may receive null here.
        return new Gson().fromJson(json, HomeMyCardInfoModel.class);
    }

    @Override
    protected HomeMyCardInfoModel parseFailure(int code, String msg) {
        HomeMyCardInfoModel model = new HomeMyCardInfoModel();
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/home/vcard";
    }
}
