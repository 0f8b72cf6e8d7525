/*
 * Implements ProfilePresenterContract with empty bodies, so every result ProfilePresenter delivers
 * is discarded. setPresenter passes the presenter to bindView, which keeps nothing.
 * ProfilePresenter calls setPresenter from its constructor, so a subclass that needs the presenter
 * must override bindView to store it.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.tag.model.TagViewList;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;

public class ProfilePresenterView implements ProfilePresenterContract {
    @Override
    public void setPresenter(ProfileView presenter) {
        this.bindView((ProfileView) presenter);
    }

    public void bindView(ProfileView presenter) {
    }

    @Override
    public void getUserInfoFinish(UserInfo userInfo) {
    }

    @Override
    public void updateUserInfoFinish(UserInfo userInfo) {
    }

    @Override
    public void updateUserFaceFinish(UserInfo userInfo) {
    }

    @Override
    public void getChangeUserNameInfoFinish(SignResult signResult) {
    }

    @Override
    public void getJobFinish(UserPageListBaseModel model) {
    }

    @Override
    public void getTopicList(TagViewList tagViewList) {
    }

}
