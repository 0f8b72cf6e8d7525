/*
 * Routes every message this handler receives to the activity given to WeakHandler by calling that
 * activity's handleMessage.
 */
package com.main.disk.music.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class MusicAudioFileListHandler extends WeakHandler<MusicAudioFileListActivity> {

    public MusicAudioFileListHandler(MusicAudioFileListActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, MusicAudioFileListActivity activity) {
        activity.handleMessage(msg);
    }

}
