/*
 * Receives the rename order reply; success needs a non-null reply with isState() true, otherwise
 * failure is called.
 */
package com.main.partner.vip.pay.view;

import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.partner.vip.vip.mvp.model.OrderModel;

public interface PayCommunityOrderView extends PresenterContextOwner {
    void checkPayCommunityFail(OrderModel response);

    void checkPayCommunitySucc(OrderModel response);
}
