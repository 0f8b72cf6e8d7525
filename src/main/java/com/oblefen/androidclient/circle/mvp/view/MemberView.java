package com.oblefen.androidclient.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleSwitchModel;

/**
 * View side of the circle member requests: the circle's info, following it and its post
 * categories.
 */
public interface MemberView {

    /** The screen the requests run for; their context. */
    Activity getActivity();

    void onGetCircleInfoFinished(CircleModel circleModel);

    void onFollowFinished(boolean follow, CircleSwitchModel result);

    void onGetPostCategoryListFinished(CategoryListResult categoryList);

    void onRequestException(Exception e);

    /** A request has ended, with or without a result. */
    void dismissLoading();
}
