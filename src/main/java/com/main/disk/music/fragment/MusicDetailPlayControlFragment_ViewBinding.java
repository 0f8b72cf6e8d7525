/*
 * Connects the views of a play-control layout to the fields of MusicDetailPlayControlFragment and
 * routes clicks on play, previous and next to its handler methods. The constructor looks up each
 * view by id under the source view and assigns it. unbind later clears those fields and detaches
 * the listeners. unbind works once per binding; a second call throws IllegalStateException.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.disk.music.view.PressedImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPlayControlFragment_ViewBinding implements Unbinder {
	private MusicDetailPlayControlFragment target;

	/**
	 * Kept only so unbind can remove the listeners; prev and next have no field on the target.
	 */
	private View viewPlay;
	private View viewPrev;
	private View viewNext;

	@UiThread
	public MusicDetailPlayControlFragment_ViewBinding(final MusicDetailPlayControlFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted text names the member in that error message.
		target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
		target.tvMusicPlayCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_music_play_current_time, "field 'tvMusicPlayCurrentTime'", TextView.class);
		target.tvMusicPlayTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_music_play_total_time, "field 'tvMusicPlayTotalTime'", TextView.class);
		target.ivMusicControlMode = Utils.findRequiredViewAsType(source, R.id.iv_music_control_mode, "field 'ivMusicControlMode'", PressedImageView.class);
		// The play view serves as both a field and a click source, so it is found once and its
		// type is checked separately with castView.
		view = Utils.findRequiredView(source, R.id.iv_music_control_play, "field 'ivMusicControlPlay' and method 'onPlayClick'");
		target.ivMusicControlPlay = Utils.castView(view, R.id.iv_music_control_play, "field 'ivMusicControlPlay'", PressedImageView.class);
		viewPlay = view;
		// DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not
		// run onPlayClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPlayClick();
			}
		});
		target.ivMusicControlList = Utils.findRequiredViewAsType(source, R.id.iv_music_control_list, "field 'ivMusicControlList'", PressedImageView.class);
		view = Utils.findRequiredView(source, R.id.iv_music_control_prev, "method 'onPrevClick'");
		viewPrev = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPrevClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_music_control_next, "method 'onNextClick'");
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNextClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MusicDetailPlayControlFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind fail at the check above.
		this.target = null;

		target.sbProgress = null;
		target.tvMusicPlayCurrentTime = null;
		target.tvMusicPlayTotalTime = null;
		target.ivMusicControlMode = null;
		target.ivMusicControlPlay = null;
		target.ivMusicControlList = null;

		// The listeners capture target, so removing them stops these views from holding the
		// fragment.
		viewPlay.setOnClickListener(null);
		viewPlay = null;
		viewPrev.setOnClickListener(null);
		viewPrev = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
	}
}
