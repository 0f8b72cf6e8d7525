/*
 * Lists four music module entries, each pairing an icon, a title resource and an extra value that
 * is 0 for every entry.
 */
package com.main.disk.music.adapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

public enum MusicModuleType {

    RECENT(R.mipmap.icon_music_module_recent, R.string.music_module_recent, 0),

    TEMPORARY(R.mipmap.icon_music_module_temporary, R.string.music_module_temporary, 0),

    STAR_MARK(R.mipmap.icon_music_module_star_mark, R.string.music_module_star_mark, 0),

    RECEIVED(R.mipmap.icon_music_module_received, R.string.music_module_received, 0);

    @DrawableRes
    public int iconRes;

    @StringRes
    public int titleRes;

    public int extra;

    /**
     * Not set by the constructor, so it starts null. Because each enum constant is a single
     * instance, an album assigned here is seen by every user of that constant.
     */
    public MusicAlbum album;

    MusicModuleType(@DrawableRes int iconRes, @StringRes int titleRes, int extra) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.extra = extra;
    }

}
