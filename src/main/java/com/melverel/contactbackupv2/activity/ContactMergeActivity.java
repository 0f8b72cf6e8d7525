/*
 * Hosts the contact-merge fragment in the shared container layout. On back press it asks whether
 * to sync if the fragment reports a pending reload. On first creation the fragment is created and
 * added under the activity's simple class name. After recreation it is looked up by that same tag,
 * so the field points at the restored instance.
 */
package com.melverel.contactbackupv2.activity;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;
import com.melverel.contactbackupv2.sync.ContactSyncManager;
import com.melverel.contactbackupv2.fragment.ContactMergeFragment;

/**
 * 联系人合并界面
 */

public class ContactMergeActivity extends BaseToolbarActivity {

    /**
     * Set in onCreate on both the fresh and the restored path; onBackPressed reads it.
     */
    private ContactMergeFragment fragment;

    @Override
    public int getTitleResId() {
        return R.string.contact_merge;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = ContactMergeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, fragment, getClass().getSimpleName()).commit();
        } else {
            fragment = (ContactMergeFragment) getSupportFragmentManager().findFragmentByTag(getClass().getSimpleName());
        }
    }

    @Override
    public void onBackPressed() {
        // A pending reload sends back press to the dialog instead; otherwise the default back
        // behaviour runs at once.
        if (fragment.isReloadPending()) {
            showExitConfirmDialog();
            return;
        }

        super.onBackPressed();
    }

    private void showExitConfirmDialog() {
        // Both buttons end with the default back behaviour, so the screen closes either way. The
        // positive button first calls ContactSyncManager.sync with 4.
        new AlertDialog.Builder(this)
                .setMessage(R.string.contact_merge_sync_message)
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> ContactMergeActivity.super.onBackPressed())
                .setPositiveButton(R.string.contact_sync_now, (dialog, which) -> {
                    ContactSyncManager.sync(4);
                    ContactMergeActivity.super.onBackPressed();
                })
                .show();
    }
}
