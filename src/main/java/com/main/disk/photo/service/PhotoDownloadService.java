/*
 * Started service that saves album cover images to the system gallery. An ACTION_ADD_PHOTO_TASK
 * intent carries AlbumBeans under select_list. For each bean, the origin URL is chosen when its
 * image headers are cached and the source URL otherwise; the result is turned into a full URL,
 * fetched on an IO thread and written to the gallery on the main thread, with a toast on failure.
 */
package com.main.disk.photo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.main.common.utils.AppUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils;
import com.main.disk.smartalbum.model.AlbumBean;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.config.glide.ImageHeaderCache;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoDownloadService extends Service {
    private ArrayList<AlbumBean> albumBeans = new ArrayList<>();

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, and unknown actions, do nothing; the return value is whatever
        // Service supplies.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "ACTION_ADD_PHOTO_TASK":
                    downloadAlbums(intent.getParcelableArrayListExtra("select_list"));
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下载图片到系统相册
     *
     * @param imageUrl 图片地址
     */
    protected void downloadImage(Context context, String imageUrl) {

        // When the fallback address is an SVG or ICO URL, it replaces the requested one.
        if (AppUtils.isSvgOrIcoUrl(getFallbackUrl())) {
            imageUrl = getFallbackUrl();
        }

        DiaryUtils.reserved("", " imageUrl " + imageUrl);

        // Fetching runs on Schedulers.io and the result is handled on the Android main thread,
        // where saving or the failure toast happens.
        Subscription subscription = fetchImage(this, resolveImageUrl(imageUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> saveImageFile(context, file), e -> showSaveError(context, e));

        subscriptions.add(subscription);
    }


    private void saveImageFile(Context context, File file) {
        // A null or missing file is ignored without a toast. The flag passed on is true when the
        // default path or the fallback URL is an SVG or ICO address.
        if (null != file && file.exists()) {
            FileUtils.saveImageToGallery(context, file, null,
                    AppUtils.isSvgOrIcoUrl(getDefaultPath())
                            || AppUtils.isSvgOrIcoUrl(getFallbackUrl()), 0);
        }
    }

    private static void showSaveError(Context context, Throwable e) {
        ToastUtils.showResource(context, R.string.save_fail, 2);
    }

    protected Observable<File> fetchImage(Context context, String url) {
        return FileUtils.loadImageFile(this, url);
    }

    private String getFallbackUrl() {
        return "";
    }

    protected String getDefaultPath() {
        return "";
    }

    public String resolveImageUrl(String imageUrl) {
        String url = "";
        if (TextUtils.isEmpty(imageUrl)) {
            return url;
        }

        imageUrl = FileUtils.isInCacheOrExternal(this, imageUrl) ? "file://" + imageUrl : imageUrl;

        if (URLUtil.isValidUrl(imageUrl)) {
            url = imageUrl;
        } else {
            if (DiskApplication.getInstance().getUrlConfig().getImageBaseUrl() == null) {
                return imageUrl;
            }
            url = DiskApplication.getInstance().getUrlConfig().getImageBaseUrl() + imageUrl;
        }

        return url;
    }

    private void downloadAlbums(ArrayList<AlbumBean> albumBeans) {
        if (albumBeans == null) return;
        for (AlbumBean albumBean : albumBeans) {
            downloadImage(DiskApplication.getInstance().getApplicationContext(), resolveAlbumPath(albumBean));
        }
    }

    /**
     * 获取将要下载的相册封面图片
     *
     * @param albumBean 相册实体类
     */
    private String resolveAlbumPath(AlbumBean albumBean) {
        // A null bean gives null, which resolveImageUrl later turns into an empty string. The
        // origin URL wins only when the header cache already has an entry for its key.
        if (albumBean == null) return null;
        String path = toCacheKey(albumBean.getOriginUrl());
        return isCached(path) ? path : toCacheKey(albumBean.getSourcesUrl());
    }

    public boolean isCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ImageHeaderCache.getInstance().hasHeaders(url);
    }

    public String toCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        url = FileUtils.isInCacheOrExternal(this, url) ? "file://" + url : url;

        return UrlUtils.resolveUrl(url);
    }
}
