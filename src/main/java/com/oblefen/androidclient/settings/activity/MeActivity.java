package com.oblefen.androidclient.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.fragment.MeFragment;

/**
 * Hosts MeFragment in the shared single-container layout.
 */
public class MeActivity extends BaseActivity {

    private MeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is added only when the fragment manager has not already brought back
        // the earlier one, as it may after a restore.
        fragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.contener_framelayout);
        if (fragment == null) {
            fragment = new MeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, fragment).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MeActivity.class);
        activity.startActivity(intent);
    }
}
