/*
 * An async request that pays an existing order at a fixed URL. The constructor fills the inherited
 * parameter store with the order id, the payment method and optional group fields. Both failure
 * hooks turn the raw response into an OrderModel tagged with the payment method.
 */
package com.main.partner.vip.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.world.circle.model.CircleRenameModel;
import com.oblefen.androidclient.domain.Group;

public class OrderPaymentRequest extends AsyncResultPresenter<OrderModel> {
    private String payment;

    public OrderPaymentRequest(Context context, CircleRenameModel circleInfo, Group group, String payment) {
        super(context);
        this.payment = payment;
        // circleInfo and group must be non-null, since their getters are called without checks.
        store.putString("order_id", circleInfo.getOrderId());
        store.putString("payment", payment);
        // A null or empty group field is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(group.getCid())) {
            store.putString("info[cid]", group.getCid());
        }
        if (!TextUtils.isEmpty(group.getAreaId())) {
            // "100000" is special-cased. For example, area "100000" sends info[area_id]="", "42"
            // sends "42", and "" sends no key at all.
            if (group.getAreaId().equals("100000")) {
                store.putString("info[area_id]", "");
            } else {
                store.putString("info[area_id]", group.getAreaId());
            }
        }
        if (!TextUtils.isEmpty(group.getSid())) {
            store.putString("info[sid]", group.getSid());
        }
    }

    @Override
    public String getBaseUrl() {
        return "https://q.payment.example/mapp/?c=payment&m=dopay_money&mbl=android&create_platform=0";
    }

    @Override
    protected OrderModel errorMessage(int resultCode, String response) {
        return buildOrderModel(response);
    }

    @Override
    protected OrderModel parseFailure(int code, String response) {
        return buildOrderModel(response);
    }

    private OrderModel buildOrderModel(String response) {
        return OrderModel.build(payment, response);
    }

}
