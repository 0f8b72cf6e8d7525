/*
 * Looks up the three header-row views in the given root by id and assigns them to the holder's
 * fields; unbind sets those fields back to null. The quoted field names appear in the error raised
 * when a required view is not found.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SmartAlbumPhotoListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SmartAlbumPhotoListAdapter$TitleViewHolder target;

  @UiThread
  public SmartAlbumPhotoListAdapter$TitleViewHolder_ViewBinding(SmartAlbumPhotoListAdapter$TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartAlbumPhotoListAdapter$TitleViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cbCheckAll = null;
    target.tvSelect = null;
  }
}
