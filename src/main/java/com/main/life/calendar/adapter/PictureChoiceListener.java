/*
 * Reports a tapped preview picture with its holder, item and current layout position.
 */
package com.main.life.calendar.adapter;

import com.main.life.calendar.view.StringProvider;

public interface PictureChoiceListener {
    void onPictureClick(PictureChoicePreviewAdapter.ViewHolder vh, StringProvider entity, int layoutPosition);
}
