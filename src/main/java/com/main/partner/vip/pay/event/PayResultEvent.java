package com.main.partner.vip.pay.event;

import com.main.partner.vip.pay.model.PayCommunityResult;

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
     * The success argument is posted as given and is not read from the result, which may be null.
     */
    public static void postResult(PayCommunityResult result,boolean success) {
        EventBus.getDefault().post(new PayResultEvent(result,success));
    }
}
