/*
 * Persists one chat picture as a row in the msg_pic table, extending MsgFile with dimensions, a
 * type code and urls for the source, thumbnail, middle and raw images. Identity rests on
 * primaryKeyId when both pictures have one and otherwise on the source url; equals and getCacheKey
 * follow that rule. compareWith orders pictures by send time, with primaryKeyId as tie-breaker.
 * The thumbnail, source and middle url getters turn null into an empty string, and newForumPic
 * builds a picture from a single forum image url.
 */
package com.main.partner.message.entity;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.AppUtils;
import com.main.partner.message.helper.PicRectCalculator;

/**
 * @discription:消息图片实体类
 */

@Table(name = "msg_pic")
public class MsgPic extends MsgFile implements Comparable {

    @Column(name = "primary_id")
    public String primaryKeyId;
    @Column(name = "width")
    public int width;
    @Column(name = "height")
    public int height;
    @Column(name = "src_pic_url")
    public String srcPicUrl;
    @Column(name = "thumb_pic_url")
    public String thumbPicUrl;
    @Column(name = "thumb_gif_url")
    public String thumbGif;
    @Column(name = "middle_pic_url")
    public String middlePicUrl;
    @Column(name = "middle_gif_url")
    public String middleGif;
    @Column(name = "mid")
    public String mid;
    @Column(name = "pic_type")
    public int picType;
    @Column(name = "raw_pic")
    public String rawPicUrl;
    @Column(name = "tid")
    public String tid;
    /**
     * Cascade foreign key: deleting the linked BaseMessage row deletes this picture row, and
     * transient keeps the message out of Java serialization.
     */
    @Column(name = "msg_upload_pic", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage uploadMsg;
    @Column(name = "account_id")
    public String accountId;

    /**
     * Not a column, so every new or loaded instance starts at 100 until setPriority changes it.
     */
    protected int priority = 100;

    private boolean enabled = true;

    /** A caption for the picture, set by callers that show it in a picture browser. */
    private String description;


    /**
     * A second cascade link in column msg_img, so deleting either linked message removes this row.
     */
    @Column(name = "msg_img", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage message;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    /**
     * Key of this picture in the chat's image cache: the primaryKeyId when set, else the source
     * url (the same identity equals uses).
     */
    public String getCacheKey() {
        return !TextUtils.isEmpty(primaryKeyId) ? primaryKeyId : getSrcPicUrl();
    }

    public void setThumbPicUrl(String thumbPicUrl) {
        this.thumbPicUrl = thumbPicUrl;
    }

    public String getThumbPicUrl() {
        // Writes the empty string back into the field, so later direct reads of thumbPicUrl also
        // see it instead of null; getSrcPicUrl and getMiddlePicUrl do the same.
        return null == thumbPicUrl ? (thumbPicUrl = "") : thumbPicUrl;
    }


    public void setPicType(int type) {
        this.picType = type;
    }

    public int getPicType() {
        return picType;
    }

    public boolean isGif() {
        // True only for picType 1, the code newForumPic gives to file names with a gif extension.
        return picType == 1;
    }

    public void setSrcPicUrl(String srcPicUrl) {
        this.srcPicUrl = srcPicUrl;
    }

    public String getSrcPicUrl() {
        return null == srcPicUrl ? (srcPicUrl = "") : srcPicUrl;
    }

    public String getMiddlePicUrl() {
        return null == middlePicUrl ? (middlePicUrl = "") : middlePicUrl;
    }

    public void setMiddlePicUrl(String middlePicUrl) {
        this.middlePicUrl = middlePicUrl;
    }

    public String getThumbGif() {
        return thumbGif;
    }

    public void setThumbGif(String thumbGif) {
        this.thumbGif = thumbGif;
    }

    public void setMiddleGif(String middleGif) {
        this.middleGif = middleGif;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MsgPic another = (MsgPic) obj;
        // Keys decide only when both pictures have one; if either is empty, the source urls
        // decide. Example: A with key p1 and url u, and B with no key and url u, are equal. Two
        // pictures with neither key nor url are also equal, since both urls read back as empty.
        if (!TextUtils.isEmpty(this.primaryKeyId) && !TextUtils.isEmpty(another.primaryKeyId)) {
            return this.primaryKeyId.equals(another.primaryKeyId);
        }
        return this.getSrcPicUrl().equals(another.getSrcPicUrl());
    }

    @Override
    public int hashCode() {
        // equals may match by primaryKeyId or by srcPicUrl, so no single field gives a consistent hash.
        return 17 * 31;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public int compareWith(MsgPic another) {
        // Earlier send time sorts first, e.g. 100 before 200. On equal times the keys compare as
        // strings only when both are set; otherwise the result is 0, so pictures without keys tie.
        if (this.getSendTime() < another.getSendTime()) {
            return -1;
        }

        if (this.getSendTime() > another.getSendTime()) {
            return 1;
        }
        if (!TextUtils.isEmpty(this.primaryKeyId) && !TextUtils.isEmpty(another.getPrimaryKeyId())) {
            return this.primaryKeyId.compareTo(another.getPrimaryKeyId());
        }
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        // An argument that is not a MsgPic throws ClassCastException, and null throws
        // NullPointerException inside compareWith.
        return (compareWith((MsgPic) another));
    }

    public String getRawPicUrl() {
        return rawPicUrl;
    }

    public void setRawPicUrl(String rawPicUrl) {
        com.common.log.Logger.b("setRawPicUrl rawPicUrl=" + rawPicUrl);
        this.rawPicUrl = rawPicUrl;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 由论坛图片地址创建图片消息
     */
    public static MsgPic newForumPic(String picUrl, String imgName) {
        // Uses the same url for the thumbnail, source and middle images, so all three sizes load
        // one file.
        MsgPic msgPic = new MsgPic();
        msgPic.setFileName(imgName);
        msgPic.setThumbPicUrl(picUrl);
        msgPic.setSrcPicUrl(picUrl);
        msgPic.setMiddlePicUrl(picUrl);
        // The type comes from the file name, not the url. A gif extension in any case gives 1, an
        // svg path gives 2, and anything else gives 0. The gif test runs first.
        if (AppUtils.getFileExtension(msgPic.getFileName()).toLowerCase().equals("gif")) {
            msgPic.setPicType(1);
        } else if (AppUtils.isSvgPath(msgPic.getFileName())) {
            msgPic.setPicType(2);
        } else {
            msgPic.setPicType(0);
        }
        msgPic.setPickCode("fromforum");
        // sha1 is set to whatever PicRectCalculator.getQueryParam extracts from picUrl for the
        // name "r".
        msgPic.setSha1(PicRectCalculator.getQueryParam(picUrl, "r"));
        return msgPic;
    }

}
