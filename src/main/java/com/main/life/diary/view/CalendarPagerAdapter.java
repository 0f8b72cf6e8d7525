/*
 * Supplies ViewPager pages by asking the picker to build a RecyclerView for each position. Each
 * view is added to the container and kept in a position-keyed weak cache, so destroyItem can find
 * and remove the same view later.
 */
package com.main.life.diary.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class CalendarPagerAdapter extends PagerAdapter {

    final DiaryCalendarPicker picker;

    CalendarPagerAdapter(DiaryCalendarPicker picker) {
        this.picker = picker;
    }

    /**
     * Cache of views - WeakReference is used to allow garbage collection on views.
     */
    HashMap<Integer, WeakReference<RecyclerView>> pageViews = new HashMap<>();


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position).get());
        pageViews.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RecyclerView rv = picker.createPageView(position);
        pageViews.put(position, new WeakReference<>(rv));
        container.addView(rv);

        return rv;
    }

    /**
     * This is the midpoint of the 24000 pages, which leaves 12000 positions before the start page
     * and 11999 after it.
     */
    public int getStartPosition() {
        return 12000;
    }

    @Override
    public int getCount() {
        return 24000;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the RecyclerView itself, so an identity comparison is enough.
        return view == o;
    }
}
