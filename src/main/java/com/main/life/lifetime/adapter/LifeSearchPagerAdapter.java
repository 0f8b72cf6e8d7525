/*
 * Pager adapter for the search screen that always holds a note search page and, unless note-only
 * mode is set, diary and calendar search pages as well. Page titles come from a string array
 * resource, indexed by page position. Keyword, hide and show calls are passed to each page that
 * implements ActionCallback, and pages that do not implement it are skipped.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.life.calendar.fragment.CalendarLifeSearchFragment;
import com.main.life.calendar.view.ActionCallback;
import com.main.life.lifetime.fragment.LifeDiarySearchFragment;
import com.main.life.note.fragment.NoteSearchFragment;
import com.oblefen.androidclient.R;

/**
 * 搜索页面 + 切换适配器
 */
public class LifeSearchPagerAdapter extends BaseFragmentPagerAdapter {
    private String[] tabTitles;
    /**
     * Read only by addSearchFragments, so it must be set through setNoteOnly before that call;
     * changing it afterwards neither adds nor removes pages.
     */
    private boolean noteOnly = false;

    public void setNoteOnly(boolean isNoteOnly) {
        noteOnly = isNoteOnly;
    }

    public LifeSearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        tabTitles = context.getResources().getStringArray(R.array.life_search_tab);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the page at this position as an ActionCallback, or null when that page does not
     * implement the interface.
     */
    public ActionCallback getCalendarFragment(int position) {
        Fragment item = fragments.get(position);
        if (item instanceof ActionCallback) {
            return (ActionCallback) item;
        }

        return null;
    }

    public void applyKeyword(String keyword) {
        for (int i = 0, size = getCount(); i < size; i++) {
            ActionCallback fragment = getCalendarFragment(i);
            if (fragment != null) {
                fragment.onSelect(keyword);
            }
        }
    }

    public void refreshPages() {
        for (int i = 0, size = getCount(); i < size; i++) {
            ActionCallback fragment = getCalendarFragment(i);
            if (fragment != null) {
                fragment.onHide2();
            }
        }
    }

    public void resetPages() {
        for (int i = 0, size = getCount(); i < size; i++) {
            ActionCallback fragment = getCalendarFragment(i);
            if (fragment != null) {
                fragment.onShow2();
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    protected String getStateKey() {
        return "HomeSearchPagerAdapter_Fragment:";
    }

    /**
     * Pages are appended in a fixed order with note search first; with noteOnly set only that
     * single page is added, so getCount returns 1 while getFragmentCount still reports the title
     * array length.
     */
    public void addSearchFragments() {
        super.addFragment(NoteSearchFragment.newInstance());
        if (noteOnly) {
            return;
        }
        super.addFragment(LifeDiarySearchFragment.newInstance());
        super.addFragment(CalendarLifeSearchFragment.newInstance());
    }

    @Override
    protected int getFragmentCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
