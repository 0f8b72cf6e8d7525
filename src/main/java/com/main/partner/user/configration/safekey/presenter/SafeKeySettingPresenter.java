/*
 * Loads and saves safe-key settings for one screen. loadSafeKeyVersion reports whether a key is
 * new or already set to the VersionView. loadSafeKeySetting fetches a SecurityKeyItem using a
 * token. saveKeySetting posts a changed item. The constructor decides once which views get
 * results, based on what the Context implements. Setting results reach a SafeKeySettingView only
 * when one was found and are dropped otherwise.
 */
package com.main.partner.user.configration.safekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.partner.user.configration.safekey.view.SafeKeySettingView;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.securekey.GetSecurityKeyRequest;
import com.main.partner.user.configration.securekey.SecurityKeyStatusRequest;
import com.main.partner.user.configration.securekey.SetSecurityKeyPresenter;
import com.main.partner.user.configration.settings.SecurityKeyItem;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;
import com.melverel.configration.activity.SafePasswordActivity;

public class SafeKeySettingPresenter extends Presenter implements SafeKeyInteractor {

    private VersionView versionView;
    private SafePasswordActivity settingView;
    private SafeKeySettingView safeKeyView;
    private Context context;

    /**
     * The VersionView cast is unconditional, so the context must implement VersionView or
     * construction throws ClassCastException. The other two roles are optional.
     */
    public SafeKeySettingPresenter(Context context) {
        versionView = (VersionView) context;
        if (context instanceof SafePasswordActivity) {
            settingView = (SafePasswordActivity) context;
        }
        if (context instanceof SafeKeySettingView) {
            safeKeyView = (SafeKeySettingView) context;
        }
        this.context = context;
    }

    /**
     * This form never assigns safeKeyView, so load and save results are discarded here. Only
     * version results reach a view.
     */
    public SafeKeySettingPresenter(Context context, VersionView versionView) {
        this.context = context;
        this.versionView = versionView;
        if (context instanceof SafePasswordActivity) {
            settingView = (SafePasswordActivity) context;
        }

    }

    @Override
    public void loadSafeKeyVersion() {
        Logger.log("getSafeKeyVersion====: ");
        SecurityKeyStatusRequest safeKeyStatusRequest = new SecurityKeyStatusRequest(getAppContext());
        safeKeyStatusRequest.setCallback(result -> onVersionResult(result));
        safeKeyStatusRequest.request(HttpMethod.Get);

    }

    private void onVersionResult(StatusResult result) {
        // StatusResult carries the request state plus the is_new and is_set flags.
        versionView.getVersionResult(result.isState(), result.isNew(), result.isSet());
    }

    @Override
    public void loadSafeKeySetting(String token) {
        GetSecurityKeyRequest safeKeySettingRequest = new GetSecurityKeyRequest(getAppContext(), token);
        safeKeySettingRequest.setCallback(result -> onSafeKeySettingLoaded(result));
        safeKeySettingRequest.request(HttpMethod.Get);
    }

    private void onSafeKeySettingLoaded(SecurityKeyItem result) {
        if (safeKeyView != null) {
            safeKeyView.getSaveKeySettingFinish(result);
        }
    }

    @Override
    public void saveKeySetting(SecurityKeyItem safeKeyItem, String safeKey) {

        RequestParams params = new RequestParams();
        // user_id is added only when an account is signed in. With no account, the request goes
        // out without it.
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            params.put("user_id", account.getUserId());
        }
        // passwd is sent as passed in, with no digest applied here. It is left out entirely when
        // the key is null or empty.
        if (!TextUtils.isEmpty(safeKey)) {
            params.put("passwd", safeKey);
        }
        params.put("column", safeKeyItem.getColumn());
        // open carries the opposite of the item's current enabled flag, so the request asks for
        // the toggled state. An enabled item sends "0" and a disabled one sends "1".
        params.put("open", !safeKeyItem.getEnabled() ? "1" : "0");
        // The token comes from SettingUtil's general token, not from the token given to
        // loadSafeKeySetting.
        params.put("token", SettingUtil.getInstance().getGeneralToken());

        SetSecurityKeyPresenter securityKeyPresenter = new SetSecurityKeyPresenter(getAppContext(), params);
        securityKeyPresenter.setCallback(result -> onSafeKeySetFinish(result));
        securityKeyPresenter.request(HttpMethod.Post);
    }

    private void onSafeKeySetFinish(SecurityKeyItem result) {
        if (safeKeyView != null) {
            safeKeyView.setSafeKeyFinish(result);
        }
    }


}
