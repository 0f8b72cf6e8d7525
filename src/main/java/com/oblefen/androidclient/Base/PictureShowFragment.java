/*
 * Shows one page of a picture browser, either an image or a video item. The arguments are read in
 * onActivityCreated. If chooseValidUrl finds a URL that ClickUtils.isSpecialUrl accepts, a
 * PicturePresenter loads it into mllContent and reports back through showLoading, onLoadSuccess
 * and onLoadError. Otherwise setupContent shows a play placeholder for video items, or loads an
 * image through ImageLoaderUtils.displayImage. For an image it picks the thumbnail, big or
 * original URL based on which files already exist and how fast the network is. An "original"
 * button loads the source URL and shows the download progress on the button itself. The fragment
 * registers with EventBusHelper during setup and unregisters in onDestroy, and the presenter
 * follows the fragment's resume, pause and view-destroy calls.
 */
package com.oblefen.androidclient.Base;

import com.main.common.component.base.BaseFragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.d.a.b.a.b_2;
import com.d.a.b.d_2;
import com.d.a.b.f.c_2;
import com.oblefen.androidclient.Base.MVP.PicturePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.common.video.ActivityTracker;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.event.PlayVideoEvent;
import com.oblefen.androidclient.settings.utils.FileSizeFormatter;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.GifImageViewWrapper;
import com.oblefen.androidclient.view.LoadingCircleView;
import com.main.common.view.MaterialRippleButton;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.util.CurrentImageHolder;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.utils.ResponseHeaderCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureShowFragment extends BaseFragment implements PicturePresenter.PictureView, GifImageViewWrapper.OnImageClickListener {
    static final SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd， E HH:mm");
    @BindView(R.id.cirle_progress)
    ProgressBar cirle_progress;
    @BindView(R.id.imageView)
    GifImageViewWrapper imageView;
    @BindView(R.id.btn_source_pic)
    MaterialRippleButton materialRippleButton;
    /**
     * Set in setupContent. It decides which toolbar menus setUserVisibleHint shows, and whether
     * taps, long presses and PlayVideoEvent are handled.
     */
    public boolean isVideo;
    /**
     * True when the presenter path was taken. In that case setUserVisibleHint hides the EXIF menu
     * even for images.
     */
    public boolean hasResolvedUrl;
    private String thumbUrl;
    private String bigUrl;
    private String sourceUrl;
    /**
     * Comes from the arguments. The default of true applies only when the key is absent, and
     * newInstance always writes the key.
     */
    private boolean showSourceButton;
    @BindView(R.id.loading_cirle_view)
    LoadingCircleView loading_cirle_view;
    @BindView(R.id.ll_content)
    LinearLayout mllContent;
    public FileItem2 videoItem;
    /**
     * Original file size read from cached response headers after a normal load. A value of 0 means
     * unknown, so the button label gets no size suffix.
     */
    private long contentLength;
    /**
     * Path returned by d_2.a().e().a for the loaded image URI. It is handed to CurrentImageHolder
     * while this page is visible, and stays null until a load completes.
     */
    private String cachedFilePath;
    /**
     * Read from the "downloadedByCDN" argument. No newInstance overload writes that key, so the
     * value is false unless the caller adds it to the bundle.
     */
    private boolean downloadedByCdn;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    PicturePresenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.picture_browser_adapter_of_item;
    }

    public static PictureShowFragment newInstance(String url, String bigURL) {
        return newInstance(url, bigURL, null);
    }

    public static PictureShowFragment newInstance(String url, String bigURL, FileItem2 videoItem) {
        // Passes an empty source URL and false, so this overload never shows the original-image
        // button.
        return newInstance(url, bigURL, "", false, videoItem);
    }

    /**
     * The bundle keys written here must match the keys read back in onActivityCreated.
     */
    public static PictureShowFragment newInstance(String url, String bigURL, String sourceURL, boolean showSourceBtn, FileItem2 videoItem) {
        PictureShowFragment fragment = new PictureShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thumbUrl", url);
        bundle.putString("bigURL", bigURL);
        bundle.putString("sourceURL", sourceURL);
        bundle.putBoolean("isShowSourceBtn", showSourceBtn);
        bundle.putSerializable("video", videoItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the page becoming visible updates the shared state. cachedFilePath may still be
        // null here, in which case onLoadingComplete publishes the path later if the page is still
        // visible.
        if (isVisibleToUser) {
            CurrentImageHolder.update(true, cachedFilePath);
            if (getActivity() instanceof BasePictureBrowserActivity) {
                BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
                activity.setShowMoreMenu(isVideo);
                // The more menu is shown only for videos. The EXIF menu is shown only for images
                // loaded through the non-presenter path.
                activity.setShowExifMenu(!isVideo && !hasResolvedUrl);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When this check fails, the activity is finished and all setup is skipped, including the
        // EventBusHelper registration.
        if (!DiaryUtils.isAvailable(getActivity())) {
            getActivity().finish();
            return;
        }
        EventBusHelper.register(this);
        thumbUrl = getArguments().getString("thumbUrl");
        bigUrl = getArguments().getString("bigURL");
        sourceUrl = getArguments().getString("sourceURL");
        showSourceButton = getArguments().getBoolean("isShowSourceBtn", true);
        videoItem = (FileItem2) getArguments().getSerializable("video");
        downloadedByCdn = getArguments().getBoolean("downloadedByCDN", false);

        // Priority is source, then big, then thumbnail, keeping the first URL that isValidUrl
        // accepts. An empty result means the normal image path is used.
        final String resolvedUrl = chooseValidUrl(thumbUrl, bigUrl, sourceUrl);
        if (!TextUtils.isEmpty(resolvedUrl)) {
            hasResolvedUrl = true;
            // setupContent is not called on this branch, so the image view, the source button and
            // the rotation handling are left to the presenter.
            presenter = new PicturePresenter.Builder().activity(getActivity()).container(mllContent).url(resolvedUrl).view(this).build();
        } else {
            hasResolvedUrl = false;
            setupContent();
        }
    }

    public void setupContent() {
        imageView.setOnClickListener(this);

        // Keeps a source URL that was passed in; otherwise derives one from imgload-style URLs,
        // which can yield "".
        sourceUrl = resolveSourceUrl(thumbUrl, bigUrl);

        // Requires both a video item and a file type of exactly "video". Any other item falls
        // through to image loading.
        isVideo = videoItem != null && "video".equals(FileTypeUtils.getFileType(videoItem.getFileName()));

        if (isVideo) {
            showVideoPreview();
        } else {
            // When offline, the spinner is hidden and a toast is shown. The method returns before
            // loading and also before the rotation check below.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                if (loading_cirle_view != null) {
                    loading_cirle_view.setVisibility(View.GONE);
                }
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // contentLength is still 0 at this point, so the label has no size until the first
            // load finishes.
            updateSourceButtonText();
            loadImage(resolveImageSource());
            // The button's close listener runs the same path as a click on the button.
            materialRippleButton.setCloseListener(view -> sourceBtnClick());
        }

        // A rotation of 90 or 270 means landscape. Portrait is already the field's default, so
        // only landscape needs to be pushed to the view.
        int rotation = ClickUtils.getScreenRotation(getActivity());
        if (rotation == 90 || rotation == 270) { // 判断系统是否是横屏
            orientation = Configuration.ORIENTATION_LANDSCAPE;// 设置横屏观看
            if (imageView != null) {
                imageView.setOrientation(orientation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private String resolveSourceUrl(String thumbURL, String bigURL) {
        String source;
        // Both URLs must be non-null when sourceUrl is empty, because contains is called on them.
        if (!TextUtils.isEmpty(sourceUrl)) {
            source = sourceUrl;
        } else if (thumbURL.contains("/imgload?") || bigURL.contains("/imgload?") || thumbURL.contains("/?ct=imgload") || bigURL.contains("/?ct=imgload")) {
            // The big URL is tried first. For example, with thumb "h/imgload?a=1" and big
            // "h/p.jpg", the big URL yields "", so the thumb becomes "h/imgload?a=1&i=1".
            source = buildOriginalUrl(bigURL);
            if (TextUtils.isEmpty(source)) {
                source = buildOriginalUrl(thumbURL);
            }
        } else {
            source = "";
        }
        return source;
    }

    private String buildOriginalUrl(String url) {
        String bigURL;
        // Local files, and URLs without an imgload marker, produce "". Only remote imgload URLs
        // get i=1 added.
        if (FileSizeFormatter.isLocalFile(getActivity(), url) || (!url.contains("/imgload?") && !url.contains("/?ct=imgload"))) {
            bigURL = "";
        } else {
            bigURL = addQueryParam(url, "i", "1");
        }
        return bigURL;
    }

    private String addQueryParam(String url, String name, String value) {
        // A URL ending in "?" splits into a single part, because split drops trailing empty
        // strings, so it is returned unchanged.
        if (url != null && url.contains("?")) {
            String[] urlAndParams = url.split("\\?");
            String baseURl;
            if (urlAndParams.length > 1) {
                baseURl = urlAndParams[0];
                String params = urlAndParams[1];
                // Example: for "a?b=1&c&i=0", the part "c" has no "=" and is dropped, and i=0 is
                // replaced by i=1. The result is "a?b=1&i=1" or "a?i=1&b=1", because HashMap does
                // not keep parameter order.
                String[] queries = params.split("&");
                Map<String, String> map = new HashMap<>();
                if (queries.length > 0) {
                    for (String query : queries) {
                        if (query.contains("=")) {
                            String[] split = query.split("=");
                            map.put(split[0], split.length > 1 ? split[1] : "");
                        }
                    }
                }
                map.put(name, value);
                StringBuilder builder = new StringBuilder(baseURl + "?");
                for (String k : map.keySet()) {
                    builder.append(k).append("=").append(map.get(k)).append("&");
                }
                // The map always holds at least the new parameter, so a trailing "&" exists and is
                // cut off.
                int index = builder.lastIndexOf("&");
                if (index > 0) {
                    return builder.substring(0, index);
                }
                return builder.toString();
            }
        }
        return url;
    }

    /**
     * 以原始图URL为key，获取原始文件大小
     */
    private long getOriginalFileSize(String originalUrl) {
        long contentLength;
        // Headers are looked up under the normalized image URI, the same key used by the loader
        // callbacks.
        Map<String, List<String>> headerFields = ResponseHeaderCache.getInstance(getActivity()).getHeaders(ImageLoaderUtils.getImageUri(originalUrl));
        if (headerFields != null && headerFields.get("Ori-File-Size") != null) {
            List<String> list = headerFields.get("Ori-File-Size");
            if (list != null && list.size() > 0) {
                contentLength = Long.parseLong(list.get(0));
            } else {
                List<String> list1 = ResponseHeaderCache.getInstance(getActivity()).getHeaders(ImageLoaderUtils.getImageUri(originalUrl)).get("Content-Length");
                if (list1 != null && list1.size() > 0) {
                    contentLength = Long.parseLong(list1.get(0));
                } else {
                    contentLength = 0;
                }
            }
        } else {
            contentLength = 0;
        }
        return contentLength;
    }

    private int getResponseSource(String originalUrl) {
        int responseCode = 0;
        Map<String, List<String>> headers = ResponseHeaderCache.getInstance(getActivity())
                .getHeaders(ImageLoaderUtils.getImageUri(originalUrl));
        // Takes the second space-separated token of the first value. For example, "NETWORK 413"
        // gives 413. A missing header or a single token leaves the result at 0.
        List<String> list = headers == null ? null : headers.get("X-Android-Response-Source");
        if (list != null && list.size() > 0) {
            String[] split = list.get(0).split(" ");
            if (split.length > 1) {
                responseCode = Integer.valueOf(split[1]);
            }
        }
        return responseCode;
    }

    /**
     * 加载原始图
     */
    @OnClick(R.id.btn_source_pic)
    public void sourceBtnClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Acts only while the button is visible. The first tap starts the source load with
        // progress on the button; a tap during loading calls d_2.a().h() instead of starting a
        // second load.
        if (materialRippleButton != null && materialRippleButton.getVisibility() == View.VISIBLE) {
            if (!materialRippleButton.isLoading()) {
                loadImageWithListener(sourceUrl, true);
            } else {
                d_2.a().h();
            }
        }
    }

    private String resolveImageSource() {
        if (FileSizeFormatter.isLocalFile(getActivity(), thumbUrl)) {
            thumbUrl = "file://" + thumbUrl;
        }
        if (FileSizeFormatter.isLocalFile(getActivity(), bigUrl)) {
            bigUrl = "file://" + bigUrl;
        }
        String imageSource = thumbUrl;
        File sourceFile = null;
        // With no source URL, sourceFile stays null and the choice falls to the big URL or the
        // thumbnail.
        if (!TextUtils.isEmpty(sourceUrl)) {
            sourceFile = d_2.a().e().a(ImageLoaderUtils.getImageUri(this.sourceUrl));
        }
        if (sourceFile != null && sourceFile.exists()) {
            imageSource = sourceUrl;
        } else {
            // 先取bigUrl
            File file = d_2.a().e().a(ImageLoaderUtils.getImageUri(this.bigUrl));
            if (file != null && file.exists()) {
                imageSource = bigUrl;
            } else if (NetworkUtils2.isFastNetwork(getActivity())) {
                imageSource = bigUrl;
            }
            // When the item was downloaded by CDN and a source URL exists, the source URL wins
            // over both the big URL and the thumbnail.
            if (downloadedByCdn && !TextUtils.isEmpty(sourceUrl)) {
                imageSource = sourceUrl;
            }
        }
        return imageSource;
    }

    private void showSourceButton() {
        // All four conditions must hold. A CDN download or an empty source URL keeps the button
        // hidden.
        if (showSourceButton && !downloadedByCdn && !TextUtils.isEmpty(sourceUrl) && null != materialRippleButton) {
            materialRippleButton.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoPreview() {
        if (materialRippleButton != null) {
            materialRippleButton.setVisibility(View.GONE);
        }
        if (loading_cirle_view != null) {
            loading_cirle_view.setVisibility(View.GONE);
        }
        if (null != imageView) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cloud_file_play);
            // The play icon is centered, zoom is off, and the image tap listener is replaced so a
            // tap plays the video instead of toggling the toolbar.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setZoomAble(false);
            imageView.setImageBitmap(bitmap);
            imageView.setGifImageViewClickListener(view -> playMedia(videoItem));
        }
    }

    private void loadImage(String url) {
        loadImageWithListener(url, false);
    }

    /**
     * sourceFile is true only for the original-image load. That flag routes progress to the button
     * instead of the loading circle, and changes how completion and failure treat the button.
     */
    private void loadImageWithListener(final String url, final boolean sourceFile) {
        ImageLoaderUtils.displayImage(imageView, url, new c_2() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                if (!sourceFile) {
                    if (loading_cirle_view != null) {
                        loading_cirle_view.setVisibility(View.VISIBLE);
                        loading_cirle_view.setProgress(0);
                    }
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                // Callbacks can arrive after the host is gone, so view work is skipped then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The button is shown after every completed load. For source loads it is hidden
                // again just below.
                showSourceButton();

                if (imageView != null) {
                    imageView.reset();
                }
                if (loading_cirle_view != null) {
                    loading_cirle_view.setVisibility(View.GONE);
                }
                if (sourceFile) {
                    if (materialRippleButton != null) {
                        materialRippleButton.setVisibility(View.GONE);
                    }
                } else {
                    // Only normal loads refresh the size, so the button can show how big the
                    // original is.
                    contentLength = getOriginalFileSize(imageUri);
                    updateSourceButtonText();
                }
                // When resolveImageSource already chose the source URL, the original is on screen
                // and the button is hidden.
                if (imageUri.equals(ImageLoaderUtils.getImageUri(PictureShowFragment.this.sourceUrl))
                        && materialRippleButton != null) {
                    materialRippleButton.setVisibility(View.GONE);
                }

                // Only the visible page records its cached path, so CurrentImageHolder always
                // describes the page the user is looking at.
                if (getUserVisibleHint()) {
                    File cacheDir = d_2.a().e().a(imageUri);
                    if (cacheDir != null) {
                        cachedFilePath = cacheDir.getAbsolutePath();
                    }
                    CurrentImageHolder.update(true, cachedFilePath);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled source load restores the button's idle state and size label.
                if (sourceFile && materialRippleButton != null) {
                    materialRippleButton.setLoading(false);
                    updateSourceButtonText();
                }
            }

            @Override
            public void onLoadingFailed(final String imageUri, final View view, b_2 failReason) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Toasts appear only on the visible, attached page. A 413 response keeps the
                    // page open; any other failure shows the error image and finishes the
                    // activity.
                    if (getUserVisibleHint() && isAdded()) {
                        int responseCode = getResponseSource(imageUri);
                        if (responseCode == 413) {
                            ToastUtils.show(getActivity(), getString(R.string.preview_source_image_fail_exceed),
                                    2);
                        } else {
                            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_error_pic));
                            ToastUtils.show(getActivity(),
                                    getString(R.string.preview_source_image_fail), 2);
                            getActivity().finish();
                        }
                    }
                }
                // A failed source load keeps the button visible, in its idle state, so it can be
                // tapped again. A failed normal load hides the button.
                if (sourceFile && materialRippleButton != null) {
                    materialRippleButton.setLoading(false);
                    updateSourceButtonText();
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_error_pic));
                } else {
                    if (materialRippleButton != null) {
                        materialRippleButton.setVisibility(View.GONE);
                    }
                    if (imageView != null) {
                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_error_pic));
                    }
                }
                if (loading_cirle_view != null) {
                    loading_cirle_view.setVisibility(View.GONE);
                }
            }
        }, (imageUri, view, current, total) -> {
            // Progress is applied inside runOnUiThread because it touches views, and it is skipped
            // once the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                // Example: current 512 and total 2048 give 25. A total of 0 gives Infinity, which
                // is capped at 100, or NaN when current is also 0, which rounds to 0.
                final int percent = Math.round(current * 100.0f / total);
                final int finalPercent = Math.min(percent, 100);
                if (!sourceFile) {
                    if (loading_cirle_view != null) {
                        loading_cirle_view.setProgress(finalPercent);
                    }
                } else {
                    if (materialRippleButton != null) {
                        // The button shows the percentage until current reaches total, then
                        // switches to the finished text.
                        if (current < total) {
                            materialRippleButton.setText(finalPercent + "%");
                            materialRippleButton.setLoading(true);
                        } else {
                            materialRippleButton.setLoading(false);
                            materialRippleButton.setText(getString(R.string.preview_source_image_finish));
                        }
                    }
                }
            });
        });
    }

    private void updateSourceButtonText() {
        if (materialRippleButton != null) {
            String contentLengthStr = "";
            // Example: 0 gives just the label; a positive size appends the formatted size in
            // parentheses.
            if (contentLength > 0) {
                contentLengthStr = "(" + FileSizeFormatter.formatSize(contentLength) + ")";
            }
            materialRippleButton.setText(getString(R.string.image_original_label) + contentLengthStr);
        }
    }

    private void toggleToolBar() {
        if (getActivity() == null) {
            return;
        }
        // The cast assumes the host is a BasePictureBrowserActivity; any other host throws
        // ClassCastException.
        BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The pending auto-hide is cancelled first, so the toggle is not undone by a delayed
            // hide.
            activity.removeHideToolBarDelay();
            activity.toggleToolBar();
        }
    }

    @Override
    public void onClick(View view) {
        if (!isVideo) {
            toggleToolBar();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true to consume the long press only for images. For video pages the event is
        // left unhandled.
        if (!isVideo) {
            BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
            if (activity != null) {
                activity.showLongOptDialog(view);
            }
            return true;
        }
        return false;
    }

    protected void playMedia(FileItem2 item) {
        // Local files open directly. Remote files on a non-WiFi network, with the tip setting
        // enabled, open only after the dialog is confirmed.
        if (item.isLocalFile()) {
            NetworkUtils3.openLocalFile(getActivity(), item.getFilePath(), item.getFileName(), item.getMimeType());
        } else if (!NetworkUtils.isWifi(getActivity().getApplicationContext()) && AppSettings.getInstance().isMobileNetworkTipEnabled()) {
            // The dialog is attached to the parent activity when this activity is embedded in one.
            ActionSheetDialog mPlayNetTipDialog = new ActionSheetDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            mPlayNetTipDialog.setup(ActionSheetDialog.DialogType.video,
                    (dialog, whichButton) -> openVideoPlayer(item), null);
            mPlayNetTipDialog.showDialog();
        } else {
            openVideoPlayer(item);
        }
    }

    protected void openVideoPlayer(FileItem2 videoItem) {
        new ActivityTracker(getActivity()).playVideo(videoItem);
    }

    public void onEventMainThread(PlayVideoEvent event) {
        // Only image pages react to this event, playing the file carried by the event.
        if (!isVideo) {
            playMedia(event.getFile());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mCurrentOrientation = newConfig.orientation;
        // Other orientation values, such as undefined, are ignored.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT || mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientation(mCurrentOrientation);
        }
    }

    /**
     * 设置横竖屏
     *
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Does nothing when the orientation is unchanged, avoiding a redundant view update.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            if (imageView != null) {
                imageView.setOrientation(orientation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // The views are released and nulled before the presenter is destroyed. The loader
        // callbacks check these fields for null, so late callbacks do nothing.
        releaseImageView();
        loading_cirle_view = null;
        materialRippleButton = null;
        if (null != presenter) {
            presenter.destroy();
        }
        super.onDestroyView();
    }

    public void releaseImageView() {
        if (imageView != null) {
            imageView.recycle();
        }
        imageView = null;
    }

    private void updateExifMenu(boolean exif) {
        if (getActivity() != null && getActivity() instanceof BasePictureBrowserActivity) {
            ((BasePictureBrowserActivity) getActivity()).setShowExifMenu(exif);
        }
    }

    public String chooseValidUrl(String thumbUrl, String bigUrl, String sourceUrl) {
        String resolvedUrl;
        if (isValidUrl(sourceUrl)) {
            resolvedUrl = sourceUrl;
        } else if (isValidUrl(bigUrl)) {
            resolvedUrl = bigUrl;
        } else if (isValidUrl(thumbUrl)) {
            resolvedUrl = thumbUrl;
        } else {
            // An empty result makes onActivityCreated take the setupContent path.
            resolvedUrl = "";
        }
        return resolvedUrl;
    }

    public static boolean isValidUrl(String url) {
        return ClickUtils.isSpecialUrl(url);
    }

    @Override
    public void showLoading() {
        // Used only on the presenter path. It hides the normal image views so the presenter's
        // container shows alone.
        cirle_progress.setVisibility(View.VISIBLE);
        loading_cirle_view.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        materialRippleButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadSuccess() {
        cirle_progress.setVisibility(View.GONE);
        showContent();
    }

    @Override
    public void onImageTap() {
        if (!isVideo) {
            toggleToolBar();
        }
    }

    @Override
    public boolean onImageLongPress(View imageView) {
        if (!isVideo) {
            BasePictureBrowserActivity activity = (BasePictureBrowserActivity) getActivity();
            if (activity != null) {
                activity.showLongOptDialog(imageView);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadError(String msg, boolean isFinish) {
        cirle_progress.setVisibility(View.GONE);
        // The message appears only on the visible page and only when it is non-empty. isFinish
        // closes the whole browser even when the toast was skipped.
        if (getUserVisibleHint() && !TextUtils.isEmpty(msg)) {
            ToastUtils.showWithIcon(getActivity(), R.mipmap.ic_of_toast_wrong, msg);
        }
        if (isFinish) {
            getActivity().finish();
        }
    }
}
