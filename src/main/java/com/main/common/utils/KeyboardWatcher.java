package com.main.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.common.log.Logger;

/**
 * 键盘监听，帮助类，
 * 示例：
 * KeyboardWatcher.create(this).watch(new KeyboardStateListener() {
 *
 * @Override public void onKeyboardShown(int keyboardSize) {
 * Toast.makeText(MainActivity.this, "Keyboard showed with height " + keyboardSize, Toast.LENGTH_SHORT)
 * .show();
 * }
 * @Override public void onKeyboardClosed() {
 * Toast.makeText(MainActivity.this, "Keyboard closed", Toast.LENGTH_SHORT)
 * .show();
 * }
 * })
 * <p>
 * <p>
 */
public class KeyboardWatcher {

    KeyboardStateListener callback;
    private Activity activity;
    ViewGroup contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Asociates KeyboardWatcher with given Activity.
     *
     * @param activity Activity to watch for soft keyboard opening/closing.
     * @return KeyboardWatcher instance.
     */
    public static KeyboardWatcher create(Activity activity) {
        // create only stores the activity; nothing is observed until watch is called.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
        keyboardWatcher.activity = activity;
        return keyboardWatcher;
    }

    private KeyboardWatcher() {
    }


    /**
     * You can use this method to pass keyboard showing/closing callbacks interface.
     * <p>
     * Make sure you set {@code android:windowSoftInputMode="adjustResize"} attribute to your Activity, otherwise
     * {@link KeyboardWatcher} will not work.
     *
     * @param keyboardStateListener {@link KeyboardStateListener} instance to receive keyboard showing/closing callbacks.
     * @return current {@link KeyboardWatcher} instance.
     */
    public KeyboardWatcher watch(KeyboardStateListener keyboardStateListener) {
        this.callback = keyboardStateListener;
        // The callback is stored even when no listener gets registered, so it may never fire.
        View contentView1 = activity.findViewById(android.R.id.content);

        // Without adjustResize the content view does not shrink when the keyboard opens, so only a
        // log is written and no listener is added.
        if (isAdjustResize()) {
            if (contentView1 instanceof ViewGroup) {
                contentView = (ViewGroup) contentView1;
                layoutListener = new KeyboardWatcherLayoutListener(this);
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

        } else {
            Logger.d("KeyboardWatcher", "Activity " + activity.getClass().getSimpleName()
                    + " should have windowSoftInputMode=\"adjustResize\"" +
                    "to make KeyboardWatcher working. " +
                    "You can set it in AndroidManifest.xml");
        }

        return this;
    }

    private boolean isAdjustResize() {
        // This is a bitwise test of the resize flag within softInputMode.
        return (activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) != 0;
    }

    public void unregister() {
        if (contentView != null && layoutListener != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener name is available.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            // callback and activity are cleared only when a listener had been registered;
            // otherwise unregister does nothing.
            callback = null;
            activity = null;
        }
    }

}
