package com.main.partner.vip.pay.event;

import com.main.partner.vip.pay.model.PayCommunityResult;
import com.main.partner.vip.pay.model.PayOrderInfo;

import de.greenrobot.event.EventBus;

/**
 * Event carrying the outcome of a community payment and a success flag kept apart from the
 * result's own flag.
 */
public class PayResultEvent {
    private PayCommunityResult result=null;
    private boolean success = false;//是否支付成功

    public PayResultEvent(PayCommunityResult result,boolean success) {
        this.result=result;
        this.success=success;
    }

    public PayCommunityResult getResult() {
        return result;
    }

    public boolean getSuccess(){
        return success;
    }

    /**
     * The paid order, or null when no result or no order came back. Its order id holds the gid of
     * the circle the payment was for.
     */
    public PayOrderInfo getOrder() {
        return result == null ? null : result.getOrderInfo();
    }

    /**
     * The flag the pay screen posts is its rename (edit name) mode.
     */
    public boolean isRename() {
        return success;
    }

    /**
     * The success argument is posted as given and is not read from the result, which may be null.
     */
    public static void postResult(PayCommunityResult result,boolean success) {
        EventBus.getDefault().post(new PayResultEvent(result,success));
    }
}
