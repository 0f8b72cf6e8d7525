/*
 * Base for full-screen picture browsers: a ViewPager holds the pictures, and subclasses supply the
 * page count, the URLs and the save and share actions. This class handles the black toolbar, the
 * page title, the options menu and a long-press options dialog. A delayed handler message hides
 * the action bar five seconds after creation unless a resume or a toggle cancels it first. A long
 * press shows the dialog, then decodes any QR code in the image's file off the main thread and, on
 * success, refreshes the dialog with a recognise entry. Helpers rebuild image URLs, read sizes
 * from HTTP headers or file bounds, and save images to the phone.
 */
package com.oblefen.androidclient.Base;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.RefreshMenuEvent;
import com.oblefen.androidclient.adapter.BaseListAdapter;
import com.oblefen.androidclient.settings.helper.FileSizeFormatter;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.oblefen.androidclient.utils.QRCodeEncoder;
import com.oblefen.androidclient.utils.QrCodeScanner;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.popup.ListPopupMenu;
import com.oblefen.androidclient.yywHome.activity.HomePersonWebActivity;
import com.oblefen.androidclient.yywHome.event.PictureShowEvent;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.utils.HttpHeaderFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 图片查看基类
 */
public abstract class BasePictureBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Filled by the generated ButterKnife binding in onCreate; binding fails if the layout has no
     * view with this id.
     */
    @BindView(R.id.picture_view_pager)
    protected ViewPager pictureViewPager;

    /**
     * Gates the share entry in the long-press dialog; ClickUtils.canShareToMember must also pass.
     */
    protected boolean showShare = true;
    /**
     * Adds a delete entry to the long-press dialog; subclasses turn it on through setShowDelete.
     */
    protected boolean showDelete = false;
    protected boolean moreMenuVisible = true;
    /**
     * The exif toolbar item is visible only while this is true; setShowExifMenu can hide it
     * further but cannot show it while this is false.
     */
    protected boolean showExif = false;
    /**
     * Controls popup entry index 2, the delete action, when the popup is built and whenever
     * setShowMoreMenu leaves moreOnly off.
     */
    protected boolean showSave = false;
    protected boolean moreOnly = false;//只有更多
    protected boolean moreEnabled = false;
    /**
     * Message 1 on this handler means hide the action bar; removeHideToolBarDelay cancels it.
     */
    private Handler handler = new BrowserHandler(this);
    /**
     * Text decoded from a QR code in the current image, or null; the dialog and the scan menu
     * action read it.
     */
    protected String currentUrl = null;

    /**
     * Set from PictureShowEvent; while it is true, onCreateOptionsMenu returns without inflating
     * any items.
     */
    public boolean show = false;

    /**
     * Updated in onConfigurationChanged; it starts as portrait whatever the real orientation is.
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;
    public MenuItem moreMenu, exifMenu;
    private ListPopupMenu moreMenuHelper;
    private DialogItemAdapter dialogAdapter;
    AlertDialog optionsDialog;
    /**
     * True only after a QR decode for the current page succeeded with showMenu; a page change or a
     * failed decode clears it.
     */
    protected boolean infoLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        RequestedDefaultOrientation = false;
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; registration is what lets onEventMainThread
        // receive PictureShowEvent.
        EventBusHelper.register(this);
        // Hides the action bar after 5 * 1000 ms unless onResume or toggleToolBar removes message
        // 1 first.
        handler.sendEmptyMessageDelayed(1, 5 * 1000);
        pictureViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void updateArrowTheme() {
        // Sets white text and a white back arrow on a black toolbar; each view is null-checked, so
        // a missing toolbar view is skipped.
        if (toolbar_close != null) {
            toolbar_close.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        if (toolbar != null)
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.black));

        if (toolbar_title != null) {
            toolbar_title.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
            toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A single picture never shows the toolbar, while more pages show it. Both paths drop the
        // pending auto-hide, so after a resume the bar stays as set here until the user toggles
        // it.
        if (getPageCount() <= 1) {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

        } else {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }
    }

    // 延时消息：隐藏标题栏
    private static class BrowserHandler extends BaseHandler {

        public BrowserHandler(BasePictureBrowserActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object imageBrowserContainer) {
            // The cast relies on the container being the activity passed to the constructor; the
            // handler class is static, so it holds no implicit reference to the activity.
            dispatchToActivity(msg, (BasePictureBrowserActivity) imageBrowserContainer);
        }

        public void dispatchToActivity(Message msg, BasePictureBrowserActivity activity) {
            activity.onHideToolBarMessage(msg);
        }

    }

    private void onHideToolBarMessage(Message msg) {
        hideToolBar();
    }

    protected abstract int getPageCount();

    @Override
    public int getLayoutResource() {
        return R.layout.picture_browser_activity_of_layout;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A black status bar matches the black toolbar set in updateArrowTheme.
        setStatusBarTintColor(Color.BLACK);

    }

    public void removeHideToolBarDelay() {
        handler.removeMessages(1);
    }

    /**
     * Tap handler: with one page or none, a tap closes the browser through onBackPressed;
     * otherwise it flips the action bar's visibility. Any pending auto-hide is cancelled first so
     * it cannot undo the user's choice.
     */
    public void toggleToolBar() {
        removeHideToolBarDelay();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (getPageCount() <= 1) {
                onBackPressed();
            } else if (actionBar.isShowing()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    public void hideToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
    }

    public void showToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void showLongOptDialog(View v) {
        // The File returned for the image URL must exist before it can be scanned. The dialog
        // opens at once without a QR entry, and resolveImageInfo may refresh it later.
        File file = com.d.a.b.d_2.a().e().a(getImageUrl());
        if (file != null && file.exists()) {
            showOptionsDialog(null);
            resolveImageInfo(file.getPath(), false);
        // A GIF shows the dialog even when it is not cached. When it is cached, the dialog is
        // shown only once, above.
        } else if (ClickUtils.isGif(getImageUrl()) || ClickUtils.isGif(getOriginalUrl())) {
            showOptionsDialog(null);
        }
    }

    public boolean showMenuMore() {
        // Returns true when a file exists and a background QR scan has started; the scan result
        // reaches the menu later through RefreshMenuEvent, not through this return value.
        File file = com.d.a.b.d_2.a().e().a(getImageUrl());
        if (file != null && file.exists()) {
            resolveImageInfo(file.getPath(), true);
            return true;
        }
        return false;
    }

    /**
     * 解析图片信息
     *
     * @param url 图片资源路径
     */
    protected void resolveImageInfo(final String url, final boolean showMenu) {
        // An empty path starts no scan and leaves infoLoaded unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.a(new Observable.OnSubscribe<QrCodeScanner.Result>() {
            @Override
            public void call(Subscriber<? super QrCodeScanner.Result> subscriber) {
                QrCodeScanner codeScanner = new QrCodeScanner();
                QrCodeScanner.Result info = codeScanner.decode(url);
                subscriber.onNext(info);
            }
        })
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .d(info -> {
                    // On success the decoded text becomes currentUrl. With showMenu it sets
                    // infoLoaded and posts RefreshMenuEvent(true); otherwise it reopens the
                    // options dialog with the text, which adds the recognise entry. A failed or
                    // null result only clears infoLoaded, so a dialog opened earlier keeps its
                    // items.
                    if (info != null && info.success) {
                        currentUrl = info.text;
                        if (showMenu) {
                            infoLoaded = true;
                            EventBusHelper.post(new RefreshMenuEvent(true));
                        } else showOptionsDialog(currentUrl);

                    } else infoLoaded = false;
                });
    }

    public void prepareMenu(String currentUrl) {

    }

    /**
     * A null or empty URL always builds a new adapter and dialog, while a non-empty URL refreshes
     * the existing adapter in place when there is one. A long press uses both: first with null,
     * then with the decoded text.
     */
    private void showOptionsDialog(String currentUrl) {
        this.currentUrl = currentUrl;
        String[] items = prepareDialogItems(this.currentUrl);

        boolean globalMenu = !TextUtils.isEmpty(currentUrl);
        showDialogItems(items, globalMenu);
    }

    /**
     * Builds labels in a fixed order: share, save, recognise QR, delete, and save is always
     * present. Example: showShare true but sharing unavailable, a decoded URL and showDelete false
     * give [save, recognise].
     */
    public String[] prepareDialogItems(String currentUrl) {
        List<String> itmes = new ArrayList<>();
        if (showShare && ClickUtils.canShareToMember(this))
            itmes.add(getString(R.string.action_share_115Plus_member));
        itmes.add(getString(R.string.dynamic_save_picture_to_phone));
        if (!TextUtils.isEmpty(currentUrl))
            itmes.add(getString(R.string.recognize_qrcode));
        if (showDelete) itmes.add(getString(R.string.delete));

        String[] items = new String[itmes.size()];
        itmes.toArray(items);
        return items;
    }

    protected void setShowDelete(boolean show) {
        this.showDelete = show;
    }

    private void showDialogItems(String[] items, boolean globalMenu) {
        // Reuse needs both an existing adapter and a non-empty URL; the adapter's item list is
        // replaced and the dialog already on screen redraws.
        if (dialogAdapter != null && globalMenu) {
            dialogAdapter.clear();
            Collections.addAll(dialogAdapter.getItems(), items);
            dialogAdapter.notifyDataSetChanged();
        } else {
            dialogAdapter = new DialogItemAdapter(this, items);
            optionsDialog = new AlertDialog.Builder(BasePictureBrowserActivity.this, R.style.PhotoDialogTheme).setAdapter(dialogAdapter, (dialog, which) -> {

                // Clicks are matched by label text rather than by position, so entries can be
                // added or left out without shifting the actions.
                if (getString(R.string.dynamic_save_picture_to_phone).equals(dialogAdapter.getItems().get(which))) {
                    savePicture();
                } else if (getString(R.string.recognize_qrcode).equals(dialogAdapter.getItems().get(which))) {
                    // Profile links go to HomePersonWebActivity with the text after "uid=": for
                    // "…/userhome?uid=42" the substring from "uid=" is "uid=42", and the replace
                    // leaves "42". Any other decoded text goes to QRCodeEncoder.open.
                    if (currentUrl.contains("userhome?uid=")) {
                        HomePersonWebActivity.launch(this,
                                currentUrl.substring(currentUrl.indexOf("uid="), currentUrl.length())
                                        .replace("uid=", ""));
                    } else {
                        QRCodeEncoder.open(this, currentUrl);
                    }
                } else if (getString(R.string.action_share_115Plus_member).equals(dialogAdapter.getItems().get(which))) {
                    shareImage();
                } else if (getString(R.string.delete).equals(dialogAdapter.getItems().get(which))) {
                    deletePicture();
                } else if (getString(R.string.home_image_share_image).equals(dialogAdapter.getItems().get(which))) {
                    shareHomeImage();
                }
            }).create();
            optionsDialog.show();
            optionsDialog.setCancelable(true);
            optionsDialog.setCanceledOnTouchOutside(true);
        }
    }

    private class DialogItemAdapter extends BaseListAdapter<String> {

        public DialogItemAdapter(Activity activity, String items[]) {
            super(activity);
            addItems(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, and convertView is not reused; the text
            // comes from the adapter item at this position.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
            textView.setTextColor(context.getResources().getColor(R.color.chat_item_name_color));
            textView.setText(getItems().get(position));

            return textView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Runs after the event bus unregister, emptying the pager through the overridable
        // clearPager.
        clearPager();

    }

    protected void clearPager() {
        if (pictureViewPager != null) {
            pictureViewPager.removeAllViews();
            pictureViewPager.removeAllViewsInLayout();
        }

    }


    /**
     * Holds the dimensions and GIF flag of one image; width and height stay 0 when no file could
     * be read.
     */
    public static class ImageInfo {
        public int width;
        public int height;
        public boolean isGif;

        public ImageInfo(int width, int height, boolean isGif) {
            this.width = width;
            this.height = height;
            this.isGif = isGif;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For a local image, or while show is true, it returns true with nothing inflated, so the
        // bar has no action items. If the activity is finishing, or there is a single page while
        // canShowMenu is true, it returns false and no menu is displayed.
        boolean qrcode = !FileSizeFormatter.isLocalFile(this, getImageUrl());
        if (!qrcode || show) {
            return true;
        }
        if (isFinishing() || (canShowMenu() && getPageCount() <= 1)) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_picture_options, menu);
        if (menu != null) {
            MenuItem opscan = menu.findItem(R.id.action_share_2_115Plus_member);
            opscan.setVisible(ClickUtils.canShareToMember(this));

            moreMenu = menu.findItem(R.id.action_more);
            moreMenu.setVisible(moreMenuVisible);

            // Popup indices follow the addItem order: 0 share, 1 save, 2 delete; setItemVisible
            // and setShowMoreMenu rely on this order.
            moreMenuHelper = new ListPopupMenu.ListPopupMenuBuilder(this).anchor(moreMenu, moreMenu.getIcon()).addItem(getString(R.string.action_share_115Plus_member), R.mipmap.menu_chat, () -> shareImage())
                    .addItem(getString(R.string.dynamic_save_picture_to_phone), R.mipmap.menu_save, () -> savePicture()).addItem(getString(R.string.delete), R.mipmap.menu_delete_new, () -> deletePicture())
                    .build();
            // The delete entry follows showSave, not showDelete.
            moreMenuHelper.setItemVisible(2, showSave);

            exifMenu = menu.findItem(R.id.action_exif);
            exifMenu.setIcon(ThemeUtils.getTintedDrawable(this, R.mipmap.cloud_album_backup_information, R.color.white));
            exifMenu.setVisible(showExif);
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected boolean canShowMenu() {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch still falls through to super.onOptionsItemSelected, so the base class also
        // sees the selected item.
        if (item.getItemId() == R.id.op_action_save) {
            savePicture();
        } else if (item.getItemId() == R.id.action_share_2_115Plus_member) {
            shareImage();

        } else if (item.getItemId() == R.id.op_action_scan) {
            // Uses the text from the last QR decode, which may be null.
            QrCodeScanner.handleResult(this, currentUrl);
        } else if (item.getItemId() == R.id.action_exif) {
            onClickExif();
        } else if (item.getItemId() == R.id.op_action_delete) {
            deletePicture();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resetting infoLoaded stops a QR result from the previous page from applying to the new
        // one.
        updateTitle(position);
        infoLoaded = false;
    }

    protected void updateTitle(int position) {
        // Positions are zero-based: position 2 of 5 pages shows "3/5".
        setTitle((position + 1) + "/" + getPageCount());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void onClick(View view) {

    }

    public void onClickExif() {

    }

    protected void deletePicture() {

    }

    protected void shareHomeImage() {

    }

    public void setShowExifMenu(boolean show) {
        // Both showExif and the argument must be true; before the menu exists this does nothing.
        if (exifMenu != null) {
            exifMenu.setVisible(showExif && show);
        }
    }

    public void setShowMoreMenu(boolean shoWMore) {
        // The argument sets both moreEnabled and moreOnly. With moreOnly, only index 2 (delete) is
        // visible; otherwise share and save show and delete follows showSave. Before
        // onCreateOptionsMenu builds the popup, only the flags change, and building it applies
        // showSave alone.
        moreEnabled = shoWMore;
        moreOnly = shoWMore;
        if (moreMenuHelper != null) {
            if (moreOnly) {
                moreMenuHelper.setItemVisible(0, false);
                moreMenuHelper.setItemVisible(1, false);
                moreMenuHelper.setItemVisible(2, true);
            } else {
                moreMenuHelper.setItemVisible(0, true);
                moreMenuHelper.setItemVisible(1, true);
                moreMenuHelper.setItemVisible(2, showSave);
            }
        }
    }

    protected abstract String getOriginalUrl();

    public void showExifMenu(boolean show) {
        // Only stores the flag; it affects the exif item the next time the menu is built.
        showExif = show;
    }

    public String getThumbPrefixUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean isLocal = FileSizeFormatter.isLocalFile(this, url);
        if (isLocal) {
            url = "file://" + url;
        }
        return ImageLoaderUtils.getLoadUrl(url);
    }

    public boolean isExists(String url) {
        // True only for a non-empty URL whose returned File exists.
        boolean fileExists = false;
        if (!TextUtils.isEmpty(url)) {
            File file = com.d.a.b.d_2.a().e().a(url);
            if (file != null && file.exists()) {
                fileExists = true;
            }
        }
        return fileExists;
    }


    protected abstract void savePicture();

    protected abstract String getImageUrl();

    protected abstract void shareImage();

    public String convertSourceUrl(String origin, String url, String sourceUrl) {
        // A non-empty sourceUrl is returned unchanged. Otherwise, if either URL contains
        // "/imgload?", the thumb flag is appended to url, falling back to origin; without that
        // marker the result is "". origin and url must be non-null when sourceUrl is empty.
        String src = sourceUrl;
        if (TextUtils.isEmpty(src)) {
            if (origin.contains("/imgload?") || url.contains("/imgload?")) {
                src = appendThumbFlag(url);
                if (TextUtils.isEmpty(src))
                    src = appendThumbFlag(origin);
            } else {
                src = "";
            }
        }
        return src;
    }

    private String appendThumbFlag(String url) {
        String src = "";
        boolean isLocal = FileSizeFormatter.isLocalFile(this, url);
        if (!isLocal && url.contains("/imgload?")) {
            int postion = url.lastIndexOf("&");
            if (postion > 0) {
                src = url.substring(0, postion) + "&i=1";
            }
        }
        return src;
    }

    protected int[] getImageSize(String imageUrl) {
        // Thumb-Geo is tried first; a 0*0 result falls back to Original-Size, and if both are
        // missing the result is {0, 0}.
        int[] size = parseSizeHeader(imageUrl, "Thumb-Geo");
        // 缩略图尺寸缺失时改用原图尺寸
        if (size == null || (size[0] == 0 && size[1] == 0))
            size = parseSizeHeader(imageUrl, "Original-Size");
        return size;
    }

    private int[] parseSizeHeader(String url, String header) {
        Map<String, List<String>> head = HttpHeaderFetcher.getInstance(this).getHeaders(ImageLoaderUtils.getLoadUrl(url));
        // Reads only the first header value, in the form width*height: "640*480" gives {640, 480}.
        // A missing, empty or star-less value gives {0, 0}, and non-numeric parts throw
        // NumberFormatException.
        List<String> imageUrl = head.get(header);
        if (imageUrl != null && imageUrl.size() > 0) {
            String str = imageUrl.get(0);
            if (!TextUtils.isEmpty(str) && str.contains("*")) {
                String[] xy = str.split("\\*");
                return new int[]{
                        Integer.valueOf(xy[0]), Integer.valueOf(xy[1])
                };
            }
        }
        return new int[]{0, 0};
    }

    public String getPrefixUrl(String url) {
        String u = url;
        if (TextUtils.isEmpty(url)) {
            u = "";
        } else {
            boolean isLocal = FileSizeFormatter.isLocalFile(this, u);
            if (isLocal) {
                u = "file://" + u;
            }
            if (!URLUtil.isValidUrl(u) && DiskApplication.getInstance().getAccount().getImageServer() != null) {
                u = DiskApplication.getInstance().getAccount().getImageServer() + u;
            }
        }
        return u;
    }

    public Observable<ImageInfo> isGifInImageLoaderCache(final String url) {
        // Builds the URL with getPrefixUrl before the file lookup. The image counts as a GIF if
        // ClickUtils reports either the file or the URL as one; sizes come from the file's bounds
        // and stay 0 when there is no file.
        return Observable.a(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(com.d.a.b.d_2.a().e().a(getPrefixUrl(url)));
            }
        }).f(file -> {
            boolean gif = ClickUtils.isGifFile(file) || ClickUtils.isGifUrl(url);
            int[] wh = readImageSize(file);
            return new ImageInfo(wh[0], wh[1], gif);
        });
    }

    private int[] readImageSize(File file) {
        int[] wh = new int[]{0, 0};
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            wh[0] = options.outWidth;
            wh[1] = options.outHeight;
        }
        return wh;

    }

    protected void saveImage(Activity activity, String url) {
        // The url argument is used only when neither URL is a GIF; a GIF original URL wins over a
        // GIF image URL because it is checked last.
        String imageUrl = url;
        if (ClickUtils.isGif(getImageUrl())) {
            imageUrl = getImageUrl();
        }
        if (ClickUtils.isGif(getOriginalUrl())) {
            imageUrl = getOriginalUrl();
        }
        DiaryUtils.log("", " imageUrl " + imageUrl);
        loadImageFile(this, getPrefixUrl(imageUrl)).b(Schedulers.io()).a(rx.a.b.a_2.a()).a(file -> {
            // A missing file saves nothing and shows no message; only an error from loadImageFile
            // shows save_fail.
            if (file != null && file.exists()) {
                FileSizeFormatter.saveImageFile(activity, file, null, ClickUtils.isGif(getOriginalUrl()) || ClickUtils.isGif(getImageUrl()));
            }
        }, throwable -> ToastUtils.showResource(activity, R.string.save_fail, 0));
    }

    protected Observable<File> loadImageFile(Context context, final String url) {
        // The bitmap load acts as a gate: when it yields a bitmap, or the URL is a GIF, the File
        // for the URL is emitted; otherwise the stream fails with preview_source_image_fail.
        return Observable.a(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(ImageLoaderUtils.loadBitmap(url));
            }
        }).e(bitmap -> Observable.a(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                if (bitmap != null || ClickUtils.isGif(url)) {
                    subscriber.onNext(com.d.a.b.d_2.a().e().a(url));
                } else {
                    subscriber.onError(new Throwable(getString(R.string.preview_source_image_fail)));
                }

            }
        }));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PictureShowEvent event) {
        // Invalidates the menu only when the value changes, so repeated events with the same value
        // cause no rebuild.
        if (show != event.show) {
            show = event.show;
            supportInvalidateOptionsMenu();
        }
    }

    protected void onOrientationChanged(final Configuration configuration) {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open popup and dialog are dismissed before the subclass hook onOrientationChanged
        // runs.
        orientation = newConfig.orientation;
        if (moreMenuHelper != null) moreMenuHelper.dismiss();
        if (optionsDialog != null) optionsDialog.dismiss();
        onOrientationChanged(newConfig);
    }
}
