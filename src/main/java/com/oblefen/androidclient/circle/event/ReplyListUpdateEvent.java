package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a post's reply list is to be refreshed at the given reply.
 */
public class ReplyListUpdateEvent {

    private final Reply reply;

    public ReplyListUpdateEvent(String pid) {
        this.reply = pid == null ? null : new Reply(pid);
    }

    public Reply getReply() {
        return reply;
    }

    /** The reply the list is refreshed at. */
    public static class Reply {

        public final String pid;

        public Reply(String pid) {
            this.pid = pid;
        }
    }
}
