/*
 * Callback that HistoryNotifier invokes on each registered observer, passing itself and the data.
 */
package com.main.partner.message.observer;

public interface HistoryObserver extends Observer {

    void onNotify(HistoryNotifier chatNotifier, Object... objects);
}
