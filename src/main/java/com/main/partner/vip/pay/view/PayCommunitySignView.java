/*
 * Receives the signing reply from submitOrder; any non-null OrderModel goes to success, and null
 * goes to failure.
 */
package com.main.partner.vip.pay.view;

import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.partner.vip.vip.mvp.model.OrderModel;

public interface PayCommunitySignView extends PresenterContextOwner {
    void checkPayCommunitySignFail(OrderModel response);

    void checkPayCommunitySignSucc(OrderModel response);
}
