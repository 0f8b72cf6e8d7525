package com.main.world.message.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.log.Logger;
import com.main.life.calendar.fragment.CalendarNoticeFragment;
import com.main.partner.message.entity.UnreadItem;
import com.main.partner.message.fragment.ResumeContactFragment;
import com.main.world.circle.fragment.CircleNewNoticeFragmentBuilder;
import com.main.world.legend.fragment.HomeNoticesFragment;
import com.main.world.message.fragment.SystemNoticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages built from UnreadItems. titles and fragments are indexed by page position, and getCount
 * follows fragments only.
 */
public class NoticeMainPagerAdapter extends FragmentPagerAdapter {
    List<UnreadItem> items;
    List<String> titles = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public NoticeMainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Appends to the existing lists, so a second call duplicates pages. An item whose
     * type matches no case still adds a title but no fragment, which shifts titles against pages.
     */
    public void loadItems(List<UnreadItem> items) {
        this.items = items;

        for (UnreadItem item : items) {
            titles.add(item.getBody());

            switch (item.getType()) {
                case 52:
                    fragments.add(new SystemNoticeFragment());
                    break;
                case 2:
                    fragments.add(new ResumeContactFragment());
                    break;
                case 3:
                    fragments.add(new HomeNoticesFragment());
                    break;
                case 24:
                    fragments.add(new CircleNewNoticeFragmentBuilder().setGid("").build());
                    break;
                case 901001:
                    fragments.add(CalendarNoticeFragment.newInstance(null, 0));
                    break;
            }
        }
    }

    /**
     * Fragments are looked up by tag prefix plus index. Missing ones are skipped, so later
     * fragments move down a position.
     */
    public void restoreState(Bundle bundle) {
        items = bundle.getParcelableArrayList("items");

        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                addFragment(fragmentManager.getFragment(bundle, getTagPrefix() + i));
            }
        }

        // titles may become null if the bundle has no "titles" entry.
        titles = bundle.getStringArrayList("titles");
    }

    private void addFragment(Fragment fragment) {
        if(fragment!=null) {
            fragments.add(fragment);
        }
    }

    public void saveState(Bundle bundle) {
        try {
            // Only fragments attached to the manager are saved, because putFragment needs an added
            // fragment.
            for (int i = 0; i < getCount(); i++) {
                if (i < fragments.size()) {
                    Fragment fragment = getItem(i);

                    if (fragment.isAdded()) {
                        // 要存在状态中
                        fragmentManager.putFragment(bundle, getTagPrefix() + i, fragment);
                    }
                }
            }
            // These casts need both lists to be ArrayLists, and items must hold Parcelables.
            bundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) items);

            bundle.putStringArrayList("titles", (ArrayList<String>) titles);
        } catch (IndexOutOfBoundsException e) {
            // Logged and swallowed. Keys not yet written are left out of the bundle.
            Logger.e(e.toString());
        }
    }

    private String getTagPrefix() {
        return "NoticeMainPagerAdapter:";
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
}
