package com.main.common.utils;

/**
 * Taps on the two links of the agreement dialog's text (the first and the second document).
 */
public interface DayView {
    void onFirstLinkClick();

    void onSecondLinkClick();
}
