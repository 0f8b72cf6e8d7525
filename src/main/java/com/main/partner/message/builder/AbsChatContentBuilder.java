/*
 * Holds the shared settings for chat message builders and turns a matched range of a spannable
 * into a clickable, underlined link. Subclasses set text and flags through the fluent setters, run
 * their own regex, then call addLinkSpan with the live Matcher so the span covers exactly the
 * matched range. A click on such a link waits out a short window, and only a single click reaches
 * openLink. openLink checks the widget tag, the network state and suppressAction before opening
 * the URL in a web view.
 */
package com.main.partner.message.builder;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.regex.Matcher;

public abstract class AbsChatContentBuilder<T> extends ContentBuilder<T> {
    protected boolean highlighted;
    protected String prefix;
    protected String text;
    /**
     * When true, links are still styled and still go through the click timing, but openLink stops
     * before opening anything.
     */
    private boolean suppressAction;

    public AbsChatContentBuilder<T> setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public AbsChatContentBuilder<T> setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public AbsChatContentBuilder<T> setText(String text) {
        this.text = text;
        return this;
    }

    public AbsChatContentBuilder<T> setSuppressAction(boolean suppressAction) {
        this.suppressAction = suppressAction;
        return this;
    }

    /**
     * The span range comes from matcher.start() and matcher.end(), not from url, so a caller may
     * pass a trimmed url while the whole match stays clickable. highlight is captured when the
     * span is made, so changing the builder later does not recolor this span.
     */
    protected void addLinkSpan(SerializableSpannableText spannable, String url, final boolean highlight, Matcher matcher) {
        final String linkUrl = url;
        spannable.setSpan(new URLSpan(url) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                if (highlight)
                    ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.white));
                else
                    ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.chat_log_link_color));

            }

            //双击检测：250毫秒内的第二次点击会取消打开链接
            int count = 0;
            long firClick, secClick;
            CountDownTimer timer;

            @Override
            public void onClick(final View widget) {
                // The first click starts a 250 ms timer with count at 1. A second click before it
                // finishes resets count to 0 and cancels the timer, so nothing opens. A third
                // click then starts a fresh cycle.
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                    timer = new CountDownTimer(250, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // The count check makes onFinish open nothing if a second click has
                            // already reset count.
                            if (count == 1) {
                                openLink(linkUrl, widget);

                                //让全部重新计数
                                count = 0;
                                firClick = 0;
                                secClick = 0;

                            }
                        }
                    };
                    timer.start();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    //让全部重新计数
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                    timer.cancel();
                }
            }
        }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A non-null tag on the widget makes this click do nothing except clear the tag, so only a
     * later click can open the link. With no network a toast is shown instead of opening the link.
     */
    final void openLink(String linkUrl, View widget) {
        Logger.log("textview URLSpan ");
        if (widget.getTag() != null) {
            widget.setTag(null);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(DiskApplication.getInstance());
            return;
        }

        if (!suppressAction) {
            WebViewUtils.openUrl(DiskApplication.getInstance(), linkUrl);
        }
    }

}
