/*
 * Message settings screen with one click handler: back switches the tab host of the grandparent
 * MainBossActivity to its "nine_grid" tab, and two rows open the privacy-limit and notification
 * settings screens. onCreate disables swipe-back, sets the layout and then calls init(), so the
 * layout exists before any view lookups.
 */
package com.oblefen.androidclient.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.main.partner.user.configration.activity.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

public class MsgSettingActivity extends BaseActivity implements View.OnClickListener {
    private MainBossActivity mainActivity;

    /**
     * 返回
     */
    private View backButton;

    /**
     * 私信限制
     */
    private View privacyLayout;
    /**
     * 消息提醒
     */
    private View noticeLayout;

    @Override
    protected final void initMainActivity() {
        // Assumes this activity is nested two levels inside a MainBossActivity; any other nesting
        // fails with ClassCastException or NullPointerException.
        mainActivity = (MainBossActivity) getParent().getParent();
    }

    @Override
    protected final void initExtra() {
    }

    @Override
    protected final void findViews() {
        backButton = findViewById(R.id.back_btn);
        privacyLayout = findViewById(R.id.msg_setting_privacy_layout);
        noticeLayout = findViewById(R.id.msg_setting_notice_layout);
    }

    @Override
    protected final void setListeners() {
        backButton.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public void onClick(View view) {
        // Ids that match none of the three views are ignored.
        switch (view.getId()) {
            case R.id.back_btn:
                mainActivity.tabHost.setCurrentTabByTag("nine_grid");
                break;
            case R.id.msg_setting_privacy_layout:
                startActivity(new Intent(MsgSettingActivity.this, MsgPrivacyActivity.class));
                break;
            case R.id.msg_setting_notice_layout:
                startActivity(new Intent(MsgSettingActivity.this, MsgNoticeSettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.layout_of_msg_setting);
        init();
    }

}
