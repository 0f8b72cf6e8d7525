package com.oblefen.androidclient.circle.mvp.presenter;

import android.os.Bundle;

/**
 * Requests of a circle's screens for the current member: the circle's info, its post categories,
 * and following it. Results go to the screen's MemberView.
 */
public interface MemberPresenter {

    /** Prepares the presenter when its screen is created. */
    void init(Bundle savedInstanceState);

    void getCircleInfo(String gid);

    void getPostCategoryList(String gid);

    /** Follows (joins) the circle. */
    void follow(String gid);

    /** Drops the requests still running, when the screen goes away. */
    void onDestroy();
}
