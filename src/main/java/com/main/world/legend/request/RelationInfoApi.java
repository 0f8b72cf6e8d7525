/*
 * Fetches relation statistics for a user as a UserStatModel from the home_relation_info path.
 * errorMessage parses the body. parseFailure instead keeps the raw text as the model's message.
 */
package com.main.world.legend.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.world.legend.model.UserStatModel;
import com.oblefen.androidclient.R;

public class RelationInfoApi extends BaseLegendApi<UserStatModel> {
    public RelationInfoApi(Context context, String uid) {
        super(context);
        // A null or empty uid leaves the uid parameter out, and the request is sent without it.
        if (!TextUtils.isEmpty(uid))
            putString("uid", uid);
    }

    @Override
    protected UserStatModel errorMessage(int what, String json) {
        UserStatModel model = new UserStatModel();
        model.parseJson(json);
        return model;
    }

    @Override
    protected UserStatModel parseFailure(int what, String json) {
        UserStatModel model = new UserStatModel();
        model.setMessage(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_relation_info);
    }
}
