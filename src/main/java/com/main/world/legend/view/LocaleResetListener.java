/*
 * A single no-argument callback, ResetLocale, for resetting the locale.
 */
package com.main.world.legend.view;

public interface LocaleResetListener {
    void ResetLocale();
}
