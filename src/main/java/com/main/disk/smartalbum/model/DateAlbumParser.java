/*
 * Turns each date entry into a SmartAlbumItem named by its date and appends it to the owner's
 * dateAlbums.
 */
package com.main.disk.smartalbum.model;

import android.text.TextUtils;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

class DateAlbumParser implements JsonObjectParser {

    final AlbumHomeModel owner;

    DateAlbumParser(AlbumHomeModel model) {
        this.owner = model;
    }

    @Override
    public void parseJsonObject(JSONObject jsonObject) {
        // Null objects and entries with a missing or empty date are dropped; tr and count are kept
        // as the strings received.
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("date"))) {
            SmartAlbumItem item = new SmartAlbumItem(jsonObject.optString("date"));
            item.trValue = jsonObject.optString("tr");
            item.count = jsonObject.optString("count");
            owner.dateAlbums.add(item);
        }
    }
}
