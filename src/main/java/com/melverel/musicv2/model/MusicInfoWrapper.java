/*
 * Pairs a MusicInfo with its position in the loaded list and with per-item state: a refresh
 * counter, progress, a known file size and a sort key. Getters forward to the wrapped track and
 * return null or false when none is held. Three comparators order wrappers by ascending index,
 * descending index or key, and each places null wrappers first. The key starts as null, so key
 * ordering only means something after updateKey has been called.
 */
package com.melverel.musicv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.message.helper.MessageHelper;

import java.text.DecimalFormat;
import java.util.Comparator;

public class MusicInfoWrapper implements Parcelable {
    public static final Creator<MusicInfoWrapper> CREATOR = new Creator<MusicInfoWrapper>() {
        @Override
        public MusicInfoWrapper createFromParcel(Parcel source) {
            return new MusicInfoWrapper(source);
        }

        @Override
        public MusicInfoWrapper[] newArray(int size) {
            return new MusicInfoWrapper[size];

        }
    };
    /**
     * Fixed at construction. fromJson sets it to the item's position in the list, and the index
     * comparators sort on it.
     */
    private final int index; //musicList的坐标
    private final MusicInfo info; //音乐的数据对象
    private int refreshCount;
    private int progress;
    private boolean hasSize;
    private long fileSize;
    private static final DecimalFormat sizeFormat = new DecimalFormat("0.0");
    private String key;

    public MusicInfoWrapper(MusicInfo info, int index) {
        this.info = info;
        this.index = index;
    }

    public MusicInfo getInfo() {
        return this.info;
    }

    public String getUserId() {
        if (this.info != null) {
            return this.info.getUserId();
        }
        return null;
    }

    public String getFileSha1() {
        if (this.info != null) {
            return this.info.getFileSha1();
        }
        return null;
    }

    public String getFolderId() {
        if (this.info != null) {
            return this.info.getFolderId();
        }
        return null;
    }

    public String getTopicId() {
        if (this.info != null) {
            return this.info.getTopicId();
        }
        return null;
    }

    public String getId() {
        if (this.info != null) {
            return this.info.getId();
        }
        return null;
    }

    public String getFileId() {
        if (this.info != null) {
            return this.info.getFileId();
        }
        return null;
    }

    public String getBaseName() { //文件的基名，一般是没有后缀的如mp3之类的
        if (this.info != null) {
            return this.info.getBaseName();
        }
        return null;
    }

    public String getPickCode() {
        if (this.info != null) {
            return this.info.getPickCode();
        }
        return null;
    }

    public int getIndex() {
        return this.index;
    }

    public void setFavorite(boolean favorite) {
        if (this.info != null) {
            this.info.setFavorite(favorite);
        }
    }

    public boolean isFavorite() {
        return this.info != null && this.info.isFavorite();
    }

    /**
     * Joins the topic id, the track id and the given base into one string and passes it to
     * MessageHelper.digest; calling it again with another base replaces the key.
     */
    public void updateKey(String base) {
        this.key = MessageHelper.digest(getTopicId() + getId() + base);
    }

    /**
     * Returns the count after incrementing, so the first call gives 1; resetRefreshCount starts it
     * over at 0.
     */
    public int incrementRefreshCount() {
        this.refreshCount++;
        return this.refreshCount;
    }

    public void resetRefreshCount() {
        this.refreshCount = 0;
    }

