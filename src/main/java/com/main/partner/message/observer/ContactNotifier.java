/*
 * Lazily created shared subject that hands each notification, with itself as sender, to every
 * registered ContactObserver.
 */
package com.main.partner.message.observer;

public class ContactNotifier extends Subject<ContactObserver> {
    public static ContactNotifier instance;
    /**
     * Rechecks under the lock so that a caller who waited reuses the instance already built.
     */
    public static ContactNotifier getInstance(){
        if (instance == null){
            synchronized(ContactNotifier.class){
                if (instance == null){
                    instance = new ContactNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatchToObserver(ContactObserver observer, Object... data) {
        observer.onNotify(this, data);
    }
}
