/*
 * Collects album and encryption settings through chained setters and writes them as Intent extras
 * in configureIntent, the hook it overrides from IntentLauncher. Each setter returns this, so
 * calls can be chained in any order. configureIntent writes every field each time, so a string
 * field never set goes in as null and a boolean goes in as false.
 */
package com.main.disk.photo.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class EncryptAlbumIntentBuilder extends IntentLauncher
{

    private   String encryptType;
    private  String encryptTitle;
    private  String albumId;
    private  boolean createName;
    private   boolean commonType;
    private   boolean mergePhoto;
    private   String mergeAlbumFid;
    private   String albumName;
    private   String localName;
    private   String localPath;
    private   String coverFace;
    private   String albumArr;
    private    String albumCount;
    private   String mergeCoverFace;


    public EncryptAlbumIntentBuilder(Context context)
    {
        super(context);
    }


    /**
     * The album list is stored and sent as a String exactly as given, not as an array.
     */
    public EncryptAlbumIntentBuilder setAlbumArr(String albumArr) {
        this.albumArr = albumArr;
        return this;
    }

    /**
     * The count is also kept as a String, not a number.
     */
    public EncryptAlbumIntentBuilder setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
        return this;
    }

    public EncryptAlbumIntentBuilder setCoverFace(String coverFace) {
        this.coverFace = coverFace;
        return this;
    }

    public EncryptAlbumIntentBuilder setEncryptType(String encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public EncryptAlbumIntentBuilder setEncryptTitle(String encryptTitle) {
        this.encryptTitle = encryptTitle;
        return this;
    }

    public EncryptAlbumIntentBuilder setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }



    /**
     * Keys are plain string literals, so a receiving screen must use the same names, for example
     * album_id. It must also read the matching types: boolean for create_name, common_type and
     * merge_photo, and String for all the rest.
     */
    @Override
    protected void configureIntent(Intent intent)
    {
        intent.putExtra("encrypt_type", encryptType)
                .putExtra("encrypt_title", encryptTitle)
                .putExtra("album_id", albumId)
                .putExtra("create_name", createName)
                .putExtra("common_type", commonType)
                .putExtra("merge_photo", mergePhoto)
                .putExtra("merge_album_fid", mergeAlbumFid)
                .putExtra("album_name", albumName)
                .putExtra("local_name", localName)
                .putExtra("local_path", localPath)
                .putExtra("cover_face", coverFace)
                .putExtra("album_arr", albumArr)
                .putExtra("album_count", albumCount)
                .putExtra("merge_cover_face", mergeCoverFace)
                ;
    }
}
