/*
 * Callback contract pairing an action with its cancellation.
 */
package com.main.life.diary.view;

public interface ActionCallback {

    void onAction();

    void onCancel();

}
