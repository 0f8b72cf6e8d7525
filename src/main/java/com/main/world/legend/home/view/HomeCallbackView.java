/*
 * Callbacks through which a home list screen is told to change its content, alongside the activity
 * context it inherits from ActivityContextHolder. Every method here returns nothing and takes the
 * model it concerns. Each add method has a matching remove, except addModelData. VoidModel also
 * gets refresh, delete, pin, hide, show and lock callbacks, and ApiResult also gets refresh.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.ForumInfo;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.model.VoidModel;

public interface HomeCallbackView extends ActivityContextHolder {
    void showEmptyState();

    void showError(BaseResponse response);

    void addTopicItem(PostDetailModel2 model);

    void addForumItem(ForumInfo model);

    void addPersonalModel(HomeSimpleModel model);

    void addHomeAction(VoidModel model);

    void addShieldResult(SelectableModel model);

    void addTagData(TagsModel model);

    void addUserInfo(ApiResult model);

    void addModelData(LinkModel2 model);

    void removeTopicItem(PostDetailModel2 model);

    void removeForumItem(ForumInfo model);

    void removePersonalModel(HomeSimpleModel model);

    void removeHomeAction(VoidModel model);

    void removeShieldResult(SelectableModel model);

    void removeTagData(TagsModel model);

    void removeUserInfo(ApiResult model);

    void refreshHomeAction(VoidModel model);

    void refreshUserInfo(ApiResult model);

    void deleteHomeAction(VoidModel model);

    void pinHomeAction(VoidModel model);

    void hideHomeAction(VoidModel model);

    void showHomeAction(VoidModel model);

    void lockHomeAction(VoidModel model);
}
