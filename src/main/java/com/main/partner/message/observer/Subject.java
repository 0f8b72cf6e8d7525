package com.main.partner.message.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer list guarded by this. The changed flag gates delivery.
 */
public abstract class Subject<T extends Observer> {
    List<T> observers = new ArrayList<T>();
    boolean changed = false;

    public void registerObserver(final T observer) {
        if (observer == null) {
            // Null is rejected here. A duplicate observer is ignored, so each one is notified only
            // once.
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    protected void clearChanged() {
        this.changed = false;
    }

    /**
     * Removes an {@link Observer} from the registered observers.
     *
     * @param o
     *            the {@link Observer} to remove.
     */
    public synchronized void unregisterObserver(Observer o) {
        observers.remove(o);
    }
    public boolean hasChanged() {
        return changed;
    }
    public abstract void dispatchToObserver(T obs, Object... data);
    /**
     * If {@code hasChanged()} returns {@code true}, calls
     * {@code clearChanged()} and then {@code dispatchToObserver()} for every
     * registered observer.
     * <p>
     * If {@code hasChanged()} returns {@code false}, does nothing.
     * <p>
     * The same {@code data} is passed to each observer.
     *
     */
    public void notifyObservers(Object... data) {
        dispatch(false, data);
    }

    /**
     * setChanged and notify happen as one step under the lock, so this call always dispatches
     * its data to the registered observers.
     */
    public void changeAndNotify(Object... data) {
        dispatch(true, data);
    }

    private void dispatch(boolean changedNow, Object[] data) {
        // The list is copied under the lock and observers are called outside it, so an observer
        // may register or unregister during dispatch without a ConcurrentModificationException.
        Observer[] arrays = null;
        synchronized (this) {
            if (changedNow || hasChanged()) {
                clearChanged();
                arrays = new Observer[observers.size()];
                observers.toArray(arrays);
            }
        }
        if (arrays != null) {
            for (Observer observer: arrays) {
                dispatchToObserver((T) observer, data);
            }
        }
    }

    /**
     * Sets the changed flag. After calling
     * {@code setChanged()}, {@code hasChanged()} will return {@code true}.
     */
    public void setChanged() {
        changed = true;
    }
}
