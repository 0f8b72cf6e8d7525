/*
 * Handles the Weibo SDK's authorization result for LoginActivity. On success, the access token is
 * wrapped in WeiboLoginParameters and handed to the activity's loginView. Errors and cancellation
 * both show the same failure toast.
 */
package com.main.partner.user.activity;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.parameters.WeiboLoginParameters;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.oblefen.androidclient.R;

public class WeiboAuthListener implements WbAuthListener {
    final LoginActivity activity;

    public WeiboAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        // If loginView is null, the token is dropped, and no toast or other feedback is shown.
        if (activity.loginView != null) {
            WeiboLoginParameters weiboLoginParameters = new WeiboLoginParameters(oauth2AccessToken.getAccessToken());
            activity.loginView.loginWithWeibo(weiboLoginParameters);
        }

    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showResource(activity, R.string.please_click_agress_open_fail, 2);
    }

    @Override
    public void onCancel() {
        // Cancellation reuses the error message, so the user sees the same toast for both
        // outcomes.
        ToastUtils.showResource(activity, R.string.please_click_agress_open_fail, 2);
    }
}
