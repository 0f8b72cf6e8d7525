/*
 * Base fragment for the photo screens: it always creates a presenter, which is a
 * LocationPhotoPresenter unless a subclass overrides createPhotoPresenter. It also manages one
 * lazily inflated "empty" view that can be centred in a parent and removed again.
 */
package com.main.disk.photo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.backup.LocationPhotoPresenter;
import com.oblefen.androidclient.R;

/**
 * 相册基础Fragment
 */
public class PhotoBaseFragment extends MVPBaseFragment {
    /**
     * When this is non-null, the empty view has been inflated and, through the show methods, added
     * to a parent. hideEmptyView sets it back to null.
     */
    private View emptyView = null;

    public PhotoBaseFragment() {

    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected Presenter createPresenter() {
        return createPhotoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        // Returns 0 here, so subclasses give their own layout resource.
        return 0;
    }

    protected LocationPhotoPresenter createPhotoPresenter() {
        return new LocationPhotoPresenter();
    }

    /**
     * Inflates the view only once and returns the cached view after that. Any imgRes of 0 or less
     * falls back to ic_chat_empty, so passing 0 gives the default picture.
     */
    private View createEmptyView(String str, int imgRes) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.text)).setText(str);
            ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(imgRes <= 0 ? R.drawable.ic_chat_empty : imgRes);
        }
        return emptyView;
    }

    /**
     * Does nothing while an empty view already exists, so calling it again with new text does not
     * change the text already shown. Call hideEmptyView first to change it.
     */
    public void showEmptyView(RelativeLayout rootView, String str, int imgRes) {
        if (emptyView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(createEmptyView(str, imgRes), params);
        }
    }

    /**
     * Same as showEmptyView, but the text comes from a string resource. The view is centred with
     * RelativeLayout rules.
     */
    public void showEmptyViewRes(ViewGroup rootView, int strRes, int imgRes) {
        if (emptyView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(createEmptyView(getString(strRes), imgRes), params);
        }
    }

    /**
     * Removes the view and drops the cached instance, so the next show inflates a new one with new
     * text and image.
     */
    public void hideEmptyView(ViewGroup rootView) {
        if (emptyView != null) {
            rootView.removeView(emptyView);
            emptyView = null;
        }
    }
}
