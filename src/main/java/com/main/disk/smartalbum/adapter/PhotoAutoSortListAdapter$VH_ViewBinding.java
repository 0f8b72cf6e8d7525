/*
 * Finds the row's sort view and name text by id and stores them into the holder. unbind clears
 * them again under ButterKnife's Unbinder contract.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.photo.view.ItemPhotoSortView;
import com.oblefen.androidclient.R;

public class PhotoAutoSortListAdapter$VH_ViewBinding implements Unbinder {
  private PhotoAutoSortListAdapter$VH target;

  @UiThread
  public PhotoAutoSortListAdapter$VH_ViewBinding(PhotoAutoSortListAdapter$VH target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the id is missing or the view is not
    // an ItemPhotoSortView.
    target.mSortView = Utils.findRequiredViewAsType(source, R.id.layout_sort_view, "field 'mSortView'", ItemPhotoSortView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAutoSortListAdapter$VH target = this.target;
    // A repeated unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortView = null;
    target.mName = null;
  }
}
