/*
 * Callback carrying pid, subject and message strings for a resume reply.
 */
package com.main.world.circle.activity;

public interface ResumeReplyListener {
    public void onResumeReply(String pid, String subject, String message);
}
