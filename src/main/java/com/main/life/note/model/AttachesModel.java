/*
 * Holds a note's attachment list and the combined file size, and lets both travel between Android
 * components as a Parcelable. parseData and the JSON constructor both go through parseAttaches,
 * which reads "filesize" and turns each entry of "list" into an AttachesItem. setList is the only
 * place the list is replaced during parsing, and it keeps count equal to the list's size.
 * AttachesItem can be built from an upload, a remote file, a job-offer attachment, JSON or a
 * Parcel. Its Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.main.world.job.bean.GetJobOfferResult;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxResult;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.world.job.bean.GetJobOfferResult;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachesModel extends BaseRxModel implements Parcelable,RxResult {

    public static final Creator<AttachesModel> CREATOR = new Creator<AttachesModel>() {
        @Override
        public AttachesModel createFromParcel(Parcel in) {
            return new AttachesModel(in);
        }

        @Override
        public AttachesModel[] newArray(int size) {
            return new AttachesModel[size];
        }
    };

    /**
     * Not parsed from JSON; setList sets it from the list's size, so it only changes when the list
     * is replaced.
     */
    private int count;
    private long allFileSize;
    private List<AttachesItem> list = new ArrayList<>();

    public AttachesModel() {
    }

    /**
     * Reads count, total size and list in the same order writeToParcel writes them; swapping any
     * two reads would misassign every later value.
     */
    private AttachesModel(Parcel in) {
        count = in.readInt();
        allFileSize = in.readLong();
        // readList appends into the list it is given, so a fresh list is supplied to receive the
        // items.
        list = new ArrayList<>();
        in.readList(list, AttachesItem.class.getClassLoader());
    }

    AttachesModel(JSONObject object) {
        parseAttaches(object);
    }

    @Override
    public void parseData(JSONObject json) {
        // A null payload leaves the model unchanged, with an empty list and zero totals.
        if (json != null)
            parseAttaches(json);
    }

    /**
     * A missing or null "list" array gives an empty list.
     */
    private void parseAttaches(JSONObject json) {
        // optLong gives 0 when "filesize" is absent, so a response without it reports a total of
        // 0.
        setAllFileSize(json.optLong("filesize"));
        List<AttachesItem> attachesItemList = new ArrayList<>();
        JSONArray array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for a non-object entry; AttachesItem then keeps all default
            // fields, but the entry is still added and counted.
            JSONObject object1 = array.optJSONObject(i);
            attachesItemList.add(new AttachesItem(object1));
        }
        // Going through setList updates count too; for example, a "list" of three entries leaves
        // count at 3.
        setList(attachesItemList);
    }

    public int getCount() {
        return count;
    }

    public List<AttachesItem> getList() {
        return list;
    }

    /**
     * Requires a non-null list, because its size is read straight away to set count.
     */
    public void setList(List<AttachesItem> attachlist) {
        this.list = attachlist;
        this.count = attachlist.size();
    }

    public void setAllFileSize(long allFileSize) {
        this.allFileSize = allFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeLong(allFileSize);
        // Each item is written with writeList, which relies on AttachesItem being Parcelable; the
        // class loader passed in the Parcel constructor is needed to rebuild them.
        dest.writeList(list);
    }

    @Override
    public boolean isRxError() {
        // Always reports success, so a parsed model is never treated as an Rx error.
        return false;
    }

    /**
     * One attachment's metadata. Its constructors fill different subsets of fields, and any field
     * a constructor leaves out keeps its Java default (null, 0 or false).
     */
    public static class AttachesItem implements Parcelable {

        public static final Creator<AttachesItem> CREATOR = new Creator<AttachesItem>() {
            @Override
            public AttachesItem createFromParcel(Parcel in) {
                return new AttachesItem(in);
            }

            @Override
            public AttachesItem[] newArray(int size) {
                return new AttachesItem[size];
            }
        };

        private String uid;
        private String id;
        private String pickCode;
        private long fileSize;
        /**
         * Display text for the size; kept apart from fileSize because an upload supplies only this
         * text and leaves fileSize at 0.
         */
        private String fileSizeStr;
        /**
         * Seconds since the epoch: the local and remote constructors divide currentTimeMillis by
         * 1000, and JSON supplies it through "atime".
         */
        private long time;
        private String fileOrder;
        private String fileState;
        private int downNum;
        private String noteId;
        private int resumeId;
        private int state;
        private String filename;
        private String sha1;
        private String fileId;
        private String thumb;
        private String thumbs;

        private boolean video;
        private int definition;

        private boolean localFile;
        private int playLong;

        /**
         * Marks the item as a local file and uses the local path as its thumbnail, and also as the
         * source for the media duration.
         */
        public AttachesItem(UploadFile model) {
            setFileId(model.getFileId());
            setFilename(model.getFileName());
            setFileSizeStr(model.getFileSize());
            setVideo(FileTypeUtils.isVideoFile(model.getFileName()));
            setPickCode(model.getPickCode());
            setSha1(model.getSha1());
            setLocalFile(true);
            setThumbs(model.getPath());
            // Stamps creation time in seconds, e.g. 1700000000123 ms gives 1700000000.
            setTime(System.currentTimeMillis() / 1000);
            setPlayLong(FileUtils.getMediaDuration(model.getPath()));
        }

        /**
         * Builds a non-local item; the size is kept both as a number and as formatted text from
         * that same number.
         */
        public AttachesItem(RemoteFile remoteFile) {
            setFileId(remoteFile.getFileId());
            setFilename(remoteFile.getFileNameForDisplay());
            setFileSize(remoteFile.getFileSize());
            setFileSizeStr(AppUtils.formatFileSize(remoteFile.getFileSize(), 0));
            setLocalFile(false);
            setId(remoteFile.getId());
            setVideo(remoteFile.isVideo());
            setPickCode(remoteFile.getPickCode());
            setSha1(remoteFile.getSha1());
            setTime(System.currentTimeMillis() / 1000);
            // Falls back to the 480 thumbnail when the main thumbnail URL is empty, so thumbs is
            // filled from whichever of the two is present.
            if (TextUtils.isEmpty(remoteFile.getThumbUrl()))
                setThumbs(remoteFile.getThumbUrl480());
            else
                setThumbs(remoteFile.getThumbUrl());

            setThumb(remoteFile.getIcoPreviewUrl());
            setFileState(remoteFile.getFileStatus());
            setPlayLong(remoteFile.getPlayLong());
        }

        // 职位简历 的附件
        public AttachesItem(GetJobOfferResult.OfferAttachment model) {
            // Leaves localFile false, and thumbs and fileSizeStr null, because this source
            // supplies neither.
            setFileId(model.getFileId());
            setFilename(model.getFileName());
            setPickCode(model.getPickCode());
            setFileSize(model.getFileSize());
            setSha1(model.getSha1());
            setUid(model.getUserId());
            setTime(model.getCreateTime());
            // The attachment's relation id is stored as the resume id, which links the item to its
            // resume.
            setResumeId(model.getRelationId());
            setPlayLong(model.getPlayLong());
        }

        public int getResumeId() {
            return resumeId;
        }

        public void setResumeId(int resumeId) {
            this.resumeId = resumeId;
        }

        /**
         * A null object leaves every field at its default. Missing keys give "" for strings and 0
         * for numbers through the opt* readers.
         */
        AttachesItem(JSONObject object) {
            if (object != null) {
                setUid(object.optString("uid"));
                setId(object.optString("id"));
                setPickCode(object.optString("pickcode"));
                setFileSize(object.optLong("filesize"));
                // Must run after setFileSize, since it formats the value that call just stored.
                setFileSizeStr(AppUtils.formatFileSize(getFileSize(), 0));
                setTime(object.optLong("atime"));
                setFileOrder(object.optString("fileorder"));
                setFileState(object.optString("filestate"));
                setDownNum(object.optInt("down_num"));
                setNoteId(object.optString("nid"));
                setState(object.optInt("state"));
                setFilename(object.optString("filename"));
                setSha1(object.optString("sha1"));
                setFileId(object.optString("fileid"));
                setThumbs(object.optString("thumb_s"));
                setThumb(object.optString("thumb"));
                // Only an "iv" of exactly 1 marks a video; 0, a missing key or any other number
                // gives false.
                setVideo(1 == object.optInt("iv"));
                setDefinition(object.optInt("vdi"));
                setPlayLong(object.optInt("play_long"));
                setLocalFile(false);
            }
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPickCode() {
            return pickCode;
        }

        public void setPickCode(String pickCode) {
            this.pickCode = pickCode;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileSizeStr() {
            return fileSizeStr;
        }

        public void setFileSizeStr(String size) {
            fileSizeStr = size;
        }

        public void setTime(long time) {
            this.time = time;
        }

        void setFileOrder(String fileOrder) {
            this.fileOrder = fileOrder;
        }

        void setFileState(String fileState) {
            this.fileState = fileState;
        }

        void setDownNum(int downNum) {
            this.downNum = downNum;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getSha1() {
            return sha1;
        }

        public void setSha1(String sha1) {
            this.sha1 = sha1;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public long getTime() {
            return time;
        }

        public String getFileState() {
            return fileState;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumbs() {
            return thumbs;
        }

        public void setThumbs(String thumbs) {
            this.thumbs = thumbs;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public int getDefinition() {
            return definition;
        }

        public void setDefinition(int definition) {
            this.definition = definition;
        }

        public boolean isLocalFile() {
            return localFile;
        }

        public void setLocalFile(boolean localFile) {
            this.localFile = localFile;
        }

        public int getPlayLong() {
            return playLong;
        }

        public void setPlayLong(int playLong) {
            this.playLong = playLong;
        }

        @Override
        public String toString() {
            // Returns the pick code, so a list of items prints as their pick codes.
            return pickCode;
        }

        @Override
        public boolean equals(Object obj) {
            // Two items are equal when they are the same object or share a pick code. The fallback
            // to Object.equals compares only references, so it is false at that point.
            if (this == obj)
                return true;
            AttachesItem item = (AttachesItem) obj;
            if (getPickCode().equals(item.getPickCode()))
                return true;
            return super.equals(obj);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(id);
            dest.writeString(pickCode);
            dest.writeLong(fileSize);
            dest.writeString(fileSizeStr);
            dest.writeLong(time);
            dest.writeString(fileOrder);
            dest.writeString(fileState);
            dest.writeInt(downNum);
            dest.writeString(noteId);
            dest.writeInt(resumeId);
            dest.writeInt(state);
            dest.writeString(filename);
            dest.writeString(sha1);
            dest.writeString(fileId);
            dest.writeString(thumb);
            dest.writeString(thumbs);
            // Booleans are written as a single byte, 1 or 0, and read back as true for any
            // non-zero byte.
            dest.writeByte(video ? (byte) 1 : (byte) 0);
            dest.writeInt(definition);
            dest.writeByte(localFile ? (byte) 1 : (byte) 0);
            dest.writeInt(playLong);
        }

        protected AttachesItem(Parcel in) {
            uid = in.readString();
            id = in.readString();
            pickCode = in.readString();
            fileSize = in.readLong();
            fileSizeStr = in.readString();
            time = in.readLong();
            fileOrder = in.readString();
            fileState = in.readString();
            downNum = in.readInt();
            noteId = in.readString();
            resumeId = in.readInt();
            state = in.readInt();
            filename = in.readString();
            sha1 = in.readString();
            fileId = in.readString();
            thumb = in.readString();
            thumbs = in.readString();
            video = in.readByte() != 0;
            definition = in.readInt();
            localFile = in.readByte() != 0;
            playLong = in.readInt();
        }
    }
}
