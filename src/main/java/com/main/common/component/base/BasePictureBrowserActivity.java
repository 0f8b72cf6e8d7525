/*
 * Pages through pictures in a ViewPager with a black toolbar that can be shown or hidden, and
 * offers save, share, delete and QR-code actions through a long-press dialog and a popup "more"
 * menu. Subclasses supply the page count, image URLs, saving and sharing. The base class loads the
 * current image file through FileUtils on an IO thread, decodes it for a QR code, and feeds the
 * result either into the dialog items or into the popup's QR item visibility. currentImageUrl and
 * imageSaved are written by these async callbacks on the main thread and read by the menu
 * handlers. Event-bus messages reveal the popup's QR item or rebuild the options menu, and
 * onDestroy unregisters and cancels pending saves.
 */
package com.main.common.component.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageLoadResult;
import com.main.common.utils.QrCodeUtils;
import com.main.common.utils.QrCodeUtils2;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils;
import com.main.common.view.popup.ActionMenu;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.certificate.activity.CertPictureBrowserActivity;
import com.main.disk.smartalbum.activity.PhotoListPreviewActivity;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomePersonalActivity;
import com.main.world.legend.event.PictureMenuEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.FlagEvent;
import com.melverel.config.glide.ImageHeaderCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 图片浏览器，主要功能，左右滑动，点击隐藏标题，并提供保存，分享，删除三种操作
 */
