/*
 * Creates an album with a POST request and passes the returned album id model to the attached
 * PhotoRenameView through onRenameFinish. Nothing happens if no view is attached when the response
 * arrives.
 */
package com.main.disk.photo.backup;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.PhotoRenameView;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.request.AlbumAddRequest;

public class CreateAlbumPresenter extends Presenter {

    public void createAlbum(String albumName, String type) {

        AlbumAddRequest request = new AlbumAddRequest(getContext());

        request.putString("album_name", albumName);
        // TextUtils.equals is null-safe, so type "6" sends is_secret 1, while "5", null or any
        // other value sends 0.
        request.putInt("is_secret", TextUtils.equals("6", type) ? 1 : 0);

        request.setCallback(result -> onAlbumCreated(result));

        request.execute(HttpMethod.Post);
    }

    private void onAlbumCreated(AlbumIdModel data) {

        PhotoRenameView renameView = (PhotoRenameView) getView();
        if (renameView == null) {
            return;
        }

        renameView.onRenameFinish(data);
    }
}
