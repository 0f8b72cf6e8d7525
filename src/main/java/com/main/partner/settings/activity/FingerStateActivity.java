package com.main.partner.settings.activity;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.FingerprintCallback;
import com.main.common.utils.FingerprintHelper;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.oblefen.androidclient.R;

/**
 * The fingerprint settings of the account and safety screen: unlocking the app by fingerprint and,
 * when the account has a safe key ("is_set"), opening the safe key by fingerprint. Turning either
 * on first asks for a fingerprint; turning it off needs none.
 */
public class FingerStateActivity extends BaseActivity {

    private SwitchCompat unlockSwitch;
    private SwitchCompat safeKeySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.finger_check_setting);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        unlockSwitch = new SwitchCompat(this);
        unlockSwitch.setText(R.string.finger_check_115);
        safeKeySwitch = new SwitchCompat(this);
        safeKeySwitch.setText(R.string.finger_check_safe);
        content.addView(unlockSwitch);
        if (getIntent().getBooleanExtra("is_set", false)) {
            content.addView(safeKeySwitch);
        }
        setContentView(content);
        showStates();
    }

    private void showStates() {
        unlockSwitch.setOnCheckedChangeListener(null);
        safeKeySwitch.setOnCheckedChangeListener(null);
        unlockSwitch.setChecked(GestureLockPrefs.isUnlocked(this));
        safeKeySwitch.setChecked(GestureLockPrefs.isSafeFingerEnabled(this));
        unlockSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        safeKeySwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            save(button, false);
            return;
        }
        FingerprintHelper.getInstance().authenticate(new FingerprintCallback() {
            @Override
            public void onNoHardware() {
                fail(R.string.finger_check_nosurrpot);
            }

            @Override
            public void onError(int errorCode, CharSequence errString) {
                fail(R.string.finger_check_error);
            }

            @Override
            public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                ToastUtils.show(FingerStateActivity.this, R.string.finger_check_success);
                save(button, true);
            }

            @Override
            public void onNoKeyguardSecure() {
                fail(R.string.finger_check_nosurrpot);
            }

            @Override
            public void onHelp(int helpCode, CharSequence helpStr) {
            }

            @Override
            public void onNoEnrolledFingerprints() {
                fail(R.string.finger_check_nosurrpot);
            }

            @Override
            public void onStarted() {
                ToastUtils.show(FingerStateActivity.this, R.string.finger_check);
            }

            @Override
            public void onFailed() {
                ToastUtils.show(FingerStateActivity.this, R.string.finger_check_again);
            }
        });
    }

    private void fail(int messageRes) {
        ToastUtils.show(this, messageRes);
        showStates();
    }

    private void save(CompoundButton button, boolean enabled) {
        if (button == unlockSwitch) {
            GestureLockPrefs.setUnlocked(this, enabled);
        } else {
            GestureLockPrefs.setSafeFingerEnabled(this, enabled);
        }
        showStates();
    }

    @Override
    protected void onDestroy() {
        FingerprintHelper.getInstance().cancelAuthentication();
        super.onDestroy();
    }
}
