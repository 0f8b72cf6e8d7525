/*
 * Shows one page of a picture browser as an image, a video placeholder, or, for URLs accepted by
 * AppUtils.isSvgOrIcoUrl, a web view. onActivityCreated reads the factory arguments and chooses
 * between web mode and setupViewer. setupViewer picks a display URL and has Glide download it to a
 * file into glideTarget, while HeaderInterceptor progress callbacks drive either the loading
 * circle or the original-image button. onImageLoaded and showLoadError end a load, and the button
 * then offers the larger sourceUrl, with its size read from headers kept in ImageHeaderCache.
 * Toolbar and button visibility follow tap, long-press and drag callbacks from the photo views;
 * onDestroyView nulls the views, so later callbacks check for null.
 */
package com.main.common.component.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.component.base.MVP.WebViewBuilder;
import com.main.common.component.base.MVP.WebViewCallback;
import com.main.common.component.base.MVP.WebViewController;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadingCircleView;
import com.main.common.view.MaterialRippleButton;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.smartalbum.activity.PhotoListPreviewActivity;
import com.main.disk.video.download.VideoDownloader;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.job.activity.JobDetailVideoPlayerActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.f.StatusInfo;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.melverel.config.glide.HeaderInterceptor;
import com.melverel.config.glide.ImageHeaderCache;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.GifImageViewWrapper;

/**
 * Acts as the WebViewCallback passed to WebViewBuilder in web mode, and as the listener for taps
 * and long presses on the native image views.
 */
public class PictureShowFragment extends BaseFragment implements WebViewCallback, uk.co.senab.photoview.e_2 {

    /**
     * True once onActivityCreated has chosen web-view mode, and false for the native viewer,
     * including before onActivityCreated runs.
     */
    public boolean hasSourceUrl;
    /**
     * Comes from the isShowSourceBtn argument; showSourceButton() also requires downloadedByCdn to
     * be false and sourceUrl to be non-empty.
     */
    private boolean showSourceButton;

    public static PictureShowFragment newInstance(String thumbURL, String bigURL) {
        // Passes no video, so the page is never treated as a video.
        return newInstance(thumbURL, bigURL, (RemoteFile) null);
    }

    public static PictureShowFragment newInstance(String thumbURL, String bigURL, RemoteFile videoInfo) {
        // Leaves sourceURL empty and the button flag false. setupViewer may still derive a source
        // URL from imgload-style addresses, but showSourceButton() will not make the button
        // visible.
        return newInstance(thumbURL, bigURL, "", false, videoInfo);
    }

