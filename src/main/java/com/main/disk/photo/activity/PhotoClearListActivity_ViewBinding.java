/*
 * Binds the pinned-header list, the empty-state view and the clear button of the photo list screen
 * onto the activity's fields, and nulls them again on unbind. The empty view is looked up as a
 * plain View with no type check, and a second unbind throws.
 */
package com.main.disk.photo.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.oblefen.androidclient.R;

public class PhotoClearListActivity_ViewBinding implements Unbinder {
  private PhotoClearListActivity target;

  public PhotoClearListActivity_ViewBinding(PhotoClearListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field "
        + "'mListView'", PinnedHeaderListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.common_error_view, "field "
        + "'emptyView'");
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'",
        Button.class);
  }

  @Override
  public void unbind() {
    PhotoClearListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
    target.btnClear = null;
  }
}
