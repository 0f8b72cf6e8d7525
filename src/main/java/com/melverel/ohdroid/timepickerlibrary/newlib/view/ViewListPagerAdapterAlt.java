/*
 * Pager adapter whose pages are stored Views. A View is attached to the container when its page is
 * instantiated and detached when the page is destroyed.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

class ViewListPagerAdapterAlt extends PagerAdapter {
    private List<View> views;

    /**
     * Creates the list on first call and skips views it already holds by equals, so repeated calls
     * add no duplicates. It then notifies the pager so the page count is read again.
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
        // Returns 0 while no views have been added.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View as the page key, so a page matches only its own View.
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
