/*
 * Rx Action1 holding a TogetherChildFragment and five TextViews. Each call forwards them, with the
 * incoming value, to a second static handler on TogetherChildFragment.
 */
package com.main.world.legend.fragment;

import android.widget.TextView;

import rx.functions.Action1;

public final class TogetherChildLambda2 implements Action1 {
  private final TogetherChildFragment fragment;

  private final TextView firstView;

  private final TextView secondView;

  private final TextView thirdView;

  private final TextView fourthView;

  private final TextView fifthView;

  public TogetherChildLambda2(TogetherChildFragment fragment, TextView firstView,
      TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView) {
    this.fragment = fragment;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  @Override
  public final void call(Object p0) {
    // Void has no instances, so p0 must be null; a non-null value fails the cast with
    // ClassCastException.
    TogetherChildFragment._lambda$4D_UadV7Y0TOIDPoqW2a6KCord0(this.fragment, this.firstView, this.secondView, this.thirdView, this.fourthView, this.fifthView, (Void) p0);
  }
}
