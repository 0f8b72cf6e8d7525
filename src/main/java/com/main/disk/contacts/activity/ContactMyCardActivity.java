/*
 * Shows the user's card page inside the app's web browser screen, with a share action. launch
 * loads a URL built from MY_CARD_URL and adds the show_share extra. updateOptionsMenu inflates the
 * more menu only when showShare is set. The popup menu's share entry opens a dialog listing the
 * installed sharing apps plus system share. The chosen item's type goes to shareToPlatform, which
 * builds a title from the user name and sends the link. Back closes the dialog first, then steps
 * back through web history, then leaves the screen.
 */
package com.main.disk.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.world.circle.format.CircleUtils;
import com.main.world.legend.menu.ActionDialog;
import com.main.world.legend.menu.ActionDialogBuilder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.database.DownloadItem;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * description:我的名片Activity
 */
public class ContactMyCardActivity extends WebBrowserActivity {
    /**
     * Base address that UrlUtils2.buildUrl turns into both the page loaded by launch and the link
     * that is shared.
     */
    public static final String MY_CARD_URL = "https://card.example";
    /**
     * Kept in a field so onBackPressed can close the dialog instead of leaving the page.
     */
    private ActionDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void updateOptionsMenu(Menu menu) {
        // Without the share flag of launch, the menu is cleared instead of inflated.
        if (showShare) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
            MenuItem downloadMenuItem = menu.findItem(R.id.action_more);
            // A custom layout replaces the default icon of the more item.
            final View menuItem = View.inflate(ContactMyCardActivity.this, R.layout.menu_image_more_layout, null);
            downloadMenuItem.setActionView(menuItem);
        } else {
            menu.clear();
        }
    }

    public void onMenuClick(View v) {
        // The popup is anchored to the clicked view, and each entry runs its method reference when
        // picked; the share entry opens the dialog built in openVipPay.
        new PopupMenuBuilder(this).setCheckable(false).setDimBackground(false).setAnchor(v)
                .addItem(getString(R.string.edit), R.mipmap.new_menu_edit, this::closeFriendCircle)
                .addItem(getString(R.string.share), R.drawable.contact_more_share, this::openVipPay)
                .addItem(getString(R.string.scan), R.mipmap.menu_scan, this::initViews).build().show();
    }

    private void initViews() {

    }

    private void closeFriendCircle() {

    }

    private void openVipPay() {
        ActionDialogBuilder actionDialogBuilder = new ActionDialogBuilder(this);
        WeChatLoginManager manager = new WeChatLoginManager(this);

        if (manager.isWeChatInstalled()) {
            // Each item passes its label's string resource id as its type too. That way the type
            // delivered to onShareItemSelected matches the cases in shareToPlatform.
            actionDialogBuilder.addItem(R.string.circle_weixin_friend, R.drawable.share_wechat,
                    R.string.circle_weixin_friend);
        }
        if (manager.isWeChatInstalled()) {
            actionDialogBuilder.addItem(R.string.circle_weixin_friend_circle, R.drawable.share_wechat,
                    R.string.circle_weixin_friend_circle);
        }
        if (AppConfigManager.getInstance().isQQInstalled(this)) {
            actionDialogBuilder.addItem(R.string.home_more_qq_friend, R.drawable.share_qq, R.string.home_more_qq_friend);
        }
        if (AppUtils.isCloudOfficeInstalled(this)) {
            actionDialogBuilder.addItem(R.string.home_topic_share_115_plus_member, R.drawable.share_woliao, R.string.home_topic_share_115_plus_member);
        }

        // System share is always offered, whichever apps are installed, and the grid shows 4
        // columns.
        actionDialogBuilder.addItem(R.string.home_more_system_share, R.drawable.share_airdrop, R.string.home_more_system_share);
        actionDialogBuilder.setColumnCount(4);
        actionDialogBuilder.setHeaderTitle(getString(R.string.contact_share_to));
        actionDialogBuilder.setBackgroundColor(R.color.home_more_holder_bg_color1);
        shareDialog = actionDialogBuilder.build();
        shareDialog.setItemClickListener(this::onShareItemSelected);
        shareDialog.show();
    }

    /**
     * The dialog and the download item are not used; only the type decides the target, and the
     * link is rebuilt from MY_CARD_URL each time.
     */
    private boolean onShareItemSelected(DialogPlus dialog, int type, DownloadItem downloadItem) {
        String shareUrl = UrlUtils2.buildUrl(MY_CARD_URL);
        return shareToPlatform(type, shareUrl);
    }

    private boolean shareToPlatform(int type, String shareUrl) {
        String userName = AccountManager2.getUserName();
        // The title is formatted with the current user name, and the description with disk_use.
        String title = getString(R.string.contact_share_title, userName);
        int disk_use = 1;
        String content = getString(R.string.contact_share_desc, disk_use);
        String backgroupImageUrl = "";
        // A type with no case sends nothing.
        switch (type) {
            case R.string.circle_weixin_friend:
                CircleUtils.shareToAppWithExtra(this, title, shareUrl, backgroupImageUrl, content, 0);
                break;
            case R.string.home_more_qq_friend:
                AppConfigManager.getInstance().shareToQQ(this, title, shareUrl, content, backgroupImageUrl);
                break;
            case R.string.home_more_system_share:
                CommonUtils.shareWithChooser(this, title, content, shareUrl, "", false);
                break;
            case R.string.home_topic_share_115_plus_member:
                AppUtils.shareLinkWithPicToOffice(this, title, content, backgroupImageUrl, shareUrl, 16);
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open share dialog first, then goes back in web history if possible, and
        // only then falls through to the default back handling.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            if (webView == null || !webView.canGoBack()) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        }

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactMyCardActivity.class);
        intent.setData(Uri.parse(UrlUtils2.buildUrl(MY_CARD_URL)));
        intent.putExtra("show_share", true);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
