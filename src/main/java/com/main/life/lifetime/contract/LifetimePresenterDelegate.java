/*
 * Forwards every LifetimePresenter call to a wrapped presenter held in a package-visible field.
 * While that field is null, each call returns without doing anything, so callers can use the
 * delegate before a real presenter is attached.
 */
package com.main.life.lifetime.contract;

import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.model.SearchResult;

public class LifetimePresenterDelegate implements LifetimePresenter {
  /**
   * Wrapped target for all calls. It is left null by the shown code, and each method checks it
   * before forwarding.
   */
  LifetimePresenter presenter;

  /**
   * Binding a view through the PresenterView contract takes the same path as setView, so both
   * entry points behave alike.
   */
  @Override public void setPresenter(LifetimeView o) {
    setView(o);
  }

  /**
   * Hands the view to the wrapped presenter's setPresenter. If no presenter is attached yet, the
   * view is dropped and is not stored here.
   */
  public void setView(LifetimeView o) {
    if (presenter != null) presenter.setPresenter(o);
  }

  @Override public void loadData(LifeListData data) {
    if (presenter != null) presenter.loadData(data);
  }

  @Override public void loadList(LifetimeListData data) {
    if (presenter != null) presenter.loadList(data);
  }

  @Override public void showTitle(String data) {
    if (presenter != null) presenter.showTitle(data);
  }

  @Override public void loadDetail(SearchResult data) {
    if (presenter != null) presenter.loadDetail(data);
  }

  @Override public void loadBase(LifetimeDataBase data) {
    if (presenter != null) presenter.loadBase(data);
  }

  @Override public void unloadBase(LifetimeDataBase data) {
    if (presenter != null) presenter.unloadBase(data);
  }
}
