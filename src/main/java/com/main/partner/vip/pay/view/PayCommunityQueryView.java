/*
 * Receives the pay-state result from queryPayState; a non-null result goes to success, and failure
 * only ever receives null.
 */
package com.main.partner.vip.pay.view;

import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.partner.vip.pay.model.PayCommunityResult;

public interface PayCommunityQueryView extends PresenterContextOwner {
    void checkQueryPayCommunityResultFail(PayCommunityResult response);

    void checkQueryPayCommunityResultSucc(PayCommunityResult response);
}
