/*
 * Sends a renewal add or delete order as a POST to a fixed url, with the user id, product and
 * payment in the request store. It then builds an OrderModel tagged with the payment, from either
 * the reply or the failure text.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.AccountManager2;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.oblefen.androidclient.R;

import java.io.IOException;

public final class RenewalOrderRequest extends RxRequestPresenter {
    @Override
    public String getBaseUrl() {
        return "https://vip.vendor.example/?ac=renewal";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    /**
     * 解析信息
     */
    protected OrderModel parseRenewalOrder(int code, String responseString) {
        OrderModel model = OrderModel.build(mPayment, responseString);
        return model;
    }

    /**
     * 失败构建
     */
    protected OrderModel buildRenewalOrderError(int code, String errorMessage) {
        OrderModel model = new OrderModel();
        try {
            // The failure text is first tried as an order reply. If build throws, the empty model
            // from above is kept and only a message is set.
            model = OrderModel.build(mPayment, errorMessage);
        } catch (Exception e) {
            // An IOException gets the network message; any other exception gets the order-failure
            // message.
            if (e instanceof IOException) {
                model.setMessage(context.getString(R.string.network_exception_message));
            } else {
                model.setMessage(context.getString(R.string.pay_get_order_fail));
            }
        }
        return model;
    }


    @Override
    public Object errorMessage(int code, String response) {
        return this.parseRenewalOrder(code, response);
    }


    @Override
    public Object parseFailure(int code, String response) {
        return this.buildRenewalOrderError(code, response);
    }

    public RenewalOrderRequest(Context context, String productId,String renewalId,String payment,boolean isAddRenewal, int first_recharge) {
        super(context);
        this.mPayment = payment;
        this.url = getBaseUrl();
        this.useEncryption = false;
        // The user id is read when the request is built, not when it is sent.
        this.store.put("user_id", AccountManager2.getUserId());
        this.store.put("c", productId);
        this.store.put("payment", payment);
        this.store.put("mbl", "android");
        this.store.put("bus_type", 1);
        // Add sends renewal_type=add and first_recharge. Delete sends renewal_id and
        // renewal_type=delete and leaves first_recharge out; for example, false with id "r1" sends
        // renewal_id=r1 and renewal_type=delete.
        if(isAddRenewal) {
            this.store.put("renewal_type", "add");
            this.store.put("first_recharge", first_recharge);
        }else{
            this.store.put("renewal_id", renewalId);
            this.store.put("renewal_type", "delete");//删除
        }
    }

    private final String mPayment;
    private final String url;
}
