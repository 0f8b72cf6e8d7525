/*
 * Hosts a job-wanted web page and answers its JavaScript requests with native pickers, screens and
 * uploads, then hands each answer back by evaluating a JS function whose name the page supplied.
 * The page reaches the activity through the PushManager registered as "JSInterface2Java", and
 * resetToolbarFocus attaches a listener for each kind of request. Listeners that expect an answer
 * keep the callback name in a field or capture it in a lambda. Answers that come back from other
 * activities or dialogs arrive through onActivityResult or the onEventMainThread handlers, which
 * read those fields to call the page. Province data is parsed from a raw resource, while industry
 * and salary data arrive through the presenter's view adapter and must be loaded before their
 * pickers have data.
 */
package com.main.world.job.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.map.activity.MapCommonSearchActivity;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.crop.CropResultEvent;
import com.main.common.view.crop.ImageCropper;
import com.main.partner.job.model.ResumeModel;
import com.main.world.circle.activity.LoadingListener;
import com.main.world.circle.activity.PushManager;
import com.main.world.circle.activity.RecruitViewPagerDialogListener;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.bean.JobResumeSalaryModel;
import com.main.world.job.bean.RecruitAvatarModel;
import com.main.world.job.event.JobFilterEvent;
import com.main.world.job.event.JobListsEvent;
import com.main.world.job.event.JobPositionSelectedEvent;
import com.main.world.job.event.JobReloadEvent;
import com.main.world.job.fragment.ChoiceAddressDialog;
import com.main.world.job.fragment.ChoiceIndustryDialog;
import com.main.world.job.fragment.DoubleChoicePickFragment;
import com.main.world.job.fragment.ItemActionListener;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.request.RecruitAvatarSaveRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Callback-name fields are overwritten by each new request of their kind, so only the latest
 * request of that kind gets an answer.
 */
public class JobWantedActivity extends WebBrowserActivity {

    public static final String RESUME_ID="resume_id";
    public static final String IS_CREATE_RESUME="is_create_resume";
    /**
     * Kept index-aligned with positionNames: entry i of each list forms one pos_id/pos_name pair
     * when the JS array is built.
     */
    private List<String> positionIds = new ArrayList<>();
    private List<String> positionNames = new ArrayList<>();
    /**
     * JS function named by the resume-select request; JobFilterEvent answers through it.
     */
    private String resultCallback;
    /**
     * Shared by the work-position request and the city-filter request, so whichever of them came
     * last decides which function later CityListEvent and JobPositionSelectedEvent results call.
     */
    private String selectCallback;
    /**
     * Request code for the gallery picker; onActivityResult uses it to route the chosen UploadItem
     * to the upload.
     */
    public static final int ADD_CHOICE_PICTURE = 123;
    /**
     * Set only from a non-empty callback name; a successful avatar upload calls this function with
     * the server JSON.
     */
    private String avatarCallback;

    ProvinceListModel provinceList;
    ProvinceModel selectedProvince;
    CityModel selectedCity;
    IndustryListModel industryList;
    RecruitPresenter presenter;
    IndustryListModel.IndustryModel.IndustryBean selectedIndustry;
    /**
     * A single instance is created in initData and reused for every salary request, so its labels,
     * items and selections carry over between openings.
     */
    DoubleChoicePickFragment<JobResumeSalaryModel.FilterBean> pickFragment;
    JobResumeSalaryModel salaryModel;
    /**
     * End-column options of the salary picker, in the same order as labels; rebuilt each time a
     * start value is chosen.
     */
    List<JobResumeSalaryModel.FilterBean> mFilterList = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    /**
     * key and salaryKeyStart hold the code and value of the chosen lower salary, codeKeyEnd and
     * salaryKeyEnd those of the upper one, as sent by updateShareMenuVisibility.
     */
    String key;
    String codeKeyEnd;
    String salaryKeyStart;
    String salaryKeyEnd;
    /**
     * Set when the camera is launched and read back under request code 4022; the crop also writes
     * its output to this same URI.
     */
    Uri photoUri;


