package com.main.life.calendar.library;

import android.animation.AnimatorListenerAdapter;

/**
 * A listener that ignores every animator callback unless a subclass overrides it.
 */
public class AnimatorListenerAdapter2 extends AnimatorListenerAdapter {
}
