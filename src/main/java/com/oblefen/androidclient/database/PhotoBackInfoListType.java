/*
 * Gson type token for a list of PhotoBackInfoModel that also carries a PhotoBackupDao reference.
 */
package com.oblefen.androidclient.database;

import com.google.gson.reflect.TypeToken;
import com.main.disk.photo.model.PhotoBackInfoModel;

import java.util.List;

class PhotoBackInfoListType extends TypeToken<List<PhotoBackInfoModel>> {
    final PhotoBackupDao dao;

    PhotoBackInfoListType(PhotoBackupDao dao) {
        super();
        this.dao = dao;
    }
}
