/*
 * Supplies the trust status as observables, one that reads it and one that writes a new value.
 */
package com.main.partner.settings.trust;

import com.main.partner.settings.model.TrustedModel;

public interface TrustRepository {
    rx.Observable<TrustedModel> fetchTrustStatus();
    rx.Observable<TrustedModel> updateTrustStatus(boolean trusted);
}
