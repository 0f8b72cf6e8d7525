/*
 * Runs a web page as a rich-text editor for a new or edited calendar entry, while native fields
 * hold the schedule data the page does not: start and end time, reminder, repeat rule, locations,
 * a voice clip and picked images. Arguments are read in onCreate, missing values get defaults in
 * onViewCreated and onActivityCreated, and picker activities return edits through
 * onActivityResult, after which the bridge asks the page to refresh. The page and the fragment
 * talk through a JavaScript bridge whose listeners mostly post work onto the web view's queue.
 * Picked images are either kept and counted in a badge or uploaded at once and inserted into the
 * page, depending on editMode and a per-gid preference. Keyboard pop and close events from the
 * auto-height layout drive the page's focus and the recorder's layout.
 */
package com.main.life.calendar.fragment.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.AutoHeightLayout;
import com.main.common.view.BaseWebChromeClient;
import com.main.common.view.KeyboardResizeListener;
import com.main.common.view.RedCircleView;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.main.life.calendar.activity.CalendarRemindMainActivity;
import com.main.life.calendar.activity.CalendarRepeatMainActivity;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarMarkerCallback;
import com.main.life.calendar.event.CalendarBaseEvent;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.AudioInfo;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarFormRequest;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.main.life.calendar.model.OfficeLocation;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.BracketTagParser;
import com.main.life.calendar.model.CalendarTag;
import com.main.life.calendar.view.CalendarJsBridge;
import com.main.partner.user.model.Account2;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.H5EditorMenuView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.AudioSource;
import com.main.partner.message.view.InterceptLongClickRelativeLayout;
import com.melverel.audiolibrary.view.NoOpVoicePlayListener;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.VoiceOptionsBuilder;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own keyboard-resize listener and calendar callback (see getCalendarCallback); the
 * picker listener's onIndexPicked does nothing.
 */
public class CalendarH5EditorUIFragment  extends AbsCalendarFragment implements KeyboardResizeListener, CalendarMarkerCallback,PickerListener {

    @BindView(R.id.root_layout)
    protected AutoHeightLayout mKeyboardLayout;
    @BindView(R.id.calendar_bar_fragment_container)
    protected View mBottomLayout;

    /**
     * Set by loadPage; when true, handleImageResult and onClickEditorBtn send images straight into
     * the page instead of holding them in selectedImages.
     */
    boolean editMode = false;

    protected CalendarDay selectedDate;
    /**
     * After onViewCreated neither time is null, because setStartTime and setEndTime replace null
     * with initTime defaults.
     */
    protected Date startTime;
    protected Date endTime;
    protected boolean wholeDay;
    protected ArrayList<OfficeLocation> locations;
    /**
     * Replaced with a default by setRemindChoice when null, so it is non-null from
     * onActivityCreated on.
     */
    protected CalendarRemindChoice remindChoice;
    protected CalendarRepeatChoice repeatChoice;
    protected boolean lunarTime;
    protected ArrayList<CalendarDetail.DetailUser> guests = new ArrayList<>();
    protected ArrayList<CalendarDetail.DetailUser> deletedGuests = new ArrayList<>();

    @BindView(R.id.opt_bar)
    protected View optBar;

    @BindView(R.id.btn_recorder)
    ReplyRecordStartButton recordStartButton;
    @BindView(R.id.bottom_bar)
    InterceptLongClickRelativeLayout bottomBar;
    @BindView(R.id.webview)
    CustomWebView mWebView;
    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mBottomEditMenus;
    @BindView(R.id.bottom_opt_menu)
    View mBottomControlBtn;
    @BindView(R.id.tv_pick_image_count)
    RedCircleView mImageCountTv;
    @BindView(R.id.voice_play_layout_task)
    VoicePlayLinearLayout mPlayLayout;
    @BindView(R.id.voice_play_frame)
    View voicePlayFrame;
    @Override
    public void onIndexPicked(int index) {

    }

    /**
     * Set when the tag picker opens or when the fragment pauses with the keyboard up; onResume
     * then reopens the keyboard on the web view and clears the flag.
     */
    protected boolean needsReload;

