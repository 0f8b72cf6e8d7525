/*
 * Holds the shared SelectedItemStore that getInstance returns.
 */
package com.main.disk.smartalbum.mediasync;

class SelectedItemStoreHolder {
    static SelectedItemStore instance = new SelectedItemStore();
}
