/*
 * Turns a discovery share reply into a DiscoveryPageModel. parseResponse reads the success flag
 * and then either the neighbor list, reload interval, action, pushare id and receiver ids, or the
 * failure message and, for one code, a file record. parseShareItems makes one ShakeResultModel per
 * neighbor and hands its payload array to the parser for that action, so each item's list holds a
 * different model type depending on the action.
 */
package com.main.disk.file.discovery.share;

import java.util.ArrayList;

import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.network.BaseCipherParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListParser extends BaseCipherParams<DiscoveryPageModel> {

    /**
     * Returns a new model on each call; JSONException can only come from the list parsers.
     */
    public DiscoveryPageModel parseResponse(JSONObject json) throws JSONException {
        DiscoveryPageModel pageModel = new DiscoveryPageModel();
        // A missing "state" reads as false and takes the failure path. On success the reload
        // seconds go to page, the action to category, the pushare id to keyword and the receiver
        // ids to items2; a 321035 failure carries the file in location.
        boolean state = json.optBoolean("state");
        // The code is read on both paths, so callers can inspect it whatever the state.
        pageModel.setState(state);
        pageModel.setCode(json.optInt("code"));
        if (state) {
            // On success, data and its neighbors and recv_uids arrays are expected; the list
            // parsers call length() on what they get, so a missing one throws
            // NullPointerException.
            final JSONObject dataObject = json.optJSONObject("data");
            final JSONArray neighborsArray = dataObject.optJSONArray("neighbors");
            pageModel.setItems(parseShareItems(neighborsArray));
            pageModel.setPage(dataObject.optInt("reload_secs"));
            pageModel.setCategory(dataObject.optString("action"));
            pageModel.setKeyword(dataObject.optString("pushare_id"));
            pageModel.setItems2(parseUids(dataObject.optJSONArray("recv_uids")));
        } else {
            pageModel.setMessage(json.optString("message"));
            //该错误码时 data 中带有文件信息
            if (pageModel.getCode() == 321035 && json.has("data")) {
                DiskFileInfoParser fileParser = new DiskFileInfoParser();
                pageModel.setLocation(fileParser.parseFileItem(json.optJSONObject("data")));
            }
        }
        // On failure, items, page and the other success fields keep whatever DiscoveryPageModel
        // defaults to.
        return pageModel;
    }

    /**
     * Builds one ShakeResultModel per entry whose action is one of seven known values; entries with any
     * other or missing action are skipped silently, so the result can be shorter than the input
     * array.
     */
    public ArrayList<ShakeResultModel> parseShareItems(JSONArray jsonArray) throws JSONException {
        ArrayList<ShakeResultModel> shareItems = new ArrayList<ShakeResultModel>();
        // getJSONObject throws JSONException for an element that is not an object, which aborts
        // the whole list rather than skipping that entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String action = jsonObject.optString("action");
            // Null when the entry has no payload array; each payload parser below then throws
            // NullPointerException on length(), even for a known action.
            JSONArray payload = jsonObject.optJSONArray("payload");
            // All seven branches copy the same header fields and differ only in the payload
            // parser: for example action q_card yields a ShakeResultModel whose items are
            // ShareCardInfo objects with type 1, while share_file yields DiscoveryDetailModel
            // items.
            if ("share_file".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                // A latitude that is absent or not numeric reads as NaN.
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                // Longitude stays a string while latitude is parsed to double, so a missing
                // longitude becomes an empty string, not NaN.
                shareItem.setLongitude(jsonObject.optString("longitude"));
                // Later code compares the action against these same action names.
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseFiles(payload));
                shareItems.add(shareItem);
            } else if ("share_file_gift".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseGifts(payload));
                shareItems.add(shareItem);
            } else if ("add_friend".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseFriends(payload));
                shareItems.add(shareItem);
            } else if ("share_card".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseCards(payload));
                shareItems.add(shareItem);
            } else if ("follow_q".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseGroups(payload));
                shareItems.add(shareItem);
            } else if ("q_card".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseQCards(payload));
                shareItems.add(shareItem);
            } else if ("share_music".equals(action)) {
                ShakeResultModel shareItem = new ShakeResultModel<>();
                shareItem.setPushareId(jsonObject.optString("pushare_id"));
                shareItem.setUserId(jsonObject.optString("from_uid"));
                shareItem.setLatitude(jsonObject.optDouble("latitude"));
                shareItem.setLongitude(jsonObject.optString("longitude"));
                shareItem.setAction(jsonObject.optString("action"));
                shareItem.setSign(jsonObject.optString("sign"));
                shareItem.setStime(jsonObject.optString("stime"));
                shareItem.setItems(parseMusicItems(payload));
                shareItems.add(shareItem);
            }
        }
        return shareItems;
    }

    /**
     * Builds one MusicInfo2 per payload element, in order. Unlike the other payload parsers it
     * declares no JSONException, because optJSONObject returns null instead of throwing; a
     * non-object element then fails with NullPointerException at has().
     */
    public ArrayList<MusicInfo2> parseMusicItems(JSONArray jsonArray) {
        ArrayList<MusicInfo2> musicIfno = new ArrayList<>();
        JSONObject jsonObject = null;
        MusicInfo2 musicInfo = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            musicInfo = new MusicInfo2();
            // The title may arrive as "name" or "music_name"; "name" wins when both exist, and
            // with neither the name stays null rather than becoming an empty string. Example:
            // {music_name:"A"} gives name A.
            if (jsonObject.has("name")) {
                musicInfo.setName(jsonObject.optString("name"));
            } else if (jsonObject.has("music_name")) {
                musicInfo.setName(jsonObject.optString("music_name"));
            }
            // The remaining keys fall back to an empty string when absent.
            musicInfo.setUrl(jsonObject.optString("url"));
            musicInfo.setMusicId(jsonObject.optString("music_id"));
            musicInfo.setTopicId(jsonObject.optString("topic_id"));
            musicInfo.setFromUid(jsonObject.optString("from_uid"));
            musicInfo.setFileSize(jsonObject.optString("file_size"));
            musicIfno.add(musicInfo);
        }
        return musicIfno;
    }

    /**
     * Maps each follow_q payload entry onto DiscoveryTextModel slots: gid to title, name to
     * subtitle, avatar to url, so readers must take the group id from title.
     */
    public ArrayList<DiscoveryTextModel> parseGroups(JSONArray jsonArray) throws JSONException {
        ArrayList<DiscoveryTextModel> textModels = new ArrayList<DiscoveryTextModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final DiscoveryTextModel textModel = new DiscoveryTextModel();
            textModel.setTitle(jsonObject.optString("gid"));
            textModel.setSubtitle(jsonObject.optString("name"));
            textModel.setUrl(jsonObject.optString("avatar"));
            textModels.add(textModel);
        }
        return textModels;
    }

    /**
     * Maps each add_friend entry onto DiscoveryInfoModel: user_id to title, user_name to summary,
     * face_m to link; readers must use these slots, not the model's own field meanings.
     */
    public ArrayList<DiscoveryInfoModel> parseFriends(JSONArray jsonArray) throws JSONException {
        ArrayList<DiscoveryInfoModel> textModels = new ArrayList<DiscoveryInfoModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final DiscoveryInfoModel textModel = new DiscoveryInfoModel();
            textModel.setTitle(jsonObject.optString("user_id"));
            textModel.setSummary(jsonObject.optString("user_name"));
            textModel.setLink(jsonObject.optString("face_m"));
            textModels.add(textModel);
        }
        return textModels;
    }

    /**
     * share_card entries carry the user id, name and face_m image along with card name, mobile and
     * share url.
     */
    public ArrayList<ShareCardInfo> parseCards(JSONArray jsonArray) throws JSONException {
        ArrayList<ShareCardInfo> textModels = new ArrayList<ShareCardInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final ShareCardInfo textModel = new ShareCardInfo();
            // Fixed 0 separates these from q_card entries, which parseQCards marks 1.
            textModel.setType(0);
            textModel.setUserId(jsonObject.optString("user_id"));
            textModel.setUserName(jsonObject.optString("user_name"));
            textModel.setFaceM(jsonObject.optString("face_m"));
            textModel.setCardName(jsonObject.optString("card_name"));
            textModel.setMobile(jsonObject.optString("mobile"));
            textModel.setShareUrl(jsonObject.optString("share_url"));
            textModels.add(textModel);
        }
        return textModels;
    }

    /**
     * q_card entries: type 1, card_icon goes into faceM, and userId and userName are never set, so
     * they stay null.
     */
    public ArrayList<ShareCardInfo> parseQCards(JSONArray jsonArray) throws JSONException {
        ArrayList<ShareCardInfo> textModels = new ArrayList<ShareCardInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final ShareCardInfo textModel = new ShareCardInfo();
            textModel.setType(1);
            textModel.setFaceM(jsonObject.optString("card_icon"));
            textModel.setCardName(jsonObject.optString("card_name"));
            textModel.setMobile(jsonObject.optString("mobile"));
            textModel.setShareUrl(jsonObject.optString("share_url"));
            textModels.add(textModel);
        }
        return textModels;
    }

    /**
     * Maps gift entries onto DiscoveryAwardModel slots: gift_code to name, size to address, name
     * to phone, and the numeric "type" to distance.
     */
    public ArrayList<DiscoveryAwardModel> parseGifts(JSONArray jsonArray) throws JSONException {
        ArrayList<DiscoveryAwardModel> textModels = new ArrayList<DiscoveryAwardModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final DiscoveryAwardModel awardModel = new DiscoveryAwardModel();
            awardModel.setName(jsonObject.optString("gift_code"));
            awardModel.setAddress(jsonObject.optString("size"));
            awardModel.setPhone(jsonObject.optString("name"));
            String str = jsonObject.optString("type");
            // A "type" of "3" sets distance 3; an empty or non-numeric value throws
            // NumberFormatException, which is swallowed so distance keeps the model's default and
            // the entry is still added.
            try {
                awardModel.setDistance(Integer.parseInt(str));
            } catch (NumberFormatException e) {

            }
            textModels.add(awardModel);
        }
        return textModels;
    }

    /**
     * Maps each share_file entry onto DiscoveryDetailModel: file_id to title, file_name to name,
     * file_size to avatar, ico to tag, def2 to pageIndex, isv to offset, plus sha1.
     */
    public ArrayList<DiscoveryDetailModel> parseFiles(JSONArray jsonArray) throws JSONException {
        ArrayList<DiscoveryDetailModel> textModels = new ArrayList<DiscoveryDetailModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final DiscoveryDetailModel textModel = new DiscoveryDetailModel();
            textModel.setTitle(jsonObject.optString("file_id"));
            String fileCategory = jsonObject.optString("file_category");
            // As in parseGifts, a missing or non-numeric "file_category" (optString gives "") is
            // ignored and leaves the type at whatever the model defaults to.
            try {
                int type = Integer.parseInt(fileCategory);
                textModel.setType(type);
            } catch (NumberFormatException e) {

            }
            textModel.setName(jsonObject.optString("file_name"));
            textModel.setAvatar(jsonObject.optString("file_size"));
            textModel.setTag(jsonObject.optString("ico"));
            // optInt gives 0 when def2 or isv is absent or not a number.
            textModel.setPageIndex(jsonObject.optInt("def2"));
            textModel.setOffset(jsonObject.optInt("isv"));
            textModel.setSha1(jsonObject.optString("sha1"));
            textModels.add(textModel);
        }
        return textModels;
    }

    /**
     * Collects recv_uids entries as strings in array order; duplicates are kept.
     */
    public ArrayList<String> parseUids(JSONArray array) throws JSONException {
        ArrayList<String> uids = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            uids.add(array.getString(i));
        }
        return uids;
    }

}
