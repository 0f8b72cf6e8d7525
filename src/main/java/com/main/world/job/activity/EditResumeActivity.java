/*
 * Hosts the resume editor web page and supplies the native pieces it calls for: avatar capture and
 * upload, position, city, location and salary pickers, file import and attachment upload. The page
 * reaches Java through the PushManager registered as JSInterface2Java, whose listeners
 * resetToolbarFocus wires to this class's methods. Native screens report back through
 * onActivityResult or the EventBus onEventMainThread handlers. Results return to the page by
 * runJavascript, usually calling a callback name the page handed over earlier and kept in
 * callbackName or avatarCallback. Presenter data arrives in package fields through
 * EditResumeViewCallback, and the helper listener classes read and write those same fields.
 */
package com.main.world.job.activity;

import com.jakewharton.rxbinding.view.RxView;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.google.gson.Gson;
import com.main.common.component.map.activity.MapCommonSearchActivity;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.crop.CropResultEvent;
import com.main.common.view.crop.CropIntentBuilder;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.event.FileEvent;
import com.main.partner.job.model.ResumeModel;
import com.main.world.circle.activity.PushManager;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.circle.post.ImageUploader;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.bean.JobResumeSalaryModel;
import com.main.world.job.bean.RecruitAvatarModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.event.JobKeywordEvent;
import com.main.world.job.event.JobListsEvent;
import com.main.world.job.event.JobPositionSelectedEvent;
import com.main.world.job.event.JobSearchEvent;
import com.main.world.job.fragment.DoubleChoicePickFragment;
import com.main.world.job.fragment.SelectResumeImportDialogFragment;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.request.RecruitAvatarSaveRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditResumeActivity extends WebBrowserActivity {
    /**
     * Request code for the single-image picker; onActivityResult matches it.
     */
    public static final int ADD_CHOICE_PICTURE = 123;
    /**
     * Limit of 8 * 1024 * 1024 = 8388608 bytes, checked in uploadImage against the file length
     * before the file is Base64-encoded.
     */
    public static final int IMG_MAX_SIZE = 8 * 1024 * 1024;
    public static final String IS_CREATE_RESUME = "is_create_resume";
    /**
     * Added to the WebView in initData and given its listeners in resetToolbarFocus.
     */
    protected PushManager jsInterface = new PushManager();
    /**
     * Not created here: EditResumeViewCallback.bindPresenter is the only place that assigns it.
     */
    RecruitPresenter presenter;
    /**
     * The import_attachment handler clears this list before adding, so each upload starts with
     * exactly one entry.
     */
    ArrayList<UploadFile> uploadTasks = new ArrayList<>();
    /**
     * Output Uri of the camera, set by CameraPermissionListener and read when the camera request
     * returns.
     */
    Uri cameraUri;
    /**
     * Set in the import_attachment FileEvent branch before the upload starts.
     */
    File importAttachmentFile;
    /**
     * 简历ID
     */
    public static final String RESUME_ID = "resume_id";
    /**
     * Local resume file being uploaded; EditResumeViewCallback.showResumeDetail reads it after the
     * presenter answers.
     */
    File importResumeFile;
    /**
     * Start and end labels of the last salary range picked; SalaryPickListener sets them, and
     * callSalaryCallback sends them together with salaryStartCode and salaryEndCode.
     */
    String salaryStartValue, salaryEndValue;
    JobResumeSalaryModel salaryModel;
    /**
     * End-salary entries offered after a start is picked: the tail of the full list from the start
     * index, possibly with an unlimited entry first. salaryValues holds the matching labels at the
     * same indices.
     */
    List<JobResumeSalaryModel.FilterBean> salaryList = new ArrayList<>();
    /**
     * Compared with the upper-cased extension in isAllowedExtension, so every entry must stay
     * upper case to match.
     */
    private String[] allowedExtensions = {"DOC", "DOCX", "XLS", "XLSX", "TXT", "RTF", "PDF", "HTML", "HTM", "XHTML", "WML", "MSG", "MSG", "EML", "MHT", "XML",
            "WPS", "JPG", "PNG", "GIF",};
    List<String> salaryValues = new ArrayList<>();
    String salaryStartCode, salaryEndCode;
    /**
     * Kept in a field while the upload runs; each uploadFiles call replaces it.
     */
    private ImageUploader uploader;
    /**
     * JavaScript function name the page gives with its avatar request; onAvatarUploaded calls it
     * with the server JSON.
     */
    private String avatarCallback;
    /**
     * Adapter through which the presenter writes its results into this activity.
     */
    private JobView2 viewCallback = new EditResumeViewCallback(this);

    /**
     * Builds the editor page address from template and icon_style, then adds action=add for a new
     * resume or resume_id for an existing one. For example, template 2, icon style 1 and an edit
     * of resume 42 give ?template=2&icon_style=1&resume_id=42 on the chosen host. Both flags also
     * go into extras so onCreate can read them.
     */
    public static void launch(Context context, int iconStyle, int template, boolean isCreate, String resumeId) {
        Intent intent = new Intent(context, EditResumeActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        StringBuilder builder = new StringBuilder();
        // The host depends on whether the test-server setting is on.
        if (SettingUtil.getInstance().isTestServer()) {
            builder.append("http://recruit-test.example/m/5/user_resume/edit_own_resume");
        } else {
            builder.append("https://recruit.example/m/5/user_resume/edit_own_resume");
        }
        builder.append("?template=");
        builder.append(template);
        builder.append("&icon_style=");
        builder.append(iconStyle);
        if (isCreate) {
            builder.append("&action=add");
        } else {
            builder.append("&resume_id=");
            builder.append(resumeId);
        }
        intent.setData(Uri.parse(builder.toString()));
        intent.putExtra(IS_CREATE_RESUME, isCreate);
        intent.putExtra(RESUME_ID, resumeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests go through JobApiDelegator, which is given a working implementation and an
        // unsupported fallback.
        JobApiDelegator delegator = new JobApiDelegator(new JobApiImpl(getActivityContext()), new UnsupportedJobApi(getActivityContext()));
        // The instance is not kept here. The presenter field is filled by
        // EditResumeViewCallback.bindPresenter, and onResumeView below dereferences it, so this
        // construction must already have bound it.
        new JobPresenter2(viewCallback, delegator);
        // The salary picker is built once and reused; openSalaryPicker fills its lists only while
        // they are empty.
        salaryPicker = new DoubleChoicePickFragment<>();
        salaryPicker.setTitle(getString(R.string.job_salary_expectation));
        salaryPicker.setMiddleText("~");
        // Decides later whether the page may toggle the menu icon and whether the preview address
        // gets a resume id.
        isCreateResume = getIntent().getBooleanExtra(IS_CREATE_RESUME, false);
        this.resumeId = getIntent().getStringExtra(RESUME_ID);
        // onResumeView and onStartView fill industryList and salaryModel through viewCallback. Until
        // they arrive, openSalaryPicker returns without showing anything.
        presenter.onResumeView();
        presenter.onStartView();
        initViews();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Exposes jsInterface to page scripts under the name JSInterface2Java.
        webView.addJavascriptInterface(jsInterface, "JSInterface2Java");
    }

    /**
     * The body is empty and does not call super, so no action bar setup runs for this screen.
     */
    @Override
    protected void initActionBar() {
    }

    private void initViews() {
        // The province list is parsed from a raw JSON resource only once. On a parse error it
        // stays null, and the address dialogs then receive null.
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(AppUtils.readRawResource(this, R.raw.location_job));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the image as a Base64 string in the img field on the io scheduler and delivers the
     * result on the main thread. A file over IMG_MAX_SIZE is rejected with a toast; upload errors
     * are only printed.
     */
    private void uploadImage(String fileName) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            return;
        }
        // File.length returns 0 for a missing file, so a missing path passes the size check.
        File file = new File(fileName);
        long fileSize = file.length();
        if (fileSize > IMG_MAX_SIZE) {
            ToastUtils.show(this, getString(R.string.resume_img_max_size_tip), 2);
            return;
        }
        RecruitAvatarSaveRequest fileCommuRequest = new RecruitAvatarSaveRequest(this);
        fileCommuRequest.putString("img", FileUtils.readFileAsBase64(fileName));
        fileCommuRequest.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAvatarUploaded, Throwable::printStackTrace);
    }

    /**
     * The server JSON is passed unchanged as the argument of avatarCallback, for example
     * callback({...}). A false state shows the server message instead.
     */
    private void onAvatarUploaded(RecruitAvatarModel recruitAvatarModel) {
        com.common.log.Logger.c("图片上传成功： " + recruitAvatarModel.getJson());
        if (recruitAvatarModel.isState()) {
            webView.runJavascript(avatarCallback + "(" + recruitAvatarModel.getJson() + ")");
        } else {
            ToastUtils.show(this, recruitAvatarModel.getMessage());
        }
    }

    /**
     * Opens the local gallery in single mode, limited to one image; the pick comes back to
     * onActivityResult with ADD_CHOICE_PICTURE.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("is_single_mode", true);
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("max_count", 1);
        startActivityForResult(intent, ADD_CHOICE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.common.log.Logger.c("requestCode: " + requestCode + " resultCode: " + resultCode);
        // 0 is Activity.RESULT_CANCELED, so any cancel ends here before the switch.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case ADD_CHOICE_PICTURE:
                if (data != null) {
                    // The picker returns an UploadItem under the data key; anything else is
                    // ignored.
                    Serializable obj = data.getSerializableExtra("data");
                    if (obj == null || !(obj instanceof UploadItem)) {
                        return;
                    }
                    String imagePath = ((UploadItem) data.getSerializableExtra("data")).getFilePath();
                    uploadImage(imagePath);
                }
                break;
            // 4022 is the request code that CameraPermissionListener passes to launchCamera. Both
            // values must match.
            case 4022:
                if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                    handleCameraUri(cameraUri);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new photo is first announced to the media scanner and then cropped in place; the crop
     * result returns as a CropResultEvent.
     */
    private void handleCameraUri(Uri cameraUri) {
        if (cameraUri == null || TextUtils.isEmpty(cameraUri.getPath())) {
            return;
        }
        scanMediaFile(cameraUri);
        cropImage(cameraUri);
    }

    private void cropImage(Uri uri) {
        // The crop output overwrites the input Uri and is limited to a square the width of the
        // screen, for example 1080 x 1080 on a 1080-pixel-wide screen. The sign lets
        // onEventMainThread(CropResultEvent) drop crops started elsewhere.
        int size = getResources().getDisplayMetrics().widthPixels;
        CropIntentBuilder imageCropper = new CropIntentBuilder(uri)
                .setOutput(uri)
                .setSign(FragmentUtils.tagOf(this))
                .setMaxSize(size, size);
        imageCropper.start(this, 0);
    }

    private void scanMediaFile(Uri cameraUri) {
        String storageState = Environment.getExternalStorageState();
        // The scan broadcast is sent only when external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(cameraUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    @Override
    protected void resetToolbarFocus() {
        // Each page-to-Java entry point is routed here to a method of this activity or to a helper
        // class that writes to its fields. The listeners are set again on every call.
        super.resetToolbarFocus();
        jsInterface.setAvatarListener(this::onAvatarSelected);
        jsInterface.setOnShowWorkPositionFilterListener(this::openPositionSelector);
        jsInterface.setOnRecruitViewPagerDialogListener(new ResumeChoiceDialogListener(this));
        jsInterface.setOnSaveResumeSuccessListenerListener(this::onResumeSaved);
        jsInterface.setOnResumeGobackListenerListener(this::onGobackResult);
        jsInterface.setOnShowCurLocationListener(this::openLocationSearch);
        jsInterface.setSalaryPickListener(this::openSalaryPicker);
        jsInterface.setCityFilterListener(this::openCityFilter);
        jsInterface.setOnShowResumeAttachmentListener(this::openAttachment);
    }

    private void onAvatarSelected(String callback) {
        // An empty callback name gives the avatar nowhere to return, so no dialog opens.
        if (!TextUtils.isEmpty(callback)) {
            avatarCallback = callback;
            showAvatarDialog();
        }
    }

    /**
     * Saves the callback and the page's current positions and opens the position selector. The
     * positions are posted as a JobListsEvent 200 ms after that. An empty list keeps the ids and
     * names from the previous call.
     */
    private void openPositionSelector(String callback, List resumeModels) {
        callbackName = callback;
        if (resumeModels.size() != 0) {
            List<String> workIds = new ArrayList<>();
            List<String> workNames = new ArrayList<>();
            // Unchecked cast: the list must hold ResumeModel items, or the loop throws
            // ClassCastException.
            for (ResumeModel model : (List<ResumeModel>) resumeModels) {
                String workId = model.getId();
                String workName = model.getName();
                workIds.add(workId);
                workNames.add(workName);
            }
            positionIds = workIds;
            positionNames = workNames;
        }
        new Handler().postDelayed(this::postSelectedPositions, 200);
        startActivity(new Intent(this, RecruitNewPositionSelectPositionActivity.class));
    }

    private void postSelectedPositions() {
        EventBusUtils.post(new JobListsEvent(positionIds, positionNames));
    }

    /**
     * After a save, closes any open ResumeDetailActivity, opens a new one for the saved id, and
     * finishes this screen 500 ms later unless it is already finishing.
     */
    private void onResumeSaved(int resumeId) {
        JobFavoriteEvent.postCancel();
        ToastUtils.show(EditResumeActivity.this, getString(R.string.save_success), 1);
        AppManager.finishMatching(ResumeDetailActivity.class);
        ResumeDetailActivity.launch(EditResumeActivity.this, false, String.valueOf(resumeId));
        rx.Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(this::onDelayFinished, Throwable::printStackTrace);
    }

    private void onDelayFinished(Long aLong) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * The page answers resumeGoback() through this method. Only retcode 0 leaves, and it calls the
     * base onBackPressed because this class's override only asks the page.
     */
    private void onGobackResult(int retcode) {
        if (retcode == 0) {
            super.onBackPressed();
        }
    }


    /**
     * valueTyped is parsed as JSON; if it is malformed or has no location key, the search opens
     * with an empty query. The sign is this class's simple name, which
     * onEventMainThread(LocationInfoEvent) checks.
     */
    private void openLocationSearch(String valueTyped) {
        JSONObject json = null;
        try {
            json = new JSONObject(valueTyped);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null && json.has("location")) {
            MapCommonSearchActivity.launch(this, EditResumeActivity.class.getSimpleName(), json.optString("location"), 2, false, getString(R.string.input_keyword_search_tip));
        } else {
            MapCommonSearchActivity.launch(this, EditResumeActivity.class.getSimpleName(), "", 2, false, getString(R.string.input_keyword_search_tip));
        }
    }

    /**
     * Only the first key of the first object in selecteds becomes a preselected city, so
     * [{"110100":"name"}] gives one SearchCity with code 110100. Both "[]" and malformed JSON open
     * the filter with nothing preselected. The result returns as a CityListEvent named
     * edit_resume.
     */
    private void openCityFilter(String callback, String selecteds) {
        callbackName = callback;
        List<SearchCity> cityList = new ArrayList<>();
        if (!"[]".equals(selecteds)) {
            try {
                JSONObject obj = new JSONArray(selecteds).getJSONObject(0);
                Iterator<String> iterator = obj.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = obj.optString(key);
                    SearchCity searchCity = new SearchCity();
                    searchCity.code = key;
                    searchCity.name = value;
                    cityList.add(searchCity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Multiple choice is requested, but onEventMainThread(CityListEvent) sends back only the
        // first city.
        boolean singleChoice = false;
        ResumeFindJobCityFilterActivity.Companion.launch(getActivityContext(), "edit_resume", cityList, singleChoice);
    }


    /**
     * Commas are removed from name and filter before they go to ResumeAttachmentActivity, so a,b
     * becomes ab.
     */
    private void openAttachment(String name, String filter) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            return;
        }
        if (!TextUtils.isEmpty(name) && name.contains(",")) {
            name = name.replace(",", "");
        }
        if (!TextUtils.isEmpty(filter) && filter.contains(",")) {
            filter = filter.replace(",", "");
        }
        ResumeAttachmentActivity.launch(this, resumeId, filter, name);
    }

    /**
     * Returns without showing anything until the presenter has delivered a salary model with at
     * least one value. On first use both picker columns start with the full list; after that, the
     * page's current range restores the saved indices.
     */
    private void openSalaryPicker(String callback, String callbackData) {
        if (salaryModel == null) {
            return;
        }
        if (salaryModel.getSalaryValue().size() == 0) {
            return;
        }
        // On first open the second column is filled first, then the first column. Later opens keep
        // the lists that SalaryPickListener left in place.
        if (salaryPicker.getFirstItems().size() == 0 && salaryPicker.getSecondItems().size() == 0) {
            salaryPicker.setSecondItems(salaryModel.getSalaryValue());
        }
        if (salaryPicker.getFirstItems().size() == 0) {
            salaryPicker.setFirstItems(salaryModel.getSalaryValue());
        }
        // A new listener is made on each call so that it carries this call's callback name.
        salaryPicker.setPickListener(new SalaryPickListener(this, callback));
        salaryPicker.show(getSupportFragmentManager(), "salary");
        JSONArray jsonArray = null;
        try {
            if (!TextUtils.isEmpty(callbackData)) {
                // callbackData must be a two-element array of single-key objects, start first and
                // end second, such as [{code:label},{code:label}]. Fewer elements throw a
                // JSONException, which is only printed.
                jsonArray = new JSONArray(callbackData);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject jsonObject1 = jsonArray.getJSONObject(1);
                if (jsonObject != null && jsonObject1 != null) {
                    Iterator<String> iterator = jsonObject.keys();
                    Iterator<String> iterator1 = jsonObject1.keys();
                    if (iterator.hasNext() && iterator1.hasNext()) {
                        String startCode = iterator.next();
                        String endCode = iterator1.next();
                        String startValue = jsonObject.getString(startCode);
                        String endValue = jsonObject1.getString(endCode);
                        if (salaryModel.getSalaryValue().contains(startValue) && salaryModel.getSalaryValue().contains(endValue)) {
                            // Index 2 is counted from the start position, plus one for an
                            // unlimited entry put first. With the start label at 3 and the end at
                            // 5 in the full list, it is 5 - 3 + 1 = 3, which in the column
                            // [unlimited, v3, v4, v5] points at v5.
                            salaryPicker.setSavedIndex1(salaryModel.getSalaryValue().indexOf(startValue));
                            salaryPicker.setSavedIndex2(salaryModel.getSalaryValue().indexOf(endValue) - salaryModel.getSalaryValue().indexOf(startValue) + 1);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback name shared by the position selector and the city filter: whichever of them opened
     * last owns it, and the event handlers call it.
     */
    private String callbackName;

    /**
     * Sends one code-to-name pair. When no city was chosen, it sends the fallback 100000 entry
     * instead.
     */
    public void onEventMainThread(CityListEvent event) {
        if ("edit_resume".equals(event.name)) {
            List<SearchCity> searchCityList = event.cities;
            JSONObject jsonObject = new JSONObject();
            try {
                if (searchCityList.size() > 0) {
                    jsonObject.put(searchCityList.get(0).code, searchCityList.get(0).name);
                } else {
                    jsonObject.put("100000", "全国");
                }
                webView.runJavascript(callbackName + "(" + jsonObject.toString() + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the range as two single-key objects. For example, start code 3 labelled 5k and end
     * code 0 labelled unlimited give callback({"3":"5k"},{"0":"unlimited"}).
     */
    void callSalaryCallback(String callback) {
        JSONObject startObject = new JSONObject();
        JSONObject endObject = new JSONObject();
        try {
            startObject.put(salaryStartCode, salaryStartValue);
            endObject.put(salaryEndCode, salaryEndValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.runJavascript(callback + "(" + startObject.toString() + "," + endObject.toString() + ")");
    }

    /**
     * Copies the full salary entries and labels from minIndex to the end into salaryList and
     * salaryValues. When minIndex equals the list size it moves back by two, so with 10 entries an
     * index of 10 keeps entries 8 and 9.
     */
    void trimSalaryList(int minIndex) {
        int size = salaryModel.getSalaryValue().size();
        if (minIndex == size) {
            minIndex = minIndex - 2;
        }
        if (salaryList.size() != 0) {
            salaryList.clear();
        }
        if (salaryValues.size() != 0) {
            salaryValues.clear();
        }
        salaryList.addAll(salaryModel.getmSalary().subList(minIndex, size));
        salaryValues.addAll(salaryModel.getSalaryValue().subList(minIndex, size));
    }

    /**
     * True when the first end choice is neither code "0" nor the unlimited label. In that case
     * SalaryPickListener puts an unlimited entry first. salaryList must not be empty, or get(0)
     * throws.
     */
    final boolean shouldAddUnlimitedOption() {
        return salaryList != null && !salaryList.get(0).getCode().equals("0") && !salaryValues.get(0).equals(getString(R.string.unlimited));
    }

    /**
     * The page says whether the right-hand icon is shown: the text "显示" shows it and any other
     * text hides it. The menu is rebuilt first and the visibility is set 100 ms later.
     */
    private void onAvatarStateChanged(String text, String callback) {
        boolean showAvatar = text.equals("显示");
        invalidateOptionsMenu();
        avatarIcon.postDelayed(() -> setAvatarVisible(showAvatar), 100);
    }

    private void setAvatarVisible(boolean showAvatar) {
        // Reads the avatarIcon field when it runs, so once the menu has been rebuilt it acts on
        // the new icon, not the one the delay was posted on.
        avatarIcon.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
    }

    /**
     * Created again each time updateOptionsMenu runs, and null until the menu is first built.
     */
    private ImageView avatarIcon;

    public void showAvatarDialog() {
        // Item 0 opens the camera and item 1 opens the gallery, matching onAvatarDialogClick.
        String[] items = {getString(R.string.send_add_make_img), getString(R.string.send_add_local_img)};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(items, this::onAvatarDialogClick)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onAvatarDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                openCamera();
                break;
            case 1:
                openImagePicker();
                break;
        }
    }

    public void onEventMainThread(CropResultEvent event) {
        com.common.log.Logger.c("接收到剪切事件");
        if (event == null || event.path == null) {
            return;
        }
        // Only crops whose key matches this activity's tag are uploaded, so crops from other
        // screens are ignored.
        if (!FragmentUtils.isTagOf(this, event.key)) {
            return;
        }
        uploadImage(event.path);
    }

    public void onEventMainThread(LocationInfoEvent event) {
        // Builds a SearchResult from the event, with location as longitude then latitude. Its Gson
        // JSON is passed to set_location_map inside single quotes.
        if (event != null && event.getSign().equals(EditResumeActivity.class.getSimpleName())) {
            if (webView != null) {
                MapCommonLocationSearchModel.SearchResult searchResult = new MapCommonLocationSearchModel.SearchResult();
                searchResult.setAddress(event.getAddressDetail());
                searchResult.setName(event.getAddressName());
                searchResult.setLatitude(event.getLatitude());
                searchResult.setLongitude(event.getLongitude());
                searchResult.setMid(event.getMid());
                searchResult.setLocation(event.getLongitude() + "," + event.getLatitude());
                webView.runJavascript("set_location_map('" + new Gson().toJson(searchResult) + "')");
            }
        }
    }

    protected void openCamera() {
        // The camera starts only from CameraPermissionListener, after the permission is granted.
        checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new CameraPermissionListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * True when launched for a new resume. It decides whether the page may toggle the icon and
     * whether the preview address gets a resume id.
     */
    private boolean isCreateResume = false;

    @Override
    protected void updateOptionsMenu(Menu menu) {
        // Inflates the menu and turns the action item into a custom icon view. Taps are throttled
        // to one per second before the more menu shows.
        getMenuInflater().inflate(R.menu.menu_job_details, menu);
        MenuItem avatarItem = menu.findItem(R.id.action_avatar);
        MenuItemCompat.setActionView(avatarItem, R.layout.item_menu_icon_view);
        MenuItemCompat.setShowAsAction(avatarItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        avatarIcon = (ImageView) avatarItem.getActionView().findViewById(R.id.iv_icon);
        avatarIcon.setImageResource(R.mipmap.ic_yyw_more);
        RxView.clicks(avatarIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onAvatarIconClicked);
        avatarIcon.setVisibility(View.VISIBLE);
        // Only an existing resume lets the page control the icon's visibility.
        if (!isCreateResume) {
            jsInterface.setOnAddRightBarItemListener(this::onAvatarStateChanged);
        }
    }

    /** Runs a call of the page (for the listener classes beside this one). */
    void loadJs(String js) {
        webView.runJavascript(js);
    }

    private void onAvatarIconClicked(Void aVoid) {
        showMoreMenu(avatarIcon);
    }

    private void showMoreMenu(View anchorView) {
        // Three entries: import a resume, import an attachment, and preview.
        new PopupMenuBuilder(EditResumeActivity.this)
                .setAnchor(anchorView)
                .addItem(getString(R.string.import_resume), R.mipmap.job_resume_import, this::showImportOptions)
                .addItem(getString(R.string.job_resume_attachment), R.mipmap.menu_attachment, this::startAttachmentImport)
                .addItem(getString(R.string.job_preview_resume), R.drawable.navbar_search, this::openResumePreview)
                .build()
                .show();
    }

    private void startAttachmentImport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            return;
        }
        openFilePicker("import_attachment");
    }

    private void openResumePreview() {
        // Asks the page to save its preview data, then opens the preview address. For a new
        // resume, or an empty id, resume_id is left empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            return;
        }
        webView.runJavascript("savePreviewData()");
        StringBuilder builder = new StringBuilder();
        builder.append(SettingUtil.getInstance().isTestServer() ? "http://recruit-test.example/" : "https://recruit.example/");
        builder.append("m/user_resume/own_resume?operate=preview&resume_id=");
        if (!isCreateResume && !TextUtils.isEmpty(resumeId)) {
            builder.append(resumeId);
        }
        WebViewUtils.openUrl(this, builder.toString(), false);
    }

    private SelectResumeImportDialogFragment importDialog;

    /**
     * 弹出选择简历导入方式
     */
    private void showImportOptions() {
        // Item 0 picks a local file; item 1 opens the cloud resume import dialog.
        String[] items = {getString(R.string.job_import_file), getString(R.string.job_import_cloud_resume), };
        new AlertDialog.Builder(this)
                .setItems(items, this::onImportOptionClick)
                .setCancelable(true)
                .show()
                .setCanceledOnTouchOutside(true);
    }

    private void onImportOptionClick(DialogInterface dialog, int which) {
        // The network is checked on each tap, before either option runs.
        if (!NetworkUtils.isNetworkAvailable(EditResumeActivity.this)) {
            ToastUtils.showNoNetwork(EditResumeActivity.this);
            return;
        }
        switch (which) {
            case 0:
                openFilePicker("import_resume");
                break;
            case 1:
                importDialog = SelectResumeImportDialogFragment.newInstance();
                importDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * The request key becomes the tag that onEventMainThread(FileEvent) uses to route the result.
     * Resume imports allow 8 MiB and attachments 10 MiB, each with one file and the disk target at
     * the root of external storage.
     */
    private void openFilePicker(String requestKey) {
        FileChooseIntentBuilder builder = new FileChooseIntentBuilder(EditResumeActivity.this)
                .setViewType(1)
                .setTag(FragmentUtils.tagOf(requestKey));
        if (TextUtils.equals(requestKey, "import_resume")) {
            builder.setSize(8 * 1024 * 1024);
        } else {
            builder.setSize(10 * 1024 * 1024);
        }
        builder.setCount(1)
                .setLocalParams(UploadTarget.DISK, "0", "", Environment.getExternalStorageDirectory().getPath())
                .start();
    }


    public void onEventMainThread(FileEvent event) {
        // A result can carry a cloud file in getData or a local file in getFileDirs, and both are
        // handled. Cloud files go straight to the page, while local files are uploaded first.
        if (FragmentUtils.isTagOf("import_resume", event.getEventBusFlag())) {
            if (event.getData() != null && event.getData().size() != 0) {
                RemoteFile file = (RemoteFile) event.getData().get(0);
                // For a cloud resume, the page imports it by sha1, extension and name, each quoted
                // as a JavaScript string.
                webView.runJavascript("importResume(" + JSONObject.quote(file.getSha1()) + "," + JSONObject.quote(file.getExtension()) + "," + JSONObject.quote(file.getFileName()) + ")");
            }
            if (event.getFileDirs() != null && event.getFileDirs().size() != 0) {
                FileOption fileOption = (FileOption) event.getFileDirs().get(0);
                if (TextUtils.isEmpty(fileOption.getPath())) {
                    return;
                }
                // Kept in importResumeFile because showResumeDetail reads it once the presenter
                // replies.
                importResumeFile = new File(fileOption.getPath());
                if (!importResumeFile.exists()) {
                    return;
                }
                try {
                    presenter.uploadAttachment(importResumeFile, HashUtils.fileSha1(importResumeFile), FileTypeUtils.getExtension(importResumeFile.getName()), importResumeFile.getName());
                    showProgressLoading(getString(R.string.life_file_uploading));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (FragmentUtils.isTagOf("import_attachment", event.getEventBusFlag())) {
            if (event.getData() != null && event.getData().size() != 0) {
                RemoteFile remoteFile = (RemoteFile) event.getData().get(0);
                // Cloud attachments are also checked against allowedExtensions, then sent in the
                // same JSON shape that AttachmentUploadListener builds for uploaded files.
                if (!isAllowedExtension(remoteFile.getExtension())) {
                    ToastUtils.show(getActivityContext(), getString(R.string.format_error), 2);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", remoteFile.getFileName());
                    jsonObject.put("type", remoteFile.getExtension());
                    jsonObject.put("sha1", remoteFile.getSha1());
                    jsonObject.put("size", remoteFile.getFileSize());
                    jsonObject.put("pick_code", remoteFile.getPickCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.runJavascript("getAttachData(" + JSONObject.quote(jsonObject.toString()) + ")");
            }
            if (event.getFileDirs() != null && event.getFileDirs().size() != 0) {
                FileOption fileOption = (FileOption) event.getFileDirs().get(0);
                if (TextUtils.isEmpty(fileOption.getPath())) {
                    return;
                }
                importAttachmentFile = new File(fileOption.getPath());
                // Missing paths and directories are dropped.
                if (!importAttachmentFile.exists() || !importAttachmentFile.isFile()) {
                    return;
                }
                if (!isAllowedExtension(FileTypeUtils.getExtension(importAttachmentFile.getName()))) {
                    ToastUtils.show(getActivityContext(), getString(R.string.format_error), 2);
                    return;
                }
                UploadFile uploadFile = new UploadFile("1", "0", importAttachmentFile.getAbsolutePath(), importAttachmentFile.getName());
                uploadFile.setTarget(UploadTarget.DISK);
                uploadTasks.clear();
                uploadTasks.add(uploadFile);
                uploadFiles(uploadTasks);
            }
        }
    }

    /**
     * Makes a new ImageUploader for each call, reporting to AttachmentUploadListener, which hides
     * the loading indicator when the upload ends.
     */
    private void uploadFiles(List<UploadFile> uploadFiles) {
        if (uploadFiles == null || uploadFiles.size() == 0) return;
        showProgressLoading(false, false);
        uploader = new ImageUploader(this, uploadFiles);
        uploader.setListener(new AttachmentUploadListener(this));
        uploader.upload();
        showProgressLoading();
    }

    /**
     * Case-insensitive, because the extension is upper-cased first: pdf and PDF both match. A null
     * extension throws NullPointerException.
     */
    private boolean isAllowedExtension(String extension) {
        for (String allowedExtension : allowedExtensions) {
            if (TextUtils.equals(allowedExtension, extension.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: the page is asked through resumeGoback() and answers
        // through onGobackResult.
        webView.runJavascript("resumeGoback()");
    }


    public void onEventMainThread(JobSearchEvent searchEvent) {
        if (!isFinishing() && webView != null) {
            // Any JobSearchEvent makes the page run delAttach().
            webView.runJavascript("delAttach()");
        }
    }


    public void onEventMainThread(JobPositionSelectedEvent event) {
        // A selected position replaces all saved ones, so the page receives a one-element array of
        // pos_id and pos_name objects. With a null event, the list saved by openPositionSelector
        // is sent.
        if (event != null) {
            positionIds.clear();
            positionIds.add(event.getPositionId());
            positionNames.clear();
            positionNames.add(event.getPositionName());
        }
        if (!TextUtils.isEmpty(callbackName) && !isFinishing()) {
            JSONArray jsonArray = new JSONArray();

            for (int index = 0; index < positionIds.size(); index++) {
                ResumeModel model = new ResumeModel();
                model.setName(positionNames.get(index));
                model.setId(positionIds.get(index));

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pos_id", model.getId());
                    jsonObject.put("pos_name", model.getName());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            webView.runJavascript(callbackName + "(" + jsonArray.toString() + ")");
        }
    }

    public void onEventMainThread(JobKeywordEvent event) {
        if (event != null && webView != null) {
            // The keyword is passed to importYResume quoted as a JavaScript string.
            webView.runJavascript("importYResume(" + JSONObject.quote(event.getKeyword()) + ")");
        }
    }

    /**
     * Shared with the helper classes: provinceList comes from the raw resource, city and industry
     * hold the current dialog picks, industryList comes from the presenter, and salaryPicker is
     * built in onCreate.
     */
    ProvinceListModel provinceList;
    CityModel city;
    IndustryListModel industryList;
    IndustryListModel.IndustryModel.IndustryBean industry;
    DoubleChoicePickFragment<JobResumeSalaryModel.FilterBean> salaryPicker;
    /**
     * Position ids and names kept at matching indices; sent to the selector and back to the page.
     */
    private List<String> positionIds = new ArrayList<>();
    private List<String> positionNames = new ArrayList<>();


    /**
     * Returns the activity itself, for helpers that need a Context.
     */
    final Context getActivityContext() {
        return this;
    }

    /**
     * The id given to launch; openAttachment and the preview address use it.
     */
    private String resumeId;
}
