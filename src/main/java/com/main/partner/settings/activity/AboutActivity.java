/*
 * Shows the about screen: a version label built from a fixed version string, a logo and a version
 * text that take long presses, and handlers that open the user agreement and privacy policy
 * through UrlUtils2. onCreate builds a loading dialog that is back-key proof, and isLoading,
 * showLoading and hideLoading wrap it with null checks. onLongClick copies the text of
 * versionText, which onCreate sets, so onCreate must have run before any long press.
 */
package com.main.partner.settings.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

public class AboutActivity extends BaseActivity implements View.OnLongClickListener {

    LoadDialogFragment loadingDialog;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadDialogBuilder(this).setAllCancelable(true).setBackCancelable(false).build();
        versionText = (TextView) findViewById(R.id.about_version);
        // The literal is never empty and versionName is always empty, so the label is always
        // exactly "V26.1.0" with no trailing newline.
        if (!TextUtils.isEmpty("26.1.0")) {
            String versionVal = "V" + "26.1.0";
            String versionName = "";
            if (!TextUtils.isEmpty(versionName)) {
                versionVal = versionVal + "\n";
            }
            versionText.setText(versionVal);
        }
        // Both views use this activity as their listener, but onLongClick handles only the version
        // id; a long press on the logo returns false and falls through to default handling.
        findViewById(R.id.about_logo).setOnLongClickListener(this);
        versionText.setOnLongClickListener(this);
        toolbarClose.setVisibility(View.GONE);
        setTitle(getString(R.string.setting_about_115));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    public boolean isLoading() {
        if (loadingDialog != null) {
            return loadingDialog.isShowingInActivity(this);
        } else {
            return false;
        }
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showInActivity(this);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.about_version:
                AppUtils.copyToClipboard(versionText.getText().toString(), this);
                return true;
        }

        return false;
    }

    public void clickServiceAgreement(View view) {
        UrlUtils2.openUserAgreement(this);
    }

    public void clickPrivacyAgreement(View view) {
        UrlUtils2.openPrivacyPolicy(this);
    }
}
