package com.melverel.audiolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The record play/pause button of the voice recorder; its image is switched by the recorder screens.
 */
public class VoiceOptImageView extends ImageView {

    public VoiceOptImageView(Context context) {
        super(context);
    }

    public VoiceOptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceOptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
