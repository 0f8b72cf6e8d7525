/*
 * Drives the profile screen. Each show method subscribes to one ProfileDataSource call through
 * ioTransformer and addSubscription, then hands the result to the matching
 * ProfilePresenterContract callback. Errors are logged for user-info loads, passed on for
 * user-info updates when they carry a UserInfo, and dropped for the face, name, job and topic
 * requests. The presenter registers itself with the view in its constructor, so the view holds it
 * before any show method runs.
 */
package com.main.partner.settings.mvp;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.base.ResultException;
import com.main.partner.user.user.model.UserInfo;

import java.util.Map;

public class ProfilePresenter extends RxSchedulerPresenter implements ProfileView {

    @NonNull
    private final ProfilePresenterContract view;
    @NonNull
    private final ProfileDataSource dataSource;

    public ProfilePresenter(
            @NonNull ProfilePresenterContract view,
            @NonNull ProfileDataSource dataSource) {
        super();
        this.view = view;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void showUserInfo(String userId, boolean fromCache) {
        addSubscription(dataSource.loadUserInfo(userId, fromCache)
                .compose(ioTransformer())
                .subscribe(this::onUserInfoLoaded, ProfilePresenter::logUserInfoError));
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        this.view.getUserInfoFinish(userInfo);
    }

    private static void logUserInfoError(Throwable e) {
        // Logs only the message text. The view gets no callback on failure, so it keeps whatever
        // it was showing.
        Logger.log("kwalker 获取个人信息出错", e.getMessage());
    }

    @Override
    public void showUserInfoUpdate(Map<String, String> param) {
        addSubscription(dataSource.updateUserInfo(param)
                .compose(ioTransformer())
                .subscribe(view::updateUserInfoFinish, this::onUpdateUserInfoError));
    }

    /**
     * A refused update (its reply carried in the error) goes to the view, which shows the reason;
     * errors are swallowed silently in the other empty handlers below.
     */
    private void onUpdateUserInfoError(Throwable e) {
        // Extracts the payload the failed response carried, in whatever form
        // ResultException.unwrap returns for this error.
        Object data = ResultException.unwrap(e);
        // Anything other than a UserInfo, including null, produces no view callback.
        if (data instanceof UserInfo) {
            view.updateUserInfoFinish((UserInfo) data);
        }
    }

    @Override
    public void showFaceUpdate(String facePath) {
        addSubscription(dataSource.updateUserFace(facePath)
                .compose(ioTransformer())
                .subscribe(view::updateUserFaceFinish, ProfilePresenter::onUpdateFaceError));
    }

    /**
     * Empty handler: a failed upload reaches neither the view nor the log. Passing a handler still
     * keeps RxJava from treating the error as unhandled, which it otherwise signals with
     * OnErrorNotImplementedException.
     */
    private static void onUpdateFaceError(Throwable e) {
    }

    @Override
    public void showNameChange() {
        addSubscription(dataSource.changeUserName()
                .compose(ioTransformer())
                .subscribe(view::getChangeUserNameInfoFinish, ProfilePresenter::onChangeUserNameError));
    }

    private static void onChangeUserNameError(Throwable e) {
    }

    @Override
    public void showJobList() {
        addSubscription(dataSource.getJobList()
                .compose(ioTransformer())
                .subscribe(view::getJobFinish, ProfilePresenter::onJobListError));
    }

    private static void onJobListError(Throwable e) {
    }

    @Override
    public void showTopicList() {
        addSubscription(dataSource.getTopicList()
                .compose(ioTransformer())
                .subscribe(view::getTopicList, ProfilePresenter::onTopicListError));
    }

    private static void onTopicListError(Throwable e) {
    }

}
