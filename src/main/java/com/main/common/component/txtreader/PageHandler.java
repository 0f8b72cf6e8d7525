package com.main.common.component.txtreader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Steps PageWidget's turn animation: each message is handed to the widget, which moves the page
 * and posts the next step.
 */
class PageHandler extends Handler {

    private final WeakReference<PageWidget> widgetRef;

    PageHandler(PageWidget widget) {
        super(Looper.getMainLooper());
        this.widgetRef = new WeakReference<>(widget);
    }

    @Override
    public void handleMessage(Message msg) {
        PageWidget widget = widgetRef.get();
        if (widget != null) {
            widget.handleMessage(msg);
        }
    }
}
