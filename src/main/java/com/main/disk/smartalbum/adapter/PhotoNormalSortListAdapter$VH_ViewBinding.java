/*
 * Finds the tile's image and name views by id and stores them into the holder's fields. unbind
 * later nulls both, under ButterKnife's Unbinder contract.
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

public class PhotoNormalSortListAdapter$VH_ViewBinding implements Unbinder {
  private PhotoNormalSortListAdapter$VH target;

  @UiThread
  public PhotoNormalSortListAdapter$VH_ViewBinding(PhotoNormalSortListAdapter$VH target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the id is missing from the tile or is
    // not of the expected view type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoNormalSortListAdapter$VH target = this.target;
    // A repeated unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.mName = null;
  }
}
