/*
 * Contract for the lifetime screen's presenter. It binds a LifetimeView through PresenterView and
 * takes each parsed response type through its own load or unload call, plus a title string.
 */
package com.main.life.lifetime.contract;

import com.main.common.component.base.PresenterView;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.model.SearchResult;

public interface LifetimePresenter extends PresenterView<LifetimeView> {
  void unloadBase(LifetimeDataBase e);

  void loadBase(LifetimeDataBase data);

  void loadDetail(SearchResult data);

  void loadList(LifetimeListData data);

  void loadData(LifeListData data);

  void showTitle(String title);
}
