/*
 * Pager adapter that keeps its own copy of an item list and shows each position as a
 * PictureShowFragment built from the subclass's source and thumbnail URLs. Every data change bumps
 * a generation counter that is folded into item ids, so pages are rebuilt rather than reused.
 */
package com.main.common.component.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePictureBrowserAdapter<T> extends FragmentPagerAdapter {

    Context context;
    protected List<T> items = new ArrayList<>();
    /**
     * Starts at 1 after the constructor, because the constructor calls notifyDataSetChanged.
     */
    private long generation;

    public BasePictureBrowserAdapter(Context context, List<T> list,  FragmentManager fm) {
        super(fm);
        this.context = context;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on each data change.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The generation fills the high 32 bits; generation 2, position 3 gives 2 × 4294967296 + 3
        // = 8589934595.
        return (generation << 32) + position;
    }

    @Override
    public void notifyDataSetChanged() {
        // A new generation gives every page a new tag, so no detached fragment is reattached.
        generation++;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        String imgUrl = getSourceUrl(position);
        String thumbUrl = getThumbUrl(position);
        return PictureShowFragment.newInstance(imgUrl, thumbUrl);
    }

    public void setItems(List<T> list) {
        // A null or empty list is ignored, so the current pages stay.
        if (list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    abstract public String getSourceUrl(int position);

    abstract public String getThumbUrl(int position);
}
