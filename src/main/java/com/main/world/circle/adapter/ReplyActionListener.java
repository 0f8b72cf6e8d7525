/*
 * Callbacks a reply list raises for a reply's more button, a content tap, a chosen comment action
 * and a long press.
 */
package com.main.world.circle.adapter;

import android.view.View;

import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;

public interface ReplyActionListener {

    void onCommentMoreClick(int position, ReplyModel reply);

    void onReplyContentClick(View view, ReplyModel reply);

    void onReplyAction(View view, ReplyModel reply, ReplyComment option);

    void onReplyLongClick(View view, ReplyModel reply);
}
