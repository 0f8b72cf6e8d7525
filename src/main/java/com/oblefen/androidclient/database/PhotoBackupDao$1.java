package com.oblefen.androidclient.database;

import com.google.gson.reflect.TypeToken;
import com.main.disk.photo.model.PhotoBackInfoModel;

import java.util.List;

/**
 * Captures the generic List type for Gson, which would otherwise lose it to erasure.
 */
class PhotoBackupDao$1 extends TypeToken<List<PhotoBackInfoModel>> {
    final PhotoBackupDao dao;

    PhotoBackupDao$1(PhotoBackupDao dao) {
        super();
        this.dao = dao;
    }
}
