/*
 * Callback for a click on the web card of a collected chat message.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

public interface WebCardClickListener {
    void onWebCardClick(View v, int pos, ChatCollectMessageModel model);
}
