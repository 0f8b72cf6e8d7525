/*
 * Connects MusicDetailPlayControlFragment to its inflated view. The constructor looks up each
 * required view, stores it in the fragment's fields, and sends clicks on the three control buttons
 * to onPrevClick, onNextClick and onPlayClick through ButterKnife's debouncing listener. unbind
 * reverses this by nulling the fields and detaching the click listeners.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPlayControlFragment_ViewBinding<T extends MusicDetailPlayControlFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can still reach them and remove their listeners after
   * the target fields are cleared.
   */
  private View prevView;

  private View nextView;

  private View playView;

  public MusicDetailPlayControlFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.music_detail_control_prev, "field 'mPrevIv' and method 'onPrevClick'");
    target.mPrevIv = Utils.castView(view, R.id.music_detail_control_prev, "field 'mPrevIv'", ImageView.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_next, "field 'mNextIv' and method 'onNextClick'");
    target.mNextIv = Utils.castView(view, R.id.music_detail_control_next, "field 'mNextIv'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_detail_control_play, "field 'mPlayIv' and method 'onPlayClick'");
    target.mPlayIv = Utils.castView(view, R.id.music_detail_control_play, "field 'mPlayIv'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    // The seek bar and time labels need only a typed lookup, with no listeners attached here.
    target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.music_detail_play_seek_bar, "field 'mPlaySeekBar'", SeekBar.class);
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.music_detail_play_current_time, "field 'mCurrentTimeTv'", TextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.music_detail_play_total_time, "field 'mTotalTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrevIv = null;
    target.mNextIv = null;
    target.mPlayIv = null;
    target.mPlaySeekBar = null;
    target.mCurrentTimeTv = null;
    target.mTotalTimeTv = null;

    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playView.setOnClickListener(null);
    playView = null;

    this.target = null;
  }
}
