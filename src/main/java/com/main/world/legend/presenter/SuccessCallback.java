/*
 * Delivers each coupon page from the feed request to an attached view, using the refresh flag
 * fixed when loadFeed built this callback.
 */
package com.main.world.legend.presenter;

import com.main.world.legend.model.CouponListModel;
import rx.functions.Action1;

class SuccessCallback implements Action1 {
  final LegendSearchPresenter presenter;
  final boolean refresh;

  SuccessCallback(LegendSearchPresenter presenter, boolean refresh) {
    this.presenter = presenter;
    this.refresh = refresh;
  }

  /**
   * The raw Action1 passes an Object, and the cast assumes the feed only emits CouponListModel.
   */
  @Override public void call(Object data) {
    onSuccess((CouponListModel) data);
  }

  public void onSuccess(CouponListModel data) {
    if (presenter.hasView()) {
      presenter.getView().showResult(data, refresh);
    }
  }
}
