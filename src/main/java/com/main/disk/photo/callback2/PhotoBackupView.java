/*
 * Callback that receives the result model of a photo backup request.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.EmptyResultModel;

public interface PhotoBackupView extends PhotoView2{

    void showBackupResult(EmptyResultModel emptyResultModel);

}
