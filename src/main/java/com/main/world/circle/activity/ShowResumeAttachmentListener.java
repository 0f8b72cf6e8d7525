/*
 * Callback given pid and tid strings for showing a resume attachment.
 */
package com.main.world.circle.activity;

public interface ShowResumeAttachmentListener {
    public void showAttachment(String pid, String tid);

}
