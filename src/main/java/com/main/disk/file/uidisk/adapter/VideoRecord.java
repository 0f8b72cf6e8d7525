/*
 * Plain record of a video entry; RecordCheckListener sets its selected flag and adds or removes
 * its video in the adapter's selection.
 */
package com.main.disk.file.uidisk.adapter;

import com.main.disk.video.model2.EmptyModel;

/**
 * Video record data model.
 */
public class VideoRecord {
    String displayName;
    String path;
    String title;
    boolean selected;

    public EmptyModel video;
}
