/*
 * Binds the two cover views of MusicDetailPagerFragmentV2 to its fields and routes taps on either
 * one to onCoverClick through debouncing click listeners; unbind clears the fields and the
 * listeners again.
 */
package com.melverel.musicv2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.circleimage.CircleImageView;

public class MusicDetailPagerFragmentV2_ViewBinding<T extends MusicDetailPagerFragmentV2> implements Unbinder {

	protected T target;

	private View animateCoverView, transparentCoverView;

	public MusicDetailPagerFragmentV2_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the quoted field and method names if the layout lacks the
		// id. The view is kept so that unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
		target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
		animateCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onCoverClick();
			}
		});

		view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
		target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
		transparentCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onCoverClick();
			}
		});
	}

	@Override
	public void unbind() {
		// A second unbind finds target null and throws; otherwise the fields, listeners and view
		// references are cleared.
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.animateImage = null;
		target.transparentCover = null;

		animateCoverView.setOnClickListener(null);
		animateCoverView = null;
		transparentCoverView.setOnClickListener(null);
		transparentCoverView = null;

		this.target = null;
	}

}
