/*
 * Feeds SmartAlbumPhotoModel items to a picture-browser pager. Each page is a PictureShowFragment
 * built from a source address and a thumbnail address, both chosen by whether the photo is in the
 * cloud. removeFragments looks up every page fragment under the pager's tag format and removes
 * them all in one immediate commit.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.common.component.base.PictureShowFragment;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;

public class PhotoBrowserAdapter extends BasePictureBrowserAdapter<SmartAlbumPhotoModel> {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public PhotoBrowserAdapter(Context context, List<SmartAlbumPhotoModel> list, FragmentManager fm) {
        super(context, list, fm);
        this.fragmentManager = fm;
    }

    @Override
    public String getSourceUrl(int position) {
        // A cloud photo uses its source URL here, while a local photo falls back to its file path.
        SmartAlbumPhotoModel imageViewerFile = items.get(position);
        if (imageViewerFile.isCloud()) {
            return imageViewerFile.getSourceUrl();
        } else {
            return imageViewerFile.getPath();
        }
    }

    @Override
    public String getThumbUrl(int position) {
        // A cloud photo's thumbnail slot receives getOriginUrl, and a local photo again uses its
        // file path, so both addresses are the same for local items.
        SmartAlbumPhotoModel imageViewerFile = items.get(position);
        if (imageViewerFile.isCloud()) {
            return imageViewerFile.getOriginUrl();
        } else {
            return imageViewerFile.getPath();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return PictureShowFragment.newInstance(getSourceUrl(position), "", getThumbUrl(position), items.get(position).isCloud(), null);
    }

    public void removeFragments(ViewGroup container) {
        // The transaction is created on demand and cleared after commit, so each call gets a
        // fresh instance.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = null;
        // Each tag is rebuilt from the container id and getItemId. For example, container id 100
        // and item id 2 give android:switcher:100:2. Positions with no fragment under that tag are
        // skipped.
        for (int i = 0; i < items.size(); i++) {
            long itemId = this.getItemId(i);
            String tag = this.makeFragmentTag(container.getId(), itemId);
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // The removals run immediately, and the commit does not throw if the activity's state has
        // already been saved.
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }

    // Same tag format the fragment pager uses for the pages it adds
    private String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
