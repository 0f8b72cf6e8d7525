package com.main.disk.music.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.discovery.activity.RadarGuideActivity;
import com.main.disk.file.uidisk.DiskRadarShareActivity;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.download.DownloadInfo;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicShare;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import rx.Subscription;

/**
 * Music helpers shared by the music screens, the download queue and the disk: radar sharing of a
 * song or album, playing a disk file, stopping playback of deleted files, local download look-ups
 * and file digests.
 */
public final class MusicShareUtils {

    private static final String TAG = "MusicShareUtils";

    /** Download state of a finished task (see DownloadTask.getStateName). */
    private static final int STATE_COMPLETE = 64;

    /** share_type of DiskRadarShareActivity for music. */
    private static final int RADAR_SHARE_MUSIC = 3;

    private MusicShareUtils() {
    }

    /** Shares the song over the radar; the first time the radar guide is shown instead. */
    public static void shareMusic(Context context, MusicInfo info) {
        if (info == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        if (SettingUtil.getInstance2().isRadarInit()) {
            RadarGuideActivity.launchMusic(context, info);
        } else {
            startRadar(context, info);
        }
    }

    /** Shares the album over the radar; the first time the radar guide is shown instead. */
    public static void shareAlbum(Context context, MusicAlbum album) {
        if (album == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        if (SettingUtil.getInstance2().isRadarInit()) {
            RadarGuideActivity.launchAlbum(context, album);
        } else {
            startRadar(context, album);
        }
    }

    public static void startRadar(Context context, MusicInfo info) {
        if (info == null) {
            return;
        }
        MusicShare share = new MusicShare();
        share.setTopicId(info.getTopicId());
        share.setMusicId(info.getMusicId());
        share.setName(info.getFileName());
        openRadarShare(context, share, info.getFileName());
    }

    public static void startRadar(Context context, MusicAlbum album) {
        if (album == null) {
            return;
        }
        MusicShare share = new MusicShare();
        share.setTopicId(album.getId());
        share.setName(album.getName());
        openRadarShare(context, share, album.getName());
    }

    private static void openRadarShare(Context context, MusicShare share, String name) {
        Intent intent = new Intent(context, DiskRadarShareActivity.class);
        intent.putExtra(DiskRadarShareActivity.Share, RADAR_SHARE_MUSIC);
        intent.putExtra(MusicShare.MUSIC_SHARE, share);
        intent.putExtra("title", context.getString(R.string.disk_file_sharing, name == null ? "" : name));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Plays a disk music file and opens its play screen. */
    public static void playMusic(Activity activity, String fileId, String pickCode) {
        MusicInfo info = new MusicInfo();
        info.setFileId(fileId);
        if (pickCode != null) {
            info.setPickCode(pickCode);
        }
        MusicPlayerManager.getInstance().openDiskDetail(activity, info);
    }

    public static void playFileById(Activity activity, String fileId, String pickCode) {
        playMusic(activity, fileId, pickCode);
    }

    /** Stops playback when the song playing now is one of the (deleted) files. */
    public static void stopIfPlaying(Context context, List<RemoteFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        MusicPlaybackInfo playback = MusicPlayerManager.getInstance().getPlaybackInfo();
        MusicInfo playing = playback == null ? null : playback.getMusicInfo();
        if (playing == null || playing.getFileId() == null) {
            return;
        }
        for (RemoteFile file : files) {
            if (file != null && playing.getFileId().equals(file.getFileId())) {
                MusicPlayerManager.getInstance().stop();
                return;
            }
        }
    }

    /** The song of a download task, marked downloaded when the task is complete. */
    public static MusicInfo fromDownloadTask(DownloadTask task) {
        MusicInfo info = new MusicInfo();
        info.setMusicId(task.getSongId());
        info.setFileName(task.getFileName());
        info.setArtist(task.getArtist());
        info.setCoverUrl(task.getCoverUrl());
        info.setFileSha1(task.getMd5());
        info.setDownloadUrl(task.getPlayUrl());
        info.setDownloaded(task.getState() == STATE_COMPLETE);
        return info;
    }

    /**
     * The user's local download of the file, or null when there is none; finished only when the
     * task is complete and its file is still on disk.
     */
    public static DownloadInfo createLocalDownloadTask(String userId, String fileSha1, int priority) {
        DownloadTask task = MusicDownloadDao.getInstance().findDownload(userId, fileSha1);
        if (task == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        info.setSha1(fileSha1);
        info.setPriority(priority);
        info.setStatus(task.getState());
        info.setFileName(task.getFileName());
        info.setSavePath(task.getLocalPath());
        info.setUrl(task.getLocalPath());
        info.setTotalSize(task.getTotalSize());
        File local = task.getLocalPath() == null ? null : new File(task.getLocalPath());
        info.setFinished(task.getState() == STATE_COMPLETE && local != null && local.exists());
        return info;
    }

    public static DownloadInfo resolveDownloadTask(String userId, String fileSha1, int priority) {
        return createLocalDownloadTask(userId, fileSha1, priority);
    }

    /** Unsubscribes when the activity is destroyed. */
    public static void registerDestroyWatcher(final Activity activity, final Subscription subscription) {
        if (activity == null || subscription == null) {
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Moves the downloaded temp file to saveDir/fileName and returns that path; when the target
     * already exists a numbered name such as "name(1).ext" is used instead.
     */
    public static String getUniqueFile(File tempFile, String saveDir, String fileName) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, fileName);
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, base + "(" + i + ")" + ext);
        }
        if (!tempFile.renameTo(target)) {
            Log.w(TAG, "cannot move " + tempFile + " to " + target);
        }
        return target.getAbsolutePath();
    }

    /** SHA-1 of the file's content in upper-case hex, or null when it cannot be read. */
    public static String computeSha1(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest()).toUpperCase();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w(TAG, "sha1 of " + path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // read is over
                }
            }
        }
    }

    /** MD5 hex of the text, used as a stable key. */
    public static String encodeFileId(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            return text;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
