/*
 * Fetches the circles followed by a given user and hands them to the attached
 * FriendFollowCircleView. The request is posted with m=get_userq and target_user_id, plus an
 * optional limit. The callback casts the response to GroupListResponse, ignores it when no view is
 * attached, and otherwise routes by isState to the finish or fail method.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.circle.mvp.view.FriendFollowCircleView;
import com.main.world.circle.request2.CircleInfoRequest;
import com.melverel.net.model.RequestParams;

public class FriendFollowPresenter extends Presenter {
    //获取好友关注的圈子列表
    public void getFriendFollowCircles(String userId, int limit) {
        RequestParams params = new RequestParams();
        params.put("m", "get_userq");
        params.put("target_user_id", userId);
        // -1 leaves the limit parameter out entirely; any other value, including 0 or other
        // negatives, is sent as is, so limit 20 sends limit=20.
        if (limit != -1) {
            params.put("limit", limit);
        }
        CircleInfoRequest request = new CircleInfoRequest(params, getAppContext());
        request.setCallback(response -> onFriendFollowCircles((GroupListResponse) response));
        request.request(HttpMethod.Post);
    }

    private void onFriendFollowCircles(GroupListResponse response) {
        // The attached view is cast to FriendFollowCircleView, so a view attached without that
        // interface throws ClassCastException.
        FriendFollowCircleView view = (FriendFollowCircleView) getPresenterAs();
        if (view != null) {
            if (response.isState()) {
                view.onGetFriendFollowCircleListFinish(response);
            } else {
                view.onGetFriendFollowCircleListFail(response.getErrorCode(), response.getMessage());
            }
        }
    }
}
