/*
 * Represents one note parsed from a JSON object: ids, category, timestamps with relative-time
 * strings, title and content, visibility and moderation flags, author info, pictures, tags and
 * attachments. Parsing runs through parseNote, reached from the JSONObject constructor or from
 * parseData. NoteListModel may overwrite the manager and forbid flags afterwards. The model
 * travels between Android components as a Parcelable, but only part of its fields are written, in
 * an order the Parcel constructor mirrors. Equality rests on note id and user id, and hashing on
 * the note id alone.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔记信息
 *
 */
public class NoteModel extends NoteBaseModel implements Parcelable {


    private String noteId; // 笔记ID
    private String userId; // 用户ID
    private String cName; // 分类名称
    private long orderTime; // 排序时间
    /**
     * Raw update_time times 1000; 0 when the key is absent.
     */
    private long updateTime; // 修改或添加笔记的时间戳
    private String updateTimeStr; // 修改或添加笔记的时间格式化字符
    private String title; // 笔记标题
    private String content;// 笔记内容
    private String url; // 跳转地址
    private String categoryId;

    private boolean mPublic;// 公开开关状态
    /**
     * True only when check_status is present and equals 0.
     */
    private boolean isReview;// 是否审核
    private boolean isManager;//管理员
    private int type;
    private List<NotePictureModel> mPictureModelList;//内容图片列表
    private String abstractStr;//摘要
    private String shareUrl;//分享后的地址
    private boolean mHome;
    private AttachesModel attaches; //笔记的文件（附件）

    private TagViewList tagList;

    private String userFace;
    private String userName;
    private boolean isNewMsg;// 是否有新的回复
    private boolean isEmpty;//笔记内容是否为空

    private boolean isShield;//被管理员屏蔽
    private boolean isForbid;//被管理员禁止
    private long createTime;
    private String createTimeStr;
    /**
     * Set only by setUpdateTimeNum; it is parceled but never derived from updateTime.
     */
    private long updateTimeNum;//更新时间numb类型

    public NoteModel() {
    }

    /**
     * Only this constructor sets type; parsing and unparceling leave it 0.
     */
    public NoteModel(int type) {
        this.type = type;
    }

    /**
     * Null input leaves every field at its default.
     */
    public NoteModel(JSONObject jsonObject) {
        parseNote(jsonObject);
    }

    /**
     * 获取笔记的摘要
     */
    public String getAbstractStr() {
        return abstractStr;
    }

