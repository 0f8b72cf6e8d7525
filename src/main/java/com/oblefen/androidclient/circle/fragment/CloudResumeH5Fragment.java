/*
 * Hosts a resume web page in a web view and links it to native screens. The page calls into a
 * JsBridge registered as "JSInterface2Java". Each bridge callback stores the name of a JavaScript
 * function, mostly in jsCallback, and opens a native picker or activity. The result comes back
 * later as an EventBus event, and its handler serializes the result and calls that function
 * through a "javascript:" URL. The web view client hides the view while a page loads, shows it
 * again when loading finishes, and sends external schemes and edit links to native code.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.oblefen.androidclient.circle.activity.ChoosePositionActivity;
import com.oblefen.androidclient.circle.activity.CloudResumeEditActivity;
import com.oblefen.androidclient.circle.activity.CloudResumeH5Activity;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.oblefen.androidclient.circle.activity.SearchJobsActivity;
import com.oblefen.androidclient.circle.event.ActivityFinishEvent;
import com.main.world.circle.event.CityListEvent;
import com.oblefen.androidclient.circle.event.RefreshEvent2;
import com.main.world.circle.event.ResumeRefreshEvent;
import com.oblefen.androidclient.circle.event.ResumeSaveEvent;
import com.oblefen.androidclient.circle.event.ResumeSelectEvent;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.main.world.circle.post.ImageUploader;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.domain.UploadFile;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.view.crop.CropEvent;
import com.main.life.diary.util.DiaryUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudResumeH5Fragment extends BaseFragment {

    /**
     * Set only by newInstance and loaded once at the end of onActivityCreated.
     */
    String url;
    @BindView(R.id.webview_cloud_resume)
    CustomWebView cloudWebView;

    /**
     * Also published as the static JsBridge instance until onDestroy clears it.
     */
    JsBridge jsInterface = new JsBridge();
    /**
     * Name of the JavaScript function that receives the next native result. The image, date,
     * position and city pickers all share it, so a newer request replaces the target of an older
     * pending one.
     */
    String jsCallback;
    /**
     * Kept apart from jsCallback so that picker requests do not overwrite the right-menu action.
     */
    String rightMenuCallback;


    @BindView(R.id.loading_bar)
    ProgressBar progressBar;
    /**
     * Replaced by a new uploader for every upload started from a CropEvent.
     */
    ImageUploader uploader;

    // delay before the web view is shown again after a page has finished loading
    int pageDelay = 0;

    /**
     * Notified after every finished page load while the activity is alive.
     */
    PageFinishedListener pageFinishedListener;

    public static CloudResumeH5Fragment newInstance(String url) {
        CloudResumeH5Fragment fragment = new CloudResumeH5Fragment();
        fragment.url = url;
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_resume;
    }

    /**
     * Hold the last lists received through CityListEvent and ResumeSelectEvent. They are handed on
     * to ChoosePositionActivity and SearchJobsActivity.
     */
    List<SearchCity> cities = new ArrayList<>();
    List<ResumeModel> resumes = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so results from the screens this
        // fragment launches reach its onEventMainThread handlers.
        EventBusHelper.register(this);
        BrowserLauncher.initWebView(cloudWebView, false);
        cloudWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true when the URL is handled natively and false when the web view should
                // load it. System schemes are checked first. For "tel:" the 4-character prefix is
                // removed, so "tel:123" dials "123", and any other system scheme is opened
                // externally. BrowserLauncher.handleUrl gets the next chance. A URL containing
                // "wap_edit" opens CloudResumeEditActivity instead of navigating.
                boolean ret = true;
                if (BrowserLauncher.isSystemScheme(url)) {
                    if (url.startsWith("tel:")) {
                        NetworkUtils2.callPhone(url.substring(4), getActivity());
                    } else {
                        NetworkUtils2.openUrl(getActivity(), url);
                    }
                } else if (BrowserLauncher.handleUrl(getActivity(), url)) {
                    ret = true;
                } else if (url.contains("wap_edit")) {
                    CloudResumeEditActivity.launch(getActivity(), url);
                } else {
                    ret = false;
                }
                return ret;
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Page callbacks can arrive after the activity is finishing, and they touch views,
                // so they return early then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(webView, s, bitmap);
                // The view stays GONE while loading, and onPageFinished uses that state to decide
                // to reveal it.
                cloudWebView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageFinished(webView, url);
                // Only a view hidden by onPageStarted (GONE) is revealed. It is shown after
                // pageDelay ms, and pageDelay is then reset to 0 so only one reveal uses it. If
                // the view is INVISIBLE instead, 350 ms is stored for the next reveal. The title
                // is updated only in the GONE branch.
                if (cloudWebView.getVisibility() == View.GONE) {
                    cloudWebView.postDelayed(() -> {
                        // The delayed runnable can run after the activity has started finishing,
                        // so it checks again.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        cloudWebView.setVisibility(View.VISIBLE);
                    }, pageDelay);
                    pageDelay = 0;
                    updateTitle(webView);
                } else if (cloudWebView.getVisibility() == View.INVISIBLE) {
                    pageDelay = 350;
                }
                progressBar.setVisibility(View.GONE);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageLoaded();
                }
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
                // The bar is hidden here at 100% as well as in onPageFinished, whichever comes
                // first.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Static instance that other code can reach. onDestroy resets it to null.
        JsBridge.setInstance(jsInterface);
        cloudWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        jsInterface.setOnPickImageListener(this::pickImage);
        // Bridge methods are called off the main thread, so posting the save event and finishing
        // are moved to the UI thread.
        jsInterface.setOnSaveResumeListener(() -> {
            getActivity().runOnUiThread(() -> {
                EventBus.getDefault().post(new ResumeSaveEvent());
                getActivity().finish();
            });

        });
        jsInterface.setOnSelectedDateTimeListener(this::showDatePicker);
        jsInterface.setOnAddRightBarItemListener(this::setRightMenu);
        jsInterface.setOnFinishActivityListener(() -> {
            EventBus.getDefault().post(new RefreshEvent2());
            getActivity().finish();
        });

        // These three bridge listeners are set only when the host is CloudResumeH5Activity. Under
        // any other host they are not set here.
        if (getActivity() instanceof CloudResumeH5Activity) {
            jsInterface.setOnLeftClickCallback(this::callJavascript);
            jsInterface.setOnRightClickCallback(this::callJavascript);

            jsInterface.setOnRightBtnClickListener((json) -> {
                Log.e("CloudResume", " json  findd " + json);
                // Posts an ActivityFinishEvent that the snapshot list handles by reloading. It
                // also posts ResumeRefreshEvent(true), which this fragment's handler treats as a
                // request to finish the activity. It then opens SearchJobsActivity with the stored
                // resumes and cities.
                getActivity().runOnUiThread(() -> {

                    EventBus.getDefault().post(new ActivityFinishEvent("CloudResumeH5Fragment"));
                    EventBus.getDefault().post(new ResumeRefreshEvent(true));
                    // The cast holds because resumes is created as an ArrayList and is never
                    // reassigned.
                    SearchJobsActivity.launchForResume(getActivity(), (ArrayList<ResumeModel>) resumes, cities);
                });

            });
        }
        jsInterface.setOnShowWorkPositionFilterListener(this::showWorkPositionPicker);
        jsInterface.setOnShowCityFilterListener(this::showCityFilter);
        jsInterface.setOnFinishGuideActivityListener(this::notifyResumeRefresh);
        jsInterface.setOnShowPhoneDialogListener(phone -> NetworkUtils2.callPhone(phone, getActivity()));
        // The URL is loaded last, after every bridge listener is set, so the page cannot call a
        // listener that is still missing.
        cloudWebView.loadUrl(url);

    }

    private void updateTitle(WebView webView) {
        if (getActivity() instanceof CloudResumeH5Activity) {
            String title = webView.getTitle();
            // Pages whose title equals this fixed string keep the activity's current title.
            if (!"提示".equals(title)) {
                getActivity().setTitle(title);
            }
        }
    }

    /**
     * The selected positions come back as a ResumeSelectEvent tagged "CloudResumeH5Fragment",
     * which sends them to the stored callback.
     */
    void showWorkPositionPicker(String callback) {
        jsCallback = callback;
        ChoosePositionActivity.launch(getActivity(), "CloudResumeH5Fragment", (ArrayList<ResumeModel>) resumes);
    }

    /**
     * cityArrs is a JSON array of objects with "city_id" and "city_name". Entries where either
     * copied value is empty are dropped. If parsing fails, the error is logged and the cities
     * parsed so far are still passed on, possibly none. A type of 0 is passed as true. The
     * selection comes back as a CityListEvent.
     */
    void showCityFilter(int type, String cityArrs, String callback) {
        jsCallback = callback;

        List<SearchCity> cityList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(cityArrs);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = array.optJSONObject(i);
                SearchCity city = new SearchCity();
                city.c = jsonObj.optString("city_id");
                city.b = jsonObj.optString("city_name");
                if (!TextUtils.isEmpty(city.c) && !TextUtils.isEmpty(city.b)) {
                    cityList.add(city);
                }
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        ResumeFindJobCityFilterActivity.Companion.launch(getActivity(), "CloudResumeH5Fragment", cityList, type == 0);
    }

    void notifyResumeRefresh() {
        EventBus.getDefault().post(new ResumeRefreshEvent());
    }


    void pickImage(String callback) {
        jsCallback = callback;
        launchImagePicker();
    }

    /**
     * The menu is shown only under CloudResumeH5Activity. The callback is stored in either case
     * and later run by callRightMenuCallback.
     */
    void setRightMenu(String title, String callback) {
        rightMenuCallback = callback;
        if (getActivity() instanceof CloudResumeH5Activity) {
            ((CloudResumeH5Activity) getActivity()).showRightMenu(title);
        }
    }


    public void callRightMenuCallback() {
        callJavascript(rightMenuCallback);
    }

    /**
     * Builds a call with no arguments, so the callback "onBack" loads "javascript:onBack()". The
     * call is posted to the view's queue so it runs on the UI thread even when it starts from a
     * bridge thread.
     */
    public void callJavascript(String callback) {
        LogUtils.log("js:" + callback);
        if (getActivity().isFinishing()) {
            return;
        }
        cloudWebView.post(() -> {
            if (cloudWebView != null) {
                cloudWebView.loadUrl("javascript:" + callback + "()");
            }
        });
    }

    /**
     * timestamp is in milliseconds and sets the dialog's first date. Calendar.set changes only
     * year, month and day, so the time of day from timestamp is kept. The result is sent to
     * JavaScript as epoch milliseconds.
     */
    void showDatePicker(long timestamp, String callback) {
        jsCallback = callback;
        // Changes the default locale for the whole process before the calendar and the dialog are
        // built.
        Locale.setDefault(Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        DatePickerDialog dateDlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, like Calendar months, so they are passed through
                // without change.
                calendar.set(year, month, dayOfMonth);
                cloudWebView.post(() -> {
                    if (cloudWebView != null) {
                        // jsCallback is read when a date is chosen, so it targets whatever
                        // callback is stored at that moment.
                        cloudWebView.loadUrl("javascript:" + jsCallback + "(" + calendar.getTimeInMillis() + ")");
                    }
                });
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dateDlg.show();

    }

    public void reloadPage() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (cloudWebView != null) {
            cloudWebView.reload();
        }
    }

    public void loadPageUrl(String url) {
        if (cloudWebView != null) {
            cloudWebView.loadUrl(url);
        }
    }

    /**
     * The argument is wrapped in single quotes, so the id "abc" with callback "cb" gives
     * "javascript:cb('abc')".
     */
    public void returnJsResult(String imagePath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        String jsPath = "javascript:" + jsCallback + "('" + imagePath + "')";
        cloudWebView.loadUrl(jsPath);
    }

    public void launchImagePicker() {
        // Asks for a 180 by 180 crop and passes this fragment's tag, so the CropEvent handler can
        // ignore crops meant for other fragments.
        LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 180, 180, FragmentTagUtils.getTag(this));
    }

    private void uploadImages(ArrayList<UploadFile> uploadFiles) {

        uploader = new ImageUploader(getActivity(), uploadFiles);
        uploader.setUploadListener(new ImageUploader.UploadListener() {
            @Override
            public void onUploading(int progress, int speed) {
                LogUtils.log("uploading...");
                DiaryUtils.log("", " onUploading  ");
                // showLoading is called on every progress report. hideLoading is called on error
                // and on finish.
                showLoading();
            }

            @Override
            public void onUploadError(UploadFile file) {
                ToastUtils.show(getActivity(), file.getMessage());
                hideLoading();
            }

            @Override
            public void onUploadFinished(String firstFileId, String ids) {
                DiaryUtils.log("", " onUploadFinished  ");

                if (ids != null && getActivity() != null) {
                    // ids is a comma-separated list, and only the first id goes to the page, so
                    // "12,34" sends "12".
                    String[] idArr = ids.split(",");
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.save_succ));
                    returnJsResult(idArr[0]);
                }
                hideLoading();
            }

        });
        uploader.start();
    }

    /**
     * Skips events without a path or with another fragment's tag. Otherwise it uploads the cropped
     * file as a single UploadFile. The result reaches the page through returnJsResult.
     */
    public void onEventMainThread(CropEvent event) {
        if (event == null || event.path == null) {
            return;
        }

        if (!FragmentTagUtils.isSameTag(this, event.tag)) {
            return;
        }

        UploadFile cloudFile = new UploadFile("3", "-8", event.path, "");
        ArrayList<UploadFile> files = new ArrayList<>();
        files.add(cloudFile);
        uploadImages(files);
    }

    public void onEventMainThread(ResumeSaveEvent saveSuccSuccEvent) {
        if (getActivity().isFinishing()) {
            return;
        }
        reloadPage();
    }

    /**
     * Skips the event when no callback is pending or the tag is not this fragment's. It keeps the
     * list, then sends a JSON array of {"pos_id","pos_name"} built from getSortKey and getDetail.
     * If the JSON is not fully built, the entries built so far are still sent.
     */
    public void onEventMainThread(ResumeSelectEvent event) {
        if (TextUtils.isEmpty(jsCallback) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!"CloudResumeH5Fragment".equalsIgnoreCase(event.getTag())) {
            return;
        }
        List<ResumeModel> result = event.getList();
        this.resumes.clear();
        this.resumes.addAll(event.getList());
        int size = result.size();

        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < size; i++) {
                ResumeModel resumeModel = result.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("pos_id", resumeModel.getSortKey());
                jsonObj.put("pos_name", resumeModel.getDetail());
                array.put(i, jsonObj);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        cloudWebView.loadUrl("javascript:" + jsCallback + "(" + array.toString() + ")");
    }

    /**
     * The finish flag ends the host activity. Otherwise the activity also ends when the current
     * page URL contains "ac=wap_edit", and any other page is reloaded.
     */
    public void onEventMainThread(ResumeRefreshEvent resumeRefreshEvent) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (resumeRefreshEvent.finish) {
            getActivity().finish();
        } else {

            if (cloudWebView.getUrl().contains("ac=wap_edit")) {
                getActivity().finish();
            } else {
                reloadPage();
            }
        }
    }

    /**
     * Skips events for other tags or with no list. It keeps the cities and sends them as
     * {"city_id","city_name"} objects, the same shape that showCityFilter reads.
     */
    public void onEventMainThread(CityListEvent cityListEvent) {
        if (!"CloudResumeH5Fragment".equalsIgnoreCase(cityListEvent.tag)) {
            return;
        }
        if (cityListEvent.cities == null) {
            return;
        }

        cities.clear();
        cities.addAll(cityListEvent.cities);
        List<SearchCity> result = cityListEvent.cities;
        int size = result.size();

        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < size; i++) {
                SearchCity city = result.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("city_id", city.c);
                jsonObj.put("city_name", city.b);
                array.put(i, jsonObj);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        cloudWebView.loadUrl("javascript:" + jsCallback + "(" + array.toString() + ")");
    }

    public void onEventMainThread(ActivityFinishEvent event) {

    }


    /**
     * The web view is resumed and paused together with the fragment.
     */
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
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        if (cloudWebView != null) {
            cloudWebView.destroy();
        }
        // Clears the static bridge instance set in onActivityCreated.
        JsBridge.setInstance(null);
        super.onDestroy();
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    public interface PageFinishedListener {
        void onPageLoaded();
    }
}
