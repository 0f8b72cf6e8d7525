/*
 * Handles the privacy toggle reply requested after SwitchEvent or VipResponse. Success redraws the
 * VIP card, and failure toasts the server message when there is one.
 */
package com.main.partner.vip.vip.activity;

import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.mvp.PrivacyTogglePresenter;

class VipPrivacyToggleCallback extends PrivacyTogglePresenter {
    final VipMainActivity activity;

    VipPrivacyToggleCallback(VipMainActivity outer) {
        activity = outer;
    }

    @Override
    public void showPrivacyModel(ApiResultBase response) {
        super.showPrivacyModel(response);
        if (response.isState()) {
            activity.refreshVipView();
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.show(activity, response.getMessage());
            }
        }
    }
}
