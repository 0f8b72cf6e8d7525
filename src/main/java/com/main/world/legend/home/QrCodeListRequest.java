/*
 * GET request for a QR-code list that returns a CouponListModel. Unlike the home requests, it
 * takes prebuilt RequestParams and chooses between a production host and a test host on its own.
 */
package com.main.world.legend.home;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.world.legend.model.CouponListModel;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.network.SettingUtil;

public class QrCodeListRequest extends RxRequestPresenter<CouponListModel> {
    public QrCodeListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected CouponListModel errorMessage(int code, String msg) {
        return new CouponListModel().parse(msg);
    }

    /**
     * Only the message is set on failure; the code and state keep whatever defaults the model has.
     */
    @Override
    protected CouponListModel parseFailure(int code, String msg) {
        CouponListModel model = new CouponListModel();
        model.setMessage(msg);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    private String url;

    /**
     * The URL is rebuilt on each call and stored in the url field. Production is the default, and
     * the test host replaces it when SettingUtil reports the test environment, so switching the
     * setting takes effect at the next getBaseUrl call.
     */
    @Override
    public String getBaseUrl() {
        url = "https://vip.service.example/?ct=sqcode&ac=get_list&mbl=1";
        if (SettingUtil.getInstance().isTestEnvironment()) {
            url = "http://vip-test.service.example/?ct=sqcode&ac=get_list&mbl=1";
        }
        return url;
    }
}
