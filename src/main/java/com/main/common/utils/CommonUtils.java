/*
 * Static helpers for an Android client. The class keeps state in two static fields:
 * screenSizeCache, which memoizes screen width, height and density ahead of the values persisted
 * through SettingUtil, and fileOpHelper, a PlayerController built on first use and reused across
 * activities until releaseFileOpHelper drops it. File opening runs from previewFile to
 * showImagePreview, a torrent preview, or openFileByType. openFileByType picks among a play
 * dialog, openLocalOrRemoteFile, a network-error toast and openFileCompat, and
 * openLocalOrRemoteFile falls back to openFile for a system ACTION_VIEW. Other groups format sizes
 * and durations, build web-page and share intents (several check the network first), parse URLs,
 * fill a contacts intent and read or write a "network_disk" preference file.
 */
package com.main.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.log.Logger;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.component.txtreader.TxtReaderActivity;
import com.main.common.component.txtreader.TxtReaderParam;
import com.main.common.utils.storage.StorageUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileExplorerActivity;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.transfer.download.DownloadProvider;
import com.main.disk.file.uidisk.FilePreviewActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.player.PlayerController;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.partner.message.activity.ChatIntentBuilder;
import com.main.partner.message.activity.ResumeChatActivity;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.helper.MessageUtils;
import com.main.partner.user.model.BusinessCard;
import com.main.partner.user.model.ContactField;
import com.main.world.circle.activity.WebBrowserCloudResumeActivity;
import com.main.world.message.model.FriendInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.UI.ProtocolWebBrowserActivity;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.StorageConfig;
import com.oblefen.androidclient.wxapi.WxShareHelper;
import com.melverel.config.glide.GlideApp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; the two static fields are shared by every caller in the process, so
 * their values outlive any single activity that set them.
 */
