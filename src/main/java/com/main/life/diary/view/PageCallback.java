package com.main.life.diary.view;

/**
 * Callback contract for page selection by index, plus start and stop events.
 */
public interface PageCallback {

    void onPageSelected(int page);

    void onStart();

    void onStop();

}
