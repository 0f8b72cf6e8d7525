/*
 * Display side of the trust screen: it receives a TrustView through PresenterView and shows
 * TrustedModel results.
 */
package com.main.partner.settings.trust;

import com.main.common.component.base.PresenterView;
import com.main.partner.settings.model.TrustedModel;

public interface TrustStatusView extends PresenterView<TrustView> {
    void showTrustStatus(TrustedModel trustedModel);
}
