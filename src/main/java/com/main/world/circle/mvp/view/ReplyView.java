/*
 * Reply callbacks for a loaded reply model, an updated comment list, a deleted comment, or an
 * error string, plus the host activity.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;

public interface ReplyView {
    void onReplyLoaded(ReplyModel replyModel);

    void onReplyUpdated(CommentListResponse response);

    void onReplyDeleted(ReplyComment comment);

    void onReplyError(String error);

    Activity getActivity4();
}
