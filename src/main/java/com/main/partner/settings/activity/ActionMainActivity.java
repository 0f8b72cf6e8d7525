/*
 * Shows a promotions page in a WebView, starting from the mUrl extra when present or from a
 * default address, and lets the user share it. Two JavaScript bridges feed it:
 * WebGameShareJsInterface reports page-jump requests and share-button JSON, which opens a
 * three-choice share dialog, and CircleWebJsBridge pushes a title, description, image and link
 * into the js fields. The options menu builds a share from those js fields, falling back to the
 * page title and the current URL. shareWithImage caches the share icon under the app cache
 * directory before sharing it as a file, and currentUrl follows navigation so menu shares use the
 * page on screen.
 */
package com.main.partner.settings.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.download.DownloadController;
import com.main.common.component.download.DownloadListener;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.ShareActionListener;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebGameShareJsInterface;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动优惠页面
 */
public class ActionMainActivity extends BaseActivity {

    public static final String FOREVER_VIP_URL = "https://vip.service.example/forever/info";
    public static final String FOREVER_VIP_PIC_URL = "http://www.service.example/static/api/supreme/common_popup.jpg";
    private WebView contentWebView;

    LoadDialogFragment loadingDialog;
    /**
     * Default start address; onCreate replaces it with a non-empty mUrl extra, and both link
     * navigation and each finished page overwrite it with the loaded URL.
     */
    String currentUrl = "https://mapp.service.example/?ac=android";
    /**
     * Filled only by parseShareData from the share-button JSON and read by onShareItemClick.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareImageUrl;
    private String shareContent;
    private WebGameShareJsInterface gameShareInterface = new WebGameShareJsInterface();
    private CircleWebJsBridge shareInterface = new CircleWebJsBridge();

    /**
     * Written on the UI thread from CircleWebJsBridge share callbacks; when non-empty they take
     * priority over page values in onOptionsItemSelected.
     */
    String jsTitle = null;
    String jsDescription = null;
    String jsImageUrl = null;
    String jsUrl = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("mUrl")) {
            String url = getIntent().getStringExtra("mUrl");
            if (!TextUtils.isEmpty(url)) {
                currentUrl = url;
            }
        }


        setTitle(R.string.action);
        resetToolbarFocus();
        initWebView();

    }

    private void resetToolbarFocus() {
        // Not cancelable by touch, and a back press dismisses it through dismissLoadingDialog; it
        // is shown only while a share icon downloads, and each finished page dismisses it.
        loadingDialog = new LoadDialogBuilder(this).setAllCancelable(false).build();
        loadingDialog.setOnPressBackListener(ActionMainActivity::dismissLoadingDialog);
    }

    private static void dismissLoadingDialog(LoadDialogFragment fragment) {
        fragment.dismiss();
    }

    private void initWebView() {
        contentWebView = findViewById(R.id.action_content);
        WebViewUtils.initWebSettings(contentWebView, false);
        contentWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The callback can still arrive after finishing has begun, and returning early
                // then leaves the title and currentUrl of the closing screen untouched.
                if (isFinishing()) {
                    return;
                }
                super.onPageFinished(view, url);
                dismissLoading();
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    ActionMainActivity.this.setTitle(title);
                }
                currentUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (isFinishing()) {
                    return;
                }
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebViewUtils.interceptUrl handles elsewhere are dropped here, and all
                // others are recorded as currentUrl and loaded in place; returning true in both
                // cases keeps the WebView from loading on its own.
                if (!WebViewUtils.interceptUrl(view.getContext(), url)) {
                    ActionMainActivity.this.currentUrl = url;
                    view.loadUrl(url);
                }
                return true;
            }
        });

        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page's alert becomes a native dialog that closes only through OK, which
                // confirms the JsResult so the page script continues; a BadTokenException when the
                // window is gone is caught and logged.
                try {
                    new AlertDialog.Builder(ActionMainActivity.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, (dialog, which) -> confirmJsResult(result, dialog, which))
                            .setCancelable(false)
                            .create()
                            .show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                return true;
            }

            private void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
                result.confirm();
            }
        });

        // Any download link goes to another app through an ACTION_VIEW intent instead of being
        // downloaded here.
        contentWebView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> {
            Uri uri = Uri.parse(url1);
            Intent intent_browser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent_browser);
        });
        contentWebView.addJavascriptInterface(gameShareInterface, "JSInterface2WebGameShare");

        gameShareInterface.setJumpToPageClickListener((s, s1) -> {
            handleJsNavigation(s, s1);
        });
        gameShareInterface.setOnShareButtonClickListener(shareData -> showShareDialog(shareData));

        shareInterface.setOnShareActionListener(new ShareActionListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareContent(String title, String description, String imageUrl, String url) {
                // The fields are written through runOnUiThread so they change on the same thread
                // that reads them in onOptionsItemSelected.
                runOnUiThread(() -> updateShareInfo(title, description, imageUrl, url));
            }

            private void updateShareInfo(String title, String description, String imageUrl, String url) {
                jsTitle = title;
                jsDescription = description;
                jsImageUrl = imageUrl;
                jsUrl = url;
            }
        });

        contentWebView.addJavascriptInterface(shareInterface, "JSInterface2Java");

        loadUrlInView(contentWebView, currentUrl);
    }

    private void handleJsNavigation(String s, String s1) {
        // Only the jump target "accountInfo" has an effect, opening UserInfoActivityV3; any other
        // value is ignored.
        if (!TextUtils.isEmpty(s) && "accountInfo".equals(s)) {
            // 跳转个人信息
            ActivityLauncher.startActivity(this, UserInfoActivityV3.class);
        }
    }

    private void showShareDialog(String data) {
        // Empty share data shows nothing. Item order matters: index 0 shares to apps with the
        // parsed fields, 1 sends the parsed image and link, and 2 shares the page title with
        // currentUrl rather than the parsed values.
        if (!TextUtils.isEmpty(data)) {
            parseShareData(data);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setItems(new String[]{getString(R.string.share_to_friends), getString(R.string.share_to_weixin), getString(R.string.share_to_other_app)}, (dialog, which) -> onShareItemClick(dialog, which));
            builder.show();
        }
    }

    private void onShareItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.shareToApps(this, shareTitle, shareContent, shareUrl, null, shareImageUrl);
                break;
            case 1:
                CommonUtils.shareImageDefault(this, shareImageUrl, shareUrl, shareTitle, 1);
                break;
            case 2:
                CommonUtils.shareText(this, contentWebView.getTitle(), currentUrl);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadUrlInView(WebView view, String url) {
        view.loadUrl(url);
    }

    /**
     * optString gives an empty string for a missing key, and malformed JSON throws in the
     * constructor before any field is written, so earlier share values stay in place.
     */
    private void parseShareData(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            shareUrl = jsonData.optString("url");
            shareTitle = jsonData.optString("title");
            shareImageUrl = jsonData.optString("imageurl");
            shareContent = jsonData.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_browser_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) removes the disk-cached files as well as the in-memory cache before the
        // view is destroyed.
        contentWebView.clearCache(true);
        contentWebView.clearHistory();
        contentWebView.destroy();
    }

    final void dismissLoading() {
        // Runs after every finished page, even when the dialog was never shown.
        loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses walk back through the page history first; only when there is no history
        // left, or for other keys and repeated presses, does the default handling run.
        if (contentWebView.canGoBack()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                contentWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onOptionsItemSelected(item);
        }
        // Without a network no share starts and false is returned, even for the home item that
        // super has already handled above.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }

        // The share link drops everything from the first '&', so "page?ac=android&x=1" becomes
        // "page?ac=android"; a non-empty jsUrl from the bridge replaces it entirely.
        String url = currentUrl.contains("&") ? currentUrl.split("&")[0] : currentUrl;
        // Pages whose URL contains supreme_vip get a fixed promotional image as their default
        // icon; others have none, and shareWithImage then shares plain text unless jsImageUrl
        // supplies one.
        String defaultShareIcon = url.contains("supreme_vip") ? "http://www.service.example/static/api/supreme/common_popup.jpg" : "";
        String description = "";
        if (!TextUtils.isEmpty(this.jsDescription)) {
            description = this.jsDescription;
        } else if (!TextUtils.isEmpty(contentWebView.getContentDescription())) {
            description = contentWebView.getContentDescription().toString();
        }

        String title = "";
        // When no jsTitle has arrived, the title of the page now in the WebView is used.
        if (!TextUtils.isEmpty(this.jsTitle)) {
            title = this.jsTitle;
        } else {
            title = contentWebView.getTitle();
        }

        if (!TextUtils.isEmpty(jsImageUrl)) {
            defaultShareIcon = jsImageUrl;
        }
        if (!TextUtils.isEmpty(jsUrl)) {
            url = jsUrl;
        }

        switch (item.getItemId()) {
            case R.id.action_share_2_wechat:
                CommonUtils.shareImageDefault(this, defaultShareIcon, url, title, 1);
                break;

            case R.id.action_share_2_common_app:
                shareWithImage(title, url, defaultShareIcon);
                break;

            case R.id.action_share_2_dynamic:
                Intent intent = new Intent(this, FriendCircleShareLinkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                bundle.putString("ic", defaultShareIcon);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void shareWithImage(String title, String url, String defaultShareIcon) {
        // With an icon, the file name is DigestUtils.toHexString of the icon URL plus ".jpg",
        // inside a share folder under the app cache, so the same icon URL always maps to the same
        // file and one fetched earlier is reused without a download.
        if (TextUtils.isEmpty(defaultShareIcon)) {
            CommonUtils.shareText(ActionMainActivity.this, title, url);
        } else {
            String shareIconPath = DiskApplication.getInstance().getCacheDirPath() + File.separator + "share";
            String icFileName = DigestUtils.toHexString(defaultShareIcon) + ".jpg";
            File file = new File(shareIconPath, icFileName);
            if (file.exists()) {
                CommonUtils.shareImageFile(ActionMainActivity.this, title, url, file);
            } else {
                // On the download path the loading dialog shows on start and is dismissed on
                // finish, cancel or error; a finished file that exists is shared as an image, and
                // every other outcome falls back to a text share of the title and url.
                DownloadController dc = new DownloadController(ActionMainActivity.this, new DownloadListener() {
                    @Override
                    public void onStart() {
                        loadingDialog.showInActivity(ActionMainActivity.this);
                    }

                    @Override
                    public void onProgress(long deltaLength, long totalLength) {

                    }

                    @Override
                    public void onFinish(String filePath, String fileName) {
                        loadingDialog.dismiss();

                        File file = new File(filePath, fileName);
                        if (file.exists()) {
                            CommonUtils.shareImageFile(ActionMainActivity.this, title, url, file);
                        } else {
                            CommonUtils.shareText(ActionMainActivity.this, title, url);
                        }
                    }

                    @Override
                    public void onCancel(String filePath, String fileName) {
                        loadingDialog.dismiss();
                        CommonUtils.shareText(ActionMainActivity.this, title, url);
                    }

                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                        CommonUtils.shareText(ActionMainActivity.this, title, url);
                    }
                }, false);
                dc.start(defaultShareIcon, shareIconPath, icFileName);
            }

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_action_layout;
    }

    /**
     * Starts without an mUrl extra, so the page opens at the default currentUrl.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActionMainActivity.class));
    }
}
