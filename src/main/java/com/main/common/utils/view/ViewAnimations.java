/*
 * Builds property animations for views. Float holders for alpha, translation and scale are
 * combined into one ObjectAnimator for each target, and several animators can be run at once in an
 * AnimatorSet that shares one interpolator. resetView puts those properties, and rotation, back to
 * their rest values.
 */
package com.main.common.utils.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public final class ViewAnimations {

	public static void resetView(View view) {
		view.setRotationX(0);
		view.setRotationY(0);
		view.setRotation(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	public static Animator playTogether(TimeInterpolator interpolator, Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		// The set's interpolator is applied to every child animator and replaces the child's own
		// interpolator.
		animatorSet.setInterpolator(interpolator);
		animatorSet.playTogether(animators);
		return animatorSet;
	}

	public static Animator animateView(View target, PropertyValuesHolder... valuesHolders) {
		// All the holders animate together on one target, sharing a single duration and
		// interpolator.
		return ObjectAnimator.ofPropertyValuesHolder(target, valuesHolders);
	}

	public static PropertyValuesHolder alphaHolder(float... values) {
		// The property name is resolved to the View setter, here setAlpha. Given a single value,
		// the animation runs from the property's current value to that value.
		return PropertyValuesHolder.ofFloat("alpha", values);
	}

	public static PropertyValuesHolder translationXHolder(float... values) {
		return PropertyValuesHolder.ofFloat("translationX", values);
	}

	public static PropertyValuesHolder translationYHolder(float... values) {
		return PropertyValuesHolder.ofFloat("translationY", values);
	}

	public static PropertyValuesHolder scaleXHolder(float... values) {
		return PropertyValuesHolder.ofFloat("scaleX", values);
	}

	public static PropertyValuesHolder scaleYHolder(float... values) {
		return PropertyValuesHolder.ofFloat("scaleY", values);
	}

}
