/*
 * Hosts the cloud résumé web page in a WebView and bridges it to native screens: the page calls
 * the bridge object to pick images, dates, cities or positions, and the results are sent back by
 * loading "javascript:" URLs that call a function name the page supplied. Those function names are
 * kept in jsCallback (one slot, so the latest request wins) and rightMenuCallback. Picker screens
 * are launched with the tag "CloudResumeH5Fragment" and answer through EventBus events filtered on
 * that tag. The fragment registers for events in onActivityCreated and unregisters in
 * onDestroyView, so results that arrive outside that span are not delivered here.
 */
package com.main.world.circle.fragment;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.common.view.crop.CropResultEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.job.model.ResumeModel;
import com.main.world.circle.activity.ChoosePositionActivity;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.CloudResumeEditActivity;
import com.main.world.circle.activity.CloudResumeH5Activity;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.circle.event.DismissEvent;
import com.main.world.circle.event.OptionalFlag;
import com.main.world.circle.event.ResumeListEvent;
import com.main.world.circle.event.ResumeSnapshotEvent;
import com.main.world.circle.event.TextPayloadEvent;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.main.world.job.activity.SearchJobsActivity;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云简历 h5 页面
 *
 */
public class CloudResumeH5Fragment extends BaseFragment {

    @BindView(R.id.webview_cloud_resume)
    CustomWebView cloudWebView;

    @BindView(R.id.loading_bar)
    ProgressBar progressBar;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Name of the page function that receives the next native result; set by the image, date, city
     * and position requests and read by every result handler.
     */
    String jsCallback;
    String rightMenuCallback;
    /**
     * Delay in milliseconds before the WebView is shown once a load finishes; 350 is stored when a
     * load finishes while the view is INVISIBLE and applies to the next load only.
     */
    int loadDelay = 0;

    public static CloudResumeH5Fragment newInstance(String url) {
        CloudResumeH5Fragment fragment = new CloudResumeH5Fragment();
        fragment.url = url;
        return fragment;
    }

    String url;

    LoadFinishedListener loadFinishListener;
    ImageUploader uploader;

    /**
     * Last city and position selections, cached so launchJobSearch can hand them to the job search
     * screen.
     */
    List<SearchCity> cities = new ArrayList<>();
    List<ResumeModel> resumes = new ArrayList<>();

    CircleWebJsBridge jsInterface = new CircleWebJsBridge();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration must happen before any picker is launched, or its result event would be
        // missed.
        EventBusUtils.registerIfAbsent(this);

        WebViewUtils.configureWebView(cloudWebView, false);


        // The URL is reloaded rather than the WebView, so a pull-to-refresh always returns to the
        // page the fragment was created with.
        mRefreshLayout.setOnRefreshListener(() -> {
            reloadPage();
        });

        cloudWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Custom URLs are tried first; then non-WebView links containing "wap_edit" open
                // the native edit screen; everything else returns false so the WebView loads it
                // itself.
                if (UrlUtils2.handleCustomUrl(getActivity(), url)) {
                    return true;
                } else if (!WebViewUtils.isWebViewUrl(getActivity(), url) && url.contains("wap_edit")) {
                    //云简历
                    CloudResumeEditActivity.launch(getActivity(), url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // The page stays hidden while loading so the progress bar is shown instead of a
                // half-drawn page; onPageFinished makes it visible again.
                cloudWebView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                super.onPageFinished(view, url);
                // Only a load that began with onPageStarted (view GONE) reveals the page and
                // updates the title; the delay is reset to 0 after use, so 350 ms applies once.
                if (cloudWebView.getVisibility() == View.GONE) {
                    cloudWebView.postDelayed(() -> showWebViewAfterDelay(), loadDelay);
                    loadDelay = 0;
                    updateTitle(view);
                } else if (cloudWebView.getVisibility() == View.INVISIBLE) {
                    loadDelay = 350;
                }

                progressBar.setVisibility(View.GONE);
                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished();
                }
            }

