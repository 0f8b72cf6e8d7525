/*
 * Hosts four child activities (chat, friends, search, settings) as tabs, driven by a RadioGroup
 * because the built-in tab strip is hidden. The container is embedded in MainBossActivity: it
 * tells that parent when the tabs exist, reads its text style and main tab, and hands back-key
 * navigation to it. Results from activities started through this container are routed by request
 * code to the current child. A broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.oblefen.androidclient.message.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ExitActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.c.PagedList;
import com.main.common.receiver.ActionReceiver;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.activity.ChooseSearchFriendActivity;
import com.oblefen.androidclient.user.activity.MyFriendActivity;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.view.AnimationTabHost;
import com.oblefen.androidclient.view.LoadingDialog;

/**
 * 消息管理的容器Activity
 */
public class MessageCenterActivity extends TabActivity implements View.OnClickListener {
    /**
     * Radio id that was checked before the latest click; onClick compares it with the clicked
     * button to detect a repeat tap, then updates it.
     */
    private int checkedTabId;
    private LayoutInflater layoutInflater;
    private TabWidget tabWidget;
    private RadioGroup msgRadioGroup;
    private ActionReceiver msgChangeReceiver;
    AnimationTabHost tabHost;
    private MainBossActivity parentActivity;

    protected LoadingDialog loadingDialog;
    TextView centerTitleView;
    /**
     * Given to the ActionReceiver created in onCreate together with the code 417.
     */
    private Handler handler = new MessageHandler(this);

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switchTab(checkedId);
        }
    };

    /**
     * Inflated with no parent, so the tab host attaches the indicator when the tab is added.
     */
    private LinearLayout createTabIndicator(int resId) {
        LinearLayout indicator = (LinearLayout) this.getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ((TextView) indicator.findViewById(R.id.tab_text)).setText(resId);
        return indicator;
    }

    // Shows the tab belonging to the checked radio button
    private void switchTab(int checkedId) {
        // The tags must match those given to newTabSpec in onCreate; any unmatched id, including
        // msg_setting_btn, falls through to "setting".
        if (checkedId == R.id.msg_chat_btn) {
            tabHost.setCurrentTabByTag("mymessage");
        } else if (checkedId == R.id.msg_recorded_btn) {
            tabHost.setCurrentTabByTag("recorded");
        } else if (checkedId == R.id.msg_search_btn) {
            tabHost.setCurrentTabByTag("search");
        } else {
            tabHost.setCurrentTabByTag("setting");
        }
    }

    /**
     * 根据分辨率设置中间文字提示的margin值
     */
    private void adjustTitleMargin() {
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerTitleView.getLayoutParams();
        // Integer division: on a 480-pixel-wide display this is 60 plus 15dp converted to pixels.
        lp.leftMargin = display.getWidth() / 8 + NetworkUtils2.dipToPx(this, 15f);
        centerTitleView.setLayoutParams(lp);
    }

    public final void resetToFirstTab() {
        // Index 0 is "mymessage" because the chat tab is added first in onCreate.
        tabHost.setCurrentTab(0);
        RadioButton rb = (RadioButton) msgRadioGroup.getChildAt(0);
        // Checking the button also fires checkedChangeListener, which switches the tab by tag.
        rb.setChecked(true);
        // Set directly, so a following tap on the chat button counts as a repeat tap and scrolls
        // to the top.
        checkedTabId = R.id.msg_chat_btn;
    }

    public final void forwardToChat(String key) {
        // Does nothing unless the chat tab is the one showing.
        if (getCurrentActivity() instanceof ChatActivity) {
            ((ChatActivity) getCurrentActivity()).forward(key);
        }
    }

    public final void refreshCurrentTab() {
        LogUtils.log("");
        Activity activity = getLocalActivityManager().getActivity(tabHost.getCurrentTabTag());
        // Only children implementing PagedList are refreshed; other tabs are ignored.
        if (activity instanceof PagedList) {
            ((PagedList) activity).refresh();
        }
    }

    public final void showLoading() {
        // The dialog is created in onCreate, so this and hideLoading work only after creation.
        loadingDialog.show();
    }

    public final void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        // Only the key-down of Back is consumed here; the key-up goes on to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Activity activity = getLocalActivityManager().getActivity(
                    tabHost.getCurrentTabTag());
            String checkedRadio = parentActivity.mainTabHost
                    .getCurrentTabTag();
            // On the parent's "nine_grid" tab, Back opens the exit screen instead of navigating.
            if ("nine_grid".equals(checkedRadio)) {
                ActivityUtils.startActivity(MessageCenterActivity.this,
                        ExitActivity.class);
            } else {
                // The casts assume the "recorded" and "mymessage" tags hold MyFriendActivity and
                // ChatActivity, as set up in onCreate; other tabs send the parent back to
                // "nine_grid".
                if (tabHost.getCurrentTabTag().equals("recorded")) {
                    ((MyFriendActivity) activity).onKeyDown(event.getKeyCode(), event);
                } else if (tabHost.getCurrentTabTag().equals("mymessage")) {
                    ((ChatActivity) activity).onKeyDown(event.getKeyCode(), event);
                } else {
                    parentActivity.mainTabHost
                            .setCurrentTabByTag("nine_grid");
                }
            }
            flag = true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

            // The Search key is swallowed.
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Codes 1990, 1991 and 2013 are forwarded unchanged to the chat child, but only when
            // it is the current tab.
            case 1990:
                if (getCurrentActivity() instanceof ChatActivity) {
                    ((ChatActivity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1991:
                if (getCurrentActivity() instanceof ChatActivity) {
                    ((ChatActivity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 2013:
                if (getCurrentActivity() instanceof ChatActivity) {
                    ((ChatActivity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
                }
                break;
            // This code refreshes the chat list rather than forwarding the result data.
            case 19225:
                if (getCurrentActivity() instanceof ChatActivity) {
                    ((ChatActivity) getCurrentActivity()).refresh();
                }
                break;
            // This code refreshes the friend list when that tab is showing.
            case 19227:
                if (getCurrentActivity() instanceof MyFriendActivity) {
                    ((MyFriendActivity) getCurrentActivity()).refresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A second click on the checked tab scrolls its list to the top
        Activity activity = getLocalActivityManager().getActivity(tabHost.getCurrentTabTag());
        // checkedTabId still holds the previous selection here, so a match means the visible tab
        // was tapped again.
        switch (v.getId()) {
            case R.id.msg_chat_btn:
                if (checkedTabId == R.id.msg_chat_btn) {
                    ((ChatActivity) activity).getListView().scrollToTop();
                }
                break;
            case R.id.msg_recorded_btn:
                if (checkedTabId == R.id.msg_recorded_btn) {
                    ((MyFriendActivity) activity).getListView().scrollToTop();
                }
                break;
            // Search and settings have no repeat-tap action, but still update checkedTabId below.
            case R.id.msg_search_btn:

                break;
            case R.id.msg_setting_btn:

                break;
        }
        checkedTabId = msgRadioGroup.getCheckedRadioButtonId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustTitleMargin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to the shared list twice in onCreate; onDestroy removes every
        // occurrence.
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.backup_manager);
        AppManager.activities.add(this);
        // Changes broadcast under this action are delivered to handler with code 417.
        msgChangeReceiver = new ActionReceiver(this, "com.melverel.androidclient.msgChangeBroadcast", handler, 417);
        msgChangeReceiver.register();
        loadingDialog = new LoadingDialog(this, true);
        loadingDialog.setCancelable(true);

        tabHost = (AnimationTabHost) getTabHost();

        tabHost.markAnimationPending();
        layoutInflater = LayoutInflater.from(MessageCenterActivity.this);
        tabWidget = getTabWidget();
        msgRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_of_msg);
        // Requires this activity to be embedded in MainBossActivity, whose main tab host and text
        // style are used later.
        parentActivity = (MainBossActivity) this.getParent();

        centerTitleView = (TextView) findViewById(R.id.msg_center_tv);

        LinearLayout chatTabIndicator = createTabIndicator(R.string.message_activity_tab_my);
        LinearLayout recordedTabIndicator = createTabIndicator(R.string.message_activity_tab_recorded);
        LinearLayout searchTabIndicator = createTabIndicator(R.string.message_activity_tab_search);
        LinearLayout settingsTabIndicator = createTabIndicator(R.string.message_activity_tab_setting);

        TabHost.TabSpec chatTabSpec = tabHost.newTabSpec("mymessage").setIndicator(chatTabIndicator);
        TabHost.TabSpec recordedTabSpec = tabHost.newTabSpec("recorded").setIndicator(recordedTabIndicator);
        TabHost.TabSpec searchTabSpec = tabHost.newTabSpec("search").setIndicator(searchTabIndicator);
        TabHost.TabSpec settingsTabSpec = tabHost.newTabSpec("setting").setIndicator(settingsTabIndicator);

        Intent chatIntent = new Intent(this, ChatActivity.class);
        Intent recordedIntent = new Intent(this, MyFriendActivity.class);
        Intent searchIntent = new Intent(this, ChooseSearchFriendActivity.class);
        Intent settingsIntent = new Intent(this, MsgSettingActivity.class);

        chatTabSpec.setContent(chatIntent);
        recordedTabSpec.setContent(recordedIntent);
        searchTabSpec.setContent(searchIntent);
        settingsTabSpec.setContent(settingsIntent);

        // Adding order fixes the indices: mymessage 0, recorded 1, search 2, setting 3.
        tabHost.addTab(chatTabSpec);
        tabHost.addTab(recordedTabSpec);
        tabHost.addTab(searchTabSpec);
        tabHost.addTab(settingsTabSpec);

        // The RadioGroup acts as the visible tab bar instead.
        tabWidget.setVisibility(View.GONE);

        // Called only after all four tabs are added, so the parent sees a complete tab set.
        parentActivity.onSubTabsCreated();
        // Installed after the tabs exist so that switchTab always has a target tag.
        msgRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        findViewById(R.id.msg_chat_btn).setOnClickListener(this);
        findViewById(R.id.msg_recorded_btn).setOnClickListener(this);
        findViewById(R.id.msg_search_btn).setOnClickListener(this);
        findViewById(R.id.msg_setting_btn).setOnClickListener(this);
        // Repeated in onConfigurationChanged because the display width changes on rotation.
        adjustTitleMargin();
        NetworkUtils2.applyTextStyle(centerTitleView, parentActivity.textStyle);
        // Records the initially checked button so the first click can be compared against it.
        checkedTabId = msgRadioGroup.getCheckedRadioButtonId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove returns true while a copy remains, so the loop clears all entries added in
        // onCreate.
        while (AppManager.activities.remove(this)) {
        }
        // Matches the register call in onCreate.
        msgChangeReceiver.unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the parent activity instead of finishing this container.
            parentActivity.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tells MainBossActivity that a child screen has started.
        MainBossActivity.notifyChildStarted();
        // Start the analytics session and page tracking
        com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
        // Timed event whose timing ends in onStop under the same name.
        com.flurry.android.FlurryAgent.logEvent("我聊", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the timed event that onStart opened.
        com.flurry.android.FlurryAgent.endTimedEvent("我聊");
        // End the analytics session
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
