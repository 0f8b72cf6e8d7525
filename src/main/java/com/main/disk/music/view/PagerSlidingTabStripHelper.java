package com.main.disk.music.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs of a MusicTabHost: each tab is a fragment with a title and a tag, shown as a page
 * of the host's pager and a tab of its strip. Tabs are added and removed by tag; the pager and the
 * strip show the change after notifyTabsChanged.
 */
public class PagerSlidingTabStripHelper {
    private final FragmentActivity activity;
    private final List<Tab> tabs = new ArrayList<>();
    private MusicTabHost host;
    private TabAdapter adapter;

    private static final class Tab {
        final Fragment fragment;
        final String title;
        final String tag;

        Tab(Fragment fragment, String title, String tag) {
            this.fragment = fragment;
            this.title = title;
            this.tag = tag;
        }
    }

    public PagerSlidingTabStripHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setTabHost(MusicTabHost host) {
        this.host = host;
        adapter = new TabAdapter();
        host.getViewPager().setAdapter(adapter);
        host.getPagerSlidingIndicator().setViewPager(host.getViewPager());
    }

    public void addTab(Fragment fragment, String title, String tag) {
        tabs.add(new Tab(fragment, title, tag));
    }

    public boolean hasTab(String tag) {
        return indexOf(tag) >= 0;
    }

    public void removeTab(String tag) {
        int index = indexOf(tag);
        if (index >= 0) {
            tabs.remove(index);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).title : "";
    }

    /**
     * Shows the current tabs; with relayout the strip is bound to the pager again, as when tabs
     * appeared or vanished.
     */
    public void notifyTabsChanged(boolean relayout) {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (relayout) {
            host.getPagerSlidingIndicator().setViewPager(host.getViewPager());
        } else {
            host.getPagerSlidingIndicator().notifyDataSetChanged();
        }
    }

    private int indexOf(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private final class TabAdapter extends FragmentStatePagerAdapter {
        TabAdapter() {
            super(activity.getSupportFragmentManager());
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PagerSlidingTabStripHelper.this.getPageTitle(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tabs come and go, so every page is looked up again after a change.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
