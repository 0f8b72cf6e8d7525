/*
 * Carries one share action for a DiscoveryItem together with its reply. The caller builds it
 * around the item, then ShareActionParser.parseActionResponse stores the reply's state, code text,
 * message and target ids, plus a payload chosen by the item's action.
 */
package com.main.disk.file.discovery.share;

import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.world.message.model.MessageBase;

public class ShareActionData extends MessageBase {

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;

    public static int CODE_NOT_FOUND = 404;
    private DiscoveryItem shareItem;
    /**
     * Raw "code" string from the reply, read back through getCodeText.
     */
    private String code;
    private String toAid;
    private String toCid;
    /**
     * Starts at TYPE_ONE; ShareActionParser never changes it.
     */
    private int type2 = TYPE_ONE;
    /**
     * A BusinessCard for share_card, a MusicInfo2 for share_music, otherwise left null.
     */
    private Object payload;
    /**
     * Set only for follow_q replies, from "is_new".
     */
    private boolean isNew;

    public ShareActionData(DiscoveryItem shareItem) {
        this.shareItem = shareItem;
    }

    public DiscoveryItem getShareItem() {
        return shareItem;
    }

    public String getCodeText() {
        return code;
    }

    public void setCodeText(String code) {
        this.code = code;
    }

    public void setToAid(String toAid) {
        this.toAid = toAid;
    }

    public String getToAid() {
        return toAid;
    }

    public void setToCid(String toCid) {
        this.toCid = toCid;
    }

    public String getToCid() {
        return toCid;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