public class CommonUtils {
    /**
     * Acts only when url is non-empty and contains one fixed host string; then cookies are
     * enabled, the cookie string "0" is stored for that url, and a sync is requested.
     */
    public static void syncCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("p.qiao.baidu.com")) {
                // Below Lollipop, CookieSyncManager.createInstance must run before getInstance can
                // hand back the manager used for the sync on the last line.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(context);
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, "0");
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * Matches the whole string against digits only, so "007" is true while "-5", "1.5" and " 7"
     * are false. The empty check is needed because "[0-9]*" would otherwise match the empty string
     * and report true.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input such as "99999999999999999999",
     * printing the stack trace, so a result of 0 cannot tell a real "0" from a parse failure.
     */
    public static long parseLongSafe(String number) {
        if (TextUtils.isEmpty(number)) {
            return 0;
        }
        try {
            return Long.parseLong(number);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same contract as parseLongSafe but bounded to int, so "3000000000" also yields 0.
     */
    public static int parseIntSafe(String number) {
        if (TextUtils.isEmpty(number)) {
            return 0;
        }
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 转化成long键
     *
     * @param list
     * @return
     */
    public static long[] toLongArray(List<String> list) {
        // One slot per list entry in list order; an entry that fails parseLongSafe becomes 0
        // instead of being dropped, so the array length always equals list.size().
        long[] keyArray = new long[list.size()];
        int index = 0;
        for (String key : list) {
            keyArray[index++] = parseLongSafe(key);
        }
        return keyArray;
    }

    /**
     * Adds 0.5 before the int cast so positive results round to nearest: 10 dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, cast to 26.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses getScreenDensity, which may return a cached or persisted density instead of the live
     * display metrics, and Math.round, so 10 dp at density 1.5 gives 15.
     */
    public static int dpToPxRounded(Context context, float dpValue) {
        return Math.round(dpValue * getScreenDensity(context));
    }

    public static int dimenToPx(Context context, int dimenId) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dimenId, context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px参数
     *
     * @param context
     * @param sp
     * @return
     */
    public static float spToPx(Context context, Float sp) {
        // scaledDensity already includes the user's font-size setting, so the same sp value grows
        // when the system font scale is raised; 14 sp at a scaledDensity of 3.0 gives 42.0, with
        // no rounding.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (sp * scaledDensity);
    }

    public static boolean isEmail(String emailStr) {
        if (emailStr == null || "".equals(emailStr)) {
            return false;
        }
        Pattern p = Pattern.compile("\\w+@\\w+(\\.\\w{2,3})*\\.\\w{2,3}");
        Matcher m = p.matcher(emailStr);
        return m.matches();
    }

    public static String getVideoPlayModeName(Context context) {
        SettingUtil settingUtil = SettingUtil.getInstance2();
        // The stored mode is a numeric string used directly as an index into the video_play_mode
        // array, so it must parse and lie within the array bounds or an exception is thrown.
        int i = Integer.valueOf(settingUtil.getVideoPlayMode());
        String[] videoPlayModes = context.getResources().getStringArray(R.array.video_play_mode);
        return videoPlayModes[i];
    }

    /**
     * 获取ISP下载模式对应的名称
     *
     * @param context
     * @return
     */
    public static String getWlIspName(Context context) {
        // Same lookup as getVideoPlayModeName, with the stored ISP download setting used as the
        // index into the play_down_wl_isp array.
        int i = Integer.valueOf(SettingUtil.getInstance2().getIspDownload());
        String[] isps = context.getResources().getStringArray(R.array.play_down_wl_isp);
        return isps[i];
    }

    /**
     * 打开文件
     *
     * @param context
     * @param file
     */
    public static void openFile(Context context, File file) {

        // A missing path or a directory returns silently, with no feedback to the user.
        if (!file.exists())
            return;
        if (!file.isFile())
            return;

        // Clears the application's need-show-gesture-lock flag before control passes to another
        // app.
        DiskApplication.getInstance().setNeedShowGestureLock(false);

        // The MIME type derived from the file path decides which installed apps are offered to
        // open the file.
        String type = FileTypeUtils.getMimeType(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imageUri =
                        FileProvider.getUriForFile(context, "com.oblefen.androidclient.fileProvider", file);
                intent.setDataAndType(imageUri, type);
            } else {
                // Older releases take the plain file URI; NEW_TASK lets the call succeed from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            context.startActivity(intent);
        } catch (IllegalArgumentException e) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside its configured roots, and that case is only logged. Other failures, such as
            // ActivityNotFoundException when nothing handles the type, propagate to the caller;
            // openLocalOrRemoteFile catches them and shows the no-suitable-program toast.
            Logger.error("CommonsUtils", e);
            e.printStackTrace();
        }
    }

    /**
     * 打开本地或网络文件
     *
     * @param context
     * @param pickCode
     * @param filename
     * @param actualPath
     * @param remoteFile
     */
    public static void openLocalOrRemoteFile(Context context, String pickCode, String filename, String actualPath, RemoteFile remoteFile) {
        // Only a non-null pickCode triggers a lookup of the matching transfer task in the download
        // manager's state; without one every file takes the generic branch below.
        TransferFile task = null;
        if (pickCode != null) {
            DownloadProvider downLoadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();
            task = downLoadProvider.getTask(pickCode);
        }
        // A task whose aid is "14" and whose type is not 0 opens in the built-in video player when
        // actualPath is an existing regular file; otherwise the toast reports that the local file
        // does not exist.
        if (task != null && "14".equals(task.getAid()) && task.getType() != 0) {
            File file = new File(actualPath);
            if (file.isFile() && file.exists()) {
                VideoVitamioPlayActivity.lunch(context, actualPath);
            } else {
                ToastUtils.showResource(context, R.string.transfer_file_not_exist_local, 3);
            }
        } else {
            // Generic branch: a missing path shows a toast and returns; a directory opens
            // FileExplorerActivity with the path as the intent data; plain text with a pickCode
            // opens the in-app reader; anything else goes to openFile.
            DiskApplication.getInstance().setNeedShowGestureLock(false);
            try {
                File file = new File(actualPath);

                if (!file.exists()) {
                    ToastUtils.showResource(context, R.string.transfer_file_not_exist_local, 3);
                    return;
                }

                if (file.isDirectory()) {
                    Intent intent = new Intent(context, FileExplorerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(actualPath));
                    context.startActivity(intent);
                    return;
                }

                String mimetype = FileTypeUtils.getMimeType(filename);
                // The reader branch needs a pickCode because TxtReaderParam carries it, so text
                // files without one go to the system viewer through openFile. getMimeType must
                // return non-null here because trim is called on its result.
                if (pickCode != null && mimetype.trim().equals("text/plain")) {
                    Intent toVideoIntent = new Intent(context, TxtReaderActivity.class);
                    toVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The RemoteFile is attached under "remote_file_param" only when supplied;
                    // openFileWithDefault always passes null.
                    toVideoIntent.putExtra("file", new TxtReaderParam(pickCode, filename, actualPath));
                    if (remoteFile != null)
                        toVideoIntent.putExtra("remote_file_param", remoteFile);
                    context.startActivity(toVideoIntent);
                } else {
                    openFile(context, file);
                }
            } catch (Exception e1) {
                // Any exception from the branches above, including a missing activity for the
                // type, ends in the no-suitable-program toast; a null context suppresses even
                // that.
                if (context != null) {
                    ToastUtils.show(context, context.getString(R.string.message_no_suitprog));
                }
            }

        }
    }

    /**
     * 打开本地或者网络文件
     *
     * @param context
     * @param pickCode
     * @param filename
     * @param actualPath
     */
    public static void openFileWithDefault(Context context, String pickCode, String filename, String actualPath) {
        // Same as openLocalOrRemoteFile with no RemoteFile, so the text reader opens without the
        // remote_file_param extra.
        openLocalOrRemoteFile(context, pickCode, filename, actualPath, null);
    }


    /**
     * 判断文件是否存在本地
     *
     * @param task
     * @param isFolder
     * @return
     */
    public static boolean isFileCached(TransferFile task, boolean isFolder) {
        // Returns false for a null task. Otherwise the save path is checked on disk only when
        // renameTask reports true for the task's pick code (an empty string if null) and its type
        // converted to a string. isFolder chooses between requiring a directory and requiring a
        // regular file at that path.
        DownloadProvider downLoadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();
        boolean isCached = false;

        if (task != null && downLoadProvider.renameTask(task.getPickcode() != null ? task.getPickcode() : "", "" + task.getType())) {
            String savepath = task.getSavePath();
            Logger.debug("RemoteFile", "isChached : savePath=" + savepath);
            File file = new File(savepath);

            if (isFolder) {
                if (file.exists() && file.isDirectory())
                    isCached = true;
            } else {
                if (file.exists() && file.isFile())
                    isCached = true;
            }
        }

        return isCached;
    }

    /**
     * Divides by 1048576 (1024 × 1024) and keeps two decimals: 1572864 gives "1.50".
     */
    public static String formatMegabytes(float size) {
        DecimalFormat format = new DecimalFormat("0.00");
        float l = (1048576F);
        return format.format(size * 1.0F / l);
    }

    /**
     * Null, empty or non-numeric text is treated as 0 and so formats as "0B".
     */
    public static String formatFileSizeString(String fileSizeStr) {
        long fileSize = 0;
        if (fileSizeStr != null && !"".equals(fileSizeStr)) {
            try {
                fileSize = Long.parseLong(fileSizeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return formatSize(fileSize);

    }

    /**
     * The unit index is the floor of log base 1024 of the size. For 1536, log10(1536)/log10(1024)
     * ≈ 1.06 gives level 1, and 1536 / 1024 prints "1.50KB". 1023 stays at level 0 as "1023.00B".
     * Zero and negative sizes return "0B" before the logarithm, which is undefined for them.
     */
    public static String formatSize(long fileSize) {
        if (fileSize <= 0)
            return "0B";
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
        int level = (int) (Math.log10(fileSize) / Math.log10(1024));
        DecimalFormat format = new DecimalFormat("###0.00");
        return format.format(fileSize / Math.pow(1024, level)) + units[level];
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为B
     */
    public static long getFolderSize(File file) {
        // Recurses into subdirectories and sums file lengths. A null or missing file yields 0, a
        // plain file yields its own length, and a directory whose listFiles returns null yields 0.
        // Links to directories are followed like ordinary directories because isDirectory resolves
        // them.
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                size = Long.parseLong(String.valueOf(file.length()));
            } else {
                File[] fileList = file.listFiles();
                if (fileList == null)
                    return 0;
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        size = size + getFolderSize(aFileList);

                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Null and "" count as empty; whitespace-only text counts as not empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }

    /**
     * Resolves the code through getUploadDir, then returns the regular file with the greatest
     * lastModified time, or null when the directory is missing or holds no files. Files are keyed
     * by timestamp in a TreeMap, so among files with the same time only the last one listed is
     * kept.
     */
    public static final File getLatestFileInDir(String path) {
        String uploadPath = getUploadDir(path);

        File faceDir = null;
        File tmpDir = new File(uploadPath);
        if (tmpDir.exists()) {
            File[] files = tmpDir.listFiles();
            TreeMap<Long, File> map = new TreeMap<>();
            for (File f : files) {
                if (f.getAbsoluteFile().isFile()) {
                    map.put(f.lastModified(), f);
                }
            }

            faceDir = map.isEmpty() ? null : map.lastEntry().getValue().getAbsoluteFile();
        }
        return faceDir;
    }

    /**
     * Same newest-file search as getLatestFileInDir, over the "faces" subfolder of the upload
     * directory for code "3".
     */
    public static final File getLatestFace() {
        String uploadPath = getUploadDir("3") + "/faces";

        File faceDir = null;
        File tmpDir = new File(uploadPath);
        if (tmpDir.exists()) {
            File[] files = tmpDir.listFiles();
            TreeMap<Long, File> map = new TreeMap<>();
            for (File f : files) {
                if (f.getAbsoluteFile().isFile()) {
                    map.put(f.lastModified(), f);
                }
            }
            faceDir = map.isEmpty() ? null : map.lastEntry().getValue().getAbsoluteFile();
        }
        return faceDir;
    }

    /**
     * Builds StorageConfig.rootPath + current user id + "/upload", then appends a subfolder chosen
     * by the code string; for example "9" gives ".../upload/myVideos". A code with no case, such
     * as "5", leaves the bare upload directory.
     */
    public static String getUploadDir(String path) {
        StringBuilder uploadPath = new StringBuilder();
        uploadPath.append(StorageConfig.rootPath + AccountManager2.getUserId());
        uploadPath.append("/upload");
        if (path.equals("3")) {
            uploadPath.append("/myphotos");
        } else if (path.equals("9")) {
            uploadPath.append("/myVideos");
        } else if (path.equals("4")) {
            uploadPath.append("/myMusics");
        } else if (path.equals("1")) {
            uploadPath.append("/myFiles");
        } else if (path.equals("2")) {
            uploadPath.append("/myDocs");
        } else if (path.equals("8")) {
            uploadPath.append("/xuanrang");
        }

        return uploadPath.toString();
    }

    private static void clearTempFile(File tmp) {
    }

    public static Uri launchCamera(Context context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go under rootPath/tmp/photo; createMediaFile with type 0 and no source path names
        // the file yyyyMMdd_HHmmss.jpg.
        String dirPath = StorageConfig.rootPath + "tmp" + File.separator + "photo";
        Logger.info("拍照filePath:" + dirPath);
        intent.putExtra("return-data", true);
        File tempFile = createMediaFile(null, dirPath, 0);
        Uri uri = Uri.fromFile(tempFile);
        // As in openFile, N and above need a content URI with a read grant instead of the file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri =
                    FileProvider.getUriForFile(context, "com.oblefen.androidclient.fileProvider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Clears the gesture-lock flag before the camera app takes over.
        DiskApplication.getInstance().setNeedShowGestureLock(false);
        ((Activity) context).startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * Wraps createMediaFile, so only the name is chosen; no file is created on disk.
     */
    public static Uri getMediaUri(String path, String dirPath, int type) {
        return Uri.fromFile(createMediaFile(path, dirPath, type));
    }

    /**
     * Creates dirPath if it is missing but never creates the file itself; the returned File only
     * names it. The name is the current local time as yyyyMMdd_HHmmss plus an extension chosen by
     * type, so two calls within the same second return the same path.
     */
    public static File createMediaFile(String path, String dirPath, int type) {
        File tempFile;
        File filePath = new File(dirPath);

        if (!filePath.exists()) {
            filePath.mkdirs();
        } else {
            clearTempFile(filePath);
        }
        String end = "";
        // Type 2 gives ".mp4"; type 0 gives ".png" when path has a .png extension in any case and
        // ".jpg" otherwise; type 1 gives ".mp3"; any other type leaves no extension.
        if (type == 2) {
            end = ".mp4";
        } else if (type == 0) {
            if (!TextUtils.isEmpty(path)
                    && FileTypeUtils.getDottedExtension(path).equalsIgnoreCase(".png")) {
                end = ".png";
            } else {
                end = ".jpg";
            }
        } else if (type == 1) {
            end = ".mp3";
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        tempFile = new File(filePath.getPath() + File.separator + filename + end);
        return tempFile;
    }

    /**
     * start is one past the last dot, so a name with no dot gets start 0 and the blank " " result.
     * The start + 1 != end test also returns " " for a one-character extension: "a.c" has start 2
     * and end 3. "movie.mp4" gives "mp4", "file." gives "" from substring(5, 5), and null input
     * throws inside the try and yields "".
     */
    public static String getFileExtensionOrBlank(String fileName) {
        try {
            int start = fileName.lastIndexOf(".") + 1;
            int end = fileName.length();
            String ext = "";
            if (start > 0 && start + 1 != end) {
                ext = fileName.substring(start, fileName.length());
            } else {
                ext = " ";
            }
            return ext;
        } catch (Exception e) {
        }
        return "";
    }

    // 根据文件的扩展名获取对应的图标
    public static int getFileIconRes(int iconType, String suffix, int showType) {
        // iconType 0 is a folder and 1 is a file whose suffix picks the icon; any other iconType,
        // or an empty suffix, falls back to the not-found icon.
        if (iconType == 0) {
            return R.drawable.ic_parttern_icon_folder;
        } else if (iconType == 1) {
            if (!TextUtils.isEmpty(suffix)) {
                // The suffix is lowercased before matching, so "MP4" and "mp4" map to the same
                // icon; unknown suffixes fall to the not-found icon. Some icons come from mipmap
                // rather than drawable resources.
                switch (suffix.toLowerCase()) {
                    case "rar":
                    case "tar":
                    case "7z":
                    case "cab":
                    case "zip":
                        return R.drawable.ic_parttern_icon_zip;
                    case "css":
                    case "sass":
                    case "scss":
                    case "less":
                        return R.drawable.ic_parttern_icon_css;
                    case "htm":
                    case "html":
                        return R.drawable.ic_parttern_icon_html;
                    case "c":
                    case "cpp":
                    case "asp":
                    case "js":
                    case "php":
                    case "tpl":
                    case "xml":
                    case "h":
                    case "cs":
                    case "plist":
                    case "py":
                    case "rb":
                    case "code":
                        return R.drawable.ic_parttern_icon_code;
                    case "doc":
                    case "docx":
                    case "docm":
                    case "dot":
                    case "dotm":
                    case "dotx":
                        return R.drawable.ic_parttern_icon_doc;
                    case "ppt":
                    case "pptx":
                    case "pot":
                    case "potm":
                    case "potx":
                    case "ppa":
                    case "ppam":
                    case "pps":
                    case "ppsm":
                    case "ppsx":
                    case "pptm":
                        return R.drawable.ic_parttern_icon_ppt;
                    case "xls":
                    case "xlsx":
                    case "xlt":
                    case "xltx":
                    case "xlsm":
                    case "xltm":
                    case "xlam":
                    case "xlsb":
                        return R.drawable.ic_parttern_icon_xls;
                    case "tiff":
                    case "TIFF":
                    case "tif":
                    case "TIF":
                        return R.drawable.ic_parttern_icon_tif;
                    case "bmp":
                    case "BMP":
                    case "exif":
                    case "EXIF":
                        return R.drawable.ic_parttern_icon_img;
                    case "jpg":
                    case "JPG":
                    case "jpeg":
                    case "JPEG":
                        return R.drawable.ic_parttern_icon_jpeg;
                    case "png":
                    case "PNG":
                        return R.drawable.ic_parttern_icon_png;
                    case "svg":
                    case "SVG":
                        return R.drawable.ic_parttern_svg;
                    case "gif":
                    case "GIF":
                    case "raw":
                    case "RAW":
                        return R.drawable.ic_parttern_icon_gif;
                    case "wav":
                    case "midi":
                    case "mid":
                    case "flac":
                    case "aac":
                    case "m4a":
                    case "ogg":
                    case "amr":
                    case "caf":
                    case "aifc":
                    case "aiff":
                    case "acc":
                        return R.drawable.ic_parttern_icon_music;
                    case "3g2":
                    case "3gp":
                    case "3gp2":
                    case "3gpp":
                        return R.drawable.ic_parttern_icon_3gp;
                    case "mp4":
                        return R.drawable.ic_parttern_icon_mp4;
                    case "mkv":
                        return R.drawable.ic_parttern_icon_mkv;
                    case "m4u":
                    case "m4v":
                    case "mpe":
                    case "mpeg":
                    case "mpeg4":
                    case "mpg":
                    case "mpg4":
                    case "vob":
                    case "f4v":
                    case "ts":
                    case "divx":
                    case "dat":
                    case "m2ts":
                    case "mod":
                    case "webm":
                    case "asf":
                    case "ram":
                        return R.drawable.ic_parttern_icon_video;
                    case "ass":
                        return R.drawable.ic_parttern_icon_ass;
                    case "ssa":
                        return R.drawable.ic_parttern_icon_ssa;
                    case "srt":
                        return R.drawable.ic_parttern_icon_srt;
                    case "ai":
                        return R.drawable.ic_parttern_icon_ai;
                    case "ape":
                        return R.drawable.ic_parttern_icon_ape;
                    case "apk":
                        return R.drawable.ic_parttern_icon_apk;
                    case "avi":
                        return R.drawable.ic_parttern_icon_avi;
                    case "bat":
                        return R.drawable.ic_parttern_icon_bat;
                    case "bt":
                    case "torrent":
                        return R.drawable.ic_parttern_icon_bt;
                    case "chm":
                        return R.drawable.ic_parttern_icon_chm;
                    case "dmg":
                        return R.drawable.ic_parttern_icon_dmg;
                    case "exe":
                        return R.drawable.ic_parttern_icon_exe;
                    case "flv":
                        return R.drawable.ic_parttern_icon_flv;
                    case "fla":
                        return R.drawable.ic_parttern_icon_fla;
                    case "ipa":
                        return R.drawable.ic_parttern_icon_ipa;
                    case "iso":
                        return R.drawable.ic_parttern_icon_iso;
                    case "log":
                        return R.drawable.ic_parttern_icon_log;
                    case "mov":
                        return R.drawable.ic_parttern_icon_mov;
                    case "mp3":
                        return R.drawable.ic_parttern_icon_mp3;
                    case "msi":
                        return R.drawable.ic_parttern_icon_msi;
                    case "pdf":
                        return R.drawable.ic_parttern_icon_pdf;
                    case "psd":
                        return R.drawable.ic_parttern_icon_psd;
                    case "rm":
                        return R.drawable.ic_parttern_icon_rm;
                    case "rmvb":
                        return R.drawable.ic_parttern_icon_rmvb;
                    case "swf":
                        return R.drawable.ic_parttern_icon_swf;
                    case "txt":
                        return R.drawable.ic_parttern_icon_txt;
                    case "wma":
                        return R.drawable.ic_parttern_icon_wma;
                    case "wmv":
                        return R.drawable.ic_parttern_icon_wmv;
                    case "key":
                        return R.drawable.ic_parttern_keynote;
                    case "pages":
                        return R.drawable.ic_parttern_pages;
                    case "numbers":
                        return R.drawable.ic_parttern_numbers;
                    case "pkg":
                        return R.mipmap.ic_parttern_pkg;
                    case "pic":
                        return R.mipmap.ic_parttern_pic;
                    case "xmind":
                        return R.mipmap.ic_parttern_xmind;
                    case "mdf":
                        return R.mipmap.ic_parttern_mdf;
                    case "wps":
                        return R.mipmap.ic_parttern_wps;
                    case "rtf":
                        return R.mipmap.ic_parttern_rtf;
                    case "rp":
                        return R.mipmap.ic_parttern_rp;
                    case "cdr":
                        return R.mipmap.ic_parttern_cdr;
                    case "mpp":
                        return R.mipmap.ic_parttern_mpp;
                    case "sketch":
                        return R.mipmap.ic_parttern_sketch;
                    case "dwg":
                        return R.mipmap.ic_parttern_dwg;
                    case "et":
                        return R.mipmap.ic_parttern_et;
                    case "dps":
                        return R.mipmap.ic_parttern_dps;
                    default:
                        return R.drawable.ic_parttern_icon_nofind;
                }
            } else {
                return R.drawable.ic_parttern_icon_nofind;
            }
        } else {
            return R.drawable.ic_parttern_icon_nofind;
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param path
     * @return
     */
    public static String getExtension(String path) {
        // Takes the text after the last dot only when that dot is not the final character:
        // "archive.tar.gz" gives "gz", while "file." and "noext" give "". Null or empty input
        // gives "". Unlike getFileExtensionOrBlank, a one-character extension such as "a.c"
        // returns "c".
        String pathUrl = path;
        String extension = "";
        if (null != pathUrl && pathUrl.length() > 0) {
            int dot = pathUrl.lastIndexOf('.');
            if ((dot > -1) && (dot < (pathUrl.length() - 1))) {
                extension = pathUrl.substring(dot + 1);
            }
        }
        return extension;
    }

    /**
     * 判断是否为gif图片
     *
     * @param filename
     * @return
     */
    public static boolean isGifFile(String filename) {
        // Case-insensitive through toLowerCase; null or extension-less names give "" and so false.
        return "gif".equals(getExtension(filename).toLowerCase());
    }

    public static void sendKeyEvent(final int keyCode) {
        // Runs on a new thread because Instrumentation.sendKeyDownUpSync waits until the event is
        // handled and may not be called on the main thread.
        new Thread(() -> {
            sendKeyDownUp(keyCode);
        }).start();
    }

    private static void sendKeyDownUp(int keyCode) {
        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(keyCode);
    }

    /**
     * 复制到剪切版
     *
     * @param str
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String str, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Stores str as a plain-text clip with a null label; a null clipboard service is
            // skipped silently.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null)
                cmb.setPrimaryClip(ClipData.newPlainText(null, str));
        } else {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null)
                cmb.setPrimaryClip(ClipData.newPlainText(null, str));
        }
    }

    /**
     * 搜索框字体
     *
     * @param s
     */
    public static void updateSearchTextStyle(CharSequence s, EditText search, View cancel, Activity context) {
        // Non-empty text is shown at 22 sp with fake bold and the cancel view visible; empty text
        // reverts to 16 sp, regular weight, with cancel gone. cancel may be null.
        if (s.length() > 0) {
            search.setTextSize(22);
            search.getPaint().setFakeBoldText(true);
            if (cancel != null) {
                cancel.setVisibility(View.VISIBLE);
            }
        } else {
            search.setTextSize(16);
            search.getPaint().setFakeBoldText(false);
            if (cancel != null) {
                cancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Broadcasts a media-scanner request for an existing file so the media store indexes it; a
     * missing path sends nothing.
     */
    public static void scanMediaFile(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * The category from the file name chooses which external media table to delete from, matching
     * rows whose DATA column equals the absolute path. Returns the number of rows removed (0 when
     * none match), or -1 for a non-media category or when the delete throws.
     */
    public static int deleteMediaRecord(File file) {
        String category = FileTypeUtils.getCategory(file.getName());
        Uri baseUri = null;
        if ("image".equals(category)) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(category)) {
            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(category)) {
            baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        if (baseUri != null) {
            try {
                return DiskApplication.getInstance().getContentResolver().delete(baseUri, MediaStore.MediaColumns.DATA + "=? ", new String[]{file.getAbsolutePath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * "apk" files are reported openable without checking handlers. Other files get an ACTION_VIEW
     * intent with an empty file: URI and the path's MIME type, so the answer depends only on
     * whether some default-category activity accepts that type.
     */
    public static boolean canOpenFile(Context context, String filePath) {
        String ext = FileTypeUtils.getExtension(filePath);
        if ("apk".equalsIgnoreCase(ext)) {
            return true;
        }
        String type = FileTypeUtils.getMimeType(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromParts("file", "", null);
        intent.setDataAndType(uri, type);
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Reads "playMode" from the "network_disk" preferences of the application instance, defaulting
     * to 2 when unset.
     */
    public static Integer getPlayMode(Context context) {
        SharedPreferences sp = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        return sp.getInt("playMode", 2);
    }

    /**
     * commit writes synchronously on the calling thread and returns only after the value is
     * stored.
     */
    public static void setPlayMode(Context context, int mode) {
        SharedPreferences sp = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("playMode", mode);
        editor.commit();
    }

    public static void setDownloadPath(String downloadPath, Context context) {
        SharedPreferences sp = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("disk_setting_download_path", downloadPath);
        editor.commit();
    }

    /**
     * Defaults to the primary external storage path until setDownloadPath stores another.
     */
    public static String getDownloadPath(Context context) {
        SharedPreferences sp = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        return sp.getString("disk_setting_download_path", Environment.getExternalStorageDirectory().getPath());
    }

    public static String getDefaultDownloadDir() {
        // Appends a fixed app folder and "/download" to the stored or default download path.
        return getDownloadPath(DiskApplication.getInstance()) + "/115yun/download";
    }

    /**
     * 获取设备挂载的卡
     *
     * @return storages \mnt\sdcard\external_sd
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<String> getStorageVolumes() {
        // On Lollipop and above the storage roots come from StorageUtils; older releases parse the
        // output of the mount command below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return StorageUtils.getStorageRoots(DiskApplication.getInstance().getApplicationContext());
        } else {
            ArrayList<String> storages = new ArrayList<>();
            // The primary external storage path is always the first entry in the list.
            storages.add(Environment.getExternalStorageDirectory().getAbsolutePath());

            ProcessBuilder mntReader = new ProcessBuilder();
            mntReader.command("mount").redirectErrorStream(true);
            Process process;
            String lineBuffer = "";
            try {
                process = mntReader.start();
                process.waitFor();

                InputStream tmpInput = process.getInputStream();
                byte[] readBuffer = new byte[1024];
                while (-1 != tmpInput.read(readBuffer)) {
                    lineBuffer += new String(readBuffer);
                }
                tmpInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (String line : lineBuffer.split("\n")) {
                // Skips lines that mention asec and keeps only lines that mention vold, one of the
                // listed filesystems and "rw" (case-insensitive), so read-only and non-vold mounts
                // are ignored.
                if (line.toLowerCase(Locale.US).contains("asec"))
                    continue;
                if (!line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))
                    continue;
                // Each token starting with "/" that does not mention vold is a candidate mount
                // point.
                for (String part : line.split(" ")) {
                    if (part.startsWith("/"))
                        if (!part.toLowerCase(Locale.US).contains("vold")) {
                            // An unreadable /mnt/media_rw/ path is retried as its /mnt/
                            // equivalent; for example "/mnt/media_rw/sdcard1" becomes
                            // "/mnt/sdcard1". The new path is kept only when it exists and is
                            // readable and writable.
                            if (!new File(part).canRead()) {
                                String mediaRwPrefix = "/mnt/media_rw/";
                                if (part.startsWith(mediaRwPrefix)) {
                                    String strStorage = part.replace("/media_rw/", "/");
                                    File fileStorage = new File(strStorage);
                                    if (fileStorage.exists() && fileStorage.canRead() && fileStorage.canWrite()) {
                                        part = strStorage;
                                    }
                                }
                            }
                            // Follows a symbolic link through resolveSymlink, keeping the target
                            // only when it is an absolute path.
                            String symlinkTarget = resolveSymlink(part);
                            if (symlinkTarget != null && symlinkTarget.startsWith("/"))
                                part = symlinkTarget;
                            // If the path is still unreadable under /mnt/media_rw/, on releases
                            // after Jelly Bean MR2 it is replaced by the root of an app-specific
                            // external files directory that ends in this app's package files path.
                            // When several match, the last one wins.
                            if (!new File(part).canRead()) {
                                String mediaRwPrefix = "/mnt/media_rw/";
                                if (part.startsWith(mediaRwPrefix)) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        File[] fileArray = ContextCompat.getExternalFilesDirs(DiskApplication.getInstance().getApplicationContext(), null);
                                        for (File anArrayFile : fileArray) {
                                            if (anArrayFile != null) {
                                                String sd = anArrayFile.getAbsolutePath();
                                                if (sd.endsWith("/Android/data/com.oblefen.androidclient/files")) {
                                                    part = sd.replace("/Android/data/com.oblefen.androidclient/files", "");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Duplicates are skipped, so a mount reached through several lines
                            // appears once.
                            if (!storages.contains(part))
                                storages.add(part);
                        }
                }
            }
            return storages;
        }
    }

    /**
     * run shell command string
     *
     * @param command
     * @return
     */
    public static String execShell(String command) {
        // Runs the command without a shell, so pipes and redirects are not interpreted, and
        // collects stdout line by line, each followed by "\n". Exceptions are logged and whatever
        // was read so far is returned; no output gives "".
        String result = "";
        Runtime r = Runtime.getRuntime();
        if (r == null) {
            return "";
        }
        try {
            Process process = r.exec(command);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String inline;
            while ((inline = in.readLine()) != null) {
                result += inline + "\n";
            }
            in.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Resolve the canonical path that is represented by the file path. If the specified
     * file path is a link then the link will be resolved and its target will be returned.
     * To resolve the link we must use the command: 'ls -l'
     *
     * @param file the file that may be a symbolic link
     * @return the absolute path of the file or its target is a link
     */
    public static String resolveSymlink(String file) {
        // Empty or null input returns null without running a command.
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        String result = null;
        String result1 = execShell("ls -l " + file);
        // A symlink's listing starts with "l". The target after "-> " is returned only when the
        // output is a single line: "lrwxrwxrwx ... sdcard -> /storage/emulated/0" gives
        // "/storage/emulated/0". Any other output yields null.
        if (result1.startsWith("l")) {
            String arr[] = result1.split("\n");
            if (result1.contains("-> ") && arr.length == 1)
                result = result1.substring(result1.indexOf("-> ") + 3).replace("\n", "");
        }
        return result;
    }

    /**
     * 格式化文件大小
     *
     * @param fileSizeInBytes
     * @return
     */
    public static String formatFileSizeBytes(long fileSizeInBytes) {
        // The thresholds are strict, so exactly 1024 prints "1024B" and 2048 prints "2.00K".
        // Larger values use MB or GB with two decimals, and GB is the largest unit.
        String fileSize = "0b";

        DecimalFormat format = new DecimalFormat("0.00");
        if (fileSizeInBytes > 1024 * 1024 * 1024) {
            float mFileSize = fileSizeInBytes / 1024F / 1024F / 1024F;
            fileSize = format.format(mFileSize) + "GB";
        } else if (fileSizeInBytes > 1024 * 1024) {
            float mFileSize = fileSizeInBytes / 1024F / 1024F;
            fileSize = format.format(mFileSize) + "MB";
        } else if (fileSizeInBytes > 1024) {
            float mFileSize = fileSizeInBytes / 1024F;
            fileSize = format.format(mFileSize) + "K";
        } else {
            fileSize = fileSizeInBytes + "B";
        }
        return fileSize;
    }


    /**
     * 打开网页
     *
     * @param url
     */
    public static void openWebBrowser(Context mContext, String url, String title) {
        // NEW_TASK lets this run from a non-activity context; unlike openWebPage, no network check
        // is made.
        Intent intent = new Intent(mContext, WebBrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 在第三方浏览器中打开
     *
     * @param context
     * @param url
     */
    public static void openInBrowser(Context context, String url) {
        // Any browsable handler may take the URL; when none exists, the ActivityNotFoundException
        // is only logged.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个网页
     *
     * @param url
     */
    public static void openWebPage(Context context, String url, String title, boolean showShare) {
        // Without a network, a network-error toast replaces the page and nothing is launched.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        try {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("show_share", showShare);
            intent.putExtra("title", title);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个带分享的网页
     *
     * @param url
     */
    public static void openWebPageWithShare(Context context, String url) {
        // Always shows the share option.
        openWebPageShare(context, url, true);
    }

    public static void openWebPageShare(Context context, String url, boolean showShare) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // When WebViewUtils.interceptUrl returns true for the URL, no browser is opened.
        if (WebViewUtils.interceptUrl(context, url))
            return;
        try {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("show_share", showShare);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个协议页面
     *
     * @param context
     * @param url
     */
    public static void openProtocolPage(Context context, String url) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        try {
            Intent intent = new Intent(context, ProtocolWebBrowserActivity.class);
            // The protocol page never shows the share option.
            intent.putExtra("show_share", false);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景为透明
     *
     * @param mContext
     * @param decorView
     */
    public static void setTransparentBackground(Context mContext, View decorView) {
        decorView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }


    /**
     * 打开网页里的操作
     *
     * @param context
     * @param url
     * @param share
     * @param isWebPage
     */
    public static void openWebPageOptions(Context context, String url, boolean share, boolean isWebPage) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        if (WebViewUtils.interceptUrl(context, url)) {
            return;
        }

        try {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("show_share", share);
            // isWebPage is passed as the "normal_close" extra; the network and interceptUrl checks
            // follow openWebPageShare.
            intent.putExtra("normal_close", isWebPage);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开在线简历页面
     *
     * @param context
     * @param url
     * @param share
     * @param title
     */
    public static void openCloudResume(Context context, String url, boolean share, String title) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // Only connectivity is checked here; building the launch is left to
        // WebBrowserCloudResumeActivity.launch.
        WebBrowserCloudResumeActivity.launch(context, url, share, title);
    }

    /**
     * 打开网页并设置标题
     *
     * @param context
     * @param url
     * @param share
     * @param title
     */
    public static void openWebPageWithTitle(Context context, String url, boolean share, String title) {
        // Builds the same intent as openWebPage, with share as the show_share flag.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        try {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("show_share", share);
            intent.putExtra("title", title);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算未读信息
     *
     * @param contactList
     * @return
     */
    public static int countUnread(List<RecentContact> contactList) {
        // Counts only contacts whose isImNotify is true; a null list gives 0.
        int unreadNum = 0;
        if (contactList != null) {
            for (RecentContact contact : contactList) {
                if (!contact.isImNotify()) {
                    continue;
                }

                unreadNum += contact.getUnread();
            }
        }
        return unreadNum;
    }

    public static void handleMessage(Message msg, String json) {
    }

    /**
     * 根据账号获取消息类型
     *
     * @param accountName
     * @return
     */
    public static MsgType getMsgType(String accountName) {
        // Empty or null names give OTHER. A first character 'T' means group, any other uppercase
        // A–Z gives OTHER, and anything else, such as a digit or a lowercase letter, gives friend:
        // "T100" is a group, "A5" other, "1001" a friend.
        MsgType loginName = MsgType.OTHER;

        if (!TextUtils.isEmpty(accountName)) {
            char firstLetter = accountName.charAt(0);

            if ('A' <= firstLetter && firstLetter <= 'Z') {
                if (firstLetter == 'T') {
                    loginName = MsgType.MSG_TYPE_GROUP;
                } else {
                    loginName = MsgType.OTHER;
                }
            } else {
                loginName = MsgType.MSG_TYPE_FRIEND;
            }
        }

        return loginName;
    }

    public static void openOfflineTaskAdd(Context context, String url) {
        // Delegates to DiskOfflineTaskAddActivity, passing url as its content.
        DiskOfflineTaskAddActivity.launchWithContent(context, url);
    }

    /**
     * 分享图片
     *
     * @param context
     * @param imgUrl      图片地址
     * @param title       标题
     * @param url         地址
     * @param i
     * @param description 描述
     */
    public static void shareImage(final Context context, final String imgUrl, final String title, final String url, final int i, final String description) {
        // Glide loads imgUrl as a bitmap asynchronously and the share runs from its callbacks, so
        // this method returns before sharing; i is passed through unchanged.
        final ProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            customProgressDialog.dismiss();
                            // A null bitmap is replaced by the bundled share icon, and a non-empty
                            // description selects the detailed webpage share.
                            if (resource == null) {
                                resource = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
                            }
                            WxShareHelper instance = new WxShareHelper(context);
                            if (TextUtils.isEmpty(description)) {
                                instance.shareWebpageBitmap(title, resource, url, i);
                            } else {
                                instance.shareWebpageBitmapDetailed(title, resource, url, description, i);
                            }
                        }

                        // On a failed load the fallback icon is used and the plain share always
                        // runs, so description is dropped on this path.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            customProgressDialog.dismiss();
                            Bitmap loadedImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
                            WxShareHelper wxShareHelper = new WxShareHelper(context);
                            wxShareHelper.shareWebpageBitmap(title, loadedImage, url, i);
                        }
                    });
        } else {
            // Without an image URL, the default icon is loaded synchronously and the share runs at
            // once, again choosing the detailed form when description is non-empty.
            Bitmap loadedImage = ImageUtils4.loadDefaultIcon(context);
            WxShareHelper wxShareHelper = new WxShareHelper(context);
            if (TextUtils.isEmpty(description)) {
                wxShareHelper.shareWebpageBitmap(title, loadedImage, url, i);
            } else {
                wxShareHelper.shareWebpageBitmapDetailed(title, loadedImage, url, description, i);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param context
     * @param imgUrl 图片地址
     * @param title  标题
     * @param url    地址
     * @param i
     */
    public static void shareImageDefault(final Context context, final String imgUrl, final String title, final String url, final int i) {

        // An empty description makes shareImage use the plain share form.
        CommonUtils.shareImage(context, imgUrl, title, url, i, "");

    }

    /**
     * 分享图片链接
     * 分享图片使用图片URL地址
     *
     * @param context
     * @param url
     * @param description
     * @param i
     */
    public static void shareImageLink(final Context context, final String url, final String description, final int i) {
        final ProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(true);
        // With a URL, Glide loads it and shareWebpageBitmap receives url, the bitmap (or the
        // share-link icon when it is null or the load fails), description and i in that order.
        // With a null or empty url, shareWebpage receives the share-link resource id instead of a
        // bitmap.
        if (url != null && !url.equals("")) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            customProgressDialog.dismiss();
                            if (resource == null) {
                                resource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_friend_circle_sharelink);
                            }
                            WxShareHelper wxShareHelper = new WxShareHelper(context);
                            wxShareHelper.shareWebpageBitmap(url, resource, description, i);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_friend_circle_sharelink);
                            WxShareHelper wxShareHelper = new WxShareHelper(context);
                            wxShareHelper.shareWebpageBitmap(url, bitmap, description, i);
                            customProgressDialog.dismiss();
                        }
                    });
        } else {
            WxShareHelper wxShareHelper = new WxShareHelper(context);
            wxShareHelper.shareWebpage(url, R.drawable.ic_friend_circle_sharelink, description, i);
        }
    }


    /**
     * 分享到第三方
     *
     * @param context     上下文
     * @param title       标题
     * @param description 描述
     * @param path        路径
     * @param detailsId   id
     * @param icon        图标
     */
    public static void shareToApps(Context context, String title, String description, String path, String detailsId, String icon) {
        // Collects every activity that handles text/plain ACTION_SEND and builds one explicit
        // intent per handler, so each chooser entry carries its own extras.
        Intent share = new Intent(Intent.ACTION_SEND);
        //分享页面有哪些app
        share.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(android.content.Intent.ACTION_SEND);
                ActivityInfo activityInfo = info.activityInfo;
                //分享内容
                String shareContent = context.getString(R.string.circle_topic_share_format, description, path);

                // The same formatted text, built from description and path, goes to every target.
                targeted.setType("text/plain");
                targeted.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
                targeted.putExtra(Intent.EXTRA_TEXT, shareContent);
                targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));

                // Targets from this app's own package get title as EXTRA_TEXT instead, plus the
                // details_id, thumb_url and share_link extras.
                if (activityInfo.packageName.contains(context.getPackageName())) {
                    targeted.putExtra(Intent.EXTRA_TEXT, title);
                    targeted.putExtra("details_id", detailsId);
                    targeted.putExtra("thumb_url", icon);
                    targeted.putExtra("share_link", path);
                }

                targetedShareIntents.add(targeted);
            }
            if (targetedShareIntents.size() > 0) {
                // The first targeted intent becomes the chooser's base and the rest go in
                // EXTRA_INITIAL_INTENTS, so each handler appears once; with no handlers nothing is
                // started.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title);
                if (targetedShareIntents.size() > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                }
                context.startActivity(chooserIntent);
            }


        }
    }


    /**
     * 分享
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param sb      分享地址
     * @param thumb   缩略图
     * @param b
     */
    public static void shareWithChooser(Context context, String title, String content, String sb, String thumb, boolean b) {
        // appendTagName strips every query parameter except tag_name before the URL is embedded in
        // the text.
        String shareStrUrl = appendTagName(sb);

        String share = "";
        // b selects the personal-home format string; otherwise the topic format is used.
        if (b) {
            share = context.getString(R.string.home_personal_share_format, content, shareStrUrl);
        } else {
            share = context.getString(R.string.circle_topic_share_format, content, shareStrUrl);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();

            // Unlike shareToApps, every target, including this app, receives the same text and the
            // share_url, thumb_url, share_title and share_content extras.
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                ActivityInfo activityInfo = info.activityInfo;
                targeted.setType("text/plain");
                targeted.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
                targeted.putExtra(Intent.EXTRA_TEXT, share);
                targeted.putExtra("share_url", shareStrUrl);
                targeted.putExtra("thumb_url", thumb);
                targeted.putExtra("share_title", title);
                targeted.putExtra("share_content", content);

                targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                targetedShareIntents.add(targeted);
            }

            if (targetedShareIntents.size() > 0) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title);
                if (targetedShareIntents.size() > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                }
                context.startActivity(chooserIntent);
            }


        }
    }

    /**
     * 分享文字
     *
     * @param context
     * @param title
     * @param content
     */
    public static void shareText(Context context, String title, String content) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        share.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser is titled with title, while the subject is the fixed share string.
        context.startActivity(Intent.createChooser(share, title));
    }

    /**
     * 发送短信
     *
     * @param context
     * @param content
     */
    public static void sendSms(Context context, String content) {
        // "smsto:" without a number opens the messaging app with the body filled in and no
        // recipient.
        Uri smsToUri = Uri.parse("smsto:");

        Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        mIntent.putExtra("sms_body", content);

        context.startActivity(mIntent);
    }

    /**
     * 分享图片文件
     *
     * @param context
     * @param title
     * @param content
     * @param imgFile
     */
    public static void shareImageFile(Context context, CharSequence title, String content, File imgFile) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        share.putExtra(Intent.EXTRA_TEXT, content);

        context.startActivity(Intent.createChooser(share, title));
    }

    /**
     * 获取地址栏参数
     *
     * @param url
     * @param param
     * @return
     */
    public static String getUrlParam(String url, String param) {
        Map<String, String> map = new HashMap<String, String>();
        if (url.contains("&")) {
            // 这里主要判断是否是http://或者https://
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // For http(s) URLs only the text after the first "?" is split; without a "?"
                // nothing is parsed.
                if (url.contains("?")) {
                    url = url.substring(url.indexOf("?") + 1);
                    Logger.info(url);
                    String[] single = url.split("&");
                    if (single != null) {
                        for (String s : single) {
                            String[] str = s.split("=");
                            if (str != null && str.length == 2) {
                                map.put(str[0], str[1]);
                            }
                        }
                    }
                }
            } else {
                // Non-http strings are split whole, so the first pair includes any text before its
                // "=".
                String[] single = url.split("&");
                if (single != null) {
                    for (String s : single) {
                        String[] str = s.split("=");
                        if (str != null && str.length == 2) {
                            map.put(str[0], str[1]);
                        }
                    }
                }
            }
        }
        return map.get(param);
    }

    /**
     * 添加到系统通讯录
     *
     * @param context
     * @param isEdit 是否插入或编辑已有联系人
     * @param info   名片信息
     */
    public static void addToContacts(Context context, boolean isEdit, BusinessCard info) {
        // isEdit starts insert-or-edit with the contact item type so the user can pick an existing
        // contact; otherwise a new contact is inserted under Contacts.CONTENT_URI.
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent;
        if (isEdit) {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/contact");
        } else {
            intent = new Intent(Intent.ACTION_INSERT, uri);
        }
        if (info.getCardName() != null) {
            intent.putExtra("name", info.getCardName());
        }
        // Only the first position and first company fill the system fields; the rest are appended
        // to the notes below.
        ArrayList<ContactField> titles = info.getPositions();
        if (titles != null && info.getPositions().size() > 0) {
            intent.putExtra("job_title", info.getPositions().get(0).getValue());
        }
        if (info.getCompanies() != null && info.getCompanies().size() > 0) {
            intent.putExtra("company", info.getCompanies().get(0).getValue());
        }
        if (info.getEmails() != null) {
            // The first three emails fill the primary, secondary and tertiary slots; a fourth and
            // later ones go to the notes.
            for (int i = 0; i < info.getEmails().size(); i++) {
                ContactField item = info.getEmails().get(i);
                if (i == 0) {
                    intent.putExtra("email_type", getEmailType(item.getType()));
                    intent.putExtra("email", item.getValue());
                } else if (i == 1) {
                    intent.putExtra("secondary_email_type", getEmailType(item.getType()));
                    intent.putExtra("secondary_email", item.getValue());
                } else if (i == 2) {
                    intent.putExtra("tertiary_email_type", getEmailType(item.getType()));
                    intent.putExtra("tertiary_email", item.getValue());
                }
            }
        }
        if (info.getAddresses() != null && info.getAddresses().size() > 0) {
            ContactField item = info.getAddresses().get(0);
            intent.putExtra("postal_type", getPostalType(item.getType()));
            intent.putExtra("postal", item.getValue());
        }
        // 超出系统字段数量的信息放入备注
        StringBuilder notes = new StringBuilder();
        // Notes start with the remark and a newline, then one heading per overflowing group
        // followed by "label:value" lines.
        if (info.getRemark() != null) {
            notes = new StringBuilder(info.getRemark());
            notes.append("\n");
        }
        // Phones beyond index 2 go to the notes: five mobiles fill three slots and list entries 3
        // and 4 here.
        if (info.getMobiles() != null && info.getMobiles().size() > 3) {
            notes.append(context.getString(R.string.telephone));
            notes.append("\n");
            for (int i = 3; i < info.getMobiles().size(); i++) {
                ContactField item = info.getMobiles().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        if (info.getEmails() != null && info.getEmails().size() > 3) {
            notes.append(context.getString(R.string.email));
            notes.append("\n");
            for (int i = 3; i < info.getEmails().size(); i++) {
                ContactField item = info.getEmails().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        if (info.getAddresses() != null && info.getAddresses().size() > 1) {
            notes.append(context.getString(R.string.address));
            notes.append("\n");
            for (int i = 1; i < info.getAddresses().size(); i++) {
                ContactField item = info.getAddresses().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        // Homepages have no system field in this intent, so all of them go to the notes.
        if (info.getHomepages() != null && info.getHomepages().size() > 0) {
            notes.append(context.getString(R.string.website));
            notes.append("\n");
            for (int i = 0; i < info.getHomepages().size(); i++) {
                ContactField item = info.getHomepages().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        if (info.getCompanies() != null && info.getCompanies().size() > 1) {
            notes.append(context.getString(R.string.company));
            notes.append("\n");
            for (int i = 1; i < info.getCompanies().size(); i++) {
                ContactField item = info.getCompanies().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        if (info.getPositions() != null && info.getPositions().size() > 1) {
            notes.append(context.getString(R.string.position));
            notes.append("\n");
            for (int i = 1; i < info.getPositions().size(); i++) {
                ContactField item = info.getPositions().get(i);
                notes.append(item.getLabel() + ":" + item.getValue());
                notes.append("\n");
            }
        }
        intent.putExtra("notes", notes.toString());
        // Same three-slot scheme as the emails, with getPhoneType giving each slot's type.
        if (info.getMobiles() != null) {
            for (int i = 0; i < info.getMobiles().size(); i++) {
                ContactField item = info.getMobiles().get(i);
                if (i == 0) {
                    intent.putExtra("phone_type", getPhoneType(item.getType()));
                    intent.putExtra("phone", item.getValue());
                } else if (i == 1) {
                    intent.putExtra("secondary_phone_type", getPhoneType(item.getType()));
                    intent.putExtra("secondary_phone", item.getValue());
                } else if (i == 2) {
                    intent.putExtra("tertiary_phone_type", getPhoneType(item.getType()));
                    intent.putExtra("tertiary_phone", item.getValue());
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * 邮箱类型转换为通讯录类型
     */
    public static int getEmailType(String type) {
        // Matching is case-sensitive, so "work" falls to the default 4, as do null and empty
        // types.
        if (TextUtils.isEmpty(type)) {
            return 4;
        }
        switch (type) {
            case "OTHER":
                return 3;
            case "WORK":
                return 2;
            case "HOME":
                return 1;
            default:
                return 4;
        }
    }

    /**
     * 电话类型转换为通讯录类型
     */
    public static int getPhoneType(String type) {
        // Maps "TEL", "WORK", "HOME" and "FAX" to 7, 3, 1 and 4; anything else, including empty,
        // gives 12.
        if (TextUtils.isEmpty(type)) {
            return 12;
        }
        switch (type) {
            case "TEL":
                return 7;
            case "WORK":
                return 3;
            case "HOME":
                return 1;
            case "FAX":
                return 4;
            default:
                return 12;
        }
    }

    /**
     * 地址类型转换为通讯录类型
     */
    public static int getPostalType(String type) {
        // Maps "WORK", "HOME" and "OTHER" to 2, 1 and 3; empty or unknown types give 12.
        if (TextUtils.isEmpty(type)) {
            return 12;
        }
        switch (type) {
            case "WORK":
                return 2;
            case "HOME":
                return 1;
            case "OTHER":
                return 3;
            default:
                return 12;
        }
    }

    /**
     * 打开好友个人资料
     *
     * @param activity
     * @param friendInfo
     */
    public static void openFriendInfo(Activity activity, FriendInfo friendInfo) {
    }

    public static void openLink(Activity activity, String url) {
    }

    /**
     * 分享链接,打开分享窗体
     *
     * @param context  上下文
     * @param title    标题
     * @param content  内容
     * @param sb       url
     * @param imageUrl 图片地址
     */
    public static void shareLink(Context context, String title, String content, String sb, String imageUrl) {
    }

    /**
     * 判断app应用程序是否处于后台
     *
     * @param context
     */
    public static boolean isAppCached(Context context) {
        // A null context counts as cached. The first process whose name equals the package name
        // decides the result; no matching process gives false.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                }
            }
        }
        return false;
    }

    /**
     * 判断app应用程序是否处于前台
     */
    public static boolean isAppForeground(Context context) {
        // A null context counts as foreground. The app's process counts when its importance is
        // FOREGROUND or VISIBLE; no matching process gives false.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningProcessInfoList) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
            }
        }
        return false;
    }

    /**
     * 是否处于勿扰期
     *
     * @return
     */
    public static boolean isInQuietHours() {
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int nowMinute = Calendar.getInstance().get(Calendar.MINUTE);

        Logger.debug("Calendar hour=" + nowHour);

        String startTime = DiskApplication.getInstance().getSettingUtil().getDndStart();
        String endTime = DiskApplication.getInstance().getSettingUtil().getDndStop();

        // A missing start or end time turns quiet hours off.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }

        // parseTimeParts must return the hour at index 0 and the minute at index 1 for both
        // bounds.
        int[] startArr = MessageUtils.parseTimeParts(startTime);
        int[] endArr = MessageUtils.parseTimeParts(endTime);

        int startHour = startArr[0];
        int startM = startArr[1];

        int endHour = endArr[0];
        int endM = endArr[1];

        // The times are compared only when do-not-disturb is switched on in settings.
        if (DiskApplication.getInstance().getSettingUtil().isNoDisturb()) {
            // All three times become seconds since midnight, so they compare on one scale.
            int sm = startHour * 60 * 60 + startM * 60;
            int em = endHour * 60 * 60 + endM * 60;
            int nm = nowHour * 60 * 60 + nowMinute * 60;

            // A start before the end needs now strictly between them; a start after the end wraps
            // past midnight. With 22:00 (79200) to 07:00 (25200), 23:30 (84600) is after the
            // start, so true; 12:00 (43200) is false. Bounds are exclusive, and equal start and
            // end always give false.
            return sm < em ? (nm < em && nm > sm) : (sm > em && (nm > sm || nm < em));
        }

        return false;
    }

    /**
     * Process-wide cache keyed 0 for width, 1 for height and 2 for density; a value counts only
     * when it is positive.
     */
    private static SparseArray<Float> screenSizeCache = new SparseArray<>();

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Lookup order is this cache, then the size saved in SettingUtil, then the live display,
        // with a measured result stored in both.
        float screenWidth = screenSizeCache.get(0) == null ? 0 : screenSizeCache.get(0);
        if (screenWidth > 0) {
            return (int) screenWidth;
        }

        screenWidth = SettingUtil.getInstance2().getScreenSize()[0];
        if (screenWidth > 0) {
            screenSizeCache.put(0, screenWidth);
            return (int) screenWidth;
        }

        // With no context the width falls back to 480, and that fallback is cached and persisted
        // like a measured value.
        if (context != null) {
            Point point = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = 480;
        }

        screenSizeCache.put(0, screenWidth);
        SettingUtil.getInstance2().setScreenWidth((int) screenWidth);
        return (int) screenWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        float screenHeight = screenSizeCache.get(1) == null ? 0 : screenSizeCache.get(1);
        if (screenHeight > 0) {
            return (int) screenHeight;
        }

        screenHeight = SettingUtil.getInstance2().getScreenSize()[1];
        if (screenHeight > 0) {
            screenSizeCache.put(1, screenHeight);
            return (int) screenHeight;
        }

        // Unlike width, height has no fallback: a null context with nothing cached or persisted
        // throws.
        if (context == null) {
            throw new RuntimeException("The param 'Context' can not be empty");
        }

        // Display.getSize reports the app-usable size, which can exclude system decorations such
        // as the navigation bar.
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        screenHeight = point.y;

        screenSizeCache.put(1, screenHeight);
        SettingUtil.getInstance2().setScreenHeight((int) screenHeight);
        return (int) screenHeight;
    }

    public static float getScreenDensity(Context context) {
        float mDensity = screenSizeCache.get(2) == null ? 0 : screenSizeCache.get(2);
        if (mDensity > 0) {
            return mDensity;
        }

        mDensity = SettingUtil.getInstance2().getScreenSize()[2];
        if (mDensity > 0) {
            screenSizeCache.put(2, mDensity);
            return mDensity;
        }

        // As with height, a null context throws when no density is cached or persisted.
        if (context == null) {
            throw new RuntimeException("The param 'Context' can not be empty");
        }

        mDensity = context.getResources().getDisplayMetrics().density;
        screenSizeCache.put(2, mDensity);
        SettingUtil.getInstance2().setScreenDensity(mDensity);
        return mDensity;
    }

    /**
     * 搜索字符串高亮化技术，主要用于搜索显示
     *
     * @param content
     * @param keyword
     * @param highlightColor 高亮项的颜色
     * @return
     */
    public static SpannableString highlightText(String content, String keyword, @ColorInt int highlightColor) {
        // Only the first case-insensitive match is colored: "Hello World" with "wor" spans 6 to 9.
        // No match leaves the text plain.
        int index = content.toLowerCase().indexOf(keyword.toLowerCase());
        int end = index + keyword.length();
        SpannableString spannableString = new SpannableString(content);
        if (index > -1) {
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), index, end, 0);
        }

        return spannableString;
    }

    /**
     * 移除layout 监听器
     *
     * @param view
     * @param listener
     */
    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from Jelly Bean on; earlier releases only have the
        // older method name.
        if (view != null && view.getViewTreeObserver() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
    }

    /**
     * 字符串集合 逗号连接
     *
     * @param list
     * @return
     */
    public static String joinWithComma(List<String> list) {
        // Returns null for null or empty input, whereas joinList returns "".
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * A null throwable gives null.
     */
    public static String stackTraceToString(Throwable t) {
        if (t == null) {
            return null;
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 提取url中的参数部分
     *
     * @param url_
     * @return
     */
    private static String extractQuery(String url_) {
        // The whole URL is lowercased first, so keys and values come back lowercase; the query is
        // the text between the first and second "?".
        url_ = url_.trim().toLowerCase();
        String[] querys = url_.split("[?]");
        if (url_.length() > 1 && querys.length > 1 && querys[1] != null) {
            return querys[1];
        }
        return null;
    }


    /**
     * 把url中的参数部分解析成Map.<br>
     * example1:...?abc=123&ak= 解析后map(键值对)： "abc":"123" ,"ak":"" <br>
     * example2:...?abc=&jkd= 解析后map（键值对）： "abc":"" ,"jkd":"" <br>
     * example3:不带参数的url 解析后map（键值对）： 长度为0 <br>
     *
     * @param url
     * @return 参数map
     */
    public static Map<String, String> parseQueryParams(String url) {

        // Beyond the documented cases, "abc=1=2" keeps "abc":"1" because only the first two parts
        // are read, empty segments from "&&" are skipped, and a repeated key keeps its last value.
        Map<String, String> urlparams = new HashMap<>();
        String query = extractQuery(url);

        if (query == null)
            return urlparams;

        String[] sp1 = query.split("[&]");
        for (String key1 : sp1) {

            String[] keyvals = key1.split("[=]");
            if (keyvals.length > 1) {
                urlparams.put(keyvals[0], keyvals[1]);
            } else {
                if (!"".equals(keyvals[0]))
                    urlparams.put(keyvals[0], "");
            }
        }

        return urlparams;
    }

    private static void showImagePreview(Activity activity, RemoteFile record) {
        // The Wi-Fi state is passed to toImageAndUrl when the record's viewer entry is built.
        boolean isWlan = NetworkUtils.isWifi();
        ArrayList<Object> medias = new ArrayList<>();
        ArrayList<ImageAndUrl> images = new ArrayList<>();

        // Only a type-1 record in the image category is added; otherwise the viewer opens with
        // empty lists.
        if (record.getType() == 1 && "image".equals(FileTypeUtils.getCategory(record.getFileNameForDisplay()))) {
            ImageAndUrl iu = DiskFileUtils.toImageAndUrl(record, isWlan);
            images.add(iu);
            medias.add(record);
        }

        // The viewer's list state is written to FileCacheModel before launch, with the index set
        // to the number of collected images.
        FileCacheModel cache = FileCacheModel.loadCache(activity);
        cache.initialize(record.getAreaId(), record.getCategoryId(), images.size(), 0, images, medias);
        cache.setIndex(cache.getImages().size());
        FileCacheModel.saveCache(activity, cache);

        // The viewer's result returns under request code 3010.
        new ImageViewerBuilder().setContext(activity).
                setImageAndTexts(images).
                setPicRemoteFiles(medias).
                setShowSourceBtn(true).
                setRequestCode(3010).
                build().launch();
    }

    public static void previewFile(Activity activity, RemoteFile remoteFile) {

        // The category comes from the display name, and the image check runs before the torrent
        // check.
        boolean isImage = "image".equals(FileTypeUtils.getCategory(remoteFile.getFileNameForDisplay()));
        if (isImage) {
            showImagePreview(activity, remoteFile);
        } else if ("torrent".equals(remoteFile.getIco())) {
            Intent intent = new Intent(activity, TorrentInfoPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("file", remoteFile);
            activity.startActivity(intent);
        } else {
            openFileByType(activity, remoteFile);
        }
    }

    /**
     * Branch order matters: folder, then cached video (online or local choice), cached text (local
     * open), uncached without network (toast), then remote opening.
     */
    protected static void openFileByType(Activity activity, RemoteFile data) {
        if (data.isFolder()) {

            BridgeFileListActivity.launch(activity, "1", data.getCategoryId(),
                    data.getFileNameForDisplay());

        } else if (data.isCached() && DiskFileUtils.isVideoFile(data, data.getFileNameForDisplay())) {
            // 本地视频打开选择框
            showVideoPlayDialog(activity, data);
        } else if (data.isCached() && "text/plain".equals(FileTypeUtils.getMimeType(data.getFileNameForDisplay()))) {
            // 本地打开Txt文件
            openLocalOrRemoteFile(activity, data.getPickCode(),
                    data.getFileNameForDisplay(), data.getSavePath(), data);
        } else if (!data.isCached() && !NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
        } else {
            // Videos open directly; music and text files may first show an ActionDialog.
            if (DiskFileUtils.isVideoFile(data, data.getFileNameForDisplay())) {
                openFileCompat(activity, data);
            } else if (DiskFileUtils.isMusicFile(data) ||
                    "text/plain".equals(FileTypeUtils.getMimeType(data.getFileNameForDisplay()))) {
                // wifi环境直接播放，否则提示
                boolean isWifi = NetworkUtils.isWifi(activity.getApplicationContext());
                // The dialog appears when not on Wi-Fi and SettingUtil.isMobileLoadAllowed returns
                // true; otherwise the file opens directly. The dialog type is music for music
                // files and download for text.
                if (!isWifi && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                    DialogType type = DialogType.download;
                    if (DiskFileUtils.isVideoFile(data, data.getFileNameForDisplay())) {
                        type = DialogType.video;
                    } else if (DiskFileUtils.isMusicFile(data)) {
                        type = DialogType.music;
                    }
                    // When this activity is hosted inside a parent, the dialog attaches to the
                    // parent.
                    ActionDialog actionDialog = new ActionDialog(activity.getParent() != null ?
                            activity.getParent() : activity);
                    // The listener opens the file through openFileFromDialog whichever button
                    // triggers it.
                    actionDialog.setup(type, (di, which) -> openFileFromDialog(activity, data, di, which), null);
                    actionDialog.show();
                } else {
                    openFileCompat(activity, data);
                }
            } else {
                FilePreviewActivity.launch(activity, data);
            }
        }
    }

    private static void openFileFromDialog(Activity activity, RemoteFile data, DialogInterface dialogInterface, int i) {
        openFileCompat(activity, data);
    }

    private static void showVideoPlayDialog(Activity activity, RemoteFile data) {
        // The negative button plays online and the positive one opens the local copy; touching
        // outside cancels.
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.play_download_video_message)
                .setNegativeButton(R.string.play_download_video_online, (dialog, which) -> playVideoOnline(activity, data, dialog, which))
                .setPositiveButton(R.string.play_download_video_in_local, (dialog, which) -> playVideoLocal(activity, data, dialog, which))
                .create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private static void playVideoOnline(Activity activity, RemoteFile data, DialogInterface dialogInterface, int i) {
        openOnlineIfNetwork(activity, data);
    }

    private static void playVideoLocal(Activity activity, RemoteFile data, DialogInterface dialogInterface, int i) {
        // Local playback goes through openFileWithDefault, so the download-task check in
        // openLocalOrRemoteFile applies.
        openFileWithDefault(activity, data.getPickCode(),
                data.getFileNameForDisplay(), data.getSavePath());
    }

    private static void openOnlineIfNetwork(Activity activity, RemoteFile data) {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.showNetworkError(activity);
        } else {
            openFileCompat(activity, data);
        }
    }

    /**
     * Created on first use and reused across activities; releaseFileOpHelper sets it back to null
     * so the next call builds a new one.
     */
    private static PlayerController fileOpHelper;

    private static PlayerController getFileOpHelper(Activity activity) {
        if (fileOpHelper == null) {
            // The controller takes no unsupported-format callback; it needs no label source to play.
            fileOpHelper = new PlayerController(activity, null);
        }
        // Each call rebinds the shared controller to the latest non-null activity.
        if (activity != null) {
            fileOpHelper.setContext(activity);
        }
        return fileOpHelper;
    }

    public static void releaseFileOpHelper() {
        if (fileOpHelper != null) {
            fileOpHelper = null;
        }
    }

    /**
     * Video plays through the shared controller. Music goes to MusicShareUtils, which needs
     * activity to be a SwipeBackActivity or the cast throws. Text shows a failure toast when a
     * download task with this pick code and type "0" already exists, and opens the preview
     * otherwise; anything else opens FilePreviewActivity.
     */
    public static void openFileCompat(Activity activity, RemoteFile data) {
        if (DiskFileUtils.isVideoFile(data, data.getFileNameForDisplay())) {
            getFileOpHelper(activity).play(data);
        } else if (DiskFileUtils.isMusicFile(data)) {
            MusicShareUtils.playFileById((SwipeBackActivity) activity, data.getFileId(), null);
        } else if ("text/plain".equals(FileTypeUtils.getMimeType(data.getFileNameForDisplay()))) {
            DownloadProvider downloadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();
            if (downloadProvider.containsTask(data.getPickCode(), "0")) {
                ToastUtils.show(activity, AppStrings.getStringById(R.string.download_message_add_fail));
            } else {
                FilePreviewActivity.launch(activity, data);
            }
        } else {
            FilePreviewActivity.launch(activity, data);
        }
    }

    /**
     * 给url拼接tag_name
     *
     * @param url_
     * @return
     */
    public static String appendTagName(String url_) {

        // Opaque URIs such as "mailto:x" are returned unchanged.
        Uri uri = Uri.parse(url_);
        if (!uri.isHierarchical()) {
            return url_;
        }

        String tag_name = uri.getQueryParameter("tag_name");
        if (!TextUtils.isEmpty(tag_name)) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            builder.appendQueryParameter("tag_name", tag_name);

            url_ = builder.build().toString();
        }

        return url_;
    }

    public static CountryCodes.CountryCode getDefaultCountryCode() {
        CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
        // The country is the locale's, or "CN" when empty; code 86 is set only for "CN", and other
        // countries keep the CountryCode default code.
        String iso2 = DiskApplication.getInstance().getLocale().getCountry();
        if (TextUtils.isEmpty(iso2)) {
            iso2 = "CN";
        }
        countryCode.country = iso2;
        if ("CN".equals(iso2)) {
            countryCode.code = 86;
        }
        return countryCode;
    }

    /**
     * 格式化播放进度
     *
     * @param context
     * @param modelNormal
     * @param percent
     * @return String
     */
    public static String formatDuration(Context context, RemoteFile modelNormal, int percent) {
        // Passes color as false, so the text includes the played position.
        return formatProgress(context, modelNormal, percent, false);
    }

    /**
     * 格式化进度文本进度
     *
     * @param context
     * @param modelNormal
     * @param percent
     * @param color
     * @return
     */
    public static String formatProgress(Context context, RemoteFile modelNormal, int percent, boolean color) {
        String showPercent = "";
        // A zero percent is shown as 1.
        if (percent == 0)
            percent = 1;
        // A null model gives "". Played-to-end or a non-positive current time gives the finished
        // text. color true gives only the percent; otherwise the current time in seconds is
        // spelled out.
        if (modelNormal != null) {
            if (modelNormal.isPlayedEnd()) {
                showPercent = context.getString(R.string.movie_history_duration_finish);
            } else {
                long currentTime = modelNormal.getCurrentTime();
                if (currentTime <= 0) {
                    showPercent = context.getString(R.string.movie_history_duration_finish);
                } else {
                    showPercent = color ? context.getString(R.string.movie_history_duration, percent + "%") :
                            formatDurationText(context, (int) currentTime, percent);
                }
            }
        }

        return showPercent;
    }

    /**
     * 时分秒的转换
     *
     * @param context
     * @param duration
     * @param percent
     * @return String
     */
    private static String formatDurationText(Context context, int duration, int percent) {
        int h = 0;
        int m = 0;
        int s = 0;


        // Hours come from whole 3600-second blocks, and the remainder splits into minutes and
        // seconds: 3725 gives 1 h 2 m 5 s, 3605 gives 1 h 5 s, and 3600 gives 1 h.
        int safeDuration = duration % 3600;
        if (duration >= 3600) {
            h = duration / 3600;
            if (safeDuration != 0) {
                if (safeDuration < 60) {
                    s = safeDuration;
                } else {
                    m = safeDuration / 60;
                    s = safeDuration % 60;
                    if (s == 0) {
                        s = 0;
                    }
                }
            }
        } else {
            m = duration / 60;
            s = duration % 60;
        }


        String showPercent = "";
        // The format string is chosen by which units are non-zero, so a zero unit never appears;
        // 125 uses the m_s form and 45 the s form.
        if (h > 0 && m == 0 && s == 0) {
            showPercent = context.getString(R.string.movie_history_duration_h, percent + "%", h);
        } else if (h > 0 && m > 0 && s == 0) {
            showPercent = context.getString(R.string.movie_history_duration_h_m, percent + "%", h, m);
        } else if (h > 0 && m == 0 && s > 0) {
            showPercent = context.getString(R.string.movie_history_duration_h_s, percent + "%", h, s);
        } else if (h > 0) {
            showPercent = context.getString(R.string.movie_history_duration_h_m_s, percent + "%", h, m, s);
        } else if (m > 0 && s == 0) {
            showPercent = context.getString(R.string.movie_history_duration_m, percent + "%", m);
        } else if (m > 0) {
            showPercent = context.getString(R.string.movie_history_duration_m_s, percent + "%", m, s);
        } else {
            showPercent = context.getString(R.string.movie_history_duration_s, percent + "%", s);
        }
        return showPercent;
    }

    public static void setDurationText(TextView textView, int duration) {
        setDurationWithBg(textView, duration, false);
    }

    public static void setDurationFormatted(TextView textView, int duration, String duration_format) {
        // Non-positive durations hide the view.
        if (duration <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            // Under an hour prints "mm:ss"; otherwise "hh:mm:ss", capped at "99:59:59" once hours
            // exceed 99. 125 gives "02:05" and 3725 gives "01:02:05".
            int m0 = duration / 60;
            String durationText;
            if (m0 < 60) {
                int s = duration % 60;
                durationText = padTwoDigits(m0) + ":" + padTwoDigits(s);
            } else {
                int h = m0 / 60;
                int m = m0 % 60;
                int s = duration - (h * 3600) - (m * 60);
                if (h > 99) {
                    durationText = "99:59:59";
                } else {
                    durationText = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
                }
            }

            textView.setVisibility(View.VISIBLE);
            // duration_format must contain one %s for the time text.
            textView.setText(String.format(duration_format, durationText));
        }
    }

    public static void setDurationWithBg(TextView textView, int duration, boolean supportBg) {
        if (duration <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            int m0 = duration / 60;
            String durationText;
            if (m0 < 60) {
                int s = duration % 60;
                durationText = padTwoDigits(m0) + ":" + padTwoDigits(s);
                // Short and long durations get different backgrounds when supportBg is true;
                // otherwise the background is left untouched.
                if (supportBg) {
                    textView.setBackgroundResource(R.drawable.shape_duration_bg);
                }
            } else {
                int h = m0 / 60;
                int m = m0 % 60;
                int s = duration - (h * 3600) - (m * 60);
                if (h > 99) {
                    durationText = "99:59:59";
                } else {
                    durationText = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
                }

                if (supportBg) {
                    textView.setBackgroundResource(R.drawable.shape_duration_bg1);
                }
            }

            textView.setVisibility(View.VISIBLE);
            textView.setText(durationText);
        }
    }

    /**
     * Same text as setDurationWithBg but returned instead of shown; non-positive durations give
     * "".
     */
    public static String formatSeconds(int duration) {
        if (duration <= 0) {
            return "";
        }

        String durationText;
        int m0 = duration / 60;
        if (m0 < 60) {
            int s = duration % 60;
            durationText = padTwoDigits(m0) + ":" + padTwoDigits(s);
        } else {
            int h = m0 / 60;
            int m = m0 % 60;
            int s = duration - (h * 3600) - (m * 60);
            if (h > 99) {
                durationText = "99:59:59";
            } else {
                durationText = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
            }
        }

        return durationText;
    }

    /**
     * Always prints three fields, with no hour cap: 125 gives "00:02:05" and 360000 gives
     * "100:00:00"; non-positive durations give "00:00:00".
     */
    public static String formatSecondsFull(int duration) {
        if (duration <= 0) {
            return "00:00:00";
        }

        String durationText;
        int m0 = duration / 60;
        if (m0 < 60) {
            int s = duration % 60;
            durationText = "00" + ":" + padTwoDigits(m0) + ":" + padTwoDigits(s);
        } else {
            int h = m0 / 60;
            int m = m0 % 60;
            int s = duration - (h * 3600) - (m * 60);
            durationText = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
        }

        return durationText;
    }

    private static String padTwoDigits(int value) {
        // Pads only 0 to 9; negative values and values of 10 or more print as they are.
        return value >= 0 && value < 10 ? "0" + value : "" + value;
    }


    /**
     * 设置 dialog 宽度
     *
     * @param context 上下文
     * @param dialog  dialog
     */
    public static void setDialogWidthHalf(Context context, Dialog dialog) {
        // Uses half of the longer screen side, so the width is the same in either orientation:
        // 1080 by 1920 gives 960. The sizes come from DeviceUtils, not this class's cache, and
        // getWindow must be non-null.
        int screenWidth = DeviceUtils.getScreenWidth(context);
        int screenHeight = DeviceUtils.getScreenHeight(context);
        int size = Math.max(screenWidth, screenHeight);
        dialog.getWindow().setLayout(size / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 实现对象的深度复制
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> src) throws IOException, ClassNotFoundException {
        // Serializes the list and reads it back, producing new element objects; the list and every
        // element must be Serializable, or writeObject throws NotSerializableException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    public static String joinList(List<String> ids) {
        // Null gives ""; ["a","b"] gives "a,b" once the trailing comma is removed.
        if (null == ids) return "";
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id);
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 相册名称翻译，原本名称为英文或中文，显示时转换为本地化名称
     *
     * @param context
     * @param albumName
     * @return 翻译后的名称
     */
    public static String translateAlbumName(Context context, String albumName) {
        int id = -1;
        // The name is lowercased before matching, so "Camera" and "DCIM" both map to the camera
        // string; unmatched names are returned unchanged.
        switch (albumName.toLowerCase()) {
            case "screenshots": // 截屏
            case "截图":
                id = R.string.photo_screenshots;
                break;
            case "weixin": // 微信
            case "微信":
                id = R.string.wechat;
                break;
            case "camera": // 相机
            case "相机":
            case "dcim":
                id = R.string.photo_camera;
                break;
            case "自拍":   // 自拍
                id = R.string.photo_selfie;
                break;
        }
        return (-1 == id) ? albumName : context.getString(id);
    }

    /**
     * 根据uri获取本地文件路径
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        // Delegates to getPathFromUriCopy.
        return getPathFromUriCopy(context, contentUri);
    }

    /**
     * 根据uri获取本地文件路径
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getPathFromUriCopy(Context context, Uri contentUri) {
        // A null Uri gives null.
        if (contentUri == null)
            return null;

        try {
            String path = null;
            String scheme = contentUri.getScheme();

            // No scheme or the file scheme gives the Uri's path. The content scheme reads the DATA
            // column of the first row, giving null when the column or row is missing. Other
            // schemes and any exception give null.
            if (scheme == null) {
                path = contentUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index > -1) {
                            path = cursor.getString(column_index);
                        }
                    }
                    cursor.close();
                }
            }

            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取支付宝返回的结果
     *
     * @param result
     * @return
     */
    public static String getAlipayResultStatus(String result) {
        // Unless result begins with "resultStatus={", the fixed fallback "00115" is returned.
        // Otherwise the text between "resultStatus={" and "};memo=" is returned:
        // "resultStatus={42};memo={}" gives "42". A missing "};memo=" makes substring throw.
        if (!result.startsWith("resultStatus={") || TextUtils.isEmpty(result)) {
            String resultStatus = "00115";
            return resultStatus;
        } else {
            String resultStatus = result.substring(result.indexOf("resultStatus=") + "resultStatus={".length(), result.indexOf("};memo="));
            return resultStatus;
        }
    }


    /**
     * 获取授权码的结果
     *
     * @param result
     * @return
     */
    public static String getAuthCode(String result) {
        // Without "auth_code=" the same fallback is returned. Otherwise the value runs from after
        // "auth_code=" to the next "&"; with no "&" the last character is dropped.
        // "x&auth_code=AB&y=1" gives "AB", and "auth_code=AB}" gives "AB".
        if (!result.contains("auth_code=") || TextUtils.isEmpty(result)) {
            String authCode = "00115";
            return authCode;
        } else {
            String resultStatus = result.substring(result.indexOf("auth_code="));
            int startTag = resultStatus.indexOf("=");
            int endTag = resultStatus.indexOf("&");
            String authCode;
            if (endTag > 0) {
                authCode = resultStatus.substring(startTag + 1, endTag);
            } else {
                authCode = resultStatus.substring(startTag + 1, resultStatus.length() - 1);
            }

            return authCode;
        }
    }

    /**
     * 获取视频清晰度的图标
     *
     * @param quality
     * @return
     */
    public static int getVideoDefIcon(int quality) {
        // Qualities 1 to 5 and 100 have their own icons; any other value gets the default icon.
        switch (quality) {
            case 1:
                return R.drawable.ic_file_video_def_normal;
            case 2:
                return R.drawable.ic_file_video_def_high;
            case 3:
                return R.drawable.ic_file_video_def_super;
            case 4:
                return R.drawable.ic_file_video_def_1080p;
            case 5:
                return R.drawable.ic_file_video_def_4k;
            case 100:
                return R.drawable.ic_file_video_def_origin;
            default:
                return R.drawable.ic_file_video_def_default;
        }
    }

    /** Opens the chat with the friend (the friend's user id is the chat id). */
    public static void startChat(Activity activity, FriendInfo friend) {
        // Returns silently when the activity, the friend or its user id is missing. The chat shows
        // the nickname, falling back to the user name, and opens in ResumeChatActivity.
        if (activity == null || friend == null || TextUtils.isEmpty(friend.getUserId())) {
            return;
        }
        new ChatIntentBuilder(activity)
                .setTid(friend.getUserId())
                .setName(TextUtils.isEmpty(friend.getNickName()) ? friend.getUserName() : friend.getNickName())
                .setTargetActivity(ResumeChatActivity.class)
                .start();
    }
}
