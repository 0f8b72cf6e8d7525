/*
 * Hosts a web-page editor for creating a calendar entry while the native side holds the entry's
 * schedule state: start and end dates, whole-day and lunar flags, remind and repeat choices,
 * locations, a voice recording and picked images. Settings come in as arguments built by
 * EditorArgsBuilder and read in onCreate, and onViewCreated then onActivityCreated replace missing
 * values with defaults. The page talks to this code through a JavaScript bridge, and its requests
 * launch settings activities whose results update the fields and trigger a page refresh.
 * Submitting uploads held images, asks the page for its content, stores it in putApply and fires
 * ApplyCallback, after which fillSchedule copies everything into a ScheduleBuilder.
 */
package com.melverel.calendar.Fragment.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.oblefen.androidclient.circle.upload.ImageUploader;
import com.oblefen.androidclient.common.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.uidisk.view.LoadingDialog;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.LocaleHelper;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.view.AutoHeightLayout;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.view.RedCircleView;
import com.oblefen.androidclient.view.ResizeLayout;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.melverel.androidclient.preference.AppSettingsHolder;
import com.melverel.audiolibrary.RecordResult;
import com.melverel.audiolibrary.view.InterceptLongClickRelativeLayout;
import com.melverel.audiolibrary.view.RecordOptions;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;
import com.melverel.calendar.Fragment.AbsCalendarFragment;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.melverel.calendar.activity.CalendarRemindMainActivity;
import com.melverel.calendar.activity.CalendarRepeatMainActivity;
import com.melverel.calendar.event.CalendarPublishEvent;
import com.melverel.calendar.js.BaseJsBridge;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.model.CalendarCommonType;
import com.main.life.calendar.model.CalendarDetail;
import com.melverel.calendar.model.CalendarRemindChoice;
import com.melverel.calendar.model.CalendarRepeatChoice;
import com.melverel.calendar.model.LocalAlbum;
import com.melverel.calendar.model.OfficeLocation;
import com.melverel.calendar.model.ScheduleBuilder;
import com.melverel.calendar.model.VoiceRecord;
import com.melverel.calendar.mvp.view.CalendarDataCallback;
import com.melverel.calendar.mvp.view.CalendarDataListener;
import com.melverel.calendar.util.TopicInfo;
import com.melverel.calendar.util.TopicParser;
import com.melverel.tag.activity.TagActivityLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own soft-keyboard listener, image-preview listener and presenter view;
 * getPresenterView returns this instance, so presenter results come back to this fragment.
 */
