package com.main.disk.photo.model;

/**
 * Receives the photo meta (one key/value pair) looked up for a searched person.
 */
public interface PhotoModelContract {

    void getSearchPeoplePhotoFinish(PhotoMetaModel data);
}
