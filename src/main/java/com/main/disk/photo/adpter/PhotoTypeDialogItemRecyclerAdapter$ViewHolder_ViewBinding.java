/*
 * Fills and clears the thumbnail and album name fields of an album cell holder. Each lookup fails
 * with an error naming the field if the id is absent or the view has another type.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoTypeDialogItemRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoTypeDialogItemRecyclerAdapter$ViewHolder target;

  @UiThread
  public PhotoTypeDialogItemRecyclerAdapter$ViewHolder_ViewBinding(
      PhotoTypeDialogItemRecyclerAdapter$ViewHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTypeDialogItemRecyclerAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a repeated unbind throw rather than run
    // twice.
    this.target = null;

    target.ivThumb = null;
    target.tvAlbumName = null;
  }
}
