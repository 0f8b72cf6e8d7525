/*
 * Supplies the remote side of CircleRemoteApi by turning each call into one request object. Every
 * method builds a request class from the stored context and its own arguments, calls execute() on
 * it and returns that observable untouched. No method adds logic, caching or ordering of its own,
 * so what is sent and how the reply is parsed live in the request classes. The request class in
 * each body, not the method name, tells which operation is sent: loadCounter builds a
 * CombineListRequest, for example, and sendShareRequest builds a GetHotTopicsRequest.
 */
package com.main.world.circle.mvp.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.main.world.circle.model.CategoryList;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.ItemStats;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.SimpleResponse;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.circle.request.AddCategoryRequest;
import com.main.world.circle.request.AddCommentRequest;
import com.main.world.circle.request.AddReplyRequest;
import com.main.world.circle.request.AssignPowerRequest;
import com.main.world.circle.request.CombineListRequest;
import com.main.world.circle.request.DeleteCategoryRequest;
import com.main.world.circle.request.DeleteCommentsRequest;
import com.main.world.circle.request.DeleteRepliesRequest;
import com.main.world.circle.request.DeleteTopicsRequest;
import com.main.world.circle.request.EditCategoryRequest;
import com.main.world.circle.request.FormCategoryRequest;
import com.main.world.circle.request.FormCidRequest;
import com.main.world.circle.request.FormNameRequest;
import com.main.world.circle.request.GetCategoriesRequest;
import com.main.world.circle.request.GetCommentsRequest;
import com.main.world.circle.request.GetContentAccessRequest;
import com.main.world.circle.request.GetGlobalMembersRequest;
import com.main.world.circle.request.GetHotTopicsRequest;
import com.main.world.circle.request.GetMemberInfoRequest;
import com.main.world.circle.request.GetMembersByCategoryRequest;
import com.main.world.circle.request.GetMembersRequest;
import com.main.world.circle.request.GetMembersRequest2;
import com.main.world.circle.request.GetPurviewsRequest;
import com.main.world.circle.request.GetStylesRequest;
import com.main.world.circle.request.GroupInfoRequest;
import com.main.world.circle.request.GroupListRequest;
import com.main.world.circle.request.KickMembersRequest;
import com.main.world.circle.request.ManageMembersRequest;
import com.main.world.circle.request.ManageTopicsRequest;
import com.main.world.circle.request.QuotaRequest;
import com.main.world.circle.request.SaveStyleRequest;
import com.main.world.circle.request.SetManagerRequest;
import com.main.world.circle.request.SetTopicLockRequest;
import com.main.world.circle.request.SetTopicPriorityRequest;
import com.main.world.circle.request.SetTopicTopRequest;
import com.main.world.circle.request.UpdateCardRequest;
import com.main.world.circle.request.UpdateMemberCategoryRequest;
import com.main.world.message.model.MessageBase;

public class CircleApiImpl implements CircleRemoteApi {

    /**
     * Kept as given and passed as the first argument to every request; the constructor does no
     * check of its own.
     */
    @Nullable
    Context context;

