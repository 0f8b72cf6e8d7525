/*
 * Turns a JSON object whose keys name album groups into a map from each key to its list of Album
 * objects. parseData walks every key, builds one Album per array element, and takes a cover from
 * the element's album_cover. When that cover is unusable, fillCoverFromLocalFile uses the first
 * local photo of the album recorded in the greenDAO store instead. The map is rebuilt on each
 * parseData call and read through getAlbumGroups.
 */
package com.main.disk.smartalbum.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.melverel.greenDao.DaoManager;
import com.melverel.greenDao.PersonPhotoEntityDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumGroupModel extends BaseRxModel {

    /**
     * Null until parseData runs with a non-null object; keys whose array is missing or empty get
     * no entry.
     */
    private Map<String, List<Album>> albumGroups;

    public Map<String, List<Album>> getAlbumGroups() {
        return albumGroups;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) return;
        albumGroups = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        List<Album> albumList = null;
        while (keys.hasNext()) {
            String key = keys.next();
            if (jsonObject.has(key)) {
                JSONArray jsonArray = jsonObject.optJSONArray(key);
                // A fresh list is made per key, so groups never share album lists.
                albumList= new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChild = jsonArray.optJSONObject(i);
                        Album album = new Album();
                        // Set before the cover step because fillCoverFromLocalFile queries photos
                        // by this id.
                        album.setAlbumId(jsonChild.optString("album_id"));
                        // With no album_cover key the cover stays null; a key with a non-object
                        // value or an empty image_uri falls back to a local file.
                        if (jsonChild.has("album_cover")) {
                            JSONObject albumCover = jsonChild.optJSONObject("album_cover");
                            if (albumCover != null) {
                                String imageUri = albumCover.optString("image_uri");
                                if (TextUtils.isEmpty(imageUri)) {
                                    fillCoverFromLocalFile(album);
                                } else {
                                    AlbumCover2 cover = new AlbumCover2();
                                    cover.setFacePosition(albumCover.optString("face_position"));
                                    cover.setImageUri(imageUri);
                                    album.setCover(cover);
                                }
                            } else {
                                fillCoverFromLocalFile(album);
                            }
                        }
                        album.setAlbumName(jsonChild.optString("album_name"));
                        album.setPhotoCount(jsonChild.optInt("photo_count"));
                        album.setAlbumType(jsonChild.optString("album_type"));
                        album.setGroupKey(key);
                        albumList.add(album);
                    }
                    albumGroups.put(key, albumList);
                }
            }
        }
    }

    // Uses the first locally stored photo of the album as its cover
    private void fillCoverFromLocalFile(Album album) {
        // Photos are matched on AlbumId, and records whose path no longer exists on disk are
        // skipped; if none remains, the album keeps a null cover and no error is raised.
        List<SmartAlbumPhotoRecord> list = DaoManager.getInstance().queryPersonPhotos()
                .where(PersonPhotoEntityDao.Properties.AlbumId.eq(album.getAlbumId())).list();
        for (SmartAlbumPhotoRecord record : list) {
            File file = new File(record.getPath());
            if (file.exists()) {
                AlbumCover2 cover = new AlbumCover2();
                // Local covers carry no face data, so the position is an empty string rather than
                // null.
                cover.setFacePosition("");
                cover.setImageUri(record.getPath());
                album.setCover(cover);
                break;
            }
        }
    }
}
