/*
 * Hosts a single HomeUserInfoFragment for a user id, either creating and adding it on first launch
 * or finding the restored one by tag after recreation. Tapping the toolbar scrolls that fragment
 * to the top. launch checks for a network before starting the activity, while launchRun starts it
 * directly.
 */
package com.oblefen.androidclient.yywHome.activity;

import com.main.common.component.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.fragment.HomeUserInfoFragment;

import java.util.Locale;

/**
 * 个人空间
 */
public class HomePersonalActivity extends BaseActivity {
    /**
     * Serves as the intent extra key, the saved-state key and the fragment tag.
     */
    public static final String USER_ID_EXTRA = "userID_extra";

    private String userId;
    private HomeUserInfoFragment userInfoFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.home_personal_activity_of_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(USER_ID_EXTRA);
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up by tag instead of being added a second time.
            userInfoFragment = (HomeUserInfoFragment) getSupportFragmentManager().findFragmentByTag(USER_ID_EXTRA);
        } else {
            userId = getIntent().getStringExtra(USER_ID_EXTRA);
            userInfoFragment = HomeUserInfoFragment.newInstance(userId);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.contain, userInfoFragment, USER_ID_EXTRA).commit();
        }
        // Tapping the toolbar scrolls the hosted fragment back to the top.
        toolbar.setOnClickListener(view -> {
            if (userInfoFragment != null) {
                userInfoFragment.scrollToTop();
            }
        });
    }

    /** Reloads the profile shown at the top. */
    public void initUserInfo() {
        if (userInfoFragment != null) {
            userInfoFragment.reload();
        }
    }

    public void setEnglishTitle(String title) {
        if (!TextUtils.isEmpty(userId)) {
            Account2 account = DiskApplication.getInstance().getAccount();
            // The title is replaced only when viewing another user's profile while logged in with
            // the English locale selected; otherwise the existing title stays.
            if (account != null && account.getUserId() != null && !account.getUserId().equals(userId) && LocaleManager.getInstance(this).getSelectedLocale() == Locale.ENGLISH) {
                this.setTitle(title);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is non-null.
        outState.putString(USER_ID_EXTRA, userId);
    }

    public static void launchRun(Context activity, String userId) {
        Intent intent = new Intent(activity, HomePersonalActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, String userId) {
        // Without a network a toast is shown and no activity starts.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
        } else {
            launchRun(activity, userId);
        }
    }


    public String getUserID() {
        return userId;
    }

}
