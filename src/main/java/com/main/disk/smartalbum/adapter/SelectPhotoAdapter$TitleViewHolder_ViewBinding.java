/*
 * Binds the date text view of one title row in the photo selection list onto its holder and nulls
 * it on unbind; the lookup fails if the row lacks that id, and unbinding twice throws.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SelectPhotoAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoAdapter.TitleViewHolder target;

  public SelectPhotoAdapter$TitleViewHolder_ViewBinding(SelectPhotoAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
        TextView.class);
  }

  @Override
  public void unbind() {
    SelectPhotoAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
