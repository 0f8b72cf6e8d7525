/*
 * Sends three payment-related requests for creating a circle: placing a creation order, asking for
 * an SMS dynamic password, and creating a circle with a voucher code. Each public method builds
 * its request on the application context, registers a lambda callback and then sends it. The
 * callback casts the response to its model, fetches the attached view through getPresenterAs() and
 * drops the result when that is null. Otherwise it routes to the view's finish or fail method by
 * isState(). Each flow casts the view to a different interface, so a caller's view must implement
 * the interface for the calls it makes.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.Presenter;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.GidResponse;
import com.main.world.circle.model.PaymentCodeModel;
import com.main.world.circle.mvp.view.CircleOrderView;
import com.main.world.circle.mvp.view.SmsCodeView;
import com.main.world.circle.mvp.view.UseCodeCircleView;
import com.main.world.circle.request2.CircleRenameRequest2;
import com.main.world.circle.request2.PaymentCodeRequest;
import com.main.world.circle.request2.PaymentSqcodeRequest;

public class CircleCreatePresenter extends Presenter {

    /*创建订单*/
    public void createCircleOrder(String cate, String name, String desc) {
        CircleRenameRequest2 request = new CircleRenameRequest2(getAppContext());
        // The callback is registered before createGroupPayment sends the request, so the response
        // has a handler waiting; the parameter is cast to CircleRenameModel, so any other response
        // type throws ClassCastException here.
        request.setCallback(gidResponse -> onCreateOrder((CircleRenameModel) gidResponse));
        request.createGroupPayment(cate, name, desc);
    }

    private void onCreateOrder(CircleRenameModel gidResponse) {
        // The attached view is cast to CircleOrderView, so calling createCircleOrder from a view
        // lacking that interface fails here; when no view is attached the result is silently
        // dropped.
        CircleOrderView orderView = (CircleOrderView) getPresenterAs();
        if (orderView == null) return;

        // Success passes the whole model to the view; failure passes only the server's error code
        // and message.
        if (gidResponse.isState()) {
            orderView.onCreateCircleOrderFinish(gidResponse);
        } else {
            orderView.onCreateCircleOrderFail(gidResponse.getErrorCode(), gidResponse.getMessage());
        }
    }

    /*获取短信动态密码*/
    public void getSmsCode(String tipTime) {
        PaymentCodeRequest request = new PaymentCodeRequest(getAppContext());
        // Same pattern as the order flow, but the view must be a SmsCodeView; tipTime is handed
        // straight to requestSendCode.
        request.setCallback(codeModel -> onSmsCode((PaymentCodeModel) codeModel));
        request.requestSendCode(tipTime);
    }

    private void onSmsCode(PaymentCodeModel codeModel) {
        SmsCodeView smsView = (SmsCodeView) getPresenterAs();
        if (smsView == null)  return;
        if (codeModel.isState()) {
            smsView.onGetSMSCodeFinish(codeModel);
        } else {
            smsView.onGetSMSCodeFail(codeModel.getErrorCode(), codeModel.getMessage());
        }

    }

    /*使用抵用码创建家庭*/
    public void useCodeCreateCircle(String remains, String circle_code, String message, String expected_time, String code, String cate_id) {
        PaymentSqcodeRequest request = new PaymentSqcodeRequest(getAppContext());
        // The callback result is cast to GidResponse, and the six string arguments are forwarded
        // to submitPaymentCode unchanged and in the same order.
        request.setCallback(gidResponse -> onUseCodeCreate((GidResponse) gidResponse));
        request.submitPaymentCode(remains, circle_code, message, expected_time, code, cate_id);
    }

    private void onUseCodeCreate(GidResponse gidResponse) {
        UseCodeCircleView useView = (UseCodeCircleView) getPresenterAs();
        if (useView == null) return;

        if (gidResponse.isState()) {
            useView.onUseCodeCreateCircleFinish(gidResponse);
        } else {
            useView.onUseCodeCreateCircleFail(gidResponse.getErrorCode(), gidResponse.getMessage());
        }
    }
}
