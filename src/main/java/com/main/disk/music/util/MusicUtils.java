package com.main.disk.music.util;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

/**
 * Checks and notices of the music screens.
 */
public final class MusicUtils {

    /** Longest album name, in bytes of the platform charset. */
    private static final int MAX_ALBUM_NAME_BYTES = 600;

    private MusicUtils() {
    }

    /**
     * True when the album name is rejected (blank, too long or with characters a name may not
     * hold); the reason is shown as a toast.
     */
    public static boolean validateAlbumName(Context context, String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(context, context.getString(R.string.please_input_music_album_name));
            return true;
        }
        String trimmed = name.trim().replace("&", "＆");
        if (trimmed.getBytes().length > MAX_ALBUM_NAME_BYTES) {
            ToastUtils.show(context, context.getString(R.string.limit_music_name));
            return true;
        }
        if (!DiskFileUtils.isValidFileName(trimmed)) {
            ToastUtils.show(context, context.getString(R.string.unvalid_music_name));
            return true;
        }
        return false;
    }

    /** Shows the play mode just chosen: 0 in order, 1 shuffle, 2 repeat one. */
    public static void showPlayModeToast(Context context, int playMode) {
        if (playMode == 0) {
            ToastUtils.show(context, context.getString(R.string.music_play_mode_order));
        } else if (playMode == 1) {
            ToastUtils.show(context, context.getString(R.string.music_play_mode_shuffle));
        } else if (playMode == 2) {
            ToastUtils.show(context, context.getString(R.string.music_play_mode_single));
        }
    }

    /** Whether the music player plays files of this extension (lower case, no dot). */
    public static boolean isSupportedAudioFormat(String extension) {
        return "mp3".equals(extension) || "flac".equals(extension)
                || "ape".equals(extension) || "wav".equals(extension)
                || "m4a".equals(extension);
    }
}
