/*
 * Callback for a click on the location card of a collected chat message.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

public interface LocationCardClickListener {
    void onLocationCardClick(View v, int pos, ChatCollectMessageModel model);
}
