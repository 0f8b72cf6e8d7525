/*
 * Supplies the two pages of the smart album screen: a photo page that receives the selection
 * listener, and a classification list page. Both page counts come from pageTitles, so its length
 * must match the fragments added in loadFragments. setListener must run before loadFragments for
 * the photo page to receive the listener.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.disk.smartalbum.contract.SelectionListener2;
import com.main.disk.smartalbum.fragment.PhotoSmartClassifyListFragment;
import com.main.disk.smartalbum.fragment.SmartAlbumPhotoFragment;
import com.oblefen.androidclient.R;

public class SmartAlbumFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    private Context context;
    private SelectionListener2 listener;

    /**
     * Entry i is the string resource for the title of page i. The field is static, so it is shared
     * by every instance.
     */
    public static int[] pageTitles={R.string.file_cate_pic,R.string.tv_photo_type};

    public SmartAlbumFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setListener(SelectionListener2 listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return context.getString(pageTitles[position]);
    }

    public void  loadFragments(){
        // The listener is read at this moment, so setting it later does not reach the page created
        // here.
        addFragment(SmartAlbumPhotoFragment.newInstance(listener));
        addFragment(PhotoSmartClassifyListFragment.newInstance());
    }

    @Override
    protected int getFragmentCount() {
        return pageTitles.length;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    protected String getStateKey() {
        // Prefix under which the base adapter keys saved fragment state.
        return "SmartAlbumFragmentPagerAdapter:";
    }
}
