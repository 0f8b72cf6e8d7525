/*
 * Shows a CalendarDay's formatted title in a TextView, switching it either at once or with a
 * two-phase slide-and-fade. setDay picks the path: when the view is empty or the last change was
 * under 400 ms ago it sets the text directly, and when the day differs from the stored current day
 * it animates. updateText cancels any running animation, formats through the TitleFormatter, and
 * records the time and the day; setFormatter has to be called before the first setDay, since the
 * formatter is used unchecked.
 */
package com.main.life.calendar.library.month;

import com.main.life.calendar.library.AnimatorListenerAdapter2;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.format.TitleFormatter;

class DayTextAnimator {

    private TitleFormatter formatter;
    final Interpolator interpolator = new DecelerateInterpolator(2.0f);
    final TextView textView;

    private final int slideDistance;
    private final int animDuration;
    final int halfAnimDuration;

    /**
     * Time in milliseconds of the last text update, compared against animDuration to decide
     * whether to skip the animation.
     */
    private long lastChangeTime = 0;
    private CalendarDay currentDay = null;

    public DayTextAnimator(TextView textView) {
        this.textView = textView;
        Resources res = textView.getResources();
        animDuration = 400;
        // Each phase, fade-out and fade-in, lasts half the platform's short animation time,
        // independent of the 400 ms throttle.
        halfAnimDuration = res.getInteger(android.R.integer.config_shortAnimTime) / 2;
        // 20dp converted to pixels for the screen density; the vertical distance the text travels.
        slideDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics());
    }

    public void setDay(final CalendarDay day) {
        final long currentTime = System.currentTimeMillis();
        if(day == null){
            return;
        }
        // Rapid changes set the text without animation, e.g. lastChangeTime 1000 and currentTime
        // 1300 give 300 < 400.
        if (TextUtils.isEmpty(textView.getText()) || (currentTime - lastChangeTime) < animDuration) {
            updateText(currentTime, day, false);
        }
        // An unchanged day stops here, so repeated calls for the same day do not re-animate.
        if(day.equals(currentDay))return;
        updateText(currentTime, day, true);
    }

    private void updateText(long currentTime, final CalendarDay day, boolean animate) {

        // Cancelling and resetting translation and alpha makes each update start from the resting
        // position.
        textView.animate().cancel();
        textView.setTranslationY(0);
        textView.setAlpha(1.0f);

        lastChangeTime = currentTime;

        final CharSequence text = formatter.format(day);

        if (!animate) {
            textView.setText(text);
        } else {

            // A later day gives sign 1: with slideDistance 20 the old text slides up to -20 while
            // fading, and the new text enters from +20 back to 0; an earlier day mirrors this.
            final int sign = currentDay.isBefore(day) ? 1 : -1;

            final int showY = slideDistance * sign;

            textView.animate()
                    .translationY(-showY)
                    .alpha(0)
                    .setDuration(halfAnimDuration)
                    .setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter2() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            textView.setTranslationY(0);
                            textView.setAlpha(1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // The text is swapped at the midpoint, while invisible, and placed on
                            // the opposite side before fading back in.
                            textView.setText(text);
                            textView.setTranslationY(showY);

                            textView.animate()
                                    .translationY(0)
                                    .alpha(1)
                                    .setDuration(halfAnimDuration)
                                    .setInterpolator(interpolator)
                                    .setListener(new AnimatorListenerAdapter2())
                                    .start();

                        }
                    })
                    .start();
        }

        // Stored after starting the animation so the next direction comparison uses this day.
        currentDay = day;
    }

    public void setFormatter(TitleFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Sets the reference day without touching the text, so the next setDay compares against it.
     */
    public void setCurrentDay(CalendarDay currentDay) {
        this.currentDay = currentDay;
    }
}
