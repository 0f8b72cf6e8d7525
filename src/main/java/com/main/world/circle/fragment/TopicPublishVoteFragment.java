/*
 * Builds the vote-topic compose screen inside TopicPublishActivity and publishes the vote through
 * a shared CircleModel2. The user edits the body, the option rows, the vote way, who can see
 * results and the end date. onPublish validates these and queues the non-folder picture items,
 * then publish either starts an upload chain or calls doPublish directly. Each upload reports back
 * as a message to handleMessage, which records the returned pick code and hash on the matching
 * picture entry and starts the next upload, calling doPublish after the last one. The publish
 * reply, also a message, picks a toast, clears the draft, and after one second refreshes the topic
 * list, finishes the activity and may open the new post.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.message.view.MsgReplyEditText;
import com.main.life.calendar.util.DateFormatUtils;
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
import com.main.world.circle.view.OptionView;
import com.main.world.message.cache.ModelCache;
import com.main.world.message.chat.TimeUtils;
import com.main.world.message.model.FileSize;
import com.main.world.message.model.MessageBase;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicPublishVoteFragment extends BasePostFragment implements PublishCallback {
    /**
     * Matches http: or https: followed by one or two slashes and a run of word characters and URL
     * punctuation; a space or any other character ends the match. doPublish uses it to turn links
     * in the body into anchor tags.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("((http:|https:)//?[&=?/\\.\\w-=]+)");

    MsgReplyEditText contentEditText;
    TextView expirationDateTextView;
    protected Date expirationDate;

    //投票方式
    private String voteWay = "1";//"1"表示单选，"-1"表示多选
    private String visibleCrowd = "0";//"0":任何人可见; "1":只有投票之后可见
    private CircleModel2 publishManager;
    /**
     * Non-empty option texts in display order, captured by onPublish and read again by doPublish
     * to size a multi-choice vote.
     */
    private ArrayList<String> options;
    /**
     * Index of the next pending photo to upload. uploadPhoto advances it right after starting an
     * upload, so handleMessage compares it with pendingPhotos.size() to decide whether more
     * uploads remain.
     */
    private int uploadIndex = 0;
    /**
     * Non-folder picture items queued for upload, rebuilt on every publish attempt.
     */
    private ArrayList<UploadItem> pendingPhotos = new ArrayList<>();
    /**
     * Body lengths before and after the latest edit, used to detect changes between empty and
     * non-empty; both are saved across recreation.
     */
    int beforeCount;
    int afterCount;
    String expirationDateText;
    private LinearLayout optionLayout;
    private View addOptionButton;
    private TextView visibleCrowdTextView;
    private TextView voteWayTextView;
    private View rootView;
    /**
     * Picture entries fetched from the activity at publish time. Upload progress and results are
     * written into the entry whose URL matches the upload path.
     */
    private ArrayList<VoiceMessage> picInfos = new ArrayList<>();
    /**
     * Handler tied to this fragment and given to publishManager and to each upload call.
     */
    private Handler handler = new TopicPublishVoteHandler(this);
    /**
     * Snapshot of the body taken in onPublish; doPublish rewrites it with anchor tags before
     * sending.
     */
    private String content = "";
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves several views and picks its action by view id.
            switch (v.getId()) {
                case R.id.visibleCrowdLayout:
                    showVisibleCrowdDialog();
                    break;
                case R.id.voteWayLayout:
                    showVoteWayDialog();
                    break;
                case R.id.expirationDateLayout:
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showDatePicker();
                    break;
                case R.id.confirm:
                    expirationDateText = formatExpirationDate();//"yyyy-MM-dd"
                    expirationDateTextView.setText(expirationDateText);
                    break;
                case R.id.addOptionButton:
                    addOption();
                    break;
                case R.id.vote_topic_body:
                    ((TopicPublishActivity) (getActivity())).initInputState();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the chosen end time. It starts at the fragment's creation time, seeds the date picker
     * and is the value formatExpirationDate formats.
     */
    Calendar calendar = Calendar.getInstance();

    public TopicPublishVoteFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the edit counters so the first edit after recreation is compared against the
        // saved lengths.
        if (null != savedInstanceState) {
            afterCount = savedInstanceState.getInt("afterCountTag");
            beforeCount = savedInstanceState.getInt("beforeCountTag");
        }
    }

    public void handleMessage(Message msg) {
        // Every incoming message, including a progress update, first dismisses the activity's
        // progress dialog.
        if (getActivity() != null && getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).hideProgressLoading();
        }
        switch (msg.what) {
            // 11070 carries a plain string that is shown as a toast.
            case 11070:
                ToastUtils.show(getActivity(), (String) msg.obj);
                break;
            // 11071 means one upload finished. The returned pick code is stored as the entry's
            // file path and the SHA-1 as its text, and the entry is flagged played before the
            // chain moves on.
            case 11071:
                UploadFile uploadFile = (UploadFile) msg.obj;
                int pos = indexOfPicInfo(uploadFile.getPath());
                if (pos != -1) {
                    VoiceMessage voice = picInfos.get(pos);
                    voice.played = true;
                    voice.setFilePath(uploadFile.getPickCode());
                    voice.setText(uploadFile.getSha1());
                }

                // uploadIndex already points past the finished item. For example, with 3 pending
                // photos and the second one done it is 2, so the third upload starts; once it
                // reaches 3 the chain ends and the vote is sent.
                if (uploadIndex < pendingPhotos.size()) {
                    uploadPhoto(uploadIndex);
                } else {
                    doPublish(hasPictures);
                }
                break;
            // 11072 reports upload progress; a percent of 0.42 is stored as a duration of 42.
            case 11072:
                int pos1 = indexOfPicInfo((String) msg.obj);
                if (pos1 != -1) {
                    picInfos.get(pos1).duration = msg.getData().getDouble("percent") * 100;
                }
                break;
            // 4012 is the publish reply, and its data code picks the toast: -3 and 0 each show
            // their own success text, and -5 shows the server message or a fallback. Any other
            // code shows no toast but still clears the draft and closes the screen.
            case 4012:
                final MessageBase base = (MessageBase) msg.obj;
                if ((Integer) base.getData() == -3) {
                    ToastUtils.showResource(getActivity(), R.string.circle_publish_success_tip1, Toast.LENGTH_LONG);
                } else if ((Integer) base.getData() == 0) {
                    ToastUtils.showResource(getActivity(), R.string.circle_publish_success_tip, Toast.LENGTH_LONG);
                } else if ((Integer) base.getData() == -5) {
                    String showMsg;
                    if (TextUtils.isEmpty(base.getMessage())) {
                        showMsg = getActivity().getResources().getString(R.string.circle_publish_success_tip2);
                    } else {
                        showMsg = base.getMessage();
                    }
                    ToastUtils.show(getActivity(), showMsg, 3);
                }
                // Clearing the picture lists and the body before finishing leaves no draft behind.
                picInfos.clear();
                pendingPhotos.clear();
                contentEditText.setText("");
                hideKeyboard();

                getActivity().setResult(Activity.RESULT_OK);
                // Closing happens one second after the toast is shown.
                handler.postDelayed(() -> {
                    onPublishResult(base);
                }, 1000);
                break;
            // 4012227 hands the reply to the activity's error handling.
            case 4012227:
                final MessageBase base2 = (MessageBase) msg.obj;
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).handlePublicErrorMsg(base2);
                }
                break;
            // 4012225 shows the generic network-error toast.
            case 4012225:
                ToastUtils.showNetworkError(getActivity());
                break;
        }
    }

    /**
     * Broadcasts a topic-list refresh, finishes the activity and posts an ExpandEvent with the
     * picture flag and the current category. For data code 0 it also opens the new post using gid
     * and the returned tid.
     */
    private void onPublishResult(MessageBase base2) {
        CircleBroadcaster.sendTopicListRefresh(getActivity());
        getActivity().finish();
        if (getActivity() instanceof TopicPublishActivity) {
            ExpandEvent.post(hasPictures, ((TopicPublishActivity) getActivity()).getCurrentCategory());
        }
        if (base2 != null && (Integer) base2.getData() == 0) {
            PostDetailsActivity.launch(getContext(), gid, base2.getTid(), false);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view has focus, since
        // the window token comes from the focused view.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets the target circle id and the picture flag that the publish flow reads.
     */
    public static TopicPublishVoteFragment newInstance(String gid,  boolean hasPictures) {
        TopicPublishVoteFragment fragment = new TopicPublishVoteFragment();
        fragment.gid = gid;
        fragment.hasPictures = hasPictures;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // findViews must run before initDate and bindListeners, because both use the views it
        // finds.
        rootView = inflater.inflate(R.layout.layout_topic_publish_vote, container, false);
        findViews();

        initDate();

        initPublishManager();

        bindListeners();

        return rootView;
    }

    private void initPublishManager() {
        // Takes the shared model from ModelCache and gives it this fragment's handler for upload
        // and publish results.
        publishManager = ModelCache.getCircleModel();
        publishManager.setHandler(handler);
    }

    private void initDate() {
        Date now = new Date();
        expirationDate = new Date();
        // The option layout's tag counts options and starts at 3; addOption reads and increments
        // it.
        optionLayout.setTag(3);

        // The default end date shown is today, in yyyy-MM-dd form.
        expirationDateText = TimeUtils.formatDate(now, "yyyy-MM-dd");
        expirationDateTextView.setText(expirationDateText);

    }

    private void findViews() {
        contentEditText = (MsgReplyEditText) rootView.findViewById(R.id.vote_topic_body);
        optionLayout = (LinearLayout) rootView.findViewById(R.id.optionLayout);
        addOptionButton = rootView.findViewById(R.id.addOptionButton);
        voteWayTextView = (TextView) rootView.findViewById(R.id.voteWayTextView);
        expirationDateTextView = (TextView) rootView.findViewById(R.id.expirationDateTextView);
        visibleCrowdTextView = (TextView) rootView.findViewById(R.id.visibleCrowdTextView);

    }

    private void bindListeners() {
        addOptionButton.setOnClickListener(clickListener);
        contentEditText.setOnClickListener(clickListener);
        rootView.findViewById(R.id.expirationDateLayout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.voteWayLayout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.visibleCrowdLayout).setOnClickListener(clickListener);
        contentEditText.addTextChangedListener(new TextWatcher() {

                                                   @Override
                                                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                   }

                                                   @Override
                                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                       // Records the length before each edit so
                                                       // afterTextChanged can compare it with the new
                                                       // length.
                                                       beforeCount = s.length();
                                                   }

                                                   @Override
                                                   public void afterTextChanged(Editable s) {
                                                       if (getActivity() instanceof TopicPublishActivity) {
                                                           TopicPublishActivity activity = (TopicPublishActivity) getActivity();
                                                           afterCount = s.length();
                                                           // The commit item is toggled only when the body
                                                           // changes between empty and non-empty. For example,
                                                           // '' to 'a' enables it, 'ab' to 'abc' leaves it
                                                           // alone, and 'a' to '' disables it.
                                                           if (emptyStateChanged()) {
                                                               activity.setCommitItemEnabled(s.length() > 0);
                                                           }
                                                       }
                                                   }

                                                   private boolean emptyStateChanged() {
                                                       return (beforeCount == 0 && afterCount > 0) || (beforeCount > 0 && afterCount == 0);
                                                   }
                                               }
        );
    }


    /**
     * 显示“可见人群”选择框
     */
    final void showVisibleCrowdDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(new String[]{getString(R.string.circle_vote_anyone_see),
                getString(R.string.circle_vote_vote_see)}, (dialog1, which) -> {
            // which is the tapped row: 0 lets anyone see results, 1 shows them only after voting.
            switch (which) {
                case 0:
                    visibleCrowd = "0";
                    visibleCrowdTextView.setText(R.string.circle_vote_anyone_see);
                    break;
                case 1:
                    visibleCrowd = "1";
                    visibleCrowdTextView.setText(R.string.circle_vote_vote_see);
                    break;
                default:
                    break;
            }
        });

        Dialog create = dialog.create();
        // Back or an outside tap dismisses the dialog and keeps the current choice.
        create.setCancelable(true);
        create.setCanceledOnTouchOutside(true);
        create.show();
    }

    /**
     * 显示“投票方式”选择框
     */
    final void showVoteWayDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(new String[]{getString(R.string.single_choice),
                getString(R.string.multi_choice)}, (dialog1, which) -> {
            // Row 0 keeps single choice as "1". Row 1 marks multi-choice as "-1", which doPublish
            // later replaces with a count.
            switch (which) {
                case 0:
                    voteWayTextView.setText(R.string.single_choice);
                    voteWay = "1";
                    break;
                case 1:
                    voteWayTextView.setText(R.string.multi_choice);
                    voteWay = "-1";
                    break;
                default:
                    break;
            }
        });
        Dialog create = dialog.create();
        create.setCancelable(true);
        create.setCanceledOnTouchOutside(true);
        create.show();
    }

    /**
     * Collects text from OptionView children in layout order, skipping other children and blank
     * options. For example, rows 'A', '' and 'B' give [A, B].
     */
    private ArrayList<String> collectOptions() {
        ArrayList<String> arrayList = new ArrayList<String>();
        int optionCount = optionLayout.getChildCount();
        for (int pos = 0; pos < optionCount; pos++) {
            View optionView = optionLayout.getChildAt(pos);
            if (optionView instanceof OptionView) {
                OptionView view = (OptionView) optionView;
                String text = view.getOptionText();
                if (!TextUtils.isEmpty(text)) {
                    arrayList.add(text);
                }
            }
        }
        return arrayList;
    }

    final void showDatePicker() {
        // Opens the picker preset to the calendar's current time; the selection comes back through
        // the listener.
        final TwoChoiceTimePickFragment dialog = TwoChoiceTimePickFragment.showDialogWithAllDay(getFragmentManager(),
                calendar.getTime(),
                1,
                true
        );
        dialog.setListener((ints, aBoolean) -> {
            onDateSelected(dialog, ints, aBoolean);
        });
    }

    private void onDateSelected(TwoChoiceTimePickFragment dialog1, int[] ints, boolean aBoolean) {
        // The request gets yyyy-MM-dd text, while the label shows the same date in
        // DateFormatUtils' Chinese form, so the two strings differ.
        calendar.setTime(TwoChoiceTimePickFragment.toDateTime(ints, aBoolean));
        expirationDateText = formatExpirationDate();
        expirationDateTextView.setText(DateFormatUtils.formatChineseDate(TwoChoiceTimePickFragment.toDateTime(ints, aBoolean)));
        dialog1.dismiss();
    }

    /**
     * Formats the calendar field, not expirationDate; the result is the end date sent by
     * publishVoteTopic.
     */
    public String formatExpirationDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    final void addOption() {
        // The tag holds the option count; once it reaches 50, no more rows are added.
        Integer optionCount = (Integer) optionLayout.getTag();
        if (optionCount >= 50) {
            ToastUtils.show(getActivity(), getString(R.string.vote_choice_max_tip), 3);
            return;
        }
        OptionView optionView = new OptionView(getActivity());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        optionView.setLayoutParams(ll);
        // The new row is numbered after the current children, so 3 rows give option 4.
        optionView.setOptionNumber(optionLayout.getChildCount() + 1);
        optionLayout.addView(optionView);
        optionCount++;
        optionLayout.setTag(optionCount);
        optionLayout.postInvalidate();
    }

    /**
     * Compares trimmed entry URLs with an upload path and returns -1 when none matches.
     */
    private int indexOfPicInfo(String url) {
        for (int i = 0; i < picInfos.size(); i++) {
            VoiceMessage voice = picInfos.get(i);
            if (url.trim().equals(voice.getUrl().trim())) {
                return i;
            }
        }
        return -1;
    }

    public void onAttachmentsReady(ArrayList<UploadItem> attachments) {
    }

    /**
     * Checks the circle id first, then that there is a body or pictures, then that there is at
     * least one option; each failure shows a toast and stops before any upload starts.
     */
    @Override
    public void onPublish(ArrayList<UploadItem> pictures, boolean hasPictures) {
        this.hasPictures = hasPictures;
        if ((getActivity() == null) || (getActivity().isFinishing())) {
            return;
        }
        // Picture entries come from the activity on every attempt, replacing the earlier list.
        picInfos = ((TopicPublishActivity) getActivity()).getPicInfos();
        content = contentEditText.getText().toString();

        if (TextUtils.isEmpty(gid)) {
            ToastUtils.showResource(getActivity(), R.string.circle_publish_circle_null_tip, 3);
            return;
        }
        if (isContentEmpty() && picInfos.size() == 0) {
            ToastUtils.showResource(getActivity(), R.string.circle_publish_content_null_tip, 3);
            return;
        }

        pendingPhotos.clear();

        // Pictures are queued only when the activity has picture entries, and folder items are
        // skipped.
        if (picInfos.size() > 0) {
            for (UploadItem item : pictures) {
                if (!item.isFolder()) {
                    pendingPhotos.add(item);
                }
            }
        }
        // Items without an aid get aid "3" and cid "-8" before upload.
        for (UploadItem item : pendingPhotos) {
            if (TextUtils.isEmpty(item.getAid())) {
                item.setAid("3");
                item.setCid("-8");
            }
        }
        options = collectOptions();
        if (null == options || options.size() == 0) {
            ToastUtils.show(getContext(), getString(R.string.circle_public_vote_option), 3);
            return;
        }


        // gid is passed as the single group.
        publish(gid);
    }

    /**
     * With photos queued, starts the upload chain at index 0; otherwise sends the vote at once
     * with the given groups.
     */
    private void publishVote(String... groups) {
        if (pendingPhotos.size() > 0) {
            uploadPhoto(0);
        } else {
            doPublish(hasPictures, groups);
        }
    }

    public void insertText(CharSequence content) {
        contentEditText.insertEmoji(content.toString());
    }

    /**
     * Runs after the last upload or directly from publishVote. With no network it shows a toast
     * and returns without sending.
     */
    private void doPublish(boolean hasPictures, String... groups) {
        try {
            // Every URL found in the body is wrapped once, at its own position, in an anchor tag.
            Matcher matcher = URL_PATTERN.matcher(content);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String url = matcher.group();
                matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
            }
            matcher.appendTail(sb);
            content = sb.toString();
        } catch (Exception ignored) {
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        final TopicPublishActivity activity = (TopicPublishActivity) getActivity();
        activity.showProgressLoading(getString(R.string.circle_publish_sending));

        ArrayList<FileSize> attachments = activity.getAttachments();
        String allowUids = activity.getAllowUids();
        String allCateIds = activity.getAllCateIds();
        boolean isAnonymousRequest = activity.isAnonymous();
        int priviteType = activity.getPrivateType();
        // Multi-choice is sent as options.size() - 1, so 4 options give "3", and the voteWay field
        // keeps this value afterwards. Single choice stays "1".
        if ("-1".equals(voteWay)) {
            voteWay = "" + (options.size() - 1);
        }
        Category category = activity.getCurrentCategory();
        // The category id is sent as text, or null when no category is selected.
        publishManager.publishVoteTopic(gid, "", content, picInfos, category != null ? String.valueOf(category.getCategoryId()) : null,
                attachments, allowUids, allCateIds, "", isAnonymousRequest, voteWay, expirationDateText, visibleCrowd, options, hasPictures, priviteType, groups);
    }

    /**
     * Shows upload progress as a position out of a total, so count 0 with 3 photos shows 1 and 3.
     * It then starts the upload and advances uploadIndex for the next reply.
     */
    private void uploadPhoto(int count) {
        uploadIndex = count;
        if (null != getActivity() && getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).showProgressLoading(getString(R.string.circle_publish_upload_photo_format, count + 1, pendingPhotos.size()));
        }
        UploadItem item = pendingPhotos.get(uploadIndex);
        publishManager.upload(handler, item);
        uploadIndex++;
    }

    public boolean isAnonymous() {
        return false;
    }

    public boolean hasContent() {
        String content = contentEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isContentEmpty() {
        return TextUtils.isEmpty(contentEditText.getText());
    }

    /**
     * Overrides the base publish hook with the vote flow.
     */
    @Override
    void publish(String... groups) {
        publishVote(groups);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("afterCountTag", afterCount);
        outState.putInt("beforeCountTag", beforeCount);
    }
}
