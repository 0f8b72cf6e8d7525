/*
 * Fills and clears the four view fields of a type dialog row holder. The clickable area is looked
 * up as a plain View with no cast, while the title, arrow and child list are cast to their types.
 * Any missing id fails with an error naming the field.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoTypeDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoTypeDialogAdapter$ViewHolder target;

  @UiThread
  public PhotoTypeDialogAdapter$ViewHolder_ViewBinding(PhotoTypeDialogAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.layout_type_name_click = Utils.findRequiredView(source, R.id.layout_type_name_click, "field 'layout_type_name_click'");
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTypeDialogAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind works once: the target is dropped first, so a second call throws
    // IllegalStateException.
    this.target = null;

    target.layout_type_name_click = null;
    target.tv_type_name = null;
    target.iv_arrow = null;
    target.recycler_view = null;
  }
}
