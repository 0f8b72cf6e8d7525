/*
 * Shows the invite-friends web page inside the shared web browser screen, with the toolbar close
 * button hidden and swipe-back enabled. Back presses step back through the web view's history
 * before the screen closes, and while offline the back key goes straight to that back handling.
 * The share dialog is built from an invite link that carries the current user's id, plus a title
 * and body text taken from string resources.
 */
package com.main.world.equity.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;

public class InviteFriendsWebActivity extends WebBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarClose.setVisibility(View.GONE);
        getSwipeBackLayout().setEnableGesture(true);
    }

    @Override
    public void onBackPressed() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            super.onBackPressed();
        }
        // Steps back through pages already loaded in the web view; the activity itself closes only
        // when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press while offline triggers back handling here instead of the normal key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !NetworkUtils.isNetworkConnected(this)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty override with no super call, so the parent's action bar setup does not run for this
     * screen.
     */
    @Override
    protected void initActionBar() {

    }

    @Override
    public void showShareDialog() {
        // The link points at the staging host when the test-environment setting is on and at the
        // production host otherwise; in both cases the inviter parameter is the signed-in user's
        // id.
        mShareUrl = SettingUtil.getInstance().isTestEnvironment()
                ? "http://points.staging.example/m/invite?inviter=" + AccountManager2.getUserId()
                : "https://points.example/m/invite?inviter=" + AccountManager2.getUserId();
        mShareTitle = getString(R.string.invite_friends_share_title);
        pendingData = getString(R.string.invite_friends_share_content);
        // The link, title, body text and a fixed logo image URL are handed to the menu builder,
        // with outside cancelling switched off, and the built menu is kept in the inherited
        // shareTopicUtil field.
        shareTopicUtil = new LegendMenuBuilder(this, 17)
                .setLeftText(mShareUrl)
                .setSubtitle(mShareTitle)
                .setMainTitle(pendingData)
                .setRightText("https://union.example/static/logo_b.png")
                .setCanceledOnOutside(false)
                .setLoadingVisible(false)
                .setTransparent(false)
                .setEnabled(false)
                .setNoTitle(false)
                .setFullScreen(false)
                .setShowReportButton(false)
                .build();
        shareTopicUtil.showMenu();
    }
}
