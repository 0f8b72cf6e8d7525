/*
 * View side of PrivacyPresenter: a pair of loading-indicator calls, plus callbacks for the loaded
 * profile and for the result of saving one field.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.PresenterView;
import com.main.partner.settings.model.UserPublicProfile;
import com.main.world.circle.model.BaseResponse;

public interface PrivacyPresenterContract extends PresenterView<PrivacyView> {
    void showRequestLoading();
    void hideRequestLoading();

    void onSetPrivacyFinished(BaseResponse response);

    void onGetPrivacySettings(UserPublicProfile profile);
}
