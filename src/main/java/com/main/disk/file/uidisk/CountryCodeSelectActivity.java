package com.main.disk.file.uidisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.partner.user.register.country.fragment.CountryCodeListFragment;
import com.oblefen.androidclient.R;

/**
 * Lists the country / region calling codes. Picked for a result, it returns the code under "code";
 * opened for an overseas mobile, the pick goes on to the login screen.
 */
public class CountryCodeSelectActivity extends BaseActivity {

    private static final String EXTRA_OVERSEAS = "overseas_mobile";

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CountryCodeSelectActivity.class), requestCode);
    }

    public static void launchForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CountryCodeSelectActivity.class), requestCode);
    }

    public static void launchOverseasMobile(Activity activity) {
        Intent intent = new Intent(activity, CountryCodeSelectActivity.class);
        intent.putExtra(EXTRA_OVERSEAS, true);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CountryCodeListFragment.newInstance(getIntent().getBooleanExtra(EXTRA_OVERSEAS, false)))
                    .commit();
        }
    }
}
