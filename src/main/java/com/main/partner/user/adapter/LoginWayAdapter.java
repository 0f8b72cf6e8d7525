/*
 * Pager adapter for login-method pages. populateFragments adds the first page and adds a second
 * page only when the shared AutoRetryIndexes instance holds more than five indexes; both pages
 * receive the same click listener. Page titles are null, and the state key names this adapter.
 */
package com.main.partner.user.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.user.fragment.LoginWayFirstFragment;
import com.main.partner.user.fragment.LoginWaySecFragment;
import com.main.partner.user.login.AutoRetryIndexes;
import com.main.partner.user.util.WayClickListener;

public class LoginWayAdapter extends BaseFragmentPagerAdapter {
    private WayClickListener wayListener;

    public LoginWayAdapter(Context context, FragmentManager fm,WayClickListener wayListener) {
        super(fm);
        this.wayListener = wayListener;
    }

    public void populateFragments() {
        addFragment(LoginWayFirstFragment.newInstance(wayListener));
        // Example: six indexes add the second page, while five or fewer leave just the first.
        if (AutoRetryIndexes.getInstance().getIndexes().size() > 5) {
            addFragment(LoginWaySecFragment.newInstance(wayListener));
        }
    }

    @Override
    protected String getStateKey() {
        return "LoginWayAdapter";
    }

    @Override
    protected int getFragmentCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
