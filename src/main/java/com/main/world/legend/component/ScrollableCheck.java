/*
 * One-method interface whose isReady returns a boolean readiness answer.
 */
package com.main.world.legend.component;

public interface ScrollableCheck {
    boolean isReady();
}
