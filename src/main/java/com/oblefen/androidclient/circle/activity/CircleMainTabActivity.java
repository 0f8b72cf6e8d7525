package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ExitActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.common.PagedList;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.ScreenUtils;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.view.AnimationTabHost;

import java.util.List;

/**
 * Hosts the four circle tabs and maps the bottom radio buttons onto them by tag. Tapping the
 * button of a tab that is already selected refreshes that tab's list.
 */
public class CircleMainTabActivity extends TabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private int checkedButtonId = R.id.radio_button_circle_dynamic;
    private TextView messageCenterText;
    /**
     * Static, so it always refers to the tab host of the most recently created instance.
     */
    private static AnimationTabHost tabHost;
    private RadioGroup radioGroup;
    public MainBossActivity bossActivity;

    private void addTab(Class activityClass, String tabTag, String label) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        TabHost.TabSpec spec = CircleMainTabActivity.tabHost.newTabSpec(tabTag);
        spec.setIndicator(label, getResources().getDrawable(R.drawable.disk_manage_tab_file));
        spec.setContent(intent);
        CircleMainTabActivity.tabHost.addTab(spec);
    }

    private void updateLayoutMargin() {
        Display d = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageCenterText.getLayoutParams();
        // Places the unread badge at one quarter of the screen width plus an offset. For example,
        // width 720 with offset 10 gives 190.
        params.leftMargin = d.getWidth() / 4 + ScreenUtils.marginOffset;
        messageCenterText.setLayoutParams(params);
    }

    public final MainBossActivity getBossActivity() {
        return bossActivity;
    }

    /**
     * 刷新当前的TAB
     */
    public final void refreshCurrentTab() {
        // Looks up the activity running in the current tab. Only tabs that implement PagedList are
        // refreshed.
        Activity activity = getLocalActivityManager().getActivity(CircleMainTabActivity.tabHost.getCurrentTabTag());
        if (activity instanceof PagedList) {
            ((PagedList) activity).refresh();
        }
    }

    public final void refreshBoss() {
        bossActivity.refresh();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back first returns the outer host to "nine_grid" and opens ExitActivity only when
            // that tab is already showing. Back and Search are consumed either way.
            if (!"nine_grid".equals(bossActivity.tabHost.getCurrentTabTag()))
                bossActivity.tabHost.setCurrentTabByTag("nine_grid");
            else {
                ActivityUtils.openActivity(CircleMainTabActivity.this, ExitActivity.class);
            }
            flag = true;

        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;

    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_circle_dynamic:
                // These tags must match the ones passed to addTab in onCreate, or the switch
                // silently does nothing.
                tabHost.setCurrentTabByTag("动态");
                break;
            case R.id.radio_button_my_circle:
                tabHost.setCurrentTabByTag("我的圈子");
                break;
            case R.id.radio_button_circle_notify:
                tabHost.setCurrentTabByTag("at");
                break;
            case R.id.radio_button_circle_more:
                tabHost.setCurrentTabByTag("我的收藏");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Activity curActivity = getCurrentActivity();
        switch (v.getId()) {
            case R.id.radio_button_circle_dynamic:
                // The first tap only records the selection, because onCheckedChanged switches the
                // tab. A repeat tap refreshes the list, and only when the list is not empty.
                if (checkedButtonId != R.id.radio_button_circle_dynamic) {
                    checkedButtonId = R.id.radio_button_circle_dynamic;
                } else {
                    if (curActivity instanceof CircleLatestDynamicActivity) {
                        List dynamics = ((CircleLatestDynamicActivity) curActivity).dynamics;
                        if (dynamics.size() > 0) {
                            ((CircleLatestDynamicActivity) curActivity).getListView().setRefreshing();
                        }
                    }
                }
                break;
            case R.id.radio_button_circle_notify:
                // While unread messages exist, every tap on the notify button refreshes the list
                // immediately, even the first one.
                if (MainBossActivity.unreadMessageCount > 0) {
                    checkedButtonId = R.id.radio_button_circle_notify;
                    if (curActivity instanceof AtActivity) {
                        List items = ((AtActivity) curActivity).getItems();
                        if (items.size() > 0)
                            ((AtActivity) curActivity).getListView().setRefreshing();
                    }
                } else {
                    if (checkedButtonId != R.id.radio_button_circle_notify) {
                        checkedButtonId = R.id.radio_button_circle_notify;
                    } else {
                        if (curActivity instanceof AtActivity) {
                            List items = ((AtActivity) curActivity).getItems();
                            if (items.size() > 0)
                                ((AtActivity) curActivity).getListView().setRefreshing();
                        }
                    }
                }
                break;
            case R.id.radio_button_circle_more:
                if (checkedButtonId != R.id.radio_button_circle_more) {
                    checkedButtonId = R.id.radio_button_circle_more;
                } else {
                    if (curActivity instanceof SubjectListActivity) {
                        List items = ((SubjectListActivity) curActivity).getDataList();
                        if (items.size() > 0)
                            ((SubjectListActivity) curActivity).getListView().setRefreshing();
                    }
                }
                break;
            case R.id.radio_button_my_circle:
                if (checkedButtonId != R.id.radio_button_my_circle) {
                    checkedButtonId = R.id.radio_button_my_circle;
                } else {
                    if (curActivity instanceof MyCircleListActivity) {
                        List items = ((MyCircleListActivity) curActivity).getCircles();
                        if (items.size() > 0)
                            ((MyCircleListActivity) curActivity).getListView().setRefreshing();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutMargin();
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_main);
        AppManager.activities.add(this);
        CircleMainTabActivity.tabHost = (AnimationTabHost) getTabHost();
        CircleMainTabActivity.tabHost.markAnimationPending();
        // The parent must be MainBossActivity. Back handling and refreshBoss depend on it.
        bossActivity = (MainBossActivity) getParent();
        messageCenterText = (TextView) findViewById(R.id.msg_center_tv);
        // Tabs are added in this order. The first one added, "动态", is the tab shown at startup.
        addTab(CircleLatestDynamicActivity.class, "动态", getString(R.string.circle_main_bottom_dynamic));
        addTab(AtActivity.class, "at", getString(R.string.circle_main_bottom_notification));
        String label_favorites = getString(R.string.circle_main_bottom_more_favorites);
        Intent favIntent = new Intent();
        favIntent.setClass(this, SubjectListActivity.class);
        // The favourites tab reuses SubjectListActivity with subject_type "fav", so it is built by
        // hand instead of through addTab.
        favIntent.putExtra("subject_type", "fav");
        TabHost.TabSpec spec = CircleMainTabActivity.tabHost.newTabSpec("我的收藏");
        spec.setIndicator(label_favorites, getResources().getDrawable(R.drawable.disk_manage_tab_file));
        spec.setContent(favIntent);
        CircleMainTabActivity.tabHost.addTab(spec);
        addTab(MyCircleListActivity.class, "我的圈子", getString(R.string.circle_main_bottom_mycircle));
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.radio_button_circle_dynamic).setOnClickListener(this);
        findViewById(R.id.radio_button_my_circle).setOnClickListener(this);
        findViewById(R.id.radio_button_circle_notify).setOnClickListener(this);
        findViewById(R.id.radio_button_circle_more).setOnClickListener(this);

        updateLayoutMargin();
        int unreadCount = MainBossActivity.unreadMessageCount;
        if (unreadCount <= 0)
            messageCenterText.setVisibility(View.GONE);
        else {
            messageCenterText.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+" in a smaller font so the badge keeps its width.
            if (unreadCount > 99) {
                messageCenterText.setTextSize(9f);
                messageCenterText.setText("99+");
            } else
                messageCenterText.setText(unreadCount + "");
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag = false;
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the boss activity and always reported as consumed.
            bossActivity.onKeyDown(i, keyevent);
            flag = true;
        } else {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
        com.flurry.android.FlurryAgent.logEvent("圈子", true);
    }

    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.endTimedEvent("圈子");
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }
}
