/*
 * View driven by LegendSearchPresenter: it shows an empty state, an error code with text, or a
 * coupon list page flagged as a refresh or not.
 */
package com.main.world.legend.contract;

import com.main.common.component.base.PresenterView;
import com.main.world.legend.model.CouponListModel;

public interface LegendListView extends PresenterView<LegendPresenterBase> {

  void showEmpty();

  void showError(int code, String text);

  void showResult(CouponListModel data, boolean refresh);

}
