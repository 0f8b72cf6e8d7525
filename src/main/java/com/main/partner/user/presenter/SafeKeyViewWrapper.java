/*
 * Forwards every SafeKeyPresenter callback to an inner SafeKeyPresenter held in the view field.
 * Each method checks that field for null first, so calls are dropped while no delegate is present.
 * setPresenter routes through bindView, which passes the SafeKeyView on to the delegate rather
 * than storing it here. The class keeps no state besides that one reference and adds no behaviour
 * of its own.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.model.TaskResult;

public class SafeKeyViewWrapper implements SafeKeyPresenter {
    /**
     * The delegate for every callback. While it is null, each forwarding method does nothing, and
     * so does bindView.
     */
    private SafeKeyPresenter view;

    @Override
    public void setPresenter(SafeKeyView presenter) {
        bindView(presenter);
    }

    @Override
    public void showSaving(boolean progress) {
        // Each forwarding method repeats this guard. Without it, a call made while view is null
        // would throw NullPointerException.
        if (null != view) {
            view.showSaving(progress);
        }
    }

    @Override
    public void showPasswordLoading(boolean progress) {
        if (null != view) {
            view.showPasswordLoading(progress);
        }
    }

    @Override
    public void showVerifyLoading(boolean progress) {
        if (null != view) {
            view.showVerifyLoading(progress);
        }
    }

    /**
     * Passes progress and type through in the same order. type is the value
     * SafeKeyPresenterImpl.showErrorCode received.
     */
    @Override
    public void showLoadingWithCode(boolean progress, int type) {
        if (null != view) {
            view.showLoadingWithCode(progress, type);
        }
    }

    @Override
    public void showInfoLoading(boolean progress) {
        if (null != view) {
            view.showInfoLoading(progress);
        }
    }

    @Override
    public void showSettingLoading(boolean progress) {
        if (null != view) {
            view.showSettingLoading(progress);
        }
    }

    @Override
    public void showLoading(boolean progress) {
        if (null != view) {
            view.showLoading(progress);
        }
    }

    /**
     * Nothing is cached, so a callback made while view is null is lost rather than replayed later.
     */
    @Override
    public void showSecurityInfo(SecurityInfo securityInfo) {
        if (null != view) {
            view.showSecurityInfo(securityInfo);
        }

    }

    @Override
    public void showSecurityInfoError(int code, String message, SecurityInfo result) {
        if (null != view) {
            view.showSecurityInfoError(code, message, result);
        }
    }

    @Override
    public void showPasswordResult(TaskResult result) {
        if (null != view) {
            view.showPasswordResult(result);
        }
    }

    @Override
    public void showPasswordError(int code, String message, TaskResult result) {
        if (null != view) {
            view.showPasswordError(code, message, result);
        }
    }

    @Override
    public void showVerifyResult(FlagResult result) {
        if (null != view) {
            view.showVerifyResult(result);

        }
    }

    @Override
    public void showVerifyError(int code, String message, FlagResult result) {
        if (null != view) {
            view.showVerifyError(code, message, result);
        }
    }

    @Override
    public void showSafeKeyResult(int code, SettingAndResetSafeKeyResult settingAndResetSafeKeyResult) {
        if (null != view) {
            view.showSafeKeyResult(code, settingAndResetSafeKeyResult);
        }
    }

    @Override
    public void showSafeKeySetResult(int type, int code, String message, SettingAndResetSafeKeyResult result) {
        if (null != view) {
            view.showSafeKeySetResult(type, code, message, result);
        }
    }

    @Override
    public void showAccountInfo(ConfirmResponse result) {
        if (null != view) {
            view.showAccountInfo(result);
        }
    }

    @Override
    public void showAccountError(int code, String message, ConfirmResponse result) {
        if (null != view) {
            view.showAccountError(code, message, result);
        }
    }

    @Override
    public void showCheckOldPassword(CheckOldPasswordModel checkOldPasswordModel) {
        if (null != view) {
            view.showCheckOldPassword(checkOldPasswordModel);
        }
    }

    @Override
    public void showMessageWithCode(String message, int code) {
        if (null != view) {
            view.showMessageWithCode(message, code);
        }
    }

    @Override
    public void showOldPasswordResult(CheckOldPasswordModel result) {
        if (null != view) {
            view.showOldPasswordResult(result);
        }
    }

    @Override
    public void showCheckError(String message, int code) {
        if (null != view) {
            view.showCheckError(message, code);
        }
    }

    /**
     * Does not keep securityView; it only registers it on the delegate. With a null delegate the
     * registration is lost.
     */
    public void bindView(SafeKeyView securityView) {
        if (null != view) {
            view.setPresenter(securityView);
        }
    }
}
