/*
 * Posts a FaceMergeRequest carrying a source and a target album id. The response goes to a
 * ShareCallback that holds this presenter so it can reach the attached view.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.request.FaceMergeRequest;

public class AlbumShareePresenter extends Presenter {

    public void shareAlbum(String srcFid, String destFid) {
        FaceMergeRequest request = new FaceMergeRequest(getContext());

        request.putString("album_fid", srcFid);
        request.putString("album_tid", destFid);

        request.setCallback(new ShareCallback(this));

        request.execute(HttpMethod.Post);
    }

}
