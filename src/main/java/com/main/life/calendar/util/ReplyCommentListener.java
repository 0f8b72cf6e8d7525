/*
 * Receives the three ids the page passes when replying to a comment.
 */
package com.main.life.calendar.util;

public interface ReplyCommentListener {
    void onReplyComment(String cid, String id, String nodeTid);
}
