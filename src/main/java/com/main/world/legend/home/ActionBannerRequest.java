/*
 * GET request for the home action banner that returns an XdListModel. Its endpoint comes from
 * HomeRequestBase through the get_home_action_banner string resource.
 */
package com.main.world.legend.home;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.XdListModel;
import com.oblefen.androidclient.R;

public class ActionBannerRequest extends HomeRequestBase<XdListModel> {

    public ActionBannerRequest(Context context) {
        super(context);
    }

    /**
     * Error text is parsed as if it were a normal model body.
     */
    @Override
    protected XdListModel errorMessage(int code, String msg) {
        return new XdListModel().parse(msg);
    }

    /**
     * When parsing fails, a new model marked unsuccessful carries the code and message back to the
     * caller.
     */
    @Override
    protected XdListModel parseFailure(int code, String msg) {
        XdListModel model = new XdListModel();

        model.setState(false);
        model.setCode(code);
        model.setMessage(msg);

        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getTitleResId() {
        return R.string.get_home_action_banner;
    }
}
