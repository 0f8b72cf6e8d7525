/*
 * Connects a MusicDownloadingFragment to its inflated layout. The constructor looks up five views
 * by id and stores them in the fragment's fields, then attaches click listeners that call
 * onStartOrPauseAllClick and onRemoveAllClick. unbind reverses each step and may run only once.
 */
package com.main.disk.music.musicv2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadingFragment_ViewBinding<T extends MusicDownloadingFragment> implements Unbinder {
  protected T target;

  private View viewStartOrPauseBtn;

  private View viewClearBtn;

  public MusicDownloadingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the layout, so every listed view
    // must exist there.
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
    target.mStartPauseTv = Utils.findRequiredViewAsType(source, R.id.start_or_pause_text, "field 'mStartPauseTv'", TextView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_or_pause_btn, "method 'onStartOrPauseAllClick'");
    viewStartOrPauseBtn = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartOrPauseAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onRemoveAllClick'");
    viewClearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderLayout = null;
    target.mStartPauseTv = null;
    target.autoScrollBackLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTv = null;

    // The button views are kept in fields only so their listeners can be removed here.
    viewStartOrPauseBtn.setOnClickListener(null);
    viewStartOrPauseBtn = null;
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;

    this.target = null;
  }
}
