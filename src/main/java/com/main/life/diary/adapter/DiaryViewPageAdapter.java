package com.main.life.diary.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.fragment.DiaryScrollFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

public class DiaryViewPageAdapter extends FragmentPagerAdapter {

    private CalendarDay calendarDay;

    /**
     * 3000 base pages, doubled in getCount to 6000, so the pager can scroll far either way from a
     * middle start.
     */
    private int basePageCount = 1000 * 3;

    DiaryScrollFragment currentFragment;

    private HashMap<Integer, WeakReference<DiaryScrollFragment>> fragmentRefs = new HashMap<>();

    public DiaryViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获取被实例化的fragment的时候，将对象缓存到数组
        DiaryScrollFragment fragment = (DiaryScrollFragment) super.instantiateItem(container, position);
        // Entries are weak references, so the map never keeps a destroyed fragment alive.
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int i) {
        // The middle page (basePageCount) is calendarDay, or today when it is unset; each page
        // after or before it is one day later or earlier.
        Calendar calendar = Calendar.getInstance();
        if (calendarDay != null) {
            calendarDay.copyTo(calendar);
        }
        calendar.add(Calendar.DATE, i - basePageCount);
        CalendarDay day = CalendarDay.from(calendar);
        // Once currentFragment is set, every page reuses that one fragment and moves it to the
        // page's day instead of creating a new one.
        if (currentFragment == null) {
            return DiaryScrollFragment.newInstance(day);
        } else {
            currentFragment.onDayChanged(day);
            return currentFragment;
        }
    }

    @Override
    public int getCount() {
        return basePageCount * 2;
    }


}
