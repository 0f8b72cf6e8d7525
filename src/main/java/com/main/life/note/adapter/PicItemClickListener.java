/*
 * Callback for a tap on a picture in a collected message, passing the picture list, an offset, the
 * tapped view and the position.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.entity.MsgPic;

import java.util.List;

/**
 * 图片点击事件
 */

public interface PicItemClickListener {
    void onPicItemClick(List<MsgPic> msgPics, int offset, View view, int pos, ChatCollectMessageModel model);
}
