/*
 * Click handler for a reply row that routes clicks by view id to the adapter's
 * ReplyActionListener. The more button reports the row position and the reply, and the content
 * container reports the reply. Data that is not a ReplyModel is ignored.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import com.main.world.circle.model.ReplyModel;
import com.oblefen.androidclient.R;

class ReplyClickListener implements View.OnClickListener {
    final CircleTopicRepliesAdapter adapter;
    Object data;
    int position;

    public ReplyClickListener(CircleTopicRepliesAdapter adapter, int position, Object data) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A TextView click is dropped whenever its selection start and end are both set, for
        // example while text is being selected.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getSelectionStart() != -1 && tv.getSelectionEnd() != -1)
                return;
        }
        switch (v.getId()) {
            case R.id.item_ctdr_comment_more:
                if (data instanceof ReplyModel) {
                    ReplyModel reply = (ReplyModel) data;
                    adapter.replyListener.onCommentMoreClick(position, reply);
                }
                break;
            case R.id.item_ctdr_content_container:
                if (data instanceof ReplyModel) {
                    ReplyModel reply = (ReplyModel) data;
                    // Replies with status -1 do not report content clicks.
                    if (reply.getStatus() != -1) {
                        adapter.replyListener.onReplyContentClick(v, reply);
                    }
                }
                break;
        }
    }

}
