/*
 * Argument-free callback that asks for the resume to be saved.
 */
package com.main.world.circle.activity;

public interface SaveResumeListener {
    public void onSaveResume();
}
