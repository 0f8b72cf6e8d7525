/*
 * Binds MusicDetailPlayListFragment's scroll-back layout, recycler view and empty label. Clicks on
 * the tv_playList and cancel views go to onPlayListClick and onCancelClick through ButterKnife's
 * debouncing listener. unbind clears those fields and listeners and may be called only once.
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

public class MusicDetailPlayListFragment_ViewBinding<T extends MusicDetailPlayListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View playListView;

  private View cancelView;

  public MusicDetailPlayListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
    // Views that have only a click handler aren't stored in the fragment, so their lookup message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_playList, "method 'onPlayListClick'");
    playListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a repeat call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTv = null;

    playListView.setOnClickListener(null);
    playListView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
