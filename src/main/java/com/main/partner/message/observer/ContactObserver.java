/*
 * Callback that ContactNotifier invokes on each registered observer, passing itself and the data.
 */
package com.main.partner.message.observer;

public interface ContactObserver extends Observer {

    void onNotify(ContactNotifier chatNotifier, Object... objects);
}
