package com.main.disk.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contacts.fragment.ContactHistoryBackupDetailFragment;

/**
 * One backed-up version of the contacts: it hosts that version's detail list
 * (ContactHistoryBackupDetailFragment) with the arguments that fragment reads.
 */
public class ContactHistoryBackupDetailActivity extends BaseActivity {

    /** sid: the backup version; isSoft: the version is shown as a soft (recoverable) one. */
    public static void launch(Context context, String sid, boolean isSoft) {
        Intent intent = new Intent(context, ContactHistoryBackupDetailActivity.class);
        intent.putExtra("contact_sid", sid);
        intent.putExtra("contact_soft", isSoft);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the list already.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("contact_sid", getIntent().getStringExtra("contact_sid"));
            args.putBoolean("contact_soft", getIntent().getBooleanExtra("contact_soft", false));
            Fragment page = new ContactHistoryBackupDetailFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
