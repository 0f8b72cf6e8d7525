/*
 * A link card that reacts to taps and handles messages for that link. shareLink stores the link,
 * feed id and title, then subscribes to throttled taps. A tap either opens the link in place
 * (writable) or tries the circle-link handler, then the generic link handler, then the browser.
 * Messages posted to handler reach handleShareMessage, which dismisses the hosting activity's
 * dialog and then opens an article screen, opens a capture-login screen or shows a toast,
 * depending on the message code. handleShareMessage uses the activity field, which is set only by
 * a writable tap inside a BaseDynamicActivity.
 */
package com.oblefen.androidclient.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.browser.helper.BrowserHelper;
import com.oblefen.androidclient.circle.helper.CircleLinkHelper;
import com.oblefen.androidclient.dynamic.activity.BaseDynamicActivity;
import com.oblefen.androidclient.dynamic.activity.FriendCircleArticleActivity;
import com.oblefen.androidclient.dynamic.model.LongDynamicDetail;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.oblefen.androidclient.lb.model.CaptureLoginModel;
import com.oblefen.androidclient.utils.NetworkStateUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class FriendCircleShareLinkRelateveLayout extends RelativeLayout {
    private BaseDynamicActivity activity;
    private String link;
    private String feedId;
    private String title;

    public FriendCircleShareLinkRelateveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void shareLink(String link, String feedId, boolean writable, String title) {
        this.link = link;
        this.feedId = feedId;
        this.title = title;
        // throttleFirst lets through only the first tap in each 1000 ms window, so a double tap
        // does not open the link twice.
        RxView.clicks(this)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (writable) {
                        if (getContext() instanceof BaseDynamicActivity) {
                            activity = (BaseDynamicActivity) getContext();
                            NetworkUtils3.openLink(activity, this.link, true);
                        }
                    } else if (!CircleLinkHelper.tryHandleCircleLink(getContext(), this.link, 2)) {
                        if (!CircleLinkHelper.tryHandleLink(this.link, getContext())) {
                            BrowserHelper.openUrl(getContext(), this.link, true);
                        }

                    }
                });

    }

    /**
     * Messages sent here are passed by ShareHandler, along with this layout, to
     * handleShareMessage.
     */
    Handler handler = new ShareHandler(this);

    private static class ShareHandler extends BaseHandler<FriendCircleShareLinkRelateveLayout> {

        public ShareHandler(FriendCircleShareLinkRelateveLayout context) {
            super(context);
        }

        @Override
        public void handleMessageProcess(Message msg, FriendCircleShareLinkRelateveLayout context) {
            context.handleShareMessage(msg);
        }
    }

    /**
     * The activity's dialog is closed before any case runs, so every message code ends a pending
     * progress state.
     */
    public void handleShareMessage(Message msg) {

        if (activity.dialog.isShowing(activity)) {
            activity.dialog.dismiss();
        }
        switch (msg.what) {
            // Code 2 shows a network error toast only when no network is available. Otherwise it
            // does nothing beyond closing the dialog.
            case 2:
                if (!NetworkUtils3.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                }
                break;
            // Code 36 expects a LongDynamicDetail in msg.obj and opens the article screen with the
            // current account, the stored feedId and that detail.
            case 36: {
                activity.dialog.dismiss();

                LongDynamicDetail detail = (LongDynamicDetail) msg.obj;
                Intent intent = new Intent(getContext(), FriendCircleArticleActivity.class);
                intent.putExtra("account", DiskApplication.getInstance().getAccount());
                intent.putExtra("feedID", feedId);
                intent.putExtra("longDynamicDetail", detail);
                getContext().startActivity(intent);
            }
            break;
            // Code 65827 expects a CaptureLoginModel or null. A valid model opens the
            // capture-login screen. A null model with network type -1 shows a network error toast,
            // and every other case shows a toast saying the gift code is not valid.
            case 65827:

                CaptureLoginModel model = (CaptureLoginModel) msg.obj;
                if (model != null && model.isValid()) {
                    Intent captureLoginIntent = new Intent(getContext(), CaptureLoginActivity.class);
                    captureLoginIntent.putExtra("model", model);
                    captureLoginIntent.putExtra("isUriComing", true);
                    getContext().startActivity(captureLoginIntent);
                } else if (model == null && NetworkStateUtils.getNetworkType() == -1) {
                    ToastUtils.show(getContext(),"网络异常");
                } else {
                    ToastUtils.show(getContext(),"这不是一个正确的礼包码");
                }
                break;
            default:
                break;

        }

    }

}
