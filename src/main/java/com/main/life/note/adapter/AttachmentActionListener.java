/*
 * Callback contract for attachment rows: a click passes the item, and a long click also passes its
 * position.
 */
package com.main.life.note.adapter;

import com.main.life.note.model.AttachesModel;

/**
 * 事件监听
 */

public interface AttachmentActionListener {

    void onAttachmentClick(AttachesModel.AttachesItem item);

    void onAttachmentLongClick(AttachesModel.AttachesItem item, int pos);

}
