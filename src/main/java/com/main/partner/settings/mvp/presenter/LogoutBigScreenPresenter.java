/*
 * Sends a POST request to log out a big-screen session identified by gkey and reports the server's
 * tip or message to the attached view. When params is empty the request carries no body. Otherwise
 * params is parsed as JSON and encrypted with a 16-character random string through
 * CryptoUtils.encodeWithDeviceId, then sent under the data key.
 */
package com.main.partner.settings.mvp.presenter;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.NumberFormatUtils;
import com.main.partner.settings.model.TipTextModel;
import com.main.partner.settings.devices.BigScreenLogoutView;
import com.main.partner.settings.request2.CustomUrlRequest;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.network.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutBigScreenPresenter extends Presenter {

    public void logoutBigScreen(String gkey, String params) {
        CustomUrlRequest request;

        if (TextUtils.isEmpty(params)) {
            request = new CustomUrlRequest(getAppContext(), gkey);
        } else {
            RequestParams requestParams = new RequestParams();
            String randomString = NumberFormatUtils.randomString(16, true, true, false);
            try {
                JSONObject jsonObject = new JSONObject(params);
                requestParams.put("data", CryptoUtils.encodeWithDeviceId(jsonObject, randomString));
                request = new CustomUrlRequest(requestParams, getAppContext(), gkey);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        request.setCallback(this::onLogoutBigScreenResult);
        request.request(HttpMethod.Post);
    }

    private void onLogoutBigScreenResult(TipTextModel result) {
        BigScreenLogoutView view = (BigScreenLogoutView) getPresenterAs();
        // A detached view drops the result silently; otherwise state picks success with the tip,
        // or failure with the message.
        if (view != null) {
            if (result.isState()) {
                view.logoutBigScreenSuccess(result.getTip());
            } else {
                view.logoutBigScreenFail(result.getMessage());
            }
        }
    }


}
