/*
 * PagerAdapter over a growing list of ready-made Views. Each page is the View itself: it is added
 * to the container when the pager instantiates it and removed when the page is destroyed.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    /**
     * Appends only views not already present (compared with equals), so adding the same list twice
     * leaves one copy of each. The list is created on first use, and notifyDataSetChanged makes
     * the pager read the count again.
     */
    public void addViews(List<View> views) {
        if (this.views == null) {
            this.views = new ArrayList<>();
        }
        for (View view : views) {
            if (!this.views.contains(view)) {
                this.views.add(view);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until the first addViews call.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page keys are the Views themselves, so a reference comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