    CalendarJsBridge jsBridge;
    /**
     * Images picked while the editor is not active, waiting to be uploaded; their count drives the
     * badge, and the list is cleared once an upload result is sent to the page.
     */
    private ArrayList<UploadFile> selectedImages = new ArrayList<>();

    /**
     * Makes onSoftPop and onSoftClose handle each keyboard transition once, since the layout can
     * report the same state repeatedly.
     */
    private boolean keyboardShown;
    protected boolean isEditing;
    protected CustomProgressDialog uploadDialog;
    CompletionCallback callback;
    BooleanCompletionCallback completeCallback;
    /**
     * Sent as the request content by fillPublishRequest.
     */
    String draftId;
    /**
     * Set by onResult and cleared by the play layout's close button; while non-null it counts as
     * pending content and is attached to the publish request.
     */
    AudioInfo voiceRecord;
    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    public void onEventMainThread(CalendarBaseEvent event) {
    }


    protected int getTopOffset() {
        return 0;
    }

    /** The schedule title handed to the page; a new entry has none. */
    protected String getDraftTitle() {
        return "";
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 for a missing time, which the checks below treat as unset so
        // onViewCreated can fill a default.
        Bundle localBundle = getArguments();
        if (localBundle != null) {
            selectedDate = localBundle.getParcelable("key_selected_date");
            long st = localBundle.getLong("key_start_time");
            long et = localBundle.getLong("key_end_time");
            if (st > 0) {
                startTime = new Date(st);
            }
            if (et > 0) {
                endTime = new Date(et);
            }
            lunarTime = localBundle.getBoolean("key_time_lunar");
            wholeDay = localBundle.getBoolean("key_whole_day", false);
            remindChoice = localBundle.getParcelable("key_remind_choice");
            repeatChoice = localBundle.getParcelable("key_repeat_choice");
            locations = localBundle.getParcelableArrayList("key_location_list");

        }
        // Registration lets onEventMainThread(TagListEvent) receive tag lists chosen in the tag
        // picker.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_h5_editor_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mKeyboardLayout.setOnResizeListener(this);
        mKeyboardLayout.setAutoHeightLayoutView(mBottomLayout);
        mKeyboardLayout.setAutoViewHeight(825);
        // The bottom panel starts hidden and is only shown on demand; openImagePicker hides it
        // again.
        mKeyboardLayout.hideAutoView();
        // Start must be set before end: initTime(true) builds the end from startTime when a date
        // was selected, so a default start of 15:00 gives an end of 16:00.
        setStartTime(startTime);
        setEndTime(endTime);
        optBar.setVisibility(View.VISIBLE);
        // Recording controls are bound only when voice is enabled, but the play layout below is
        // always wired so a clip can be shown and closed.
        if (isVoiceEnabled()) {
            bindRecordButton(recordStartButton);
            bindFullRecordView(bottomBar);
            setRecordParams(new VoiceOptionsBuilder()
                    .setEndValue(48)
                    .build());
        }
        mPlayLayout.attachAudioManager(getRecordAudioManager());
        mPlayLayout.setMyClickListener(new NoOpVoicePlayListener() {
            @Override
            public void onCloseClick(View view) {
                // Dropping the clip here also removes it from hasPendingContent and from the
                // publish request.
                voiceRecord = null;
                voicePlayFrame.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These setters replace null with defaults; the repeat default is built from startTime,
        // which onViewCreated has already filled.
        setLocations(locations);
        setRemindChoice(remindChoice);
        setRepeatChoice(repeatChoice);
        // Hides the image badge until images are picked.
        updateImageCount(0);
        initJsBridge();
    }
    /**
     * Records the mode before loading so image handling matches the page that is being shown.
     */
    protected void loadPage(boolean edit) {
        editMode = edit;
        mWebView.loadUrl(buildEditorUrl(edit));
    }

    /**
     * Picks one of two page addresses from a setting flag, then adds the language and, in edit
     * mode, an edit flag; for language code "en" in edit mode the query becomes
     * "?lang=en&edit_mode=1".
     */
    protected String buildEditorUrl(boolean edit) {
        String lang = "lang=" + LocaleManager.getInstance(getActivity()).getLanguageCode();
        StringBuilder url = new StringBuilder();
        url.append(SettingUtil.getInstance2().isFeatureDisabledTwo()
                ? "http://editorapi.staging.example/html/life/calendar_publist.html"
                : "https://editorapi.example/html/life/calendar_publist.html");
        url.append("?").append(lang);
        if (edit) {
            url.append("&edit_mode=1");
        }
        return url.toString();
    }
    /**
     * Registers the bridge under the name "JSInterface2Java", which page scripts call, then routes
     * each page request to a native method; the menu view gets the same web view so its actions
     * reach the page.
     */
    private void initJsBridge() {
        jsBridge = new CalendarH5EditorJsBridge(this);
        WebViewUtils.applyDefaultSettings(mWebView, false);
        WebViewUtils.bindActivity(mWebView, getActivity());
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The client can fire after the activity is closing, when touching the fragment's
                // UI is no longer useful.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // A hardware layer is used while the page loads and dropped in onPageFinished.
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
                dismissLoadDialog();
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
        mWebView.setWebChromeClient(new BaseWebChromeClient());
        // The page's callback name is run as a JavaScript function through runJsCallback.
        jsBridge.setApplyPostListener(json -> evalJsCallback(json));
        jsBridge.setUserInfoProvider(() -> buildUserJson());
        jsBridge.setListener((list, index) -> previewImages(list, index));
        jsBridge.setOnShowInputListener(() -> showKeyboardDelayed());
        jsBridge.setShowLinkDialogListener((style, url) -> updateEditMenu(style, url));
        jsBridge.setTextStyleListener(style -> postEditMenuStyle(style));
        jsBridge.setReplyListener(mBottomEditMenus.getOnReplaceCallbackListener());
        jsBridge.setRangeTextListener(text -> setMenuStatus(text));
        mBottomEditMenus.setWebView(mWebView);
    }

    private void previewImages(ArrayList images,int index){
        ImageUtils2.openImageSet(getActivity(), images,index);
    }
    private void showKeyboardDelayed() {
        KeyboardUtils.showSoftInput(mWebView, 200L);
    }
    private void updateEditMenu(String style, String url) {
        // Posting through the web view moves the work onto the UI thread and becomes a no-op once
        // the web view has been destroyed.
        postToWebView(() -> applyEditMenu(style, url));
    }

    private void applyEditMenu(String text, String url) {
        if (mBottomEditMenus != null) {
            mBottomEditMenus.showLinkDialog(text, url);
        }
    }
    private void postEditMenuStyle(String style) {
        postToWebView(() -> applyEditMenuStyle(style));
    }

    private void applyEditMenuStyle(String style) {
        if (mBottomEditMenus != null) {
            mBottomEditMenus.setEditMenuBtnStyle(new TextStyleModel(style));
        }
    }
    private void setMenuStatus(String text){
        mBottomEditMenus.postShowLinkDialog(text);
    }

    /**
     * Request codes pair with the launchers in this class: 994 reminder, 995 repeat, 997 time, 200
     * image picker. Each accepted result updates native state and then asks the page to re-read it
     * through refreshCalendarData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 994:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CalendarRemindChoice choice = data.getParcelableExtra("key_remind_choice");
                    setRemindChoice(choice);
                    refreshCalendarData();
                }
                break;
            case 995:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CalendarRepeatChoice choice = data.getParcelableExtra("key_repeat_choice");
                    setRepeatChoice(choice);
                    refreshCalendarData();
                }
                break;
            case 999:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<OfficeLocation> list = data.getParcelableArrayListExtra("key_location_list");
                    setLocations(list);
                    refreshCalendarData();
                }
                break;
            case 998:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    refreshCalendarData();
                }
                break;
            case 997:
                if (resultCode == Activity.RESULT_OK) {
                    // The time screen returns the full set of schedule fields, so every one is
                    // overwritten, not only the times.
                    lunarTime = data.getBooleanExtra("key_time_lunar", false);
                    wholeDay = data.getBooleanExtra("key_whole_day", false);
                    setStartTime(new Date(data.getLongExtra("key_start_time", 0)));
                    setEndTime(new Date(data.getLongExtra("key_end_time", 0)));
                    setRemindChoice(data.getParcelableExtra("key_remind_choice"));
                    setRepeatChoice(data.getParcelableExtra("key_repeat_choice"));
                    ArrayList<OfficeLocation> list = data.getParcelableArrayListExtra("key_location_list");
                    setLocations(list);
                    refreshCalendarData();
                }
                break;
            case 200:
            // 201 is handled exactly like the image picker's 200.
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    handleImageResult(requestCode, data);
                }
                break;
        }
    }



    /**
     * The web view is torn down before super so its clients and bridge stop calling into the
     * fragment; setting it to null makes postToWebView and the lifecycle methods skip it
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        if (mWebView!=null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            unregisterForContextMenu(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with register in onCreate, so a rebuilt view still gets events.
        EventBusUtils.unregisterIfRegistered(this);
    }

    public void openTimePicker() {
        // Null times are passed as 0; the screen's answer comes back under request code 997.
        CalendarAddSetTimeActivity.launchForResult(this, gid, 997,
                startTime != null ? startTime.getTime() : 0,
                endTime != null ? endTime.getTime() : 0,
                lunarTime, wholeDay, remindChoice, repeatChoice, null, locations);
    }
    public void openRemindPicker() {
        CalendarRemindMainActivity.launchForResult(this, remindChoice, 994);
    }

    public void openRepeatPicker() {
        CalendarRepeatMainActivity.launchForResult(this, repeatChoice, 995);
    }
    public void checkClickGuard() {
        if (isRapidClick()) {
            return;
        }
    }
    @OnClick(R.id.opt_img_picker)
    public void onImageClick() {
        // Clicks within one second of the last accepted one are ignored, so the picker cannot open
        // twice.
        if (AppUtils.isWithinThrottleWindow(1000)) {
            return;
        }
        openImagePicker();
    }
    @OnClick(R.id.opt_topic_picker)
    public void onTopicClick() {
        // Asks the page for its current tags through the bridge.
        if (null!=jsBridge) {
            jsBridge.requestTags(mWebView);
        }
    }
    public void openTagPicker(String tagString) {
        // Leaving for the tag screen hides the keyboard, so onResume reopens it.
        needsReload = true;
        ArrayList<TagViewModel> tags = buildTagModels(tagString);
        TagViewList tagList = new TagViewList(tags);
        TagMainLauncher.launchFromObjectWithFlag(getActivity(), tagList, true);
    }

    /**
     * Turns a bracketed tag string, the same form setTags builds, into tag models; returns null
     * rather than an empty list when the parser finds no tags.
     */
    protected ArrayList<TagViewModel> buildTagModels(String tagString) {
        List<CalendarTag> tags = BracketTagParser.parse(tagString);
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        ArrayList<TagViewModel> list = new ArrayList<>();
        for (CalendarTag tag : tags) {
            list.add(new TagViewModel(tag.getTagName(), null));
        }
        return list;
    }

    @Override
    public void onSoftChangeHeight(int height) {

    }

    private void prepareKeyboard() {
    }

    private void focusWebView() {
        if (null!=jsBridge) {
            jsBridge.toggleKeyboard(mWebView);
        }
    }

    private void showSoftKeyboard(int height) {
        onRecordSoftChange2(true, height);
    }

    /**
     * A zero height is ignored, and the flag is set before the SDK check so the next onSoftClose
     * still pairs with this pop. post tasks run before the 100 ms delayed one, so the recorder
     * layout change runs before the web view is focused even though it is queued last.
     */
    @Override
    public void onSoftPop(int height) {
        if (height == 0) {
            return;
        }
        if (keyboardShown) {
            return;
        }

        keyboardShown = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        mKeyboardLayout.post(() -> {
            prepareKeyboard();
        });

        mKeyboardLayout.postDelayed(() -> {
            focusWebView();
        }, 100L);
         mKeyboardLayout.post(() -> {
             showSoftKeyboard(height);
         });

    }

    @Override
    public void onSoftClose(int height) {
        // Only a close that follows a handled pop is processed.
        if (!keyboardShown) {
            return;
        }

        keyboardShown = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Both tasks share the same 100 ms delay and run in posting order: the page's keyboard
        // state is toggled first, then the recorder layout is told the keyboard closed.
        mKeyboardLayout.postDelayed(() -> {
            restoreWebViewAfterClose();
        }, 100L);

        mKeyboardLayout.postDelayed(() -> {
            hideKeyboardDelayed(height);
        }, 100L);

    }

    private void restoreWebViewAfterClose() {
        // The delayed task can run after the view is gone, when the bound layout may be null.
        if (mKeyboardLayout == null) {
            return;
        }
        hideEditorKeyboard();
        if (null!=jsBridge) {
            jsBridge.toggleKeyboard(mWebView);
        }
    }

    private void hideEditorKeyboard() {
    }

    private void hideKeyboardDelayed(int height) {
        onRecordSoftChange2(false, height);
    }
    /**
     * A cancelled picker leads straight back to the image grid.
     */
    @Override
    public void onCancelled() {
        openImagePicker();
    }
    /**
     * Opens the image grid for up to 15 images with the current selection pre-checked; the result
     * arrives as request 200 in onActivityResult.
     */
    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-2");
        intent.putExtra("invoke_from",
                "topic_publisher");
        intent.putExtra("upload_type",
                getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("prior_checked_picture", getSelectedImagePaths());
        startActivityForResult(intent, 200);
        mKeyboardLayout.hideAutoView();
    }

    /**
     * Paths are returned in the order the images were selected.
     */
    ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (UploadFile item : selectedImages) {
            paths.add(item.getPath());
        }
        return paths;
    }


    /**
     * Converts the picker's items to upload files; the result replaces the earlier selection
     * rather than adding to it.
     */
    private void handleImageResult(int requestCode, Intent data) {
        int size;
        ArrayList<UploadFile> itemsInfo = new ArrayList<>();
        ArrayList<UploadItem> list = (ArrayList<UploadItem>) data
                .getSerializableExtra("data");
        size = list.size();
        for (int i = 0; i < size; i++) {
            UploadItem item = list.get(i);
            itemsInfo.add(item.toUploadFile());
        }
        selectedImages.clear();
        // Insert straight into the editor when it is active; otherwise keep the picks for later.
        if (editMode
                || CalendarPrefsManager.getInstance().getOptionsPrefs()
                .isH5EditorEnabled(gid)) {
            uploadImages(itemsInfo,false);
        } else {
            if (!itemsInfo.isEmpty()) {
                selectedImages.addAll(itemsInfo);
            }
            updateImageCount(selectedImages.size());
        }
    }
    /**
     * A count of 0 or less hides the badge; otherwise it shows the number.
     */
    private void updateImageCount(int count) {
        if (count > 0) {
            mImageCountTv.setVisibility(View.VISIBLE);
            mImageCountTv.setText(String.valueOf(count));
        } else {
            mImageCountTv.setVisibility(View.GONE);
        }
    }

    private boolean isRapidClick() {
        return AppUtils.isWithinThrottle(1000);
    }

    protected String getRemindText() {
        return remindChoice != null ? remindChoice.getRemindText(getActivity()) : "";
    }

    protected int getRemindCode() {
        // Without a choice the code is 1; getRepeatCode uses the same fallback.
        return remindChoice == null ? 1 : remindChoice.getRemindType();
    }

    protected int getRepeatCode() {
        return repeatChoice == null ? 1
                : repeatChoice.getRepeatType();
    }

    protected String getRepeatText() {
        return repeatChoice != null ? repeatChoice.getRepeatTypeName(getActivity()) : "";
    }

    protected void setStartTime(Date time) {
        startTime = time == null ? initTime(false) : time;
    }

    protected void setEndTime(Date time) {
        endTime = time == null ? initTime(true) : time;
    }

    /**
     * Builds a default start or end on the selected date, or on today when none. Only with a
     * selected date is the start rounded: at 14:10 it becomes 14:30, at 14:40 it becomes 15:00,
     * and at 23:40 Calendar.add rolls it to 00:00 the next day. The end is now plus one hour, or
     * startTime plus one hour when a date is selected and a start exists.
     */
    protected Date initTime(boolean isEnd) {
        Date tm;
        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.set(Calendar.YEAR, selectedDate.getYear());
            calendar.set(Calendar.MONTH, selectedDate.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate.getDay());
        }
        if (!isEnd) {
            // Start time is rounded to the next half hour only for a selected date.
            if (selectedDate != null) {
                // Seconds are zeroed but milliseconds are kept from the current time.
                calendar.set(Calendar.SECOND, 0);
                int minute = calendar.get(Calendar.MINUTE);
                if (minute >= 30) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                }
            }
            tm = calendar.getTime();
        } else {
            tm = calendar.getTime();
            tm.setTime(tm.getTime() + 3600 * 1000L);
            if (selectedDate != null && startTime != null) {
                tm = new Date(startTime.getTime() + 3600 * 1000L);
            }
        }
        return tm;
    }

