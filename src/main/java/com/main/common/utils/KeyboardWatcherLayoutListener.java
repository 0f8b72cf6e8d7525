/*
 * Layout listener that KeyboardWatcher attaches to its content view. The first pass records the
 * content height as a baseline. Later, a content view shorter than the baseline means the keyboard
 * is shown with the difference as its size; anything else means closed. The first pass after the
 * baseline always reports, and after that only changes of state are reported.
 */
package com.main.common.utils;

import android.view.ViewTreeObserver;

class KeyboardWatcherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardWatcher watcher;
    /**
     * 键盘打开：true
     * 键盘关闭或者不存在：false
     */
    private boolean isOpen;
    /**
     * 是否已经处理过基准高度之后的布局变化
     */
    private boolean wasOpen;
    int baseHeight;

    KeyboardWatcherLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }


    @Override
    public void onGlobalLayout() {
        if (baseHeight == 0) {
            baseHeight = watcher.contentView.getHeight();
            return;
        }

        if (baseHeight > watcher.contentView.getHeight()) {//soft keyboard is probably shown
            if (watcher.callback != null && (!wasOpen || !isOpen)) {
                isOpen = true;
                // Example: a baseline of 1800 and a current height of 1000 give
                // onKeyboardShown(800).
                watcher.callback.onKeyboardShown(baseHeight - watcher.contentView.getHeight());
            }
        } else {//soft keyboard is probably closed
            if (!wasOpen || isOpen) {
                isOpen = false;
                // The closed callback is posted to the view's queue, and the callback is checked
                // again when the post runs.
                watcher.contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (watcher.callback != null) {
                            watcher.callback.onKeyboardClosed();
                        }
                    }
                });
            }
        }
        wasOpen = true;
    }

}
