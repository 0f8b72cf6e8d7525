/*
 * Lazily created shared subject that hands each notification, with itself as sender, to every
 * registered ChatObserver.
 */
package com.main.partner.message.observer;

public class ChatNotifier extends Subject<ChatObserver> {
    public static ChatNotifier instance;
    /**
     * Rechecks under the lock so that a caller who waited reuses the instance already built.
     */
    public static ChatNotifier getInstance(){
        if (instance == null){
            synchronized(ChatNotifier.class){
                if (instance == null){
                    instance = new ChatNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatchToObserver(ChatObserver observer, Object... data) {
        observer.onNotify(this, data);
    }
}
