/*
 * Focus listener passed with each focus request made in MediaButtonManager.open; it keeps the
 * manager but ignores every focus change.
 */
package com.main.disk.music.micro;

import android.media.AudioManager;

//焦点改动监听
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MediaButtonManager manager;

    AudioFocusListener(MediaButtonManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // focus changes are not handled
    }
}
