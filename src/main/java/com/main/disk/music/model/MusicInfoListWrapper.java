/*
 * Holds one playlist's songs together with its metadata, built from a server reply by
 * parseMusicInfoList and passed between components as a Parcelable. Each parsed song is wrapped
 * with its position in the list, and the song matching "latest_music_id" has its array slot
 * recorded. containsMusic searches the wrapped songs and can start playback of a match through the
 * player manager. The Parcel constructor reads fields back in the exact order writeToParcel writes
 * them.
 */
package com.main.disk.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.disk.music.player.MusicPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicInfoListWrapper extends MusicSource implements Parcelable {

    private boolean state;
    private int code;
    private String message;
    private String topicId;
    private String topicCoverUrl;
    private String latestMusicId;
    /**
     * -1 means no song matched the latest ID.
     */
    private int latestMusicPosition = -1;
    private List<MusicInfoWrapper> musicList;
    private String topicName;
    private boolean isTopicFond;
    private int total;
    private int listOrder;

    public MusicInfoListWrapper() {}

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isTopicFond() {
        return isTopicFond;
    }

    public void setTopicFond(boolean topicFond) {
        isTopicFond = topicFond;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }


    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicCoverUrl() {
        return topicCoverUrl;
    }

    public void setTopicCoverUrl(String topicCoverUrl) {
        this.topicCoverUrl = topicCoverUrl;
    }

    public void setLatestMusicId(String latestMusicId) {
        this.latestMusicId = latestMusicId;
    }

    public void setLatestMusicPosition(int latestMusicPosition) {
        this.latestMusicPosition = latestMusicPosition;
    }

    /**
     * Creates the list on first use, so parsing and callers can append without a null check.
     */
    public List<MusicInfoWrapper> getMusicList() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        return musicList;
    }

    /**
     * Unlike getMusicList this does not create the list, so it returns null until the list exists;
     * after any getMusicList call it returns a list, possibly empty.
     */
    public List<MusicInfo> toMusicInfoList() {
        if (musicList == null) {
            return null;
        }

        List<MusicInfo> result = new ArrayList<>();
        for (MusicInfoWrapper wrapper : musicList) {
            result.add(wrapper.getMusicInfo());
        }

        return result;
    }

    /**
     * 判断当前歌单是否包含指定歌曲
     * @param topicId 歌单ID
     * @param musicId 歌曲ID
     * @return 是否包含该歌曲
     */
    public boolean containsMusic(final String topicId, final String musicId) {
        return containsMusic(topicId, musicId, false);
    }

    public boolean containsMusic(final String topicId, final String musicId, final boolean autoplay) {
        // Empty or null IDs never match, and no playback starts.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(musicId)) {
            return false;
        }

        // Matching uses the wrapper's album ID together with the music ID; only the first match is
        // played, and the search stops there.
        for (MusicInfoWrapper wrapper : getMusicList()) {
            if (topicId.equals(wrapper.getAlbumId()) && musicId.equals(wrapper.getMusicId())) {
                if (autoplay) {
                    MusicPlayerManager.getInstance().playMusic(false, wrapper.getMusicInfo());
                }
                return true;
            }
        }

        return false;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    /**
     * 解析歌曲列表
     *
     * @param json        JSON串
     * @param topicId     歌单ID
     * @param topicName   歌单名称
     * @return {@link MusicInfoListWrapper}
     */
    public static MusicInfoListWrapper parseMusicInfoList(String json, String topicId, String topicName) {
        // Topic ID and name are set before parsing so they survive a parse failure and are also
        // handed to each MusicInfo.
        MusicInfoListWrapper wrapper = new MusicInfoListWrapper();
        wrapper.setTopicId(topicId);
        wrapper.setTopicName(topicName);
        try {
            JSONObject object = new JSONObject(json);
            wrapper.setState(object.optBoolean("state"));
            // The error code is read from "errno" here, while several sibling responses read
            // "error_code".
            wrapper.setCode(object.optInt("errno"));
            wrapper.setMessage(object.optString("error"));

            if (wrapper.isState()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {

                    wrapper.setTotal(data.optInt("total"));
                    String latest = data.optString("latest_music_id");
                    wrapper.setLatestMusicId(latest);
                    wrapper.setTopicCoverUrl(data.optString("topic_pic"));
                    // Only the integer 1 counts as favourite; a missing key or any other value
                    // gives false.
                    wrapper.setTopicFond(data.optInt("topic_fond") == 1);

                    JSONArray array = data.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0, length = array.length(); i < length; i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                MusicInfo musicInfo = new MusicInfo(item, topicId, topicName);
                                // i counts raw array slots, including null entries skipped below.
                                // Example: for [song, null, latest], the position is 2 while that
                                // song's wrapper index is 1.
                                if (!TextUtils.isEmpty(latest) && musicInfo.getMusicId().equals(latest)) {
                                    wrapper.setLatestMusicPosition(i);
                                }
                                // The index is the list size before adding, so indices run 0, 1,
                                // 2… with no gaps even when null entries are skipped.
                                wrapper.getMusicList().add(new MusicInfoWrapper(musicInfo, wrapper.getMusicList().size()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wrapper;
    }

    /**
     * The field order here must match the Parcel constructor exactly. total, isTopicFond and
     * listOrder are written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.topicId);
        dest.writeString(this.topicCoverUrl);
        dest.writeString(this.latestMusicId);
        dest.writeInt(this.latestMusicPosition);
        dest.writeTypedList(this.musicList);
        dest.writeString(this.topicName);
        dest.writeInt(this.total);
        dest.writeByte(this.isTopicFond ? (byte) 1 : (byte) 0);
        dest.writeInt(this.listOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MusicInfoListWrapper(Parcel in) {
        this.state = in.readByte() != 0;
        this.code = in.readInt();
        this.message = in.readString();
        this.topicId = in.readString();
        this.topicCoverUrl = in.readString();
        this.latestMusicId = in.readString();
        this.latestMusicPosition = in.readInt();
        // createTypedArrayList returns null when a null list was written, so a list that was never
        // created stays null after the round trip.
        this.musicList = in.createTypedArrayList(MusicInfoWrapper.CREATOR);
        this.topicName = in.readString();
        this.total = in.readInt();
        this.isTopicFond = in.readByte() != 0;
        this.listOrder = in.readInt();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to size typed arrays.
     */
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
}
