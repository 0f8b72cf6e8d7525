/*
 * Click callbacks for the voice row, its long press and its close button.
 */
package com.melverel.audiolibrary.view;

import android.view.View;

public interface VoicePlayClickListener {
    void onCloseClick(View v);

    boolean onPlayLongClick(View v);

    void onClick(View view);
}
