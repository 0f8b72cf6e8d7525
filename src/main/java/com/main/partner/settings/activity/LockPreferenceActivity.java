package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.fragment.LockPreferenceFragment;

/**
 * The app-lock preference screen: hosts {@link LockPreferenceFragment}.
 */
public class LockPreferenceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LockPreferenceFragment())
                    .commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LockPreferenceActivity.class));
    }
}
