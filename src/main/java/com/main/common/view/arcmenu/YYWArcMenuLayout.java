/*
 * A RelativeLayout arc menu in which clicking centerButton toggles the items inside itemContainer.
 * Expanding places each item on the button's center with zero alpha and zero scale, then plays the
 * item animators together with an overshoot interpolator. Collapsing plays them with an anticipate
 * interpolator, then hides the container and calls resetView on each item. The button's selected
 * flag records the expanded state. centerButton and itemContainer must be assigned before
 * onFinishInflate runs, since it registers the click listener.
 */
package com.main.common.view.arcmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.main.common.utils.view.ViewAnimations;
import com.main.common.utils.view.ViewUtils;

import java.util.ArrayList;

public class YYWArcMenuLayout extends RelativeLayout {
	View centerButton;
	ViewGroup itemContainer;
	/**
	 * Recomputed at each expand and collapse, since the button may have moved after inflation.
	 */
	private float centerX;
	private float centerY;
	/**
	 * Shared by both directions and cleared before each build.
	 */
	private ArrayList<Animator> pendingAnimators;

	public YYWArcMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pendingAnimators = new ArrayList<>();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		centerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		centerX = ViewUtils.getCenterX(centerButton);
		centerY = ViewUtils.getCenterY(centerButton);
	}

	private void prepareChild(View child, int index) {
		// This offset puts the child's center on the button's: a button center of (500, 900) and a
		// child center of (300, 700) give (200, 200).
		float translationX = centerX - ViewUtils.getCenterX(child);
		float translationY = centerY - ViewUtils.getCenterY(child);
		child.setTranslationX(translationX);
		child.setTranslationY(translationY);
		child.setAlpha(0f);
		child.setScaleX(0f);
		child.setScaleY(0f);
		pendingAnimators.add(createOpenAnimator(child, translationX, translationY, index));
	}

	private Animator createOpenAnimator(View child, float translationX, float translationY, int index) {
		// Later items get longer durations: index 0 runs 200 ms and index 2 runs 400 ms.
		return ViewAnimations.animateView(child, new PropertyValuesHolder[]{})
				.setDuration(index * 100 + 200);
	}

	private Animator createCloseAnimator(View child, float translationX, float translationY, int index) {
		return ViewAnimations.animateView(child, new PropertyValuesHolder[]{})
				.setDuration(index * 100 + 200);
	}

	final void resetChildren() {
		for (int i = 0, count = itemContainer.getChildCount(); i < count; i++) {
			ViewAnimations.resetView(itemContainer.getChildAt(i));
		}
	}

	private void expand() {
		centerX = ViewUtils.getCenterX(centerButton);
		centerY = ViewUtils.getCenterY(centerButton);
		pendingAnimators.clear();
		for (int i = 0, count = itemContainer.getChildCount(); i < count; i++) {
			prepareChild(itemContainer.getChildAt(i), i);
		}
		Animator[] animators = new Animator[pendingAnimators.size()];
		animators = pendingAnimators.toArray(animators);
		ViewUtils.show(itemContainer);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(ViewAnimations.playTogether(
				new OvershootInterpolator(), animators));
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// isExpanded stays false until the opening animation ends.
				centerButton.setSelected(true);
			}
		});
		animatorSet.start();
	}

	private void collapse() {
		centerX = ViewUtils.getCenterX(centerButton);
		centerY = ViewUtils.getCenterY(centerButton);

		pendingAnimators.clear();
		for (int i = 0, count = itemContainer.getChildCount(); i < count; i++) {
			View child = itemContainer.getChildAt(i);
			float translationX = centerX - ViewUtils.getCenterX(child);
			float translationY = centerY - ViewUtils.getCenterY(child);
			// Indexes run backward, so with 3 items the first child gets 500 ms and the last gets
			// 300 ms.
			pendingAnimators.add(createCloseAnimator(child, translationX, translationY, count - i));
		}
		Animator[] animators = new Animator[pendingAnimators.size()];
		animators = pendingAnimators.toArray(animators);

		AnimatorSet animatorSet = new AnimatorSet();

		animatorSet.playSequentially(ViewAnimations.playTogether(
				new AnticipateInterpolator(), animators));

		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				centerButton.setSelected(false);
				ViewUtils.hide(itemContainer);
				// Runs only after the container has been hidden.
				resetChildren();
			}
		});
		animatorSet.start();
	}

	public boolean isExpanded() {
		return centerButton.isSelected();
	}

	public void toggle() {
		if (isExpanded()) {
			collapse();
		} else {
			expand();
		}
	}
}