public class CalendarH5EditorUIFragment extends AbsCalendarFragment
        implements ResizeLayout.OnSoftKeyboardListener,
        PictureChoicePreviewFragment.PreviewListener,
        CalendarDataListener {

    /**
     * Bundle keys written by EditorArgsBuilder.build and read in onCreate; the time, lunar,
     * whole-day, remind, repeat and location keys also name the extras read back from the
     * time-settings result in onActivityResult.
     */
    public static final String KEY_GID = "key_gid";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_CALENDAR_TYPE = "key_calendar_type";
    public static final String KEY_EVENT_BUS_FLAG = "key_event_bus_flag";
    public static final String KEY_SELECTED_DATE = "key_selected_date";
    public static final String KEY_START_TIME = "key_start_time";
    public static final String KEY_END_TIME = "key_end_time";
    public static final String KEY_TIME_LUNAR = "key_time_lunar";
    public static final String KEY_WHOLE_DAY = "key_whole_day";
    public static final String KEY_REMIND_CHOICE = "key_remind_choice";
    public static final String KEY_REPEAT_CHOICE = "key_repeat_choice";
    public static final String KEY_LOCATION_LIST = "key_location_list";
    public static final String KEY_INVITE_USER_LIST = "key_invite_user_list";
    public static final String KEY_FOLLOW_USER_LIST = "key_follow_user_list";
    public static final String KEY_ALBUM_USER_LIST = "key_album_user_list";
    public static final String KEY_MULTI = "key_multi";

    /**
     * Request codes routed by onActivityResult; the image picker uses the literal codes in the
     * 200/201 case, and duplicate case labels would not compile.
     */
    private static final int REQUEST_CODE_TIME = 997;
    private static final int REQUEST_CODE_SCHEDULE = 998;
    private static final int REQUEST_CODE_LOCATION = 999;
    private static final int REQUEST_CODE_REMIND = 994;
    private static final int REQUEST_CODE_REPEAT = 995;

    /**
     * Interval handed to ClickUtils.checkClickInterval by canTriggerClick.
     */
    private static final long DOWN_UP_MAX_TIME = 1000L;

    // ==================== View Binding ====================
    @BindView(R.id.root_layout)
    protected AutoHeightLayout mKeyboardLayout;

    @BindView(R.id.opt_bar)
    protected View optBar;

    @BindView(R.id.webview)
    CustomWebView mWebView;

    @BindView(R.id.btn_recorder)
    ReplyRecordStartButton recordStartButton;

    @BindView(R.id.bottom_bar)
    InterceptLongClickRelativeLayout bottom_bar;

    @BindView(R.id.voice_play_layout_task)
    VoicePlayLinearLayout mPlayLayout;

    /**
     * Badge for the number of held images; updateImageCount hides it at zero.
     */
    @BindView(R.id.tv_pick_image_count)
    RedCircleView mImageCountTv;

    /**
     * Shown by onResult when a recording is attached, hidden again when its close button clears
     * voiceRecord.
     */
    @BindView(R.id.voice_play_frame)
    View voice_play_frame;

    /**
     * Panel that AutoHeightLayout sizes and hides around the soft keyboard.
     */
    @BindView(R.id.calendar_bar_fragment_container)
    protected View mBottomLayout;

    /**
     * Swapped with mBottomEditMenus by onClickEditorBtn and swapped back by the menu's visibility
     * listener.
     */
    @BindView(R.id.bottom_opt_menu)
    View mBottomControlBtn;

    // ==================== Fields ====================
    boolean editMode = false;
    /**
     * Lets onSoftPop and onSoftClose act once per opening and closing even if the layout reports
     * the same state more than once.
     */
    private boolean keyboardVisible;
    /**
     * When true, onResume reopens the keyboard on the WebView; set before leaving for the tag
     * picker or when onPause finds the keyboard showing.
     */
    protected boolean pendingRefresh;
    private String imageUrls;
    /**
     * Set by putApply from the page's __must_edit_remark__ value; only 1 makes it true.
     */
    protected boolean mustEditRemark;

    // Date & Time
    protected Date startDate;
    /**
     * Both dates are written through setStartDate and setEndDate, which substitute defaults for
     * null.
     */
    protected Date endDate;
    protected boolean wholeDay;
    protected boolean lunar;
    /**
     * Day picked in the calendar; when present, the default start and end times are placed on it.
     */
    protected CalendarDay selectedDay;

    // Choices
    protected CalendarRemindChoice remindChoice;
    /**
     * Non-null once onActivityCreated has run, because setRemindChoice and setRepeatChoice replace
     * null with defaults.
     */
    protected CalendarRepeatChoice repeatChoice;
    /**
     * May be null; every reader in this class checks before use.
     */
    protected ArrayList<OfficeLocation> locations;

    // Users
    protected ArrayList<CalendarDetail.DetailUser> inviteUsers = new ArrayList<>();
    protected ArrayList<CalendarDetail.DetailUser> followUsers = new ArrayList<>();
    protected List<CalendarDetail.DetailUser> albumUsers = new ArrayList<>();

    // JS Bridge
    BaseJsBridge jsBridge;

    // Loading
    protected LoadingDialog progressDialog;

    // Record
    private VoiceRecord voiceRecord;

    /**
     * Editor body captured from the page in putApply and passed on by fillSchedule; it stays null
     * until the page has answered a submit.
     */
    private String applyContent;

    // Callbacks
    private ApplyCallback applyCallback;
    /**
     * Set by setCheckDataCallback and answered from the WebView thread, either directly for an
     * error page or from checkHasDataCallback.
     */
    private CheckDataCallback checkDataCallback;

    // Images
    private ArrayList<CloudFile> selectedImages = new ArrayList<>();

    // ==================== Lifecycle ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays unset, and the setters called later fill in
        // defaults.
        Bundle args = getArguments();
        if (args != null) {
            selectedDay = args.getParcelable(KEY_SELECTED_DATE);
            long startTime = args.getLong(KEY_START_TIME);
            long endTime = args.getLong(KEY_END_TIME);
            // getLong yields 0 for a missing key, so zero or less leaves the date null and lets
            // setStartDate and setEndDate choose a default.
            if (startTime > 0) {
                startDate = new Date(startTime);
            }
            if (endTime > 0) {
                endDate = new Date(endTime);
            }
            lunar = args.getBoolean(KEY_TIME_LUNAR);
            wholeDay = args.getBoolean(KEY_WHOLE_DAY, false);
            remindChoice = args.getParcelable(KEY_REMIND_CHOICE);
            repeatChoice = args.getParcelable(KEY_REPEAT_CHOICE);
            locations = args.getParcelableArrayList(KEY_LOCATION_LIST);
        }
        // Registers the onEventMainThread handlers; balanced by the unregister in onDestroy, not
        // onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_h5_editor_fragment;
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keyboard resize reports from this layout drive onSoftPop and onSoftClose.
        mKeyboardLayout.setOnResizeListener(this);
        mKeyboardLayout.setAutoHeightLayoutView(mBottomLayout);
        mKeyboardLayout.setAutoViewHeight(825);
        mKeyboardLayout.hideAutoView();

        // Runs before onActivityCreated so that setRepeatChoice there can anchor a default repeat
        // on the resolved startDate.
        setStartDate(startDate);
        // Must follow setStartDate: with a selectedDay the default end is startDate plus one hour.
        setEndDate(endDate);

        optBar.setVisibility(View.VISIBLE);

        // Subclasses can turn recording off through isVoiceEnabled; the play layout below is wired
        // either way.
        if (isVoiceEnabled()) {
            setRecordButton(recordStartButton);
            setRecordLayout(bottom_bar);
            setRecordOptions(new RecordOptions.Builder().setHeight(48).build());
        }
        mPlayLayout.setVoicePlayer(getVoicePlayer());
        mPlayLayout.setMyClickListener(new VoicePlayLinearLayout.OnMyClickListener() {
            @Override
            public void onCloseClick(View view) {
                // Clearing voiceRecord removes the recording from fillSchedule and from
                // hasUnsavedContent.
                voiceRecord = null;
                voice_play_frame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hook for subclasses; true lets onViewCreated set up the record button, layout and options.
     */
    protected boolean isVoiceEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the argument values through the setters, which turn null remind and repeat
        // choices into defaults.
        setLocations(locations);
        setRemindChoice(remindChoice);
        setRepeatChoice(repeatChoice);
        updateImageCount(0);
        // Configures the WebView and bridge only; a page is loaded solely through loadEditorUrl.
        initWebView();
    }

    protected void loadEditorUrl(boolean isEditMode) {
        // Stored before loading because handleImagePicked and onClickEditorBtn decide from
        // editMode whether picked images go straight into the page.
        editMode = isEditMode;
        String url = buildUrl(isEditMode);
        mWebView.loadUrl(url);
    }

    /**
     * Chooses the staging or production page from AppSettings, then appends the language and, when
     * editing, edit_mode=1; if getLanguage returns en, an edit gives the page URL followed by
     * ?lang=en&edit_mode=1.
     */
    protected String buildUrl(boolean isEdit) {
        String lang = "lang=" + LocaleHelper.getInstance(getActivity()).getLanguage();
        StringBuilder sb = new StringBuilder();
        sb.append(AppSettings.getInstance().isTestEnvironment()
                ? "http://editor.staging.example/html/life/calendar_publist.html"
                : "https://editor.example/html/life/calendar_publist.html");
        sb.append("?").append(lang);
        if (isEdit) {
            sb.append("&edit_mode=1");
        }
        return sb.toString();
    }

    private void initWebView() {
        jsBridge = new JsBridge();
        BrowserLauncher.setupSettings(mWebView, false);
        BrowserLauncher.setupWithActivity(mWebView, getActivity());
        // Page script reaches the bridge methods under the name JSInterface2Java.
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");

        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Callbacks arriving after the host activity is gone or finishing are ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // A hardware layer is used while a page loads and onPageFinished sets it back to
                // none.
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageFinished(view, url);
                // Ends the loading dialog once the page has finished.
                dismissLoadingDialog();
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
        mWebView.setWebChromeClient(new BaseWebChromeClient());

        // The page supplies the name of a JS function, which invokeJsCallback calls with an empty
        // object.
        jsBridge.setOnGetApplyPostInfoListener(content -> invokeJsCallback(content));
        jsBridge.setOnGetUserInfoListener(() -> getUserInfoJson());
        jsBridge.setOnPreviewImageListener((list, pos) ->
                ImagePreviewLauncher.launch(getActivity(), list, pos));
        jsBridge.setOnShowInputListener(() ->
                KeyboardUtils2.showKeyboard(mWebView, 200L));
        jsBridge.setOnSetTextLinkListener(new TextLinkListener(this));
        // Style data is posted to the WebView's thread before it touches the menu view.
        jsBridge.setOnSetTextStyleListener(data ->
                runOnWebView(() -> {
                    if (mBottomEditMenus != null) {
                        mBottomEditMenus.setEditMenuBtnStyle(new EditMenuStyle(data));
                    }
                }));
        jsBridge.setOnRangTextListener(data -> mBottomEditMenus.showInsertLinkDialog(data));
        mBottomEditMenus.setWebView(mWebView);
    }

    // ==================== Activity Result ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each settings branch updates local fields and then calls notifyDataChanged, which asks
        // the page through jsBridge.refreshData to refresh what it shows.
        switch (requestCode) {
            case REQUEST_CODE_TIME:
                // The time screen returns all values together; a missing start or end extra reads
                // as 0 and gives an epoch date, since the setters substitute defaults only for
                // null.
                if (resultCode == Activity.RESULT_OK) {
                    lunar = data.getBooleanExtra(KEY_TIME_LUNAR, false);
                    wholeDay = data.getBooleanExtra(KEY_WHOLE_DAY, false);
                    setStartDate(new Date(data.getLongExtra(KEY_START_TIME, 0)));
                    setEndDate(new Date(data.getLongExtra(KEY_END_TIME, 0)));
                    // Null choices become defaults inside the setters; setRepeatChoice runs after
                    // setStartDate so a default repeat anchors on the new start.
                    setRemindChoice((CalendarRemindChoice) data.getParcelableExtra(KEY_REMIND_CHOICE));
                    setRepeatChoice((CalendarRepeatChoice) data.getParcelableExtra(KEY_REPEAT_CHOICE));
                    setLocations(data.getParcelableArrayListExtra(KEY_LOCATION_LIST));
                    notifyDataChanged();
                }
                break;

            case REQUEST_CODE_SCHEDULE:
                // Only asks the page to refresh; no field is read from data here.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    notifyDataChanged();
                }
                break;

            case REQUEST_CODE_LOCATION:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setLocations(data.getParcelableArrayListExtra(KEY_LOCATION_LIST));
                    notifyDataChanged();
                }
                break;

            case REQUEST_CODE_REMIND:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setRemindChoice((CalendarRemindChoice) data.getParcelableExtra(KEY_REMIND_CHOICE));
                    notifyDataChanged();
                }
                break;

            case REQUEST_CODE_REPEAT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setRepeatChoice((CalendarRepeatChoice) data.getParcelableExtra(KEY_REPEAT_CHOICE));
                    notifyDataChanged();
                }
                break;

            // openImagePicker starts with 200, and both codes go to handleImagePicked on success.
            case 200:
            case 201:
                // Image picker
                if (resultCode == Activity.RESULT_OK) {
                    handleImagePicked(requestCode, data);
                }
                break;

            default:
                break;
        }
    }

    // ==================== Lifecycle ====================

    @Override
    public void onDestroyView() {
        // Loading is stopped and the clients are cleared before destroy so that late page
        // callbacks do not reach this fragment while its views are torn down.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            unregisterForContextMenu(mWebView);
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events keep arriving between onDestroyView and onDestroy, so handlers that touch views
        // can run while none exist.
        EventBusHelper.unregister(this);
    }

    // ==================== Schedule / Time ====================

    public void openTimeSettings() {
        // Hands the current values to the time screen as its starting state, with null dates sent
        // as 0; the result returns under REQUEST_CODE_TIME.
        CalendarAddSetTimeActivity.launchForResult(this, mGid,
                REQUEST_CODE_TIME, startDate != null ? startDate.getTime() : 0,
                endDate != null ? endDate.getTime() : 0, lunar,
                wholeDay, remindChoice, repeatChoice, null, locations);
    }

    public void openRemindSettings() {
        CalendarRemindMainActivity.launchForResult(this, remindChoice, REQUEST_CODE_REMIND);
    }

    public void openRepeatSettings() {
        CalendarRepeatMainActivity.launchForResult(this, repeatChoice, REQUEST_CODE_REPEAT);
    }

    public void onCalendarTypeClick() {
        if (!canTriggerClick()) {
            return;
        }
    }

    public void onParticipantsClick() {
    }

    public void onRelatedMembersClick() {
    }

    @OnClick(R.id.btn_add_image)
    public void onImageClick() {
        // A second tap within 1000 of the last, as ClickUtils.isFastClick judges it, is dropped.
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        openImagePicker();
    }

    @OnClick(R.id.index_feed_send_flag)
    public void onTopicClick() {
        // Tag selection continues when the page calls the bridge's selectTags, which opens the
        // picker through openTopicPicker.
        if (jsBridge != null) {
            jsBridge.requestSelectTags(mWebView);
        }
    }

    public void openTopicPicker(String content) {
        // Set before leaving so onResume reopens the keyboard when the picker returns.
        pendingRefresh = true;
        // Passes the tags already found in the text, or null when there are none.
        ArrayList<TopicTag> topics = parseTopicTags(content);
        TagActivityLauncher.launch(getActivity(), topics, true);
    }

    /**
     * Returns null rather than an empty list when nothing is parsed; each TopicInfo contributes
     * only its tagName.
     */
    protected ArrayList<TopicTag> parseTopicTags(String content) {
        List<TopicInfo> parsed = TopicParser.parse(content);
        ArrayList<TopicTag> tags = null;
        if (parsed != null && !parsed.isEmpty()) {
            tags = new ArrayList<>();
            for (TopicInfo ti : parsed) {
                tags.add(new TopicTag(ti.tagName));
            }
        }
        return tags;
    }

    // ==================== Keyboard / Resize ====================

    @Override
    public void onSoftPop(int height) {
        // A zero height or a repeated pop is ignored, so the work below runs once per opening.
        if (height == 0 || keyboardVisible) {
            return;
        }
        keyboardVisible = true;
        // On versions before KitKat only the flag changes.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            mKeyboardLayout.post(() -> onKeyboardOpened());
            // Delayed 100 ms so the editor layout update runs after the two immediate posts.
            mKeyboardLayout.postDelayed(() -> {
                if (jsBridge != null) {
                    jsBridge.updateEditorLayout(mWebView);
                }
            }, 100L);
            mKeyboardLayout.post(() -> onKeyboardVisibilityChanged(true, height));
        }
    }

    @Override
    public void onSoftClose(int height) {
        // Only a close that follows a recorded opening is handled.
        if (!keyboardVisible) {
            return;
        }
        keyboardVisible = false;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            mKeyboardLayout.postDelayed(() -> {
                // The delayed task checks that the layout still exists when it finally runs.
                if (mKeyboardLayout != null) {
                    onKeyboardClosed();
                    if (jsBridge != null) {
                        jsBridge.updateEditorLayout(mWebView);
                    }
                }
            }, 100L);
            mKeyboardLayout.postDelayed(() -> onKeyboardVisibilityChanged(false, height), 100L);
        }
    }

    @Override
    public void onSoftChangeHeight(int height) {
        // Keyboard height change - no action needed
    }

    // ==================== Preview Listener ====================

    @Override
    public void onAddRequested() {
        // The preview's add action reopens the picker with the current selection already checked.
        openImagePicker();
    }

    @Override
    public void onCountChanged(int count) {
        // Count updated - no action needed
    }

    // ==================== Image Handling ====================

    private void openImagePicker() {
        // Requests at most 15 images with the paths already held in selectedImages pre-checked;
        // the result returns under request code 200.
        Intent intent = new Intent(getActivity(), LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-2");
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("prior_checked_picture", getPickedImagePaths());
        startActivityForResult(intent, 200);
        // Hides the bottom panel while the picker is in front.
        mKeyboardLayout.hideAutoView();
    }

    /**
     * Paths follow the order of selectedImages.
     */
    ArrayList<String> getPickedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (CloudFile f : selectedImages) {
            paths.add(f.getFilePath());
        }
        return paths;
    }

    private void handleImagePicked(int requestCode, Intent data) {
        // This result replaces selectedImages instead of adding to it.
        ArrayList<CloudFile> cloudFiles = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ArrayList<AttachmentInfo> attachments =
                (ArrayList<AttachmentInfo>) data.getSerializableExtra("data");
        int size = attachments.size();
        for (int i = 0; i < size; i++) {
            cloudFiles.add(attachments.get(i).toCloudFile());
        }
        selectedImages.clear();
        // Outside edit mode, and while editor mode is off for this mGid, images are only held and
        // counted; they are uploaded later by setApplyCallback or onClickEditorBtn. Otherwise they
        // are uploaded now and inserted into the page. For example, three picks in the held path
        // show 3 on the badge.
        if (!editMode && !AppSettingsHolder.getInstance().getEditorSettings().isEditorMode(mGid)) {
            if (!cloudFiles.isEmpty()) {
                selectedImages.addAll(cloudFiles);
            }
            updateImageCount(selectedImages.size());
        } else {
            insertImageList(cloudFiles, false);
        }
    }

    // ==================== View State Callbacks ====================

    private void onKeyboardClosed() {
    }

    private void onKeyboardOpened() {
    }

    /**
     * A count of 3 shows the badge reading 3; zero or less hides it.
     */
    private void updateImageCount(int count) {
        if (count > 0) {
            mImageCountTv.setVisibility(View.VISIBLE);
            mImageCountTv.setText(String.valueOf(count));
        } else {
            mImageCountTv.setVisibility(View.GONE);
        }
    }

    // ==================== Utilities ====================

    private boolean canTriggerClick() {
        return ClickUtils.checkClickInterval(DOWN_UP_MAX_TIME);
    }

    protected String getRemindDesc() {
        return remindChoice != null ? remindChoice.getDescription(getActivity()) : "";
    }

    /**
     * Falls back to 1 when no choice is set; getRepeatType does the same for repeats.
     */
    protected int getRemindType() {
        return remindChoice == null ? 1 : remindChoice.getRemindType();
    }

    protected int getRepeatType() {
        return repeatChoice == null ? 1 : repeatChoice.getRepeatType();
    }

    protected String getRepeatDesc() {
        return repeatChoice != null ? repeatChoice.getDescription(getActivity()) : "";
    }

    /**
     * A null date becomes a default: on the selectedDay, the current time moved to the next
     * half-hour boundary, so 14:10 becomes 14:30 and 14:40 becomes 15:00; without a selectedDay,
     * simply the current moment.
     */
    protected void setStartDate(Date date) {
        Date result = date;
        if (result == null) {
            Calendar cal = Calendar.getInstance();
            if (selectedDay != null) {
                cal.set(Calendar.YEAR, selectedDay.getYear());
                cal.set(Calendar.MONTH, selectedDay.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, selectedDay.getDay());
                // Seconds are cleared while milliseconds keep the value read from the clock.
                cal.set(Calendar.SECOND, 0);
                if (cal.get(Calendar.MINUTE) >= 30) {
                    // Calendar.add carries across the day, so 23:45 becomes 00:00 on the next day.
                    cal.add(Calendar.HOUR_OF_DAY, 1);
                    cal.set(Calendar.MINUTE, 0);
                } else {
                    cal.set(Calendar.MINUTE, 30);
                }
            }
            result = cal.getTime();
        }
        startDate = result;
    }

    /**
     * A null date becomes the current time plus one hour (3600000 ms) on the selectedDay or today;
     * with both selectedDay and startDate it is startDate plus one hour instead, so a 15:00 start
     * gives 16:00.
     */
    protected void setEndDate(Date date) {
        Date result = date;
        if (result == null) {
            Calendar cal = Calendar.getInstance();
            if (selectedDay != null) {
                cal.set(Calendar.YEAR, selectedDay.getYear());
                cal.set(Calendar.MONTH, selectedDay.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, selectedDay.getDay());
            }
            result = cal.getTime();
            result.setTime(result.getTime() + 3600000L);
            if (selectedDay != null && startDate != null) {
                result = new Date(startDate.getTime() + 3600000L);
            }
        }
        endDate = result;
    }

    /**
     * A null choice becomes CalendarRemindChoice.createDefault(), so a missing result extra can be
     * passed straight in.
     */
    public void setRemindChoice(CalendarRemindChoice choice) {
        remindChoice = choice == null ? CalendarRemindChoice.createDefault() : choice;
    }

    /**
     * A default repeat is built from startDate, or from the current time if that is unset, so it
     * should be called after setStartDate.
     */
    protected void setRepeatChoice(CalendarRepeatChoice choice) {
        repeatChoice = choice == null
                ? CalendarRepeatChoice.of(startDate != null ? startDate.getTime() : System.currentTimeMillis())
                : choice;
    }

    protected void setLocations(ArrayList<OfficeLocation> list) {
        // Stores the list as given, null included; no copy is made here.
        locations = list;
    }

    /**
     * One location returns its name; several return the formatted tip with the first name cut to
     * 10 characters plus ... and the count, so three locations whose first name has 14 characters
     * give its first 10 characters, ..., and 3. No locations gives an empty string.
     */
    protected String getLocationDesc() {
        String result;
        if (locations != null && locations.size() > 0) {
            String locationStr = locations.get(0).getLocation();
            int count = locations.size();
            if (count == 1) {
                result = locationStr;
            } else {
                if (locationStr != null && locationStr.length() > 10) {
                    locationStr = locationStr.substring(0, 10) + "...";
                }
                result = getString(R.string.calendar_selected_location_tip, locationStr, count);
            }
        } else {
            result = "";
        }
        return result;
    }

    protected int getLocationCount() {
        int result = locations != null ? locations.size() : 0;
        return result;
    }

    protected String getFirstLocationName() {
        // locations is known to be non-null here because getLocationCount returned more than zero.
        String result = getLocationCount() > 0 ? locations.get(0).getLocation() : "";
        return result;
    }

    // ==================== Schedule / Save ====================

    protected int getScheduleType() {
        // Subclasses override this; getReplayData sends it to the page as type.
        return 0;
    }

    protected void fillSchedule(ScheduleBuilder builder) {
        // applyContent is filled only once putApply has run, so this belongs in the ApplyCallback
        // path.
        builder.setContent(applyContent);
        builder.setRemindChoice(remindChoice);
        builder.setRepeatChoice(repeatChoice);
        builder.setWholeDay(wholeDay ? 1 : 0);
        // The builder's locations are left untouched when none were chosen.
        if (locations != null) {
            builder.setLocations(locations);
        }
        builder.setLunar(lunar);
        builder.setVoiceRecord(voiceRecord);
    }

    // ==================== Keyboard Status ====================

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard after returning from the tag picker or from a pause with the
        // keyboard showing.
        if (pendingRefresh) {
            KeyboardUtils2.showKeyboard(mWebView, 100L);
            pendingRefresh = false;
        }
        if (mWebView != null) {
            // WebView timers are global to the process, so this pairs with the pauseTimers call in
            // onPause.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mKeyboardLayout.isKeyboardShowing()) {
            pendingRefresh = true;
        }
        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    // ==================== Topic / Mention ====================

    public void insertMembers(List<String> names) {
        // Wraps each name in brackets, so a and b become [a][b]; a null or empty list sends an
        // empty string.
        String formatted = "";
        if (names != null && !names.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String name : names) {
                sb.append("[").append(name).append("]");
            }
            formatted = sb.toString();
        }
        if (jsBridge != null) {
            jsBridge.insertTags(mWebView, formatted);
        }
    }

    public void setPendingRefresh(boolean pending) {
        pendingRefresh = pending;
    }

    // ==================== Edit Menu Toggle ====================

    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mBottomEditMenus;

    /**
     * Shows the formatting menu in place of the control bar, and the menu's visibility listener
     * reverses this. Outside edit mode, held images are uploaded into the page and editor mode is
     * stored for mGid, after which handleImagePicked inserts new picks directly.
     */
    @OnClick(R.id.iv_emoji)
    public void onClickEditorBtn() {
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mBottomControlBtn.setVisibility(View.GONE);
        mBottomEditMenus.setOnEditorMenuVisibleListener(show -> {
            mBottomEditMenus.setVisibility(View.GONE);
            mBottomControlBtn.setVisibility(View.VISIBLE);
        });
        if (!editMode) {
            insertImageList(selectedImages, false);
            if (!AppSettingsHolder.getInstance().getEditorSettings().isEditorMode(mGid)) {
                AppSettingsHolder.getInstance().getEditorSettings().setEditorMode(mGid, true);
            }
        }
    }

    // ==================== WebView Operations ====================

    private void runOnWebView(Runnable action) {
        // Runs the action on the WebView's thread and does nothing once mWebView is null.
        if (mWebView != null) {
            mWebView.post(action);
        }
    }

    protected void notifyDataChanged() {
        if (jsBridge != null) {
            jsBridge.refreshData(mWebView);
        }
    }

    private void invokeJsCallback(String callbackName) {
        // A name cb becomes javascript:cb({}), which the page executes.
        runOnWebView(() -> mWebView.loadUrl("javascript:" + callbackName + "({})"));
    }

    /**
     * Builds a JSON object with uid and name for the signed-in account, or returns an empty string
     * when any step throws, for example when no account is available.
     */
    private String getUserInfoJson() {
        String result;
        try {
            JSONObject root = new JSONObject();
            UserAccount account = DiskApplication.getInstance().getAccount();
            root.put("uid", account.getUserId());
            root.put("name", account.getUserName());
            result = root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Starts a submit: held images are uploaded first and the URL string goes to requestApplyPost,
     * or an empty string when none are held. The callback fires later in putApply; if an upload
     * fails, the request is not sent and the callback does not fire.
     */
    public void setApplyCallback(ApplyCallback callback) {
        applyCallback = callback;
        if (selectedImages != null && !selectedImages.isEmpty()) {
            uploadImages(selectedImages, urls -> {
                imageUrls = urls;
                if (jsBridge != null) {
                    jsBridge.requestApplyPost(mWebView, urls);
                }
            });
        } else if (jsBridge != null) {
            jsBridge.requestApplyPost(mWebView, "");
        }
    }

    public void setCheckDataCallback(CheckDataCallback callback) {
        checkDataCallback = callback;
        // An error page answers false at once without asking the page; otherwise the page replies
        // through checkHasDataCallback.
        runOnWebView(() -> {
            if (mWebView != null && mWebView.isErrorPage()) {
                if (checkDataCallback != null) {
                    checkDataCallback.onDataChecked(false);
                }
            } else if (jsBridge != null) {
                jsBridge.checkHasData(mWebView);
            }
        });
    }

    public void resetDraftFlag() {
        // Turning editor mode off for mGid means the next picks are held again, and the page is
        // asked to drop its draft.
        AppSettingsHolder.getInstance().getEditorSettings().setEditorMode(mGid, false);
        if (jsBridge != null) {
            jsBridge.clearDraft(mWebView);
        }
    }

    /**
     * Subclasses may return text; an empty result leaves schedule out of getReplayData.
     */
    protected String getScheduleText() {
        return "";
    }

    private void insertImageList(List<CloudFile> files, boolean isReplace) {
        // After upload, the URLs are inserted into the page and the held list and badge are
        // cleared; clearImages runs only when the bridge exists.
        uploadImages(files, urls -> {
            if (jsBridge != null) {
                jsBridge.insertImages(mWebView, urls, isReplace);
                clearImages();
            }
        });
    }

    public void uploadImages(List<CloudFile> cloudFiles, ImageUploadCallback callback) {
        // A null or empty list returns without calling back, so a caller waiting on the callback
        // gets nothing.
        if (cloudFiles == null || cloudFiles.isEmpty()) {
            return;
        }
        ImageUploader.UploadListener listener = new ImageUploader.UploadListener() {
            @Override
            public void onUploadError(CloudFile file) {
                // On an error the progress closes and the file's message is shown, and the
                // callback is not called.
                dismissProgress();
                ToastUtils.show(getActivity(), file.getErrorMessage());
            }

            @Override
            public void onUploadFinished(String gid, String urls) {
                dismissProgress();
                if (callback != null) {
                    callback.onUploaded(urls);
                }
            }

            @Override
            public void onUploading(int uploaded, int total) {
                // A single image shows a plain message; more show uploaded of total, for example 2
                // of 5.
                String msg = total == 1
                        ? getString(R.string.calendar_post_image_non_progress)
                        : getString(R.string.calendar_post_image_progress, uploaded, total);
                showProgress(msg);
            }
        };
        ImageUploader uploader = new ImageUploader(getActivity(), cloudFiles);
        uploader.setUploadListener(listener);
        uploader.start();
    }

    private void clearImages() {
        selectedImages.clear();
        updateImageCount(0);
    }

    // ==================== Progress ====================

    private void showProgress(String msg) {
        // Created once and reused; not cancelable, so back presses and outside taps cannot close
        // it during an upload.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ==================== EventBus Handlers ====================

    public void onEventMainThread(CalendarPublishEvent event) {
    }

    public void onEventMainThread(TopicTagEvent topTagEvent) {
        // Only events whose sign FragmentTagUtils matches to this activity are applied, so events
        // meant for another screen are skipped.
        if (topTagEvent != null
                && FragmentTagUtils.isCurrent(getActivity(), topTagEvent.getSign())) {
            insertMembers(topTagEvent.getTagNames());
        }
    }

    // ==================== Voice Recording ====================

    @Override
    public void onResult(RecordResult result, boolean isWAV, boolean isCancel) {
        // Keeps a recording only when it was not cancelled and has a positive duration; a new one
        // replaces any earlier voiceRecord.
        if (!isCancel && result.getDuration() > 0) {
            voiceRecord = new VoiceRecord(result.getFilePath(), result.getDuration());
            voice_play_frame.setVisibility(View.VISIBLE);
            mPlayLayout.setVoiceData(result);
        }
    }

    // ==================== State ====================

    public boolean hasUnsavedContent() {
        // Looks only at held images, locations and a recording; the page's text is checked
        // separately through setCheckDataCallback.
        return (selectedImages != null && !selectedImages.isEmpty())
                || (locations != null && !locations.isEmpty())
                || voiceRecord != null;
    }

    // ==================== JS Bridge ====================

    class JsBridge extends BaseJsBridge {

        /**
         * Methods called from page script run on a background thread, so each UI action is posted
         * to the WebView.
         */
        @Override
        @JavascriptInterface
        public void setCalenderData() {
            runOnWebView(() -> openTimeSettings());
        }

        @Override
        @JavascriptInterface
        public void setRepeatInfo() {
            runOnWebView(() -> openRepeatSettings());
        }

        @Override
        @JavascriptInterface
        public void setCalendarType() {
            runOnWebView(() -> onCalendarTypeClick());
        }

        @Override
        @JavascriptInterface
        public void setRemindInfo() {
            runOnWebView(() -> openRemindSettings());
        }

        @Override
        @JavascriptInterface
        public void setParticipants() {
            runOnWebView(() -> onParticipantsClick());
        }

        @Override
        @JavascriptInterface
        public void setRelatedMembers() {
            runOnWebView(() -> onRelatedMembersClick());
        }

        @Override
        @JavascriptInterface
        public String getReplayData() {
            // Returned synchronously to the page; an empty string if building the JSON fails.
            String result = "";
            try {
                JSONObject json = new JSONObject();
                // Null dates fall back to now, and times are sent in whole seconds, so
                // 1700000000123 ms becomes 1700000000.
                long sd = (startDate == null ? new Date() : startDate).getTime();
                long ed = (endDate == null ? new Date() : endDate).getTime();
                json.put("startDate", sd / 1000);
                json.put("endDate", ed / 1000);
                json.put("allday", wholeDay);
                json.put("lunar", lunar);
                json.put("locationDesc", getLocationDesc());
                json.put("locationCount", getLocationCount());
                json.put("locationFirst", getFirstLocationName());
                json.put("remindDesc", getRemindDesc());
                json.put("repeatDesc", getRepeatDesc());
                // remind_type and ctype fall back to 1 when no choice is set.
                json.put("remind_type", getRemindType());
                json.put("ctype", getRepeatType());

                String scheduleText = getScheduleText();
                if (!TextUtils.isEmpty(scheduleText)) {
                    json.put("schedule", scheduleText);
                }
                json.put("type", getScheduleType());
                result = json.toString();
                Logger.debug("===getReplayData==>" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        @JavascriptInterface
        public void putApply(String data) {
            Logger.debug("===putApply==>" + data);
            runOnWebView(() -> {
                try {
                    JSONObject obj = new JSONObject(data);
                    // Prefers the form[content] key, then content; optString yields an empty
                    // string when the chosen key holds nothing.
                    if (obj.has("form[content]")) {
                        applyContent = obj.optString("form[content]");
                    } else {
                        applyContent = obj.optString("content");
                    }
                    // optInt gives 0 when the key is absent, so only an explicit 1 sets the flag.
                    mustEditRemark = obj.optInt("__must_edit_remark__") == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback fires even when parsing failed, leaving applyContent as it was.
                if (applyCallback != null) {
                    applyCallback.onApplied();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void atMember(String memberId, boolean isAuth, String memberName) {
            super.atMember(memberId, isAuth, memberName);
        }

        @Override
        @JavascriptInterface
        public void selectTags(String data) {
            runOnWebView(() -> openTopicPicker(data));
        }

        @Override
        @JavascriptInterface
        public void checkHasDataCallback(int hasData) {
            // Posted so the callback runs on the WebView's thread; 1 means true and any other
            // value means false.
            runOnWebView(() -> {
                if (checkDataCallback != null) {
                    checkDataCallback.onDataChecked(hasData == 1);
                }
            });
        }
    }

    // ==================== Callback Interfaces ====================

    public interface ApplyCallback {
        /**
         * Called from putApply on the WebView's thread after applyContent is stored.
         */
        void onApplied();
    }

    public interface CheckDataCallback {
        /**
         * Receives false directly when the WebView shows an error page.
         */
        void onDataChecked(boolean hasData);
    }

    public interface ImageUploadCallback {
        /**
         * Receives all uploaded URLs as the single string ImageUploader reports.
         */
        void onUploaded(String imageUrls);
    }

    // ==================== Builder ====================

    public static class EditorArgsBuilder {
        private String gid;
        private String userId;
        private String userName;
        private CalendarCommonType calendarType;
        private String eventBusFlag;
        private CalendarDay selectedDay;
        private long startTime;
        private long endTime;
        private boolean lunar;
        private boolean wholeDay;
        private CalendarRemindChoice remindChoice;
        private CalendarRepeatChoice repeatChoice;
        private ArrayList<OfficeLocation> locations;
        private ArrayList<CalendarDetail.DetailUser> inviteUsers;
        private ArrayList<CalendarDetail.DetailUser> followUsers;
        private ArrayList<LocalAlbum> albumUsers;
        private boolean multi;

        public EditorArgsBuilder withGid(String gid) {
            this.gid = gid;
            return this;
        }

        public EditorArgsBuilder withWholeDay(Boolean wholeDay) {
            this.wholeDay = wholeDay;
            return this;
        }

        public EditorArgsBuilder withRemindChoice(CalendarRemindChoice remindChoice) {
            this.remindChoice = remindChoice;
            return this;
        }

        public EditorArgsBuilder withRepeatChoice(CalendarRepeatChoice repeatChoice) {
            this.repeatChoice = repeatChoice;
            return this;
        }

        public EditorArgsBuilder withLocations(ArrayList<OfficeLocation> locations) {
            this.locations = locations;
            return this;
        }

        public EditorArgsBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EditorArgsBuilder withSelectedDay(CalendarDay selectedDay) {
            this.selectedDay = selectedDay;
            return this;
        }

        /**
         * Milliseconds since the epoch; 0 or less lets the fragment choose a default.
         */
        public EditorArgsBuilder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public EditorArgsBuilder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public EditorArgsBuilder withLunar(boolean lunar) {
            this.lunar = lunar;
            return this;
        }

        public EditorArgsBuilder withAlbumUsers(ArrayList<LocalAlbum> albumUsers) {
            this.albumUsers = albumUsers;
            return this;
        }

        public EditorArgsBuilder withMulti(boolean multi) {
            this.multi = multi;
            return this;
        }

        /**
         * Produces the bundle onCreate reads; unset times are written as 0, which onCreate treats
         * as missing, and the three user lists are put only when non-null.
         */
        public Bundle build() {
            Bundle args = new Bundle();
            args.putString(KEY_GID, gid);
            args.putString(KEY_USER_ID, userId);
            args.putString(KEY_USER_NAME, userName);
            args.putParcelable(KEY_CALENDAR_TYPE, calendarType);
            args.putString(KEY_EVENT_BUS_FLAG, eventBusFlag);
            args.putParcelable(KEY_SELECTED_DATE, selectedDay);
            args.putLong(KEY_START_TIME, startTime);
            args.putLong(KEY_END_TIME, endTime);
            args.putBoolean(KEY_TIME_LUNAR, lunar);
            args.putBoolean(KEY_WHOLE_DAY, wholeDay);
            args.putParcelable(KEY_REMIND_CHOICE, remindChoice);
            args.putParcelable(KEY_REPEAT_CHOICE, repeatChoice);
            args.putParcelableArrayList(KEY_LOCATION_LIST, locations);
            if (inviteUsers != null) {
                args.putParcelableArrayList(KEY_INVITE_USER_LIST, inviteUsers);
            }
            if (followUsers != null) {
                args.putParcelableArrayList(KEY_FOLLOW_USER_LIST, followUsers);
            }
            if (albumUsers != null) {
                args.putParcelableArrayList(KEY_ALBUM_USER_LIST, albumUsers);
            }
            args.putBoolean(KEY_MULTI, multi);
            return args;
        }

        /**
         * Creates the subclass through its no-argument constructor and attaches build(); returns
         * null if construction throws.
         */
        public final <T extends AbsCalendarFragment> T createFragment(Class<T> cls) {
            T result = null;
            try {
                result = cls.newInstance();
                result.setArguments(build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
