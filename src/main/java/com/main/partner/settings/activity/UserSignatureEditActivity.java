package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.partner.settings.event.EmptyEvent;
import com.main.partner.settings.fragment.UserSignatureEditFragment;

/**
 * Hosts UserSignatureEditFragment for the signed-in user's signature. Back first asks the editor
 * page whether it holds text (its answer comes back through backPressed): with text the user is
 * asked whether to save it; the screen closes once the save is done (EmptyEvent) or given up.
 */
public class UserSignatureEditActivity extends BaseActivity {

    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_SIGNATURE = "signature";

    private UserSignatureEditFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = UserSignatureEditFragment.newInstance(getIntent().getStringExtra(EXTRA_UID),
                    getIntent().getStringExtra(EXTRA_SIGNATURE));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } else {
            fragment = (UserSignatureEditFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        EventBusUtils.register(this);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.getWebView() != null) {
            fragment.checkHasData3();
        } else {
            super.onBackPressed();
        }
    }

    /** The editor page's answer to Back: the length of the text it holds. */
    public void backPressed(int length) {
        if (isFinishing()) {
            return;
        }
        if (length <= 0) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(com.oblefen.androidclient.R.string.give_up_edit_tip)
                .setPositiveButton(com.oblefen.androidclient.R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(com.oblefen.androidclient.R.string.save, (dialog, which) -> fragment.loadApplyInfo())
                .show();
    }

    public void onEventMainThread(EmptyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    public static void launch(Context context, String uid, String signature) {
        Intent intent = new Intent(context, UserSignatureEditActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_SIGNATURE, signature);
        context.startActivity(intent);
    }
}
