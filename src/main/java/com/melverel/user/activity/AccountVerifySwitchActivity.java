/*
 * Shows whether two-step login verification is on and offers to flip it. handleIntent fills the
 * state, mobile and numeric country code from the intent, and refreshViews draws the gradient
 * header and picks the button text and icon from that state. A click checks VIP status, then opens
 * AccountVerifySwitchSubmitActivity asking for the opposite state. The screen listens on the
 * default EventBus from onCreate to onDestroy and closes itself on any PhoneBindEvent, which the
 * submit screen posts after a successful switch.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.UserUtils;
import com.melverel.user.event.PhoneBindEvent;

public class AccountVerifySwitchActivity extends BaseActivity2 {

    private static final String KEY_SWITCH = "account_two_step_open";
    private static final String KEY_MOBILE = "account_mobile";
    private static final String KEY_COUNTRYCODE = "account_country_code";
    @InjectView(R.id.top_layout)
    View mTopLayout;
    @InjectView(R.id.verify_icon)
    ImageView mVerifyIcon;
    @InjectView(R.id.switch_button)
    Button mSwitchBtn;
    private boolean twoStepOpen;
    private String mobile;
    private int countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // refreshViews reads twoStepOpen, so it expects handleIntent to have filled the fields
        // before this point.
        refreshViews();
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }

        // 0x0 has zero alpha, making the toolbar fully transparent so the gradient header shows
        // behind it.
        toolbar.setBackgroundColor(0x0);
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (toolbar_close != null) {
            toolbar_close.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (null != intent) {
            twoStepOpen = intent.getBooleanExtra(KEY_SWITCH, false);
            mobile = intent.getStringExtra(KEY_MOBILE);
            // Stays 0 when the launcher omitted the extra.
            countryCode = intent.getIntExtra(KEY_COUNTRYCODE, 0);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_account_verify_switch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void refreshViews() {
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ContextCompat.getColor(this, R.color.account_safe_top_start_color),
                ContextCompat.getColor(this, R.color.account_safe_top_end_color)});
        mTopLayout.setBackgroundDrawable(bg);
        // The button names the action, not the state: when two-step is open it offers to close it,
        // and when it is closed it offers to open it.
        mSwitchBtn.setText(twoStepOpen ? R.string.account_safe_two_step_verify_close : R.string.account_safe_two_step_verify_open);
        mVerifyIcon.setImageResource(twoStepOpen ? R.drawable.ic_safe_two_step_open : R.drawable.ic_safe_two_step_close);
    }

    @OnClick(R.id.switch_button)
    void onSwitchBtnClick() {
        // The submit screen opens only when checkVip returns true.
        if (UserUtils.checkVip(this, R.string.vip_dialog_vip_for_validate, "Android_liangbu")) {
            // Passes the target state, so an open switch launches a request to close it.
            AccountVerifySwitchSubmitActivity.launch(this, !twoStepOpen, mobile, countryCode);
        }
    }

    public void onEventMainThread(PhoneBindEvent event) {
        // The event's payload is ignored; every PhoneBindEvent closes this screen.
        finish();
    }

    public static void launch(Context context, boolean isOpen, String mobile, int countryCode) {
        Intent i = new Intent(context, AccountVerifySwitchActivity.class);
        i.putExtra(KEY_SWITCH, isOpen);
        i.putExtra(KEY_MOBILE, mobile);
        i.putExtra(KEY_COUNTRYCODE, countryCode);
        context.startActivity(i);
    }
}
