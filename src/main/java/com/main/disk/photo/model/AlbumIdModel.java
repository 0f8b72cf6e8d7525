/*
 * Response that holds the album id read from its parsed data object.
 */
package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保存云相册对应的 albumId
 */
public class AlbumIdModel extends BaseResponse {
    private List<RemoteFile> albums = new ArrayList<RemoteFile>();

    @Override
    protected void parseData(JSONObject json) {
        if (json != null) {
            // A missing album_id yields an empty string; with null data, albumId stays null.
            albumId = json.optString("album_id", "");
        }
    }

    public String getAlbumId(){
        return albumId;
    }
    private String albumId;

}
