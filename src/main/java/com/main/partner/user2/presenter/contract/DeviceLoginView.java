package com.main.partner.user2.presenter.contract;

import com.main.partner.device.model.LoginLogList;
import com.main.partner.user2.model.SessionResponse;

/**
 * Callbacks of the session presenter; each screen overrides the ones it shows.
 */
public interface DeviceLoginView extends BaseView {

    @Override
    default void setPresenter(Object presenter) {
    }

    default void bindPresenter(LoginPresenterContract presenter) {
    }

    default void onExitStateChanged(boolean isExitting) {
    }

    default void onSessionInvalid(SessionResponse data) {
    }

    default void onError(int errorCode, String msg, SessionResponse data) {
    }

    default void onLoginLogs(LoginLogList data) {
    }
}
