/*
 * View callbacks that ProfilePresenter calls with its results: loaded or updated user info, the
 * new face, the name-change SignResult, and the job and topic lists. updateUserInfoFinish also
 * receives a UserInfo recovered from an error.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.PresenterView;
import com.main.common.component.tag.model.TagViewList;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;

public interface ProfilePresenterContract extends PresenterView<ProfileView> {
    void getUserInfoFinish(UserInfo userinfo);

    void updateUserInfoFinish(UserInfo userinfo);

    void updateUserFaceFinish(UserInfo userinfo);

    void getChangeUserNameInfoFinish(SignResult signResult);

    void getJobFinish(UserPageListBaseModel model);

    void getTopicList(TagViewList tagViewList);

}
