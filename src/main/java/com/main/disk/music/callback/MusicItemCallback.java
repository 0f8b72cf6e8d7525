/*
 * Passes a MusicFolderListModel to either a success hook or a fail hook.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicFolderListModel;

public interface MusicItemCallback extends MusicBaseCallback {
    void onSucceed(MusicFolderListModel model);
    void onFail(MusicFolderListModel model);
}
