/*
 * Forwards each Message it receives to MusicAudioFileFragment.handleMessage, using the fragment
 * instance the WeakHandler base passes in.
 */
package com.main.disk.music.fragment.home;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class MusicAudioFileHandler extends WeakHandler<MusicAudioFileFragment> {

    public MusicAudioFileHandler(MusicAudioFileFragment ref) {
        super(ref);
    }

    @Override
    public void onMessage(Message msg, MusicAudioFileFragment ref) {
        ref.handleMessage(msg);
    }
}
