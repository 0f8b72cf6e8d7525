/*
 * Callbacks a safe-mobile screen offers: error, toast, loading and user id.
 */
package com.main.partner.user.base;

public interface SafeMobileView {
    void showMobileError(String errorMsg);

    // 得到用户id
    String getUserId();

    void showToast(String msg);

    // 隐藏窗口
    void hideLoading();

}
