/*
 * Releasable contract used as the presenter type of AgreeContractPresenterView; it takes an
 * AgreeContractEntry to show.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.Releasable;
import com.main.partner.settings.model.AgreeContractEntry;

public interface AgreeContractView extends Releasable {
    void showAgreeContract(AgreeContractEntry agreeContractEntry);
}
