/*
 * showCountryCodes receives the loaded codes, or null when loading failed.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

public interface CountryCodeView extends PresenterView<LoginLifecycle> {

    void showCountryCodes(CountryCodes codes);
}
