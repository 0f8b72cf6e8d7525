/*
 * Carries a batch of download entries for one user as a Parcelable, the type the service reads
 * from its intent extra and its events. Each entry is a Task of ten strings filled from a
 * MusicInfo or a DownloadTask. The all flag, which defaults to false and changes only through
 * setAll, marks a list meant to cover every task, and the service builds such lists with no
 * entries. Parceling writes the user id, the typed list and the flag in that order, and the
 * protected constructor reads them back in the same order.
 */
package com.main.disk.music.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.disk.music.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐下载列表
 */

public class MusicDownloadTaskList implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<MusicDownloadTaskList> CREATOR = new Creator<MusicDownloadTaskList>() {
        @Override
        public MusicDownloadTaskList createFromParcel(Parcel in) {
            return new MusicDownloadTaskList(in);
        }

        @Override
        public MusicDownloadTaskList[] newArray(int size) {
            return new MusicDownloadTaskList[size];
        }
    };
    /**
     * The public constructor starts this as an empty ArrayList, while the Parcel constructor fills
     * it from createTypedArrayList.
     */
    private final List<Task> list;
    private String userId;
    /**
     * 是否所有
     */
    private boolean all;

    public MusicDownloadTaskList(String userId) {
        this.userId = userId;
        this.list = new ArrayList<>();
    }

    /**
     * Ignores null. Otherwise it appends one Task copied from ten MusicInfo getters, so adding the
     * same MusicInfo twice yields two equal entries.
     */
    public void addMusicInfo(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        Task task = new Task();
        task.userId = musicInfo.getUserId();
        task.fileSha1 = musicInfo.getFileSha1();
        task.pickCode = musicInfo.getPickCode();
        task.name = musicInfo.getFileName();
        task.artist = musicInfo.getArtist();
        task.coverUrl = musicInfo.getCoverUrl();
        task.fileId = musicInfo.getFileId();
        task.virtualTopicId = musicInfo.getVirtualTopicId();
        task.topicId = musicInfo.getTopicId();
        task.musicId = musicInfo.getMusicId();
        list.add(task);
    }

    /**
     * Ignores null, and otherwise appends one Task built from DownloadTask getters, one getter for
     * each Task field in the order assigned below.
     */
    public void addTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        Task task = new Task();
        task.userId = downloadTask.getTitle();
        task.fileSha1 = downloadTask.getUrl();
        task.pickCode = downloadTask.getArtist();
        task.name = downloadTask.getFileName();
        task.artist = downloadTask.getCoverUrl();
        task.coverUrl = downloadTask.getLrcUrl();
        task.fileId = downloadTask.getMd5();
        task.virtualTopicId = downloadTask.getAlbumId();
        task.topicId = downloadTask.getSingerId();
        task.musicId = downloadTask.getSongId();
        list.add(task);
    }

    /**
     * The backing list is returned directly, so a caller's changes to it alter this object.
     */
    public List<Task> getTaskList() {
        return list;
    }

    /**
     * An empty list reports true here and 0 from size.
     */
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public int size() {
        return list != null ? list.size() : 0;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: userId, then the typed list, then all as
        // one byte, 1 for true and 0 for false. Changing only one side corrupts reading.
        dest.writeString(this.userId);
        dest.writeTypedList(this.list);
        dest.writeByte(this.all ? (byte) 1 : (byte) 0);
    }

    protected MusicDownloadTaskList(Parcel in) {
        this.userId = in.readString();
        this.list = in.createTypedArrayList(Task.CREATOR);
        // Any non-zero byte reads back as true.
        this.all = in.readByte() != 0;
    }

    /**
     * One download entry made of ten nullable strings. The fields are package-private, so the
     * enclosing class sets them directly, while code outside the package reads them only through
     * the getters.
     */
    public static class Task implements Parcelable {
        public static final Creator<Task> CREATOR = new Creator<Task>() {
            @Override
            public Task createFromParcel(Parcel in) {
                return new Task(in);
            }

            @Override
            public Task[] newArray(int size) {
                return new Task[size];
            }
        };
        String userId;
        String fileSha1;
        String pickCode;
        String name;
        String artist;
        String coverUrl;
        String fileId;
        String virtualTopicId;
        String topicId;
        String musicId;

        /**
         * The no-argument constructor leaves every field null until addMusicInfo or addTask fills
         * it.
         */
        public Task() {
        }

        public String getUserId() {
            return userId;
        }

        public String getFileSha1() {
            return fileSha1;
        }

        public String getPickCode() {
            return pickCode;
        }

        public String getName() {
            return name;
        }

        public String getArtist() {
            return artist;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getFileId() {
            return fileId;
        }

        public String getVirtualTopicId() {
            return virtualTopicId;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getMusicId() {
            return musicId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The ten strings are written in field order, and Task(Parcel) must read them in
            // exactly this order because a Parcel keeps no field names.
            dest.writeString(this.userId);
            dest.writeString(this.fileSha1);
            dest.writeString(this.pickCode);
            dest.writeString(this.name);
            dest.writeString(this.artist);
            dest.writeString(this.coverUrl);
            dest.writeString(this.fileId);
            dest.writeString(this.virtualTopicId);
            dest.writeString(this.topicId);
            dest.writeString(this.musicId);
        }

        protected Task(Parcel in) {
            // Reads the ten strings back in the order writeToParcel wrote them; a missing field
            // reads as null.
            this.userId = in.readString();
            this.fileSha1 = in.readString();
            this.pickCode = in.readString();
            this.name = in.readString();
            this.artist = in.readString();
            this.coverUrl = in.readString();
            this.fileId = in.readString();
            this.virtualTopicId = in.readString();
            this.topicId = in.readString();
            this.musicId = in.readString();
        }
    }
}
