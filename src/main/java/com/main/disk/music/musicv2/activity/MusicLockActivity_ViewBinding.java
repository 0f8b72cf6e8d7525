/*
 * Wires the lock screen's views into the activity's fields and its five buttons to their click
 * methods, then undoes both in unbind. Each clickable view is found once, cast into its field,
 * kept in a private field and given a listener. The plain views are found and typed in one call.
 * After unbind the target's views are null, and the activity's updateClockText checks for that to
 * stop its clock.
 */
package com.main.disk.music.musicv2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverel.music.LrcView;
import com.oblefen.androidclient.R;

public class MusicLockActivity_ViewBinding<T extends MusicLockActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept so unbind can remove their listeners. The listeners hold the
   * target, so leaving them set would keep the activity reachable.
   */
  private View prevView;

  private View nextView;

  private View playView;

  private View playModeView;

  private View favView;

  public MusicLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view backs both a field and a click method, so it is fetched with findRequiredView,
    // whose message names both, and then cast separately. A missing or wrongly typed view throws.
    view = Utils.findRequiredView(source, R.id.music_detail_control_prev, "field 'mPrevIv' and method 'onPrevClick'");
    target.mPrevIv = Utils.castView(view, R.id.music_detail_control_prev, "field 'mPrevIv'", ImageView.class);
    prevView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap calls
    // onPrevClick once; the other four buttons are set up the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_next, "field 'mNextIv' and method 'onNextClick'");
    target.mNextIv = Utils.castView(view, R.id.music_detail_control_next, "field 'mNextIv'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_play, "field 'mPlayIv' and method 'onPlayClick'");
    target.mPlayIv = Utils.castView(view, R.id.music_detail_control_play, "field 'mPlayIv'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_play_mode, "field 'mPlayModeIv' and method 'onPlayModeClick'");
    target.mPlayModeIv = Utils.castView(view, R.id.music_detail_control_play_mode, "field 'mPlayModeIv'", ImageView.class);
    playModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeClick();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.ivLockBackground = Utils.findRequiredViewAsType(source, R.id.lock_background, "field 'ivLockBackground'", ImageView.class);
    target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'tvLockTime'", TextView.class);
    target.tvLockDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'tvLockDate'", TextView.class);
    target.tvLocalMusicName = Utils.findRequiredViewAsType(source, R.id.lock_music_name, "field 'tvLocalMusicName'", TextView.class);
    target.tvLockMusicArtsit = Utils.findRequiredViewAsType(source, R.id.lock_music_artsit, "field 'tvLockMusicArtsit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_detail_fav, "field 'ivMusicDetailFav' and method 'onMusicDetailFav'");
    target.ivMusicDetailFav = Utils.castView(view, R.id.music_detail_fav, "field 'ivMusicDetailFav'", ImageView.class);
    favView = view;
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
    // Clearing twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // cleared target.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playView.setOnClickListener(null);
    playView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    favView.setOnClickListener(null);
    favView = null;

    this.target = null;
  }
}
