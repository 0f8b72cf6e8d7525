/*
 * Reads and edits a single album through AlbumRequest, using GET to load its detail and POST to
 * update it. Each AlbumDetailModel is forwarded to the attached EncryptPhotoView. The update
 * callback also carries back the values that were requested, so the view receives them together
 * with the response.
 */
package com.main.disk.photo.backup;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.EncryptPhotoView;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.photo.request.AlbumRequest;

public class EncryptPhotoPresenter extends Presenter {

    public void loadEncryptPhotos(String albumId, String albumName) {
        AlbumRequest request = new AlbumRequest(getContext());

        request.putString("album_id", albumId);

        request.setCallback(detail -> onEncryptPhotosLoaded(detail));

        request.execute(HttpMethod.Get);
    }

    private void onEncryptPhotosLoaded(AlbumDetailModel data) {

        EncryptPhotoView encryptPhotoView = (EncryptPhotoView) getView();
        if (encryptPhotoView == null) {
            return;
        }

        encryptPhotoView.changeEncryptPhotoFinish(data);
    }

    /**
     * Only the fields that are given are sent. A value of -1 for albumState or isCommon, or a null
     * or empty albumName or albumAttr, leaves that field out; album_id is always sent.
     */
    public void updateAlbum(String albumId, String albumName, int albumState, String albumAttr, int isCommon) {
        AlbumRequest request = new AlbumRequest(getContext());

        request.putString("album_id", albumId);
        if (!TextUtils.isEmpty(albumName)) {
            request.putString("album_name", albumName);
        }
        if (albumState != -1) {
            request.putInt("album_state", albumState);
        }
        if (!TextUtils.isEmpty(albumAttr)) {
            request.putString("album_attr", albumAttr);
        }
        if (isCommon != -1) {
            request.putInt("is_common", isCommon);
        }

        // The lambda captures the arguments as they were passed. The handler therefore receives
        // albumState as isPublic and albumAttr as password, including -1 or null for fields that
        // were left out.
        request.setCallback(detail -> onAlbumUpdated(albumState, isCommon, albumAttr, albumName, detail));

        request.execute(HttpMethod.Post);
    }

    private void onAlbumUpdated(int isPublic, int isCommon, String password, String albumName, AlbumDetailModel data) {

        EncryptPhotoView encryptPhotoView = (EncryptPhotoView) getView();
        if (encryptPhotoView == null) {
            return;
        }

        encryptPhotoView.getEncryptPhotoListDetailFinish(data, isPublic, isCommon, password, albumName);
    }
}
