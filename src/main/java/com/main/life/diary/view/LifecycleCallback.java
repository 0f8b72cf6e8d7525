/*
 * Callback contract for create, resume and pause lifecycle events.
 */
package com.main.life.diary.view;

public interface LifecycleCallback {

    void onCreate();

    void onResume();

    void onPause();

}
