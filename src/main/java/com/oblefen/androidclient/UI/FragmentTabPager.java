package com.oblefen.androidclient.UI;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.common.utils.AccountHelper;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.disk.file.file.fragment.YYWMainPagerFragment;
import com.main.disk.home.fragment.YYWHomeFragment;
import com.main.life.calendar.fragment.LifeMainFragment;
import com.main.world.legend.fragment.TogetherFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Pager of the main screen's tabs: files, life, circle and home. Tab events from the navigation
 * bar are passed on to the tab's fragment when it listens for them.
 */
public class FragmentTabPager extends FragmentPagerAdapter implements TabClickListener {

    public static final int[] tabTitles = new int[]{R.string.navigation_file, R.string.navigation_life,
            R.string.navigation_circle, R.string.navigation_home};

    private static final String STATE_KEY = "FragmentTabPager:";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentTabPager(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    private Fragment newFragment(int position) {
        switch (position) {
            case 0:
                return new YYWMainPagerFragment();
            case 1:
                return new LifeMainFragment();
            case 2:
                return new TogetherFragment();
            default:
                return YYWHomeFragment.newInstance();
        }
    }

    public void initFragments() {
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(newFragment(i));
        }
    }

    /**
     * Takes back the fragments that saveState put into the bundle; a tab whose fragment was not
     * saved gets a new one.
     */
    public void restoreState(Bundle savedInstanceState) {
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = fragmentManager.getFragment(savedInstanceState, STATE_KEY + i);
            fragments.add(fragment != null ? fragment : newFragment(i));
        }
    }

    public void saveState(Bundle outState) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                fragmentManager.putFragment(outState, STATE_KEY + i, fragment);
            }
        }
    }

    public Fragment getFragment(int position) {
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * The first tab follows the account's theme when the account has set a status bar colour.
     */
    public boolean hasCustomTheme() {
        return !TextUtils.isEmpty(AccountHelper.getStatusBarColor());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }

    @Override
    public void onTabSelected(int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabSelected(position);
        }
    }

    @Override
    public void onTabClick(TabItemView tabItem, int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabClick(tabItem, position);
        }
    }

    @Override
    public void onTabDoubleClick(TabItemView tabItem, int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabDoubleClick(tabItem, position);
        }
    }
}
