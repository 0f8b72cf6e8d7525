/*
 * Error action for the coupon feed request that LegendSearchPresenter.loadFeed subscribes, turning
 * server-side failures into view errors.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.ResultException;
import com.main.world.legend.model.CouponListModel;
import rx.functions.Action1;

class ErrorCallback implements Action1 {
  final LegendSearchPresenter presenter;

  ErrorCallback(LegendSearchPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The raw Action1 passes an Object, and the cast assumes the error channel only ever delivers
   * Throwables.
   */
  @Override public void call(Object data) {
    onError((Throwable) data);
  }

  public void onError(final Throwable throwable) {
    // Only a failure that unwraps to a CouponListModel reaches the view, with that model's code
    // and message; any other error produces no view call. hasView is checked because the presenter
    // holds its view weakly.
    Object obj = ResultException.unwrap(throwable);
    if (obj != null && obj instanceof CouponListModel) {
      CouponListModel data = (CouponListModel) obj;
      if (presenter.hasView()) {
        presenter.getView().showError(data.getCode(), data.getMessage());
      }
    }
  }
}
