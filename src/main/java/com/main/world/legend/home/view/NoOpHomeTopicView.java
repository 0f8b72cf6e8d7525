/*
 * Implements HomeTopicView with empty callbacks and keeps only the Context given to the
 * constructor, for getActivityContext. Apart from the context, getFirstTid is the only method that
 * returns a value, and it always returns an empty string.
 */
package com.main.world.legend.home.view;

import android.content.Context;

import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.KeyedListModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.UserStatModel;

public class NoOpHomeTopicView implements HomeTopicView {
    /**
     * Returned unchanged by getActivityContext. It may be null, since the constructor does not
     * check it.
     */
    private Context context;

    public NoOpHomeTopicView(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    /**
     * This and every other void callback here ignores its argument and changes nothing.
     */
    @Override
    public void checkHomeAllListData(KeyedListModel model) { }

    /**
     * Returns an empty string rather than null, so a caller can use the result without a null
     * check.
     */
    @Override
    public String getFirstTid() { return ""; }

    @Override
    public void getHomeTopicList(ReplyListModel model) { }

    @Override
    public void getListByBlock(String anchorTag) { }

    @Override
    public void getListError(String error) { }

    @Override
    public void getLoadNextList(ReplyListModel model) { }

    @Override
    public void hideLoadingView() { }

    @Override
    public void onGagUserFail(ApiResult model) { }

    @Override
    public void onGagUserSuccess(ApiResult model) { }

    @Override
    public void onHomeCleanHistoryFail(NullModel model) { }

    @Override
    public void onHomeCleanHistorySuccess(NullModel model) { }

    @Override
    public void onHomeMyRelationFail(UserStatModel model) { }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel model) { }

    @Override
    public void onLikeSuccess(LabelModel2 model) { }

    @Override
    public void onShieldSuccess(String message, SelectableModel model) { }

    @Override
    public void showLoadingView() { }

    @Override
    public void starPersonalModel(HomeSimpleModel model, int position) { }
}
