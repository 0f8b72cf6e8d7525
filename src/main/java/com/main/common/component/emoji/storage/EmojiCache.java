/*
 * Manages emoji files in an emoji folder under the app's external files directory. Each pack gets
 * a folder named by DigestUtils.toHexString of the pack code, holding emoji and thumbnail
 * subfolders. The path lookups and the cache check return null or false when external storage is
 * not mounted; deletion does not check.
 */
package com.main.common.component.emoji.storage;

import android.os.Environment;

import com.main.common.utils.FileUtils;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;

public class EmojiCache {
    private static EmojiCache instance;

    private File storageDir;

    public static EmojiCache getInstance() {
        if (instance == null) {
            synchronized (EmojiCache.class) {
                if (instance == null) {
                    instance = new EmojiCache();
                }
            }
        }
        return instance;
    }

    private EmojiCache() {
        storageDir = new File(DiskApplication.getInstance().getExternalFilesDir(null), "emoji");
    }

    // 表情文件夹需要检查：
    //   emoji 和 thumbnail 目录必须存在
    //   emoji 和 thumbnail 目录下的文件数必须等于count
    public boolean isCached(String dirName, int count) {
        if (!isStorageMounted()) {
            return false;
        }
        // dirName is used as given, so it must already be the hex form of the pack code to match
        // the paths built below. For count 3, an emoji folder with 3 entries and a thumbnail
        // folder with 2 gives false.
        File dir = new File(storageDir, dirName);
        File emoticonDir = new File(dir, "emoji");
        File thumbnailDir = new File(dir, "thumbnail");
        if (emoticonDir.exists() && thumbnailDir.exists()) {
            File[] emoticons = emoticonDir.listFiles();
            File[] thumbnails = thumbnailDir.listFiles();
            if (emoticons != null && thumbnails != null && emoticons.length == count && thumbnails.length == count) {
                return true;
            }
        }
        return false;
    }

    public String getThumbnailPath(String code) {
        if (!isStorageMounted()) {
            return null;
        }
        return storageDir.getAbsolutePath() + File.separator + DigestUtils
                .toHexString(code) + File.separator + "thumbnail";
    }

    public String getEmojiPath(String code) {
        if (!isStorageMounted()) {
            return null;
        }
        return storageDir.getAbsolutePath() + File.separator + DigestUtils
                .toHexString(code) + File.separator + "emoji";
    }

    public boolean deleteEmojiDir(String code) {
        File dir = new File(storageDir, DigestUtils.toHexString(code));
        // A folder that does not exist counts as deleted, so removing an uncached pack reports
        // success.
        if (!dir.exists()) {
            return true;
        }
        return FileUtils.deleteDirectory(dir);
    }

    private boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
