package com.main.disk.file.discovery.share2;

import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.music.model.MusicShare;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.CommonParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that posts share actions. Location, share id and action name go in the parameter map,
 * and action details go in a JSON body.
 */
public class ShareActionRequest extends CommonParams {

    public static ShareActionRequest getInstance() {
        return ShareActionRequestHolder.INSTANCE;
    }

    /**
     * Package-private so callers go through getInstance; the holder in this package builds the
     * single instance.
     */
    ShareActionRequest() {
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享id
     * @param fileIds   文件id
     */
    public DiscoveryPageModel shareFile(double longitude, double latitude, String shareId, String fileIds) throws JSONException {
        // Sends the current user's id as from_uid. No gift code or share URL is sent.
        return sendAction(longitude, latitude, shareId, "share_file", AccountManager2.getUserId(), fileIds, "", "");
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享id
     * @param giftCode  口令码
     */
    public DiscoveryPageModel shareFileGift(double longitude, double latitude, String shareId, String giftCode) throws JSONException {
        // Only the gift code is sent. The empty strings keep from_uid and file_ids out of the
        // body.
        return sendAction(longitude, latitude, shareId, "share_file_gift", "", "", giftCode, "");
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享id
     * @param fromUid   分享uid
     */
    public DiscoveryPageModel addFriend(double longitude, double latitude, String shareId, String fromUid) throws JSONException {
        return sendAction(longitude, latitude, shareId, "add_friend", fromUid, "", "", "");
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享id
     * @param fromUid   分享uid
     * @param shareUrl  名片链接
     */
    public DiscoveryPageModel shareCard(double longitude, double latitude, String shareId, String fromUid, String shareUrl) throws JSONException {
        return sendAction(longitude, latitude, shareId, "share_card", fromUid, "", "", shareUrl);
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享id
     * @param action    操作类型
     * @param fromUid   分享uid
     * @param fileIds   分享文件ID
     * @param giftCode  口令
     */
    public DiscoveryPageModel sendAction(double longitude, double latitude,
                                         String shareId, String action, String fromUid, String fileIds, String giftCode, String shareUrl)
            throws JSONException {
        final HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("pushare_id", shareId);
        params.put("action", action);


        JSONObject json = new JSONObject();
        // A failure while building the body is only printed, and the request is still posted with
        // whatever keys were added.
        try {
            if (!TextUtils.isEmpty(giftCode)) json.put("gift_code", giftCode);
            if (!TextUtils.isEmpty(fromUid)) json.put("from_uid", fromUid);
            if (!TextUtils.isEmpty(fileIds)) json.put("file_ids", fileIds);
            if (!TextUtils.isEmpty(shareUrl)) json.put("share_url", shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Exceptions from postAction reach the caller; only JSON building errors are caught here.
        return DiskApplication.getInstance().getApiClient().postAction(params, json);
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param shareId   分享ID
     * @param groupId   Q群ID
     * @param groupName Q群名
     * @param avatar    Q群头像
     * @throws JSONException
     */
    public DiscoveryPageModel followGroup(double longitude, double latitude,
                                          String shareId, String groupId, String groupName, String avatar) throws JSONException {
        final HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("pushare_id", shareId);
        params.put("action", "follow_q");
        JSONObject json = new JSONObject();
        try {
            json.put("from_uid", AccountManager2.getUserId());
            json.put("gid", groupId);
            json.put("name", groupName);
            json.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DiskApplication.getInstance().getApiClient().postAction(params, json);
    }

    /**
     * @param longitude    经度
     * @param latitude     纬度
     * @param shareId      分享ID
     * @param mobile       手机
     * @param cardName     卡名
     * @param shareUrl     分享链接
     * @param cardIconData 卡图标
     */
    public DiscoveryPageModel sendQCard(double longitude, double latitude,
                                        String shareId, String cardName, String mobile, String shareUrl, String cardIconData) throws JSONException {
        final HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("pushare_id", shareId);
        params.put("action", "q_card");
        JSONObject json = new JSONObject();
        try {
            json.put("from_uid", AccountManager2.getUserId());
            json.put("card_name", cardName);
            json.put("mobile", mobile);
            json.put("share_url", shareUrl);
            json.put("card_icon", cardIconData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DiskApplication.getInstance().getApiClient().postAction(params, json);
    }

    /**
     * @param longitude  经度
     * @param latitude   纬度
     * @param shareId    分享ID
     * @param musicShare 音乐share
     * @throws JSONException
     */
    public DiscoveryPageModel shareMusic(double longitude, double latitude, String shareId, MusicShare musicShare) throws JSONException {
        final HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("pushare_id", shareId);
        params.put("action", "share_music");

        JSONObject json = new JSONObject();
        try {
            json.put("from_uid", AccountManager2.getUserId());
            // A null musicShare still posts the action, with only from_uid in the body.
            if (musicShare != null) {
                musicShare.writeToJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DiskApplication.getInstance().getApiClient().postAction(params, json);
    }

    /**
     * Common parameters are at present only the user id.
     */
    private void addCommonParams(HashMap<String, String> map) {
        addUserIdParams(map);
    }


}
