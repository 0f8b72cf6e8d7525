/*
 * Loads one page of an album's photo list with a GET request and delivers the AlbumListModel to
 * the attached EncryptPhotoListView. Delivery is skipped when no view is attached.
 */
package com.main.disk.photo.backup;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.EncryptPhotoListView;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.request.AlbumListRequest;

public class EncryptPhotoListPresenter extends Presenter {

    public void loadPhotoList(String albumType, int offset, int limit, String order, String asc, String keyword, int markFace) {
        // Delegates with an empty albumId, which the full overload treats as no album to exclude.
        loadPhotoList(albumType, offset, limit, order, asc, keyword, markFace, "");
    }

    public void loadPhotoList(String albumType, int offset, int limit, String order, String asc, String keyword, int markFace, String albumId) {
        AlbumListRequest request = new AlbumListRequest(getContext());

        request.putString("album_type", albumType);
        request.putInt("offset", offset);
        request.putInt("limit", limit);
        request.putString("order", order);
        request.putString("is_asc", asc);

        // is_marked_face is sent only for the value 1; 0 or any other value leaves this filter out
        // of the request.
        if (markFace == 1) {
            request.putInt("is_marked_face", markFace);
        }
        // TextUtils.isEmpty treats null and "" alike, so either value leaves key_word out, and the
        // same rule governs exclude_album_id below.
        if (!TextUtils.isEmpty(keyword)) {
            request.putString("key_word", keyword);
        }
        if (!TextUtils.isEmpty(albumId)) {
            request.putString("exclude_album_id", albumId);
        }

        request.setCallback(result -> onPhotoListLoaded(result));

        request.execute(HttpMethod.Get);
    }

    private void onPhotoListLoaded(AlbumListModel data) {

        EncryptPhotoListView encryptPhotoListView = (EncryptPhotoListView) getView();
        if (encryptPhotoListView == null) {
            return;
        }

        encryptPhotoListView.getEncryptPhotoListFinish(data);
    }
}
