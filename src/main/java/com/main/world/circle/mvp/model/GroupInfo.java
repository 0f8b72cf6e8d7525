package com.main.world.circle.mvp.model;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONObject;

/**
 * Parsed from one element of the group list; fields are read only from the JSON object handed to
 * parseData.
 */
public class GroupInfo extends com.main.common.component.base.MVP.BaseResponse{

    private String gid;
    private String name;
    private String avatar;
    private String desc;

    private  boolean owner;
    private boolean member;
    private ServiceInfo service;

    @Override
    protected void parseData(JSONObject jSONObject) {
        this.gid = jSONObject.optString("gid");
        this.name = jSONObject.optString("name");
        this.avatar = jSONObject.optString("avatar");
        this.desc = jSONObject.optString("desc");
        // A missing "current_user" object means not a member; membership is true only for
        // is_member exactly 1.
        JSONObject currentUser = jSONObject.optJSONObject("current_user");
        this.member = currentUser != null && currentUser.optInt("is_member") == 1;
        // Owner means the logged-in user id equals owner_uid; a missing owner_uid gives "" and so
        // never matches a real id.
        setOwner(AccountManager2.getUserId().equals(jSONObject.optString("owner_uid")));
        // A fresh ServiceInfo is built on every parse; a missing "service" object leaves its
        // fields at zero.
        JSONObject service = jSONObject.optJSONObject("service");
        if (service == null) {
            service = new JSONObject();
        }
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setExpireTime(service.optLong("expire_time"));
        serviceInfo.setIsExpire(service.optInt("is_expire"));
        serviceInfo.setStatus(service.optInt("status"));
        setService(serviceInfo);
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public ServiceInfo getService() {
        return service;
    }

    public void setService(ServiceInfo serviceInfo) {
        this.service = serviceInfo;
    }

    // True when the service has expired; for the owner also when status is 2 and the stored reminder flag is set.
    // For the owner the stored flag is updated on every call.
    public boolean needsRenewal(){
        // An expired service needs renewal for anyone, owner or not.
        boolean result = getService() != null && getService().getIsExpire() == 1;
        // Only the owner of a non-expired service reaches the stored reminder flag.
        if (isOwner() && !result){
            result = getService() != null && getService().getStatus() == 2 &&
                    SettingUtil.getInstance2().isCircleRenewalDialog(gid);
            // Runs after the flag is read: status 2 clears the flag, so the next call returns
            // false; any other status sets it again.
            SettingUtil.getInstance2().setCircleRenewalDialog(gid,getService().getStatus() != 2);

        }
        return result;
    }
}
