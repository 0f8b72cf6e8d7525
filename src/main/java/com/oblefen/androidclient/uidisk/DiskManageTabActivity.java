/*
 * Hosts four embedded activities as tabs (file list, receive records, gift packs and downloads) in
 * a TabHost, and switches between them from a bottom RadioGroup. Checked-change events switch the
 * visible tab by tag. Click events on the same buttons compare the tapped id with checkedRadioId,
 * the previous selection, to spot a repeated tap; the visible tab's activity is then asked to
 * reset or refresh. Activity results and selectTab calls go to whichever embedded activity
 * getCurrentActivity returns for the current tag. Other screens use the public methods to switch
 * tabs, toggle the bottom bar and badges, and drive the parent MainBossActivity's tab host.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.TransferDownloadActiviy;
import com.oblefen.androidclient.lb.activity.LBManagerActivity;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.transfer.activity.TransferManageHomeActivity;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.view.AnimationTabHost;

@SuppressWarnings("deprecation")
public class DiskManageTabActivity extends TabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Id of the radio button selected before the latest click. onClick compares against it to tell
     * a repeated tap from a tab change, so it is updated wherever the selection changes: onCreate,
     * onClick and selectTab.
     */
    private int checkedRadioId;
    private RelativeLayout switchLayout;
    private MainBossActivity mainBossActivity;
    private AnimationTabHost tabHost = null;
    private TabWidget tabWidget = null;
    private RadioGroup radioGroup = null;

    private Intent fileIntent = null;
    private Intent giftIntent = null;
    private Intent downloadIntent = null;
    private Intent recordsIntent = null;

    private TextView uploadCountView;
    public TextView downloadCountView;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.radio_button_home:
                tabHost.setCurrentTabByTag("home_tab");
                break;
            case R.id.radio_button_records:
                tabHost.setCurrentTabByTag("records_tab");
                break;
            case R.id.radio_button_download:
                tabHost.setCurrentTabByTag("download_tab");
                break;
            case R.id.radio_button_gift:
                tabHost.setCurrentTabByTag("gift_tab");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Activity currentActivity = getCurrentActivity();
        LogUtils.d("currentActivity : " + currentActivity.getClass().getSimpleName());

        switch (v.getId()) {
            case R.id.radio_button_home:
                FlurryAgent.logEvent("底部导航_文件");

                // On a repeated tap on the file tab, a subfolder goes back to the root folder, and
                // the root folder reloads its list.
                if (checkedRadioId == R.id.radio_button_home) {

                    LogUtils.d("再次点击网盘");
                    MyFileActivity mf = ((MyFileActivity) currentActivity);
                    if (mf != null) {
                        if (!mf.isRootFolder()) {
                            mf.backToRootFolder();
                        } else {
                            mf.refreshList();
                        }
                    }
                }

                break;

            case R.id.radio_button_records:
                FlurryAgent.logEvent("底部导航_接收记录");

                if (checkedRadioId == R.id.radio_button_records) {
                    if (currentActivity instanceof ReceiveRecordsActivity) {
                        ((ReceiveRecordsActivity) currentActivity).onTabReselected();
                    }
                }

                break;

            case R.id.radio_button_download:
                FlurryAgent.logEvent("底部导航_已下载");

                if (checkedRadioId == R.id.radio_button_download) {
                }

                break;

            case R.id.radio_button_gift:
                FlurryAgent.logEvent("底部导航_礼包");

                if (checkedRadioId == R.id.radio_button_gift) {
                    if (currentActivity instanceof LBManagerActivity) {
                        ((LBManagerActivity) currentActivity).onTabReselected();
                    }
                }

                break;
        }

        // Stores the new selection so the next click can be compared with it.
        checkedRadioId = radioGroup.getCheckedRadioButtonId();

    }

    /**
     * 由于归属于不同的views，因此此处TabSpec命名需以区别。
     */
    private TabHost.TabSpec createTabSpec(String tabTag, Intent tabIntent) {
        // The tag serves both as the indicator label and as the key under which the
        // LocalActivityManager keeps the tab's activity, so each tab needs a distinct tag.
        return tabHost.newTabSpec(tabTag).setIndicator(tabTag).setContent(tabIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("=============DiskManage============onActivityResult...requestCode=" + requestCode);
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            if (currentActivity instanceof MyFileActivity) {
                MyFileActivity mfa = (MyFileActivity) currentActivity;
                mfa.handleActivityResult(requestCode, resultCode, data);
            } else if (currentActivity instanceof LBManagerActivity) {
                LBManagerActivity lbManagerActivity = (LBManagerActivity) currentActivity;
                lbManagerActivity.handleActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * 获取当前的子界面
     */
    private Activity getCurrentActivity() {
        // Looks up the embedded activity by the current tab tag, the same id the tab host started
        // it under.
        Activity currentActivity = getLocalActivityManager().getActivity(tabHost.getCurrentTabTag());
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to AppManager.activities here and removed in onDestroy; the two calls must stay
        // paired.
        AppManager.activities.add(this);

        setContentView(R.layout.layout_of_disk_manage_tab_activity);
        switchLayout = (RelativeLayout) findViewById(R.id.switchLayout);

        tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
        tabHost.markAnimationPending();
        tabWidget = getTabWidget();

        fileIntent = new Intent(this, MyFileActivity.class);
        fileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        downloadIntent = new Intent(this, TransferDownloadActiviy.class);
        downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        giftIntent = new Intent(this, LBManagerActivity.class);
        giftIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        recordsIntent = new Intent(this, ReceiveRecordsActivity.class);
        recordsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // Tabs are added in the order home, records, gift, download. selectTab's getChildAt
        // indices instead assume the radio order home 0, records 1, download 2, gift 3. Tabs are
        // switched by tag, so only the tags have to match.
        tabHost.addTab(createTabSpec("home_tab", fileIntent));
        tabHost.addTab(createTabSpec("records_tab", recordsIntent));
        tabHost.addTab(createTabSpec("gift_tab", giftIntent));
        tabHost.addTab(createTabSpec("download_tab", downloadIntent));

        // Obtain references.
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);


        uploadCountView = (TextView) findViewById(R.id.disk_upload_count_tv);
        downloadCountView = (TextView) findViewById(R.id.disk_download_count_tv);


        findViewById(R.id.radio_button_home).setOnClickListener(this);
        findViewById(R.id.radio_button_records).setOnClickListener(this);
        findViewById(R.id.radio_button_download).setOnClickListener(this);
        findViewById(R.id.radio_button_gift).setOnClickListener(this);

        // Seeds the previous selection with whichever button the layout checks at start, or -1 if
        // none is checked.
        checkedRadioId = radioGroup.getCheckedRadioButtonId();
        LogUtils.d("currentCheckRadioButtonId : " + checkedRadioId);

        // showNineGrid and isNotNineGrid go through this parent, so this activity is expected to
        // run embedded in a MainBossActivity.
        mainBossActivity = (MainBossActivity) getParent();

        // Places the download badge over the third of four equal bottom slots. Its right margin is
        // 1.5 slot widths, which is the centre of that slot measured from the right edge, minus
        // dp2px(22). On a 1080px-wide screen w is 270, so the margin is 540 - 135 = 405, less
        // dp2px(22); if that returns 66px, the margin is 339px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downloadCountView.getLayoutParams();
        int w = CommonUtils.getScreenWidth() / 4;
        layoutParams.rightMargin = w * 2 - w / 2 - NetworkUtils2.dp2px(this, 22.0F);
        downloadCountView.setLayoutParams(layoutParams);


        TransferManageHomeActivity.initialize();


    }

    @Override
    protected void onDestroy() {
        AppManager.activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session and the timed event opened here are both closed in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
        FlurryAgent.logEvent("网盘", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("网盘");
        FlurryAgent.onEndSession(this);
    }


    /*******************************************************************************************
     * 下面是对外暴露提供的一些方法
     ******************************************************************************************/
    public final void showSwitchLayout() {
        switchLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Only the visibility changes; the count is never written into the view. A zero or negative
     * count hides the badge.
     */
    public final void updateDownloadBadge(int downloadCount) {

        if (downloadCount > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * If the bottom bar was hidden, it is shown first and the visible file or records tab leaves
     * select mode. The radio button is then checked by its child index, which fires
     * onCheckedChanged and switches to the same tag a second time. checkedRadioId is set by hand
     * because no click event occurs. An unknown tag falls back to the home tab.
     */
    public final void selectTab(String tag) {
        if (switchLayout.getVisibility() != View.VISIBLE) {
            showSwitchLayout();

            Activity currentActivity = getCurrentActivity();
            if (currentActivity instanceof MyFileActivity) {
                MyFileActivity myfile = (MyFileActivity) currentActivity;
                if (myfile.isSelectMode()) {
                    myfile.exitSelectMode();
                }
            } else if (currentActivity instanceof ReceiveRecordsActivity) {
                ReceiveRecordsActivity rc = (ReceiveRecordsActivity) currentActivity;
                if (rc.isSelectMode()) {
                    rc.exitSelectMode();
                }
            }
        }

        if (tag.equals("download_tab")) {
            tabHost.setCurrentTabByTag("download_tab");
            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
            checkedRadioId = R.id.radio_button_download;
        } else if (tag.equals("records_tab")) {
            tabHost.setCurrentTabByTag("records_tab");
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
            checkedRadioId = R.id.radio_button_records;

        } else if (tag.equals("home_tab")) {
            tabHost.setCurrentTabByTag("home_tab");
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            checkedRadioId = R.id.radio_button_home;

        } else if (tag.equals("gift_tab")) {
            tabHost.setCurrentTabByTag("gift_tab");
            ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
            checkedRadioId = R.id.radio_button_gift;

        } else {
            tabHost.setCurrentTabByTag("home_tab");
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            checkedRadioId = R.id.radio_button_home;
        }
    }

    public final void hideSwitchLayout() {
        switchLayout.setVisibility(View.GONE);
    }


    public final void showNineGrid() {
        // Switches the tab host of the parent captured in onCreate; nine_grid is one of that
        // parent's tab tags.
        mainBossActivity.tabHost.setCurrentTabByTag("nine_grid");
    }


    public final boolean isNotNineGrid() {
        // True for any tab of the parent other than nine_grid, including a null tag.
        String currentTabTag = mainBossActivity.tabHost.getCurrentTabTag();
        return !"nine_grid".equals(currentTabTag);
    }

    /**
     * 删除底部上传角标
     */
    public final void hideUploadCount() {
        uploadCountView.setVisibility(View.GONE);
    }

}
