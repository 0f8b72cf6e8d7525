/*
 * Reads and writes per-user playback settings in the "network_disk" preferences. Every key gets
 * "_" plus the current user id appended, and orientation keys also get the pick code. The two
 * boolean setters commit and report success, while setVideoOrientation applies without a result.
 */
package com.main.disk.video.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

public class VideoPlaybackUtil {

    public static boolean isPlayModelVideo(Context context) {
        // Defaults to false when nothing was stored for this user.
        return getPreferences(context).getBoolean(buildKey("PLAY_MODEL_VIDEO"), false);
    }

    /**
     * @return true当前操作写入成功，false无法保证当期那操作写入成功
     */
    public static boolean setPlayModelVideo(Context context, boolean isVideo) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(buildKey("PLAY_MODEL_VIDEO"), isVideo);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * 记录缩放状态下首次点击屏幕显示控制部件。
     */
    public static boolean isFirstClickSmallVideo(Context context) {
        // Defaults to true until a value is stored.
        return getPreferences(context).getBoolean(buildKey("FIRST_CLICK_SMALL_VIDEO"), true);
    }

    public static boolean setFirstClickSmallVideo(Context context, boolean action) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(buildKey("FIRST_CLICK_SMALL_VIDEO"), action);
        return editor.commit();
    }


    /**
     * 保存指定视频的播放方向
     */
    public static void setVideoOrientation(String pickCode, int video_orientation) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // For user 42 and pick code "abc", the key is "video_orientation_42abc".
        editor.putInt(buildKey("video_orientation") + pickCode, video_orientation);
        // apply writes asynchronously and gives no success result.
        editor.apply();
    }

    /**
     * 读取指定视频上一次的播放方向，没有记录时返回-5
     */
    public static int getVideoOrientation(String pickCode) {
        SharedPreferences preferences = getPreferences();
        // Returns -5 when no orientation is stored for this user and pick code.
        return preferences.getInt(buildKey("video_orientation") + pickCode, -5);
    }

    private static SharedPreferences getPreferences() {
        return DiskApplication.getInstance().getPreferences("network_disk", 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        // The context parameter is not used; both overloads return the same preferences.
        return DiskApplication.getInstance().getPreferences("network_disk", 0);
    }

    private static String buildKey(String keyContent) {
        return keyContent + "_" + AccountManager2.getUserId();
    }
}
