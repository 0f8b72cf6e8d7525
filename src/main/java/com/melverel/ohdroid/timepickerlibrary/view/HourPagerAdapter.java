/*
 * Serves prebuilt page views to a ViewPager. addViews appends views not yet held and notifies the
 * pager, and the pager then attaches and detaches those same view objects by position as pages
 * come into and leave range.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

class HourPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    /**
     * 添加视图
     */
    public void addViews(List<View> views) {

        if (this.pageViews == null) {
            this.pageViews = new ArrayList<View>();
        }

        for (View v:views) {
            // Skipping views already held keeps repeated show calls from adding duplicate pages.
            if (!this.pageViews.contains(v)) {
                this.pageViews.add(v);
            }
        }


        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0:pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pageViews.get(position));
        return this.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages use their own view as key object, so identity comparison matches them.
        return view == object;
    }



}
