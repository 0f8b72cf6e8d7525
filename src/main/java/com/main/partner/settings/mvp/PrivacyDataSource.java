/*
 * Supplies three Rx Observables, a LoginDeviceList, an ApiResultBase and a SignStatusModel, which
 * PrivacyTogglePresentation subscribes to, each from its own load method.
 */
package com.main.partner.settings.mvp;

import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.user.configration.settings.LoginDeviceList;

import rx.Observable;

public interface PrivacyDataSource {
    Observable<LoginDeviceList> agreeContractObservable();

    Observable<ApiResultBase> privacyModelObservable();

    Observable<SignStatusModel> privacyResultObservable();
}
