package com.main.partner.user.cache2;

import android.content.Context;

import com.main.partner.user.request.CountryCodesRequest;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * Asks the server for the country dialling codes, in the app's language.
 */
public class CountryCodeRemoteService implements CountryCodeService {

    private final Context context;

    public CountryCodeRemoteService(Context context) {
        this.context = context;
    }

    @Override
    public Observable<CountryCodes> getCountryCodes() {
        return new CountryCodesRequest(context).createObservable();
    }
}
