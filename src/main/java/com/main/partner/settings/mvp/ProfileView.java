/*
 * Actions that ProfilePresenter implements; each starts one profile request whose result comes
 * back through ProfilePresenterContract.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.Releasable;

import java.util.Map;

public interface ProfileView extends Releasable {
    void showUserInfo(String userId, boolean fromCache);

    void showUserInfoUpdate(Map<String, String> param);

    void showFaceUpdate(String path);

    void showNameChange();

    void showJobList();

    void showTopicList();

}
