package com.main.partner.settings.trust;

import com.main.partner.settings.model.TrustedModel;

/**
 * Both calls return an observable that emits the server's resulting trust status.
 */
public interface TrustRepository {
    rx.c_2<TrustedModel> fetchTrustStatus();
    rx.c_2<TrustedModel> updateTrustStatus(boolean trusted);
}
