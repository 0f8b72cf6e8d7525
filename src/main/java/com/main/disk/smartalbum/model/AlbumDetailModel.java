/*
 * Turns the detail JSON of one album into an AlbumInfo. The result includes an AlbumCover when the
 * JSON carries a nested album_cover object.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class AlbumDetailModel extends BaseResponse {
    private AlbumInfo album;

    public AlbumInfo getAlbum() {
        return album;
    }

    @Override
    public void parseData(JSONObject data) {
        // When data is null, album stays null and getAlbum returns null. Missing keys do not
        // throw: optString gives an empty string and optInt gives 0.
        if (null != data) {
            album = new AlbumInfo();
            album.setAlbumId(data.optString("album_id"));
            album.setAlbumName(data.optString("album_name"));
            album.setAlbumType(data.optString("album_type"));
            album.setAlbumAttr(data.optString("album_attr"));
            album.setPhotoCount(data.optInt("photo_count"));
            album.setAlbumDesc(data.optString("album_desc"));
            album.setCommon(data.optString("is_common"));

            if (data.has("album_cover")) {
                // optJSONObject returns null when album_cover is not an object, and the cover then
                // stays null.
                JSONObject json = data.optJSONObject("album_cover");

                if (null != json) {
                    AlbumCover cover = new AlbumCover();
                    cover.setImageUri(json.optString("image_uri"));
                    cover.setFacePosition(json.optString("face_position"));
                    album.setCover(cover);
                }
            }
        }
    }
}
