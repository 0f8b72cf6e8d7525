/*
 * Implements every TopicListView callback as an empty method, including clearList,
 * onRefreshFinished and showMessage, so calling any of them has no effect. Its only state is the
 * Context passed in, which getActivityContext returns as is.
 */
package com.main.world.legend.home.view;

import android.content.Context;

import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserInfoSectionModel;

import java.util.List;

public class NoOpTopicListView implements TopicListView {
    private Context context;

    public NoOpTopicListView(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void addPersonalEntry(HomeSimpleModel model) { }

    @Override
    public void addListResult(UserInfoModel2 model) { }

    @Override
    public void addUserEntry(ApiResult model) { }

    @Override
    public void addSortInfo(ManagerModel model) { }

    /**
     * The list is neither read nor stored, so a null list and an empty list are handled the same
     * way.
     */
    @Override
    public void addListEntries(List<UserInfoSectionModel> entries) { }

    @Override
    public void clearList() { }

    @Override
    public void removeUserEntry(ApiResult model) { }

    @Override
    public void onRefreshFinished() { }

    @Override
    public void updateUserEntry(ApiResult model) { }

    @Override
    public void showMessage(String message) { }
}
