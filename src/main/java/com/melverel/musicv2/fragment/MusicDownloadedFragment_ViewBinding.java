/*
 * Binds MusicDownloadedFragment's view fields to the views with matching ids in source and
 * attaches debounced click listeners that call onPlayAllClick and onManageClick. The lookups throw
 * when a required view is missing, and unbind clears every field and listener so that the fragment
 * stops holding views.
 */
package com.melverel.musicv2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class MusicDownloadedFragment_ViewBinding<T extends MusicDownloadedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the header view later.
   */
  private View music_play_manage_root_layout;

  private View music_manage;

  public MusicDownloadedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_play_manage_root_layout, "field 'mHeaderLayout' and method 'onPlayAllClick'");
    target.mHeaderLayout = view;
    music_play_manage_root_layout = view;
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so play-all
    // is not triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayAllClick();
      }
    });
    target.mTotalCountIv = Utils.findRequiredViewAsType(source, R.id.count, "field 'mTotalCountIv'", TextView.class);
    target.mPlayPauseIv = Utils.findRequiredViewAsType(source, R.id.play_pause_btn, "field 'mPlayPauseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.music_manage, "method 'onManageClick'");
    music_manage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.autoScrollBackLayout = null;
    target.mEmptyTv = null;
    target.mHeaderLayout = null;
    target.mTotalCountIv = null;
    target.mPlayPauseIv = null;

    music_play_manage_root_layout.setOnClickListener(null);
    music_play_manage_root_layout = null;

    music_manage.setOnClickListener(null);
    music_manage = null;

    this.target = null;
  }
}
