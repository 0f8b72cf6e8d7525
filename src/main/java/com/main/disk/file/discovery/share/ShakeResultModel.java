/*
 * Entry returned by a shake search, extending MessageBase with a generic item list, display text,
 * coordinates, links and the push fields action, pushareId, userId, sign and stime. Subtitle,
 * latitude and longitude can only be set here, and longitude arrives as text.
 */
package com.main.disk.file.discovery.share;

import android.text.TextUtils;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

public class ShakeResultModel<T> extends MessageBase {
    /**
     * Null until setItems is called; T is left to the caller, and DiscoveryPageModel uses the raw
     * type.
     */
    private ArrayList<T> items;
    private String title;
    private String subtitle;
    private double latitude;
    private double longitude;
    private String extra;
    private String shareUrl;

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Latitude is taken as a double, while longitude below is parsed from a string.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        // A null or empty string leaves longitude at its previous value, 0.0 by default; otherwise
        // Double.parseDouble converts it, so "121.5" becomes 121.5 and a non-numeric string throws
        // NumberFormatException.
        if(!TextUtils.isEmpty(longitude)){
        this.longitude = Double.parseDouble(longitude);
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String linkUrl;


    private String action;

    private String pushareId;

    private String userId;

    private String sign;

    private String stime;

    /** The neighbour's action: share_file, share_file_gift, add_friend, share_card, follow_q, q_card or share_music. */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPushareId() {
        return pushareId;
    }

    public void setPushareId(String pushareId) {
        this.pushareId = pushareId;
    }

    /** The neighbour who pushed the entry. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
