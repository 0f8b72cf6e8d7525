package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a reply of a post is to be opened in its reply list.
 */
public class ReplyOpenEvent {

    public final Reply reply;

    public ReplyOpenEvent(String replyId) {
        this.reply = replyId == null ? null : new Reply(replyId);
    }

    /** The reply to open. */
    public static class Reply {

        public final String replyId;

        public Reply(String replyId) {
            this.replyId = replyId;
        }
    }
}
