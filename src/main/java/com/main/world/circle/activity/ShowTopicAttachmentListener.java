/*
 * Callback asked to show the topic attachment with the given id.
 */
package com.main.world.circle.activity;

public interface ShowTopicAttachmentListener {
    public void ShowTopicAttachment(String attachment_id);
}
