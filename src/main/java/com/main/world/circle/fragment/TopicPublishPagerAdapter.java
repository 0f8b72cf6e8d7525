/*
 * Pages through the fragment's coverViews list, using each view itself as the page object.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.log.Logger;

class TopicPublishPagerAdapter extends PagerAdapter {
    final TopicPublishActivitiesFragment fragment;

    TopicPublishPagerAdapter(TopicPublishActivitiesFragment publishActivitiesFragment) {
        fragment = publishActivitiesFragment;
    }

    @Override
    public int getCount() {
        return fragment.coverViews.size();
    }

    /**
     * destroyItem removes the view at index i of coverViews, so that list must still hold the same
     * view at that index.
     */
    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView(fragment.coverViews.get(i));
    }

    /**
     * The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
     * pages in place.
     */
    @Override
    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView(fragment.coverViews.get(i));
        Logger.info("TopicPublishActivitiesFragment", "position >>> " + i);
        return fragment.coverViews.get(i);
    }

    /**
     * Identity works here because instantiateItem returns the added view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
