/*
 * Turns server JSON into CircleModel objects through two entry points. parseCircle reads a full
 * detail response: state, message and code, plus a data object holding the circle, its permission
 * flags, channels, diamond and member info. parseCircleSummary reads one bare circle object with
 * no state wrapper, and checks the logged-in account from DiskApplication to decide ownership.
 * Fields read with opt methods fall back to the org.json defaults (0, false or empty string) when
 * the key is absent.
 */
package com.main.world.circle.model;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.BaseCipherParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子详情解析数据
 *
 */
public class CircleParser  extends BaseCipherParams<CircleModel> {

    /**
     * 解析圈子信息
     *
     * @throws JSONException
     */
    public  CircleModel parseCircle(JSONObject json) throws JSONException {
        CircleModel model = new CircleModel();
        model.setState( json.optBoolean("state"));
        model.setMessage( json.optString("message"));
        model.setCode( json.optInt("code"));

        // A failed response stops here. The model carries only state, message and code, and
        // errorData is built from whatever "data" holds.
        if(!model.isState()){
            model.errorData = new CircleInfoModel2(json.optJSONObject("data"));
            return  model;
        }

        JSONObject array = json.optJSONObject("data");
        model.setGid(array.optString("gid"));
        model.setName(array.optString("name"));
        model.setAvatar(array.optString("avatar"));
        model.setOwnerUid(array.optInt("owner_uid"));
        model.setOwnerName(array.optString("owner_username"));
        model.setDesc(array.optString("desc"));
        model.setMembers(array.optInt("members"));
        model.setLimits(array.optInt("limits"));
        model.setAccessType(array.optInt("access_type"));
        model.setCateId(array.optInt("cate_id"));
        model.setCateName(array.optString("cate_name"));
        model.setParentCateId(array.optInt("parent_cate_id"));
        model.setParentCateName(array.optString("parent_cate_name"));
        model.setUnreadResume(array.optInt("unread_resume"));
        // The server sends the expired flag as 1 or 0. When it is 1, the message read from the
        // response above is replaced by "expired_msg".
        model.setExpire(array.optInt("is_expired") == 1);
        if(model.isExpire()){
            model.setMessage(array.optString("expired_msg"));
        }
        JSONObject purviewsobj = array.optJSONObject("purviews");

        // Each purview flag is true only for the value 1. Any other number, or a missing key,
        // gives false.
        if (purviewsobj != null) {
            model.setOwner(purviewsobj.optInt("is_owner") == 1);
            model.setAssistant(purviewsobj.optInt("is_assistant") == 1);
            model.setManager(purviewsobj.optInt("is_manager") == 1);
            model.setMember(purviewsobj.optInt("is_member") == 1);
            model.setUnaudited(purviewsobj.optInt("is_unaudited") == 1);
            model.setGuest(purviewsobj.optInt("is_guest") == 1);
            model.setAllowViewMembers(purviewsobj.optInt("is_allow_view_members") == 1);
            JSONObject powerlist = purviewsobj.optJSONObject("power_list");
            // The power flags depend on whether the key is present, not on its value. For example,
            // {"basic":0} still sets powerBasic to true.
            if (powerlist != null) {
                model.setPowerBasic(powerlist.has("basic"));
                model.setPowerTopics(powerlist.has("topics"));
                model.setPowerMembers(powerlist.has("members"));
                model.setPowerContact(powerlist.has("contact"));
            }
        }

        // style_id is read as a string and parsed. "3" gives 3; a missing key gives "" and a
        // non-numeric value also throws, and both of these end with styleId 0.
        String styleId = array.optString("style_id");
        try {
            model.setStyleId(Integer.parseInt(styleId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            model.setStyleId(0);
        }
        model.setContactCount(array.optInt("contact_count"));
        // Maps the service object: expire_time goes to time, is_expire to state, and status to
        // count.
        if(array.has("service")) {
            CircleStateModel2 service = new CircleStateModel2();
            service.setTime(array.optJSONObject("service").optLong("expire_time"));
            service.setState( array.optJSONObject("service").optInt("is_expire"));
            service.setCount(array.optJSONObject("service").optInt("status"));
            model.setService(service);
        }
        model.setHasChat(array.optBoolean("has_chat"));
        model.setHasAlbum(array.optBoolean("is_allow_album"));
        model.setHasFile(array.optBoolean("is_allow_file"));
        model.setHasContact(array.optBoolean("has_contact"));
        model.setHasTasking(array.optBoolean("has_tasking"));
        model.is_allow_tweet = array.optBoolean("is_allow_tweet");
        model.hasTopic = array.optInt("has_topic") == 1;
        model.hasCommend = array.optInt("has_commend") == 1;
        model.hasHomeData = array.optInt("has_homedata") == 1;

        // Only channels whose hasChannel is true are kept. A kept channel named "topic" sets
        // hasCircle, so hasCircle can only be set to true here.
        JSONArray recommendArray = array.optJSONArray("chanel");
        if (recommendArray != null) {
            int jobArrayLen = recommendArray.length();
            for (int i = 0; i < jobArrayLen; i++) {
                ChannelModel jd = new ChannelModel(recommendArray.getJSONObject(i));
                if(jd.hasChannel) {
                    model.channelList.add(jd);
                    if("topic".equals(jd.channel)) model.hasCircle = jd.hasChannel;
                }
            }
        }
        // The diamond is created only when the object is present. score becomes number, and
        // is_send equal to 1 becomes flag.
        JSONObject diamondObj = array.optJSONObject("diamond");
        if (diamondObj != null){
            String url = diamondObj.optString("url");
            String icon = diamondObj.optString("icon");
            model.diamond = new CircleDiamond();
            model.diamond.url = url;
            model.diamond.icon = icon;
            model.diamond.number = diamondObj.optInt("score");
            model.diamond.flag = diamondObj.optInt("is_send") == 1;
        }

        model.setQrcode(array.optString("qrcode"));

        // The has check guarantees the key exists before getJSONObject, which throws JSONException
        // if the value is not an object.
        if (array.has("member_info")) {
            JSONObject memberData = array.getJSONObject("member_info");
            model.isTop = memberData.optInt("istop") == 1;
            model.aliasName = memberData.optString("alias_name");
            model.privacy = memberData.optInt("privacy");
        }
        return model;
    }

    /**
     * 解析圈子摘要信息
     */
    public  CircleModel parseCircleSummary( JSONObject json) {
        CircleModel model = new CircleModel();
        model.setGid(json.optString("gid"));
        model.setName(json.optString("name"));
        model.setAvatar(json.optString("avatar"));
        model.setViews(json.optInt("views"));
        model.setPosts(json.optInt("posts"));
        model.setMembers(json.optInt("members"));
        model.setTopics(json.optInt("topics"));
        model.setCreateTime(json.optString("create_time"));
        // "owner_id" wins when present; otherwise "owner_uid" is used.
        if (json.has("owner_id")) {
            model.setOwnerUid( json.optInt("owner_id"));
        } else {
            model.setOwnerUid( json.optInt("owner_uid"));
        }

        // Ownership compares the current user id with ownerUid as strings, ignoring case. For
        // example, user id "1024" with owner 1024 gives true. With no account or an empty id,
        // setOwner is not called.
        Account2 current  = DiskApplication.getInstance().getAccount();
        if (current != null) {
            String uid = current.getUserId();
            if (!TextUtils.isEmpty(uid)) {
                model.setOwner(uid.equalsIgnoreCase( String.valueOf(model.getOwnerUid())));
            }
        }
        if(json.has("service")) {
            CircleStateModel2 service = new CircleStateModel2();
            service.setTime(json.optJSONObject("service").optLong("expire_time"));
            service.setState( json.optJSONObject("service").optInt("is_expire"));
            service.setCount(json.optJSONObject("service").optInt("status"));
            model.setService(service);
        }


        model.setOwnerName(json.optString("owner_username"));
        model.setStatus(json.optInt("status"));
        model.setDesc(json.optString("desc"));
        // When "last_topic" is present it overwrites the subject taken from "last_post", because
        // both go to the same lastPost field.
        if (json.has("last_post"))
            model.setLastPost(json.optJSONObject("last_post").optString("subject"));
        if (json.has("last_topic")) {
            model.setLastPost(json.optString("last_topic"));
        }
        model.setTop(json.optInt("istop"));
        model.setUnReadTopics(json.optInt("unread_topics"));
        model.setCateId(json.optInt("cate_id"));
        model.setCateName(json.optString("cate_name"));

        String styleId = json.optString("style_id");
        // Unlike parseCircle, a bad or missing style_id is only logged, and setStyleId is not
        // called.
        try {
            model.setStyleId(Integer.parseInt(styleId));
        } catch (NumberFormatException e) {
            Logger.log("CircleBuilder", e.getMessage());
        }

        model.privacy = json.optInt("privacy");

        // setMember is called only when the key exists, so an absent key leaves the model's own
        // value.
        if (json.has("is_member")) {
            int datum = json.optInt("is_member");
            model.setMember(datum == 1);
        }
        model.setJoinable(json.optInt("joinable") == 1);
        model.setNotice(json.optString("notice"));
        // From latest_tweet, the unread count goes to tag.index and the content text to tag.label.
        JSONObject obj = json.optJSONObject("latest_tweet");
        if (obj != null) {
            CircleTagModel tag = new CircleTagModel();
            tag.index = obj.optInt("unread");
            tag.label = obj.optString("content");
            model.setLastTweet(tag);
        }
        model.setUnreadResume(json.optInt("unread_resume"));
        return model;
    }

}
