/*
 * Butter Knife view binding for FileDetailMainFragment. The constructor looks up each required
 * view under source and assigns it, with the expected type, to the matching fragment field; unbind
 * sets those fields back to null. findRequiredViewAsType throws if an id is missing or the view
 * has another type, and the quoted field name goes into the message. unbind can run only once: a
 * second call throws IllegalStateException because target has already been cleared.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.arcmenu.ObservableScrollView;
import com.oblefen.androidclient.R;

public class FileDetailMainFragment_ViewBinding implements Unbinder {
  private FileDetailMainFragment target;

  @UiThread
  public FileDetailMainFragment_ViewBinding(FileDetailMainFragment target, View source) {
    this.target = target;

    target.mFileAttrContainer = Utils.findRequiredViewAsType(source, R.id.file_attr_container, "field 'mFileAttrContainer'", FrameLayout.class);
    target.mTagBtn = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTagBtn'", TextView.class);
    target.mTagTopic = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mTagTopic'", TRecyclerView.class);
    target.mRemarkBtn = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'mRemarkBtn'", TextView.class);
    target.mFileRemarkContainer = Utils.findRequiredViewAsType(source, R.id.file_remark_container, "field 'mFileRemarkContainer'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.observable_scroll_view = Utils.findRequiredViewAsType(source, R.id.observable_scroll_view, "field 'observable_scroll_view'", ObservableScrollView.class);
    target.iv_go_top = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDetailMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast instead of clearing the
    // fields again.
    this.target = null;

    target.mFileAttrContainer = null;
    target.mTagBtn = null;
    target.mTagTopic = null;
    target.mRemarkBtn = null;
    target.mFileRemarkContainer = null;
    target.mRecyclerView = null;
    target.observable_scroll_view = null;
    target.iv_go_top = null;
  }
}