    public static void launch(Context context, String url, boolean share) {

        Intent intent = new Intent(context, JobWantedActivity.class);
        intent.setData(Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("show_share", share);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The page calls the PushManager's listeners through the JavaScript name
        // "JSInterface2Java".
        webView.addJavascriptInterface(jsInterface, "JSInterface2Java");

        // Loads provinces before any address dialog can be opened.
        loadProvinceList();
        pickFragment = new DoubleChoicePickFragment<>();
        // the presenter hands itself back through presenterView.setPresenter
        new JobPresenter2(presenterView, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        // Relies on that hand-back having already assigned the presenter field during the
        // constructor call above.
        presenter.onResumeView();
    }

    @Override
    protected void initActionBar() {


    }

    @Override
    protected boolean interceptBackPressed() {
        //touch webview javascript window.location.href will go back
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // True tells the caller the press was spent on the web history; false leaves the back
            // press to the caller.
            return true;
        }

        return false;
    }

    private void loadProvinceList() {
        // Parsed once; a JSONException leaves provinceList null, and the address dialogs then
        // receive null.
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(AppUtils.readRawResource(this, R.raw.location_job));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void resetToolbarFocus() {
        super.resetToolbarFocus();

        // Each setter below maps one page request to a handler in this activity; handlers that
        // answer keep the page's callback name.
        jsInterface.setAvatarListener(this::onAvatarSelected);
        jsInterface.setOnShowWorkPositionFilterListener(this::showWorkPositionFilter);
        //弹出地址选择浮层
        jsInterface.setOnRecruitViewPagerDialogListener(new RecruitViewPagerDialogListener() {
            // provinceAndCityId is a JSON string such as
            // {"id":"c1","name":"N","province_id":"p1","province_name":"P"} that presets the
            // dialog's current choice.
            @Override
            public void onShowOriginPicker(String callback, String provinceAndCityId) {

                String provinceName = "";
                // An empty or unparsable argument leaves selectedCity as it was, so the dialog
                // opens on the previous choice.
                if (!TextUtils.isEmpty(provinceAndCityId)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(provinceAndCityId);
                        if (jsonObject.has("name") && jsonObject.has("id")) {
                            CityModel selectCity = new CityModel();
                            selectCity.setCode(jsonObject.optString("id"));
                            selectCity.setName(jsonObject.optString("name"));
                            selectedCity = selectCity;
                        }

                        // Both province keys must be present, but only the name is passed on to
                        // the dialog.
                        if (jsonObject.has("province_name") && jsonObject.has("province_id")) {
                            provinceName = jsonObject.optString("province_name");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                ChoiceAddressDialog
                        .newInstance(provinceList, provinceName, selectedCity, (province, city) -> onResidenceCityChosen(callback, province, city))
                        .show(getSupportFragmentManager(), "Origin");

            }

            private void onResidenceCityChosen(String callback, ProvinceModel province, CityModel city) {
                selectedProvince = province;
                selectedCity = city;
                if (city != null) {
                    // Answers with the city code as a quoted string, for example callback('c1'); a
                    // null city sends no answer.
                    webView.evaluateJs(callback + "('" + city.getCode() + "')");
                }
            }


            @Override
            public void onShowIndustryPicker(String callback, String industryId) {

                // Parses {"id","name","parent_name"}; the parent name lets the dialog open on the
                // matching group.
                String parentName = "";
                if (!TextUtils.isEmpty(industryId)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(industryId);
                        if (jsonObject.has("name") && jsonObject.has("id")) {
                            IndustryListModel.IndustryModel.IndustryBean industryBean = new IndustryListModel.IndustryModel.IndustryBean(jsonObject.optString("name"), jsonObject.optString("id"));
                            selectedIndustry = industryBean;
                        }
                        if (jsonObject.has("parent_name")) {
                            parentName = jsonObject.optString("parent_name");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // industryList comes from showIndustryList in presenterView, so the dialog only
                // has data after the presenter has delivered it.
                ChoiceIndustryDialog.newInstance(industryList, parentName, selectedIndustry,
                        (industry, city) -> onIndustryChosen(callback, industry, city)).show(getSupportFragmentManager(), "Industry");
            }

            private void onIndustryChosen(String callback, IndustryListModel.IndustryModel industry, IndustryListModel.IndustryModel.IndustryBean bean) {

                selectedIndustry = bean;
                // Sends the chosen industry code as a quoted string argument to the page's
                // callback.
                webView.evaluateJs(callback + "('" + bean.getCode() + "')");
            }

            @Override
            public void onShowResidencePicker(String callback, String residenceCityId) {

                String provinceName = "";
                // Parsed the same way as the origin picker; both pickers share selectedCity and
                // selectedProvince, so a choice made in one presets the other.
                if (!TextUtils.isEmpty(residenceCityId)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(residenceCityId);
                        if (jsonObject.has("name") && jsonObject.has("id")) {
                            CityModel selectCity = new CityModel();
                            selectCity.setCode(jsonObject.optString("id"));
                            selectCity.setName(jsonObject.optString("name"));
                            selectedCity = selectCity;
                        }
                        if (jsonObject.has("province_name") && jsonObject.has("province_id")) {
                            provinceName = jsonObject.optString("province_name");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                ChoiceAddressDialog.newInstance(provinceList, provinceName, selectedCity, (province, city) -> onAddressChosen(callback, province, city)).
                        show(getSupportFragmentManager(), "Residence");

            }

            private void onAddressChosen(String callback, ProvinceModel province, CityModel city) {
                selectedProvince = province;
                selectedCity = city;
                if (city != null) {
                    webView.evaluateJs(callback + "('" + city.getCode() + "')");
                }
            }
        });
        // Only result code 0 leaves the screen; any other code is ignored.
        jsInterface.setOnResumeGobackListenerListener(this::onSignInSuccess);
        jsInterface.setLoadingListener(new LoadingListener() {
            @Override
            public void onShowLoading(String message) {

                // While offline the progress dialog is not shown at all, though onHideLoading
                // still runs.
                if (!NetworkUtils.isConnected(JobWantedActivity.this)) {
                    return;
                }
                // runOnUiThread puts the progress UI on the main thread, whatever thread the
                // listener is called on.
                runOnUiThread(() -> showLoading(message));
            }

            private void showLoading(String message) {
                JobWantedActivity.this.showProgressLoading(message);
            }


            @Override
            public void onHideLoading() {
                runOnUiThread(() -> hideLoading());
            }

            private void hideLoading() {
                JobWantedActivity.this.hideProgressLoading();
            }
        });
        jsInterface.setOnShowCurLocationListener(this::showPhoneDialog);
        jsInterface.setOnShowCityFilterListener(this::openPositionEvaluation);
        jsInterface.setOnOpenUrlListener(this::callJsNoArgs);
        jsInterface.setOnOpenMediaPlayListener(this::playMedia);
        jsInterface.setOnLeftClickCallback(this::jsCallback);
        jsInterface.setOnRightClickCallback(this::jsCallback);
        jsInterface.setOnShowSalaryFilterListener(this::saveBase64ImageAndNotify);
        jsInterface.setOnSelectResumeListener(this::handleShareImageUrl);
        jsInterface.setOnReloadListener(JobReloadEvent::post);

    }

    private void onAvatarSelected(String callback) {
        // An empty callback name opens nothing, because the upload result would have no function
        // to reach.
        if (!TextUtils.isEmpty(callback)) {
            avatarCallback = callback;
            showAvatarDialog();
        }
    }

    private void showWorkPositionFilter(String callback, List list) {

        // Moved to the UI thread before touching fields and starting the selection screen.
        runOnUiThread(() -> applyWorkPositions(callback, list));
    }

    private void applyWorkPositions(String callback, List list) {
        selectCallback = callback;
        // An empty list keeps the previous selection; otherwise list is cast to ResumeModel items
        // and split into aligned id and name lists.
        if (list.size() != 0) {
            List<String> positions = new ArrayList<>();
            List<String> positionNames = new ArrayList<>();
            List<ResumeModel> resumeModels = list;
            for (ResumeModel resumeModel : resumeModels) {
                positions.add(resumeModel.getPosId());
                positionNames.add(resumeModel.getPosName());
            }
            this.positionIds = positions;
            this.positionNames = positionNames;
        }
        // Posted 200 ms later rather than at once, so the JobListsEvent is sent after the start
        // call on the next line has run.
        new Handler().postDelayed(this::onCoinPaySuccess, 200);
        new JobIntentHandler(this).setTarget(RecruitNewPositionSelectPositionActivity.class).start();
    }

    private void onCoinPaySuccess() {
        // Sends the current id and name lists so the selection screen can mark positions already
        // chosen.
        EventBusUtils.post(new JobListsEvent(positionIds, positionNames));
    }

    private void onSignInSuccess(int code) {
        if (code == 0) {
            super.onBackPressed();
        }
    }

    private void showPhoneDialog(String s) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing "location" key or malformed JSON falls back to an empty string; the class's
        // simple name is passed as the sign that the LocationInfoEvent handler checks.
        if (jsonObject != null && jsonObject.has("location")) {
            MapCommonSearchActivity.launch(this, JobWantedActivity.class.getSimpleName(), jsonObject.optString("location"), 2, false);
        } else {
            MapCommonSearchActivity.launch(this, JobWantedActivity.class.getSimpleName(), "", 2, false);
        }
    }

    private void openPositionEvaluation(String isAllCity, String cityArray) {
        selectCallback = isAllCity;
        List<SearchCity> cities = new ArrayList<>();
        // cityArray is expected as a JSON array of single-entry objects such as [{"c1":"N"}],
        // whose key is the code and value the name.
        if (!"[]".equals(cityArray)) {
            try {
                JSONArray jsonCommentArray = new JSONArray(cityArray);
                JSONObject jsonObject = jsonCommentArray.getJSONObject(0);
                Iterator<String> iterator = jsonObject.keys();
                // only the first city is taken
                if (iterator.hasNext()) {
                    String code = iterator.next();
                    String name = jsonObject.optString(code);
                    SearchCity searchCity = new SearchCity();
                    searchCity.code = code;
                    searchCity.name = name;
                    cities.add(searchCity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The "edit_resume" name comes back in CityListEvent, which is how that handler tells its
        // own results apart.
        ResumeFindJobCityFilterActivity.Companion.launch(this, "edit_resume", cities, false);
    }

    private void callJsNoArgs(String url) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("show_share", false);
        intent.setData(Uri.parse(url));
        // Opens the link in a plain browser screen with sharing turned off.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void playMedia(String url, String title, int type) {
        // An empty URL shows a toast instead of starting the player.
        if (!TextUtils.isEmpty(url)) {
            JobDetailVideoPlayerActivity.launch(this, url, title, type);
        } else {
            ToastUtils.showResource(this, R.string.unknown_link, Toast.LENGTH_SHORT);
        }
    }

    public void showAvatarDialog() {
        // Item 0 takes a photo and item 1 picks a local image; the order must match the switch in
        // startBindMobile.
        String[] items = {getString(R.string.send_add_make_img), getString(R.string.send_add_local_img)};
        DialogInterface.OnClickListener listener = this::startBindMobile;
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(items, listener)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void startBindMobile(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                openCamera();
                break;
            case 1:
                openVipPay();
                break;
            default:
                break;
        }
    }

    protected void openCamera() {

        // The camera is launched only after the permission is granted; on denial nothing happens
        // and no callback is answered.
        checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int callBackCode, int requestCode, boolean shouldShow) {

                // 4022 is the request code that onActivityResult matches to crop this photo.
                photoUri = CommonUtils.launchCamera(JobWantedActivity.this, 4022);
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int callBackCode, int requestCode) {
                return false;
            }
        });
    }

    private void openVipPay() {
        Intent atIntent = new Intent(this, LocalImageSelectGridActivity.class);
        // Single-selection mode with a maximum of one image, so the result carries one UploadItem
        // under the "data" extra.
        atIntent.putExtra("is_single_mode", true);
        atIntent.putExtra("upload_type", getString(R.string.upload_type_img));
        atIntent.putExtra("invoke_from", "topic_publisher");
        atIntent.putExtra("max_count", 1);
        startActivityForResult(atIntent, ADD_CHOICE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("requestCode: " + requestCode + " resultCode: " + resultCode);
        // A result code of 0 (Activity.RESULT_CANCELED) returns before any request code is
        // checked.
        if (resultCode == 0)
            return;

        switch (requestCode) {
            case 4022:
                // The photo is cropped first and only uploaded once the CropResultEvent arrives.
                if (resultCode == Activity.RESULT_OK && photoUri != null) {
                    cropAvatarImage(photoUri);
                }
                break;

            case ADD_CHOICE_PICTURE:
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("data");
                    if (null != serializable && serializable instanceof UploadItem) {
                        // Gallery images are uploaded straight away, without the crop step used
                        // for camera photos.
                        showSaveVcardDialog(((UploadItem) data.getSerializableExtra("data")).getFilePath());
                    }
                }
                break;
        }

    }

    private void cropAvatarImage(Uri uri) {
        // Returns early for a null URI or one with an empty path.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }

        // Registers the new photo with the media scanner before cropping.
        scanMediaFile(uri);

        startCrop(uri);
    }

    private void startCrop(Uri imgUri) {
        // Both size limits are the screen width in pixels, for example 1080 by 1080 on a
        // 1080-pixel-wide screen; the tag lets the crop result handler recognise this screen.
        final int width = getResources().getDisplayMetrics().widthPixels;
        new ImageCropper(imgUri)
                .output(imgUri)
                .tag(FragmentUtils.getTag(this))
                .withMaxSize(width, width)
                .start(this, 0);
    }

    /**
     * update system album gallery
     */
    private void scanMediaFile(Uri mediaUri) {
        // The broadcast is sent only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(mediaUri);
            this.sendBroadcast(mediaScanIntent);
        }
    }

    private void showSaveVcardDialog(String mImgPath) {
        RecruitAvatarSaveRequest request = new RecruitAvatarSaveRequest(this);
        // The file is sent as a Base64 string under the "img" key.
        request.putString("img", FileUtils.readFileAsBase64(mImgPath));
        // onAvatarUploaded receives the server's answer; a failure only prints its stack trace,
        // and the page's callback is not called.
        request.toObservable()
                .b(Schedulers.io())
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(this::onAvatarUploaded, (Throwable throwable) -> throwable.printStackTrace());
    }

    //图片上传返回
    private void onAvatarUploaded(RecruitAvatarModel model) {
        Logger.debug("\u56fe\u7247\u4e0a\u4f20\u6210\u529f\uff1a " + model.getJson());
        // On success the server JSON is passed unquoted, as a JS object literal; on failure only a
        // toast with the server message is shown.
        if (model.isState()) {
            webView.evaluateJs(avatarCallback + "(" + model.getJson() + ")");
        } else {
            ToastUtils.show(this, model.getMessage());
        }
    }

    /**
     * crop result handle
     */

    public void onEventMainThread(CropResultEvent event) {
        Logger.debug("\u63a5\u6536\u5230\u526a\u5207\u4e8b\u4ef6");
        // An event without an image path is ignored.
        if (event == null || event.imagePath == null)
            return;
        // Only crops started with this screen's tag are uploaded, so crops started by other
        // screens are not.
        if (FragmentUtils.isCurrentTag(this, event.tag)) {
            showSaveVcardDialog(event.imagePath);
        }
    }

    private void saveBase64ImageAndNotify(String s, String s1) {
        // Returns while the picker is already showing, so a second request does not open it twice.
        if (pickFragment != null && pickFragment.isAdded()) {
            return;
        }
        // salaryModel arrives through showJobResumeSalary; until it has values the request is
        // silently dropped.
        if (salaryModel == null) {
            return;
        }
        if (salaryModel.getSalaryValue().size() == 0) {
            return;
        }
        // Labels are only filled while the end column is still empty, so a reopened picker keeps
        // its earlier lists.
        if (pickFragment.getEndLabels().size() == 0) {
            if (pickFragment.getEndItems().size() == 0) {
                pickFragment.setDefaultLabels(salaryModel.getSalaryValue());
            }
        }
        if (pickFragment.getEndLabels().size() == 0) {
            pickFragment.setStartLabels(salaryModel.getSalaryValue());
        }
        pickFragment.setOnItemActionListener(new ItemActionListener<JobResumeSalaryModel.FilterBean>() {
            @Override
            public void onItemSelected(int item) {
                // Rebuilds the end options from the chosen start index onward.
                finishWithResult(item);

                // Puts an "unlimited" entry with code "0" first, unless the list already begins
                // with one.
                if (closeFriendCircle()) {
                    JobResumeSalaryModel.FilterBean bean = new JobResumeSalaryModel.FilterBean("0", getString(R.string.unlimited));
                    mFilterList.add(0, bean);
                    labels.add(0, getString(R.string.unlimited));
                }

                // The end column shows the rebuilt options with "unlimited" selected, and the
                // start column stays on the chosen item.
                pickFragment.setEndLabels(labels);
                pickFragment.setEndSelection(0);
                pickFragment.setStartSelection(item);
                pickFragment.setEndItems(mFilterList);
                pickFragment.refresh();
            }

            @Override
            public void onItemRangeChanged(int index, int items) {
                pickFragment.setEndSelection(items);
            }

            @Override
            public void onItemsUpdated(int positionStart, int positionEnd, List<JobResumeSalaryModel.FilterBean> filters) {
                // mFilterList is replaced by whatever list the picker reports.
                mFilterList.clear();
                mFilterList.addAll(filters);
                if (filters.size() == 0) {
                    // positionEnd of -1 means only a start value is chosen: the start code is
                    // recorded but the page is not called.
                    if (positionEnd == -1) {
                        key = salaryModel.getmSalary().get(positionStart).getCode();
                        return;
                    }
                    key = salaryModel.getmSalary().get(positionStart).getCode();
                    codeKeyEnd = salaryModel.getmSalary().get(positionEnd).getCode();
                    salaryKeyStart = salaryModel.getmSalary().get(positionStart).getValue();
                    salaryKeyEnd = salaryModel.getmSalary().get(positionEnd).getValue();
                } else {
                    if (positionEnd == -1) {
                        key = salaryModel.getmSalary().get(positionStart).getCode();
                        return;
                    }
                    key = salaryModel.getmSalary().get(positionStart).getCode();
                    codeKeyEnd = filters.get(positionEnd).getCode();
                    salaryKeyStart = salaryModel.getmSalary().get(positionStart).getValue();
                    salaryKeyEnd = filters.get(positionEnd).getValue();
                }
                // Sends the range to the JS function the page passed as s.
                updateShareMenuVisibility(s);
            }

        });

        pickFragment.show(getSupportFragmentManager(), "salary");
    }

    private void updateShareMenuVisibility(String s) {
        JSONObject json = new JSONObject();
        JSONObject jsonEnd = new JSONObject();

        try {
            json.put(key, salaryKeyStart);
            jsonEnd.put(codeKeyEnd, salaryKeyEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, start code "3" with value "5k" and end code "5" with value "10k" call
        // s({"3":"5k"},{"5":"10k"}).
        webView.evaluateJs(s + "(" + json.toString() + "," + jsonEnd.toString() + ")");
    }

    private void finishWithResult(int item) {
        int end = salaryModel.getSalaryValue().size();
        // An index equal to the list size is moved back two places; for example, with five values
        // an item of 5 becomes 3 and the end options are entries 3 and 4.
        if (item == end)
            item = item - 2;
        if (mFilterList.size() != 0) {
            mFilterList.clear();
        }
        if (labels.size() != 0) {
            labels.clear();
        }

        // Copies the options from item up to the end, for example item 1 of five values gives
        // entries 1 to 4.
        mFilterList.addAll(salaryModel.getmSalary().subList(item, end));
        labels.addAll(salaryModel.getSalaryValue().subList(item, end));
    }

    final boolean closeFriendCircle() {
        // True only when the first entry has neither code "0" nor the "unlimited" label, which
        // stops the entry being added twice.
        return mFilterList != null
                && !mFilterList.get(0).getCode().equals("0")
                && !labels.get(0).equals(getString(R.string.unlimited));
    }

    private void handleShareImageUrl(String resultCallback) {
        // The callback is stored for the JobFilterEvent that the resume list screen will post.
        if (!isFinishing()) {
            this.resultCallback = resultCallback;
            CloudResumeListActivity.launch(this, 4,
                    getResources().getString(R.string.circle_list_resume_select_title));
        }
    }

    public void onEventMainThread(CityListEvent event) {

        // Only results from the city filter opened by openPositionEvaluation are handled here.
        if ("edit_resume".equals(event.name)) {
            List<SearchCity> cities = event.cities;
            JSONObject json = new JSONObject();
            try {
                // Sends the first chosen city as {"code":"name"}; an empty choice sends a fixed
                // entry with code "100000".
                if (cities.size() > 0) {
                    json.put(cities.get(0).code, cities.get(0).name);
                } else {
                    json.put("100000", "\u5168\u56fd");
                }
                webView.evaluateJs(selectCallback + "(" + json.toString() + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(LocationInfoEvent event) {
        if (event != null) {

            // Only results whose sign is this class's simple name, as passed in showPhoneDialog,
            // are forwarded to the page.
            if (event.getSign().equals(JobWantedActivity.class.getSimpleName())) {
                if (webView != null) {
                    MapCommonLocationSearchModel.SearchResult result = new MapCommonLocationSearchModel.SearchResult();
                    result.setAddress(event.getAddressDetail());
                    result.setName(event.getAddressName());
                    result.setLatitude(event.getLatitude());
                    result.setLongitude(event.getLongitude());
                    result.setMid(event.getMid());
                    // The location string is longitude first, for example "116.4,39.9" for
                    // longitude 116.4 and latitude 39.9.
                    result.setLocation(event.getLongitude() + "," + event.getLatitude());
                    com.google.a.e_2 gson = new com.google.a.e_2();
                    webView.evaluateJs("set_location_map('" + gson.a(result) + "')");

                }
            }
        }
    }

    public void onEventMainThread(JobFilterEvent event) {
        if (event != null) {
            if (webView != null) {
                if (event.isEnabled()) {
                    // Enabled sends (true,''); otherwise the keyword goes through
                    // JSONObject.quote, so quotes and backslashes in it are escaped before it
                    // reaches the script.
                    webView.evaluateJs(resultCallback + "(true," + "''" + ")");
                } else {
                    webView.evaluateJs(resultCallback + "(false," + JSONObject.quote(event.getKeyword()) + ")");
                }
            }
        }
    }

    public void onEventMainThread(JobPositionSelectedEvent event) {
        if (event != null) {
            // The single selected position replaces the whole list, so the page receives a
            // one-entry array.
            positionIds.clear();
            positionIds.add(event.getPositionId());
            positionNames.clear();
            positionNames.add(event.getPositionName());
        }
        // The lists are updated even when no callback is waiting or the screen is finishing; only
        // the page call is skipped.
        if (TextUtils.isEmpty(selectCallback) || isFinishing()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < positionIds.size(); i++) {
            ResumeModel model = new ResumeModel();
            model.setPosName(positionNames.get(i));
            model.setPosId(positionIds.get(i));

            JSONObject json = new JSONObject();
            try {
                json.put("pos_id", model.getPosId());
                json.put("pos_name", model.getPosName());
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // For example, id "12" and name "Cook" send [{"pos_id":"12","pos_name":"Cook"}].
        webView.evaluateJs(selectCallback + "(" + jsonArray.toString() + ")");
    }

    @Override
    protected void onPause() {

        if (webView != null) {
            // Notifies the page before the activity pauses.
            webView.evaluateJs("examLeaveCallback()");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is set only by the JobPresenter2 hand-back, hence the null check.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Field initialisers run during construction, so jsInterface exists before initData registers
     * it with the web view.
     */
    protected PushManager jsInterface = new PushManager();

    /**
     * Receives the presenter's results and stores them in the activity's fields for the pickers.
     */
    private JobView2 presenterView = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            // The cast assumes the presenter handed back is a RecruitPresenter.
            RecruitPresenter presenter1 = (RecruitPresenter) presenter;
            bindPresenter(presenter1);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            JobWantedActivity.this.presenter = presenter;
        }

        @Override
        public void showFlag(boolean flag) {
            if (flag) {
                JobWantedActivity.this.showProgressLoading();
            } else {
                JobWantedActivity.this.hideProgressLoading();
            }
        }

        @Override
        public void showError(int errorCode, String errorMessage) {
            ToastUtils.show(JobWantedActivity.this, errorMessage, 2);
        }

        @Override
        public void showIndustryList(IndustryListModel industryList) {
            JobWantedActivity.this.industryList = industryList;
            // The presenter's next step is started only after the industry list has been stored.
            presenter.onStartView();
        }

        @Override
        public void showJobResumeSalary(JobResumeSalaryModel model) {
            // Stored only; the salary picker reads it when the page next asks for it.
            salaryModel = model;
        }
    };
}
