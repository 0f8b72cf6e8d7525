/*
 * Four no-argument callbacks for an editor's enter, exit, resume and pause.
 */
package com.main.world.legend.view;

public interface EditorStateListener {
    void onEnter();
    void onExit();
    void onResume();
    void onPause();
}
