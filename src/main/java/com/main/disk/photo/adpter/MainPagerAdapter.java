/*
 * Supplies two pages, a photo time list and a smart classify list, to BaseFragmentPagerAdapter,
 * with titles taken from titleResIds. addFragments must be called to fill fragments in the same
 * order as titleResIds, because getFragmentCount reports the number of titles and
 * getPhotoTimeListFragment casts page 0.
 */
package com.main.disk.photo.adpter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.disk.photo.fragment.PhotoTimeListFragment;
import com.main.disk.smartalbum.fragment.PhotoSmartClassifyListFragment;
import com.oblefen.androidclient.R;

public class MainPagerAdapter extends BaseFragmentPagerAdapter {
    private final int[] titleResIds = new int[]{R.string.file_cate_pic,
            R.string.tv_photo,};
    private Context context;


    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    public void addFragments() {
        fragments.add(PhotoTimeListFragment.newInstance(15));
        fragments.add(PhotoSmartClassifyListFragment.newInstance());
    }


    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        // Key prefix that this adapter hands to its base class through getStateKey.
        return "DiskMainAdapter:";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    public PhotoTimeListFragment getPhotoTimeListFragment() {
        return (PhotoTimeListFragment) getItem(0);
    }

}
