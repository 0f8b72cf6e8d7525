/*
 * Describes one calendar attachment read from JSON. parseJson fills the file fields, builds three
 * thumbnail URLs from the SHA-1 when a "thumb" extension is present, and then looks for a local
 * recording. findLocalFile takes the storage folder from a 14-digit timestamp inside the file
 * name, so a local copy is found only when the name carries such a run and the file sits in that
 * date folder.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.common.utils.DateTimeUtils;
import com.main.life.calendar.util.DateFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CalendarAttachment {
    /**
     * The greedy leading ".*" makes the group capture the last 14 consecutive digits; in a name
     * with a run of 16 digits it takes digits 3 through 16.
     */
    private static String timePattern = ".*(\\d{14}).*?";

    private int duration;
    private String fileId;
    private String format;
    private String fileName;
    private String sha1;

    private String thumbSmallUrl;
    private String thumbMediumUrl;
    private String thumbOriginalUrl;

    private String localPath;

    public CalendarAttachment() {
    }

    public String getThumbSmallUrl() {
        return thumbSmallUrl;
    }

    public String getThumbMediumUrl() {
        return thumbMediumUrl;
    }

    public String getThumbOriginalUrl() {
        return thumbOriginalUrl;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isMp4() {
        return "mp4".equals(format);
    }

    public boolean isAmr() {
        return "amr".equals(format);
    }

    public String getFileId() {
        return fileId;
    }

    /**
     * Splits whole seconds into minutes and seconds, so 125 gives "02:05"; minutes are not capped,
     * so 6000 gives "100:00".
     */
    public String formatDuration() {
        int min = duration / 60;
        int sec = duration % 60;
        return String.format("%02d:%02d", min, sec);
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean hasLocalFile() {
        // Needs both a non-empty path and a file that exists at call time, so a file deleted after
        // parsing reads as absent.
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    public static String findLocalFile(DateFormatter formatter, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Returns an absolute path only when the name holds 14 digits that the formatter parses
        // and the folder built from that date holds a regular file of that name; every other case
        // gives null.
        Pattern pattern = Pattern.compile(timePattern);
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            Date date = formatter.parseCompactDateTime(matcher.group(1));
            if (date == null) {
                return null;
            }
            String folder = StorageConfig.recordPath + DateTimeUtils.formatChineseDate(date.getTime());
            File file = new File(folder, fileName);
            if (file.exists() && file.isFile()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public CalendarAttachment parseJson(JSONObject json) {
        fileName = json.optString("fn");
        thumbSmallUrl = json.optString("v_img");
        format = json.optString("ico");
        duration = json.optInt("fatr");
        fileId = json.optString("fid");
        sha1 = json.optString("sha1");
        // With a "thumb" extension the SHA-1 is split into a directory path: for "abcdef…" the
        // base is domain + "a/bc/de/abcdef…", and the three sizes append "_200s", "_480" or "_0"
        // plus the extension, replacing the "v_img" value. The SHA-1 needs at least five
        // characters or substring throws.
        if (json.has("thumb")) {
            String siteUrl = DiskApplication.getInstance().getAccount().getThumbDomain();
            String thumb = sha1;
            String extension = json.optString("thumb");
            String base = siteUrl
                    + thumb.substring(0, 1)
                    + "/"
                    + thumb.substring(1, 3)
                    + "/"
                    + thumb.substring(3, 5)
                    + "/"
                    + thumb;
            thumbSmallUrl = base + "_200s" + extension;
            thumbMediumUrl = base + "_480" + extension;
            thumbOriginalUrl = base + "_0" + extension;
        }
        localPath = findLocalFile(new DateFormatter(), fileName);
        return this;
    }
}
