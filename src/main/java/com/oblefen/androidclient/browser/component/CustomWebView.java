/*
 * Extends WebView with the app's default settings, a script-visible reload hook, and helpers that
 * send results back to page script. Construction applies configureSettings and registers a
 * ReloadBridge under the name app. onLoadError stores the failed URL in that bridge and swaps in a
 * local error page whose retry reloads it. showDatePicker and uploadFiles both store a page
 * function name in the shared callbackName field, and their results later reach that function
 * through a javascript: URL passed to loadUrl. destroy detaches the view, releases the bridge and
 * then destroys the WebView, and does this only once.
 */
package com.oblefen.androidclient.browser.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.partner.user.upload.ImageUploader;
import com.main.partner.user.upload.UploadCallback;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomWebView extends WebView {
    private static final String TAG = CustomWebView.class.getSimpleName();
    private OnScrollChangedListener scrollListener;

    private ReloadBridge jsBridge = null;
    private boolean destroyed = false;
    private String loadedUrl;
    /**
     * Name of the page function that receives the next date or upload result; showDatePicker and
     * uploadFiles both overwrite it, so the most recent request decides where any result goes.
     */
    String callbackName;
    /**
     * Shared by showDatePicker, which seeds it with the initial time, and dateSetListener, which
     * writes the picked day into it, so the seeded time of day carries into the reported value.
     */
    Calendar calendar=Calendar.getInstance();

    public CustomWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }

    private void initWebView(Context context) {
        configureSettings();
        //设置js交互时的一些通用处理
        jsBridge = new ReloadBridge(this);
        // jsBridge is a ReloadBridge, not a CircleWebJsBridge, so the override below registers it
        // without wiring any listeners.
        addJavascriptInterface(jsBridge, "app");
    }

    /**
     * 设置WebView设置
     */
    public void configureSettings() {
        WebSettings settings = getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Use WideViewport
        settings.setUseWideViewPort(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(false);
        // 设置是否能保存表单数据，默认是true
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pages are fetched from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // load online by
        // default
        settings.setDefaultTextEncodingName("UTF-8");
        // 注:启用DOM storage API功能
        // 其目的是让JS拥有像java或者.NET等其它开发语言一样操作本地存储，数据库等功能。
        settings.setDomStorageEnabled(true);
        // CookieManager is a process-wide singleton, so this enables cookies for every WebView in
        // the app, not just this one.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    /**
     * 加载javascript，必须在主线程
     */
    public void executeJavascript(String javascript) {
        // From API 19, evaluateJavascript runs the script without a navigation. Older versions
        // fall back to a javascript: URL, posted to the UI thread when called from another thread;
        // that path also goes through the overridden loadUrl and replaces loadedUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(javascript, null);
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                loadUrl("javascript:" + javascript);
            } else {
                post(() -> loadUrl("javascript:" + javascript));
            }
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // Only CircleWebJsBridge objects get the finish-activity and date-picker listeners; any
        // other object, including ReloadBridge, is registered unchanged.
        if (object instanceof CircleWebJsBridge) {
            setCommonJs((CircleWebJsBridge) object);
        }
    }

    private void setCommonJs(CircleWebJsBridge bridge) {
        if (bridge == null) {
            return;
        }
        bridge.setOnFinishActivityListener(() -> {
            // Finishing works only when the view was created with an Activity context; with any
            // other context the request is ignored.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });

        // The bridge supplies an initial time in milliseconds and a callback name, matching the
        // parameters of showDatePicker.
        bridge.setOnSelectedDateTimeListener(this::showDatePicker);

        bridge.setOnFinishActivityListener(() -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Every call overwrites loadedUrl, including javascript: URLs from callbacks and the error
        // page itself, so getLoadedUrl returns the latest argument, which is not necessarily a
        // page.
        this.loadedUrl = url;
        super.loadUrl(url);
    }

    /**
     * 资源加载错误，需要显示错误html重新加载的情况调用
     * 已添加错误html重新加载的js image
     */
    public void onLoadError(String url) {
        // The error page URL is never stored, so a retry from it returns to the last real URL
        // instead of reloading the error page.
        if (!"file:///android_asset/error.html".equalsIgnoreCase(url) && jsBridge != null) {
            jsBridge.setPendingUrl(url);
        }
        // The view is hidden at once; stopping and loading the error page are posted so they run
        // later on the UI thread, after the current callback returns.
        setVisibility(View.INVISIBLE);
        post(() -> {
            try {
                // An exception from stopLoading is logged and ignored so the error page still
                // loads.
                stopLoading();
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            //显示错误页面，点击错误页面重新加载
            loadUrl("file:///android_asset/error.html");
        });
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Every action mode, such as text selection, goes through the wrapper, which tints the
        // menu icons.
        return super.startActionMode(new ActionModeCallbackWrapper(getContext(), callback));
    }

    public synchronized void releaseMemory() {
        // freeMemory is called only below KitKat; on newer versions this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.freeMemory();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Reports deltas, not positions: scrolling from t=100 to t=140 passes y=40, and
            // scrolling back up gives a negative value.
            scrollListener.onScrollChanged2(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }


    public void toggleLocateReplyList() {
        // Calls the page function through a javascript: URL; like every loadUrl call here, this
        // also replaces loadedUrl.
        loadUrl("javascript:toggle_locate_reply_list()");
    }

    public void resumeWebView() {
        // onResume affects this view only, but resumeTimers restarts JavaScript timers for all
        // WebViews in the process.
        onResume();
        resumeTimers();
    }

    public void pauseWebView() {
        onPause();
        // pauseTimers is global, so this also stops the timers of other WebViews until
        // resumeWebView runs.
        pauseTimers();
    }

    @Override
    public void destroy() {
        // The flag makes repeated calls harmless. The bridge is released before super.destroy, so
        // a reload it already posted finds a null WebView and does nothing.
        if (!destroyed) {
            destroyed = true;
            removeFromParent();
            if (jsBridge != null) {
                jsBridge.release();
                jsBridge = null;
            }
            super.destroy();

        }
    }

    /**
     * 清理掉所有引用.
     */
    private void removeFromParent() {
        stopLoading();
        ((ViewGroup) getParent()).removeView(this);
        // Child views, clients and the context-menu listener are cleared so the detached WebView
        // keeps no callbacks into its host.
        this.removeAllViews();
        this.setWebChromeClient(null);
        this.setWebViewClient(null);
        this.setOnCreateContextMenuListener(null);
    }

    /**
     * Exposed to page script as app; it holds the URL that failed so the error page can request a
     * retry through onErrorReload.
     */
    private static class ReloadBridge {

        private String pendingUrl;

        private WebView webView;

        public ReloadBridge(WebView w) {
            webView = w;
        }

        public void setPendingUrl(String s) {
            pendingUrl = s;
        }

        public void release() {
            webView = null;
            pendingUrl = null;
        }

        @JavascriptInterface
        public void onErrorReload() {
            // Script-interface methods run off the UI thread, so the reload is posted. webView is
            // checked again inside the task because release may run between posting and execution,
            // and pendingUrl is read when the task runs.
            if (webView != null && !TextUtils.isEmpty(pendingUrl)) {
                webView.post(() -> {
                    if (webView != null) {
                        webView.loadUrl(pendingUrl);
                    }
                });
            }
        }

    }

    /**
     * Delegates to the given callback except in onPrepareActionMode, which tints each menu icon
     * through ThemeUtils and returns true without calling the wrapped callback.
     */
    public static class ActionModeCallbackWrapper implements ActionMode.Callback {

        private ActionMode.Callback wrappedCallback;
        private Context context;

        public ActionModeCallbackWrapper(Context context, ActionMode.Callback wrappedCallback) {
            this.context = context;
            this.wrappedCallback = wrappedCallback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return wrappedCallback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int count = menu.size();
            for (int i = 0; i < count; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                // Items without an icon are left as they are.
                if (icon == null) {
                    continue;
                }
                item.setIcon(ThemeUtils.tint(context, icon));
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            return wrappedCallback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            wrappedCallback.onDestroyActionMode(mode);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int x, int y);
    }

    /**
     * Seeds the shared calendar with the given time and shows a date dialog. The choice goes to
     * dateSetListener, which calls the stored callback name.
     */
    void showDatePicker(long time,String callback) {
        this.callbackName=callback;
        Locale.setDefault(Locale.CHINA);
        calendar.setTimeInMillis(time);
        DatePickerDialog datePickerDialog;
        // Above API 19 the dialog uses the AppCompat light dialog style; otherwise the platform
        // default style is used.
        if (Build.VERSION.SDK_INT > 19) {
            datePickerDialog = new DatePickerDialog(getContext(),
                    R.style.Base_Theme_AppCompat_Light_Dialog, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePickerDialog = new DatePickerDialog(getContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        Calendar c=Calendar.getInstance();
        // Calendar months are zero-based, so the value 1 is the second month; set leaves the
        // current millisecond field unchanged.
        c.set(2009,1,1,0,0,0);
        // Days before this minimum cannot be picked in the dialog.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            // Only the date fields change, so the hour, minute and second seeded by showDatePicker
            // stay. With callbackName pick and a result of 1000 ms, the page runs pick(1000).
            calendar.set(year, month, dayOfMonth);
            post(() -> {
                loadUrl("javascript:" + callbackName + "("+calendar.getTimeInMillis()+")");

            });
        }
    };

    /**
     * 使用js bridge 上传文件 调用 h5 callbackName
     */
    public void uploadFiles(String uploadUrl, String callbackName, ArrayList<UploadFile> files) {
        // The name is stored even when there is nothing to upload.
        this.callbackName = callbackName;
        if (files == null || files.isEmpty()) {
            return;
        }
        // Only the first file in the list is uploaded; later entries are ignored.
        ImageUploader.uploadImage(getContext(), uploadUrl, files.get(0), new UploadCallback() {
            @Override
            public void onSuccess(String jsonData) {
                CustomWebView.this.callJsCallback(jsonData);
                CustomWebView.this.hideLoading();
            }

            @Override
            public void onError(int code, String message) {
                // On failure a toast is shown and the page callback still runs, with an empty
                // string, before the loading indicator is hidden.
                ToastUtils.showResource(getContext(), R.string.upload_file_fail, 0);
                CustomWebView.this.callJsCallback("");
                CustomWebView.this.hideLoading();
            }
        });
    }

    protected void hideLoading(){
        // Only a BaseActivity host has a progress indicator to hide; any other context is skipped.
        if(getContext()!=null&&getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).hideProgressLoading();
        }
    }

    public void callJsCallback(String jsonStr){
        // The result is passed as one single-quoted string argument: with callbackName done and
        // the input it's, the page runs done('it\'s'). A null input becomes the text null inside
        // the quotes.
        loadUrl("javascript:" + callbackName + "("+"'"+escapeJsString(jsonStr)+"'"+")");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. Percent signs become a Unicode escape so percent-decoding of the
        // javascript: URL cannot change the string.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
    }


    public boolean isErrorPage() {
        String url = getOriginalUrl();
        Logger.log("WebView originalUrl:" +url);
        // Compares against the same asset URL that onLoadError loads, using the WebView's original
        // URL rather than loadedUrl.
        return "file:///android_asset/error.html".equals(url);
    }
}
