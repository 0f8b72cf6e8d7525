/*
 * Shows how many contacts an import added and how many were duplicates, then runs a security check
 * before reopening the contacts main screen. The import result travels as a Parcelable through the
 * intent and saved state. restoreState creates the verifier with onSharePrepared as its success
 * callback. The throttled sync click starts the check. On success, running ContactMainActivity
 * instances are finished, a new one starts 50 ms later, and this screen closes. Verification is
 * stopped on pause and the verifier is released on destroy.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.main.disk.contact.activity.ContactMainActivity;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

/**
 * @用途: 联系人导入完成
 */
public class ContactImportCompleteActivity extends BaseCommonActivity {

    @BindView(R.id.tv_import_complete_hint)
    TextView tvImportCompleteHint;
    @BindView(R.id.btn_sync)
    RoundedButton btnSync;
    /**
     * Restored from saved state before the intent, and required by initView to build the hint.
     */
    private ContactShareImportResult importResult;
    private FileSecurityVerifier<String> presenter;

    public static void launch(Context context, ContactShareImportResult result) {
        Intent intent = new Intent(context, ContactImportCompleteActivity.class);
        intent.putExtra("share_import_result", result);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_import_complete;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            importResult = savedInstanceState.getParcelable("share_import_result");
        } else {
            importResult = intent.getParcelableExtra("share_import_result");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("share_import_result", importResult);
    }

    @Override
    protected void initView() {
        // Without a result there is nothing to report, so the screen closes at once.
        if (importResult == null) {
            finish();
            return;
        }
        // With countAdd 5 and countDuplicate 2, the hint string is formatted with 5 and then 2.
        tvImportCompleteHint.setText(getString(R.string.contact_import_complete_hint, importResult.getCountAdd(), importResult
                .getCountDuplicate()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            // Stops any check that is still running when the screen leaves the foreground.
            presenter.stopVerify();
        }
    }

    /**
     * The key passed in is not used; its arrival only signals that verification passed.
     */
    private void onSharePrepared(String safeKey) {
        syncContacts();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The lambda routes the verifier's success value to onSharePrepared.
        presenter = new FileSecurityVerifier<>(this, x -> onSharePrepared(x));
    }

    /**
     * The throttled click supplies a Void value. Verification runs with an empty first argument
     * and the "contact" type.
     */
    private void onCloseClicked(Void v) {
        presenter.verifyWithType("", "contact");
    }

    @Override
    protected void resetToolbarFocus() {
        // Throttling keeps rapid taps from starting several verifications.
        RxUtils.onThrottledClick(btnSync, x -> onCloseClicked(x));
    }

    private void syncContacts() {
        // Running ContactMainActivity instances are finished first. A new one is launched 50 ms
        // later, after that finish request.
        AppManager.finishMatching(ContactMainActivity.class);
        btnSync.postDelayed(() -> openContactsMain(), 50);
    }

    private void openContactsMain() {
        // The true flag goes to ContactMainActivity.launch, and this screen finishes right after
        // starting it.
        ContactMainActivity.launch(this, true);
        finish();
    }
}
