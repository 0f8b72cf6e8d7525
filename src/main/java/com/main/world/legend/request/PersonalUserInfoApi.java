/*
 * Fetches a personal user profile as a UserInfoModel2 from the home_personal_user_info path, using
 * the buildUrl it inherits. Both the error and failure paths parse the body into a fresh model.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.UserInfoModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class PersonalUserInfoApi extends BaseHomeRequest<UserInfoModel2> {
    public PersonalUserInfoApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UserInfoModel2 errorMessage(int what, String json) {
        UserInfoModel2 model = new UserInfoModel2();
        model.parseJson(json);
        return model;
    }

    @Override
    protected UserInfoModel2 parseFailure(int what, String json) {
        UserInfoModel2 model = new UserInfoModel2();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_personal_user_info);
    }
}
