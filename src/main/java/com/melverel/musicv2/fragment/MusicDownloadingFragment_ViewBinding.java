/*
 * Connects MusicDownloadingFragment's fields and click handlers to the views of its inflated
 * layout, following ButterKnife's binding scheme. The constructor looks up each required view by
 * id and assigns it to the target's fields, then attaches debouncing click listeners that call
 * onStartOrPauseAllClick and onRemoveAllClick. unbind undoes all of this, and a second call
 * throws.
 */
package com.melverel.musicv2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class MusicDownloadingFragment_ViewBinding<T extends MusicDownloadingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View startOrPauseView;

  private View clearView;

  public MusicDownloadingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the error
    // message.
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
    target.mStartPauseTv = Utils.findRequiredViewAsType(source, R.id.start_or_pause_text, "field 'mStartPauseTv'", TextView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_or_pause_btn, "method 'onStartOrPauseAllClick'");
    startOrPauseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap triggers a single
    // start-all or stop-all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartOrPauseAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onRemoveAllClick'");
    clearView = view;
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
    // A null target means unbind already ran, so a second call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderLayout = null;
    target.mStartPauseTv = null;
    target.autoScrollBackLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTv = null;

    // Listeners are removed before the references are dropped, so a click after unbind cannot call
    // back into the fragment.
    startOrPauseView.setOnClickListener(null);
    startOrPauseView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
