package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.model.SecurityInfo;
import com.oblefen.androidclient.R;

/**
 * The account's bound mobile, opened from the account and safety screen when one is bound: it
 * shows the number and leads to changing it (the bind flow), when the server allows that now;
 * otherwise its message is shown.
 */
public class AccountMobileHasBindActivity extends BaseActivity {

    private static final String EXTRA_SECURITY_INFO = "security_info";

    private SecurityInfo securityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_safe_bind_mobile);
        securityInfo = getIntent().getParcelableExtra(EXTRA_SECURITY_INFO);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView mobileText = new TextView(this);
        mobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mobileText.setText(securityInfo == null ? "" : securityInfo.getSafeMobile());
        Button changeButton = new Button(this);
        changeButton.setText(R.string.account_safe_change_mobile);
        changeButton.setOnClickListener(v -> changeMobile());
        content.addView(mobileText);
        content.addView(changeButton);
        setContentView(content);
    }

    private void changeMobile() {
        if (securityInfo == null) {
            return;
        }
        if (!securityInfo.isMobileBindReady()) {
            ToastUtils.show(this, securityInfo.getMobileBindMessage());
            return;
        }
        new BindMobileNextBuilder(this).setTargetClass(BindMobileTransitionActivity.class).start();
    }

    public static void launch(Context context, SecurityInfo securityInfo) {
        Intent intent = new Intent(context, AccountMobileHasBindActivity.class);
        intent.putExtra(EXTRA_SECURITY_INFO, securityInfo);
        context.startActivity(intent);
    }
}
