/*
 * Fetches the security key item either by login password or by the stored general token, and
 * parses the reply through SecurityKeyItem.parseJson. A second constructor takes ready-made
 * parameters instead. The request address is built from a fixed prefix plus string resources.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.partner.user.configration.settings.SecurityKeyItem;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class GetSecurityKeyRequest extends AsyncResultPresenter<SecurityKeyItem> {


    // 通过登陆密码或token获取安全密钥
    public GetSecurityKeyRequest(Context context, String passwd) {
        super(context);
        Account2 account = DiskApplication.getInstance().getAccount();
        // user_id is added only when an account is signed in.
        if (account != null)
            this.store.put("user_id", account.getUserId());
        // A non-empty password takes precedence, and otherwise the stored general token is sent in
        // its place without any check.
        if (!TextUtils.isEmpty(passwd)) {
            store.put("passwd", passwd);
        } else {
            store.put("token", SettingUtil.getInstance2().getGeneralToken());
        }
    }

    public GetSecurityKeyRequest(Context context, RequestParams props) {
        super(props, context);
    }

    @Override
    protected SecurityKeyItem errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected SecurityKeyItem parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }


    protected SecurityKeyItem parseResponse(int state, String json) {
        SecurityKeyItem item = new SecurityKeyItem();
        item.parseJson(json);
        return item;
    }

    /**
     * Failure results keep the HTTP state as the error code and the raw body as the message.
     */
    protected SecurityKeyItem errorResponse(int state, String json) {
        SecurityKeyItem item = new SecurityKeyItem();
        item.setState(false);
        item.setErrorCode(state);
        item.setMessage(json);
        return item;
    }

    /**
     * Appends each resource string in order to the fixed prefix, and with no ids it returns the
     * bare prefix.
     */
    protected String buildUrl(int... resid) {
        StringBuilder sb = new StringBuilder("https://my.webdisk.example/proapi/3.0/");
        for (int item : resid) {
            sb.append(context.getResources().getString(item));
        }
        return sb.toString();
    }

    @Override
    public String getBaseUrl() {
        return buildUrl( R.string.get_security_key);
    }
}
