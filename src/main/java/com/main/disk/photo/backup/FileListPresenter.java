/*
 * Fetches a list of strings through a GET AlbumRelationRequest that has no parameters and passes
 * it to showPhotoDetail on the attached PhotoDetailView. If no view is attached when the response
 * arrives, the result is dropped.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.PhotoDetailView;
import com.main.disk.photo.model.StringListModel;
import com.main.disk.photo.request.AlbumRelationRequest;

public class FileListPresenter extends Presenter {

    public void loadFiles() {
        AlbumRelationRequest request = new AlbumRelationRequest(getContext());

        request.setCallback(files -> onFilesLoaded(files));

        request.execute(HttpMethod.Get);
    }

    private void onFilesLoaded(StringListModel mFileList) {

        PhotoDetailView fileListView = (PhotoDetailView) getView();
        if (fileListView == null) {
            return;
        }

        fileListView.showPhotoDetail(mFileList);
    }
}
