/*
 * Sends three album requests for the photo screens and routes each response to the attached view.
 * loadAlbumPhotos and createAlbum report to an AlbumListView, while moveAlbum reports to a
 * FileListView and then broadcasts a RefreshEvent. Each request is built with getContext(), given
 * a callback that calls a private handler, and then executed. Each handler reads getView() when
 * the result arrives and drops the result if no view is attached.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.callback2.FileListView;
import com.main.disk.photo.event.RefreshEvent;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.model.PhotoPlaceholderModel;
import com.main.disk.photo.request.AddToAlbumRequest;
import com.main.disk.photo.request.AlbumAddRequest;
import com.main.disk.photo.request.AlbumTypeListRequest;

public class AlbumPhotoPresenter extends Presenter {

    public void loadAlbumPhotos(int type) {
        AlbumTypeListRequest request = new AlbumTypeListRequest(getContext(), type);

        request.setCallback(result -> onAlbumPhotosLoaded(result));

        request.execute(HttpMethod.Get);
    }

    private void onAlbumPhotosLoaded(AlbumListModel data) {

        // The attached view must implement AlbumListView, or this cast throws ClassCastException;
        // the same holds for the create handler.
        AlbumListView albumListView = (AlbumListView) getView();
        if (albumListView == null) {
            return;
        }

        albumListView.getAlbumPhotoListFinish(data);
    }

    public void createAlbum(String albumName, boolean encrypted) {
        AlbumAddRequest request = new AlbumAddRequest(getContext());

        request.putString("album_name", albumName);
        // The boolean is sent as an integer: true gives is_secret 1 and false gives 0.
        request.putInt("is_secret", encrypted ? 1 : 0);

        request.setCallback(result -> onCreateAlbumFinished(result));

        request.execute(HttpMethod.Post);
    }

    private void onCreateAlbumFinished(AlbumIdModel data) {

        AlbumListView albumListView = (AlbumListView) getView();
        if (albumListView == null) {
            return;
        }

        albumListView.createAlbumFinish(data);
    }

    public void moveAlbum(String fileIds, String albumFid, String albumTid, int type) {
        AddToAlbumRequest request = new AddToAlbumRequest(getContext(), fileIds, albumFid, albumTid, type);

        request.setCallback(result -> onMoveAlbumFinished(result));

        request.execute(HttpMethod.Post);
    }

    private void onMoveAlbumFinished(PhotoPlaceholderModel data) {

        // Unlike the other two handlers, this one expects the attached view to be a FileListView.
        FileListView fileListView = (FileListView) getView();
        if (fileListView == null) {
            return;
        }

        fileListView.showFileList(data);

        // Posted only after the view has been updated, so a response that arrives with no view
        // attached triggers no refresh broadcast.
        RefreshEvent.post();
    }
}
