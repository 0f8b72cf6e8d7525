/*
 * Callback that reports a group click on a collected message, with the view and position.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

public interface GroupClickListener {
    void onGroupClick(View v, int pos, ChatCollectMessageModel model);
}
