/*
 * Supplies a two-page pager: backup history versions at index 0 and recycled contacts at index 1,
 * each with a localized title. The fragment list is filled either by `loadFragments` or by
 * `restoreFragments`, and `saveFragments` stores each fragment in the state bundle under a key
 * built from `TAG` and its index. `restoreFragments` rebuilds only the fragments, so the titles
 * come solely from `loadFragments`. `getPageTitle` reads `titles` by position.
 */
package com.main.disk.contact.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.common.component.base.BaseFragment;
import com.main.disk.contact.fragment.ContactHistoryFragment;
import com.main.disk.contact.fragment.ContactRecoveryPersonFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecoveryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists are index-aligned with the page position.
     */
    List<BaseFragment> fragments = new ArrayList<>(2);
    List<String> titles = new ArrayList<>(2);


    public HistoryRecoveryPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void loadFragments() {
        // Clearing first lets this be called again without duplicating pages.
        fragments.clear();
        fragments.add(ContactHistoryFragment.newInstance());
        fragments.add(ContactRecoveryPersonFragment.newInstance());

        titles.clear();
        // Uses the application context, so titles follow the app locale rather than any activity's
        // configuration.
        titles.add(DiskApplication.getInstance().getApplicationContext().getString(R.string.contact_history_version));
        titles.add(DiskApplication.getInstance().getApplicationContext().getString(R.string.contact_recycle_version));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    private static final String TAG = "HistoryRecoveryPagerAdapter";

    /**
     * The key for page 0 is, for example, "HistoryRecoveryPagerAdapter_Fragment:0".
     * `FragmentManager.putFragment` requires each fragment to be currently attached to `fm`.
     */
    public void saveFragments(Bundle outState, FragmentManager fm) {
        for (int i = 0; i < getCount(); i++) {
            fm.putFragment(outState, TAG + "_Fragment:" + i, getItem(i));
        }
    }

    /**
     * The fragment list is rebuilt from the fragments stored under the keys used in saveFragments,
     * in page order, until no fragment is found for the next index.
     */
    public void restoreFragments(Bundle savedInstanceState, FragmentManager fm) {
        fragments.clear();
        for (int i = 0; ; i++) {
            Fragment fragment = fm.getFragment(savedInstanceState, TAG + "_Fragment:" + i);
            if (fragment == null) {
                break;
            }
            // A restored fragment that is not a `BaseFragment` makes this cast throw.
            fragments.add((BaseFragment) fragment);
        }
    }
}
