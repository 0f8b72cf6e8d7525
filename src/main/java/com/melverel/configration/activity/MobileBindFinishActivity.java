/*
 * Shows the last step of binding a phone number. It takes the number from the launching intent,
 * stores it on the application's account and shows it masked in a tip. The title changes only when
 * the bind-phone extra is true. Leaving by the home button or the back key sets RESULT_OK.
 * MobileBindValidateActivity waits for that result on request 110 before it finishes too.
 */
package com.melverel.configration.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.AccountUtils;

public class MobileBindFinishActivity extends BaseConfigActivity implements View.OnClickListener {

    /**
     * Intent extra key for a boolean. When it is true, initTitle switches the title to the
     * bind-phone string; when it is missing or false, the title is left as it is.
     */
    public static final String IS_BINE_PHONE = "is_bine_phone";
    private TextView tipView;
    private boolean isBindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mobile_bind_finish);
        this.initAll();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mobile_bind_finish;
    }

    @Override
    protected void initViews() {
        tipView = (TextView) this.findViewById(R.id.mobile_bind_finish_tip2);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initTitle() {
        isBindPhone = getIntent().getBooleanExtra(IS_BINE_PHONE, false);
        if (isBindPhone) {
            setTitle(R.string.bind_phone_title);
        }
    }

    @Override
    protected void initContent() {
        // The "mobile" key is the same key that MobileBindValidateActivity.MOBILE puts the trimmed
        // number under. The raw number is stored on the account before it is masked, so only the
        // text on screen is masked.
        String mobile = getIntent().getStringExtra("mobile");
        DiskApplication.getInstance().getAccount().setMobile(mobile);
        mobile = AccountUtils.maskMobile(mobile);
        // The tip string must hold one placeholder, and the masked number fills it.
        String tip = String.format(getString(R.string.mobile_bind_finish_tip2), mobile);
        tipView.setText(tip);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initAnalytics() {

    }

    @Override
    protected void initReceivers() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen with RESULT_OK and reports the event as handled. Any
        // other item goes to the base class, and its result is returned.
        final int itemId = item.getItemId();
        boolean b = true;
        switch (itemId) {
            case android.R.id.home:
                this.setResult(RESULT_OK);
                finish();
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here rather than passed to super, so that the result is always
            // RESULT_OK instead of the default cancel.
            this.setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {

    }
}
