/*
 * Shows text one character at a time, like typing. typeText splits the string into one-character
 * strings and builds a linear ValueAnimator over the indices 0 to length-1, lasting length ×
 * charDuration ms. startTyping clears the buffer and starts the animator. Each update that reaches
 * a new index appends that character and sets the text. When the last index is reached, the
 * listener is called just before the final setText. startTyping does nothing until typeText has
 * been called with a non-null string.
 */
package com.main.partner.message.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class FadeInTextView extends TextView {
    private ValueAnimator animator;
    private Rect bounds;
    StringBuffer builtText;
    String[] characters;
    /**
     * Starts at -1, meaning nothing has been appended yet, so index 0 counts as a new index on the
     * first update.
     */
    int currentIndex;
    /**
     * Milliseconds per character used for the total duration.
     */
    private int charDuration;
    VoiceActionListener listener;
    int length;

    public FadeInTextView(final Context context) {
        this(context, null);
    }

    public FadeInTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new Rect();
        this.builtText = new StringBuffer();
        this.currentIndex = -1;
        this.charDuration = 100;
    }

    public FadeInTextView setListener(final VoiceActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    private void setupAnimator() {
        (this.animator = ValueAnimator.ofInt(new int[] { 0, this.length - 1 })).setDuration((long)(this.length * this.charDuration));
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                final int index = (int)animation.getAnimatedValue();
                // Several frames can report the same int. Comparing with currentIndex appends each
                // reached index only once.
                if (FadeInTextView.this.length > 0 && FadeInTextView.this.currentIndex != index) {
                    FadeInTextView.this.builtText.append(FadeInTextView.this.characters[index]);
                    FadeInTextView.this.currentIndex = index;
                    if (FadeInTextView.this.currentIndex == FadeInTextView.this.length - 1 && FadeInTextView.this.listener != null) {
                        FadeInTextView.this.listener.onAction();
                    }
                    FadeInTextView.this.setText((CharSequence)FadeInTextView.this.builtText.toString());
                }
            }
        });
    }

    public FadeInTextView typeText(final String text) {
        if (text != null) {
            this.length = text.length();
            this.characters = new String[this.length];
            for (int i = 0; i < this.length; ++i) {
                // substring(i, i + 1) takes one UTF-16 char per element.
                this.characters[i] = text.substring(i, i + 1);
            }
            this.setupAnimator();
        }
        return this;
    }

    public boolean isTyping() {
        if (this.animator != null) {
            return this.animator.isRunning();
        }
        return false;
    }

    public FadeInTextView startTyping() {
        if (this.animator != null) {
            // Resetting the buffer and index lets startTyping replay the same text from the start.
            this.builtText.setLength(0);
            this.currentIndex = -1;
            this.animator.start();
        }
        return this;
    }
}
