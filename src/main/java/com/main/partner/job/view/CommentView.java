/*
 * View contract for posting a comment: it supplies its Activity and receives either an error
 * response or the PostReplyResult.
 */
package com.main.partner.job.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostReplyResult;

public interface CommentView {
    Activity getActivity();

    void onCommentError(BaseResponse baseResponse);

    void onCommentFinish(PostReplyResult postReplyResult);
}
