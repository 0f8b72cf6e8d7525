package com.oblefen.androidclient.circle.mvp.view;

import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;

/**
 * View side of the circle member requests: the circle's info, following it and its post
 * categories.
 */
public interface MemberView {

    void onGetCircleInfoFinished(CircleModel circleModel);

    void onFollowFinished(boolean follow, FollowResult result);

    void onGetPostCategoryListFinished(PostCategoryList categoryList);

    void onRequestException(Exception e);
}
