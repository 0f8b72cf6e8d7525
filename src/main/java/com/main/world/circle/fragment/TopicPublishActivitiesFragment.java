/*
 * A form fragment for creating an event-style circle post, with title, body, start, end and expiry
 * times, location, people count and a cover chosen from a pager of numbered images. On publish,
 * onPublish checks the form, collects the non-folder picture items, then either uploads them one
 * at a time through the cached circle model or goes straight to publishPost. Upload and publish
 * results come back as Message objects to onPublishMessage, which chains the next upload, shows
 * toasts or resets the form. Location arrives through an EventBus LocationInfoEvent, so the
 * fragment registers in onCreateView and unregisters in onDestroyView.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.log.Logger;
import com.main.common.component.map.activity.CommonShowMapActivity;
import com.main.common.component.map.activity.MapModelIntentBuilder;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ViewAnimUtils;
import com.main.partner.message.view.MsgReplyEditText;
import com.main.common.view.datepicker.TimeConverterFragment;
import com.main.world.circle.activity.ContentInsertListener;
import com.main.world.circle.activity.EmotionListener;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.activity.PublishCallback;
import com.main.world.circle.activity.PublishValidator;
import com.main.world.circle.activity.TopicPublishActivity;
import com.main.world.circle.event.ExpandEvent;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.model.Category;
import com.main.world.circle.post.CircleModel2;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.cache.ModelCache;
import com.main.world.message.chat.TimeUtils;
import com.main.world.message.model.FileSize;
import com.main.world.message.model.MessageBase;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicPublishActivitiesFragment extends BasePostFragment implements PublishCallback {
    /**
     * Matches "http:" or "https:" followed by one or two slashes and then a run of word
     * characters, dots, slashes, hyphens and the characters & = ?, so the match stops at the first
     * space or other character outside that set.
     */
    private static final Pattern URL_PATTERN = Pattern
            .compile("((http:|https:)//?[&=?/\\.\\w-=]+)");
    private ViewPager coverPager;
    private TopicPublishPagerAdapter coverAdapter;
    private String locationName;
    private String startTimeValue;
    private String startTimeLabel;
    private String endTimeValue;
    private String endTimeLabel;
    private String expireTimeValue;
    private String expireTimeLabel;
    /**
     * Body length counters used by the body TextWatcher to decide when to refresh the commit
     * button; both survive recreation through the saved-instance bundle.
     */
    int beforeCount;
    int afterCount;
    Date startDate;
    Date endDate;
    Date expireDate;
    Bundle locationExtras;
    private CircleModel2 uploader;
    private View rootView;
    private EditText titleEdit;
    private MsgReplyEditText bodyEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView expireTimeView;
    View showExpireView;
    View expireLine;
    private View deleteExpireView;
    View expireLayout;
    View startTimeLayout;
    EditText peopleEdit;
    private EditText positionEdit;
    ImageView positionImage;
    PopupWindow datePopup;
    private TimeConverterFragment timePicker;
    /**
     * Index of the next picture to upload; uploadPic advances it after each start, and the
     * upload-complete message compares it to selectedPics.size() to decide whether to upload again
     * or publish.
     */
    private int uploadIndex = 0;
    private String bodyText = "";
    /**
     * Non-folder items taken from the activity's selection in onPublish, uploaded in list order.
     */
    private ArrayList<UploadItem> selectedPics = new ArrayList<>();
    /**
     * Picture metadata taken from the activity in onPublish; each entry is matched by its URL to
     * an upload path, and upload progress and results are written back into it.
     */
    private ArrayList<VoiceMessage> picInfos = new ArrayList<VoiceMessage>();
    ArrayList<View> coverViews = new ArrayList<>();
    /**
     * Covers are numbered from coverStartIndex to coverCount inclusive, giving 22 pages;
     * publishPost sends the pager position plus one, so it lines up with this numbering.
     */
    private final int coverStartIndex = 1;
    private final int coverCount = 22;
    private String coverUrlFormat = "http://assets.example/q/1.0/images/activity_cover/%d.jpg";
    /**
     * Which field the date picker is editing: 1 start time, 2 end time, 3 expiry; set by
     * showDatePicker and read by onDatePicked and the confirm button.
     */
    int pickerType = 0;
    /**
     * Handler built on this fragment and handed to the upload model in setupUploader.
     */
    private Handler handler = new TopicPublishActivitiesHandler(this);
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;

    /**
     * Stores the circle id and the second argument as editOnly on the new fragment; the second
     * argument is later overwritten by onPublish.
     */
    public static TopicPublishActivitiesFragment newInstance(String gid, boolean isPublic) {
        TopicPublishActivitiesFragment fragment = new TopicPublishActivitiesFragment();
        fragment.gid = gid;
        fragment.editOnly = isPublic;
        return fragment;
    }

    /**
     * Both listeners are built here, before any view exists, and only attached in
     * bindClickListeners once the layout is inflated.
     */
    public TopicPublishActivitiesFragment() {
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((TopicPublishActivity) getActivity()).initInputState();
                // For the people field, focus resets the text to "2" and losing focus runs
                // checkPeopleNumber, which keeps a numeric value of at least 2.
                if (v == peopleEdit) {
                    if (hasFocus) {
                        peopleEdit.setText("2");
                    } else {
                        checkPeopleNumber();
                    }
                }
            }
        };
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking any text field also resets the activity's input state, before the id
                // switch below.
                if (v instanceof EditText) {
                    ((TopicPublishActivity) getActivity()).initInputState();
                }
                switch (v.getId()) {
                    case R.id.startTimeLayout:
                        showDatePicker(1);
                        break;
                    case R.id.terminateTimeLayout:
                        showDatePicker(2);
                        break;
                    case R.id.expirationDateLayout:
                        showDatePicker(3);
                        break;
                    case R.id.activityPositionImageView:
                        // Making the image focusable and taking focus moves focus off the text
                        // fields, which runs their focus listeners before the map screen opens.
                        positionImage.setFocusable(true);
                        positionImage.setFocusableInTouchMode(true);
                        positionImage.requestFocus();
                        openLocationPicker();
                        break;
                    case R.id.showexpirationDate:
                        // Expanding the expiry row to the start-time row's height shows it; the
                        // delete button below collapses it to 0 and brings back the "show" view.
                        ViewAnimUtils.animateHeight(expireLayout, startTimeLayout.getHeight());
                        expireLine.setVisibility(View.VISIBLE);
                        showExpireView.setVisibility(View.GONE);
                        break;
                    case R.id.deleteItemButton:
                        ViewAnimUtils.animateHeight(expireLayout, 0);
                        expireLine.setVisibility(View.GONE);
                        showExpireView.setVisibility(View.VISIBLE);
                        break;
                    // The cancel and OK buttons both dismiss and drop the popup; OK first copies
                    // the picker's values into the field chosen by pickerType.
                    case R.id.date_cancel_btn:
                        datePopup.dismiss();
                        datePopup = null;
                        break;
                    case R.id.date_ok_btn:
                        onDatePickerConfirmed(pickerType);
                        datePopup.dismiss();
                        datePopup = null;
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_topic_publish_activities, container, false);
        // Order matters: views must be found before the pager, uploader and listeners use them,
        // and the EventBus registration is undone in onDestroyView.
        initPlaceholders();
        findViews();
        setupCoverPager();
        setupUploader();
        bindClickListeners();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the body counters saved in onSaveInstanceState; on a first start they stay 0.
        if (savedInstanceState != null) {
            afterCount = savedInstanceState.getInt("afterCountTag");
            beforeCount = savedInstanceState.getInt("beforeCountTag");
        }
    }

    /**
     * Every message first hides the activity's progress dialog; uploadPic shows it again when
     * another upload is chained.
     */
    public void onPublishMessage(Message msg) {
        if (getActivity() != null && getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).hideProgressLoading();
        }
        switch (msg.what) {
            // Progress case: the item is found by the path in msg.obj and its duration set to
            // percent times 100, so a percent of 0.42 stores 42.0; unknown paths are ignored.
            case 11072:
                int index = findPicIndex((String) msg.obj);
                if (index != -1) {
                    VoiceMessage attachMessage = picInfos.get(index);
                    Bundle data = msg.getData();
                    double progress = data.getDouble("percent");
                    attachMessage.duration = progress * 100.0;
                }
                break;
            // Upload-complete case: the matched entry is marked done and given the returned pick
            // code and SHA-1, then the next picture is uploaded, or, once uploadIndex reaches the
            // list size, the post is published.
            case 11071:
                UploadFile uploadFile = (UploadFile) msg.obj;
                int picIndex = findPicIndex(uploadFile.getPath());
                if (picIndex != -1) {
                    VoiceMessage attachMessage = picInfos.get(picIndex);
                    attachMessage.played = true;
                    attachMessage.setFilePath(uploadFile.getPickCode());
                    attachMessage.setText(uploadFile.getSha1());
                }
                if (uploadIndex < selectedPics.size()) {
                    uploadPic(uploadIndex);
                } else {
                    publishPost(editOnly);
                }
                break;
            case 11070:
                ToastUtils.show(getActivity(), (String) msg.obj);
                break;
            // Publish-result case: the integer in data picks the toast (-3, 0 or -5 each have
            // their own text); any other value shows none, but the form is still cleared.
            case 4012: {
                MessageBase data = (MessageBase) msg.obj;
                if ((Integer) (data.getData()) == -3) {
                    ToastUtils.showResource(getActivity(), R.string.circle_publish_success_tip1, 1);
                } else if ((Integer) (data.getData()) == 0) {
                    ToastUtils.showResource(getActivity(), R.string.circle_publish_success_tip, 1);
                } else if ((Integer) (data.getData()) == -5) {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage()) ? getActivity().getResources().getString(
                            R.string.circle_publish_success_tip2) : data.getMessage(), 3);
                }
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).clearThumbnailList(true);
                }
                picInfos.clear();
                selectedPics.clear();
                titleEdit.setText("");
                bodyEdit.setText("");
                peopleEdit.setText("");
                positionEdit.setText("");
                // RESULT_OK is set now, while the refresh, navigation and finish in
                // onPublishResult wait one second, giving the toast time to appear.
                getActivity().setResult(Activity.RESULT_OK);
                handler.postDelayed(() -> {
                    onPublishResult(data);
                }, 1000);
                break;
            }
            // The next two cases pass publish errors on, one to the activity's error handler and
            // one straight to a toast of the message object.
            case 4012227:
                MessageBase data = (MessageBase) msg.obj;
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).handlePublicErrorMsg(data);
                }
                break;
            case 4012225:
                ToastUtils.show(getActivity(), msg.obj.toString());
                break;
        }
    }

    /**
     * Runs from the delayed post, so the activity may already be gone; then refreshes topic lists,
     * posts an ExpandEvent for the current category, opens the new post only for result 0, and
     * finishes the activity.
     */
    private void onPublishResult(MessageBase data) {
        if (getActivity() == null) {
            return;
        }
        CircleBroadcaster.sendTopicListRefresh(getActivity());
        if (getActivity() instanceof TopicPublishActivity) {
            ExpandEvent.post(editOnly, ((TopicPublishActivity) getActivity()).getCurrentCategory());
        }
        if (data != null && (Integer) data.getData() == 0) {
            PostDetailsActivity.launch(getContext(), gid, data.getTid(), false);
        }
        getActivity().finish();
    }

    private void initPlaceholders() {

    }

    /**
     * Inflates one page per cover number, each loading its image from the URL format filled with
     * that number; pages are added after setAdapter, so the adapter is told to refresh at the end.
     */
    private void setupCoverPager() {
        coverAdapter = new TopicPublishPagerAdapter(this);
        coverPager.setAdapter(coverAdapter);
        for (int i = coverStartIndex; i <= coverCount; i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_activities_cover, null);
            ImageView coverImage = v.findViewById(R.id.activities_topic_cover);
            String url = String.format(coverUrlFormat, i);
            ImageLoader.loadDefaultLoading(getContext(), url, coverImage);
            coverViews.add(v);
        }
        coverAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the shared circle model from the cache and points its callbacks at this fragment's
     * handler; publishPost and uploadPic both use this instance.
     */
    private void setupUploader() {
        uploader = ModelCache.getCircleModel();
        uploader.setHandler(handler);
    }

    private void findViews() {
        coverPager = rootView.findViewById(R.id.activities_topic_coverviewpager);
        titleEdit = rootView.findViewById(R.id.activities_topic_title);
        bodyEdit = rootView.findViewById(R.id.activities_topic_body);
        startTimeView = rootView.findViewById(R.id.startTimeTextView);
        endTimeView = rootView.findViewById(R.id.terminateTimeTextView);
        expireTimeView = rootView.findViewById(R.id.expirationDateTextView);
        positionEdit = rootView.findViewById(R.id.activityPositionEditText);
        positionImage = rootView.findViewById(R.id.activityPositionImageView);
        peopleEdit = rootView.findViewById(R.id.activityPeopleNumberTextView);
        showExpireView = rootView.findViewById(R.id.showexpirationDate);
        expireLine = rootView.findViewById(R.id.expirationDateLine);
        deleteExpireView = rootView.findViewById(R.id.deleteItemButton);
        expireLayout = rootView.findViewById(R.id.expirationDateLayout);
        startTimeLayout = rootView.findViewById(R.id.startTimeLayout);
    }

    /**
     * Keeps the people count at a minimum of 2 when the text is numeric: "1" or "0" becomes "2",
     * "5" is kept; a parse failure leaves number at 0 and so also gives "2". Non-numeric text is
     * left alone and rejected later by onPublish.
     */
    final void checkPeopleNumber() {
        String numberStr = peopleEdit.getText().toString();
        if (CommonUtils.isNumeric(numberStr)) {
            if (!TextUtils.isEmpty(numberStr)) {
                int number = 0;
                try {
                    number = Integer.parseInt(numberStr);
                } catch (NumberFormatException e) {
                    Logger.e(e);
                }
                if (number < 2) {
                    peopleEdit.setText("2");
                }
            } else {
                peopleEdit.setText("2");
            }
        }
    }

    /**
     * The focus listener goes only to the title, body and position fields; all other views listed
     * here share the click listener.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.startTimeLayout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.terminateTimeLayout).setOnClickListener(clickListener);
        positionImage.setOnClickListener(clickListener);
        rootView.findViewById(R.id.activityPeopleNumberLayout).setOnClickListener(clickListener);
        showExpireView.setOnClickListener(clickListener);
        deleteExpireView.setOnClickListener(clickListener);
        expireLayout.setOnClickListener(clickListener);
        titleEdit.setOnClickListener(clickListener);
        bodyEdit.setOnClickListener(clickListener);
        peopleEdit.setOnClickListener(clickListener);
        positionEdit.setOnClickListener(clickListener);
        bodyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getActivity() instanceof TopicPublishActivity) {
                    TopicPublishActivity activity = (TopicPublishActivity) getActivity();
                    // Since && binds tighter than ||, the state is refreshed when the body goes
                    // from empty to non-empty or becomes empty; with beforeCount 0 and afterCount
                    // 3 it refreshes, and the button is enabled only if the trimmed text is
                    // non-empty.
                    afterCount = s.length();
                    if (shouldUpdateCommitState())
                        activity.setCommitItemEnabled(s.toString().trim().length() > 0);
                }
            }

            private boolean shouldUpdateCommitState() {
                return beforeCount == 0 && afterCount > 0 || beforeCount >= 0 && afterCount == 0;
            }
        });
        titleEdit.setOnFocusChangeListener(focusListener);
        bodyEdit.setOnFocusChangeListener(focusListener);
        positionEdit.setOnFocusChangeListener(focusListener);
    }

    /**
     * Passes the last chosen location, null until the first LocationInfoEvent, so the map screen
     * can reopen on it; the answer comes back through onEventMainThread.
     */
    final void openLocationPicker() {
        new MapModelIntentBuilder(getActivity()).setModel(locationExtras).setModuleSign(3).setTargetClass2(CommonShowMapActivity.class).requestLocationPermission();
    }

    /**
     * Records which field is being edited, hides the keyboard, and starts the picker at the chosen
     * start time if there is one, otherwise at the current time, for all three fields.
     */
    private void showDatePicker(int i) {
        pickerType = i;
        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bodyEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Calendar calendar = Calendar.getInstance();
        if (startDate != null) {
            calendar.setTime(startDate);
        }
        showTimePicker(d -> onDatePicked(d), calendar, true);
    }

    /**
     * Formats the picked date as "yyyy-MM-dd HH:mm" and stores both the Date and the string in the
     * field chosen by pickerType; the string is what publishPost sends.
     */
    private void onDatePicked(Date date) {
        String dateStr = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm");
        switch (pickerType) {
            case 1:
                startDate = date;
                startTimeValue = dateStr;
                startTimeView.setText(dateStr);
                break;
            case 2:
                endDate = date;
                endTimeValue = dateStr;
                endTimeView.setText(dateStr);
                break;
            case 3:
                expireDate = date;
                expireTimeValue = dateStr;
                expireTimeView.setText(dateStr);
                break;
        }
    }

    /**
     * Returns the first index whose URL equals the path after trimming both, or -1 when none
     * matches.
     */
    private int findPicIndex(String path) {
        for (int i = 0; i < picInfos.size(); i++) {
            VoiceMessage attachMessage = picInfos.get(i);
            if (path.trim().equals(attachMessage.getUrl().trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows a "picture i+1 of n" progress message, starts the upload of the item at i, then moves
     * uploadIndex to the next one; the result arrives as a message handled in onPublishMessage.
     */
    private void uploadPic(int i) {
        uploadIndex = i;
        if (getActivity() != null && getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).showProgressLoading(getString(R.string.circle_publish_upload_photo_format, i + 1, selectedPics.size()));
        }
        UploadItem item = selectedPics.get(uploadIndex);
        uploader.upload(handler, item);
        uploadIndex++;
    }

    private void publishPost(boolean editOnly, String... fids) {
        // Wrap plain links in the body with anchor tags
        try {
            // Each match is wrapped once, at its own position, in a single pass over the text.
            // Any failure leaves the body as it was.
            Matcher m = URL_PATTERN.matcher(bodyText);
            // quoteReplacement keeps any $ or backslash in the anchor text from being read as a
            // group reference by appendReplacement.
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String url = m.group();
                m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
            }
            m.appendTail(sb);
            bodyText = sb.toString();
        } catch (Exception e) {

        }
        // Returns before any progress dialog or request when offline; bodyText has already been
        // rewritten, but onPublish reloads it from the editor on the next try.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        TopicPublishActivity activity = (TopicPublishActivity) getActivity();
        activity.showProgressLoading(getString(R.string.circle_publish_sending));
        ArrayList<FileSize> vidList = activity.getAttachments();
        String inviteUids = activity.getAllowUids();
        String postCateids = activity.getAllCateIds();
        boolean isJoin = activity.isAnonymous();
        int privateType = activity.getPrivateType();
        Category category = activity.getCurrentCategory();
        // Times, location, people count and cover are sent as strings; the cover number is the
        // pager position plus one, so page 0 sends "1". A null category sends a null category id.
        uploader.publishTopic(gid, titleEdit.getText().toString(), bodyText,
                picInfos, category != null ? String.valueOf(category.getCategoryId()) : null,
                vidList, inviteUids,
                postCateids, "", isJoin,
                startTimeValue, endTimeValue,
                positionEdit.getText().toString(),
                expireTimeValue, String.valueOf(coverPager.getCurrentItem() + 1), peopleEdit.getText().toString(),
                editOnly, privateType, fids);
    }

    /**
     * Copies both the display label and the value from the time picker into the field chosen by
     * type; any other type changes nothing.
     */
    final void onDatePickerConfirmed(int type) {
        switch (type) {
            case 1:
                startTimeLabel = timePicker.getDisplayTime();
                startTimeValue = timePicker.getTimeValue();
                startTimeView.setText(startTimeLabel);
                break;
            case 2:
                endTimeLabel = timePicker.getDisplayTime();
                endTimeValue = timePicker.getTimeValue();
                endTimeView.setText(endTimeLabel);
                break;
            case 3:
                expireTimeLabel = timePicker.getDisplayTime();
                expireTimeValue = timePicker.getTimeValue();
                expireTimeView.setText(expireTimeLabel);
                break;
        }
    }

    /**
     * Checks run in order and each stops with a toast: missing circle id, blank title or body with
     * no pictures, missing start time, then non-numeric people count.
     */
    @Override
    public void onPublish(ArrayList<UploadItem> selectedPath, boolean editOnly) {
        this.editOnly = editOnly;
        checkPeopleNumber();
        // picInfos is replaced by the activity's list on every call, so upload results are written
        // into the activity's own entries.
        picInfos = ((TopicPublishActivity) getActivity()).getPicInfos();
        bodyText = bodyEdit.getText().toString();
        if (TextUtils.isEmpty(gid)) {
            ToastUtils.showResource(getActivity(), R.string.circle_publish_circle_null_tip, 3);
            return;
        }
        // isContentEmpty is true when either the title or the body is blank, so one of them alone
        // is enough to block a post with no pictures.
        if (isContentEmpty() && picInfos.size() == 0) {
            ToastUtils.showResource(getActivity(), R.string.circle_publish_content_null_tip, 3);
            return;
        }
        if (TextUtils.isEmpty(startTimeValue)) {
            ToastUtils.show(getActivity(), getString(R.string.circle_set_action_time_tip));
            return;
        }
        String numberStr = peopleEdit.getText().toString();
        if (!TextUtils.isEmpty(numberStr) && !CommonUtils.isNumeric(numberStr)) {
            ToastUtils.show(getActivity(), getString(R.string.circle_input_action_people_num));
            return;
        }
        selectedPics.clear();
        // Items are collected only when the activity reports picture metadata, and folders are
        // always skipped.
        if (picInfos.size() > 0) {
            for (UploadItem i : selectedPath) {
                if (!i.isFolder()) {
                    selectedPics.add(i);
                }
            }
        }
        for (UploadItem item : selectedPics) {
            // Items without an aid get "3" and a cid of "-8" before upload; items that already
            // have an aid keep their own.
            if (TextUtils.isEmpty(item.getAid())) {
                item.setAid("3");
                item.setCid("-8");
            }
        }
        // The circle id is passed on as the varargs, which reach publishPost only when there are
        // no pictures to upload.
        publish(gid);
    }

    /**
     * With pictures, publishing waits for the upload chain started at index 0; without them the
     * post is sent at once.
     */
    private void submitOrUpload(String... fids) {
        if (selectedPics.size() > 0) {
            uploadPic(0);
        } else {
            publishPost(editOnly, fids);
        }
    }

    public boolean isModified() {
        return false;
    }

    /**
     * Focus is taken first so the emoji goes into the body field.
     */
    public void insertEmotion(CharSequence emotion) {
        bodyEdit.requestFocus();
        bodyEdit.insertEmoji(emotion.toString());
    }

    /**
     * Delivered on the main thread by EventBus, so the view can be updated directly; the extras
     * bundle is rebuilt so the next map picker opens on this location.
     */
    public void onEventMainThread(LocationInfoEvent event) {
        locationName = event.addressName;
        positionEdit.setText(locationName);
        locationExtras = new Bundle();
        StringBuffer buffer = new StringBuffer();
        locationExtras.putString("longitude", event.longitude);
        locationExtras.putString("latitude", event.latitude);
        locationExtras.putString("address", event.addressDetail);
        locationExtras.putString("name", event.addressName);
        locationExtras.putString("pic", event.positionPic);
        locationExtras.putString("mid", event.mid);
    }

    public boolean isContentEmpty() {
        return TextUtils.isEmpty(bodyEdit.getText().toString().trim()) || TextUtils.isEmpty(titleEdit.getText().toString().trim());
    }

    /**
     * Thin override; all the publishing logic lives in submitOrUpload.
     */
    @Override
    void publish(String... fids) {
        submitOrUpload(fids);
    }

    /**
     * Matches the registration in onCreateView, so events stop before the views go away.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Stores the body counters under the same keys that onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("afterCountTag", afterCount);
        outState.putInt("beforeCountTag", beforeCount);
    }

    public void onPicsChanged(ArrayList<UploadItem> selectedPath) {

    }
}
