/*
 * Callbacks a file list uses to report a tap on a video, image or other attachment.
 */
package com.main.life.calendar.adapter;

import com.main.life.calendar.model.CalendarAttachment;

public interface CalendarLifeFileListener {
    void onVideoClick(CalendarAttachment attachment);

    void onImageClick(CalendarAttachment attachment);

    void onFileClick(CalendarAttachment attachment);
}