public abstract class BasePictureBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until setContentView and bind have
     * both run.
     */
    @BindView(R.id.picture_view_pager)
    public ViewPager pictureViewPager;


    /**
     * Assigned only when onCreateOptionsMenu inflates the menu; it stays null when that method
     * returns early.
     */
    public MenuItem moreMenu;
    public MenuItem exifMenu;
    /**
     * When true, prepareDialogItems appends the delete entry to the long-press dialog.
     */
    protected boolean deleteEnabled = false;
    protected boolean moreEnabled = true;
    /**
     * Gates the EXIF menu item: setShowExifMenu shows it only while this is true, and showExifMenu
     * changes it for the next onCreateOptionsMenu.
     */
    protected boolean exifEnabled = false;

    /**
     * Popup on the more action; its item indexes follow the addItem order: 0 share, 1 save, 2
     * delete, 3 scan QR code.
     */
    private ActionMenu moreMenuPopup;
    /**
     * Visibility given to popup item 2 (delete) when the popup is built and when
     * setShowMoreMenu(false) restores the defaults.
     */
    protected boolean defaultMoreVisible = false;
    protected boolean moreMenuVisible = false;
    protected boolean moreMenuOverridden = false;
    protected boolean shareEnabled = true;
    /**
     * Holds the save subscriptions so releaseResources can cancel any still running when the
     * activity is destroyed.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Message code 1 on this handler is the pending toolbar auto-hide; removeHideToolBarDelay
     * removes it by that code.
     */
    private Handler hideHandler = new PictureBrowserHandler(this);
    /**
     * Holds the text decoded from the current image's QR code, not the image URL; it is null after
     * a dialog built without a QR result, and the scan actions read it.
     */
    protected String currentImageUrl = null;
    /**
     * True once the decode started from the more popup succeeded; it is reset on failed decodes
     * and on every page change.
     */
    protected boolean imageSaved;
    AlertDialog optionsDialog;
    /**
     * Set by the slide-out listener so hideToolbar does not start a second slide while one is
     * running.
     */
    boolean toolbarAnimating = false;
    private boolean toolbarHidden = false;
    /**
     * Mirrors PictureMenuEvent.enabled; while true, onCreateOptionsMenu inflates nothing.
     */
    public boolean show = false;


    /**
     * Last orientation reported to onConfigurationChanged, starting as portrait.
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the value during its own setup.
        requestPortrait = false;
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        EventBusUtils.registerStickyIfAbsent(this);
        //界面出现5秒后自动隐藏toolbar
        hideHandler.sendEmptyMessageDelayed(1, 5000);

        pictureViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置标题栏返回图标颜色为白色
     */
    @Override
    protected void setHomeIndicator() {
        // Each toolbar view is null-checked because the layout may not provide it.
        if (toolbarSubTitle != null) {
            toolbarSubTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.black));
        }
        if (toolbarTitle != null) {
            toolbarTitle.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several pages, or the certificate browser even with a single page, keep the bar shown; a
        // single picture hides it. Both branches cancel the auto-hide queued in onCreate.
        if (getPageCount() > 1 || this instanceof CertPictureBrowserActivity) {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
                if(this instanceof PhotoListPreviewActivity){
                    // Reports the bar as visible (hidden = false) so the preview subclass can
                    // update its own views.
                    onToolbarVisibilityChanged(false);
                }
            }
        } else {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * The message content is ignored; any delivered message just hides the bar if it is showing.
     */
    void handleHideMessage(Message msg) {
        hideToolBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.BLACK);
    }

    public void removeHideToolBarDelay() {
        hideHandler.removeMessages(1);
    }

    public void toggleToolBar() {
        removeHideToolBarDelay();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With no pages left, a tap closes the browser instead of toggling the bar.
            if(getPageCount() < 1){
                onBackPressed();
            }else if (actionBar.isShowing()) {
                actionBar.hide();
                // The hook receives true when the bar has just been hidden and false when it has
                // just been shown.
                onToolbarVisibilityChanged (true);
            } else {
                actionBar.show();
                onToolbarVisibilityChanged (false);
            }
        }
    }

    public void hideToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }
    }

    public void showToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void showLongOptDialog(final View view) {
        // The view argument is not used. The dialog first appears without a QR entry once the file
        // loads, and a successful decode then rebuilds it with the decoded text.
        String pathUrl;
        if (this instanceof PhotoListPreviewActivity) {
            pathUrl = ((PhotoListPreviewActivity) this).getPathUrl();
        } else {
            pathUrl = getImageUrl();
        }
        FileUtils.loadImageFile(this, pathUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    prepareAndShowOptions(null);
                    loadImageFile(file.getPath(), false);
                }, Throwable::printStackTrace);
        // SVG and ICO images get the plain dialog straight away, independent of the asynchronous
        // file load.
        if (AppUtils.isSvgOrIcoUrl(getImageUrl()) || AppUtils.isSvgOrIcoUrl(getOriginalUrl())) {
            prepareAndShowOptions(null);
        }

    }

    /**
     * 显示更多操作菜单
     */
    public boolean showMenuMore() {
        // Decodes with shareFile true, so success only sets imageSaved and posts FlagEvent(true),
        // which reveals popup item 3. It returns true at once, before the load finishes.
        FileUtils.loadImageFile(this, getImageUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> loadImageFile(file.getPath(), true), Throwable::printStackTrace);
        return true;
    }

    protected void loadImageFile(String imagePath, boolean shareFile) {
        // An empty path returns without touching imageSaved or currentImageUrl.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Observable.create((Observable.OnSubscribe<ImageLoadResult>) subscriber -> {
            QrCodeUtils utils = new QrCodeUtils();
            // Emits a single decode result on the IO thread; a null or unsuccessful result clears
            // imageSaved on the main thread.
            subscriber.onNext(utils.decode(imagePath));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageLoadResult -> {
                    if (imageLoadResult == null || !imageLoadResult.success) {
                        imageSaved = false;
                        return;
                    }
                    currentImageUrl = imageLoadResult.text;
                    if (shareFile) {
                        imageSaved = true;
                        EventBusUtils.post(new FlagEvent(true));
                    } else {
                        // Long-press path: rebuilding the dialog with the decoded text adds the
                        // recognize-QR entry.
                        prepareAndShowOptions(currentImageUrl);
                    }
                }, Throwable::printStackTrace);
    }

    public void hideToolbar() {
        if (toolbar == null) {
            return;
        }

        // Starts only when no slide is running and the bar rests at y 0; a 56 px bar slides to y
        // -56 over 300 ms.
        if (!toolbarAnimating && toolbar.getY() == 0) {
            toolbarHidden = true;
            onToolbarHiding();
            toolbar.animate().y(-toolbar.getHeight()).setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            toolbarAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            toolbarAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            toolbarAnimating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }
    }

    public void showToolbar() {
        // A bar already resting at minus its height counts as hidden, even if hideToolbar did not
        // set the flag.
        if (toolbar != null && toolbar.getY() == -toolbar.getHeight()) {
            toolbarHidden = true;
        }
        if (toolbar != null && toolbarHidden) {
            // A fully hidden bar slides back in 300 ms; a bar caught mid-slide has its animation
            // cancelled and returns in 200 ms.
            if (toolbar.getY() == -toolbar.getHeight()) {
                toolbar.animate().y(0).setDuration(300);
            } else if (toolbar.getY() < 0) {
                toolbar.animate().cancel();
                toolbar.animate().y(0).setDuration(200);
            }
            resetToolbarFocus();
            toolbarHidden = false;
        }
    }

    protected abstract int getPageCount();

    protected abstract void savePicture();

    /**
     * 准备Toolbar中分享,删除等 Items
     */
    private void prepareAndShowOptions(String uri) {
        // A null uri clears currentImageUrl, and the QR entry is then left out of the dialog.
        currentImageUrl = uri;
        String[] items = prepareDialogItems(currentImageUrl);
        showOptionsDialog(items, !TextUtils.isEmpty(uri));
    }

    /**
     * The order is share (only when shareEnabled and the installed-app check passes), then save
     * (always), then recognize QR (non-empty uri), then delete (deleteEnabled). For example, with
     * the app missing, uri "abc" and delete off, the result is save, then recognize.
     */
    public String[] prepareDialogItems(String uri) {
        List<String> items = new ArrayList<>();
        if (shareEnabled) {
            if (AppUtils.isCloudOfficeInstalled(this)) {
                items.add(getString(R.string.action_share_115Plus_member));
            }
        }
        items.add(getString(R.string.dynamic_save_picture_to_phone));

        if (!TextUtils.isEmpty(uri)) {
            items.add(getString(R.string.recognize_qrcode));
        }
        if (deleteEnabled) {
            items.add(getString(R.string.delete));
        }
        String[] stringItems = new String[items.size()];
        items.toArray(stringItems);
        return stringItems;
    }

    protected void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * 显示长按对话框
     */
    private void showOptionsDialog(final String[] items, boolean hasQrCode) {
        // Showing a dialog on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        // Only one options dialog is kept, so one still showing is dismissed before it is
        // replaced.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        optionsDialog = new AlertDialog.Builder(this, R.style.PhotoDialogTheme).setItems(items, (dialog, which) -> {
            // Entries are matched by label text, so each label must equal the string added in
            // prepareDialogItems.
            String selected = items[which];
            if (getString(R.string.dynamic_save_picture_to_phone).equals(selected)) {
                savePicture();
            } else if (getString(R.string.recognize_qrcode).equals(selected)) {
                // For a decoded link containing userhome?uid=, the text after uid= becomes the
                // user id; for example, ...userhome?uid=42 gives "uid=42" and then "42".
                if (currentImageUrl.contains("userhome?uid=")) {
                    String id = currentImageUrl.substring(currentImageUrl.indexOf("uid=")).replace("uid=", "");
                    new AccountUserIntentBuilder(BasePictureBrowserActivity.this).setAccountUserId(id).setTargetClass(HomePersonalActivity.class).launch();
                } else {
                    QrCodeUtils2.openLink(BasePictureBrowserActivity.this, currentImageUrl);
                }
            } else if (getString(R.string.action_share_115Plus_member).equals(selected)) {
                shareImage();
            } else if (getString(R.string.delete).equals(selected)) {
                deleteImage();
            } else if (getString(R.string.home_image_share_image).equals(selected)) {
                shareExternally();
            }
        }).create();
        //确保显示
        optionsDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        releaseResources();
    }

    protected void releaseResources(){
        //取消加载工作队列
        if (subscriptions != null) {
            // Cancels saves still in flight before the set is emptied.
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
        //清空viewpager
        if(pictureViewPager != null){
            pictureViewPager.removeAllViews();
            pictureViewPager.removeAllViewsInLayout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is built when the current image resolves to a local cache or external file, or
        // while show is set; returning true still lets the empty menu be displayed.
        if (FileUtils.isInCacheOrExternal(this, getImageUrl())) {
            return true;
        }
        if (show) {
            return true;
        }

        // && binds tighter than ||, so this returns false when finishing, or when menus are
        // allowed and there is at most one page; with the default isOptionsMenuAllowed, a single
        // picture gets no menu.
        if (isFinishing() || isOptionsMenuAllowed() && getPageCount() <= 1) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_picture_options, menu);
        if (menu != null) {
            menu.findItem(R.id.action_share_2_115Plus_member).setVisible(AppUtils.isCloudOfficeInstalled(this));
            moreMenu = menu.findItem(R.id.action_more);
            moreMenu.setVisible(moreEnabled);
            // The popup opens through showMoreMenuPopup, which starts the QR decode; the indexes
            // used by setItemVisible come from the order of these addItem calls.
            moreMenuPopup = new PopupMenuBuilder(this)
                    .setOnShowListener(this::showMoreMenuPopup)
                    .attach(moreMenu, moreMenu.getIcon())
                    .addItem(getString(R.string.action_share_115Plus_member), R.mipmap.menu_chat, this::shareImage)
                    .addItem(getString(R.string.dynamic_save_picture_to_phone), R.mipmap.menu_save, this::savePicture)
                    .addItem(getString(R.string.delete), R.mipmap.menu_delete_new, this::deleteImage)
                    .addItem(getString(R.string.recognize_qrcode), R.mipmap.menu_scan_new, this::scanQrCode)
                    .build();
            // Delete starts at its default visibility.
            moreMenuPopup.setItemVisible(2, defaultMoreVisible);

            moreMenu.setIcon(TintUtils.tintResMutable(this, R.mipmap.ic_menu_action_more_white, R.color.white));
            exifMenu = menu.findItem(R.id.action_exif);
            exifMenu.setIcon(TintUtils.tintResMutable(this, R.mipmap.cloud_album_backup_information, R.color.white));
            exifMenu.setVisible(exifEnabled);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showMoreMenuPopup() {
        showMenuMore();
        // The QR item stays hidden until the decode started by showMenuMore posts FlagEvent.
        moreMenuPopup.setItemVisible(3, false);
    }

    private void scanQrCode() {
        QrCodeUtils.processResult(this, currentImageUrl);
    }

    protected boolean isOptionsMenuAllowed() {
        return true;
    }

    public void onEventMainThread(FlagEvent event) {
        // Only an enabled FlagEvent reveals the item, and only once the popup exists.
        if (event != null && event.isEnabled() && moreMenuPopup != null) {
            moreMenuPopup.setItemVisible(3, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch still falls through to super, so unhandled ids such as home reach the base
        // class.
        if (item.getItemId() == R.id.op_action_save) {
            savePicture();
        } else if (item.getItemId() == R.id.action_share_2_115Plus_member) {
            shareImage();
        } else if (item.getItemId() == R.id.op_action_scan) {
            QrCodeUtils.processResult(this, currentImageUrl);
        } else if (item.getItemId() == R.id.action_exif) {
            onClickExif();
        } else if (item.getItemId() == R.id.op_action_delete) {
            deleteImage();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View view) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A new page invalidates the QR decode state that belonged to the previous page.
        updateTitle(position);
        imageSaved = false;
    }

    protected void updateTitle(int position) {
        // The position is zero-based: position 2 of 5 pages shows 3/5.
        setTitle((position + 1) + "/" + getPageCount());
    }

    public void setShowExifMenu(boolean show) {
        if (exifMenu != null) {
            // Visible only when enabled and requested; before the menu exists this has no effect.
            exifMenu.setVisible(exifEnabled && show);
        }
    }

    public void setShowMoreMenu(boolean show) {
        // The flags are recorded even when the popup is not built yet, but the popup items are
        // updated only if it exists.
        moreMenuOverridden = show;
        moreMenuVisible = show;
        if (moreMenuPopup == null) {
            return;
        }
        // true leaves only delete (index 2) in the popup; false brings back share and save and
        // sets delete to its default.
        if (moreMenuVisible) {
            moreMenuPopup.setItemVisible(0, false);
            moreMenuPopup.setItemVisible(1, false);
            moreMenuPopup.setItemVisible(2, true);
        } else {
            moreMenuPopup.setItemVisible(0, true);
            moreMenuPopup.setItemVisible(1, true);
            moreMenuPopup.setItemVisible(2, defaultMoreVisible);
        }
    }

    public void prepareMenu(String img_url) {
    }

    public void showExifMenu(boolean enabled) {
        exifEnabled = enabled;
    }

    public void onClickExif() {
    }

    abstract protected String getOriginalUrl();

    public String getThumbPrefixUrl(String img_url) {
        if (TextUtils.isEmpty(img_url)) {
            return "";
        }

        if (FileUtils.isInCacheOrExternal(this, img_url)) {
            img_url = "file://" + img_url;
        }
        return UrlUtils.resolveUrl(img_url);
    }

    public boolean isExists(String img_uri) {
        if (TextUtils.isEmpty(img_uri)) {
            return false;
        }
        // This checks whether the header cache has an entry for the URI, not whether a file
        // exists.
        return ImageHeaderCache.getInstance().hasHeaders(img_uri);
    }

    public String convertSourceUrl(String sourceUrl, String originUrl, String defaultUrl) {
        // A non-empty defaultUrl wins. Otherwise, when neither URL is an /imgload? URL the result
        // is empty; else the origin URL's full-size form is preferred and the source URL's is the
        // fallback.
        if (!TextUtils.isEmpty(defaultUrl)) {
            return defaultUrl;
        }
        if(!sourceUrl.contains("/imgload?") && !originUrl.contains("/imgload?")){
            return "";
        }

        String fullSizeUrl = toFullSizeUrl(originUrl);
        if (!TextUtils.isEmpty(fullSizeUrl)) {
            return fullSizeUrl;
        }
        return toFullSizeUrl(sourceUrl);
    }

    /**
     * 将小尺寸图片地址转换成全尺寸地址
     */
    private String toFullSizeUrl(String img_url) {
        String getUrlOrigin = "";
        // For a remote /imgload? URL, the last &-parameter is replaced by i=1; for example,
        // .../imgload?id=7&s=200 becomes .../imgload?id=7&i=1. Local files, other URLs, or no &
        // after index 0 give an empty string.
        if (!FileUtils.isInCacheOrExternal(this, img_url) && img_url.contains("/imgload?")) {
            int index = img_url.lastIndexOf("&");
            if (index > 0) {
                getUrlOrigin = img_url.substring(0, index) + "&i=1";
            }
        }
        return getUrlOrigin;
    }

    protected int[] getImageSize(String img_url) {
        // The thumb-geo header is tried before original-size.
        int[] size = parseSizeFromCache(img_url, "thumb-geo");
        if (size != null) {
            return size;
        }
        return parseSizeFromCache(img_url, "original-size");
    }

    private int[] parseSizeFromCache(String img_url, String columnName) {
        List<Integer> sizes = UrlUtils.extractIds(img_url);
        // Exactly two numbers extracted from the URL are taken as width and height, without
        // consulting the header cache.
        if (sizes.size() == 2) {
            return new int[]{sizes.get(0), sizes.get(1)};
        }
        Map<String, List<String>> headers = ImageHeaderCache.getInstance().getHeaders(img_url);
        List<String> temp = headers.get(columnName);
        if (temp != null && temp.size() > 0) {
            String item = temp.get(0);
            // A header value like 640*480 is split on a literal * (escaped for the regex) into
            // width 640 and height 480.
            if (!TextUtils.isEmpty(item) && item.contains("*")) {
                String[] dictionary = item.split("\\*");
                return new int[]{Integer.valueOf(dictionary[0]), Integer.valueOf(dictionary[1])};
            }
        }
        // Zero size when neither the URL nor the header supplies one.
        return new int[]{0, 0};
    }

    public String getPrefixUrl(String uri) {

        if (TextUtils.isEmpty(uri)) {
            return "";
        }

        if (FileUtils.isInCacheOrExternal(this, uri)) {
            uri = "file://" + uri;
        }
        if (URLUtil.isValidUrl(uri)) {
            return uri;
        }

        // No image server base URL is configured, so a relative path is used as it is.
        return uri;
    }


    public Observable<ImageSizeInfo> isGifInImageLoaderCache(String uri) {
        // Emits size, GIF flag and path for the loaded file; either the file content or the URL
        // can mark it as a GIF. No scheduler is set here, so the caller chooses the threads.
        return FileUtils.loadImageFile(this, uri).map(file -> {
            boolean isGif = AppUtils.isGifFile(file) || AppUtils.isGifUrl(uri);
            int[] imageSize = decodeImageSize(file);
            ImageSizeInfo info = new ImageSizeInfo(imageSize[0], imageSize[1], isGif);
            info.filePath = file != null ? file.getAbsolutePath() : null;
            return info;
        });

    }

    private int[] decodeImageSize(File file) {
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is read, so no bitmap is allocated and outWidth and outHeight
            // carry the size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return new int[]{options.outWidth, options.outHeight};
        }
        return new int[]{0, 0};
    }

    protected void saveImage(Activity activity, String uri) {
        // For SVG or ICO images the passed uri is replaced; when both URLs match, the original URL
        // wins because it is checked second.
        if (AppUtils.isSvgOrIcoUrl(getImageUrl())) {
            uri = getImageUrl();
        }
        if (AppUtils.isSvgOrIcoUrl(getOriginalUrl())) {
            uri = getOriginalUrl();
        }
        DiaryUtils.reserved("", " imageUrl " + uri);
        Subscription subscription = FileUtils.loadImageFile(this, getPrefixUrl(uri)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
            if (file != null && file.exists()) {
                // The SVG or ICO flag is passed on so the gallery save can handle those formats; a
                // load error shows the save-failed toast instead.
                FileUtils.saveImageToGallery(activity, file, null, AppUtils.isSvgOrIcoUrl(getOriginalUrl()) || AppUtils.isSvgOrIcoUrl(getImageUrl()), 0);
            }
        }, error -> {
            ToastUtils.showResource(activity, R.string.save_fail, 2);
        });
        // Added so releaseResources can cancel the save if the activity is destroyed first.
        subscriptions.add(subscription);
    }

    /**
     * 删除图片
     */
    protected void deleteImage() {

    }

    protected abstract String getImageUrl();

    protected abstract void shareImage();

    public void onEventMainThread(PictureMenuEvent event) {
        // Only a change of the flag rebuilds the options menu, so repeated identical events do
        // nothing.
        if (this.show != event.enabled) {
            this.show = event.enabled;
            this.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored orientation is updated before the popup and dialog are dismissed, so
        // onConfigurationApplied sees the new value.
        orientation = newConfig.orientation;
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        onConfigurationApplied(newConfig);
    }

    protected void onConfigurationApplied(Configuration newConfig) {
    }

    protected void resetToolbarFocus() {
    }

    protected void onToolbarHiding() {
    }

    protected void onToolbarVisibilityChanged(boolean hidden) {


    }

    @Override
    public int getLayoutResource() {
        return R.layout.picture_browser_activity_of_layout;
    }

    protected void shareExternally() {

    }
}
