package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.oblefen.androidclient.R;

/**
 * The contacts guide shown on the first visit; its button marks the guide as seen and opens the
 * contacts home screen.
 */
public class ContactGuideActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.finish).setOnClickListener(v -> {
            ContactsBackupPrefs.markNotFirstRun();
            ContactMainActivity.launch(this);
            finish();
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_contact_guide;
    }
}
