/*
 * Callback that receives the ReplyModel to reply to.
 */
package com.main.world.circle.activity;

import com.main.world.circle.model.ReplyModel;

public interface ReplyCommentListener {
    public void onReplyComment(ReplyModel reply);
}
