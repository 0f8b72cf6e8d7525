/*
 * Receives a progress bar's maximum, current progress and their ratio.
 */
package com.main.partner.settings.view;

public interface ProgressChangeListener {
    void onProgressChanged(int max, int progress, float rate);
}
