/*
 * Lazily created shared subject that passes notifications to HistoryObservers. Through
 * changeAndNotify it also records the message's mid in ReadMidCache.
 */
package com.main.partner.message.observer;

import com.main.partner.message.cache2.ReadMidCache;
import com.main.partner.message.entity.BaseMessage;

public class HistoryNotifier extends Subject<HistoryObserver> {
    public static HistoryNotifier instance;
    public static HistoryNotifier getInstance(){
        if (instance == null){
            synchronized(HistoryNotifier.class){
                if (instance == null){
                    instance = new HistoryNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatchToObserver(HistoryObserver observer, Object... data) {
        observer.onNotify(this, data);
    }

    @Override
    public void changeAndNotify(Object... data) {
        super.changeAndNotify(data);
        BaseMessage message = (BaseMessage)data[1];
        String sid = String.valueOf(data[0]);
        ReadMidCache.getInstance().putMid(sid, message.getMid());
    }
}
