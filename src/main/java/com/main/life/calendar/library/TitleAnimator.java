/*
 * Sets a title TextView to a formatted CalendarDay, sliding and fading the old text out and the
 * new text in when the day changes. updateDay chooses between an immediate set and the two-phase
 * animation. animateTo cancels any running animation, resets the view, and records the day and the
 * time. setFormatter must be called before the first update, and an animated change needs
 * currentDay already set by setCurrentDay or an earlier update.
 */
package com.main.life.calendar.library;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.main.life.calendar.library.format.TitleFormatter;

/**
 * Helper for animating when the calendar's title changes
 */
class TitleAnimator {

    /**
     * Time of the last change, used by the 400 ms check in updateDay.
     */
    private long lastChangeTime = 0;

    final int halfDuration;
    private final int offsetPx;
    private final int minInterval;

    private CalendarDay currentDay = null;
    private TitleFormatter formatter;

    final Interpolator interpolator = new DecelerateInterpolator(2f);

    final TextView textView;

    public TitleAnimator(TextView textView) {
        this.textView = textView;

        Resources res = textView.getResources();
        // Changes closer than 400 ms apart are applied without animation.
        minInterval = 400;

        // Each phase, out and in, takes half the platform's short animation time.
        halfDuration = res.getInteger(android.R.integer.config_shortAnimTime) / 2;
        offsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics());
    }

    /**
     * Update day when visible
     *
     * @param newDay month to display
     */
    public void updateDay(CalendarDay newDay) {
        long currentTime = System.currentTimeMillis();

        if (newDay == null) return;

        // This path also stores newDay as currentDay, so the check below returns and no animation
        // follows.
        if (TextUtils.isEmpty(textView.getText()) || currentTime - lastChangeTime < minInterval) {
            animateTo(currentTime, newDay, false);
        }

        if (newDay.equals(currentDay)) return;

        animateTo(currentTime, newDay, true);

    }

    private void animateTo(long currentTime, final CalendarDay nextDay, boolean animate) {

        // Stops any slide in progress and puts the view back at rest before the next change.
        textView.animate().cancel();
        textView.setTranslationY(0);
        textView.setAlpha(1);

        lastChangeTime = currentTime;

        final CharSequence output = formatter.format(nextDay);

        if (!animate) {
            textView.setText(output);
        } else {

            // Going forward, the old text rises by offsetPx and the new text comes up from below;
            // going backward reverses both.
            final int direction = currentDay.isBefore(nextDay) ? 1 : -1;
            final int upOut = direction * offsetPx;

            //Animate the month out - slide and fade
            textView.animate()
                    .translationY(-upOut)
                    .alpha(0)
                    .setDuration(halfDuration)
                    .setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter2() {

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            textView.setTranslationY(0);
                            textView.setAlpha(1);
                        }

                        @Override
                        public void onAnimationEnd(final Animator animator) {

                            //Change the month
                            textView.setText(output);

                            //Animate the month in - unslide and fade
                            textView.setTranslationY(upOut);
                            textView.animate()
                                    .translationY(0)
                                    .alpha(1)
                                    .setDuration(halfDuration)
                                    .setInterpolator(interpolator)
                                    .setListener(new AnimatorListenerAdapter2())
                                    .start();
                        }
                    })
                    .start();
        }

        // Stored before the animation ends, so the next call compares against the new day.
        this.currentDay = nextDay;
    }

    public void setFormatter(TitleFormatter formatter) {
        this.formatter = formatter;
    }

    public void setCurrentDay(CalendarDay currentMonth) {
        this.currentDay = currentMonth;
    }
}
