/*
 * View side of PrivacyTogglePresentation. It receives the ApiResultBase from setPublicFlag, the
 * SignStatusModel from loadPublicSettings, the LoginDeviceList from loadAgreeContract, and changes
 * to the loading flag.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.PresenterView;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.user.configration.settings.LoginDeviceList;

public interface PrivacyPresenterView extends PresenterView<PrivacyToggleView> {
    void showPrivacyModel(ApiResultBase model);

    void showPrivacyResult(SignStatusModel result);

    void showContractState(LoginDeviceList deviceList);

    void setLoading(boolean change);
}