            private void showWebViewAfterDelay() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                cloudWebView.setVisibility(View.VISIBLE);
            }

        });

        cloudWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);

                progressBar.setProgress(newProgress);
                // Hidden again here as well, since progress can reach 100 before onPageFinished
                // runs.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        // The bridge is also held statically so other classes can reach it; onDestroy clears it
        // again.
        CircleWebJsBridge.setInstance(jsInterface);
        cloudWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");

        jsInterface.setOnPickImageListener(this::pickImageWithCallback);
        jsInterface.setShowImageClick(this::showImages);
        jsInterface.setOnSaveResumeListener(this::finishAfterRunOnUi);
        jsInterface.setOnSelectedDateTimeListener(this::showDatePicker);
        jsInterface.setOnAddRightBarItemListener(this::showRightMenuWithCallback);
        jsInterface.setOnFinishActivityListener(this::finishAndNotifyClose);
        // The left, right and right-button hooks need the host activity's menu, so they are only
        // wired when the host is a CloudResumeH5Activity.
        if (getActivity() instanceof CloudResumeH5Activity) {
            jsInterface.setOnLeftClickCallback(this::runRightCallback);
            jsInterface.setOnRightClickCallback(this::runRightCallback);
            jsInterface.setOnRightBtnClickListener(this::searchJobsForJson);
        }
        jsInterface.setOnShowWorkPositionFilterListener(this::showWorkPositionFilter);
        jsInterface.setOnShowCityFilterListener(this::showCityFilter);
        jsInterface.setOnFinishGuideActivityListener(this::postResumeRefreshEvent);
        jsInterface.setOnShowPhoneDialogListener(this::dialPhone);

        cloudWebView.loadUrl(url);
    }

    private void reloadPage() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            cloudWebView.loadUrl(url);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
        // The refresh indicator is stopped whether or not a load was started.
        mRefreshLayout.finishRefresh();
    }


    private void showImages(ArrayList l, int index) {
        ImageUtils2.openImagePreview(getActivity(), l, index, true);
    }


    private void finishAfterRunOnUi() {
        // Bridge callbacks are not on the UI thread, so finishing the activity is moved onto it.
        getActivity().runOnUiThread(this::finishAndNotifyRefresh);
    }

    private void finishAndNotifyRefresh() {
        // Posted before finish(), so listeners, including this fragment, still see a live
        // activity.
        EventBus.getDefault().post(new DismissEvent());
        getActivity().finish();
    }

    private void finishAndNotifyClose() {
        EventBus.getDefault().post(new ResumeSnapshotEvent());
        getActivity().finish();
    }

    private void searchJobsForJson(String json) {
        Logger.error("LB", " json  findd " + json);
        getActivity().runOnUiThread(this::launchJobSearch);
    }

    private void launchJobSearch() {
        // OptionalFlag(true) is also delivered to this fragment's own OptionalFlag handler.
        EventBus.getDefault().post(new TextPayloadEvent("CloudResumeH5Fragment"));
        EventBus.getDefault().post(new OptionalFlag(true));
        // Hands over the positions and cities cached from the earlier ResumeListEvent and
        // CityListEvent.
        SearchJobsActivity.launchForResume(getActivity(), (ArrayList<ResumeModel>) resumes, cities);
    }

    private void showWorkPositionFilter(String id, List<ResumeModel> data) {
        launchChoosePosition(id, data);
    }

    private void dialPhone(String phoneNumber) {
        DeviceUtils.showPhoneDialog(phoneNumber, getActivity());
    }

    private void updateTitle(WebView view) {
        if (getActivity() instanceof CloudResumeH5Activity) {
            // Offline, the title is blanked; online, the page title is used unless it equals the
            // one literal excluded below, in which case the old title stays.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                getActivity().setTitle("");
            } else {
                String title = view.getTitle();
                if (!"提示".equals(title)) {
                    getActivity().setTitle(title);
                }
            }
        }
    }

    private void launchChoosePosition(String id, List<ResumeModel> data) {
        jsCallback = id;
        ChoosePositionActivity.launch(getActivity(), "CloudResumeH5Fragment", (ArrayList<ResumeModel>) data);
    }

    /**
     * Any singleOrAll value other than 1 passes false to the filter screen; the selection comes
     * back as a CityListEvent.
     */
    void showCityFilter(int singleOrAll, String data, String jsFunc) {
        jsCallback = jsFunc;
        List<SearchCity> searchCities = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                SearchCity city = new SearchCity();
                city.code = object.optString("city_id");
                city.name = object.optString("city_name");
                // Entries missing an id or a name are skipped; if parsing fails, what was gathered
                // so far is still passed on.
                if (!TextUtils.isEmpty(city.code) && !TextUtils.isEmpty(city.name)) {
                    searchCities.add(city);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        ResumeFindJobCityFilterActivity.Companion.launch(getActivity(), "CloudResumeH5Fragment", searchCities, singleOrAll == 1);
    }

    void postResumeRefreshEvent() {
        EventBus.getDefault().post(new OptionalFlag());
    }

    void pickImageWithCallback(String jsCallback) {
        this.jsCallback = jsCallback;

        pickImage();
    }

    /**
     * Stores the function to run when a right-menu item is tapped; without a CloudResumeH5Activity
     * host no menu is shown.
     */
    void showRightMenuWithCallback(String jsonArray, String callback) {
        this.rightMenuCallback = callback;
        if (getActivity() instanceof CloudResumeH5Activity) {
            ((CloudResumeH5Activity) getActivity()).showRightMenu(jsonArray);
        }
    }

    public void runRightCallback() {
        runJsCallback(rightMenuCallback);
    }

    public void runJsCallback(String callback) {
        Logger.debug("js:" + callback);
        if (getActivity().isFinishing()) {
            return;
        }
        // Posted to the WebView so the call runs on its thread; the function is called with no
        // arguments, e.g. "onSave" becomes "javascript:onSave()".
        cloudWebView.post(() -> invokeJsFunction(callback));
    }

    private void invokeJsFunction(String func) {
        if (cloudWebView != null) {
            cloudWebView.loadUrl("javascript:" + func + "()");
        }
    }

    void showDatePicker(long current, String callback) {
        this.jsCallback = callback;
        // Changes the process-wide default locale, not just this dialog's.
        Locale.setDefault(Locale.CHINA);
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(current);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                (view, year, month, dayOfMonth) -> onDatePicked(c, view, year, month, dayOfMonth),
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void onDatePicked(Calendar c, DatePicker view, int year, int month, int dayOfMonth) {
        // Only the date is replaced, so the time of day from the page's value is kept; DatePicker
        // months are zero-based like Calendar's.
        c.set(year, month, dayOfMonth);
        cloudWebView.post(() -> invokeJsWithTime(c));
    }

    private void invokeJsWithTime(Calendar c) {
        if (cloudWebView != null) {
            // The page gets epoch milliseconds, e.g. "javascript:setDate(1700000000000)".
            cloudWebView.loadUrl("javascript:" + jsCallback + "(" + c.getTimeInMillis() + ")");
        }
    }

    public void reloadWebView() {
        if (getActivity().isFinishing()) {
            return;
        }

        if (cloudWebView != null) {
            cloudWebView.reload();
        }
    }

    public void loadUrl(String url) {
        if (cloudWebView == null) return;
        cloudWebView.loadUrl(url);
    }

    public void invokeJsCallback(String jsonData) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The value is quoted as a JS string, then a DismissEvent is posted, which makes this
        // fragment reload the page.
        String url = "javascript:" + jsCallback + "(" + toJsString(jsonData) + ")";
        cloudWebView.loadUrl(url);
        EventBusUtils.post(new DismissEvent());
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private static String toJsLiteral(JSONArray array) {
        return array.toString().replace("%", "\\u0025");
    }

    public void pickImage() {
        // The result comes back as a CropResultEvent tied to this fragment through the callback
        // built here.
        LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 180, 180, FragmentUtils.createCallback(this));
    }

    private void uploadImages(ArrayList<UploadFile> files) {
        uploader = new ImageUploader(getActivity(), files);
        uploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploading(int p1, int p2) {
                Logger.debug("uploading...");
                DiaryUtils.reserved("", " onUploading  ");
                showLoading12();
            }

            @Override
            public void onUploadFinished(String extra, String data) {
                DiaryUtils.reserved("", " onUploadFinished  ");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (data != null) {
                    // Only the first URL is returned, e.g. "a.jpg,b.jpg" calls the page function
                    // with "a.jpg"; a null result skips the callback but still hides the loader.
                    String[] urls = data.split(",");
                    ToastUtils.showResource(getActivity(), R.string.save_success, Toast.LENGTH_LONG);
                    invokeJsCallback(urls[0]);
                }
                hideLoading();
            }

            @Override
            public void onUploadError(UploadFile msgs) {
                ToastUtils.show(getActivity(), msgs.getMessage());
                hideLoading();
            }

        });
        uploader.start();
    }

    public void onEventMainThread(CropResultEvent event) {
        if (event == null || event.path == null)
            return;

        // Ignores crop results that FragmentUtils does not accept for this fragment, such as those
        // requested by another screen.
        if (!FragmentUtils.isValidResult(this, event.message)) {
            return;
        }

        UploadFile local = new UploadFile("3", "-8", event.path, "");
        ArrayList<UploadFile> uploadFiles = new ArrayList<>();
        uploadFiles.add(local);
        uploadImages(uploadFiles);
    }

    public void onEventMainThread(DismissEvent e) {
        if (getActivity().isFinishing()) {
            return;
        }
        reloadWebView();
    }

    public void onEventMainThread(ResumeListEvent e) {
        if (TextUtils.isEmpty(jsCallback)) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only answers to this fragment's own position request are handled, and only while a
        // callback name is pending.
        if (!"CloudResumeH5Fragment".equalsIgnoreCase(e.getName())) {
            return;
        }
        List<ResumeModel> data = e.getResumes();
        resumes.clear();
        // Cached for launchJobSearch before being sent to the page as
        // [{"pos_id":...,"pos_name":...}].
        resumes.addAll(e.getResumes());
        int count = data.size();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < count; i++) {
                ResumeModel m = data.get(i);
                JSONObject object = new JSONObject();
                object.put("pos_id", m.getId());
                object.put("pos_name", m.getName());
                array.put(i, object);
            }
        } catch (Exception e1) {
            Logger.error(e1);
        }
        cloudWebView.loadUrl("javascript:" + jsCallback + "(" + toJsLiteral(array) + ")");
    }

    public void onEventMainThread(OptionalFlag e) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // True finishes the host; otherwise an edit page ("ac=wap_edit") closes and any other page
        // reloads.
        if (e.flag) {
            getActivity().finish();
        } else {
            String url = cloudWebView.getUrl();
            if (url.contains("ac=wap_edit")) {
                getActivity().finish();
                return;
            }
            reloadWebView();
        }
    }

    public void onEventMainThread(TextPayloadEvent e) {
    }

    public void onEventMainThread(FlagEvent e) {
        // Reloads the starting URL, not the current one.
        if (e == null || cloudWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        cloudWebView.loadUrl(url);
    }

    public void onEventMainThread(CityListEvent e) {
        if (!"CloudResumeH5Fragment".equalsIgnoreCase(e.name)) {
            return;
        }

        if (e.cities == null) {
            return;
        }
        // Cached for the job search, then sent as e.g. [{"city_id":"10","city_name":"X"}] to the
        // last stored callback name.
        cities.clear();
        cities.addAll(e.cities);
        int count = e.cities.size();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < count; i++) {
                SearchCity m = e.cities.get(i);
                JSONObject object = new JSONObject();
                object.put("city_id", m.code);
                object.put("city_name", m.name);
                array.put(i, object);
            }
        } catch (Exception e1) {
            Logger.error(e1);
        }
        cloudWebView.loadUrl("javascript:" + jsCallback + "(" + toJsLiteral(array) + ")");

    }

    @Override
    public void onResume() {
        super.onResume();
        cloudWebView.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        cloudWebView.pauseWebView();

    }

    @Override
    public void onDestroyView() {
        if (cloudWebView != null) {
            cloudWebView.destroy();
        }

        super.onDestroyView();

        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onDestroy() {

        // The static bridge is cleared so nothing outside keeps a reference to this fragment's
        // bridge.
        if (cloudWebView != null) {
            cloudWebView.destroy();
        }
        CircleWebJsBridge.setInstance(null);
        super.onDestroy();
    }

    public void setLoadFinishListener(LoadFinishedListener listener) {
        this.loadFinishListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_resume;
    }
}
