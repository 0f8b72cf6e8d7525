/*
 * Fills the video row holder's img from R.id.img after the base time field, and clears it on
 * unbind.
 */
package com.melverel.shot.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShotFileListAdapter$VideoHoler_ViewBinding<T extends ShotFileListAdapter.VideoHoler> extends ShotFileListAdapter$BaseShotAdapter_ViewBinding<T> {
  public ShotFileListAdapter$VideoHoler_ViewBinding(T target, View source) {
    super(target, source);

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() sets this.target to null.
    T target = this.target;

    super.unbind();

    target.img = null;
  }
}
