/*
 * Gathers album and photo-list parameters through chained setters and writes them as intent extras
 * when the intent is configured. Each setter stores one value and returns the builder.
 * configureIntent then copies every field under a fixed string key, so the receiving screen must
 * read the same key names. No target class is set in this class.
 */
package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class PhotoListIntentBuilder extends IntentLauncher {
    private String photoType;
    private String photoTitle;
    private String albumId;
    private String albumName;
    /**
     * Sent as "is_create_name" and "is_common_type"; both stay false unless their setters are
     * called.
     */
    private boolean createName;
    private boolean commonType;
    /**
     * 是否为合并相册
     */
    private boolean mergePhoto;

    /**
     * 合并相册id
     */
    private String mergeAlbumFid;

    /**
     * 合并相册封面
     */
    private String mergeCoverFace;

    /**
     * 本地路径
     */
    private String localPath;

    /**
     * 封面
     */
    private String coverFace;

    public PhotoListIntentBuilder(Context context) {
        super(context);
    }

    public PhotoListIntentBuilder setCoverFace(String coverFace) {
        this.coverFace = coverFace;
        return this;
    }

    public PhotoListIntentBuilder setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public PhotoListIntentBuilder setPhotoType(String photoType) {
        this.photoType = photoType;
        return this;
    }

    public PhotoListIntentBuilder setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
        return this;
    }

    public PhotoListIntentBuilder setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public PhotoListIntentBuilder setCreateName(boolean createName) {
        this.createName = createName;
        return this;
    }

    public PhotoListIntentBuilder setMergePhoto(boolean mergePhoto) {
        this.mergePhoto = mergePhoto;
        return this;
    }

    public PhotoListIntentBuilder setCommonType(boolean commonType) {
        this.commonType = commonType;
        return this;
    }

    public PhotoListIntentBuilder setMergeAlbumFid(String mergeAlbumFid) {
        this.mergeAlbumFid = mergeAlbumFid;
        return this;
    }

    public PhotoListIntentBuilder setMergeCoverFace(String mergeCoverFace) {
        this.mergeCoverFace = mergeCoverFace;
        return this;
    }

    /**
     * Unset string fields go out as null extras and unset booleans as false, so every key is
     * present on the intent even when its value was never chosen.
     */
    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("photo_type", photoType);
        intent.putExtra("photo_title", photoTitle);
        intent.putExtra("album_id", albumId);
        intent.putExtra("is_create_name", createName);
        intent.putExtra("is_common_type", commonType);
        // merge_photo, merge_album_fid and merge_cover_face are sent independently, and none is
        // checked against the others. Setting mergePhoto to true does not supply an id or cover;
        // those need their own setter calls.
        intent.putExtra("merge_photo", mergePhoto);
        intent.putExtra("merge_album_fid", mergeAlbumFid);
        intent.putExtra("album_name", albumName);
        intent.putExtra("local_path", localPath);
        intent.putExtra("cover_face", coverFace);
        intent.putExtra("merge_cover_face", mergeCoverFace);
    }
}
