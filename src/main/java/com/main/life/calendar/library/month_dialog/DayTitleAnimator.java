/*
 * Shows a CalendarDay as formatted text in one TextView, swapping the title either at once or with
 * a two-phase slide-and-fade. setDay decides which: the first title (empty text) and changes
 * arriving within 400 ms of the last one are applied directly; any other change to a new day
 * animates. applyDay formats through the TitleFormatter, so setFormatter has to be called before
 * the first setDay. lastDay holds the last shown day and drives both the duplicate check and the
 * slide direction; the animated branch reads it, so it relies on setLastDay or an earlier applyDay
 * having set it.
 */
package com.main.life.calendar.library.month_dialog;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.main.life.calendar.library.AnimatorListenerAdapter2;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.format.TitleFormatter;

class DayTitleAnimator {

    final TextView textView;

    final Interpolator interpolator = new DecelerateInterpolator(2);

    private final int offsetPx;
    private final int minIntervalMillis;

    private long lastChangeTime = 0;
    private TitleFormatter formatter;
    private CalendarDay lastDay = null;
    final int animDuration;

    public DayTitleAnimator(TextView textView) {
        this.textView = textView;
        Resources resources = textView.getResources();
        // Changes closer together than this are applied without animation, so fast paging does not
        // queue up slides.
        minIntervalMillis = 400;

        // Half the platform short animation time, used for each of the two phases (fade out, slide
        // in), so a full change lasts about one short animation.
        animDuration = resources.getInteger(android.R.integer.config_shortAnimTime) / 2;

        // Slide distance of 20dp in pixels; on a display with density 2 this is 40 px.
        offsetPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());
    }

    public void setDay(CalendarDay date) {
        long now = System.currentTimeMillis();
        if (date == null) {
            return;
        }

        // applyDay always ends by setting lastDay to date, so after this direct update the
        // equality check below returns and no animation follows.
        if (TextUtils.isEmpty(textView.getText()) || now - lastChangeTime < minIntervalMillis) {
            //There's no text or there hasn't been enough time since the last animation
            //No need to do fancy animations for the first one
            applyDay(now, date, false);
        }

        if (date.equals(lastDay)) {
            return;
        }

        applyDay(now, date, true);
    }

    private void applyDay(long now, CalendarDay date, boolean animate) {
        // Cancels a running swap and restores position and alpha, so a new change never starts
        // from a half-faded or shifted title.
        textView.animate().cancel();
        textView.setTranslationY(0);
        textView.setAlpha(1);

        lastChangeTime = now;

        final CharSequence title = formatter.format(date);
        if (!animate) {
            textView.setText(title);
        } else {
            // Positive when moving forward: the old text rises and fades out, then the new text
            // starts below and slides up into place; going back reverses both directions.
            final int offset = offsetPx * (this.lastDay.isBefore(date) ? 1 : -1);
            textView.animate()
                    .translationY(offset * -1)
                    .alpha(0)
                    .setDuration(animDuration)
                    .setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter2() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            textView.setTranslationY(0);
                            textView.setAlpha(1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The text is replaced only once the fade-out has finished, then the
                            // new title starts from the opposite side.
                            textView.setText(title);
                            textView.setTranslationY(offset);
                            textView.animate()
                                    .translationY(0)
                                    .alpha(1)
                                    .setDuration(animDuration)
                                    .setInterpolator(interpolator)
                                    .setListener(new AnimatorListenerAdapter2())
                                    .start();
                        }
                    })
                    .start();
        }

        // Updated right away rather than when the animation ends, so a following setDay compares
        // against the day just requested.
        this.lastDay = date;
    }

    public void setFormatter(TitleFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLastDay(CalendarDay lastDay) {
        this.lastDay = lastDay;
    }
}
