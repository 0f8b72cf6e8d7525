/*
 * Pages one empty LinearLayout per title, each matching its parent's size. Each page stores its
 * title as its tag, so the adapter can find where that page belongs after the title list changes.
 */
package com.main.common.component.shot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 短平快日期列表
 */
public class ShotPagerAdapter extends PagerAdapter {

    private List<String> titles;
    private Context context;

    public ShotPagerAdapter(Context context, List<String> titles) {
        // The list is kept as passed, not copied, so changes made to it show up on the next
        // notifyDataSetChanged.
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles==null? 0 : titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        view.setTag(titles.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Reads the title that instantiateItem stored as the page's tag.
     */
    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        String label = (String) view.getTag();
        // indexOf uses equals and returns the first match, so pages with duplicate titles all
        // report the first index. A title no longer in the list yields POSITION_NONE, and the
        // pager removes that page.
        int index = titles.indexOf(label);
        if (index >= 0) {
            return index;
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
