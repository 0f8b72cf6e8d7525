/*
 * Holds the one MediaSyncManager, built when this class first loads.
 */
package com.main.disk.smartalbum.mediasync;

class  ManagerHolder {
    static MediaSyncManager instance = new MediaSyncManager();

}