    public void setRemindChoice(CalendarRemindChoice choice) {
        remindChoice = choice == null ? CalendarRemindChoice.defaultChoice() : choice;
    }

    protected void setRepeatChoice(CalendarRepeatChoice choice) {
        // The default repeat rule is built from the start time, or from the current time when no
        // start is set yet.
        repeatChoice = choice == null ? CalendarRepeatChoice
                .newInstance(startTime != null ? startTime.getTime() : System.currentTimeMillis())
                : choice;
    }

    protected void setLocations(ArrayList<OfficeLocation> list) {
        this.locations = list;

    }
    /**
     * One location gives its name; several give the first name, cut to 10 characters plus "..."
     * when longer, formatted with the count. With three locations and "Conference Room North"
     * first, the string receives "Conference..." and 3. An empty or null list gives "".
     */
    protected String getLocationSummary() {
        String title = "";
        if (locations != null && locations.size() > 0) {
            title = locations.get(0).getLocation();
            int count = locations.size();
            if (count != 1) {
                if (title != null && title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                title = getString(R.string.calendar_selected_location_tip, title, count);
            }
        }
        return title;
    }

    protected int getLocationCount() {
        return locations != null ? locations.size() : 0;
    }

    protected String getFirstLocationName() {
        return getLocationCount() > 0 ? locations.get(0).getLocation() : "";
    }






    /**
     * The all-day flag is sent as 1 or 0; locations are set only when present so the request keeps
     * its own value otherwise.
     */
    protected void fillPublishRequest(CalendarFormRequest request) {
        request.setContent(draftId);
        request.setRemindChoice(remindChoice);
        request.setRepeatChoice(repeatChoice);
        request.setAllDay(wholeDay ? 1 : 0);
        if (locations != null) {
            request.setLocations(locations);
        }
        request.setLunar(lunarTime);
        request.setVoice(voiceRecord);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            // Reopens the keyboard 100 ms later for the case flagged before leaving.
            KeyboardUtils.showSoftInput(mWebView, 100L);
            needsReload = false;
        }
        if (mWebView!=null) {
            // WebView.resumeTimers and pauseTimers affect the JavaScript timers of every web view
            // in the process, not just this one.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mKeyboardLayout.isKeyboardShowing()) {
            needsReload = true;
        }
        if (mWebView!=null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }




    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Joins tag names into the bracketed form the page expects, so ["work", "trip"] becomes
     * "[work][trip]"; null or empty input sends an empty string.
     */
    public void setTags(List<String> tagNames) {
        StringBuilder builder = new StringBuilder();
        if (tagNames != null && !tagNames.isEmpty()) {
            for (String tag : tagNames) {
                builder.append("[").append(tag).append("]");
            }
        }
        if (null!=jsBridge) {
            jsBridge.sendTags(mWebView, builder.toString());
        }
    }

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    /**
     * Swaps the control button for the edit menus. When not in edit mode, held images are uploaded
     * into the page and the per-gid flag is set, so later picks in handleImageResult go straight
     * into the page.
     */
    @OnClick(R.id.iv_editor_btn)
    public void onClickEditorBtn() {
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mBottomControlBtn.setVisibility(View.GONE);
        // Any visibility report from the menus restores the control button.
        mBottomEditMenus.setOnEditorMenuVisibleListener(visible -> showControlButton(visible));
        if (!editMode) {
            uploadImages(selectedImages, false);
            if (!CalendarPrefsManager.getInstance().getOptionsPrefs()
                    .isH5EditorEnabled(gid)) {
                CalendarPrefsManager.getInstance().getOptionsPrefs()
                        .setH5EditorEnabled(gid, true);
            }
        }
    }
    private void showControlButton(boolean visible){
        mBottomEditMenus.setVisibility(View.GONE);
        mBottomControlBtn.setVisibility(View.VISIBLE);
    }
    void postToWebView(Runnable action) {
        if (mWebView != null) {
            mWebView.post(action);
        }
    }
    protected void refreshCalendarData() {
        if (null!=jsBridge) {
            jsBridge.refreshCalendarData(mWebView);
        }
    }
    private void evalJsCallback(String json) {
        // The string is used as a JavaScript function name and called with an empty object, so
        // "cb" runs "javascript:cb({})".
        postToWebView(() -> runJsCallback(json));
    }
    private void runJsCallback(String json) {
        mWebView.loadUrl("javascript:" + json + "({})");
    }
    /**
     * Returns the user id and name as JSON; any exception, such as a missing account, yields an
     * empty string.
     */
    private String buildUserJson() {
        try {
            JSONObject json = new JSONObject();
            Account2 account = DiskApplication.getInstance().getAccount();
            json.put("uid", account.getUserId());
            json.put("name", account.getUserName());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If images are waiting they are uploaded and their JSON is sent when done; otherwise the page
     * receives an empty string straight away.
     */
    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
        if (!flushPendingImages() && null!=jsBridge) {
            jsBridge.sendApplyImages(mWebView,"");
        }
    }
    /**
     * Returns true once an upload has started, not when it finishes; the result reaches the page
     * asynchronously, and an upload error sends nothing.
     */
    public boolean flushPendingImages() {
        if (selectedImages == null || selectedImages.isEmpty()) {
            return false;
        }
        uploadFiles(selectedImages, json -> sendImagesJson(json));
        return true;
    }
    private void sendImagesJson(String json) {
        if (null!=jsBridge) {
            jsBridge.sendApplyImages(mWebView, json);
        }
    }

    /**
     * The check is posted so it runs on the UI thread with the web view current.
     */
    public void setCompleteCallback(BooleanCompletionCallback callback) {
        this.completeCallback = callback;
        postToWebView(() -> checkBeforeComplete());
    }

    /**
     * Three outcomes: an error page answers false; native pending content answers true; otherwise
     * the page is asked whether it has data, and its answer arrives through the bridge.
     */
    private void checkBeforeComplete() {
        if (mWebView != null && mWebView.isErrorPage()) {
            if (completeCallback != null) {
                completeCallback.complete(false);
            }
            return;
        }
        if (hasPendingContent()) {
            if (completeCallback != null) {
                completeCallback.complete(true);
            }
        } else if (null!=jsBridge) {
            jsBridge.requestHasData(mWebView);
        }
    }

    /**
     * Clearing the per-gid flag makes later image picks be held again instead of inserted
     * directly.
     */
    public void clearDraft() {
        CalendarPrefsManager.getInstance().getOptionsPrefs()
                .setH5EditorEnabled(gid, false);
        if (null!=jsBridge) {
            jsBridge.notifySaveSuccess(mWebView);
        }
    }
    private void uploadImages(List<UploadFile> images, boolean isInsert) {
        // The insert flag is passed through to the page unchanged.
        uploadFiles(images, url -> sendImageResult(isInsert, url));
    }
    private void sendImageResult(boolean isInsert, String url) {
        if (null!=jsBridge) {
            // A finished upload is inserted into the page and the local selection and badge are
            // cleared.
            jsBridge.insertImage(mWebView, url, isInsert);
            clearSelectedImages();
        }
    }

    /**
     * Null or empty input returns without calling the callback. Progress shows in a shared dialog:
     * with one file a plain message, otherwise current and total, so the second of three reads
     * with 2 and 3. An error hides the dialog and shows the file's message; success passes the
     * server JSON to the callback.
     */
    public void uploadFiles(List<UploadFile> files, StringCompletionCallback callback) {
        if (files == null || files.isEmpty()) {
            return;
        }
        ImageUploader uploader = new ImageUploader(getActivity(), files);
        uploader.setListener(new UploadListener() {
            @Override
            public void onUploadError(UploadFile uploadFile) {
                hideUploadProgress();
                ToastUtils.show(getActivity(), uploadFile.getMessage());
            }

            @Override
            public void onUploadFinished(String fromWhat, String json) {
                hideUploadProgress();
                if (callback != null) {
                    callback.complete(json);
                }
            }

            @Override
            public void onUploading(int current, int total) {
                String tip = total == 1
                        ? getString(R.string.calendar_post_image_non_progress)
                        : getString(R.string.calendar_post_image_progress, current, total);
                showUploadProgress(tip);
            }
        });
        uploader.upload();
    }

    private void clearSelectedImages() {
        selectedImages.clear();
        updateImageCount(0);
    }

    /**
     * One dialog is created and reused; it cannot be dismissed by the user, only by
     * hideUploadProgress.
     */
    final void showUploadProgress(String message) {
        if (uploadDialog == null) {
            uploadDialog = new CustomProgressDialog(getActivity());
            uploadDialog.setCancelable(false);
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.setMessage(message);
        uploadDialog.show();
    }

    final void hideUploadProgress() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    public void onEventMainThread(TagListEvent event) {
        if (event == null) {
            return;
        }
        // Tag events are matched against this activity so events meant for other screens are
        // ignored.
        if (FragmentUtils.matchesActivity(getActivity(), event.getTitle())) {
            setTags(event.getTagNames());
        }
    }
    @Override
    public void onResult(AudioSource source, boolean isHandSet, boolean cancel) {
        // Cancelled or zero-length recordings are dropped; a new recording replaces the previous
        // clip.
        if (cancel) {
            return;
        }
        if (source.getDuration() <=0 ) {
            return;
        }
        voiceRecord = new AudioInfo(source.getPath(), source.getDuration());
        voicePlayFrame.setVisibility(View.VISIBLE);
        mPlayLayout.setAudioSource(source);
    }


    /**
     * Looks only at native state (images, locations, voice); text in the page is checked
     * separately by checkBeforeComplete through the bridge.
     */
    public boolean hasPendingContent() {
        return (selectedImages != null && !selectedImages.isEmpty())
                || (locations != null && !locations.isEmpty())
                || voiceRecord != null;
    }

    /**
     * Subclasses can turn off the recording controls by returning false.
     */
    protected boolean isVoiceEnabled() {
        return true;
    }

    protected String getDefaultContent() {
        return "";
    }

    public void onPageReady() {

    }

    public void onLoadError() {
    }
    public CustomWebView getWebView() {
        return mWebView;
    }
    @Override
    public void onStart() {
        super.onStart();
        resumeWebViewLater();
    }
    /**
     * On API level 28 and above, 400 ms after start the editor is forced to take focus and the
     * keyboard is shown.
     */
    private void resumeWebViewLater() {
        if (Build.VERSION.SDK_INT >= 28) {
            mWebView.postDelayed(() -> refreshWebView(), 400);
        }
    }
    private void refreshWebView() {
        // The delayed task may run after onDestroyView has cleared the web view.
        if (mWebView != null) {
            mWebView.forceEditorFocus();
            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mWebView);
        }
    }
}
