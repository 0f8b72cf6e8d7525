/*
 * Link span that draws without underline in a fixed colour and routes clicks on url through
 * several handlers, all using the Context in contextHolder.
 */
package com.main.world.dynamic.model;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.format.CircleLinkHandler;

class DynamicUrlSpan extends URLSpan {

    String url;

    ContextHolder contextHolder;

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#095eb8"));

    }

    /**
     * Shows a network-error toast and stops when offline. Otherwise the first of interceptUrl,
     * openTopicUrl and openCircleUrl that returns true handles the link. Only when none does is
     * url opened with WebViewUtils.openUrl.
     */
    @Override
    public void onClick(@NonNull View widget) {

        if (!NetworkUtils.isNetworkAvailable(contextHolder.contextRef.get())) {
            ToastUtils.showNetworkError(contextHolder.contextRef.get());
            return;
        }

        if (WebViewUtils.interceptUrl(contextHolder.contextRef.get(), url)) {
            // handed to the app that takes the link's scheme
        } else if (CircleLinkHandler.openTopicUrl(contextHolder.contextRef.get(), url, 2)) {
            //... 已在方法内处理
        } else {
            if (!CircleLinkHandler.openCircleUrl(url, contextHolder.contextRef.get())) {
                WebViewUtils.openUrl(contextHolder.contextRef.get(), url);
            }
        }
    }

    /**
     * URLSpan gets a null URL; url and contextHolder must both be set before onClick runs.
     */
    protected DynamicUrlSpan() {
        super((String) null);
    }
}
