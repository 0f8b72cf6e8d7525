/*
 * Implements CircleTopicPresenter with empty bodies, so every callback returns at once without
 * reading its arguments or keeping state. setPresenter hands the view to setView, which also
 * ignores it, so no view reference is held. The class has no fields, so one instance can be shared
 * freely.
 */
package com.main.world.circle.mvp;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.SimpleResponse;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CategoryList;
import com.main.world.message.model.MessageBase;

public class CircleTopicPresenterStub implements CircleTopicPresenter {
    @Override
    public void setPresenter(CircleTopicView view) {
        setView((CircleTopicView) view);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showError(String message, int errorCode) {

    }

    /**
     * Not part of CircleTopicPresenter; it ignores the view, so the stub holds no reference to it.
     */
    public void setView(CircleTopicView view) {

    }

    @Override
    public void showThreads(ThreadListResponse response) {

    }

    @Override
    public void showPermission(CirclePermissionModel permissionModel) {

    }

    @Override
    public void showCircleDetail(CircleDetail circleDetail) {

    }

    @Override
    public void showCircleReply(ReplyComment circleReply) {

    }

    @Override
    public void showBaseResponse(BaseResponse response) {

    }

    @Override
    public void showComments(CommentListResponse response) {

    }

    @Override
    public void showTemplates(CircleTemplateListModel models) {

    }

    @Override
    public void showCombineList(CombineListResponse response) {

    }

    @Override
    public void showCategoryList(CategoryList categoryList) {

    }

    @Override
    public void showContactGroups(ContactGroupList contactGroupList) {

    }

    @Override
    public void showSimpleResult(SimpleResponse result) {

    }

    @Override
    public void showReply(ReplyModel reply) {

    }

    @Override
    public void showCategories(CategoryListResult categoryList) {

    }

    @Override
    public void showAllowedUsers(CircleAllowedUsersModel allowedUsersModel) {

    }

    @Override
    public void showFlag(boolean getSimpleGid) {

    }

    @Override
    public void updateContactGroups(ContactGroupList contactGroupList) {

    }

    @Override
    public void onMessageLocked(MessageBase message) {

    }

    @Override
    public void onMessagePinned(MessageBase message) {

    }

    @Override
    public void onMessageSaved(MessageBase message) {

    }

    @Override
    public void onMessageShared(MessageBase message) {

    }

    @Override
    public void onMessageFailed(MessageBase message) {

    }

    @Override
    public void showMessage(MessageBase message) {

    }

    @Override
    public void onMessageEdited(MessageBase message) {

    }

    @Override
    public void onMessageReported(MessageBase message) {

    }

    @Override
    public void onMessageUnmuted(MessageBase message) {

    }

    @Override
    public void onMessageFavorited(MessageBase message) {

    }

    @Override
    public void onMessageSent(MessageBase message) {

    }

    @Override
    public void onMessageUnfavorited(MessageBase message) {

    }

    @Override
    public void onMessageRead(MessageBase message) {

    }

    @Override
    public void appendContactGroups(ContactGroupList contactGroupList) {

    }

    @Override
    public void onMessageMuted(MessageBase message) {

    }

    @Override
    public void onMessageUntagged(MessageBase message) {

    }

    @Override
    public void onMessageHidden(MessageBase message) {

    }

    @Override
    public void onMessageTagged(MessageBase message) {

    }

    @Override
    public void showStatus(String source, int id) {

    }

    @Override
    public void onMessageUnlocked(MessageBase message) {

    }

    @Override
    public void removeContactGroups(ContactGroupList contactGroupList) {

    }

    @Override
    public void onMessageUnpinned(MessageBase message) {

    }

    @Override
    public void onMessageDeleted(MessageBase message) {

    }
}
