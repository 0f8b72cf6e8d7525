/*
 * Fills four public lists from the arrays under keys "2", "3", "4" and "8". Each array is handed
 * to a parser that appends what it reads to one of this model's lists.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.BaseResponse;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumHomeModel extends BaseResponse {


    public List<AlbumInfo2> albums = new ArrayList<>();
    public List<SmartAlbumItem> recentAlbums = new ArrayList<>();
    public List<SmartAlbumItem> namedAlbums = new ArrayList<>();
    public List<SmartAlbumItem> dateAlbums = new ArrayList<>();



    @Override
    protected void parseData(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException when a key is absent or not an array; the exception
        // ends parsing and leaves the later lists empty.
        JSONArray album2 = jsonObject.getJSONArray("2");

        parseJsonArray(album2, new AlbumInfoParser(this));

        parseJsonArray(jsonObject.getJSONArray("3"), new RecentAlbumParser(this));

        parseJsonArray(jsonObject.getJSONArray("4"), new NamedAlbumParser(this));

        parseJsonArray(jsonObject.getJSONArray("8"), new DateAlbumParser(this));
    }


}
