/*
 * Shows an about screen with a version label built from the app's version name, long-press
 * handling on the logo and on that label, and two handlers that open agreement pages through
 * WebViewUtils. onCreate builds a loading dialog, fills the label, and registers the activity as
 * the long-click listener of both views. onLongClick then tells the two views apart by their id.
 */
package com.oblefen.androidclient.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.LoadingDialog;

public class AboutActivity extends BaseActivity implements View.OnLongClickListener {
    private TextView versionView;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog can be cancelled with the back key but not by touching outside it.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .cancelable(true)
                .cancelOnTouchOutside(false).build();
        versionView = (TextView) findViewById(R.id.setting_memory_text);
        // With a version name of 3.4.0 the label reads V3.4.0, and a long press copies that full
        // text, prefix included.
        versionView.setText("V" + NetworkUtils3.getVersionName(getApplicationContext()));
        findViewById(R.id.about_logo).setOnLongClickListener(this);
        versionView.setOnLongClickListener(this);
        toolbar_close.setVisibility(View.GONE);

        setTitle(getString(R.string.setting_about_115));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    public boolean isLoading() {
        // Returns false when there is no dialog, instead of throwing.
        return loadingDialog != null ? loadingDialog.isShowing(this) : false;
    }

    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show(this);
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.about_logo) {
        }
        // Returning true consumes the long press, while the logo and any other view fall through
        // to false.
        if (v.getId() == R.id.setting_memory_text) {
            ClickUtils.copyToClipboard(versionView.getText().toString(), this);
            return true;
        }
        return false;
    }

    /**
     * The public void method taking a View matches the signature that an XML onClick attribute
     * needs.
     */
    public void clickServiceAgreement(View view) {
        WebViewUtils.openUrl(this, "http://service.example/agreement.html");
    }

    public void clickPrivacyAgreement(View view) {
        WebViewUtils.openUrl(this, "http://service.example/privacy.html");
    }
}
