/*
 * A WebView that turns on JavaScript, DOM storage and cookies and registers a JsErrorHandler as
 * "app" so the bundled error pages can ask for a reload. Each URL passed to loadUrl is recorded;
 * that drives the back-key exit and lets handleLoadError keep the failing address before it shows
 * a local 404 or offline page. Native results reach page scripts as javascript: URLs that call the
 * function named in callbackName, which the date picker and the uploader share. A
 * CircleWebJsBridge added as an interface is wired to finish the host activity and open the date
 * picker, and destroy tears the view down once.
 */
package com.main.common.component.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.partner.user.upload.ImageUploader;
import com.main.partner.user.upload.UploadCallback;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.domain.UploadFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomWebView extends WebView {

    private static final String TAG = "CustomWebView";
    /**
     * Last URL given to loadUrl, including javascript: calls, since they pass through the same
     * override; null until the first load.
     */
    private String loadedUrl;
    /**
     * Error-page bridge created in init; set to null by destroy after release, which is why
     * callers check it for null.
     */
    private JsErrorHandler jsInterface = null;
    /**
     * Makes destroy run its teardown only on the first call.
     */
    private boolean destroyed = false;
    private OnScrollListener scrollListener;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Needs API 21 because the four-argument WebView constructor only exists from there; like
     * every constructor it ends in init.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Settings are applied before the bridge is added, so the page's "app" object is available
     * once JavaScript runs.
     */
    private void init(Context context) {
        applySettings();
        jsInterface = new JsErrorHandler(this);
        addJavascriptInterface(jsInterface, "app");
    }

    public void applySettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pages are fetched from the network on every load rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * From API 19 the script is evaluated directly; older versions fall back to a javascript: URL,
     * which must be loaded on the UI thread, so calls from other threads are posted to the view's
     * queue.
     */
    public void runJavascript(final String js) {
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(js, null);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            Looper myLooper = Looper.myLooper();
            if (mainLooper == myLooper) {
                loadJavascript(js);
            } else {
                post(() -> {
                    loadJavascript(js);
                });
            }
        }
    }

    private void loadJavascript(final String js) {
        loadUrl("javascript:" + js);
    }

    /**
     * Registers the object as usual and, for a CircleWebJsBridge only, also hooks up its finish
     * and date-picker callbacks.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (object instanceof CircleWebJsBridge) {
            setCommonJs((CircleWebJsBridge) object);
        }
    }

    private void setCommonJs(CircleWebJsBridge object) {
        if (object == null) {
            return;
        }
        object.setOnFinishActivityListener(this::finishActivity);
        object.setOnSelectedDateTimeListener(this::showDatePicker);
    }

    /**
     * Does nothing when the view was inflated with a non-Activity context.
     */
    private void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only closes the activity when nothing was loaded or one of the two bundled error
        // pages is showing; the event still goes to WebView afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (loadedUrl == null
                    || loadedUrl.equalsIgnoreCase("file:///android_asset/error.html")
                    || loadedUrl.equalsIgnoreCase("file:///android_asset/404.html")) {
                finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存下加载的链接
     */
    @Override
    public void loadUrl(String url) {
        loadedUrl = url;
        super.loadUrl(url);
    }

    /**
     * The failing URL is kept for a later reload unless it is itself an error page, so a reload
     * never just reopens the error screen. The view is hidden and the error page loaded on a later
     * message-loop pass.
     */
    public void handleLoadError(String failingUrl) {
        if (!"file:///android_asset/error.html".equalsIgnoreCase(failingUrl)
                && !"file:///android_asset/404.html".equals(failingUrl)) {
            if (jsInterface != null) {
                jsInterface.setReloadUrl(failingUrl);
            }
        }
        setVisibility(View.INVISIBLE);
        post(this::loadErrorPage);
    }

    /**
     * Stopping first cancels the failed load; a failure here is only logged so the error page
     * still loads. With a network the 404 page is shown, without one the offline page.
     */
    private void loadErrorPage() {
        try {
            this.stopLoading();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        loadUrl(NetworkUtils.isNetworkAvailable(getContext()) ? "file:///android_asset/404.html"
                : "file:///android_asset/error.html");
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    /**
     * Every text-selection action mode is routed through ActionModeCallbackWrapper.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(new ActionModeCallbackWrapper(getContext(), callback));
    }

    /**
     * Only calls freeMemory below API 19; on newer devices this is a no-op.
     */
    public synchronized void releaseMemory() {
        if (Build.VERSION.SDK_INT < 19) {
            freeMemory();
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            // Passes deltas, not positions: scrolling top from 300 to 340 with no horizontal move
            // gives onScroll(0, 40).
            scrollListener.onScroll(left - oldLeft, top - oldTop);
        }
    }

    public void setOnScrollChangedListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void toggleLocateReplyList() {
        loadUrl("javascript:toggle_locate_reply_list()");
    }

    public void resumeWebView() {
        onResume();
        resumeTimers();
    }

    public void pauseWebView() {
        onPause();
        pauseTimers();
    }

    /**
     * A second call returns at once, so the view is not detached or torn down twice; the bridge is
     * released before super.destroy so pending reload posts find no view.
     */
    @Override
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        detachAndClean();
        if (jsInterface != null) {
            jsInterface.release();
            jsInterface = null;
        }
        super.destroy();
    }

    /**
     * Removes the view from its parent before destruction and drops clients and listeners.
     */
    private void detachAndClean() {
        stopLoading();
        removeJavascriptInterface("JSInterface2Java");
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        setWebChromeClient(null);
        setWebViewClient(null);
        setOnCreateContextMenuListener(null);
    }

    /**
     * Name of the page function that receives a date or upload result; each showDatePicker or
     * uploadFile call replaces it, so the latest caller wins.
     */
    String callbackName;

    /**
     * Holds the date shown in and chosen from the picker; shared by showDatePicker and
     * dateSetListener.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Stores the picked day in calendar and hands the page its epoch milliseconds, e.g.
     * callbackName "onDate" and 1234 give javascript:onDate(1234).
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(year, monthOfYear, dayOfMonth);
            post(this::notifyJsDateChanged);
        }

        private void notifyJsDateChanged() {
            loadUrl("javascript:" + callbackName + "(" + CustomWebView.this.calendar.getTimeInMillis() + ")");
        }
    };

    /**
     * Called through the bridge with the preselected time in epoch milliseconds and the page
     * function to notify. Above API 19 an AppCompat light dialog theme is used.
     */
    void showDatePicker(long selectedTime, String callbackName) {
        this.callbackName = callbackName;
        // Changes the default locale for the whole process, not just this dialog.
        Locale.setDefault(Locale.CHINA);
        calendar.setTimeInMillis(selectedTime);
        DatePickerDialog datePickerDialog;
        if (Build.VERSION.SDK_INT > 19) {
            datePickerDialog = new DatePickerDialog(getContext(),
                    R.style.Base_Theme_AppCompat_Light_Dialog, dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePickerDialog = new DatePickerDialog(getContext(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }

        // A separate local Calendar builds the minimum date so the field calendar holding the
        // chosen time is left unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2009, 1, 1, 0, 0, 0);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Only the first attachment is uploaded; for null or empty input nothing is sent and the page
     * is never called back.
     */
    public void uploadFile(String code, String callbackName, ArrayList<UploadFile> attachs) {
        this.callbackName = callbackName;
        if (attachs == null || attachs.isEmpty()) {
            return;
        }
        ImageUploader.uploadImage(getContext(), code, attachs.get(0), new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                callJsCallback(result);
                hideLoading();
            }

            @Override
            public void onError(int error, String result) {
                // On failure the page still gets a callback, with an empty string, so it is not
                // left waiting.
                ToastUtils.showResource(getContext(), R.string.upload_file_fail, 2);
                callJsCallback("");
                hideLoading();
            }
        });
    }

    /**
     * Progress is only hidden when the host is a BaseActivity.
     */
    protected void hideLoading() {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideProgressLoading();
        }
    }

    public void callJsCallback(String result) {
        loadUrl("javascript:" + callbackName + "(" + JSONObject.quote(result).replace("%", "\\u0025") + ")");
    }

    /**
     * Compares the original URL with the offline page only; the 404 page does not count.
     */
    public boolean isErrorPage() {
        String originalUrl = getOriginalUrl();
        Logger.debug("WebView originalUrl:" + originalUrl);
        return "file:///android_asset/error.html".equals(originalUrl);
    }

    /**
     * Request focus from editor.
     */
    public void requestEditorFocus() {
        KeyboardUtils.showSoftInput(this, 100);
        // The keyboard is asked for first and the editor script runs 100 ms later.
        postDelayed(this::focusEditor, 100);
    }

    private void focusEditor() {
        runJavascript("editorFocus()");
    }

    /**
     * Make WebView window focus and request editor focus.
     */
    public void forceEditorFocus() {
        // Focuses the view itself before telling the page editor to take focus.
        requestFocus();
        loadUrl("javascript:editorFocus(true)");
    }
}
