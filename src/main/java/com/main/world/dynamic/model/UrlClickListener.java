/*
 * Click handler for a plain URL, using the application instance as context. When offline it shows
 * a network-error toast. Otherwise it tries interceptUrl, openTopicUrl and openCircleUrl in turn.
 * Only if none handles the link is it opened with WebViewUtils.openUrl and the extra true flag.
 */
package com.main.world.dynamic.model;

import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.format.CircleLinkHandler;
import com.oblefen.androidclient.DiskApplication;

class UrlClickListener implements View.OnClickListener {

    private String url;

    UrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(DiskApplication.getInstance());
            return;
        }
        if (WebViewUtils.interceptUrl(DiskApplication.getInstance(), url)) {
            // handed to the app that takes the link's scheme
        } else if (CircleLinkHandler.openTopicUrl(DiskApplication.getInstance(), url, 2)) {
            //... 已在方法内处理
        } else {
            if (!CircleLinkHandler.openCircleUrl(url, DiskApplication.getInstance())) {
                WebViewUtils.openUrl(DiskApplication.getInstance(), url, true);
            }
        }
    }
}
