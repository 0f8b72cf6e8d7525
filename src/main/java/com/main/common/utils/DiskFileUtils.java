/*
 * Helpers for cloud-disk files: building preview models and thumbnail URLs, starting a share flow,
 * pushing a file or a link to a TV, classifying files by type, and formatting sizes, counts and
 * names for display. The TV flows go from a confirmation dialog to a network check, then a JSON
 * payload handed to VideoPayloadLoader. That loader's callback reports errors as toasts on the UI
 * thread. Size and count formatting share two DecimalFormat instances.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.file.discovery.activity.RadarGuideActivity;
import com.main.disk.file.uidisk.DiskRadarShareActivity;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.video.loader.VideoPayloadLoader;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络硬盘文件工具类
 * 
 */
public class DiskFileUtils {

    /**
     * "#.00" always prints two decimals and "#.0" one; the callers only format values of at least
     * 1, so no leading digit is dropped.
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("#.00");
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");

    public static ImageAndUrl toImageAndUrl(RemoteFile remoteFile, boolean isPrivate) {

        String displayImage = null;
        String displayName = null;
        String imagePreviewUrl = null;
        String icoPreviewUrl = null;

        displayName = remoteFile.getFileNameForDisplay();
        imagePreviewUrl = remoteFile.getSourcesUrl();
        displayImage = remoteFile.getThumbUrl480();
        icoPreviewUrl = remoteFile.getIcoPreviewUrl();

        // The constructor takes the source URL, display name, 480 thumbnail URL and icon preview
        // URL, in that order.
        return new ImageAndUrl(imagePreviewUrl, displayName, displayImage, icoPreviewUrl);
    }

    public static String toSmallThumbnailUrl(String thumbnailUrl) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return thumbnailUrl;
        } else {
            // Swaps every "_480?s=" marker for "_200s?s=", e.g. "a_480?s=k" becomes "a_200s?s=k";
            // URLs without the marker come back unchanged.
            if (thumbnailUrl.contains("_480?s=")) {
                thumbnailUrl = thumbnailUrl.replace("_480?s=", "_200s?s=");
            }
            return thumbnailUrl;
        }
    }

    public static void shareFiles(Context context, List<RemoteFile> remoteFiles) {
        if (remoteFiles == null || remoteFiles.isEmpty()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {

            // When radar sharing is already initialised the files go to RadarGuideActivity;
            // otherwise DiskRadarShareActivity is started with extras describing the selection.
            if (SettingUtil.getInstance2().isRadarInit()) {
                RadarGuideActivity.launchFile(context, remoteFiles);
            } else {
                Intent it = new Intent(context, DiskRadarShareActivity.class);
                it.putExtra("share_type", 1);
                it.putExtra("parames", buildFileIds(remoteFiles));

                String fileName = "";

                // Title and avatar come from the first file only; type 0 entries use getFileName,
                // other entries the display name.
                RemoteFile remoteFile = remoteFiles.get(0);
                if (remoteFile.getType() == 0) {
                    fileName = remoteFile.getFileName();
                } else {
                    fileName = remoteFile.getFileNameForDisplay();
                }

                // Set once here and replaced below with an added suffix when more than one file is
                // shared.
                it.putExtra("title", context.getString(R.string.disk_file_sharing, fileName));

                if (remoteFiles.size() > 1) {
                    it.putExtra("title", context.getString(R.string.disk_file_sharing, fileName) + context.getString(R.string.disk_file_sharing_etc));
                    it.putExtra("type", "type_multi");
                } else if (remoteFile.isFolder()) {
                    it.putExtra("type", "type_folder");
                    if (remoteFile.isPrivate()) {
                        // Private folders get the hidden-folder icon; either way the resource id
                        // is passed as a decimal string.
                        it.putExtra("file_avatar", String.valueOf(R.mipmap.ic_parttern_icon_folder_hidden_big));
                    } else {
                        it.putExtra("file_avatar", String.valueOf(remoteFile.getIconResId()));
                    }

                } else {
                    it.putExtra("type", "type_file");
                    it.putExtra("file", remoteFile.getFileNameForDisplay());
                    // Avatar priority: file tag, then thumbnail URL, then the icon resource id as
                    // a string.
                    it.putExtra("file_avatar", !TextUtils.isEmpty(remoteFile.getFileTag()) ? remoteFile.getFileTag() : (!TextUtils.isEmpty(remoteFile.getThumbUrl()) ? remoteFile.getThumbUrl() : "" + remoteFile.getIconResId()));
                }

                context.startActivity(it);
                // Cached guide data is dropped after the share screen is launched.
                MemoryCache.getInstance().remove("radar_guide_data");
            }
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    private static String buildFileIds(List<RemoteFile> remoteFiles) {
        StringBuilder sb = new StringBuilder();
        // Joins ids with commas, type 0 entries by category id and others by file id, e.g. A and B
        // give "A,B".
        for (int i = 0; i < remoteFiles.size(); i++) {
            RemoteFile remoteFile = remoteFiles.get(i);
            if (remoteFile.getType() == 0) {
                sb.append(remoteFile.getCategoryId());
                sb.append(",");
            } else {
                sb.append(remoteFile.getFileId());
                sb.append(",");
            }
        }
        // Throws on an empty list because there is no comma to remove; shareFiles returns early
        // for empty input, so this only sees non-empty lists.
        sb.deleteCharAt(sb.length() - 1);// 删掉末尾的","
        return sb.toString();
    }

    /********************** 投屏 begin *************************************/
    public static void showPushToTvDialog(final Activity context, final RemoteFile remoteFile) {
        if (context == null || context.isFinishing() || remoteFile == null) {
            return;
        }

        // A repeat call within the throttle window of 1000 returns at once, so a double tap opens
        // a single dialog.
        if (AppUtils.isWithinThrottle(1000)) {
            return;
        }

        // The same layout serves the file and link dialogs; its whats_tv view opens the help page.
        View contentView = LayoutInflater.from(context).inflate(R.layout.disk_video_push_to_tv_dialog_view, null);
        contentView.findViewById(R.id.whats_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPushToTvHelp(context, v);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dialog and which are passed through but the push itself does not use
                        // them.
                        pushFileToTv(context, remoteFile, dialog, which);
                    }
                })
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void openPushToTvHelp(Activity context, View v) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            WebViewUtils.openUrl(context,
                    "https://support.example/tv-help.html", true);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    private static void pushFileToTv(final Activity context, final RemoteFile remoteFile, DialogInterface dialog, int which) {
        pushToTv(context, remoteFile);
    }

    private static void pushToTv(final Activity context, final RemoteFile remoteFile) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        JSONObject jsonObject = new JSONObject();

        int typeId = 0;
        String folderId = null;
        // typeid is 4 for folders (with folder_id), 1 for video, 2 for audio formats MusicUtils
        // supports by extension, and 3 for anything else.
        if (remoteFile.isFolder()) {
            typeId = 4;
            folderId = remoteFile.getCategoryId();
        } else {
            // With a non-null file this only asks remoteFile.isVideo(); the name matters only when
            // the file is null.
            if (isVideoFile(remoteFile, remoteFile.getFileNameForDisplay())) {
                typeId = 1;
            } else if (MusicUtils.isSupportedAudioFormat(remoteFile.getIco())) {
                typeId = 2;
            } else {
                typeId = 3;
            }
        }
        // Any exception while building or handing off the payload is caught below and shown as the
        // generic failure toast.
        try {
            jsonObject.put("typeid", typeId);
            jsonObject.put("name", remoteFile.getFileNameForDisplay());
            jsonObject.put("pickcode", remoteFile.getPickCode());
            // folder_id is added only for folders whose category id is non-empty.
            if (!TextUtils.isEmpty(folderId)) {
                jsonObject.put("folder_id", folderId);
            }
            jsonObject.put("from", 115);

            VideoPayloadLoader pusher = new VideoPayloadLoader(context, null);
            pusher.loadPayload(jsonObject.toString(), (code, values) -> onPushToTvResult(context, code, values));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, context.getString(R.string.push_to_tv_fail));
        }
    }

    private static void onPushToTvResult(final Activity context, int code, Object[] values) {
        // Only result code 10015 is acted on, by toasting values[0]; other codes are ignored here.
        if (code == 10015) {
            if (context == null || context.isFinishing()) {
                return;
            }

            // The toast is posted to the UI thread whatever thread delivers the callback, and it
            // is skipped once the activity is finishing.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPushToTvError(context, values);
                }
            });
        }
    }

    private static void showPushToTvError(final Activity context, Object[] values) {
        // values[0] must be a String; any other type fails the cast.
        ToastUtils.show(context, (String) values[0]);
    }
    /********************** 投屏 end *************************************/

    /********************** 链接投屏 begin *************************************/

    private static void pushUrlToTv(final Activity context, String url) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();

            int typeId = 0;

            // Link pushes always send typeid 0 with the url instead of a pick code.
            jsonObject.put("typeid", typeId);
            jsonObject.put("url", url);
            jsonObject.put("from", 115);

            VideoPayloadLoader pusher = new VideoPayloadLoader(context, null);
            pusher.loadPayload(jsonObject.toString(), (code, values) -> onPushUrlResult(context, code, values));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, context.getString(R.string.push_to_tv_fail));
        }
    }

    private static void onPushUrlResult(final Activity context, int code, Object[] values) {
        if (code == 10015) {
            if (context == null || context.isFinishing()) {
                return;
            }

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPushUrlError(context, values);
                }
            });
        }
    }

    private static void showPushUrlError(final Activity context, Object[] values) {
        ToastUtils.show(context, (String) values[0]);
    }

    public static void showPushUrlDialog(final Activity context, final String url, final DialogInterface.OnClickListener okClickListener) {
        // A null url returns before any dialog appears, just as a null file does in
        // showPushToTvDialog.
        if (context == null || context.isFinishing() || url == null) {
            return;
        }

        if (AppUtils.isWithinThrottle(1000)) {
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.disk_video_push_to_tv_dialog_view, null);
        contentView.findViewById(R.id.whats_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPushUrlHelp(context, v);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pushUrlThenCallback(context, url, okClickListener, dialog, which);
                    }
                })
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void openPushUrlHelp(Activity context, View v) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            WebViewUtils.openUrl(context,
                    "https://support.example/tv-help.html", true);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    private static void pushUrlThenCallback(Activity context, String url,
                                                    DialogInterface.OnClickListener okClickListener,
                                                    DialogInterface dialog, int which) {
        // The caller's listener runs right after pushUrlToTv returns, whether the network check
        // failed or the payload was handed off.
        pushUrlToTv(context, url);

        if (okClickListener != null) {
            okClickListener.onClick(dialog, which);
        }
    }
    /********************** 链接投屏 end *************************************/

    public static boolean isVideoFile(RemoteFile remoteFile, String fileName) {
        // A non-null file decides by its own flag; otherwise the category derived from the name
        // must start with "video", and an empty category means false.
        if (remoteFile != null) {
            return remoteFile.isVideo();
        } else {
            String category = FileTypeUtils.getCategory(fileName);
            if (TextUtils.isEmpty(category)) {
                return false;
            }
            return category.startsWith("video");
        }
    }

    public static boolean isMusicFile(RemoteFile remoteFile) {

        // Unlike isVideoFile, a null file throws NullPointerException here.
        return  MusicUtils.isSupportedAudioFormat(remoteFile.getIco());
    }

    public static boolean isArchiveFile(RemoteFile remoteFile) {
        String extName = remoteFile.getIco();
        // Only the exact lowercase extensions match, so "ZIP" or "tar" return false.
        return "zip".equals(extName) || "rar".equals(extName) || "7z".equals(extName);
    }

    public static String formatSize(long size) {
        // Integer division picks the largest unit that holds a whole count: 1536 is 1 KB and
        // prints "1.50KB", 1048576 gives "1.00MB", and 500 stays "500B"; zero and negative sizes
        // take the bytes branch.
        if (size / (1024L * 1024L * 1024L) > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L * 1024L * 1024L)) + "GB";
        } else if (size / (1024L * 1024L) > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L * 1024L)) + "MB";
        } else if (size / 1024L > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L)) + "KB";
        } else {
            return size + "B";
        }
    }

    public static String formatCount(int value) {
        // Values of 10000 and up are shown in units of 万 with one decimal, e.g. 12345 becomes
        // "1.2万"; smaller and negative values print as plain integers.
        if (value / (10000) > 0) {
            return oneDecimalFormat.format(Double.valueOf("" + value) / Double.valueOf("" + 10000)) + "万";
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatFilePathSize(String filePath) {
        File file = new File(filePath);
        // File.length() returns 0 for a missing path, which prints "0B"; the thresholds are the
        // same as in formatSize.
        long size = file.length();
        if (size / (1024L * 1024L * 1024L) > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L * 1024L * 1024L)) + "GB";
        } else if (size / (1024L * 1024L) > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L * 1024L)) + "MB";
        } else if (size / 1024L > 0) {
            return twoDecimalFormat.format(Double.valueOf("" + size) / Double.valueOf("" + 1024L)) + "KB";
        } else {
            return size + "B";
        }
    }

    public static boolean isValidFileName(String fileName) {
        // A null name throws NullPointerException; empty or whitespace-only names are rejected.
        if (TextUtils.isEmpty(fileName.trim())) {
            return false;
        }
        //目录中不能包含\、/、:、*、?、\"、<、>、|字符
        String expr = "[^\\\\/:\\*\\?\\\"<>\\|]*$";
        // matches requires the whole name to avoid the listed characters: "my file.txt" passes,
        // while "a/b" and "x?" fail.
        return fileName.matches(expr);
    }

}
