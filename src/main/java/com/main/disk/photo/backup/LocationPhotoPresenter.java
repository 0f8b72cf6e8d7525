/*
 * Loads location-grouped photos with an HTTP GET request and passes the LocationPhotoResult to the
 * attached LocationPhotoView when the request calls back.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.photo.callback2.LocationPhotoView;
import com.main.disk.photo.model.LocationPhotoResult;
import com.main.disk.photo.request.PhotoLocationRequest;

public class LocationPhotoPresenter extends Presenter {

    public void loadLocationPhotos() {
        final PhotoLocationRequest request = new PhotoLocationRequest(getAppContext());
        request.setCallback(result -> onLocationPhotosLoaded(result));
        request.execute(HttpMethod.Get);

    }

    private void onLocationPhotosLoaded(LocationPhotoResult result){
        final LocationPhotoView ui = (LocationPhotoView) getPresenterAs();
        // If no view is attached when the callback runs, the result is dropped.
        if(ui == null) return;
        ui.getLocationPhotoFinish(result);
    }
}
