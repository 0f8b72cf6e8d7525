/*
 * Declares loading a group's newest posts and following or unfollowing that group.
 */
package com.main.world.circle.newest;

import com.main.world.circle.mvp.presenter.Presenter;

public interface NewestPresenter extends Presenter {

    void loadNewestList(String groupId, boolean refresh);

    void followGroup(String groupId, boolean follow);
}
