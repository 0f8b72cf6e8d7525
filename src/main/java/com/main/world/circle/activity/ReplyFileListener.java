/*
 * Callback that receives the AttachesModel chosen for a reply.
 */
package com.main.world.circle.activity;

import com.main.life.note.model.AttachesModel;

public interface ReplyFileListener {
    public void onAttachesSelected(AttachesModel model);
}
