/*
 * Parses a music list response into its success state, error details, album-level data and an
 * ordered list of track wrappers, and keeps the caller's folder id and name on the result and on
 * every track. fromJson is the entry point and never throws, so a bad body yields a result holding
 * whatever was read before the failure. The list is created lazily by getMusicList, and the whole
 * object, tracks included, can be sent through a Parcel.
 */
package com.melverel.musicv2.model;


import com.main.common.component.base.MVP.BaseResponse;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicInfoListWrapper extends BaseResponse implements Parcelable {
    public static final Creator<MusicInfoListWrapper> CREATOR = new Creator<MusicInfoListWrapper>() {
        @Override
        public MusicInfoListWrapper createFromParcel(Parcel source) {
            return new MusicInfoListWrapper(source);
        }

        @Override
        public MusicInfoListWrapper[] newArray(int size) {
            return new MusicInfoListWrapper[size];

        }
    };
    private boolean topicFavorite;// 音乐专辑是否收藏
    private boolean success;// 是否API 调用成功
    private int errno; ///API 错误码
    private String error; ///API 错误信息
    private String folderId; //音乐所在的文件夹 id
    private String topicPic; //音乐专辑图片地址 可能为空
    private String latestMusicId; // 最近播放的音乐 id 可能为空/不存在该字段
    /**
     * Stays -1 when the response names no latest track or when none of the items match it.
     */
    private int latestIndex = -1; // 最近播放的音乐在返回列表中的位置(从0开始计数)
    private List<MusicInfoWrapper> musicList; // data 下的data 列表
    private int position;
    private String folderName; //文件夹名字

    public MusicInfoListWrapper() {
    }

    public boolean isTopicFavorite() {
        return this.topicFavorite;
    }

    public void setTopicFavorite(boolean fond) {
        this.topicFavorite = fond;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public void setLatestMusicId(String latestMusicId) {
        this.latestMusicId = latestMusicId;
    }

    public void setLatestIndex(int latestIndex) {
        this.latestIndex = latestIndex;
    }

    /**
     * Creates the list on first use, so callers always get a non-null list they can add to;
     * fromJson fills it this way.
     */
    public List<MusicInfoWrapper> getMusicList() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        return musicList;
    }

    /**
     * Unlike getMusicList, returns null when no list was ever created; otherwise returns a new
     * list of the wrapped MusicInfo objects in list order.
     */
    public List<MusicInfo> getMusicInfos() {
        if (musicList == null) {
            return null;
        }
        List<MusicInfo> list = new ArrayList<>();
        for (MusicInfoWrapper w : musicList) {
            list.add(w.getInfo());
        }
        return list;
    }

    /**
     * Null or empty ids always answer false. Otherwise a linear scan needs both the folder id and
     * the track id to match on the same item. Calling it also creates the empty list as a side
     * effect.
     */
    public boolean containsMusic(String folderId, String musicId) {
        if (TextUtils.isEmpty(folderId) || TextUtils.isEmpty(musicId)) {
            return false;
        }
        for (MusicInfoWrapper w : getMusicList()) {
            if (folderId.equals(w.getFolderId()) && musicId.equals(w.getId())) {
                return true;
            }
        }
        return false;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * "state", "errno" and "error" are read first, and the nested "data" object is read only when
     * state is true. Tracks come from "data"."data". Each kept item's wrapper index is the list
     * size before it is added, so indexes run 0, 1, 2 even when entries that are not objects are
     * skipped.
     */
    public static MusicInfoListWrapper fromJson(String json, String folderId, String folderName) {
        MusicInfoListWrapper ret = new MusicInfoListWrapper();
        ret.setFolderId(folderId);
        ret.setFolderName(folderName);
        try {
            JSONObject obj = new JSONObject(json);
            ret.setSuccess(obj.optBoolean("state"));
            ret.setErrno(obj.optInt("errno"));
            ret.setError(obj.optString("error"));
            if (ret.isSuccess()) {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    String latestMusicId = data.optString("latest_music_id");
                    ret.setLatestMusicId(latestMusicId);
                    ret.setTopicPic(data.optString("topic_pic"));
                    ret.setTopicFavorite(data.optInt("topic_fond") == 1);
                    JSONArray array = data.optJSONArray("data");
                    if (array != null) {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                MusicInfo musicInfo = new MusicInfo(item, folderId, folderName);
                                // Records the JSON array position when a non-empty latest id
                                // equals this item's id; if several items match, the last one
                                // wins.
                                if (!(TextUtils.isEmpty(latestMusicId) || !musicInfo.getId().equals(latestMusicId))) {
                                    ret.setLatestIndex(i);
                                }
                                // The size is taken before the add runs, so the first wrapper gets
                                // index 0 and each later one gets the next number.
                                ret.getMusicList().add(new MusicInfoWrapper(musicInfo, ret.getMusicList().size()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is only logged, and the partly filled result is still returned, so
            // callers need isSuccess to tell a good response from a failed one.
            e.printStackTrace();
        }
        return ret;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. Tracks go out as a typed list through
     * MusicInfoWrapper.writeToParcel, and a null list is read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeInt(this.errno);
        dest.writeString(this.error);
        dest.writeString(this.folderId);
        dest.writeString(this.topicPic);
        dest.writeString(this.latestMusicId);
        dest.writeInt(this.latestIndex);
        dest.writeTypedList(this.musicList);
        dest.writeString(this.folderName);
        dest.writeByte((byte) (this.topicFavorite ? 1 : 0));
        dest.writeInt(this.position);
    }

    protected MusicInfoListWrapper(Parcel in) {
        this.success = in.readByte() != (byte) 0;
        this.errno = in.readInt();
        this.error = in.readString();
        this.folderId = in.readString();
        this.topicPic = in.readString();
        this.latestMusicId = in.readString();
        this.latestIndex = in.readInt();
        this.musicList = in.createTypedArrayList(MusicInfoWrapper.CREATOR);
        this.folderName = in.readString();
        this.topicFavorite = in.readByte() != (byte) 0;
        this.position = in.readInt();
    }
}
