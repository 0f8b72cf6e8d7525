/*
 * Callback asked to show the attachments of the note with this id.
 */
package com.main.world.circle.activity;

public interface ShowNoteAttachmentListener {
    void onShowNoteAttachment(String noteId);
}
