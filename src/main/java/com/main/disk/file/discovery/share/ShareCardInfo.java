/*
 * Holds one shared card. ShareListParser fills it from share_card entries with type 0 and the
 * sender's user id, name and face image, or from q_card entries with type 1, where card_icon goes
 * into faceM and the user fields stay null.
 */
package com.main.disk.file.discovery.share;

public class ShareCardInfo {
    private String userId;
    private String userName;
    private String cardName;
    private String mobile;
    private String faceM;
    private String shareUrl;
    /**
     * 0 for a share_card entry, 1 for a q_card entry, as ShareListParser sets it.
     */
    private int type = 0;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceM() {
        return faceM;
    }

    public void setFaceM(String faceM) {
        this.faceM = faceM;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
