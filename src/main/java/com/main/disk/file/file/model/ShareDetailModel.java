/*
 * Parses a share detail reply in one pass. parseData sets status flags from the inherited reply
 * code, reads the userinfo, shareinfo and user_appeal objects, and turns each list element into a
 * RemoteFile. A missing sub-object leaves its fields at their initial empty strings, false or 0.
 * The expiry text, size text and icon URL are computed once during parsing, and the getters only
 * return stored fields.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.file.file.utils.FileIconHelper;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareDetailModel extends BaseRxModel implements Serializable {

    /**
     * Six status flags, set only from the inherited reply code in parseData. Each compares against
     * a different value, so at most one of them is true.
     */
    private boolean canNotice;
    private boolean canShare;
    private boolean canSnap;
    private boolean isAdmin;
    private boolean isBanned;
    private boolean isExpired;

    /**
     * shareCode and receiveCode are filled only through their setters. parseData writes the
     * shareinfo receive_code into shareCodeText instead.
     */
    private String shareCode = "";
    private String shareCodeText = "";
    private String receiveCode = "";
    private boolean canReport;

    /**
     * shareType is set only by its setter. shareState holds the raw share_state, and
     * recvCodeLength holds recvcode_len.
     */
    private int shareType;
    private int shareState;
    private int recvCodeLength;

    private String userName = "";
    private String userId = "";
    private String userFace = "";
    private String shareTitle = "";

    /**
     * shareStateOk is true only when share_state is 7. extraCount holds share_ex_count, and
     * autoRenewal is true only for an auto_renewal of 1.
     */
    private boolean shareStateOk;
    private boolean canNoticeFlag;
    private int extraCount;
    private boolean autoRenewal;
    private String forbidReason = "";
    private String expireText = "";
    private String fileSizeText = "";

    /**
     * isSelfShare is true when the owner's user id belongs to the current account. neverExpires is
     * true when expire_time is -1.
     */
    private boolean isSelfShare;
    private boolean neverExpires;

    private String iconUrl = "";
    private ArrayList<RemoteFile> shareFiles = new ArrayList<>();

    /**
     * snapId comes from snap_id. defaultType (def2) and fileCategory decide which icon URL
     * parseData picks.
     */
    private String snapId = "";
    private int defaultType;
    private int fileCategory;

    /**
     * Appeal permissions from user_appeal, each true only when its value is 1.
     */
    private boolean canAppeal;
    private boolean canShareAppeal;
    private boolean popupAppealPage;

    public final void setCanNotice(boolean canNotice) {
        this.canNotice = canNotice;
    }

    public final boolean isCanNotice() {
        return this.canNotice;
    }

    public final boolean isCanShare() {
        return this.canShare;
    }

    public final boolean isCanSnap() {
        return this.canSnap;
    }

    public final boolean isAdmin() {
        return this.isAdmin;
    }

    public final void setReceiveCode(String receiver) {
        this.receiveCode = receiver;
    }

    public final String getReceiveCode() {
        return this.receiveCode;
    }

    public final void setShareCodeText(String receiver) {
        this.shareCodeText = receiver;
    }

    public final void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public final String getShareCode() {
        return this.shareCode;
    }

    public final String getShareCodeText() {
        return this.shareCodeText;
    }

    public final boolean isCanReport() {
        return this.canReport;
    }

    public final boolean isBanned() {
        return this.isBanned;
    }

    public final boolean isExpired() {
        return this.isExpired;
    }

    public final void setShareType(int v) {
        this.shareType = v;
    }

    public final int getShareType() {
        return this.shareType;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserFace() {
        return this.userFace;
    }

    public final String getShareTitle() {
        return this.shareTitle;
    }

    public final ArrayList<RemoteFile> getShareFiles() {
        return this.shareFiles;
    }

    public final boolean isShareStateOk() {
        return this.shareStateOk;
    }

    public final void setCanNoticeFlag(boolean v) {
        this.canNoticeFlag = v;
    }

    public final boolean isCanNoticeFlag() {
        return this.canNoticeFlag;
    }

    public final void setAutoRenewal(boolean v) {
        this.autoRenewal = v;
    }

    public final boolean isAutoRenewal() {
        return this.autoRenewal;
    }

    public final String getForbidReason() {
        return this.forbidReason;
    }

    public final int getShareState() {
        return this.shareState;
    }

    /** The shared size, formatted ("file_size" of the share info). */
    public final String getFileSizeText() {
        return this.fileSizeText;
    }

    public final String getExpireText() {
        return this.expireText;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final int getRecvCodeLength() {
        return this.recvCodeLength;
    }

    public final boolean isSelfShare() {
        return this.isSelfShare;
    }

    public final boolean isNeverExpires() {
        return this.neverExpires;
    }

    public final boolean isCanAppeal() {
        return this.canAppeal;
    }

    public final boolean isCanShareAppeal() {
        return this.canShareAppeal;
    }

    public final String getSnapId() {
        return this.snapId;
    }

    /**
     * Open means share_state is 0. That is a separate test from isShareStateOk, which needs 7, so
     * both can be false at once.
     */
    public final boolean isShareOpen() {
        return this.shareState == 0;
    }

    /**
     * dataObj must be non-null. super.parseData runs first, and if it throws, nothing below runs.
     */
    public void parseData(JSONObject dataObj) throws JSONException {
        super.parseData(dataObj);

        // Each flag needs an exact match with the inherited code. Any code not listed here leaves
        // all six false.
        canNotice = this.code == 4100012;
        canShare = this.code == 4100000;
        isAdmin = this.code == 4100009;
        isBanned = this.code == 4100010;
        canSnap = this.code == 4100008;
        isExpired = this.code == 4100033;

        JSONObject userInfo = dataObj.optJSONObject("userinfo");
        if (userInfo != null) {
            String value = userInfo.optString("user_name");
            this.userName = value;
            value = userInfo.optString("user_id");
            this.userId = value;
            value = userInfo.optString("face");
            this.userFace = value;
            // Runs after userId is assigned, so the check uses the id from this reply. Without
            // userinfo, isSelfShare stays false.
            this.isSelfShare = AccountManager2.isCurrentUser(this.userId);
        }

        JSONObject shareInfo = dataObj.optJSONObject("shareinfo");
        if (shareInfo != null) {
            String value = shareInfo.optString("snap_id");
            this.snapId = value;
            this.recvCodeLength = shareInfo.optInt("recvcode_len");
            this.canReport = shareInfo.optInt("can_report") == 1;
            // share_state is read twice: once tested against 7 here, and once stored raw in
            // shareState below.
            this.shareStateOk = shareInfo.optInt("share_state")== 7;
            this.canNoticeFlag = shareInfo.optInt("can_notice") == 1;
            value = shareInfo.optString("share_title");
            this.shareTitle = value;
            this.extraCount = shareInfo.optInt("share_ex_count");
            this.autoRenewal = shareInfo.optInt("auto_renewal") == 1;

            value = shareInfo.optString("forbid_reason");
            this.forbidReason = value;

            this.shareState = shareInfo.optInt("share_state");
            this.defaultType = shareInfo.optInt("def2");
            this.fileCategory = shareInfo.optInt("file_category");

            // The share's receive_code is stored in shareCodeText, not in receiveCode.
            value = shareInfo.optString("receive_code");
            this.shareCodeText = value;

            // expire_time is multiplied by 1000 before formatting, so 90 becomes 90000. -1 means
            // the share never expires and leaves expireText empty. A missing key gives 0, which is
            // formatted like any other time.
            long expireTime = shareInfo.optLong("expire_time");
            if(expireTime == -1){
                neverExpires = true;
            } else {
                neverExpires = false;
                expireText = TimeFormatter.getInstance().format(expireTime * 1000);
            }

            // The raw file_size goes through CommonUtils.formatSize, and a missing size is
            // formatted as 0.
            value = CommonUtils.formatSize(shareInfo.optLong("file_size"));
            this.fileSizeText = value;

            // Category 2 picks one fixed image URL and category 0 another. For any other category,
            // a def2 of 0 asks FileIconHelper for an icon based on the share title, and any other
            // def2 asks for the icon of that definition value.
            this.iconUrl = this.fileCategory == 2?
                    "http://static.example/static/style_v9.0/file/images/file_type_png/other/multi_files.png"
                    : (this.fileCategory == 0?
                    "http://static.example/static/style_v9.0/file/images/file_type_png/folder/folder.png"
                    : (defaultType == 0 ? FileIconHelper.instance.getFileIconUrl(shareTitle) : FileIconHelper.instance.getDefinitionIconUrl(defaultType)));
        }

        JSONObject appealObj = dataObj.optJSONObject("user_appeal");
        if (appealObj != null) {
            // Without user_appeal, all three appeal flags stay false.
            canAppeal = (appealObj.optInt("can_appeal") == 1)? true : false;
            canShareAppeal = (appealObj.optInt("can_share_appeal") == 1)? true : false;
            popupAppealPage = (appealObj.optInt("popup_appeal_page") == 1)? true : false;
        }

        // A new parser is made on each call. Each list element, or null when it is not an object,
        // goes through parseUploadItem, and the result is appended to shareFiles. shareFiles is
        // never cleared, so a second parse adds to the earlier files.
        DiskFileInfoParser fileInfoParser = new DiskFileInfoParser();
        JSONArray jsonArray = dataObj.optJSONArray("list");
        if( jsonArray != null ) {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                RemoteFile remoteFile = fileInfoParser.parseUploadItem(itemObj);
                this.shareFiles.add(remoteFile);
            }
        }

    }
}
