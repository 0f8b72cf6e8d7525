/*
 * Turns a diary detail JSON response into fields through the parseData hook inherited from
 * BaseResponse. Server flags sent as 1/0 ints become booleans, the "tags" array becomes a
 * TagViewList, and the first entry of "maps" becomes a DiaryLocationModel. Several getters combine
 * flags, such as public plus manager, or public plus checked. isRxError always returns false, so
 * this result is never reported as an error.
 */
package com.main.life.diary.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryDetailModel extends BaseResponse implements RxResult {

    private int diaryId;
    private String content;
    private String addTime;
    private String url;
    private String userId;
    private String userTime;
    private String subject;
    private String updateTime;
    private int mood;
    private int weather;
    private boolean isManager;
    private boolean isPublic;
    private String indexImage;
    private boolean checkPending;
    private TagViewList tags;
    private DiaryLocationModel location;
    private String shareUrl;
    // 是否已屏蔽
    private boolean shielded;
    // 是否已禁言
    private boolean forbidden;
    private boolean homeFlag;

    private String userName;
    private String faceUrl;
    /**
     * org.json opt methods return "" for a missing string and 0 for a missing int, so absent flags
     * read as false. user_name, face_l and user_id are only assigned when present, so earlier
     * values survive a response without them.
     */
    @Override
    protected void parseData(JSONObject json) {
        content = json.optString("content");
        userTime = json.optString("user_time");
        diaryId = json.optInt("diary_id");
        updateTime = json.optString("update_time");
        mood = json.optInt("mood");
        isManager = json.optInt("is_manager") == 1;
        shielded = json.optInt("is_shield") == 1;
        forbidden = json.optInt("is_forbid")==1;
        // The has() check matters: without it a missing key would give optInt 0 and mark the diary
        // pending. With it, only an explicit check_status of 0 means pending.
        checkPending = json.has("check_status") && json.optInt("check_status") == 0;
        isPublic = json.optInt("is_public") == 1;
        setHome(json.optInt("is_home") == 1);
        weather = json.optInt("weather");
        addTime = json.optString("add_time");
        url = json.optString("url");
        shareUrl = json.optString("share_url");
        if (json.has("user_name")) {
            setUserName(json.optString("user_name"));
        }
        if (json.has("face_l")) {
            setFaceUrl(json.optString("face_l"));
        }
        if (json.has("user_id")) {
            setUserId(json.optString("user_id"));
        }
        setSubject(json.optString("subject"));
        setIndexImage(json.optString("index_image"));

        //tags
        JSONArray tagJsonArray = json.optJSONArray("tags");
        // When the key is absent, tags stays null here and getTags later supplies an empty list.
        // An empty array gives an empty TagViewList.
        if (tagJsonArray != null) {
            List<TagViewModel> tagViewModelList = new ArrayList<>();
            for (int i = 0; i < tagJsonArray.length(); i++) {
                JSONObject tagJsonObject = tagJsonArray.optJSONObject(i);
                tagViewModelList.add(new TagViewModel(tagJsonObject));
            }
            tags = new TagViewList(tagViewModelList);
        }

        //maps
        JSONArray mapsJsonArray = json.optJSONArray("maps");
        // Only the first map entry is used. latLng puts longitude first: longitude "116.4" and
        // latitude "39.9" give "116.4,39.9".
        if (mapsJsonArray != null && mapsJsonArray.length() > 0) {
            DiaryLocationModel locationModel = new DiaryLocationModel();
            JSONObject mapJsonObject = mapsJsonArray.optJSONObject(0);
            String latStr = mapJsonObject.optString("latitude");
            String longStr = mapJsonObject.optString("longitude");
            String addressStr = mapJsonObject.optString("address");
            String locationStr = mapJsonObject.optString("location");
            String mStr = mapJsonObject.optString("mid");
            locationModel.setLatLng(longStr + "," + latStr);
            locationModel.setAddress(addressStr);
            locationModel.setLatitude(latStr);
            locationModel.setLongitude(longStr);
            locationModel.setLocation(locationStr);
            locationModel.setMid(mStr);
            setLocation(locationModel);
        }

    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isCheckPending() {
        return checkPending;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * True only when the user is a manager and the diary is public.
     */
    public boolean isManagerPublic() {
        return isManager && isPublic;
    }

    /**
     * A public diary still awaiting review (check_status 0) returns false.
     */
    public boolean isPublicAndChecked() {
        return isPublic && !checkPending;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isHome() {
        return homeFlag;
    }

    public void setHome(boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    public DiaryLocationModel getLocation() {
        return location;
    }

    public void setLocation(DiaryLocationModel location) {
        this.location = location;
    }

    public int getDiaryId() {
        return diaryId;
    }

    /**
     * Gives "0" when diary_id was missing from the response.
     */
    public String getDiaryIdText() {
        return String.valueOf(diaryId);
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lazily creates an empty list, so callers never get null. Later calls return the same
     * instance.
     */
    public TagViewList getTags() {
        if (tags == null) {
            tags = new TagViewList();
        }
        return tags;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }
}
