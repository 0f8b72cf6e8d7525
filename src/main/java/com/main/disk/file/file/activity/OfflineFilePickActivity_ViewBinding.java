/*
 * Binds the six views of OfflineFilePickActivity from a root view and clears them again. Each
 * lookup uses findRequiredViewAsType, which throws at bind time when an id is missing or its view
 * is not of the named class. That way the click setup in resetToolbarFocus and the list adapter
 * work on non-null fields. unbind clears the target reference before nulling the fields, so a
 * second call finds null and throws IllegalStateException.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OfflineFilePickActivity_ViewBinding implements Unbinder {
  private OfflineFilePickActivity target;

  @UiThread
  public OfflineFilePickActivity_ViewBinding(OfflineFilePickActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.action_mode_close_button, "field 'ivBack'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.btnPick = Utils.findRequiredViewAsType(source, R.id.btn_pick, "field 'btnPick'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineFilePickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.btnPick = null;
    target.mListView = null;
  }
}
