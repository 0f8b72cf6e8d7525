/*
 * Callback asked to show attachments for the given task id.
 */
package com.main.world.circle.activity;

public interface ShowTaskAttachListener {
    public void onShowTaskAttach(String taskId);
}
