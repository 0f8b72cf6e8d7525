/*
 * Binds MusicMainListFragment's annotated view fields to views in its inflated layout, and wires
 * the empty text to onEmptyBottomClick. The constructor looks up every view by id, failing on any
 * that is missing, and unbind nulls the same fields and removes the click listener. The fragment's
 * other code must not touch those fields after unbind.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.view.PressedImageView;

public class MusicMainListFragment_ViewBinding<T extends MusicMainListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View emptyTextView;

  public MusicMainListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent, and the quoted field name goes into that error
    // message.
    target.albumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'albumName'", TextView.class);
    target.musicCount = Utils.findRequiredViewAsType(source, R.id.tv_music_count, "field 'musicCount'", TextView.class);
    target.secondHeader = Utils.findRequiredView(source, R.id.ll_bottom, "field 'secondHeader'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.music_start_empty_layout = Utils.findRequiredView(source, R.id.music_start_empty_layout, "field 'music_start_empty_layout'");
    // The view is looked up once, then cast into mEmptyTv and given the click handler.
    emptyTextView = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyTv' and method 'onEmptyBottomClick'");
    target.mEmptyTv = Utils.castView(emptyTextView, R.id.empty_text, "field 'mEmptyTv'", TextView.class);
    // DebouncingOnClickListener passes clicks on to onEmptyBottomClick through doClick.
    emptyTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyBottomClick();
      }
    });
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.img, "field 'mEmptyIv'", ImageView.class);
    target.mCoverRootLayout = Utils.findRequiredView(source, R.id.cover_root_layout, "field 'mCoverRootLayout'");
    target.mCoverBackgroundIv = Utils.findRequiredViewAsType(source, R.id.zoom_view, "field 'mCoverBackgroundIv'", ImageView.class);
    target.mCoverShadow = Utils.findRequiredViewAsType(source, R.id.cover_shadow, "field 'mCoverShadow'", ImageView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverIv'", RoundedImageView.class);
    target.mPlayPauseIv = Utils.findRequiredViewAsType(source, R.id.play_pause_btn, "field 'mPlayPauseIv'", ImageView.class);
    target.mPlayModeIv = Utils.findRequiredViewAsType(source, R.id.play_mode, "field 'mPlayModeIv'", PressedImageView.class);
    target.mPlayNextIv = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'mPlayNextIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.albumName = null;
    target.musicCount = null;
    target.secondHeader = null;
    target.divider = null;
    target.autoScrollBackLayout = null;
    target.listView = null;
    target.mEmptyLayout = null;
    target.music_start_empty_layout = null;
    target.mEmptyTv = null;
    target.mEmptyIv = null;
    target.mCoverRootLayout = null;
    target.mCoverBackgroundIv = null;
    target.mCoverShadow = null;
    target.mCoverIv = null;
    target.mPlayPauseIv = null;
    target.mPlayModeIv = null;
    target.mPlayNextIv = null;

    // The listener is removed here so the view no longer holds the fragment.
    emptyTextView.setOnClickListener(null);
    emptyTextView = null;

    this.target = null;
  }
}
