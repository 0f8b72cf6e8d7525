/*
 * Callback that receives a note id together with its attachment list when attachment handling
 * finishes.
 */
package com.main.life.note.fragment;

import com.main.life.note.model.AttachesModel;

import java.util.List;

/**
 * Handler note attachment
 *
 */

public interface OnAttachesFinishListener {
    void onFinish(String nid, List<AttachesModel.AttachesItem> attaches);
}
