/*
 * Loads a page of reply comments and deletes single comments through requester, which comes from a
 * CirclePresenter wired up in the constructor. The callback turns request results into ReplyView
 * calls. pendingReply and pendingDelete hold the item whose request is in flight. They are handed
 * to the view on success and cleared on success or on the matching error code.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CircleFormView;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.mvp.view.ReplyView;
import com.main.world.circle.request.DeleteCommentsRequest;
import com.main.world.circle.request.DeleteRepliesRequest;
import com.main.world.circle.request.GetCommentsRequest;
import com.main.world.message.model.MessageBase;

public class ReplyPresenter implements CircleFormView {


    /**
     * Reply reported to the view by onMessageSent. It is cleared after success and after a
     * replyDeleteCode error.
     */
    ReplyModel pendingReply;
    /**
     * Comment whose deletion is in flight. It blocks a second deletion of the same object until
     * success or a commentDeleteCode error clears it.
     */
    ReplyComment pendingDelete;

    ReplyView view;

    /**
     * Set only by the callback's setPresenter. submitForm and submitTopic need it to be set first.
     */
    com.main.world.circle.mvp.CircleTopicView requester;

    public ReplyPresenter(ReplyView view) {
        this.view = view;

        new CirclePresenter(callback, new CircleApiProxy(new CircleApiImpl(view.getActivity4())));
    }


    private CircleTopicPresenter callback = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(com.main.world.circle.mvp.CircleTopicView presenter) {
            requester = presenter;
        }

        @Override
        public void showError(String message, int code) {
            // The error code identifies which request failed. A code matching none of the three is
            // ignored, and the view is not told.
            if (code == GetCommentsRequest.commentType) {
                view.onReplyError(message);
            }else if (code == DeleteRepliesRequest.replyDeleteCode) {
                view.onReplyError(message);
                pendingReply = null;
            }else if (code == DeleteCommentsRequest.commentDeleteCode) {
                view.onReplyError(message);
                // Clearing the field lets the user retry deletion of the same comment after a
                // failure.
                pendingDelete = null;
            }
        }

        @Override
        public void showComments(CommentListResponse response) {
            view.onReplyUpdated(response);
        }

        @Override
        public void onMessageSent(MessageBase response) {
            // The pending reply is passed as it stands and may be null if nothing set it.
            view.onReplyLoaded(pendingReply);
            pendingReply = null;
        }

        @Override
        public void onMessageDeleted(MessageBase response) {
            // The deleted comment is reported to the view and then cleared, so a later submitTopic
            // with the same object sends a new request.
            view.onReplyDeleted(pendingDelete);
            pendingDelete = null;
        }

    };


    @Override
    public void submitForm(String tid, String pid, String cid, int curpage) {
        // Comments are always requested 20 per page (circle, topic, reply, start).
        requester.loadUsers(tid, pid, cid, curpage, 20);
    }

    @Override
    public void submitTopic(ReplyComment reply,String tid, String pid, String floor) {
        // Compares object identity, so tapping the same ReplyComment again before its result
        // arrives sends no second request. A different object replaces the pending one. reply must
        // be non-null because its comment id is read.
        if(pendingDelete != reply) {
            pendingDelete = reply;
            // circle, topic, reply, comment id
            requester.loadStats(tid, pid, floor, String.valueOf(reply.getCommentId()));
        }
    }

}
