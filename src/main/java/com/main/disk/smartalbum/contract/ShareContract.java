/*
 * Shares the cloud part of a selection by filling the given list. ShareHandler clears that list
 * first, so callers must pass one whose contents may be replaced. The cancel listener hears when
 * the over-limit prompt is declined.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.smartalbum.action.ShareCancelListener;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public interface ShareContract {
    void shareFiles(
            Context context,
            List<SmartAlbumPhotoModel> selectedItems,
            ArrayList<RemoteFile> shareFiles,
            boolean isDownload,
            boolean isPreview
    );

    void setCancelListener(ShareCancelListener listener);
}
