/*
 * Stores music settings per account in the "woting" shared preferences, appending the current user
 * id to every key. It keeps the last music info, pick code and name, a play mode limited to 0
 * through 2 that nextPlayMode cycles, a shuffle key created on first read, and the floating window
 * position as an "x-y" string. The window point and its key helpers are static, while the other
 * values need an instance.
 */
package com.main.disk.music.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.NumberFormatUtils;
import com.oblefen.androidclient.DiskApplication;

/**
 * 类说明：
 * SharedPreferences缓存musicInfo
 */

public class MusicPreferences {

    private Context context;
    private static final String MODE_KEY = "music_play_mode_";

    public MusicPreferences(Context context){
        this.context = context;
    }

    public void saveMusicInfo(String pickCode,String albumId){
        SharedPreferences.Editor editor = getPreferences().edit();
        // Pick code and album id are joined with an underscore, so "abc" and "12" give "abc_12",
        // which getMusicInfo returns as is.
        editor.putString(musicInfoKey(),pickCode + "_" + albumId);
        editor.apply();
    }

    public void savePickCode(String pickCode){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(pickCodeKey(),pickCode);
        editor.apply();
    }

    public void saveMusicName(String musicName){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(musicNameKey(),musicName);
        editor.apply();
    }

    /** The name saved with saveMusicName, or "" when none is saved. */
    public String getMusicName(){
        return getPreferences().getString(musicNameKey(), "");
    }

    public String getMusicInfo(){
        return getPreferences().getString(musicInfoKey(), "");
    }


    public int getPlayMode() {
        // Missing or out-of-range stored values read as 0.
        int playMode = getPreferences().getInt(playModeKey(), 0);
        if (!isValidPlayMode(playMode)) {
            playMode = 0;
        }

        return playMode;
    }

    /**
     * 保存循环播放模式
     */
    public boolean savePlayMode(int playMode) {
        boolean isSave = false;
        // An invalid mode is not written and returns false; otherwise commit writes synchronously
        // and returns its result.
        if (isValidPlayMode(playMode)) {
            final SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt(playModeKey(), playMode);
            isSave = editor.commit();
        }
        return isSave;
    }

    /**
     * 切换播放模式
     */
    public int nextPlayMode() {
        // Cycles 0 to 1 to 2 and back: a stored 2 gives 3, which wraps to 0, and 0 is saved and
        // returned.
        int playMode = getPlayMode() + 1;
        if (playMode > 2) {
            playMode = 0;
        }
        if (!isValidPlayMode(playMode)) {
            playMode = 0;
        }
        savePlayMode(playMode);
        return playMode;
    }

    /**
     * 读取 shuffle key，不存在时重新生成
     */
    public String getShuffleKey() {
        String shuffleKey = getPreferences().getString(shuffleKeyName(), null);
        // A missing or empty key is generated, and the new key is saved for later reads.
        if (TextUtils.isEmpty(shuffleKey)) {
            shuffleKey = generateShuffleKey();
        }
        return shuffleKey;
    }

    public String generateShuffleKey() {
        SharedPreferences.Editor e = getEditor();
        long ts = System.currentTimeMillis();
        // The key is 16 random characters followed by the current time in milliseconds.
        String staticKey = NumberFormatUtils.randomString(16, true, true, true);
        String dynaKey = String.valueOf(ts);
        String shuffleKey = staticKey + dynaKey;
        e.putString(shuffleKeyName(), shuffleKey);
        e.commit();
        return shuffleKey;
    }

    public static void saveListenFloatWindowPoint(int x, int y) {
        final SharedPreferences.Editor e = getPreferences().edit();
        // Saved as "x-y", so (120, 300) becomes "120-300".
        e.putString(listenFloatWindowKey(), x + "-" + y);
        e.apply();
    }

    public static Point getListenFloatWindowPoint() {
        Point p = new Point();
        String pointStr = getPreferences().getString(listenFloatWindowKey(), null);
        if (!TextUtils.isEmpty(pointStr)) {
            // Split on '-'; an empty part reads as 0, and with nothing saved the point stays at
            // (0, 0).
            String[] positions = pointStr.split("-");
            p.x = Integer.parseInt(TextUtils.isEmpty(positions[0]) ? "0" : positions[0]);
            p.y = Integer.parseInt(TextUtils.isEmpty(positions[1]) ? "0" : positions[1]);
        }
        return p;
    }

    private static SharedPreferences getPreferences() {
        return DiskApplication.getInstance().getPreferences("woting", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return DiskApplication.getInstance().getPreferences("woting", Context.MODE_PRIVATE).edit();
    }


    private String playModeKey() {

        return buildKey(MODE_KEY);
    }


    private String musicInfoKey(){
        return buildKey("music_info");
    }

    private String pickCodeKey(){
        return buildKey("pick_code");
    }

    private String musicNameKey(){
        return buildKey("music_name");
    }

    private static String shuffleKeyName() {
        return buildKey("shuffle_key_");
    }

    private static String listenFloatWindowKey() {
        return buildKey("listen_float_window_point");
    }

    private static String buildKey(String prefix) {
        // The user id suffix gives each account its own values, so "music_info" becomes
        // "music_info" followed by the id.
        return prefix + AccountManager2.getUserId();
    }

    private boolean isValidPlayMode(int playMode) {
        return playMode >= 0 && playMode <= 2;
    }
}
