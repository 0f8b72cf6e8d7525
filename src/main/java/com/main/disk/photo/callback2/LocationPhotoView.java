/*
 * Callback that delivers the location photo result once loading finishes.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.LocationPhotoResult;

public interface LocationPhotoView extends PhotoView2{

    void getLocationPhotoFinish(LocationPhotoResult photoListModel);

}
