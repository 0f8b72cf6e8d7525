/*
 * Declares callbacks that deliver circle topic results, message state changes, contact group
 * changes and loading or error state, each as a void method taking one model or a few plain
 * values. Through PresenterView it is tied to CircleTopicView, which setPresenter receives, as
 * CircleTopicPresenterStub shows.
 */
package com.main.world.circle.mvp;

import com.main.common.component.base.PresenterView;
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

public interface CircleTopicPresenter extends PresenterView<CircleTopicView> {
    void setLoading(boolean loading);

    /**
     * Takes the message first and the error code second, the reverse of CirclePresenter.showError,
     * so code moved between the two must swap the arguments.
     */
    void showError(String message, int errorCode);

    void showCategoryList(CategoryList categoryList);

    void showReply(ReplyModel reply);

    void showTemplates(CircleTemplateListModel models);

    void showThreads(ThreadListResponse response);

    void showCircleReply(ReplyComment circleReply);

    void showCombineList(CombineListResponse response);

    void showBaseResponse(BaseResponse response);

    void onMessageFailed(MessageBase message);

    /**
     * SimpleResponse here is the circle model class, not the common MVP class of the same simple
     * name used by CirclePresenter.
     */
    void showSimpleResult(SimpleResponse result);

    void showCircleDetail(CircleDetail circleDetail);

    void showCategories(CategoryListResult categoryList);

    void showComments(CommentListResponse response);

    /**
     * updateContactGroups, removeContactGroups, appendContactGroups and showContactGroups all take
     * a ContactGroupList, so only the method chosen separates them.
     */
    void updateContactGroups(ContactGroupList contactGroupList);

    void removeContactGroups(ContactGroupList contactGroupList);

    void onMessageUnpinned(MessageBase message);

    void appendContactGroups(ContactGroupList contactGroupList);

    /**
     * Takes a String source and an int id rather than a model object.
     */
    void showStatus(String source, int id);

    void showContactGroups(ContactGroupList contactGroupList);

    void onMessageUnfavorited(MessageBase message);

    void onMessageUntagged(MessageBase message);

    void onMessageHidden(MessageBase message);

    void showMessage(MessageBase message);

    void onMessageUnmuted(MessageBase message);

    void onMessageLocked(MessageBase message);

    /**
     * onMessagePinned and onMessageUnpinned are declared apart, as are the locked, muted,
     * favorited and tagged pairs; every onMessage callback takes a single MessageBase.
     */
    void onMessagePinned(MessageBase message);

    void onMessageMuted(MessageBase message);

    void showFlag(boolean getSimpleGid);

    void showAllowedUsers(CircleAllowedUsersModel allowedUsersModel);

    void onMessageUnlocked(MessageBase message);

    void onMessageReported(MessageBase message);

    void onMessageFavorited(MessageBase message);

    void onMessageSent(MessageBase message);

    void onMessageRead(MessageBase message);

    void showPermission(CirclePermissionModel permissionModel);

    void onMessageEdited(MessageBase message);

    void onMessageSaved(MessageBase message);

    void onMessageShared(MessageBase message);

    void onMessageTagged(MessageBase message);

    void onMessageDeleted(MessageBase message);
}
