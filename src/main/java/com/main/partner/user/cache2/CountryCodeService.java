package com.main.partner.user.cache2;

import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * Source of the country dialling codes shown when picking a mobile number's country.
 */
public interface CountryCodeService {

    Observable<CountryCodes> getCountryCodes();
}
