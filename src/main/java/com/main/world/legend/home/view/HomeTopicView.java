/*
 * Callbacks for a home topic list screen. getFirstTid is the one query and returns a String from
 * the view. Every other method returns nothing and receives a result or a signal. Results for
 * gag-user, clean-history and my-relation arrive as fail and success pairs. showLoadingView and
 * hideLoadingView form a show and hide pair.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.KeyedListModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.UserStatModel;

public interface HomeTopicView extends ActivityContextHolder {
    void checkHomeAllListData(KeyedListModel model);

    String getFirstTid();

    void getHomeTopicList(ReplyListModel model);

    void getListByBlock(String anchorTag);

    void getListError(String error);

    void getLoadNextList(ReplyListModel model);

    void hideLoadingView();

    void onGagUserFail(ApiResult model);

    void onGagUserSuccess(ApiResult model);

    void onHomeCleanHistoryFail(NullModel model);

    void onHomeCleanHistorySuccess(NullModel model);

    void onHomeMyRelationFail(UserStatModel model);

    void onHomeMyRelationSuccess(UserStatModel model);

    void onLikeSuccess(LabelModel2 model);

    void onShieldSuccess(String message, SelectableModel model);

    void showLoadingView();

    void starPersonalModel(HomeSimpleModel model, int position);
}
