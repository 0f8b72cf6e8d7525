/*
 * Photo-location request. Its URL comes from the files-based base using the photo_location string.
 * Both errorMessage and parseFailure parse their text as JSON into a LocationPhotoResult.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.LocationPhotoResult;
import com.oblefen.androidclient.R;

public class PhotoLocationRequest extends AlbumSubtitleBase<LocationPhotoResult> {
    public PhotoLocationRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_location;
    }

    @Override
    protected LocationPhotoResult parseFailure(int errCode, String errMsg) {
        return errorLocation(errCode, errMsg);
    }

    @Override
    protected LocationPhotoResult errorMessage(int errCode, String errMsg) {
        return parseLocation(errCode, errMsg);
    }

    protected LocationPhotoResult parseLocation(int state, String jsonText) {
        return (LocationPhotoResult) new LocationPhotoResult().parseJson(jsonText);
    }

    protected LocationPhotoResult errorLocation(int errCode, String errMsg) {
        return (LocationPhotoResult) new LocationPhotoResult().parseJson(errMsg);
    }
}