    public int getRefreshCount() {
        return this.refreshCount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A track counts as playable once its size is known or once the wrapped track is marked
     * played.
     */
    public boolean isPlayable() {
        return this.hasSize || this.info.isPlayed();
    }

    public void setHasSize(boolean hasSize) {
        this.hasSize = hasSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns null until the size has been marked as known. Bytes are first divided by 1024 with
     * integer division; below 1000 the result is shown in K, otherwise in M with one decimal. For
     * example 500000 bytes give "488K", 5000000 give 4882K and then "4.8M", and 1024000 give
     * exactly 1000K and "1.0M".
     */
    public String getSizeText() {
        if (!this.hasSize) {
            return null;
        }
        long size = this.fileSize / 1024;
        if (size < 1000) {
            return size + "K";
        }
        return sizeFormat.format(((double) size) / 1024.0d) + "M";
    }

    public static Comparator<MusicInfoWrapper> indexAscComparator() {
        return new IndexAscComparator();
    }

    public static Comparator<MusicInfoWrapper> indexDescComparator() {
        return new IndexDescComparator();
    }

    public static Comparator<MusicInfoWrapper> keyComparator() {
        return new KeyComparator();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The track is nested with writeParcelable and read back with MusicInfo's class loader. Every
     * field, including progress and key, is written in the order the Parcel constructor reads it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeInt(this.index);
        dest.writeString(this.key);
        dest.writeInt(this.refreshCount);
        dest.writeInt(this.progress);
        dest.writeByte((byte) (this.hasSize ? 1 : 0));
        dest.writeLong(this.fileSize);
    }

    protected MusicInfoWrapper(Parcel in) {
        this.info = (MusicInfo) in.readParcelable(MusicInfo.class.getClassLoader());
        this.index = in.readInt();
        this.key = in.readString();
        this.refreshCount = in.readInt();
        this.progress = in.readInt();
        this.hasSize = in.readByte() != (byte) 0;
        this.fileSize = in.readLong();
    }

    public static class KeyComparator implements Comparator {

        
        public int compare(Object obj1,Object obj2) {
            MusicInfoWrapper ival1 = (MusicInfoWrapper) obj1;
            MusicInfoWrapper ival2 = (MusicInfoWrapper) obj2;

            return compareWrappers(ival1, ival2);
        }

        /**
         * Nulls sort first: a null wrapper is less than any non-null one, and then the keys are
         * compared with the same null-first rule before String.compareTo.
         */
        public int compareWrappers(MusicInfoWrapper wrapper1, MusicInfoWrapper wrapper2) {
            if (wrapper1 == null) {
                return wrapper2 == null ? 0 : -1;
            } else {
                if (wrapper2 == null)
                    return 1;
                else
                    return compareStrings(wrapper1.key, wrapper2.key);
            }
        }

        private int compareStrings(String string1, String string2) {
            if (string1 == null) {
                return string2 == null ? 0 : -1;
            } else {
                if (string2 == null)
                    return 1;
                else
                    return string1.compareTo(string2);
            }
        }
    }

    public static class IndexDescComparator implements Comparator {

        
        public int compare(Object obj1,Object obj2) {
            MusicInfoWrapper ival1 = (MusicInfoWrapper) obj1;
            MusicInfoWrapper ival2 = (MusicInfoWrapper) obj2;
            return compareWrappers(ival1, ival2);
        }

        /**
         * Subtracting in reverse gives descending index order, so indexes 0, 3, 1 sort as 3, 1, 0;
         * null wrappers still sort first.
         */
        public int compareWrappers(MusicInfoWrapper wrapper1, MusicInfoWrapper wrapper2) {
            if (wrapper1 == null) {
                return wrapper2 == null ? 0 : -1;
            } else {
                if (wrapper2 == null)
                    return 1;
                else
                    return wrapper2.index - wrapper1.index;
            }
        }
    }


    public static class IndexAscComparator implements Comparator {


        
        public int compare(Object obj1,Object obj2) {
            MusicInfoWrapper ival1 = (MusicInfoWrapper) obj1;
            MusicInfoWrapper ival2 = (MusicInfoWrapper) obj2;
            return compareWrappers(ival1, ival2);
        }

        /**
         * Ascending index order, which matches the order in which fromJson added the items; null
         * wrappers sort first.
         */
        public int compareWrappers(MusicInfoWrapper wrapper1, MusicInfoWrapper wrapper2) {
            if (wrapper1 == null) {
                return wrapper2 == null ? 0 : -1;
            } else {
                if (wrapper2 == null)
                    return 1;
                else
                    return wrapper1.index - wrapper2.index;
            }
        }
    }

}
