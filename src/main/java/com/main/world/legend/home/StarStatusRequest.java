/*
 * GET request for a user's star status that returns a StarStatusModel. The constructor puts the
 * given uid into the inherited store, and the URL comes from the get_home_star_status resource.
 */
package com.main.world.legend.home;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.StarStatusModel;
import com.oblefen.androidclient.R;

public class StarStatusRequest extends HomeRequestBase<StarStatusModel> {

    public StarStatusRequest(Context context, String uid) {
        super(context);

        store.put("uid", uid);
    }

    @Override
    protected StarStatusModel errorMessage(int code, String msg) {
        return new StarStatusModel().parse(msg);
    }

    /**
     * The failure model carries the code and message but, unlike ActionBannerRequest, does not set
     * state.
     */
    @Override
    protected StarStatusModel parseFailure(int code, String msg) {
        StarStatusModel statusModel = new StarStatusModel();

        statusModel.setCode(code);
        statusModel.setMessage(msg);

        return statusModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getTitleResId() {
        return R.string.get_home_star_status;
    }
}
