/*
 * Lists the callbacks SafeKeyPresenterImpl invokes to report its security, password, verification
 * and safe-key requests. Each request pairs a boolean loading toggle with a success callback and
 * an error callback. Most error callbacks receive a code, a message and the model. Through
 * PresenterView the interface is bound to a SafeKeyView, the object that starts those requests.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.model.TaskResult;

public interface SafeKeyPresenter extends PresenterView<SafeKeyView> {
    void showSecurityInfo(SecurityInfo securityInfo);

    void showSecurityInfoError(int code, String message, SecurityInfo securityInfo);

    void showSaving(boolean progress);

    void showPasswordResult(TaskResult taskResult);

    void showPasswordError(int code, String message, TaskResult result);

    void showAccountInfo(ConfirmResponse result);

    void showAccountError(int code, String message, ConfirmResponse result);

    void showPasswordLoading(boolean progress);

    void showInfoLoading(boolean progress);

    void showVerifyLoading(boolean progress);

    void showLoading(boolean progress);

    void showVerifyResult(FlagResult infoResult);

    void showVerifyError(int code, String message, FlagResult mobileResult);

    /**
     * The leading int in both safe-key callbacks is the type the caller passed to showErrorCode,
     * echoed back unchanged.
     */
    void showSafeKeyResult(int code, SettingAndResetSafeKeyResult context);

    void showSafeKeySetResult(int type, int code, String message, SettingAndResetSafeKeyResult result);

    void showCheckOldPassword(CheckOldPasswordModel model);

    /**
     * Unlike the other error callbacks, this one and showCheckError take the message before the
     * code and get no model.
     */
    void showMessageWithCode(String message, int code);

    void showLoadingWithCode(boolean progress, int type);

    void showOldPasswordResult(CheckOldPasswordModel model);

    void showSettingLoading(boolean progress);

    void showCheckError(String message, int code);
}
