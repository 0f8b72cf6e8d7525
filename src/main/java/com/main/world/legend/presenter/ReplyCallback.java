/*
 * Completion action for the feed request that switches an attached view to its empty state.
 */
package com.main.world.legend.presenter;

import rx.functions.Action0;

class ReplyCallback implements Action0 {
  final LegendSearchPresenter presenter;

  ReplyCallback(LegendSearchPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call() {
    if (presenter.hasView()) {
      presenter.getView().showEmpty();
    }
  }
}
