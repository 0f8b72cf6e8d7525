/*
 * Implements the trust repository with a new request object on each call: a read request naming
 * the "tv_is_trusted" key and a post request carrying the new flag. Each call returns that
 * request's observable of TrustedModel.
 */
package com.main.partner.settings.trust;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.partner.settings.model.TrustedModel;
import com.main.partner.settings.request.DeviceTvTrustPostRequest;
import com.main.partner.settings.request.DeviceTvTrustRequest;

public class TrustRepositoryImpl implements TrustRepository {
    @NonNull
    private final Context context;

    public TrustRepositoryImpl(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<TrustedModel> fetchTrustStatus() {
        DeviceTvTrustRequest request = new DeviceTvTrustRequest(context);
        request.putString("key", "tv_is_trusted");
        return request.execute();
    }

    @Override
    public rx.Observable<TrustedModel> updateTrustStatus(boolean trusted) {
        DeviceTvTrustPostRequest request = new DeviceTvTrustPostRequest(context);
        request.putString("asc_file", "0");
        // The boolean is sent as 1 for trusted and 0 otherwise, alongside a fixed "asc_file" value
        // of "0".
        request.putInt("tv_is_trusted", trusted ? 1 : 0);
        return request.execute();
    }
}
