/*
 * Callbacks for a list screen built from ApiResult entries, which can be added, removed or
 * updated. Other callbacks deliver whole-list results, add a section list at once, clear the list,
 * signal that a refresh finished and pass a text message.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserInfoSectionModel;

import java.util.List;

public interface TopicListView extends ActivityContextHolder {
    void addPersonalEntry(HomeSimpleModel model);

    void addListResult(UserInfoModel2 model);

    void addUserEntry(ApiResult model);

    void addSortInfo(ManagerModel model);

    void addListEntries(List<UserInfoSectionModel> entries);

    void clearList();

    void removeUserEntry(ApiResult model);

    void onRefreshFinished();

    void updateUserEntry(ApiResult model);

    void showMessage(String message);
}
