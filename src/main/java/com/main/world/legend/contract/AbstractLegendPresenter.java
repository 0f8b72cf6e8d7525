/*
 * Forwards a presenter handed to setPresenter on to a held LegendListView when one is set, and
 * otherwise does nothing.
 */
package com.main.world.legend.contract;

public abstract class AbstractLegendPresenter implements LegendListView {
  private LegendListView presenter;

  @Override public void setPresenter(LegendPresenterBase obj) {
    attachPresenter(obj);
  }

  public void attachPresenter(LegendPresenterBase target) {
    if (presenter != null) {
      presenter.setPresenter(target);
    }
  }
}
