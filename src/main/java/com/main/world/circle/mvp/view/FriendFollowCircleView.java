/*
 * Callbacks for the friend-followed circle list: a GroupListResponse on success, or a code and
 * message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.mvp.model.GroupListResponse;

/**
 * 关注圈子
 */

public interface FriendFollowCircleView extends BaseView {

    void onGetFriendFollowCircleListFinish(GroupListResponse listResponse);

    void onGetFriendFollowCircleListFail(int code, String message);
}
