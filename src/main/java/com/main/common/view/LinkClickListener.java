/*
 * Handles a tap on a link in HtmlTextView according to the kind of URL. Share links pass an
 * extracted id to the view's id callback, and member and privilege links open the VIP screen.
 * Equity links open the equity center or load an order, smart album links open that screen, and
 * anything else tries the topic and circle handlers before falling back to a web view. Without a
 * network it only shows an error. The view's link listener is notified after the other handled
 * taps.
 */
package com.main.common.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.disk.smartalbum.activity.JumpSecIntentBuilder;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.life.calendar.util.IntParser;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.equity.activity.EquityCenterActivity;

/**
 * 处理html规则
 */
class LinkClickListener implements View.OnClickListener {

    private String url;
    final HtmlTextBuilder owner;

    LinkClickListener(HtmlTextBuilder htmlTextBuilder, String downloadUrl) {
        owner = htmlTextBuilder;
        url = downloadUrl;
    }

    @Override
    public void onClick(View view) {
        Logger.log("devuser: 点击后的链接 ", url);
        if (!NetworkUtils.isNetworkAvailable(owner.view.getContext())) {
            ToastUtils.showNetworkError(owner.view.getContext());
            return;
        }
        if (WebViewUtils.isShareLink(url)) {
            if (owner.view.circleRenewalListener != null) {
                // The id is the text between the first "m/" and the first "/s"; for a path
                // containing m/123/s it is 123.
                int start = url.indexOf("m/") + 2;
                int end = url.indexOf("/s");
                String id = url.substring(start, end);
                owner.view.circleRenewalListener.onIdParsed(id);
            }
        } else if (WebViewUtils.isVipLink(url)) {
            VipMainActivity.launch(owner.view.getContext(), "Android_vip", 1);
        } else if (WebViewUtils.isPrivilegeLink(url)) {
            VipMainActivity.launch(owner.view.getContext(), "Android_vip", 1);
        } else if (WebViewUtils.isEquityLink(url)) {
            // goto_page decides the target: home opens the equity center, a value such as
            // order_id_42 loads order 42, and other non-empty values without that marker return
            // early.
            String parameter= Uri.parse(url).getQueryParameter("goto_page");
            if(!TextUtils.isEmpty(parameter)){
                if(TextUtils.equals("home",parameter)){
                    EquityCenterActivity.launch(owner.view.getContext());
                }else{
                    if(parameter==null||!parameter.contains("order_id_")){
                        return;
                    }
                    String temp=parameter.replace("order_id_","");
                    owner.view.presenter.loadOrderDetail(IntParser.parseIntSafely(temp));
                }
            }
        } else if (WebViewUtils.isSmartAlbumLink(url)) {
            new JumpSecIntentBuilder(owner.view.getContext()).setJumpSec(true).setTargetClass(SmartAlbumMainActivity.class).launch();
        } else {
            // The circle handler is tried only if the topic handler returns false, and the web
            // view is used only when both decline.
            if (CircleLinkHandler.openTopicUrl(owner.view.getContext(), url, 2) || CircleLinkHandler.openCircleUrl(url, owner.view.getContext())) {

            } else {
                WebViewUtils.openInWebView(owner.view.getContext(), url, true);
            }
        }

        // This notification is skipped only by the no-network return and the equity early return.
        if (owner.view.linkClickListener != null) {
            owner.view.linkClickListener.onLinkClick();
        }
    }
}
