/*
 * Gives every HomeCallbackView callback an empty body, so any of them can be called and nothing
 * happens. Its only state is the Context passed to the constructor, which getActivityContext
 * returns unchanged. That is the only method that returns a value. An instance can be passed to
 * any code that needs a HomeCallbackView when no screen should react.
 */
package com.main.world.legend.home.view;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.ForumInfo;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.model.VoidModel;

/**
 * No-op implementation of HomeCallbackView.
 */
public class NoOpHomeCallbackView implements HomeCallbackView {
    /**
     * Not checked for null, so a null given to the constructor is returned as null by
     * getActivityContext.
     */
    private Context context;

    public NoOpHomeCallbackView(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    /**
     * Like each callback below, this ignores its argument, null included, and keeps no record of
     * the call.
     */
    @Override
    public void showEmptyState() { }

    @Override
    public void showError(BaseResponse response) { }

    @Override
    public void addTopicItem(PostDetailModel2 model) { }

    @Override
    public void addForumItem(ForumInfo model) { }

    @Override
    public void addPersonalModel(HomeSimpleModel model) { }

    @Override
    public void addHomeAction(VoidModel model) { }

    @Override
    public void addShieldResult(SelectableModel model) { }

    @Override
    public void addTagData(TagsModel model) { }

    @Override
    public void addUserInfo(ApiResult model) { }

    @Override
    public void addModelData(LinkModel2 model) { }

    @Override
    public void removeTopicItem(PostDetailModel2 model) { }

    @Override
    public void removeForumItem(ForumInfo model) { }

    @Override
    public void removePersonalModel(HomeSimpleModel model) { }

    @Override
    public void removeHomeAction(VoidModel model) { }

    @Override
    public void removeShieldResult(SelectableModel model) { }

    @Override
    public void removeTagData(TagsModel model) { }

    @Override
    public void removeUserInfo(ApiResult model) { }

    @Override
    public void refreshHomeAction(VoidModel model) { }

    @Override
    public void refreshUserInfo(ApiResult model) { }

    @Override
    public void deleteHomeAction(VoidModel model) { }

    @Override
    public void pinHomeAction(VoidModel model) { }

    @Override
    public void hideHomeAction(VoidModel model) { }

    @Override
    public void showHomeAction(VoidModel model) { }

    @Override
    public void lockHomeAction(VoidModel model) { }
}
