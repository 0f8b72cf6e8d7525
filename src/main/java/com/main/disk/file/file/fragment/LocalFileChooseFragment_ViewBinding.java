/*
 * Connects a LocalFileChooseFragment to the views of an already inflated layout, and later
 * releases them. The constructor looks up each view by id under the given root and stores it in a
 * field of the target. It must therefore run after the layout exists and before the fragment reads
 * those fields. unbind drops the target and nulls every field the constructor set, and it may be
 * called only once per binding.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class LocalFileChooseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private LocalFileChooseFragment target;

  @UiThread
  public LocalFileChooseFragment_ViewBinding(LocalFileChooseFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // source. Typed lookups also throw if the view has another class.
    target.mListView =
        Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.tvSelectDir =
        Utils.findRequiredViewAsType(source, R.id.tv_select_dir, "field 'tvSelectDir'",
            TextView.class);
    target.tvUpload =
        Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", RoundedButton.class);
    target.llBottom =
        Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // These two lookups only require the view to exist and apply no type check.
    target.clSelectDir =
        Utils.findRequiredView(source, R.id.cl_select_dir, "field 'clSelectDir'");
    target.emptyView =
        Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.pathInfo =
        Utils.findRequiredViewAsType(source, R.id.header_info, "field 'pathInfo'", TextView.class);
    target.llTitle =
        Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'bar'", Toolbar.class);
    target.tvFile =
        Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    target.ivArrow =
        Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind throw instead of
    // repeating the work.
    this.target = null;

    target.mListView = null;
    target.tvSelectDir = null;
    target.tvUpload = null;
    target.llBottom = null;
    target.clSelectDir = null;
    target.emptyView = null;
    target.pathInfo = null;
    target.llTitle = null;
    target.bar = null;
    target.tvFile = null;
    target.ivArrow = null;
    target.mRecyclerView = null;
  }
}
