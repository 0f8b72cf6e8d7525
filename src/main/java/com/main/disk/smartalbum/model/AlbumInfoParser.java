/*
 * Builds one AlbumInfo2 per JSON object and appends it to the owning AlbumHomeModel's albums list.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

class AlbumInfoParser implements JsonObjectParser {

    final AlbumHomeModel owner;

    AlbumInfoParser(AlbumHomeModel model) {
        this.owner = model;
    }


    @Override
    public void parseJsonObject(JSONObject jsonObject) {
        AlbumInfo2 info = new AlbumInfo2();
        // optString yields an empty string for a missing key, so id and name are never null.
        info.albumId = jsonObject.optString("album_id");
        info.albumName = jsonObject.optString("album_name");
        // The cover is attached only when album_cover is a JSON object; any of its missing fields
        // become empty strings.
        if (jsonObject.optJSONObject("album_cover") != null) {
            CoverImage coverImage = new CoverImage();
            coverImage.imageUri = jsonObject.optJSONObject("album_cover").optString("image_uri");
            coverImage.facePosition = jsonObject.optJSONObject("album_cover").optString("face_position");
            info.cover = coverImage;
        }
        owner.albums.add(info);
    }
}
