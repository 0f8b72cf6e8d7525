/*
 * Parses one page of a photo list: photo and video counts, the last_pcid, last_pmode and
 * last_gtime strings, and a map from file id to Photo. Each list element becomes a Photo whose
 * URLs depend on whether it is a video. getPhotos returns the live map, and setPhotos swaps the
 * reference rather than merging.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.BaseRxModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoListModel extends BaseRxModel {
    private int photoCount;
    private int videoCount;
    private String lastGtime;
    private String lastPmode;
    private String lastPcid;


    /**
     * Starts empty, so getPhotos returns an empty map before any parse.
     */
    private HashMap<String, Photo> photos = new HashMap<>();

    public HashMap<String, Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(HashMap<String, Photo> lists) {
        photos = lists;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getLastGtime() {
        return lastGtime;
    }

    public void setLastGtime(String lastGtime) {
        this.lastGtime = lastGtime;
    }

    public String getLastPmode() {
        return lastPmode;
    }

    public void setLastPmode(String lastPmode) {
        this.lastPmode = lastPmode;
    }

    public String getLastPcid() {
        return lastPcid;
    }

    public void setLastPcid(String lastPcid) {
        this.lastPcid = lastPcid;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // A null object changes nothing; the previous counts, strings and map all stay.
        if (jsonObject != null) {
            JSONObject countObject = jsonObject.optJSONObject("count");
            // Without a count object, photoCount and videoCount keep their previous values.
            if (countObject != null) {
                setPhotoCount(countObject.optInt("photo_count"));
                setVideoCount(countObject.optInt("video_count"));
            }
            // These three strings are always overwritten, with an empty string when a key is
            // missing.
            setLastPcid(jsonObject.optString("last_pcid"));
            setLastPmode(jsonObject.optString("last_pmode"));
            setLastGtime(jsonObject.optString("last_gtime"));
            JSONArray listArray=jsonObject.optJSONArray("list");
            if (listArray!=null){
                // The map is sized to the element count; HashMap keeps no order, so the list's
                // order is lost.
                HashMap<String,Photo> listMap=new HashMap<String,Photo>(listArray.length());
                for (int i=0;i<listArray.length();i++){
                    Photo photo=new Photo();
                    JSONObject imgObject=listArray.optJSONObject(i);
                    photo.setFileId(imgObject.optString("file_id"));
                    photo.setUserId(imgObject.optString("user_id"));
                    photo.setSha1(imgObject.optString("sha1"));
                    photo.setFileName(imgObject.optString("file_name"));
                    photo.setFileSize(imgObject.optLong("file_size"));
                    photo.setPickCode(imgObject.optString("pick_code"));
                    photo.setParentId(imgObject.optString("parent_id"));
                    photo.setIcon(imgObject.optString("ico"));
                    // Only exactly 1 counts as video; a missing key reads 0 and gives a photo.
                    photo.setVideo(imgObject.optInt("is_video")==1);
                    photo.setDefinition(imgObject.optInt("def"));
                    photo.setPhotoTime(imgObject.optLong("photo_time"));
                    photo.setPlayLong(imgObject.optInt("play_long"));
                    photo.setLocation(imgObject.optString("location"));
                    photo.setPrivateFlag(imgObject.optInt("is_private")==1);

                    // Videos take their thumbnail from video_img_url and get no source or origin
                    // URL; photos take thumb_url, source_url and origin_url.
                    if (photo.isVideo())
                    {
                        photo.setThumbUrl(imgObject.optString("video_img_url"));
                    }
                    else
                    {
                        photo.setThumbUrl(imgObject.optString("thumb_url"));
                        photo.setSourceUrl(imgObject.optString("source_url"));
                        photo.setOriginUrl(imgObject.optString("origin_url"));
                    }
                    // Keyed by file id: a repeated id replaces the earlier Photo, and elements
                    // without file_id all share the empty-string key.
                    listMap.put(photo.getFileId(),photo);
                }
                // The new map replaces the old one whole; with no list array, the old map stays.
                setPhotos(listMap);
            }
        }
    }
}
