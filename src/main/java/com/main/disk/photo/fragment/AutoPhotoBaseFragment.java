/*
 * Base MVP fragment that turns presenter use on and builds its presenter through newPresenter.
 * Subclasses can override newPresenter to supply a different AlbumPhotoPresenter.
 */
package com.main.disk.photo.fragment;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.backup.AlbumPhotoPresenter;

public class AutoPhotoBaseFragment extends MVPBaseFragment {

    private View contentView = null;

    @Override
    public int getLayoutResource() {
        // Zero means this base class names no layout resource of its own.
        return 0;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected AlbumPhotoPresenter newPresenter(){
        return new AlbumPhotoPresenter();
    }
}
