/*
 * Hosts MyTvFragment either in member-code mode or in big-screen TV mode; an intent extra chooses
 * the mode, and the same flag picks the toolbar title.
 */
package com.main.partner.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.partner.device.fragment.MyTvFragment;
import com.oblefen.androidclient.R;

public class DeviceTvMainActivity extends BaseDeviceActivity {

    private boolean memberCodeMode;
    private MyTvFragment tvFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate calls getTitleResId, which depends
        // on this flag.
        memberCodeMode = getIntent().getBooleanExtra("first_coming_member_code", false);
        super.onCreate(savedInstanceState);
        // On a fresh start the fragment is added; after recreation the fragment manager has
        // already restored it, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {
            tvFragment = MyTvFragment.newInstance(memberCodeMode);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tvFragment).commit();
        } else {
            tvFragment = (MyTvFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    public static void launch(Context context, boolean memberCodeMode) {
        Intent intent = new Intent(context, DeviceTvMainActivity.class);
        intent.putExtra("first_coming_member_code", memberCodeMode);
        context.startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return this.memberCodeMode ? R.string.device_member_code : R.string.device_big_screen_tv;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.device_activity_tv_main;
    }
}
