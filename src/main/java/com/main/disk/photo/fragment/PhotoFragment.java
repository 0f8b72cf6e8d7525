/*
 * Container fragment that hosts one SmartAlbumPhotoFragment in R.id.layout_fragment_group. It
 * looks for that child by its class-name tag, so a child restored by the child FragmentManager is
 * reused and not added a second time.
 */
package com.main.disk.photo.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseFragment;
import com.main.disk.smartalbum.contract.SelectionListener2;
import com.main.disk.smartalbum.fragment.SmartAlbumPhotoFragment;
import com.oblefen.androidclient.R;

public class PhotoFragment extends BaseFragment {
    /**
     * Passed as-is to SmartAlbumPhotoFragment.newInstance when a new child is created.
     */
    private SelectionListener2 albumSource;
    private SmartAlbumPhotoFragment smartAlbumFragment;

    public PhotoFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tag is the child class's simple name. It must match the tag used in the add below,
        // or the lookup would miss and a second child would be added.
        smartAlbumFragment = (SmartAlbumPhotoFragment) getChildFragmentManager()
                .findFragmentByTag(SmartAlbumPhotoFragment.class.getSimpleName());
        if (smartAlbumFragment == null) {
            smartAlbumFragment = SmartAlbumPhotoFragment.newInstance(albumSource);
            // The child is added only when no restored child with this tag exists;
            // state loss on commit is tolerated.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_group, smartAlbumFragment, smartAlbumFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_photo;
    }

}
