/*
 * Callback for a tapped picture that passes the picture list, two integer positions and the tapped
 * image view.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.main.partner.message.entity.MsgPic;

import java.util.List;

public interface PicClickListener {
    void onPicItemClick(List<MsgPic> urls, int pos, View imageView, int index);
}
