/*
 * Connects the equity presenter to EquityOrderDetailActivity. A presenter given to setPresenter or
 * bindPresenter is stored in the activity's presenter field, a loaded order goes to
 * showOrderDetail, and an error shows only its message as a toast, ignoring the code.
 */
package com.main.world.equity.activity;

import com.main.common.utils.ToastUtils;
import com.main.world.equity.bean.OrderDetailModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityViewStub;

class EquityOrderDetailCallback extends EquityViewStub {
    final EquityOrderDetailActivity activity;

    EquityOrderDetailCallback(EquityOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(EquityPresenter p) {
        bindPresenter((EquityPresenter) p);
    }

    @Override
    public void showOrderDetail(OrderDetailModel model) {
        this.activity.showOrderDetail(model);
    }

    @Override
    public void bindPresenter(EquityPresenter p) {
        this.activity.presenter = p;
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(this.activity, msg, 2);
    }
}
