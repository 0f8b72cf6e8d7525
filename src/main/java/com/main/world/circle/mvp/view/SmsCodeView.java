/*
 * Callbacks for an SMS code request: a PaymentCodeModel on success, or a code and message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.PaymentCodeModel;

/**
 * 获取短信验证码
 */

public interface SmsCodeView extends BaseView {

    void onGetSMSCodeFinish(PaymentCodeModel handler);

    void onGetSMSCodeFail(int code, String message);
}
