/*
 * Represents one circle post as lists and detail screens use it. Code outside this class fills its
 * public fields and setters, and the object moves between Android components as a Parcelable.
 * equals and hashCode rest on gid and tid alone, so hash-based collections treat two copies of the
 * same post as one, whatever their other fields hold. writeToParcel and the private Parcel
 * constructor must list the same fields in the same order, and any field outside that list is
 * reset on the receiving side. setImageUrls keeps thumbnailUrls derived from imageUrls.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.world.circle.model.Attachment;
import com.main.world.circle.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题模型
 */
public class PostModel implements Parcelable {

    public boolean sticky;    //是否置顶
    public String coverImage;// 封面图
    public int imageCount;// 帖子图片的数目
    public boolean hasImage; // 是否有图片
    /**
     * Assign this through setImageUrls. Writing the public field directly leaves thumbnailUrls out
     * of step, possibly with a different length.
     */
    public String[] imageUrls;//所有图片的 url
    /**
     * Built from imageUrls with one entry per index. It is parcelled on its own, so a received
     * copy keeps the same thumbnails without buildThumbnails running again.
     */
    public String[] thumbnailUrls;//缩略图
    public boolean closed;// 是否关闭
    public String coverUrl;//封面链接
    public int views; //浏览量
    public String gid; //圈子 id
    /**
     * Has a getter and a setter, is parcelled and is shown by toString. Unlike gid, it plays no
     * part in equals or hashCode.
     */
    private String gidName;//圈子名称
    public int replies;// 评论数目
    public String tid; //话题 id
    public String title;//标题
    public long createTime; //创建时间
    public int category;//话题分类
    public String creatorName; //作者姓名
    public String creatorId; //作者 uid
    public long lastReplyTime; // 最后回复时间
    /**
     * Not written to the Parcel, so a parcelled copy reads 0 here.
     */
    public long lastActiveTime;//时间戳
    /**
     * A flag separate from sticky; each is set, parcelled and read on its own. toString reports
     * this one as isTop.
     */
    public boolean top;

    /**
     * sortKey, sortIndex and subtitle are not parcelled, so they read 0 or null after a Parcel
     * round trip.
     */
    private long sortKey;
    private long updateTime;// 最后更新时间
    private String summary;
    private String contentUrl;  //主贴 url
    private String content;
    /**
     * Usually set through setPostFromIndex, which turns an index into a label from the string
     * resources.
     */
    private String postFrom;// 来自
    public String userFace;// 头像地址
    public boolean edited; // 是否编辑过
    public int level;//等级
    public boolean favorite;//是否收藏
    public boolean recommended;
    private boolean anonymous; //是否匿名
    private int sourceType; //贴子来源
    private boolean essence; //是否精华
    private boolean hasAttachment; //是否有附件
    private boolean commentable; //是否可以评论
    private String lastReplier; // 最后回复者
    private String picUrl;// 图片地址
    private String location; //地理位置
    /**
     * Never reassigned in this class, so getAttachments always hands out this same list.
     */
    private List<Attachment> attachments = new ArrayList<>(3);
    private boolean hasFile; //是否有文件
    private boolean hasVideo;//是否有视频
    public String extraInfo;// 其他信息
    private String extraData;
    /**
     * flagged, isAd, readed, pics100 and specialActivity are also left out of the Parcel. On the
     * receiving side they come back as false or null.
     */
    public boolean flagged;
    public boolean draft;   //草稿
    private int sortIndex;
    private String subtitle;

    public String shareUrl;

