/*
 * Gets the raw string reply of both prepay queries; the failure callback is only called with null.
 */
package com.main.partner.vip.pay.view;

import com.main.common.component.base.MVP.PresenterContextOwner;

public interface PayCommunityResultView extends PresenterContextOwner {
    void checkPayCommunityResultFail(String response);

    void checkPayCommunityResultSucc(String response);
}
