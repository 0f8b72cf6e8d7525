/*
 * Holds the shared ProgressDispatcher, created when this class is initialized.
 */
package com.main.disk.smartalbum.mediasync;

class ProgressDispatcherHolder {
    static ProgressDispatcher instance = new ProgressDispatcher();
}
