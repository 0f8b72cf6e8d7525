/*
 * Defines the callbacks NewestPresenterImpl invokes: loading start and end, the fetched post list,
 * a completed follow, and errors with a code and message.
 */
package com.main.world.circle.newest;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.mvp.view.MvpView;

public interface NewestView extends MvpView<NewestPresenter> {
    void onError(int code, String message);

    void onRequestLoading();

    void onRequestFinished();

    void onFollowFinish(BaseResponse response);

    void onGetNewestList(PostListResult response);
}
