/*
 * Collects the inputs for the album choice screen and builds an intent aimed at
 * AlbumAddChoiceActivity. Only the title int goes into the intent as an extra. The photo lists,
 * encrypted flag and album name stay on this builder, which is passed by reference to
 * SwipeBackActivity under the key "album_choice" while the intent is configured. Those values
 * therefore travel with the builder object, not as intent extras.
 */
package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import java.util.List;

public class AlbumChoiceIntentBuilder extends IntentLauncher {
    /**
     * Sent as the "title" int extra, and 0 if setTitle is never called.
     */
    private int title;
    private List<AlbumItem> photoList;
    private boolean encrypted;
    private String albumName;
    private List<SmartAlbumPhotoModel> smartPhotoList;

    public String getAlbumName() {
        return albumName;
    }

    public AlbumChoiceIntentBuilder setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public AlbumChoiceIntentBuilder setTitle(int title) {
        this.title = title;
        return this;
    }

    public List<AlbumItem> getPhotoList() {
        return photoList;
    }

    public AlbumChoiceIntentBuilder setPhotoList(List<AlbumItem> photoList) {
        this.photoList = photoList;
        return this;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public AlbumChoiceIntentBuilder setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public List<SmartAlbumPhotoModel> getSmartPhotoList() {
        return smartPhotoList;
    }

    public AlbumChoiceIntentBuilder setSmartPhotoList(List<SmartAlbumPhotoModel> smartPhotoList) {
        this.smartPhotoList = smartPhotoList;
        return this;
    }

    public AlbumChoiceIntentBuilder(Context context) {
        super(context);
    }

    @Override
    public Intent buildIntent() {
        // The target class is fixed here, replacing any class set earlier, before the base class
        // builds the intent.
        setTargetClass(AlbumAddChoiceActivity.class);
        return super.buildIntent();
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("title", title);
        SwipeBackActivity.setTransactionData("album_choice", this);
    }
}
