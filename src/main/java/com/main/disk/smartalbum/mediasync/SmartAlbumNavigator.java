/*
 * Static helpers for the smart album: opening the photo or video preview, deciding VIP feature
 * access, caching the photo page per user, building count text and checking stored album paths.
 * Each launchPreview overload funnels into the six-argument version. That version sends videos to
 * local playback or download, and sends photos to PhotoListPreviewActivity with a photo-only list
 * and a start index.
 */
package com.main.disk.smartalbum.mediasync;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.smartalbum.activity.PhotoListPreviewActivity;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.model.SortablePhoto;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.disk.video.download.VideoDownloader;
import com.main.world.circle.cache2.MemoryCache;
import com.common.log.Logger;
import com.melverel.greenDao.DaoManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SmartAlbumNavigator {

    /**
     * 打开预览相册主界面
     *
     * @param context    context
     * @param photoModel 选择的照片模型
     * @param list       当前列表
     */
    public static void launchPreview(Context context, SmartAlbumPhotoModel photoModel, int preSize, List<SortablePhoto> list) {
        // Uses an empty title.
        launchPreview(context, photoModel, preSize, "", list);

    }

    /**
     * 打开预览相册主界面
     *
     * @param context    context
     * @param photoModel 选择的照片模型
     * @param list       当前列表
     */
    public static void launchPreview(Context context, SmartAlbumPhotoModel photoModel,int preSize, String title, List<SortablePhoto> list) {
        // Uses an empty location, which turns off the location flag passed on by openPhotoBrowser.
        launchPreview(context, photoModel, "", preSize, title, list);

    }
    /**
     * 打开预览相册主界面
     */
    public static void launchPreview(Context context, SmartAlbumPhotoModel photoModel, String location, int preSize, String title, List<SortablePhoto> list) {
        long i = System.currentTimeMillis();
        // The network check comes first, so even a video that exists locally is not played while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        if (photoModel.isVideo()) {
            // A video with a non-empty path that exists on disk plays directly from that file.
            if (!TextUtils.isEmpty(photoModel.getPath()) && new File(photoModel.getPath()).exists()) {
                VideoVitamioPlayActivity.lunch(context, photoModel.getPath());

            } else {
                // 判断开通会员
                if (!AccountManager2.hasValidSession()) {
                    // Without a valid session from AccountManager2, only an upgrade dialog is
                    // shown and nothing opens.
                    new VipDialogBuilder(context).
                            setMessage(context.getString(R.string.use_feture_upgrad_vip_tip))
                            .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                            .show();
                }
                //打开视频预览
                else {
                    // Otherwise the video is wrapped in a RemoteFile and handed to a new
                    // VideoDownloader.
                    openVideoBrowser(context, new RemoteFile(photoModel));
                }

            }

        } else {
            openPhotoBrowser(context, photoModel, title, preSize, location, list);
        }

        // Logs how many milliseconds the whole dispatch took, measured from the start of the
        // method.
        Logger.debug("gotoBrowserPhoto：" + (System.currentTimeMillis() - i));

    }


    /**
     * 打开视频预览
     *
     * @param context    context
     * @param photoModel 选择的照片模型
     */
    private static void openVideoBrowser(Context context, RemoteFile photoModel) {
        VideoDownloader downloader = new VideoDownloader(context);
        downloader.startDownload(photoModel);
    }

    /**
     * 打开预览相册主界面
     *
     * @param context    context
     * @param photoModel 选择的照片模型
     * @param list       当前列表
     */
    private static void openPhotoBrowser(Context context, SmartAlbumPhotoModel photoModel, String title,int preSize, String location,List<SortablePhoto> list) {
        // Videos are left out, so the preview list and its index count photos only.
        List<SmartAlbumPhotoModel> models = new ArrayList<>();

        // Stays 0 when no list item matches the chosen photo.
        int position = 0;
        int count = list.size();
        for (int i = 0 ; i < count; i++) {
            SmartAlbumPhotoModel m = list.get(i).getPhoto();
            if(m!=null&&!m.isVideo()){
                models.add(m);
                // When both are cloud photos they match by file ID. In any other pairing they
                // match by SHA-1.
                if( m.isCloud()&&photoModel.isCloud() ){
                    if( TextUtils.equals(m.getFileId(), photoModel.getFileId()) ){
                        // This is the index in the filtered list, and if several items match, the
                        // last one wins. Example: a list of photo A, video V and photo B, with B
                        // chosen, gives models [A, B] and position 1.
                        position = models.size()-1;
                    }

                } else {
                    if (m.getSha1().equals(photoModel.getSha1())) {
                        position =models.size()-1;
                    }
                }
            }
        }
        // The last argument is true only when location equals the string 6.
        PhotoListPreviewActivity.launch(context, position, title, models, "6".equals(location));



    }

    /**
     * 判断功能是否上锁
     *
     * @return 是否有开通权限
     */
    public static boolean isFeatureLocked() {
        // A VIP level of 0 counts as unlocked, before the expiry is read.
        if (DiskApplication.getInstance().getAccount().getVipLevel() == 0) {
            return false;
        }
        int vipLevel = DiskApplication.getInstance().getAccount().getVipLevel();//VIP等级
        long vipEndTime = DiskApplication.getInstance().getAccount().getExpire();//会员结束时间
        // A zero or negative expiry returns true for any nonzero level.
        if (vipEndTime <= 0) {
            //无过期时间
            return true;
        }

        // Level 1 returns true. Levels 7 and 15 return true only once the expiry is more than 7 or
        // 14 days in the past. Any other level returns false.
        switch (vipLevel) {
            case 1:
                return true;
            case 7: {
                Calendar temp7 = Calendar.getInstance();
                temp7.setTime(new Date());
                temp7.add(Calendar.DAY_OF_MONTH, -7);
                // Example: with an expiry 10 days ago, now minus 7 days is 3 days after it, so the
                // result is true. An expiry 5 days ago gives false.
                return temp7.getTimeInMillis() - vipEndTime > 0;
            }
            case 15: {
                Calendar temp14 = Calendar.getInstance();
                temp14.setTime(new Date());
                // Level 15 uses a 14-day window, not 15.
                temp14.add(Calendar.DAY_OF_MONTH, -14);
                return temp14.getTimeInMillis() - vipEndTime > 0;
            }
        }

        return false;
    }

    public static void saveListCache(PhotoPage pageModel) {
        // The key is a fixed prefix plus the current user ID, the same as in clearListCache and
        // loadListCache, so each account has its own cached page.
        String photoListKey = "smart_album_photo_list_data" + AccountManager2.getUserId();
        MemoryCache.getInstance().put(photoListKey, pageModel);
    }

    public static void clearListCache() {
        String photoListKey = "smart_album_photo_list_data" + AccountManager2.getUserId();
        MemoryCache.getInstance().remove(photoListKey);
    }

    public static PhotoPage loadListCache() {
        String photoListKey = "smart_album_photo_list_data" + AccountManager2.getUserId();
        // The stored object is cast to PhotoPage, so anything else put under this key fails here.
        return (PhotoPage) MemoryCache.getInstance().get(photoListKey);
    }

    /**
     * 构造照片和视频文字
     *
     * @param context      context
     * @param photoNum     照片数量
     * @param videoNum     视频数量
     * @param countSpliter 数量分隔符
     */
    public static String buildCountText(Context context, int photoNum, int videoNum, String countSpliter) {
        StringBuilder stringBuilder = new StringBuilder();
        // The separator is added only when both counts are positive. Example: 3 photos and 0
        // videos gives just the photo text, and 0 and 0 gives an empty string.
        if (photoNum > 0) {
            stringBuilder.append(context.getString(R.string.photo_count_photo, photoNum));
            if (videoNum > 0) {
                stringBuilder.append(countSpliter);
                stringBuilder.append(context.getString(R.string.photo_count_video, videoNum));
            }
        } else {
            // With no photos the video text stands alone, without a separator.
            if (videoNum > 0) {
                stringBuilder.append(context.getString(R.string.photo_count_video, videoNum));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 是否为vip用户
     */
    public static boolean isVipUser() {
        // Reads the VIP flag straight from the application's current account, apart from the level
        // and expiry rules in isFeatureLocked.
        boolean result = DiskApplication.getInstance().getAccount().isVip();
        return result;
    }

    public static boolean containsPath(String path) {
        // Loads every common album record and compares paths exactly. The cost grows with the table size.
        List<SmartAlbumShareInfo> infos = DaoManager.getInstance().queryLocalCommonAlbums().list();
        for (SmartAlbumShareInfo info : infos) {
            // TextUtils.equals also treats two nulls as equal, so a null path matches a record
            // whose path is null.
            if (TextUtils.equals(info.getPath(), path)) {
                return true;
            }
        }
        return false;
    }
}
