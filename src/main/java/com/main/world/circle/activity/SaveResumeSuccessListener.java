/*
 * Callback receiving an integer action type after a resume is saved.
 */
package com.main.world.circle.activity;

public interface SaveResumeSuccessListener {
    public void onSaveResult(int PostActionType);
}
