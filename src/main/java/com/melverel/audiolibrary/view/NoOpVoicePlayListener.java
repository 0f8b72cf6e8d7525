/*
 * Does nothing on any click and returns false from the long-click handler, so long presses stay
 * unconsumed.
 */
package com.melverel.audiolibrary.view;

import android.view.View;

public class NoOpVoicePlayListener implements VoicePlayClickListener {
    @Override
    public void onCloseClick(View v) {

    }

    @Override
    public boolean onPlayLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