    /**
     * 设置笔记的摘要
     */
    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }


    /**
     * Reads every key with opt calls, so missing keys give empty strings, 0 or false instead of
     * exceptions. Pictures, tags, attachments and author info are assigned only when present, so
     * parsing again keeps their older values when those keys are absent.
     */
    private void parseNote(JSONObject json) {
        if (null != json) {
            noteId = json.optString("nid");
            categoryId = json.optString("cid");
            cName = json.optString("cname");
            setUserId(json.optString("uid"));
            orderTime = json.optLong("order_time");
            // Raw values are multiplied by 1000 before formatting, e.g. 1500 becomes 1500000.
            // createTimeStr is formatted even when the value is 0.
            updateTime = json.optLong("update_time") * 1000;
            createTime = json.optLong("create_time") * 1000;
            // A new reply is flagged only when is_msg equals 2; 1 or any other value gives false.
            isNewMsg = json.optInt("is_msg") == 2;
            createTimeStr = TimeFormatter.getInstance().formatRelativeAgo(createTime);

            // Without update_time, updateTimeStr keeps its previous value, which is null on a
            // fresh object.
            if (0 != updateTime) {
                updateTimeStr = TimeFormatter.getInstance().formatRelativeAgo(updateTime);
            }

            title = json.optString("title");

            content = json.optString("content");
            // Empty content falls back to the title, so a title-only note still has content text.
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
            url = json.optString("url");

            setShareUrl(json.optString("share_url"));
            isManager = (json.optInt("is_manager") == 1);
            isShield = json.optInt("is_shield") == 1;
            isForbid = json.optInt("is_forbid") == 1;
            mHome = json.optInt("is_home") == 1;

            setAbstractStr(json.optString("abstract"));
            mPublic = json.optInt("is_public") == 1;
            // The has check is needed because optInt alone returns 0 for a missing key, which
            // would wrongly mark the note as under review.
            isReview = (json.has("check_status") && json.optInt("check_status") == 0);
            JSONObject author_info = json.optJSONObject("author_info");
            if (author_info != null) {
                setUserName(author_info.optString("user_name"));
                setUserFace(author_info.optString("face_l"));
            }
            JSONArray picJsonArr = json.optJSONArray("pics");
            // An empty or missing array leaves the list untouched; the local list shadows the
            // field and is installed through the setter.
            if (picJsonArr != null && picJsonArr.length() > 0) {
                List<NotePictureModel> mPictureModelList = new ArrayList<>();
                for (int j = 0; j < picJsonArr.length(); j++) {
                    NotePictureModel model = new NotePictureModel(picJsonArr.optJSONObject(j));
                    mPictureModelList.add(model);
                }
                setPictureModelList(mPictureModelList);
            }

            JSONArray tagArray = json.optJSONArray("tags");
            // An empty array still installs an empty TagViewList; a missing one leaves tagList as
            // it was.
            if (tagArray != null) {
                List<TagViewModel> tags = new ArrayList<>();
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tag = tagArray.optJSONObject(i);
                    tags.add(new TagViewModel(tag));
                }
                setTagList(new TagViewList(tags));
            }

            JSONObject attachesJson = json.optJSONObject("attaches");
            // Attachments are kept only when count is above 0; otherwise getAttaches later
            // supplies an empty model.
            if (null != attachesJson && attachesJson.optInt("count") > 0) {
                setAttaches(new AttachesModel(attachesJson));
            }
        }
    }

    @Override
    public void parseData(JSONObject data) {
        parseNote(data);
    }


    public boolean isNewMsg() {
        return isNewMsg;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoteId() {
        return noteId;
    }

    public boolean isPublic() {
        return mPublic;
    }

    public void setPublic(boolean b) {
        mPublic = b;
    }

    public boolean isReview() {
        return isReview;
    }

    public boolean isManager() {
        return isManager;
    }

    public boolean isManagerAndPublic() {
        return isManager && mPublic;
    }

    public boolean isPublicNotReviewed() {
        return mPublic && !isReview;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean isShield) {
        this.isShield = isShield;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean isForbid) {
        this.isForbid = isForbid;
    }

    public AttachesModel getAttaches() {
        // Creates and caches an empty AttachesModel on first call, so this getter never returns
        // null; hasAttaches does not create one.
        if (null == attaches) {
            attaches = new AttachesModel();
        }
        return attaches;
    }

    public boolean hasAttaches() {
        // False both when no attachment model exists and when its list is empty.
        return attaches != null && attaches.getList().size() > 0;
    }

    public void setAttaches(AttachesModel attaches) {
        this.attaches = attaches;
    }


    public String getCoverPicture() {
        // Returns the first picture's src, or an empty string when the list is null or empty.
        if (mPictureModelList != null && mPictureModelList.size() > 0) {
            return mPictureModelList.get(0).getSrc();
        }
        return "";
    }

    public void setPictureModelList(List<NotePictureModel> mPictureModelList) {
        this.mPictureModelList = mPictureModelList;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }


    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public boolean isHome() {
        return mHome;
    }

    public void setHome(boolean mHome) {
        this.mHome = mHome;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String mCcontent) {
        // Null becomes an empty string. The title is then re-derived, and empty content leaves the
        // old title in place.
        if (mCcontent == null) mCcontent = "";
        content = mCcontent;
        deriveTitle();
    }

    public String getTitle() {
        return title;
    }

    /**
     * 通过内容计算出标题
     */
    public void deriveTitle() {
        if (TextUtils.isEmpty(content)) return;
        // For ordinary text the first line becomes the title, e.g. "Shopping\nmilk" gives
        // "Shopping", and content starting with a line break gives an empty title. split drops
        // trailing empty strings, so lines is empty only when content is nothing but line breaks,
        // and only then is the length branch used.
        String[] lines = content.split("\n");
        if (lines.length > 0) {
            title = lines[0];
        } else {
            if (content.length() <= 15) {
                title = content;
            } else {
                title = content.substring(0, 14);
            }
        }
    }

    public String getCName() {
        return cName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTimeNum(long num) {
        // Stores num and formats it as given, without the factor of 1000 that parseNote applies;
        // updateTime itself is not changed.
        this.updateTimeNum = num;
        setUpdateTimeStr(TimeFormatter.getInstance().formatRelativeAgo(num)
                .toString());
    }


    public long getOrderTime() {
        return orderTime;
    }

    public TagViewList getTagList() {
        // Lazily creates an empty TagViewList so callers never get null.
        if (null == tagList) {
            tagList = new TagViewList();
        }
        return tagList;
    }

    public void setTagList(TagViewList tagList) {
        this.tagList = tagList;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setEmpty(boolean empty){
        this.isEmpty = empty;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only noteId feeds the hash, which stays consistent with equals because equal notes
        // always share noteId.
        result = prime * result + ((noteId == null) ? 0 : noteId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NoteModel other = (NoteModel) obj;
        if (noteId == null) {
            if (other.noteId != null)
                return false;
        } else if (!noteId.equals(other.noteId))
            return false;
        // With matching note ids, equality also requires the same userId; TextUtils.equals treats
        // two nulls as equal.
        if (TextUtils.equals(other.userId, userId)) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value's position must match the reads in the Parcel constructor. userName,
        // userFace, shareUrl, abstractStr, type, isNewMsg and isEmpty are not written and come
        // back as defaults.
        dest.writeString(this.userId);
        dest.writeString(this.noteId);
        dest.writeString(this.cName);
        dest.writeLong(this.createTime);
        dest.writeString(this.createTimeStr);
        dest.writeLong(this.orderTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.updateTimeStr);
        dest.writeLong(this.updateTimeNum);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // Booleans travel as bytes, 1 for true and 0 for false; the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.mPublic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReview ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isManager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShield ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForbid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHome ? (byte) 1 : (byte) 0);
        // A null picture list, tag list or attachment model is written as null and read back as
        // null.
        dest.writeTypedList(this.mPictureModelList);
        dest.writeString(this.url);
        dest.writeString(this.categoryId);
        dest.writeParcelable(this.tagList, flags);
        dest.writeParcelable(this.attaches, flags);
    }

    protected NoteModel(Parcel in) {
        this.userId = in.readString();
        this.noteId = in.readString();
        this.cName = in.readString();
        this.createTime = in.readLong();
        this.createTimeStr = in.readString();
        this.orderTime = in.readLong();
        this.updateTime = in.readLong();
        this.updateTimeStr = in.readString();
        this.updateTimeNum = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.mPublic = in.readByte() != 0;
        this.isReview = in.readByte() != 0;
        this.isManager = in.readByte() != 0;
        this.isShield = in.readByte() != 0;
        this.isForbid = in.readByte() != 0;
        this.mHome = in.readByte() != 0;
        this.mPictureModelList = in.createTypedArrayList(NotePictureModel.CREATOR);
        this.url = in.readString();
        this.categoryId = in.readString();
        // The class loaders of TagViewList and AttachesModel are passed so readParcelable can
        // instantiate those types.
        this.tagList = in.readParcelable(TagViewList.class.getClassLoader());
        this.attaches = in.readParcelable(AttachesModel.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild notes and arrays of notes from a Parcel.
     */
    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel source) {
            return new NoteModel(source);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    /**
     * One picture entry: its src and a type number, parceled as a string and then an int.
     */
    public static class NotePictureModel implements Parcelable {
        private String src;
        private int type;

        public NotePictureModel(JSONObject jsonObject) {
            // Null JSON leaves src null and type 0.
            if (null != jsonObject) {
                src = jsonObject.optString("src");
                type = jsonObject.optInt("type");
            }
        }

        public String getSrc() {
            return src;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.src);
            dest.writeInt(this.type);
        }

        protected NotePictureModel(Parcel in) {
            this.src = in.readString();
            this.type = in.readInt();
        }

        public static final Creator<NotePictureModel> CREATOR = new Creator<NotePictureModel>() {
            @Override
            public NotePictureModel createFromParcel(Parcel source) {
                return new NotePictureModel(source);
            }

            @Override
            public NotePictureModel[] newArray(int size) {
                return new NotePictureModel[size];
            }
        };
    }
}
