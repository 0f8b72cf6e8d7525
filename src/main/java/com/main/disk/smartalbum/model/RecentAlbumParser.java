package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

/**
 * Appends one SmartAlbumItem per JSON object to the owner's recentAlbums, taking album_id and
 * album_name as strings; unlike DateAlbumParser, it skips no entry.
 */
class RecentAlbumParser implements JsonObjectParser {

    final AlbumHomeModel owner;

    RecentAlbumParser(AlbumHomeModel model) {
        this.owner = model;
    }

    @Override
    public void parseJsonObject(JSONObject jsonObject) {
        SmartAlbumItem item = new SmartAlbumItem();
        item.albumId = jsonObject.optString("album_id");
        item.name = jsonObject.optString("album_name");
        owner.recentAlbums.add(item);
    }
}