    public int likeCount;
    public int shareCount;
    public boolean isAd;     // an ad row in the list
    private boolean readed;  // the user has opened this post
    private String[] pics100; // 100px picture URLs
    private boolean specialActivity;
    // List fields filled by PostModelParser (and PostListDao / ThreadItem); like attachments they are not
    // carried through the Parcel.
    private List<MediaItem> imageList = new ArrayList<>(); // the post's pictures/videos ("images")
    private String[] imageType;  // one type per picture ("image_types"; "3" = animated)
    private long timestamp;      // "timestamp", seconds
    private String visitDate;    // "visit_date"; "unknown" when not known
    private int stat;            // "stat"; nonzero marks a visit-history row
    private boolean isNew;       // posted within the last 12 hours
    private boolean hot;         // "is_hot"
    private boolean empty;       // a placeholder row with no post behind it
    public int againsts;         // "againsts", dislike count
    public boolean canReply;     // "is_canreply"
    public int activity;         // "is_activity": 1 / 2 = the two activity kinds
    public int activityUsers;    // "activity_users"
    public boolean hasPri;       // "has_pri"
    public String desc;          // "abstract"
    public String highlight;     // "highlight", title colour (#rrggbb)
    private int fid;             // "fid"
    private String allowCate;    // "allow_cates"
    private String allowUids;    // "allow_uids"
    public String avatar;        // "avatar"
    public String lastPoster;    // "last_poster"
    public long favTime;         // "fav_time", ms

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }


    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    /**
     * The array and every element must be non-null, because buildThumbnails reads the length and
     * calls startsWith on each entry.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        buildThumbnails(imageUrls);
    }

    /**
     * Makes a new array of the same length. An entry that starts with the prefix checked below
     * keeps all but its last three characters and gets 480 appended; any other entry is copied as
     * is. For example, a prefixed URL ending in "200" ends in "480" instead.
     */
    private void buildThumbnails(String[] imageUrls){
        thumbnailUrls = new String[imageUrls.length];

        for(int i = 0; i < thumbnailUrls.length; i ++){
            // The prefix test is an exact, case-sensitive match on the whole fixed string, so the
            // same address in any other form is copied unchanged.
            if(imageUrls[i].startsWith("http://q.files.example/imgload")) {
                thumbnailUrls[i] = imageUrls[i].substring(0, imageUrls[i].length() - 3) + "480";
            } else {
                thumbnailUrls[i] = imageUrls[i];
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show in this model.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * 默认构造函数
     */
    public PostModel() {
    }

    /**
     * Reads every field with the same type and in the same position as writeToParcel. Booleans
     * arrive as one byte each, and any nonzero byte reads as true. If the order drifts by one
     * field, every later value is misread.
     */
    private PostModel(Parcel in) {
        gid = in.readString();
        tid = in.readString();
        title = in.readString();

        category = in.readInt();
        creatorId = in.readString();
        creatorName = in.readString();
        userFace = in.readString();

        createTime = in.readLong();
        lastReplyTime = in.readLong();

        views = in.readInt();
        replies = in.readInt();
        likeCount = in.readInt();
        shareCount = in.readInt();

        top = in.readByte() != 0;
        recommended = in.readByte() != 0;
        favorite = in.readByte() != 0;
        edited = in.readByte() != 0;
        level = in.readInt();
        hasImage = in.readByte() != 0;
        sticky = in.readByte() != 0;
        coverImage = in.readString();
        imageCount = in.readInt();

        imageUrls = in.createStringArray();
        thumbnailUrls = in.createStringArray();

        closed = in.readByte() != 0;
        draft = in.readByte() != 0;
        coverUrl = in.readString();
        shareUrl = in.readString();

        postFrom = in.readString();
        sourceType = in.readInt();
        anonymous = in.readByte() != 0;
        hasAttachment = in.readByte() != 0;
        commentable = in.readByte() != 0;
        lastReplier = in.readString();
        summary = in.readString();
        gidName = in.readString();
        location = in.readString();

        updateTime = in.readLong();
        essence = in.readByte() != 0;
        contentUrl = in.readString();
        content = in.readString();

        hasFile = in.readByte() != 0;
        hasVideo = in.readByte() != 0;
        picUrl = in.readString();
        extraInfo = in.readString();
        extraData = in.readString();
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getGid() {
        return gid;
    }

    /**
     * gid and tid feed equals and hashCode. Changing either while this post sits in a hash-based
     * collection leaves it filed under its old hash, and lookups will miss it.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }


    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Joins a fixed subset of fields as label : value pairs, starting with tid. Null fields print
     * as the text null.
     */
    @Override
    public String toString() {
        return "tid : " + tid + ",category : " + category + ",title : " + title
                + ",creatorId : " + creatorId + ",creatorName : " + creatorName
                + ",createTime : " + createTime + ",updateTime : " + updateTime
                + ",views : " + views + ",replies : " + replies + ",gid : + " + gid
                + ",isTop : " + top + ",contentUrl : " + contentUrl + ",content : "
                + content + ",has_file : " + hasFile + ",post_from : " + postFrom
                + ",user_face : " + userFace + ",attachment : " + hasAttachment
                + ",picurl : " + picUrl + ",hasImage : " + hasImage + ",gidName: " + gidName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Looks up the label for a source index in the post_from string array. An index below 0, or at
     * or past the array length, falls back to entry 0, so with four entries both 7 and -1 give the
     * first label. The array must have at least one entry.
     */
    public void setPostFromIndex(int index) {
        DiskApplication.getInstance().getString(R.string.unknown);
        String[] from = DiskApplication.getInstance().getResources().getStringArray(R.array.post_from);
        if (index >= from.length || index < 0) {
            index = 0;
        }
        this.postFrom = from[index];
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getGidName() {
        return gidName;
    }

    public void setLastReplier(String lastReplier) {
        this.lastReplier = lastReplier;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setGidName(String gidName) {
        this.gidName = gidName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public int getLikeCount() {
        return likeCount;
    }

    /** The like count, as the circle lists name it. */
    public int getSupports() {
        return likeCount;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String[] getPics100() {
        return pics100;
    }

    public void setPics100(String[] pics100) {
        this.pics100 = pics100;
    }

    public boolean isSpecialActivity() {
        return specialActivity;
    }

    public void setSpecialActivity(boolean specialActivity) {
        this.specialActivity = specialActivity;
    }

    /**
     * There is no setter, so callers add items directly to this returned list.
     */
    public List<MediaItem> getImageList() {
        return imageList;
    }

    public String[] getImageType() {
        return imageType;
    }

    public void setImageType(String[] imageType) {
        this.imageType = imageType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getAgainsts() {
        return againsts;
    }

    public void setAgainsts(int againsts) {
        this.againsts = againsts;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    /**
     * Any activity value other than 1 or 2, such as 0, makes both this and isActivityTwo return
     * false.
     */
    public boolean isActivityOne() {
        return activity == 1;
    }

    public boolean isActivityTwo() {
        return activity == 2;
    }

    public void setActivityUsers(int activityUsers) {
        this.activityUsers = activityUsers;
    }

    public void setHasPri(boolean hasPri) {
        this.hasPri = hasPri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getAllowCate() {
        return allowCate;
    }

    public void setAllowCate(String allowCate) {
        this.allowCate = allowCate;
    }

    public String getAllowUids() {
        return allowUids;
    }

    public void setAllowUids(String allowUids) {
        this.allowUids = allowUids;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isDraft() {
        return draft;
    }

    public int getReplies() {
        return replies;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Combines only gid and tid with the usual multiplier 31, counting null as 0, so it agrees
     * with equals. For gid null and tid "5" it is 31 * (31 * 1 + 0) + 53 = 1014.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // gid's hash is multiplied by 31 once more than tid's, so swapping the two ids changes the
        // result.
        result = prime * result + ((gid == null) ? 0 : gid.hashCode());
        result = prime * result + ((tid == null) ? 0 : tid.hashCode());
        return result;
    }

    /**
     * Two posts are equal when they are of the exact same class and their gid and tid are each
     * equal or both null. Title, counts and flags are ignored, so a refreshed copy equals the
     * older one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PostModel other = (PostModel) obj;
        if (gid == null) {
            if (other.gid != null) {
                return false;
            }
        } else if (!gid.equals(other.gid)) {
            return false;
        }
        if (tid == null) {
            if (other.tid != null) {
                return false;
            }
        } else if (!tid.equals(other.tid)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the format that the private constructor reads. Adding a field
     * means adding a matching write and read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(tid);
        dest.writeString(title);

        dest.writeInt(category);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(userFace);

        dest.writeLong(createTime);
        dest.writeLong(lastReplyTime);

        dest.writeInt(views);
        dest.writeInt(replies);
        dest.writeInt(likeCount);
        dest.writeInt(shareCount);

        // Booleans are written as 1 or 0 in a single byte, matching the != 0 tests in the
        // constructor.
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (edited ? 1 : 0));

        dest.writeInt(level);
        dest.writeByte((byte) (hasImage ? 1 : 0));
        dest.writeByte((byte) (sticky ? 1 : 0));
        dest.writeString(coverImage);
        dest.writeInt(imageCount);

        // A null array can be written here, and createStringArray in the constructor then returns
        // null, so a null imageUrls stays null across the Parcel.
        dest.writeStringArray(imageUrls);
        dest.writeStringArray(thumbnailUrls);

        dest.writeByte((byte) (closed ? 1 : 0));
        dest.writeByte((byte) (draft ? 1 : 0));
        dest.writeString(coverUrl);
        dest.writeString(shareUrl);

        dest.writeString(postFrom);
        dest.writeInt(sourceType);
        dest.writeByte((byte) (anonymous ? 1 : 0));
        dest.writeByte((byte) (hasAttachment ? 1 : 0));
        dest.writeByte((byte) (commentable ? 1 : 0));
        dest.writeString(lastReplier);
        dest.writeString(summary);
        dest.writeString(gidName);
        dest.writeString(location);

        dest.writeLong(updateTime);
        dest.writeByte((byte) (essence ? 1 : 0));
        dest.writeString(contentUrl);
        dest.writeString(content);

        dest.writeByte((byte) (hasFile ? 1 : 0));
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(picUrl);
        dest.writeString(extraInfo);
        dest.writeString(extraData);
    }

    /**
     * Android finds this field by its exact name and uses it to rebuild posts through the private
     * Parcel constructor.
     */
    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel in) {
            return new PostModel(in);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };

}
