/*
 * Package-private three-state load phase, separate from FileLoadState's identical constants.
 */
package com.main.disk.music.adapter;

enum FolderLoadState {
    NORMAL,
    LOADING,
    COMPLETE
}
