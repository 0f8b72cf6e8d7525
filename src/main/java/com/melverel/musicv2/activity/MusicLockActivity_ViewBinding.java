/*
 * Connects MusicLockActivity's fields to views in the source layout for ButterKnife. The
 * constructor looks up each required view and writes it into the target. Five of the views also
 * get debounced click listeners that call the matching @OnClick method. unbind nulls every field,
 * detaches those listeners and clears target, so a second unbind throws.
 */
package com.melverel.musicv2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.music.LrcView;

public class MusicLockActivity_ViewBinding<T extends MusicLockActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views so that unbind can remove their listeners after the
   * target's own fields are nulled.
   */
  private View view2131624801;

  private View view2131624803;

  private View view2131624802;

  private View view2131624800;

  private View view2131624804;

  public MusicLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view is needed both for the
    // field and for the listener; the description string names both in error messages.
    view = Utils.findRequiredView(source, R.id.music_detail_control_prev, "field 'mPrevIv' and method 'onPrevClick'");
    target.mPrevIv = Utils.castView(view, R.id.music_detail_control_prev, "field 'mPrevIv'", ImageView.class);
    view2131624801 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another, so a
    // rapid double tap triggers onPrevClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_next, "field 'mNextIv' and method 'onNextClick'");
    target.mNextIv = Utils.castView(view, R.id.music_detail_control_next, "field 'mNextIv'", ImageView.class);
    view2131624803 = view;
    // Calls onNextClick through the same debounced listener as the previous button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_play, "field 'mPlayIv' and method 'onPlayClick'");
    target.mPlayIv = Utils.castView(view, R.id.music_detail_control_play, "field 'mPlayIv'", ImageView.class);
    view2131624802 = view;
    // Calls onPlayClick through a debounced listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_play_mode, "field 'mPlayModeIv' and method 'onPlayModeClick'");
    target.mPlayModeIv = Utils.castView(view, R.id.music_detail_control_play_mode, "field 'mPlayModeIv'", ImageView.class);
    view2131624800 = view;
    // Calls onPlayModeClick through a debounced listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeClick();
      }
    });
    // Views with no click handler need only the combined find-and-cast call.
    target.ivLockBackground = Utils.findRequiredViewAsType(source, R.id.lock_background, "field 'ivLockBackground'", ImageView.class);
    target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'tvLockTime'", TextView.class);
    target.tvLockDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'tvLockDate'", TextView.class);
    target.tvLocalMusicName = Utils.findRequiredViewAsType(source, R.id.lock_music_name, "field 'tvLocalMusicName'", TextView.class);
    target.tvLockMusicArtsit = Utils.findRequiredViewAsType(source, R.id.lock_music_artsit, "field 'tvLockMusicArtsit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_detail_fav, "field 'ivMusicDetailFav' and method 'onMusicDetailFav'");
    target.ivMusicDetailFav = Utils.castView(view, R.id.music_detail_fav, "field 'ivMusicDetailFav'", ImageView.class);
    view2131624804 = view;
    // Debounced taps reach onMusicDetailFav, which the activity also guards with setClickable
    // during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicDetailFav();
      }
    });
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcView.class);
    target.rlLockRoot = Utils.findRequiredViewAsType(source, R.id.lock_root, "field 'rlLockRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, activity code such as updateClock sees null views and stops.
    target.mPrevIv = null;
    target.mNextIv = null;
    target.mPlayIv = null;
    target.mPlayModeIv = null;
    target.ivLockBackground = null;
    target.tvLockTime = null;
    target.tvLockDate = null;
    target.tvLocalMusicName = null;
    target.tvLockMusicArtsit = null;
    target.ivMusicDetailFav = null;
    target.lrcView = null;
    target.rlLockRoot = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the target.
    view2131624801.setOnClickListener(null);
    view2131624801 = null;
    view2131624803.setOnClickListener(null);
    view2131624803 = null;
    view2131624802.setOnClickListener(null);
    view2131624802 = null;
    view2131624800.setOnClickListener(null);
    view2131624800 = null;
    view2131624804.setOnClickListener(null);
    view2131624804 = null;

    // Clearing target last makes the null check at the top of unbind catch any later call.
    this.target = null;
  }
}
