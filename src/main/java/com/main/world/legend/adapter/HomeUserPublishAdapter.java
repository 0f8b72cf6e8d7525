/*
 * Pager adapter for a user's publish tabs. The caller passes the fragments plus indexes into a
 * fixed table of five title resources. Titles are resolved once, in the constructor, through the
 * application context.
 */
package com.main.world.legend.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.world.legend.fragment.YYWHomeBaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class HomeUserPublishAdapter extends FragmentPagerAdapter {

    private final int[] titleResIds = {R.string.home_star_legend, R.string.reply, R.string.invitation , R.string.circle_main_follows, R.string.circle_user_card};
    protected ArrayList<YYWHomeBaseFragment> fragments ;

    private List<String> titles;

    public HomeUserPublishAdapter(FragmentManager fm, ArrayList<YYWHomeBaseFragment> fragments, int... indexes) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.fragments = fragments;
        titles = new ArrayList<>();
        // Each index picks a title in order, and indexes at or past the table length are skipped.
        // Example: indexes (0, 2) give the home_star_legend and invitation titles, while (0, 7)
        // gives only the first. So titles can end up shorter than fragments, and getPageTitle must
        // not be asked for a position past titles.
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] < titleResIds.length) {
                titles.add(DiskApplication.getInstance().getString(titleResIds[indexes[i]]));
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
