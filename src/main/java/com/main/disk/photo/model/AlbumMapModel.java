/*
 * Turns a data object whose keys are group keys and whose values are arrays of albums into a map
 * from each key to its AlbumItem2 list. A cover comes from album_cover when that carries an
 * image_uri; otherwise the local person-photo table is queried through DaoManager and the first
 * photo of that album still on disk is used.
 */
package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import android.text.TextUtils;

import com.main.common.component.base.RxResult;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.melverel.greenDao.DaoManager;
import com.melverel.greenDao.PersonPhotoEntityDao;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumMapModel extends BaseResponse implements RxResult, Serializable {
    private Map<String, List<AlbumItem2>> albumMap;

    public Map<String, List<AlbumItem2>> getAlbumMap() {
        return albumMap;
    }

    @Override
    protected void parseData(JSONObject json) {
        if (json != null) {
            // A fresh map is made on each parse; null data leaves the previous map, or null, in
            // place.
            albumMap = new HashMap<>();

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (json.has(key)) {
                    // Values that are not arrays, or are empty arrays, are skipped, and their key
                    // never enters the map.
                    JSONArray array = json.optJSONArray(key);
                    List<AlbumItem2> list = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is dereferenced right away, so every array element must
                            // be an object.
                            JSONObject item = array.optJSONObject(i);
                            AlbumItem2 albumItem = new AlbumItem2();
                            albumItem.setAlbumId(item.optString("album_id"));

                            //解析相册封面信息
                            if (item.has("album_cover")) {
                                // When album_cover is missing entirely, no cover is set and no
                                // local lookup happens; when it is present but not an object, or
                                // its image_uri is empty, the local store is tried instead.
                                JSONObject cover = item.optJSONObject("album_cover");
                                if (cover != null) {
                                    String imageUri = cover.optString("image_uri");
                                    //当图片地址为空时，尝试从本地取
                                    if (TextUtils.isEmpty(imageUri)) {
                                        fillCoverFromLocal(albumItem);
                                    } else {
                                        AlbumCover2 albumCover = new AlbumCover2();
                                        // face_position is kept as the raw string; AlbumCover2
                                        // parses it into coordinates only when asked.
                                        albumCover.setFacePosition(cover.optString("face_position"));
                                        albumCover.setImageUri(imageUri);

                                        albumItem.setCover(albumCover);
                                    }
                                } else {
                                    //当服务器值为空时，尝试从本地取
                                    fillCoverFromLocal(albumItem);
                                }
                            }
                            //解析相册名称
                            albumItem.setAlbumName(item.optString("album_name"));
                            albumItem.setPhotoCount(item.optInt("photo_count"));
                            albumItem.setAlbumType(item.optString("album_type"));
                            //解析相册分组key
                            albumItem.setGroupKey(key);

                            list.add(albumItem);
                        }

                        albumMap.put(key, list);
                    }
                }
            }
        }
    }

    /**
     * Runs a database query on the calling thread. Records are checked in query order and the
     * first whose file exists becomes the cover, with an empty face position; if none exists, the
     * item keeps no cover.
     */
    private void fillCoverFromLocal(AlbumItem2 albumItem) {
        List<SmartAlbumPhotoRecord> list = DaoManager.getInstance().queryPersonPhotos().where(PersonPhotoEntityDao.Properties.AlbumId.eq(albumItem.getAlbumId())).list();
        for (SmartAlbumPhotoRecord item : list) {
            if (new File(item.getPath()).exists()) {
                AlbumCover2 albumCover = new AlbumCover2();
                albumCover.setFacePosition("");
                albumCover.setImageUri(item.getPath());

                albumItem.setCover(albumCover);
                break;
            }
        }
    }

    @Override
    public boolean isRxError() {
        // This type never reports itself as an Rx error.
        return false;
    }
}
