package com.main.world.legend.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.HomeUserInfoFragment;
import com.oblefen.androidclient.R;

/**
 * 个人主页: the profile of the user that {@link AccountUserIntentBuilder} names ("account_user_id").
 */
public class HomePersonalActivity extends BaseActivity {

    private static final String ACCOUNT_USER_ID = "account_user_id";
    private static final String FRAGMENT_TAG = "home_personal";

    @Override
    public int getLayoutResource() {
        return R.layout.home_personal_activity_of_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            String userId = getIntent().getStringExtra(ACCOUNT_USER_ID);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contain, HomeUserInfoFragment.newInstance(userId), FRAGMENT_TAG)
                    .commit();
        }
    }
}
