package com.main.partner.vip.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.main.world.legend.menu.LegendMenuBuilder;
import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * Web page screen with the bottom bar hidden, swipe-back turned on, and back stepping through the
 * page history.
 */
public class UnionWebBrowserActivity extends WebBrowserActivity {

    public static void launch(Context context, String url, boolean showShareBtn) {
        Intent intent = new Intent(context, UnionWebBrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", showShareBtn);
        // NEW_TASK lets launch start this screen from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bottomLayout.setVisibility(View.GONE);
        getSwipeBackLayout().setEnableGesture(true);
    }

    @Override
    protected void initActionBar() {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showShareDialog() {
        // Share type 12 is the builder's gravity; url, title, data and icon go where the menu reads
        // them (leftText, subtitle, mainTitle, rightText). Copy link is on by default; scrollable is
        // open-in-browser, noTitle the report entry, showReportButton the favorite entry and
        // showCloseButton the delete entry.
        shareTopicUtil = new LegendMenuBuilder(this,15)
                .setGravity(12)
                .setLeftText(TextUtils.isEmpty(mShareUrl) ?url:mShareUrl)
                .setSubtitle(TextUtils.isEmpty(mShareTitle) ?pageTitle:mShareTitle)
                .setMainTitle(pendingData)
                .setRightText(mShareIcon)
                .setScrollable(true)
                .showRefresh(true)
                .setShowReportButton(false)
                .setNoTitle(false)
                .setShowCloseButton(false)
                .build();
        shareTopicUtil.showMenu();
    }
}
