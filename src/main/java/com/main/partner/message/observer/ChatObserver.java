/*
 * Callback that ChatNotifier invokes on each registered observer, passing itself and the data.
 */
package com.main.partner.message.observer;

public interface ChatObserver extends Observer {

    void onNotify(ChatNotifier chatNotifier, Object... objects);
}
