/*
 * Callbacks for loading files from SD storage: a file item list on success, or an error message on
 * failure.
 */
package com.main.disk.photo.callback2;

import java.util.ArrayList;

import com.oblefen.androidclient.domain.FileItem;

public interface SdPhotoView extends PhotoBaseView{
    void onLoadSDdata(ArrayList<FileItem> list);
    void onLoadSDerror(String errorMsg);
}
