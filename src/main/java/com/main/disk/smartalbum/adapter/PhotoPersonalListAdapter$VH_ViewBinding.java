/*
 * Finds the tile's image, name and count views by id and stores them into the holder. unbind nulls
 * all three again under ButterKnife's Unbinder contract.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoPersonalListAdapter$VH_ViewBinding implements Unbinder {
  private PhotoPersonalListAdapter$VH target;

  @UiThread
  public PhotoPersonalListAdapter$VH_ViewBinding(PhotoPersonalListAdapter$VH target, View source) {
    this.target = target;

    // Each quoted text names its field in the error raised when that id is missing or holds a view
    // of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPersonalListAdapter$VH target = this.target;
    // A repeated unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.mName = null;
    target.mCount = null;
  }
}
