package com.oblefen.androidclient.uidisk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Fills the menu row holder's icon and text views by id; both are required in item_of_file_more.
 */
public class FileMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding<T extends FileMoreDialog.FileMoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FileMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
    target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShowImage = null;
    target.tvShowContent = null;

    this.target = null;
  }
}