    public CircleApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<ContactGroupList> loadMembers(String gid, int start, String order, int limit, int is_desc) {
        // Arguments go to GetMembersRequest in the order received; loadFeedPageByName and
        // loadFeedPageByNameWindow take the same five parameters but build GetGlobalMembersRequest
        // and GetMembersRequest2 instead.
        return new GetMembersRequest(context,gid,start,order ,limit ,is_desc ).execute();
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPageByName(String gid, int start, String order, int limit, int is_desc) {
        return new GetGlobalMembersRequest(context, gid, start, order, limit, is_desc).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByKey(String gid, String key) {
        // Fixes the last GetMemberInfoRequest argument at 1, so this call equals
        // loadActionByKeyAndIndex(gid, key, 1).
        return new GetMemberInfoRequest(context, gid, key, 1).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByKeyAndIndex(String gid, String key, int is_delete) {
        // Passes is_delete through as that last argument, so the caller chooses any value, 0
        // included.
        return new GetMemberInfoRequest(context, gid, key, is_delete).execute();
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPage(String gid, int uid, int start, int limit) {
        // The second argument is handed on as uid: loadFeedPage("g", 7, 0, 20) gives the request
        // uid 7, start 0 and limit 20.
        return new GetMembersByCategoryRequest(context, gid, uid, start, limit).execute();
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPageByNameWindow(String gid, int start, String order, int limit, int is_desc) {
        return new GetMembersRequest2(context, gid, start, order, limit, is_desc).execute();
    }

    @Override
    public rx.Observable<CategoryList> loadCircleInfo(String key) {
        // Builds a GroupListRequest from the single key; the reply is a CategoryList stream.
        return new GroupListRequest(context, key).execute();
    }

    @Override
    public rx.Observable<CombineListResponse> loadCounter(String target) {
        return new CombineListRequest(context, target).execute();
    }

    @Override
    public rx.Observable<CircleDetail> loadBanner(String gid) {
        // Builds a GroupInfoRequest for gid, whose reply is parsed into CircleDetail.
        return new GroupInfoRequest(context, gid).execute();
    }

    @Override
    public rx.Observable<CirclePermissionModel> loadMemberInfo(String gid, String target_id) {
        // GetPurviewsRequest receives both the circle id and the target id, and its reply becomes
        // a CirclePermissionModel.
        return new GetPurviewsRequest(context, gid, target_id).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionPage(String gid, int start, int limit) {
        return new UpdateCardRequest(context, gid, start, limit).execute();
    }

    @Override
    public rx.Observable<MessageBase> deleteActionByKey(String title, String description, int privacy) {
        // Sends a SetManagerRequest; no circle id is passed, only title, description and privacy
        // in that order.
        return new SetManagerRequest(context, title, description, privacy).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByIds(String gid, String types, int[] tids) {
        // The int array goes to AssignPowerRequest as received, after gid and types.
        return new AssignPowerRequest(context, gid, types, tids).execute();
    }

    @Override
    public rx.Observable<MessageBase> updateAction(String gid, String manager_member) {
        // KickMembersRequest and the ManageMembersRequest below take the same gid and
        // manager_member pair; only updateActionByIndex adds the type argument.
        return new KickMembersRequest(context, gid, manager_member).execute();
    }

    @Override
    public rx.Observable<MessageBase> updateActionByIndex(String gid, String manager_member, int type) {
        return new ManageMembersRequest(context, gid, manager_member, type).execute();
    }

    @Override
    public rx.Observable<MessageBase> setActionByIndex(String key, String uid , int category_id) {
        // UpdateMemberCategoryRequest gets key, uid and category_id in that order.
        return new UpdateMemberCategoryRequest(context, key, uid , category_id).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByName(String key, int category_id, String name) {
        // Together with loadActionNamedPage and loadActionByIndex below, this covers
        // AddCategoryRequest, EditCategoryRequest and DeleteCategoryRequest, each taking key
        // first.
        return new AddCategoryRequest(context, key, category_id, name).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionNamedPage(String key, int category_id, String new_name, int order) {
        return new EditCategoryRequest(context, key, category_id, new_name, order).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByIndex(String key, int cid) {
        return new DeleteCategoryRequest(context, key, cid).execute();
    }

    @Override
    public rx.Observable<MessageBase> setAction(String key, String nick) {
        // FormNameRequest receives the key and the nick string.
        return new FormNameRequest(context, key, nick).execute();
    }

    @Override
    public rx.Observable<MessageBase> deleteActionRange(String key, int active_tid, int order_tid) {
        // FormCidRequest receives the key followed by the two ints, active_tid then order_tid.
        return new FormCidRequest(context, key, active_tid, order_tid).execute();
    }

    @Override
    public rx.Observable<MessageBase> followAction(String key, String category_id) {
        return new FormCategoryRequest(context, key, category_id).execute();
    }

    @Override
    public rx.Observable<CategoryListResult> loadCategory(String key) {
        return new GetCategoriesRequest(context, key).execute();
    }

    @Override
    public rx.Observable<MessageBase> reportAction(String gid, String thread_id) {
        // Builds DeleteTopicsRequest with the circle id and thread_id.
        return new DeleteTopicsRequest(context, gid, thread_id).execute();
    }

    @Override
    public rx.Observable<MessageBase> followActionByIndex(String key, String tid, int forbidden) {
        // The topic calls here and below (SetTopicTopRequest, SetTopicPriorityRequest,
        // SetTopicLockRequest, ManageTopicsRequest) all take key, an id string and one int flag or
        // count.
        return new SetTopicTopRequest(context, key, tid, forbidden).execute();
    }

    @Override
    public rx.Observable<com.main.world.circle.model.BaseResponse> loadNoticeList(String key,String pid, int priority) {
        // Only this method returns com.main.world.circle.model.BaseResponse, written fully
        // qualified; the other topic calls return MessageBase.
        return new SetTopicPriorityRequest(context, key, pid, priority).execute();
    }

    @Override
    public rx.Observable<MessageBase> shareAction(String key, String pid, int locked) {
        return new SetTopicLockRequest(context, key, pid, locked).execute();
    }

    @Override
    public rx.Observable<MessageBase> likeAction(String key, String pid, int likes) {
        return new ManageTopicsRequest(context, key, pid, likes).execute();
    }

    @Override
    public rx.Observable<ReplyModel> publishReply(String key, String gid, String content, boolean ajax, String cid, String location, String... files) {
        // files is a varargs array, so callers may pass zero or more values; it goes to
        // AddReplyRequest last, after location.
        return new AddReplyRequest(context, key, gid, content, ajax, cid, location, files).execute();
    }

    @Override
    public rx.Observable<ReplyComment> uploadMedia(String key, String gid, String mForumContent, String url, boolean ajax, String... files) {
        // AddCommentRequest receives url before ajax, unlike publishReply, where cid and location
        // follow ajax.
        return new AddCommentRequest(context, key, gid, mForumContent, url, ajax, files).execute();
    }

    @Override
    public rx.Observable<SimpleResponse> loadSettings() {
        // The only argument-free call; QuotaRequest gets just the context.
        return new QuotaRequest(context).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByTwoKeys(String key, String pid, String uid) {
        // DeleteRepliesRequest takes three strings here, and the DeleteCommentsRequest below adds
        // a fourth, content.
        return new DeleteRepliesRequest(context, key, pid, uid).execute();
    }

    @Override
    public rx.Observable<MessageBase> loadActionWithExtra(String key, String tid, String pid, String content) {
        return new DeleteCommentsRequest(context, key, tid, pid, content).execute();
    }

    @Override
    public rx.Observable<CommentListResponse> loadCategoryPage(String key, String pid, String tid, int page, int limit) {
        // GetCommentsRequest gets key, pid and tid followed by page and limit.
        return new GetCommentsRequest(context, key, pid, tid, page, limit).execute();
    }

    @Override
    public rx.Observable<CircleAllowedUsersModel> loadShareInfo(String key, String pid) {
        // GetContentAccessRequest receives key and pid, and its reply becomes a
        // CircleAllowedUsersModel.
        return new GetContentAccessRequest(context, key, pid).execute();
    }

    @Override
    public rx.Observable<MessageBase> deleteAction(String key, int limit) {
        // Pairs with loadTopicMember: SaveStyleRequest is built here and GetStylesRequest there.
        return new SaveStyleRequest(context, key, limit).execute();
    }

    @Override
    public rx.Observable<CircleTemplateListModel> loadTopicMember(String key) {
        return new GetStylesRequest(context, key).execute();
    }

    @Override
    public rx.Observable<ThreadListResponse> sendShareRequest(ItemStats stats) {
        // The only method that takes a model object rather than scalars; the ItemStats goes whole
        // to GetHotTopicsRequest.
        return new GetHotTopicsRequest(context, stats).execute();
    }
}
