/*
 * Parses a music category listing into three views of the same data: category albums, ordinary
 * albums, and one combined holder list where each entry is tagged 0 for a category or 1 for an
 * album. fromJson builds all three in one pass, putting every category entry ahead of every album
 * entry in items. addItem inserts extra entries at the category/album boundary so that ordering is
 * kept. filterAlbums turns holder lists back into album lists while dropping special albums and
 * given IDs.
 */
package com.main.disk.music.model;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicCategoryListResponse extends MusicSource {
    private boolean state;
    private int errorCode;
    private String error;
    private List<MusicAlbum> categories;
    private List<MusicAlbum> albums;
    private List<MusicAlbumHolder> items;

    private int itemCount;
    private String userId;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Each list getter creates its list on first use, so callers never get null and parsing can
     * add to it directly.
     */
    public List<MusicAlbum> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public List<MusicAlbum> getAlbums() {
        if (albums == null) {
            albums = new ArrayList<>();
        }
        return albums;
    }

    public List<MusicAlbumHolder> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * org.json's optString gives "" for a missing "error" key, so a response without a server
     * message falls back to the given string resource.
     */
    public String getErrorMessage(@StringRes int errRes) {
        return TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(errRes) : error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The insert position is the current category count, which is the index of the first album
     * entry in items. Example: with 3 categories and 5 albums, items has 8 entries; the new holder
     * goes to index 3, pushing the albums back, and categories grows to 4. The holder's album is
     * appended to categories whatever type is passed.
     */
    public void addItem(int type) {
        MusicAlbumHolder holder = MusicAlbumHolder.create(type);
        int position = getCategories().size();
        getCategories().add(holder.getAlbum());
        getItems().add(position, holder);
    }

    public static MusicCategoryListResponse fromJson(String string) {
        MusicCategoryListResponse response = new MusicCategoryListResponse();
        try {
            // A parse failure is caught below and the partly filled response is still returned, so
            // callers must check isState.
            JSONObject object = new JSONObject(string);
            response.setState(object.optBoolean("state"));
            response.setErrorCode(object.optInt("error_code"));
            response.setError(object.optString("error"));

            // Lists are only read on success, from the nested path data → data; on failure all
            // three lists stay empty.
            if (response.isState()) {
                response.userId = object.optString("user_id");
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    JSONObject topicData = data.optJSONObject("data");
                    if (topicData != null) {
                        JSONArray categories = topicData.optJSONArray("category");
                        if (categories != null) {
                            for (int i = 0, length = categories.length(); i < length; i++) {
                                JSONObject item = categories.optJSONObject(i);
                                if (item != null) {
                                    MusicAlbum album = new MusicAlbum(item);
                                    response.getCategories().add(album);
                                    // Categories are added before the "list" loop runs, which is
                                    // what puts every type-0 holder ahead of every type-1 holder
                                    // in items.
                                    response.getItems().add(new MusicAlbumHolder(0, album));
                                }
                            }
                        }
                        JSONArray array = topicData.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0, length = array.length(); i < length; i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    MusicAlbum album = new MusicAlbum(item);
                                    response.getAlbums().add(album);
                                    response.getItems().add(new MusicAlbumHolder(1, album));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Wraps one ID in a list; a null trashId puts null in the list, so albums whose getId() is
     * null are then dropped too.
     */
    public static List<MusicAlbum> filterAlbums(List<MusicAlbumHolder> items, String trashId) {
        List<String> idList = new ArrayList<>();
        idList.add(trashId);
        return filterAlbums(items, idList);
    }

    public static List<MusicAlbum> filterAlbums(List<MusicAlbumHolder> items, List<String> trashIdList) {
        // Null or empty input gives null, while input whose albums are all filtered out gives an
        // empty list; callers must handle both.
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<MusicAlbum> sourceAlbumList = new ArrayList<>();

        // 过滤掉特殊歌单及指定ID的歌单
        for (MusicAlbumHolder items1 : items) {
            MusicAlbum musicAlbum = items1.getAlbum();
            // Holders without an album, or whose album passes any of the four special checks, are
            // left out regardless of the ID list.
            if (musicAlbum != null && !musicAlbum.isTrashSort() && !musicAlbum.isIdTwo()
                    && !musicAlbum.isUnknownAlbum() && !musicAlbum.isIdOne()) {
                if (trashIdList != null && trashIdList.contains(musicAlbum.getId())) {
                    continue;
                }
                sourceAlbumList.add(musicAlbum);
            }
        }

        return sourceAlbumList;
    }

}
