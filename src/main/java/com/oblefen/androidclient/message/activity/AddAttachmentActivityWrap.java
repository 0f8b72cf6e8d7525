/*
 * Embeds AddAttachmentActivity inside an ActivityGroup and shows its window under a custom title
 * bar. onCreate reads the intent extras, installs the title bar, starts the embedded activity and
 * makes its decor view the content. Key events are forwarded to the embedded activity. A RESULT_OK
 * from a started activity is handed back to this group's caller before the group finishes. The
 * group is listed in AppManager.activities while it is alive.
 */
package com.oblefen.androidclient.message.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.main.world.message.activity.AddAttachmentActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;

/**
 * 为Activity加上标题框
 *
 *
 */
public class AddAttachmentActivityWrap extends ActivityGroup implements View.OnClickListener {
    protected RelativeLayout titleBar = null;
    protected boolean isFromSendMsg;//是否从消息发送模块跳转过来的
    protected boolean isSingleMode;//是否为单图模式

    public int optType = -1;//从哪个入口打开的
    public int requestCode;//请求码
    public int maxCount = -1;//多选方式打开对方可以选择最大图片数量

    protected TextView titleText;
    protected Button backButton;
    protected Button rightButton;

    /**
     * The title helpers use views that onCreate finds, so calling them before onCreate hits null
     * fields.
     */
    public final void setTitleText(String title) {
        this.titleText.setText(title);
    }

    public final void hideRightButton() {
        this.rightButton.setVisibility(View.GONE);
    }


    /**
     * This removes every child of the bar, including the title text and both buttons, so later
     * setTitleText or hideRightButton calls change views that are no longer shown.
     */
    public final void resetTitleView() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.removeAllViews();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Activity current = getCurrentActivity();
        if (current != null) {
            if (current instanceof AddAttachmentActivity) {
                // When the embedded activity is the attachment screen, its return value decides
                // whether the event is consumed; otherwise the group's default dispatch runs.
                return ((AddAttachmentActivity) current).dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code is ignored and this screen stays open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_btn) {
            NetworkUtils2.goHome(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /*
         * 将当前Activity加入应用的Activity列表
         */
        AppManager.activities.add(this);

        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before the first setContentView. A
        // placeholder view is then set so that setFeatureInt can install the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        TextView contextView = new TextView(this);
        setContentView(contextView);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.disk_commons_titlebar);
        //是否需要发送文件到聊天中去
        isFromSendMsg = getIntent().getBooleanExtra("fromSendMsg", false);
        isSingleMode = getIntent().getBooleanExtra("singleMode", false);//是否为单图模式

        // When these extras are missing, opt_type and the request code fall back to 0 and
        // max_count to -1, replacing the field initializers.
        optType = getIntent().getIntExtra("opt_type", 0);
        requestCode = getIntent().getIntExtra("opt_request_code", 0);//请求码
        maxCount = getIntent().getIntExtra("max_count", -1);

        this.titleBar = (RelativeLayout) findViewById(R.id.titleBar_titleView);
        this.backButton = (Button) findViewById(R.id.back_btn);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.rightButton = (Button) findViewById(R.id.right_btn);

        Intent intent = new Intent(this, AddAttachmentActivity.class);
        //  使用Intent.FLAG_ACTIVITY_CLEAR_TOP标志清除缓存中的其他activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String id = "AddAttachmentActivity";
        @SuppressWarnings("deprecation")
        Window w = getLocalActivityManager().startActivity(id, intent);
        // The embedded activity's decor view replaces the placeholder as this window's content.
        View wd = w.getDecorView();
        setContentView(wd);

    }

    /**
     * 释放该Activiy时和应用进程数组中移除
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This session is paired with onEndSession in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey)); // setup flurry
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this); // close flurry
    }
}
