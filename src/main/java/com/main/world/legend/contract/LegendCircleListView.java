/*
 * View callbacks for a circle list: an error code with its text, a loaded item list, an empty
 * state and a loading state.
 */
package com.main.world.legend.contract;

import com.main.world.circle.mvp.view.MvpView;
import com.oblefen.androidclient.UI.model.ItemListModel;

public interface LegendCircleListView extends MvpView<LegendCircleView> {
  void showError(int code, String text);

  void showResult(ItemListModel data);

  void showEmpty();

  void showLoading();

}
