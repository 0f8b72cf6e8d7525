/*
 * Listener told about a click on a comment, with the view, the reply it belongs to, and the
 * comment itself.
 */
package com.main.world.circle.view;

import android.view.View;

import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;

public interface CommentClickListener {
      void onCommentClick(View view,ReplyModel  replyModel,final ReplyComment comment);
}
