/*
 * Appends one SmartAlbumItem per JSON object to the owner's namedAlbums, copying album_id and
 * album_name with no filtering; missing keys give empty strings.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

class NamedAlbumParser implements JsonObjectParser {

    final AlbumHomeModel owner;

    NamedAlbumParser(AlbumHomeModel model) {
        this.owner = model;
    }

    @Override
    public void parseJsonObject(JSONObject jsonObject) {
        SmartAlbumItem item = new SmartAlbumItem();
        item.albumId = jsonObject.optString("album_id");
        item.name = jsonObject.optString("album_name");
        owner.namedAlbums.add(item);
    }
}
