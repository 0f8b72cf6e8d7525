/*
 * Pager adapter for the sharing screen: its pages come from the fragments list and its titles from
 * a titles list with one entry. setReceivedFragment fills the list with a single received-shares
 * fragment. saveFragments stores each page in the Bundle through the FragmentManager, keyed by its
 * index, and restoreFragments reads back one key per title. getCount follows the fragments list,
 * so pages exist only after one of these methods has filled it.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.disk.file.file.fragment.FileMyShareFragment;
import com.main.disk.file.file.fragment.FileShareReceivedFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMainAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private List<String> titles = new ArrayList<>();


    public ShareMainAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        initTitles();
    }

    public FileMyShareFragment getMyShareFragment() {
        // Returns the fragment at index 0 if it is a FileMyShareFragment, otherwise null.
        Fragment fragment = fragments.get(0);
        return fragment instanceof FileMyShareFragment ? (FileMyShareFragment) fragment : null;
    }

    private void initTitles() {
        // titles drives restoreFragments, so with its single entry only key "0" is read back.
        titles.clear();
        titles.add(context.getResources().getString(R.string.file_transfer_save));
    }

    public void setReceivedFragment() {
        // Clearing first leaves exactly one page after this call.
        fragments.clear();
        fragments.add(FileShareReceivedFragment.Companion.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void restoreFragments(Bundle savedInstanceState) {
        for (int i = 0; i < titles.size(); i++) {
            addFragment(fragmentManager.getFragment(savedInstanceState, "" + i));
        }
    }

    protected void addFragment(Fragment fragment) {
        // Skips null and already-present fragments, so restoring twice adds no duplicates.
        if (fragment != null && !fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void saveFragments(Bundle outState) {
        // Keys are the index as a string, such as "0" for the first page, matching
        // restoreFragments. An IllegalStateException from putFragment ends the loop, and any later
        // pages are not stored.
        try {
            for (int i = 0; i < getCount(); i++) {
                if (i < fragments.size()) {
                    fragmentManager.putFragment(outState, "" + i, getItem(i));
                }
            }
        } catch (IllegalStateException ignored) {
        }
    }

}
