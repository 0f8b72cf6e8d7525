/*
 * Rx Action1 that captures a TogetherChildFragment and six TextViews. On each call it forwards all
 * of them, with the incoming value, to a static handler on TogetherChildFragment that takes six
 * views.
 */
package com.main.world.legend.fragment;

import android.widget.TextView;

import rx.functions.Action1;

public final class TogetherChildLambda3 implements Action1 {
  private final TogetherChildFragment fragment;

  private final TextView firstView;

  private final TextView secondView;

  private final TextView thirdView;

  private final TextView fourthView;

  private final TextView fifthView;

  private final TextView sixthView;

  public TogetherChildLambda3(TogetherChildFragment fragment, TextView firstView,
      TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView,
      TextView sixthView) {
    this.fragment = fragment;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
  }

  @Override
  public final void call(Object p0) {
    // The cast to Void only accepts null, because Void cannot be instantiated; any other emitted
    // object throws ClassCastException.
    TogetherChildFragment._lambda$orUHAZnCFJIz0Lr64OXSrEa3N9w(this.fragment, this.firstView, this.secondView, this.thirdView, this.fourthView, this.fifthView, this.sixthView, (Void) p0);
  }
}
