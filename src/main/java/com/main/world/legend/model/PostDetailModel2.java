/*
 * Parses one post's detail response into flags, ids, author data, an optional share card, images,
 * tags and edit data, then serves them through getters. parseData reads everything from a single
 * JSON object. The share card and permissions are only filled when share_link is present, and the
 * image fields only when images is present. The two helper parsers build the tag and image lists,
 * and isMyPost and canManage derive their answers from the parsed author id and permissions.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailModel2 extends BaseResponse
{
    private ArrayList<ImageModel2> images;

    public PostDetailModel2() {
    }

    /**
     * Passes the cache flag, state and message straight to BaseResponse; no fields of this class
     * are set here.
     */
    public PostDetailModel2(boolean isCache, int state, String message) {
        super(isCache, state, message);
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {

        final JSONObject link = data.optJSONObject("share_link");

        replyCount = data.optInt("reply_count");
        // is_star counts as starred for any positive value, unlike most other flags here, which
        // need exactly 1.
        star = data.optInt("is_star") > 0;
        // A missing is_gallery defaults to 0, so a post is only a gallery when the server sends 1.
        gallery = data.optInt("is_gallery", 0) == 1;
        banned = data.optInt("banned") == 1;
        // The single deleted code drives three flags: 1 or 3 sets deleted, 2 clears notHidden, and
        // 0 sets notDeleted. For example, code 2 gives deleted false, notHidden false and
        // notDeleted false, while a missing code reads as 0.
        deleted = (data.optInt("deleted") == 1  || data.optInt("deleted") == 3);
        notHidden = data.optInt("deleted") != 2;
        shielded = data.optInt("shield") == 1;
        forbidden = data.optInt("forbid") == 1;
        notDeleted = data.optInt("deleted") == 0;
        edit = data.optInt("is_edit") == 1;
        canEdit = data.optInt("can_edit") == 1;
        following = data.optInt("is_following") == 1;
        secondReply = data.optInt("is_second_reply") == 1;
        // forbid_time arrives in seconds and is scaled to milliseconds before formatting; a
        // missing value passes 0.
        forbidTime = DateTimeUtils.formatIsoDateMinute(data.optLong("forbid_time") * 1000);
        tags = parseTags(data.optJSONArray("tags"));
        pid = data.optString("pid");
        tid = data.optString("tid");
        forumId = data.optString("gid");
        authorUid = data.optString("user_id");
        authorName = data.optString("user_name");
        remarkName = data.optString("remark_name");
        nickName = data.optString("nick_name");
        avatar = data.optString("face");
        locked = data.optInt("is_lock") == 1;
        // hasPid reads pid as a number, so a pid that is missing or not numeric reads as 0 and
        // gives false, while the pid field still keeps the text.
        hasPid = data.optInt("pid") > 0;

        // purviews is built only inside this branch, so a response without share_link keeps it
        // null, and canManage then returns false.
        if (link != null) {
            shareTid = link.optString("tid");
            shareUserId = link.optString("user_id");
            shareUserName = link.optString("user_name");
            shareTitle = link.optString("title");
            shareThumb = link.optString("thumb");
            shareAbstract = link.optString("abstract");
            shareUrl = link.optString("url");
            purviews = new PurviewModel(data.optJSONObject("purviews"));
        }

        final JSONObject jsonImage = data.optJSONObject("images");

        if (jsonImage != null) {
            // A missing count defaults to 1 and a missing type to 0; without an images object,
            // images stays null and getImages hands out a new empty list instead.
            imageType = jsonImage.optInt("type", 0);
            imageCount = jsonImage.optInt("count", 1);
            images = parseImages(jsonImage.optJSONArray("data"));
        }

        // Both calls always replace the edit models with fresh instances, even when the JSON array
        // or object is absent.
        setEditSnapshots(data.optJSONArray("edit_snapshots"));
        setDataForEdit(data.optJSONObject("data_for_edit"));
    }

    /**
     * Returns an empty list for a null array, so tags is never null after parsing; a non-object
     * element throws JSONException out of parseData.
     */
    private List<TagViewModel> parseTags(JSONArray array) throws JSONException {

        final ArrayList<TagViewModel> tags = new ArrayList<>();

        if (array == null) {
            return tags;
        }

        for (int i = 0, size = array.length(); i < size; ++i) {
            tags.add(new TagViewModel(array.getJSONObject(i)));
        }

        return tags;
    }

    /**
     * Same contract as parseTags: null gives an empty list, and each element must be a JSON
     * object, which is converted by ImageModel2.parseImage.
     */
    private ArrayList<ImageModel2> parseImages(JSONArray array) throws JSONException {
        final ArrayList<ImageModel2> images = new ArrayList<>();

        if (array != null) {
            for (int i = 0, size = array.length(); i < size; ++i) {
                images.add(ImageModel2.parseImage(array.getJSONObject(i)));
            }
        }

        return images;
    }

    /**
     * Null until parsing sees a share_link object.
     */
    private PurviewModel purviews;

    private List<TagViewModel> tags;

    private String shareTid;

    private String shareUserId;

    private String shareUserName;

    private String shareTitle;

    private String shareThumb;

    private String shareAbstract;

    private String shareUrl;

    private boolean star;

    private boolean gallery;

    private boolean banned;

    private boolean deleted;

    private boolean notHidden;

    private boolean shielded;

    private boolean following;

    private boolean forbidden;

    private int replyCount;

    private int imageType;

    private int imageCount;

    private boolean edit;

    private boolean canEdit;

    private boolean secondReply;

    private ItemListModel editSnapshots;

    private LifeInfoModel dataForEdit;

    private boolean notDeleted;

    private String forbidTime;

    private boolean hasPid;

    private String pid;

    private String tid;

    private String forumId;

    private String authorUid;

    private String authorName;
    private String remarkName;
    private String nickName;
    private String avatar;
    private boolean locked;

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isStar() {
        return star;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isNotHidden() {
        return notHidden;
    }

    public void setNotHidden(boolean notHidden) {
        this.notHidden = notHidden;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getShareTid() {
        return shareTid;
    }

    public void setShareTid(String shareTid) {
        this.shareTid = shareTid;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareThumb() {
        return shareThumb;
    }

    public void setShareThumb(String shareThumb) {
        this.shareThumb = shareThumb;
    }

    public String getShareAbstract() {
        return shareAbstract;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public PurviewModel getPurviews() {
        return purviews;
    }

    public List<TagViewModel> getTags() {
        return tags;
    }

    public void setTags(List<TagViewModel> tags) {
        this.tags = tags;
    }

    /**
     * When nothing was parsed, this returns a new empty list that is not stored, so items added to
     * it are lost.
     */
    public ArrayList<ImageModel2> getImages() {
        return images != null ? images : new ArrayList<ImageModel2>();
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public ItemListModel getEditSnapshots() {
        return editSnapshots;
    }

    /**
     * Parses on every call and discards the previous snapshots; a null array is handed to
     * parseItems as is.
     */
    public void setEditSnapshots(JSONArray editSnapshots)
    {
        this.editSnapshots = new ItemListModel();
        this.editSnapshots.parseItems(editSnapshots);
    }

    /**
     * Like setEditSnapshots, always builds a new LifeInfoModel and passes the possibly null object
     * to parseFromJson.
     */
    public void setDataForEdit(JSONObject data)
    {
        dataForEdit = new LifeInfoModel();
        dataForEdit.parseFromJson(data);
    }

    public LifeInfoModel getDataForEdit() {
        return dataForEdit;
    }

    public boolean isSecondReply() {
        return secondReply;
    }

    public String getForbidTime() {
        return forbidTime;
    }

    public boolean hasPid() {
        return hasPid;
    }

    public String getPid() {
        return pid;
    }

    public String getTid() {
        return tid;
    }

    public String getForumId() {
        return forumId;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether the signed-in user wrote the topic. */
    public boolean isMyPost() {
        // A null author id never matches; otherwise the parsed user_id must equal the signed-in
        // user's id exactly.
        return authorUid != null && authorUid.equals(AccountManager2.getUserId());
    }

    /** Whether the signed-in user may manage the topic (gag, delete, move). */
    public boolean canManage() {
        return purviews != null && purviews.isManager();
    }
}
