package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.URLUtil;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.format.CircleLinkHandler;

public class CircleTopicRepliesAdapter$DefensiveUrlSpan extends URLSpan {
    public CircleTopicRepliesAdapter$DefensiveUrlSpan(String url) {
        // addresses without a scheme get an http:// prefix
        super(!url.startsWith("http") && !URLUtil.isValidUrl(url) ? "http://" + url : url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(paint.linkColor);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // A context that is not an Activity falls through to the error log, and no link is opened.
        if (context instanceof Activity) {
            CircleLinkHandler.openUrl((Activity) context, this.getURL());
            return;
        }
        Logger.e("handleCircleUrl", "handleCircleUrl() must be activity");
    }
}
