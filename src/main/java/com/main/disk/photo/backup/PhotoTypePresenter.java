/*
 * Builds album groups from a map of smart-album photo lists using AlbumListPresenter and passes
 * the resulting AlbumGroupList to the attached PhotoTypeView.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.PhotoTypeView;
import com.main.disk.photo.model.AlbumGroupList;
import com.main.disk.photo.request.AlbumListPresenter;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;
import java.util.Map;

public class PhotoTypePresenter extends Presenter {

    public void loadPhotoTypes(Map<String, List<SmartAlbumPhotoModel>> list) {
        final AlbumListPresenter request = new AlbumListPresenter(getAppContext());
        request.setAlbumMap(list);
        // The map and the listener are set on the request before execute() starts it.
        request.setListener(photoList -> onPhotoTypeLoaded(photoList));
        request.execute();
    }

    private void onPhotoTypeLoaded(AlbumGroupList list){
        final PhotoTypeView ui = (PhotoTypeView) getPresenterAs();
        // With no view attached, the loaded list is discarded.
        if(ui != null){
            ui.onGetPhotoTypeFinish(list);
        }
    }

}
