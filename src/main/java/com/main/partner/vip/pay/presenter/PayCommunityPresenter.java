/*
 * Starts the pay-community network calls and routes each reply to the matching view callback on
 * the attached host. Each public method builds a request with the app context, registers one of
 * the private handlers as its callback and sends it as a POST. Each handler fetches the host with
 * getPresenterAs, casts it to one view interface, and drops the reply when no host is returned.
 * The host therefore has to implement every view interface whose handler can run, or the cast
 * throws.
 */
package com.main.partner.vip.pay.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.partner.vip.pay.model.PayCommunityResult;
import com.main.partner.vip.pay.view.PayCommunityOrderView;
import com.main.partner.vip.pay.view.PayCommunityQueryView;
import com.main.partner.vip.pay.view.PayCommunityResultView;
import com.main.partner.vip.pay.view.PayCommunitySignView;
import com.main.partner.vip.pay.request.OrderPaymentRequest;
import com.main.partner.vip.pay.request.PayRequest;
import com.main.partner.vip.pay.request.PayResultRequest;
import com.main.partner.vip.pay.request.PrepayRequest;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.world.circle.model.CircleRenameModel;
import com.oblefen.androidclient.domain.Group;

public class PayCommunityPresenter extends WeakPresenterHost<PresenterContextOwner> {

    public void submitRename(CircleRenameModel val, Group group, String orderId) {
        OrderPaymentRequest submitOrderModel = new OrderPaymentRequest(getAppContext(), val, group, orderId);
        submitOrderModel.setCallback(this::handleRenameResult);
        submitOrderModel.request(HttpMethod.Post);
    }


    /**
     * Success needs both a non-null reply and isState() true; the failure callback gets either
     * null or a reply whose state is false.
     */
    private void handleRenameResult(OrderModel response) {
        PayCommunityOrderView payCommunityOrderView = (PayCommunityOrderView) getPresenterAs();
        if (payCommunityOrderView == null) {
            return;
        }
        if (response != null && response.isState()) {
            payCommunityOrderView.checkPayCommunitySucc(response);
        } else {
            payCommunityOrderView.checkPayCommunityFail(response);
        }
    }

    /**
     * Uses the same PrepayRequest as verifyPayResult but without an attest order id; both replies
     * end in the same PayCommunityResultView callbacks.
     */
    public void queryPayResult(String orderId, String userId) {
        PrepayRequest prepay = new PrepayRequest(getAppContext(), orderId, userId);
        prepay.setCallback(this::handleQueryResult);
        prepay.request(HttpMethod.Post);
    }

    private void handleQueryResult(String response) {
        PayCommunityResultView payCommunityResultView = (PayCommunityResultView) getPresenterAs();
        if (payCommunityResultView == null) {
            return;
        }
        // Only null counts as failure, so checkPayCommunityResultFail is always called with null.
        if (response != null) {
            payCommunityResultView.checkPayCommunityResultSucc(response);
        } else {
            payCommunityResultView.checkPayCommunityResultFail(response);
        }
    }

    public void verifyPayResult(String orderId, String userId, String attestOrderId) {
        PrepayRequest prepay = new PrepayRequest(getAppContext(), orderId, userId, attestOrderId);
        prepay.setCallback(this::handleVerifyResult);
        prepay.request(HttpMethod.Post);
    }

    private void handleVerifyResult(String response) {
        PayCommunityResultView payCommunityResultView = (PayCommunityResultView) getPresenterAs();
        if (payCommunityResultView == null) {
            return;
        }
        if (response != null) {
            payCommunityResultView.checkPayCommunityResultSucc(response);
        } else {
            payCommunityResultView.checkPayCommunityResultFail(response);
        }
    }

    /**
     * orderId is the only input here; the reply arrives already parsed as a PayCommunityResult.
     */
    public void queryPayState(String orderId) {
        PayResultRequest resultRequest = new PayResultRequest(getAppContext(), orderId);
        resultRequest.setCallback(this::handleQueryPayState);
        resultRequest.request(HttpMethod.Post);
    }

    private void handleQueryPayState(PayCommunityResult response) {
        PayCommunityQueryView queryPayCommunityResultView = (PayCommunityQueryView) getPresenterAs();
        if (queryPayCommunityResultView == null) {
            return;
        }
        // Null is the only failure case, so the failure callback always receives null.
        if (response != null) {
            queryPayCommunityResultView.checkQueryPayCommunityResultSucc(response);
        } else {
            queryPayCommunityResultView.checkQueryPayCommunityResultFail(response);
        }
    }

    public void submitOrder(OrderModel response) {
        // Reads the url, param and payment from the OrderModel, so a null model throws before any
        // request is built. The rename success callback receives this same type.
        PayRequest payRequest = new PayRequest(getAppContext(), response.getUrl(), response.getParam(),response.getPayment());
        payRequest.setCallback(this::handleSignResult);
        payRequest.request(HttpMethod.Post);
    }


    private void handleSignResult(OrderModel response) {
        PayCommunitySignView payCommunitySignView = (PayCommunitySignView) getPresenterAs();
        if (payCommunitySignView == null) {
            return;
        }
        // Any non-null reply counts as a signing success here; unlike the rename handler, this one
        // does not check isState().
        if (response != null) {
            payCommunitySignView.checkPayCommunitySignSucc(response);
        } else {
            payCommunitySignView.checkPayCommunitySignFail(response);
        }
    }
}
