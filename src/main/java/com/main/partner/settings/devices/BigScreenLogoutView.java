/*
 * Reports the outcome of a big-screen logout to the view: success or failure, each with a message.
 */
package com.main.partner.settings.devices;

import com.main.common.component.base.MVP.MvpView;

/** 大屏共享界面  View */
public interface BigScreenLogoutView extends MvpView {
    void logoutBigScreenSuccess(String message);

    void logoutBigScreenFail(String message);
}
