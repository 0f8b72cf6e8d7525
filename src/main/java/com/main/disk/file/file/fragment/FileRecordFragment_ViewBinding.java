/*
 * Butter Knife binding for FileRecordFragment. It assigns the view pager, list, more button and
 * menu bar fields, and attaches debounced click listeners that call onMoreClick and onBackClick on
 * the fragment. The two clicked views are kept in fields so that unbind can remove their
 * listeners. unbind nulls the bound fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.disk.file.uidisk.view.DiskViewPager;
import com.oblefen.androidclient.R;

public class FileRecordFragment_ViewBinding implements Unbinder {
  private FileRecordFragment target;

  private View ivMoreView;

  private View ivBackView;

  @UiThread
  public FileRecordFragment_ViewBinding(final FileRecordFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main_list, "field 'viewPager'", DiskViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // A debouncing listener, so quick repeated taps do not run onMoreClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.ll_menu_bar, "field 'rlBar'", RelativeLayout.class);
    // The back button has a click handler but no field on the fragment, so it is kept only in
    // ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mRecyclerView = null;
    target.ivMore = null;
    target.rlBar = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
