package com.main.disk.music.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * Picks the album a track is added to. Row 0 creates a new album; row n is albums.get(n - 1).
 */
public class MusicAlbumPickerDialog {

    private final AlertDialog.Builder builder;

    public MusicAlbumPickerDialog(Context context, List<MusicAlbum> albums, DialogInterface.OnClickListener listener) {
        String[] items = new String[albums.size() + 1];
        items[0] = context.getString(R.string.music_add_album);
        for (int i = 0; i < albums.size(); i++) {
            items[i + 1] = albums.get(i).getName();
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.music_add_to_album)
                .setItems(items, listener);
    }

    public void show() {
        builder.show();
    }
}