    public static PictureShowFragment newInstance(String thumbURL, String bigURL, String sourceURL,
            boolean showSourceButton, RemoteFile videoInfo) {
        // onActivityCreated reads the arguments back under the same keys; none of these overloads
        // sets downloadedByCDN.
        PictureShowFragment fragment = new PictureShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thumbUrl", thumbURL);
        bundle.putString("bigURL", bigURL);
        bundle.putString("sourceURL", sourceURL);
        bundle.putBoolean("isShowSourceBtn", showSourceButton);
        bundle.putSerializable("video", videoInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.imageView)
    GifImageViewWrapper imageView;
    @BindView(R.id.loading_cirle_view)
    LoadingCircleView loadingCircleView;
    @BindView(R.id.cirle_progress)
    ProgressBar circleProgress;
    @BindView(R.id.btn_source_pic)
    MaterialRippleButton materialRippleButton;
    @BindView(R.id.ll_content)
    LinearLayout mllContent;

    private String thumbUrl;
    private String bigUrl;
    private String sourceUrl;
    /**
     * Byte size of the original image taken from response headers; 0 means unknown, and the button
     * label then omits the size.
     */
    private long originalSize;

    public RemoteFile videoInfo;
    /**
     * Set in setupViewer only when videoInfo's display name falls in the video category; it stays
     * false in web mode, so taps and long presses there are handled as for images.
     */
    public boolean isVideo;
    // 当前屏幕方向
    public int orientation = 1;
    /**
     * Cleared for good by hideSourceButton; while it is false, the start and end of a drag no
     * longer hide or restore the button.
     */
    private boolean canShowSourceButton = true;

    /**
     * Read from the downloadedByCDN argument, which the factory methods here never set, so it is
     * false for fragments they create.
     */
    private boolean downloadedByCdn;// 标记图片是否已经被下载，则使用url加载时，需要判断是否改用原图加载

    /**
     * Non-null only in web mode; onResume, onPause and onDestroyView forward to it only then.
     */
    private WebViewController presenter;

    // 图片下载回调
    private PictureFileTarget glideTarget = new PictureFileTarget(this);

    /**
     * When the page becomes visible, sets the activity's menus from isVideo and hasSourceUrl. If
     * this runs before onActivityCreated and setupViewer, both are still false and the EXIF item
     * is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() instanceof BasePictureBrowserActivity) {
                BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
                activity.setShowMoreMenu(isVideo);
                // 视频和网页预览时隐藏exif按钮
                activity.setShowExifMenu(!isVideo && !hasSourceUrl);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a network the whole browser closes, not just this page, and EventBus
        // registration and argument parsing are skipped.
        if (!DiaryUtils.ensureNetwork(getActivity())) {
            getActivity().finish();
            return;
        }
        EventBusUtils.registerIfAbsent(this);
        thumbUrl = getArguments().getString("thumbUrl");
        bigUrl = getArguments().getString("bigURL");
        sourceUrl = getArguments().getString("sourceURL");
        // The default of true applies only when the key is absent, because every newInstance
        // overload writes it.
        showSourceButton = getArguments().getBoolean("isShowSourceBtn", true);
        videoInfo = (RemoteFile) getArguments().getSerializable("video");
        downloadedByCdn = getArguments().getBoolean("downloadedByCDN", false);
        // The arguments are passed in reverse, so a valid sourceUrl wins over bigUrl, and bigUrl
        // over thumbUrl.
        String url = pickFirstValidUrl(thumbUrl, bigUrl, sourceUrl);
        if (!TextUtils.isEmpty(url)) {
            hasSourceUrl = true;
            presenter = new WebViewBuilder().setContext(getActivity())
                    .setContainer(mllContent)
                    .setUrl(url)
                    .setCallback(this)
                    .build();
        } else {
            hasSourceUrl = false;
            // All native-image setup happens in setupViewer, which needs the arguments read above.
            setupViewer();
        }
    }

    public void setupViewer() {
        imageView.setOnClickListener(this);

        // Keeps a sourceUrl the caller supplied; otherwise derives one from imgload-style
        // addresses, or leaves it empty so the original button cannot appear.
        sourceUrl = resolveSourceUrl(thumbUrl, bigUrl);

        isVideo = videoInfo != null && "video".equals(FileTypeUtils.getCategory(videoInfo.getFileNameForDisplay()));

        // 视频预览跳过服务器请求
        if (isVideo) {
            setupVideoView();

        } else {
            // Without a network this returns before the rotation check and before the drag and
            // moving listeners below are attached, so drag-to-close does not work on this page.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                if (loadingCircleView != null) {
                    loadingCircleView.setVisibility(View.GONE);
                }
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            updateSourceButtonText();
            // Starts the first download with loadSource false, so its progress goes to
            // loadingCircleView.
            loadImage(pickDisplayUrl());

            // The button's close control runs the same toggle as a tap on the button: it starts or
            // cancels the original download.
            materialRippleButton.setCloseListener(v -> onSourceButtonClick(v));
        }

        try {
            // A display rotation of 90 or 270 degrees means landscape. The values 2 and the
            // default 1 match Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT, the
            // values onConfigurationChanged passes to setOrientation.
            int rotation = AppUtils.getDisplayRotationDegrees(getActivity());
            if (rotation == 90 || rotation == 270) {
                this.orientation = 2;
                if (imageView != null)
                    imageView.a(orientation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }  catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        imageView.getImageView().setMove2ExitListener(close -> handleImageExit(close));
        imageView.getSubsamplingScaleImageView()
                .setOnMove2ExitListener(close -> handleSubsamplingExit(close));
        imageView.getImageView().setMovingStateListener(new uk.co.senab.photoview.c_2() {

            @Override
            public void a() {
                onMovingStart();
            }

            @Override
            public void b() {
                onMovingEnd();
            }
        });
        // Uses the same start and end handling for the subsampling view, so the toolbar and button
        // behave alike whichever view is showing.
        imageView.getSubsamplingScaleImageView().setMovingStateListener(new com.davemorrissey.labs.subscaleview.h() {

            @Override
            public void a() {
                onMovingStart();
            }

            @Override
            public void b() {
                onMovingEnd();
            }
        });
        //允许move2exit
        imageView.getSubsamplingScaleImageView().setMove2ExitEnable(true);
    }

    private void onSourceButtonClick(View v) {
        sourceBtnClick();
    }

    /**
     * In PhotoListPreviewActivity, a drag reporting close true shows EXIF instead of leaving, and
     * a() on the image view plus onMovingEnd restore the toolbar and button. Any other case
     * finishes the activity with no transition animation.
     */
    private void handleImageExit(boolean close) {
        if (getActivity() instanceof PhotoListPreviewActivity && close) {
            ((PhotoListPreviewActivity) getActivity()).onClickExifShow();
            imageView.getImageView().a();
            onMovingEnd();
            return;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Differs from handleImageExit in reloading pickDisplayUrl's image instead of calling a() on
     * the view; videos skip the reload because they show a fixed icon.
     */
    private void handleSubsamplingExit(boolean close) {
        if (getActivity() instanceof PhotoListPreviewActivity && close) {
            ((PhotoListPreviewActivity) getActivity()).onClickExifShow();
            onMovingEnd();
            // 原图回到预览图，加载预览图
            if (!isVideo) {
                loadImage(pickDisplayUrl());
            }
            return;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Runs when a drag or zoom starts. It hides the button with INVISIBLE rather than GONE, and
     * onMovingEnd restores it by checking that it is not VISIBLE.
     */
    final void onMovingStart() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BasePictureBrowserActivity) {
            ((BasePictureBrowserActivity) activity).hideToolbar();
            if (canShowSourceButton && materialRippleButton.getVisibility() == View.VISIBLE) {
                materialRippleButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean suppressToolbar = false;   // 上次操作是否长按，是这避免单击时显示工具栏

    // 缩放和移动过程结束：判断是否显示工具条、判断是否显示查看原图按钮
    final void onMovingEnd() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BasePictureBrowserActivity) {
            // A long press handled by b() sets suppressToolbar, so the gesture end that follows it
            // skips showing the toolbar once; the flag is then cleared whatever it was.
            if (!suppressToolbar) {
                BasePictureBrowserActivity picturePreviewActivity = (BasePictureBrowserActivity) activity;
                picturePreviewActivity.showToolbar();
            }
            suppressToolbar = false;

            // showSourceButton still checks its own conditions, so the button may stay hidden.
            if (canShowSourceButton && materialRippleButton.getVisibility() != View.VISIBLE) {
                showSourceButton();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.picture_browser_adapter_of_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    private String resolveSourceUrl(String thumbUrl, String bigUrl) {
        if (!TextUtils.isEmpty(sourceUrl)) {
            return sourceUrl;
        }
        if ((!TextUtils.isEmpty(thumbUrl) && thumbUrl.contains("/imgload?"))
                || (!TextUtils.isEmpty(bigUrl) && bigUrl.contains("/imgload?"))
                || (!TextUtils.isEmpty(thumbUrl) && thumbUrl.contains("/?ct=imgload"))
                || (!TextUtils.isEmpty(bigUrl) && bigUrl.contains("/?ct=imgload"))) {
            String url = TextUtils.isEmpty(bigUrl) ? "" : resolveImgloadUrl(bigUrl);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            return resolveImgloadUrl(thumbUrl);
        }
        return "";
    }

    private String resolveImgloadUrl(String url) {
        // Local or cached files, and URLs without an imgload marker, yield "", which
        // resolveSourceUrl reads as having no source URL.
        if (!FileUtils.isInCacheOrExternal(getActivity(), url) && (url.contains("/imgload?") || url.contains("/?ct=imgload"))) {
            // 云图需要加上 i=1 参数才能获取原图链接，并使用完整功能
            return replaceUrlParam(url, "i", "1");
        }
        return "";
    }

    /**
     * Rebuilds the query from a HashMap, so parameter order can change, and a repeated name keeps
     * its last value. Pieces without = are dropped, a value containing = keeps only the text
     * before the next =, and text after a second ? is lost. A URL ending in ? comes back
     * unchanged, because split drops the empty tail.
     */
    private String replaceUrlParam(String url, String paramName, String paramValue) {
        if (url == null || !url.contains("?")) {
            return url;
        }
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1) {
            String mainPart = urlParts[0];
            String[] params = urlParts[1].split("&");
            Map<String, String> mapRequest = new HashMap<String, String>();
            if (params.length > 0) {
                for (String s : params) {
                    if (s.contains("=")) {
                        String name = s.split("=")[0];
                        String value = s.split("=").length > 1 ? s.split("=")[1] : "";
                        mapRequest.put(name, value);
                    }
                }
            }
            mapRequest.put(paramName, paramValue);

            StringBuilder sbRtn = new StringBuilder(mainPart + "?");
            Iterator iterator = mapRequest.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = mapRequest.get(key);
                sbRtn.append(key);
                sbRtn.append("=");
                sbRtn.append(value);
                sbRtn.append("&");
            }
            // The map always holds at least paramName, so there is always a trailing & to trim.
            int lastindex = sbRtn.lastIndexOf("&");
            if (lastindex > 0) return sbRtn.substring(0, lastindex);
            else return sbRtn.toString();
        }
        return url;
    }

    @OnClick(R.id.btn_source_pic)
    public void sourceBtnClick() {
        // Works as a toggle. The close mark is shown only while a source download reports progress
        // below 100, so a click then cancels; otherwise the click starts loadUrl with loadSource
        // true.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Clicks while the button is not visible do nothing.
        if (materialRippleButton != null && materialRippleButton.getVisibility() == View.VISIBLE) {
            // 当前没有点击加载原图
            if (!materialRippleButton.isCloseVisible()) {
                // 开始加载原图
                loadUrl(sourceUrl, true);
            } else {
                // 点击取消加载原图
                if (glideTarget != null) {
                    // 取消下载
                    GlideApp.with(this).clear(glideTarget);
                    // Clearing glideTarget cancels whatever it is loading. Only a source load also
                    // resets the button and drops the headers for currentUrl, so pickDisplayUrl no
                    // longer picks sourceUrl as if it had loaded.
                    if (isSourceLoading && materialRippleButton != null) {
                        materialRippleButton.setCloseVisible(false);
                        updateSourceButtonText();
                        ImageHeaderCache.getInstance().removeHeaders(currentUrl);
                    }
                }
            }
        }
    }

    /**
     * Prefers sourceUrl if ImageHeaderCache holds headers for it, then bigUrl if it has headers or
     * the device is on Wi-Fi, and otherwise thumbUrl; downloadedByCdn forces sourceUrl in the
     * branch without headers. Example: on mobile data with no cached headers, thumbUrl is
     * returned.
     */
    private String pickDisplayUrl() {
        // 找到当前显示的图片地址
        String url = thumbUrl;
        if (!TextUtils.isEmpty(sourceUrl) && ImageHeaderCache.getInstance().hasHeaders(sourceUrl)) {
            url = sourceUrl;
        } else {
            if (!TextUtils.isEmpty(bigUrl)) {
                if (ImageHeaderCache.getInstance().hasHeaders(bigUrl)) {
                    url = bigUrl;
                } else {
                    if (NetworkUtils.isWifi(getActivity())) {
                        url = bigUrl;
                    }
                }

            }
            if (downloadedByCdn && !TextUtils.isEmpty(sourceUrl))// 如果已被下载，需要加载原图
                url = sourceUrl;

        }
        return url;
    }

    /**
     * 显示查看原图按钮
     */
    private void showSourceButton() {
        if (showSourceButton && !downloadedByCdn && !TextUtils.isEmpty(sourceUrl)) {
            if (materialRippleButton != null) {
                materialRippleButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a play icon instead of an image and makes a tap on it call openVideo; videos get no
     * download and no network check here.
     */
    private void setupVideoView() {
        // 视频下不需要显示原图按钮
        if (materialRippleButton != null) {
            materialRippleButton.setVisibility(View.GONE);
        }
        if (loadingCircleView != null) {
            loadingCircleView.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 视频不允许放大
            imageView.setZoomAble(false);
            imageView.setImageResource(R.drawable.cloud_file_play);
            imageView.setGifImageViewClickListener(v -> playVideo(v));
        }
    }

    private void playVideo(View v) {
        openVideo(videoInfo);
    }

    /**
     * 加载图片
     *
     * @param url 图片地址
     */
    private void loadImage(String url) {
        loadUrl(url, false);
    }

    private void loadUrl(String url, boolean loadSource) {
        loadImageInternal(url, loadSource);
    }

    boolean isSourceLoading;
    String currentUrl;

    /**
     * isSourceLoading and currentUrl describe only the latest request; sourceBtnClick reads them
     * to decide what a cancel resets.
     */
    private void loadImageInternal(String url, boolean loadSource) {
        isSourceLoading = loadSource;
        currentUrl = url;
        HeaderInterceptor.register(url, i -> onDownloadProgress(loadSource, i));
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            url = url.replace("file://", "");
        }

        // Glide downloads to a file, with DATA disk caching keeping the raw bytes, rather than to
        // a bitmap, so loadImageInfo can detect GIFs and do the oriented decode itself.
        GlideApp.with(this)
                .asFile()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(FileUtils.isInCacheOrExternal(getActivity(), url) ? (Object) new File(url) : (Object) CacheKeyGlideUrl.from(url))
                .into(glideTarget);
    }

    /**
     * 图片地址下载进度
     *
     * @param loadSource 是否是加载原图
     * @param progress 下载进度
     */
    private void onDownloadProgress(final boolean loadSource, final int progress) {
        // Moves to the UI thread before touching views, and drops updates once the fragment has no
        // activity.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> updateProgress(loadSource, progress));
        }
    }

    /**
     * Example: loadSource true with progress 42 shows "42%" with the close mark, which turns the
     * next button click into a cancel; 100 or more hides the mark and shows the finished label.
     */
    private void updateProgress(boolean loadSource, int progress) {
        if (!loadSource) {
            if (loadingCircleView != null) {
                loadingCircleView.setProgress(progress);
            }
        } else {
            if (materialRippleButton != null) {
                if (progress < 100) {
                    materialRippleButton.setText(progress + "%");
                    materialRippleButton.setCloseVisible(true);
                } else {
                    materialRippleButton.setCloseVisible(false);
                    materialRippleButton.setText(getString(R.string.preview_source_image_finish));
                }
            }
        }
    }

    /**
     * A failed original load keeps the button with its size label, so a later click retries. Any
     * other failure hides the button for good. Both cases show the error picture and hide the
     * circle.
     */
    void showLoadError(boolean loadSource) {
        if (loadSource && materialRippleButton != null && imageView != null) {
            materialRippleButton.setCloseVisible(false);
            updateSourceButtonText();
            try {
                imageView.setImageResource(R.drawable.ic_default_error_pic);
            } catch (Exception | OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        } else {
            hideSourceButton();
            try {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.ic_default_error_pic);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(loadingCircleView != null)
            loadingCircleView.setVisibility(View.GONE);

    }

    /**
     * 图片加载结果
     *
     * @param file 下载得到的图片文件
     * @param isSourceUrl 是否是加载原图
     * @param url 图片地址
     */
    void onImageLoaded(@NonNull File file, boolean isSourceUrl, String url) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }
        if(isFileUrl(url)){
            file =  new File(url.replace("file://",""));
        }
        // GIFs are not decoded; for other images a null bitmap counts as a failure.
        CachedBitmap cachedBitmap = loadImageInfo(file);
        if (!hasDisplayableImage(cachedBitmap)) {
            showLoadError(isSourceUrl);
            return;
        }
        // gif 用文件地址显示，保持动图
        if (imageView != null) {
            if (cachedBitmap.flag) {
                imageView.setImageURI(Uri.fromFile(file));
            } else {
                imageView.setImageURI(cachedBitmap.bitmap);
            }
        }
        // Shows the button first; the checks below may hide it again, and once hidden it cannot
        // return because canShowSourceButton stays false.
        showSourceButton();
        if (imageView != null) {
            // 重置缩放与移动
            imageView.a();
        }

        if (loadingCircleView != null)
            loadingCircleView.setVisibility(View.GONE);
        // 加载原图后不显示按钮
        if (isSourceUrl || isFileUrl(url)) {
            hideSourceButton();
        } else {
            // Only preview loads read the original's size from headers, for use in the button
            // label.
            originalSize = getRemoteFileSize(url);
            updateSourceButtonText();
        }
        // 缩略图链接的原图链接相同，不用再显示
        if (url.equals(sourceUrl)) {
            hideSourceButton();
        }
        // Stops progress callbacks for this URL after display.
        HeaderInterceptor.unregister(url);
    }

    private boolean hasDisplayableImage(CachedBitmap cachedBitmap) {
        if (cachedBitmap == null) {
            return false;
        }

        if (!cachedBitmap.flag) {
            return cachedBitmap.bitmap != null;
        } else {
            return true;
        }
    }

    private boolean isFileUrl(String url) {
        return url.startsWith("file://");
    }

    /**
     * Prefers the ori-file-size header over content-length and takes the first value of each.
     * Returns 0 when neither exists or no headers were recorded; a non-numeric value makes
     * Long.parseLong throw NumberFormatException.
     */
    private long getRemoteFileSize(String url) {
        Map<String, List<String>> headers = ImageHeaderCache.getInstance().getHeaders(url);
        if (headers == null) {
            return 0;
        }

        List<String> oriList = headers.get("ori-file-size");
        if (oriList != null && oriList.size() > 0) {
            return Long.parseLong(oriList.get(0));
        }

        List<String> contentLengthList = headers.get("content-length");
        if (contentLengthList != null && contentLengthList.size() > 0) {
            return Long.parseLong(contentLengthList.get(0));
        }

        return 0;
    }

    /**
     * flag marks a GIF; only non-GIFs get a decoded bitmap, so a GIF result never carries one.
     */
    private CachedBitmap loadImageInfo(File imageFile) {
        if (imageFile == null) {
            return null;
        }
        boolean isGif = AppUtils.isGifFile(imageFile);
        CachedBitmap result = new CachedBitmap();
        result.flag = isGif;
        if (!isGif) {
            result.bitmap = ImageUtils4.loadOrientedBitmap(imageFile);
        }
        return result;
    }

    /**
     * canShowSourceButton is cleared only while the button view still exists.
     */
    private void hideSourceButton() {
        if (materialRippleButton != null) {
            canShowSourceButton = false;
            materialRippleButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新查看原图按钮的文字显示
     */
    private void updateSourceButtonText() {
        // With originalSize 0 nothing is appended; any positive size is appended in parentheses in
        // FileUtils' short format.
        if (materialRippleButton != null) {
            String sourceSizeStr = "";
            if (originalSize > 0) {
                sourceSizeStr = "(" + FileUtils.formatBytesShort(originalSize) + ")";
            }
            materialRippleButton.setText(getString(R.string.image_original_label) + sourceSizeStr);
        }
    }

    private void toggleToolbar() {
        if (getActivity() != null) {
            BasePictureBrowserActivity picturePreviewActivity = (BasePictureBrowserActivity) getActivity();
            if (picturePreviewActivity != null && !picturePreviewActivity.isFinishing()) {
                picturePreviewActivity.removeHideToolBarDelay();
                picturePreviewActivity.toggleToolBar();
            }
        }
    }

    /**
     * Handles taps on the image view set in setupViewer; videos use their own click listener set
     * in setupVideoView instead.
     */
    @Override
    public void onClick(View v) {
        // 视频不切换工具条
        if (!isVideo) {
            toggleToolbar();
        }
    }

    // 单击时切换工具条的显示和隐藏
    @Override
    public void onClick() {
        if (!isVideo) {
            toggleToolbar();
        }
    }

    /**
     * This long-press path also sets suppressToolbar, so the following onMovingEnd does not show
     * the toolbar. Returning true consumes the event; returning false lets video pages pass it on.
     */
    @Override
    public boolean b(View view) {
        if (!isVideo) {
            BasePictureBrowserActivity picturePreviewActivity = (BasePictureBrowserActivity) getActivity();
            if (picturePreviewActivity != null) {
                suppressToolbar = true;
                picturePreviewActivity.showLongOptDialog(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the same dialog as b() but leaves suppressToolbar unchanged.
     */
    @Override
    public boolean onLongClick(View view) {
        if (!isVideo) {
            BasePictureBrowserActivity picturePreviewActivity = (BasePictureBrowserActivity) getActivity();
            if (picturePreviewActivity != null) {
                picturePreviewActivity.showLongOptDialog(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Tries in order: play a saved local copy, open a cached file, or play through
     * VideoDownloader. The confirmation dialog appears only off Wi-Fi when isMobileLoadAllowed()
     * returns true.
     */
    protected void openVideo(RemoteFile remoteFileInfo) {
        if (!TextUtils.isEmpty(remoteFileInfo.getSavePath()) && new File(remoteFileInfo.getSavePath()).exists()) {
            JobDetailVideoPlayerActivity.launch(context,
                    remoteFileInfo.getSavePath(),
                    new File(remoteFileInfo.getSavePath()).getName(),
                    remoteFileInfo.getPlayLong());
        } else if (remoteFileInfo.isCached()) {
            CommonUtils.openFileWithDefault(getActivity(), remoteFileInfo.getPickCode(), remoteFileInfo.getFileNameForDisplay(), remoteFileInfo.getSavePath
                    ());
        } else {

            if (NetworkUtils.isWifi(getActivity()) || !SettingUtil.getInstance2().isMobileLoadAllowed()) {
                playVideoInternal(remoteFileInfo);
                return;
            }

            // Uses the parent activity for the dialog when one exists.
            ActionDialog actiondialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            actiondialog.prepare(DialogType.video, (dialog, which) -> onVideoDialogChoice(remoteFileInfo, dialog, which), null);
            actiondialog.show();
        }
    }

    /**
     * Any choice reported to this listener starts playback, because which is not checked.
     */
    private void onVideoDialogChoice(RemoteFile remoteFileInfo, DialogInterface dialog, int which) {
        playVideoInternal(remoteFileInfo);
    }

    protected void playVideoInternal(RemoteFile remoteFileInfo) {
        new VideoDownloader(getActivity()).startDownload(remoteFileInfo);
    }


    /**
     * Receives events while registered, from onActivityCreated until onDestroy. For images it
     * copies StatusInfo's enabled flag onto the EXIF menu item.
     */
    public void onEventMainThread(StatusInfo statusInfo) {
        if (!isVideo)
            setExifMenu(statusInfo.getEnabled());
    }

    /**
     * Only portrait and landscape are forwarded; other values, such as ORIENTATION_UNDEFINED, are
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 手机自动旋转
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientation(newConfig.orientation);
        }
    }

    /**
     * Repeated values are ignored; a() on the wrapper receives the new value only while the view
     * still exists.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        if (imageView != null) {
            imageView.a(orientation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Nulls the views before super, so download and progress callbacks that arrive later find them
     * null and skip their UI work.
     */
    @Override
    public void onDestroyView() {
        releaseImageView();
        loadingCircleView = null;
        materialRippleButton = null;
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }


    private void releaseImageView() {
        if (imageView != null) {
            imageView.d();
            imageView = null;
        }
    }

    private void setExifMenu(boolean visibility) {
        if (getActivity() != null && getActivity() instanceof BasePictureBrowserActivity) {
            BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
            activity.setShowExifMenu(visibility);
        }
    }

    /**
     * Checks the last argument first, then url2, then url1, and returns "" when none passes
     * isValidUrl.
     */
    public String pickFirstValidUrl(String url1, String url2, String url3) {
        if (isValidUrl(url3)) {
            return url3;
        }
        if (isValidUrl(url2)) {
            return url2;
        }
        if (isValidUrl(url1)) {
            return url1;
        }
        return "";
    }

    /**
     * A URL is valid here when AppUtils.isSvgOrIcoUrl accepts it; such URLs are rendered by the
     * web view rather than by Glide.
     */
    public static boolean isValidUrl(String url) {
        return AppUtils.isSvgOrIcoUrl(url);
    }

    /**
     * In web mode, hides the native viewer's views and shows the spinner until onPageFinished or
     * onError.
     */
    @Override
    public void onLoadingStart() {
        circleProgress.setVisibility(View.VISIBLE);
        loadingCircleView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        hideSourceButton();
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {
        circleProgress.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void onError(String description, boolean toFinish) {
        circleProgress.setVisibility(View.GONE);
        // Only the user-visible page shows the toast; toFinish closes the whole activity.
        if (getUserVisibleHint() && !TextUtils.isEmpty(description)) {
            ToastUtils.show(getActivity(), description, 2);
        }
        if (toFinish) getActivity().finish();
    }

}
