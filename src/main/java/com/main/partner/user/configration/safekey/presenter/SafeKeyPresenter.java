/*
 * Drives the safe-key screens. Each operation hashes the entered key with DigestUtils.toHexString,
 * posts it with any code or token through a request object, and passes the parsed result to the
 * SafeKeyView through a private callback. The activity and view fields are package-private because
 * SafePwdHandle reads them when it handles a message. The handler is also given to the
 * SafePwdChecker. The requests are independent and no call order is enforced. Within this class,
 * release is the only method that calls the checker.
 */
package com.main.partner.user.configration.safekey.presenter;

import android.app.Activity;
import android.os.Handler;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.safekey.result.ModifyResult;
import com.main.partner.user.configration.safekey.result.ResetResult;
import com.main.partner.user.configration.safekey.result.SettingResult;
import com.main.partner.user.configration.safekey.result.TokenResult;
import com.main.partner.user.configration.safekey.view.SafeKeyView;
import com.main.partner.user.configration.securekey.GetGeneralTokenRequest;
import com.main.partner.user.configration.securekey.ModifySafeKeyPresenter;
import com.main.partner.user.configration.securekey.ResetSafeKeyPresenter;
import com.main.partner.user.configration.securekey.SecurityKeyCheckRequest;
import com.main.partner.user.configration.securekey.SettingSafeKeyPresenter;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;

public class SafeKeyPresenter extends Presenter implements SafeKeyOperator {

    Activity activity;
    SafeKeyView safeKeyView;
    private SafePwdChecker settingPresenter;
    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when it is passed to SafePwdChecker below. It holds this presenter so it can reach the view.
     */
    private Handler handler=new SafePwdHandle(this);



    public SafeKeyPresenter(Activity activity, SafeKeyView safeKeyView) {
        this.activity = activity;
        this.safeKeyView = safeKeyView;
        settingPresenter = new SafePwdChecker(activity, handler);
    }

    @Override
    public void verifySafeKey(String safeKey) {
        RequestParams params = new RequestParams();
        // Only the hex digest goes into the request under passwd. The raw key is not put into the
        // params by this method.
        String pwdMD5 = DigestUtils.toHexString(safeKey);
        params.put("passwd", pwdMD5);
        // The digest is stored in SmartAlbumPrefs before the server answers, so it is saved even
        // when verification later fails.
        SmartAlbumPrefs.setSafePassword(pwdMD5);
        SecurityKeyCheckRequest securityKeyCheck3Request = new SecurityKeyCheckRequest(params, getAppContext());
        securityKeyCheck3Request.setCallback(result -> onVerifyResult(result));
        securityKeyCheck3Request.request(HttpMethod.Post);
    }

    /**
     * Forwards the result straight to the view with no null check, unlike onCheckResult.
     */
    private void onVerifyResult(TokenResult result) {
        safeKeyView.checkSafeKeyResult(result.getErrorCode(), result.isState(), result.getToken(), result.getMessage());
    }

    @Override
    public void setSafeKey(String safeKey) {
        RequestParams params = new RequestParams();
        String pwdMD5 = DigestUtils.toHexString(safeKey);
        params.put("passwd", pwdMD5);
        GetGeneralTokenRequest getGeneralTokenRequest = new GetGeneralTokenRequest(params, getAppContext());
        getGeneralTokenRequest.setCallback(result -> onCheckResult(result));
        getGeneralTokenRequest.request(HttpMethod.Post);
    }

    private void onCheckResult(TokenResult result) {
        if (safeKeyView != null) {

            // A successful token fetch posts a diary event before the view is told. A failed fetch
            // only reaches the view.
            if (result.isState()) {
                DiaryEventPoster.postEventFour();
            }
            safeKeyView.checkSafeKeyResult(result.getErrorCode(), result.isState(), result.getToken(), result.getMessage());
        }
    }

    @Override
    public void resetSafeKey(String code, String safeKey, boolean hasBind) {
        RequestParams params = new RequestParams();
        String pwdMD5 = DigestUtils.toHexString(safeKey);
        params.put("passwd", pwdMD5);
        // The verification code is sent only when hasBind is false. With hasBind true, the request
        // carries the digest alone.
        if (!hasBind) {
            params.put("code", code);
        }
        ResetSafeKeyPresenter modifySafeKeyRequest = new ResetSafeKeyPresenter(params, getAppContext());
        modifySafeKeyRequest.setCallback(result -> onResetResult(result));
        modifySafeKeyRequest.request(HttpMethod.Post);

    }

    private void onResetResult(ResetResult result) {
        safeKeyView.resetSafeKeyResult(result.isState(), result.getMessage());
    }

    @Override
    public void modifySafeKey(String token, String safeKey) {
        RequestParams params = new RequestParams();
        String pwdMD5 = DigestUtils.toHexString(safeKey);
        params.put("passwd", pwdMD5);
        // The token is passed through unchanged, next to the digest.
        params.put("token", token);
        ModifySafeKeyPresenter modifySafeKeyPresenter = new ModifySafeKeyPresenter(params, getAppContext());
        modifySafeKeyPresenter.setCallback(result -> onModifyResult(result));
        modifySafeKeyPresenter.request(HttpMethod.Post);

    }

    private void onModifyResult(ModifyResult result) {
        safeKeyView.modifySafeKeyResult(result.isState(), result.getMessage());
    }

    @Override
    public void settingSafeKey(String code, String safeKey, boolean hasBind) {
        RequestParams params = new RequestParams();
        String pwdMD5 = DigestUtils.toHexString(safeKey);
        params.put("passwd", pwdMD5);
        if (!hasBind) {
            params.put("code", code);
        }
        SettingSafeKeyPresenter settingSafeKeyPresenter = new SettingSafeKeyPresenter(params, getAppContext());
        settingSafeKeyPresenter.setCallback(result -> onSettingResult(result));
        settingSafeKeyPresenter.request(HttpMethod.Post);

    }

    private void onSettingResult(SettingResult result) {
        safeKeyView.settingSafeKeyResult(result.isState(), result.getMessage());
    }

    @Override
    public void release() {
        // The checker was built with the handler, whose SafePwdHandle reads a FileListResult from
        // each message's obj.
        settingPresenter.check();
    }
}
