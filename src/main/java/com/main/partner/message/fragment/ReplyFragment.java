/*
 * Runs the chat reply bar: a text box, a voice-record toggle on the send button, an emoji panel,
 * an extra-actions panel and a three-item selection menu. The emoji and extra-actions panels are
 * child fragments placed in one shared bottom container, and only one of them is shown at a time.
 * The host passes in a ChatInputView callback and the screen height. The fragment calls the
 * callback for sending, recording, keyboard and menu actions. It guesses whether the soft keyboard
 * is open by comparing the screen height with the bottom of the visible reply bar. A pre-draw
 * listener then swaps between the keyboard and the panels while it holds back frames.
 */
package com.main.partner.message.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.common.log.Logger;
import com.main.common.utils.EventBusUtils;
import com.main.partner.message.entity.FlaggedName;
import com.main.partner.message.helper.TextHelper;
import com.main.partner.message.view.InterceptLongClickRelativeLayout;
import com.main.partner.message.view.MsgReplyEditText;
import com.main.partner.message.view.ReplyRecordTouchButton;
import com.main.partner.message.view.VoiceMarkerListener;
import com.main.push.event.TextFlagEvent;
import com.main.push.fragment.MoreOperateFragment;
import com.main.world.message.fragment.EmotionReplyFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.view.ConsumeTouchRelativeLayout;
import com.melverel.audiolibrary.view.RecordEventListener;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.RippleView;

public class ReplyFragment extends Fragment implements View.OnClickListener, VoiceMarkerListener {

    private static final String TAG = "ReplyFragment";
    /**
     * Subtracted from every keyboard-height difference. Because it is zero, the raw difference is
     * used as it is.
     */
    private static final int DEFAULT_VISIBLE_BOTTOM = 0;
    /**
     * Threshold in pixels: a gap between the screen height and the visible bottom of the bar
     * counts as the keyboard only when it is larger than this. It is also the smallest height
     * stored as a panel height.
     */
    private static final int MIN_PANEL_HEIGHT = 180;
    /**
     * Message code that scheduleRefresh posts to the handler.
     */
    private static final int REFRESH = 1000;
    /**
     * Delay in milliseconds before the REFRESH message is delivered.
     */
    private static final int REFRESH_TIME = 500;
    private String threadId;
    private String groupId;
    private View commentLayout;
    private RelativeLayout commentMoreLayout;
    private View bottomLayout;
    private ConsumeTouchRelativeLayout coverView;
    private View inputLayout;
    private View multiChoiceLayout;
    private ImageView emotionView;
    private ImageView moreView;
    private ReplyRecordTouchButton touchButton;
    private TextView copyText;
    private TextView saveNoteText;
    private TextView deleteText;
    private InterceptLongClickRelativeLayout pressTouchWrap;
    /**
     * Result of the previous checkKeyboardVisible call, so the callback is told only when the
     * state changes.
     */
    private boolean keyboardVisible;
    private int resumeType;
    private int resumeId;
    /**
     * Window y-position of the add icon at the last check, used as the baseline for detecting when
     * the bar moves down.
     */
    private float addIconY;
    private InputMethodManager inputMethodManager;
    /**
     * Created in the constructor from ReplyMessageHandler; scheduleRefresh posts its REFRESH
     * messages here.
     */
    public Handler handler;
    /**
     * May be null; every use checks for null first, so the bar still works without a host.
     */
    ChatInputView callback;
    ReplyRecordStartButton sendButton;
    MsgReplyEditText inputView;
    private MoreOperateFragment moreOperateFragment;
    private EmotionReplyFragment emotionReplyFragment;
    /**
     * True shows the face icon on the emoji button. False means the emoji panel is open and the
     * icon shows the hide drawable.
     */
    private boolean emotionMode = true;
    /**
     * When false, setSendButtonMode ignores mode 1, so the button stays a plain send button.
     */
    boolean voiceMode = true;
    private String defaultSendText = null;
    private String hintText = null;
    private boolean addIconSelected;
    private int screenHeight;
    private Rect visibleRect = new Rect();
    /**
     * One-shot flag set before text is put in programmatically. The next afterTextChanged clears
     * it instead of selecting the add icon.
     */
    boolean skipTextWatch;
    /**
     * True while the record button is shown in place of the text box. It is saved per thread
     * through SettingUtil.
     */
    private boolean showHideIcon = true;
    /**
     * Held in a field so that onDestroyView removes the same listener object that bindListeners
     * added; a new method reference would not match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onGlobalLayout;

    /**
     * Acts only on a change of state. Moving from hidden to showing (keyboard or any panel) calls
     * onKeyboardHidden and setRecording(true); moving back calls onKeyboardShown and
     * setRecording(false). Repeated calls with no change do nothing beyond saving the state.
     */
    final void checkKeyboardVisible() {
        boolean currentKeyboardVisible = isAnyPanelShowing();
        Logger.debug("checkKeyboardVisible visible=" + currentKeyboardVisible + " currentKeyboardVisible=" + keyboardVisible);
        if (currentKeyboardVisible) {
            if (!keyboardVisible) {
                onKeyboardHidden();
                if (callback != null) {
                    callback.setRecording(true);
                }
                Logger.debug("checkKeyboardVisible showFunPanel");
            }
        } else {
            if (keyboardVisible) {
                onKeyboardShown();
                if (callback != null) {
                    callback.setRecording(false);
                }
                Logger.debug("checkKeyboardVisible hideFunPanel");
            }
        }
        keyboardVisible = currentKeyboardVisible;
    }

    /**
     * The four argument keys must match the ones read in onActivityCreated and written in
     * onSaveInstanceState.
     */
    public static ReplyFragment newInstance(String threadId, String groupId, int resumeId, int resumeType) {
        Bundle args = new Bundle();
        args.putString("tid", threadId);
        args.putString("gid", groupId);
        args.putInt("resume_id", resumeId);
        args.putInt("resume_type", resumeType);
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReplyFragment() {
        this.handler = new ReplyMessageHandler(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the show and hide keyboard helpers; the activity is attached by the time
        // onCreate runs.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_reply_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // The saved state comes first after recreation; the arguments are read only on first
        // creation. Missing int keys read as 0.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                this.threadId = getArguments().getString("tid");
                this.groupId = getArguments().getString("gid");
                this.resumeId = getArguments().getInt("resume_id");
                this.resumeType = getArguments().getInt("resume_type");
            }
        } else {
            this.threadId = savedInstanceState.getString("tid");
            this.groupId = savedInstanceState.getString("gid");
            this.resumeId = savedInstanceState.getInt("resume_id");
            this.resumeType = savedInstanceState.getInt("resume_type");
        }
        // Must run after the ids are restored, because the extra-actions fragment and the
        // per-thread voice setting use threadId.
        initViews(getView(), savedInstanceState);
        Logger.debug("ReplyFragment onActivityCreated");
        //防止列表拦截输入框的触摸事件
        ListView listView = (ListView) getActivity().findViewById(R.id.user_message_detail_list);
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(false);
            // While a finger is on the input, the list is asked not to take over the gesture, so
            // the text box can scroll or select. The lock is released on ACTION_UP. Returning
            // false lets the text box still handle the touch.
            inputView.setOnTouchListener((view, event) -> {
                listView.requestDisallowInterceptTouchEvent(true);
                final int action = event.getAction();
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    listView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(TextFlagEvent event) {
        // A flagged event is sent straight away as a message. Otherwise its text is added to the
        // end of the current input, and the cursor is moved to the new end.
        if (event != null) {
            if (event.isFlag()) {
                sendComment(event.getText());
            } else {
                // Set before setText so that afterTextChanged skips selecting the add icon for
                // this programmatic change.
                skipTextWatch = true;
                String oldText = inputView.getText().toString();
                String newText = oldText.concat(event.getText());
                inputView.setText(newText);
                inputView.setSelection(newText.length());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tid", threadId);
        outState.putString("gid", groupId);
        outState.putInt("resume_type", resumeType);
        outState.putInt("resume_id", resumeId);

    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    private void initViews(final View view, Bundle savedInstanceState) {
        if (view == null) {
            return;
        }
        // New child fragments are always built first. When the child manager already holds a
        // fragment with the same tag after recreation, that one is used instead, so the container
        // never gets two copies.
        emotionReplyFragment = new EmotionReplyFragment();
        moreOperateFragment = MoreOperateFragment.newInstance(threadId, groupId, resumeId, resumeType);
        Bundle bundle = new Bundle();
        // Emoji grid of 6 columns by 3 rows, with a delete button. A restored emoji fragment keeps
        // the arguments it was first given.
        bundle.putInt("column_count", 6);
        bundle.putInt("row_count", 3);
        bundle.putBoolean("show_del_btn", true);
        emotionReplyFragment.setArguments(bundle);
        Fragment restoredEmotion = getChildFragmentManager().findFragmentByTag("emotion_reply");
        if (restoredEmotion instanceof EmotionReplyFragment) {
            emotionReplyFragment = (EmotionReplyFragment) restoredEmotion;
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.reply_bottom_layout, emotionReplyFragment, "emotion_reply").commit();
        }
        Fragment restoredMore = getChildFragmentManager().findFragmentByTag("more_operate");
        if (restoredMore instanceof MoreOperateFragment) {
            moreOperateFragment = (MoreOperateFragment) restoredMore;
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.reply_bottom_layout, moreOperateFragment, "more_operate").commit();
        }
        commentLayout = view.findViewById(R.id.reply_comment_layout);
        commentMoreLayout = (RelativeLayout) view.findViewById(R.id.reply_comment_more_layout);
        ViewGroup.LayoutParams params = commentMoreLayout.getLayoutParams();
        // Sizes the overlay container to the natural height of the comment bar, measured with no
        // limits in either direction.
        params.height = measureHeight(commentLayout);
        commentMoreLayout.setLayoutParams(params);
        bottomLayout = view.findViewById(R.id.reply_bottom_layout);
        coverView = (ConsumeTouchRelativeLayout) view.findViewById(R.id.cover_view);
        inputLayout = view.findViewById(R.id.reply_input_layout);
        moreView = (ImageView) view.findViewById(R.id.reply_more_view);
        emotionView = (ImageView) view.findViewById(R.id.reply_emotion_view);
        sendButton = (ReplyRecordStartButton) view.findViewById(R.id.reply_comment_send_view);
        inputView = (MsgReplyEditText) view.findViewById(R.id.reply_comment_input_view);
        multiChoiceLayout = view.findViewById(R.id.ll_multi_choice);
        touchButton = (ReplyRecordTouchButton) view.findViewById(R.id.press_touch_btn);
        pressTouchWrap = (InterceptLongClickRelativeLayout) view.findViewById(R.id.press_touch_wrap);
        int[] loc = new int[2];
        moreView.getLocationInWindow(loc);
        // Records the starting baseline for hasAddIconMoved.
        addIconY = loc[1];
        bindListeners();

        bottomLayout.getViewTreeObserver().addOnPreDrawListener(ReplyFragment.this::handlePreDraw);

        // voiceMode is true here unless setVoiceMode ran earlier, so the button normally starts in
        // record mode. showHideIcon is read from settings only after this call, so this first mode
        // uses the field's previous value.
        if (voiceMode) {
            setSendButtonMode(1, null);
        } else {
            setSendButtonMode(0, null);
            setSendEnabled(false);
        }
        showHideIcon = SettingUtil.getInstance().isVoiceOpen(threadId);

        if (callback != null) {
            callback.resetInput();
        }
        initCopyMenu(view);
    }

    /**
     * Pre-draw hook that finishes panel and keyboard swaps. Returning false cancels the current
     * draw pass, which is done while a swap is pending so the half-changed layout is never drawn.
     * Only the final fall-through returns true. Example: with screenHeight 1920 and the bar's
     * visible bottom at 1100, the difference is 820. That is above 180, so 820 is stored as the
     * height of both panels and saved as the keyboard height.
     */
    private boolean handlePreDraw() {
        if (moreOperateFragment == null) {
            return false;
        }
        // An expanded flag means the extra-actions panel was asked for while the keyboard was
        // open. Frames are held until the keyboard is gone, and then the panel is shown and the
        // flag cleared.
        if (moreOperateFragment.getExpanded()) {
            if (isKeyboardVisible()) {
                Logger.debug("onPreDraw isMorePendingShow isKeyboardVisible true");
                int height = getPanelHeightDiff() - DEFAULT_VISIBLE_BOTTOM;
                if (height > MIN_PANEL_HEIGHT && height != moreOperateFragment.getContentHeight()) {
                    moreOperateFragment.setContentHeight(height);
                    emotionReplyFragment.setContentHeight(height);
                    Logger.debug("replyFragment groupdetail setmScreenHeight=" + height);

                    SettingUtil.getInstance().setKeyboardHeight(height);
                }
            } else {
                Logger.debug("onPreDraw isMorePendingShow isKeyboardVisible false");
                prepareMorePanel();
                moreOperateFragment.setExpanded(false);
            }
            return false;
        } else if (moreOperateFragment.isContentVisible() && isKeyboardVisible()) {
            Logger.debug("onPreDraw isMorePendingShow mMoreReplyFragment.isShown() true");
            addIconSelected = true;
            updateAddIcon();
            hideMorePanel(false);
            return false;
        } else if (moreOperateFragment.getScrolling()) {
            Logger.debug("onPreDraw isMorePendingShow mMoreReplyFragment.isShown() false");
            moreOperateFragment.setScrolling(false);
            return false;
        } else if (emotionReplyFragment.getEmotionShown()) {
            if (isKeyboardVisible()) {
                int height = getPanelHeightDiff() - DEFAULT_VISIBLE_BOTTOM;
                if (height > MIN_PANEL_HEIGHT && height != emotionReplyFragment.getContentHeight()) {
                    SettingUtil.getInstance().setKeyboardHeight(height);
                    moreOperateFragment.setContentHeight(height);
                    emotionReplyFragment.setContentHeight(height);
                }
            } else {
                showEmotionPanel();
                emotionReplyFragment.setEmotionShown(false);
            }
            return false;
        } else if (emotionReplyFragment.isRootShown() && isKeyboardVisible()) {
            hideEmotionPanel(false);
            return false;
        } else if (emotionReplyFragment.getPinned()) {
            emotionReplyFragment.setPinned(false);
            return false;
        }
        return true;
    }

    private void initCopyMenu(View view) {
        // Maps the copy item to callback.startRecord, save-note to stopRecord and delete to
        // showEmojiPanel.
        view.findViewById(R.id.ll_copy).setOnClickListener(this::onCopyClick);
        view.findViewById(R.id.ll_save_note).setOnClickListener(this::onSaveNoteClick);
        view.findViewById(R.id.ll_delete).setOnClickListener(this::onDeleteClick);
        copyText = (TextView) view.findViewById(R.id.tv_copy);
        saveNoteText = (TextView) view.findViewById(R.id.tv_save_note);
        deleteText = (TextView) view.findViewById(R.id.tv_delete);
    }

    private void onCopyClick(View view) {
        if (callback != null) {
            callback.startRecord();
        }
    }

    private void onSaveNoteClick(View view) {
        if (callback != null) {
            callback.stopRecord();
        }
    }

    private void onDeleteClick(View view) {
        if (callback != null) {
            callback.showEmojiPanel();
        }
    }

    /**
     * Needs initCopyMenu to have run first, or the text views are null. The enabled state goes on
     * each text view's parent item, while the icon and text colour change on the text view itself.
     */
    public void setMenuEnabled(boolean enabled) {
        ((View) copyText.getParent()).setEnabled(enabled);
        ((View) saveNoteText.getParent()).setEnabled(enabled);
        ((View) deleteText.getParent()).setEnabled(enabled);
        if (enabled) {
            copyText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_bar_copy, 0, 0, 0);
            saveNoteText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_bar_save_note, 0, 0, 0);
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.menu_delete_black, 0, 0, 0);
            setTextColorRes(copyText, R.color.color_1A2734);
            setTextColorRes(saveNoteText, R.color.color_1A2734);
            setTextColorRes(deleteText, R.color.color_1A2734);
        } else {
            copyText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_bar_copy_grey, 0, 0, 0);
            saveNoteText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_bar_save_note_grey, 0, 0, 0);
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_bar_delete_grey, 0, 0, 0);
            setTextColorRes(copyText, R.color.color_4d_1a2734);
            setTextColorRes(saveNoteText, R.color.color_4d_1a2734);
            setTextColorRes(deleteText, R.color.color_4d_1a2734);
        }
    }

    private void setTextColorRes(TextView textView, @ColorRes int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private int measureHeight(View view) {
        // UNSPECIFIED in both directions lets the view report its full natural size without any
        // parent limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * The difference is screenHeight minus the bar's visible bottom. While a panel is open, the
     * panel itself lifts the bar, so the difference must also exceed the bottom container's
     * height. Example: a panel 600 tall with a difference of 700 fails, because 700 is not greater
     * than 780. If setScreenHeight was never called, the difference is negative and this returns
     * false.
     */
    public boolean isKeyboardVisible() {
        return (getPanelHeightDiff() - DEFAULT_VISIBLE_BOTTOM > MIN_PANEL_HEIGHT && !isPanelShowing()) ||
                (getPanelHeightDiff() - DEFAULT_VISIBLE_BOTTOM > bottomLayout.getHeight() + MIN_PANEL_HEIGHT && isPanelShowing());
    }

    public void onKeyboardShown() {

    }

    public void onKeyboardHidden() {
    }


    public boolean isPanelShowing() {
        // && binds tighter than ||, so each side checks its own fragment for null.
        return emotionReplyFragment != null && emotionReplyFragment.isRootShown() || (moreOperateFragment != null && moreOperateFragment.isContentVisible());
    }


    public void setCallback(ChatInputView callback) {
        this.callback = callback;
    }

    /**
     * Mode 0 is the text send button (tag false). Mode 1 is the voice toggle (tag true) and
     * applies only while voiceMode is true. Any other call changes nothing. The tag is later cast
     * to boolean, so a mode must have been set before the tag is read.
     */
    public void setSendButtonMode(int mode, @Nullable String text) {
        Logger.debug("setSendBtnText");
        if (mode == 0) {
            this.sendButton.setTag(false);
            if (text == null) {
                if (defaultSendText == null) {
                    this.sendButton.setText(R.string.send);
                } else {
                    sendButton.setText(defaultSendText);
                }
            } else {
                this.sendButton.setText(text);
            }
            this.sendButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.sendButton.setMode(0);
        } else if (mode == 1 && voiceMode) {
            this.sendButton.setTag(true);
            if (text == null) {
                if (hintText == null) {
                    this.sendButton.setText("");
                } else {
                    sendButton.setText(hintText);
                }
            } else {
                this.sendButton.setText(text);
            }
            // Record button shown: the icon switches back to text input and the button uses mode
            // 0. Otherwise the recorder icon is shown and mode 1 is used.
            if (showHideIcon) {
                this.sendButton.setCompoundDrawablesWithIntrinsicBounds(
                        DiskApplication.getInstance().getResources().getDrawable(R.drawable.selector_of_msg_hide), null, null, null);
                this.sendButton.setMode(0);
            } else {

                this.sendButton.setCompoundDrawablesWithIntrinsicBounds(DiskApplication.getInstance().getResources().getDrawable(R.drawable.selector_of_msg_recorder), null, null, null);
                this.sendButton.setMode(1);
            }
        }
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    /**
     * Does nothing before initViews. A null view clears and hides both the overlay container and
     * the cover. A non-null view fills the container and starts any RippleView it holds under the
     * ripple id.
     */
    public void setMoreView(View view) {
        if (commentMoreLayout == null) {
            return;
        }
        commentMoreLayout.removeAllViews();
        if (view == null) {
            coverView.setVisibility(View.GONE);
            commentMoreLayout.setVisibility(View.GONE);
        } else {
            commentMoreLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverView.setVisibility(View.VISIBLE);
            commentMoreLayout.setVisibility(View.VISIBLE);
            View rippleView = view.findViewById(R.id.ripple_view);
            if (rippleView instanceof RippleView) {
                ((RippleView) rippleView).startRipple();
            }
        }
    }

    public void setMultiChoiceMode(boolean ishow) {
        if (ishow) {
            multiChoiceLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
        } else {
            multiChoiceLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns false, whatever the panel's state.
     */
    public boolean hideMorePanel(boolean keyboard) {
        if (moreOperateFragment != null) {
            moreOperateFragment.setContentVisibility(View.GONE);
        }
        return false;
    }

    public boolean hideEmotionPanel(boolean keyboard) {
        if (emotionReplyFragment != null) {
            emotionReplyFragment.setRootVisibility(View.GONE);
        }
        return false;
    }

    public MsgReplyEditText getInputView() {
        return inputView;
    }

    public void setCursorVisible(boolean visible) {
        if (inputView != null) {
            inputView.setCursorVisible(visible);
        }
    }

    /**
     * Reports only a downward move of more than 50 px since the last call, and resets the baseline
     * every time. Example: from 1700 to 1760 is 60, so this returns true. An upward move never
     * counts.
     */
    private boolean hasAddIconMoved() {
        int[] loc = new int[2];
        moreView.getLocationInWindow(loc);
        Logger.debug("hasAddIconLocationChange mAddIconY=" + addIconY + ", " + loc[1]);
        if (loc[1] - addIconY > 50) {
            addIconY = loc[1];
            return true;
        } else {
            addIconY = loc[1];
            return false;
        }
    }

    public void setEmotionMode(boolean showEmotion) {
        emotionMode = showEmotion;
        updateEmotionIcon();
    }

    /**
     * Text-only mode shows the text box and emoji button and hides the record button. Voice mode
     * reloads the per-thread setting and shows whichever input it names.
     */
    public void setVoiceMode(boolean voiceMode) {
        this.voiceMode = voiceMode;
        if (!this.voiceMode) {
            setSendButtonMode(0, null);
            inputView.setVisibility(View.VISIBLE);
            emotionView.setVisibility(View.VISIBLE);
            touchButton.setVisibility(View.GONE);
        } else {
            setSendButtonMode(1, null);
            showHideIcon = SettingUtil.getInstance().isVoiceOpen(threadId);
            if (showHideIcon) {
                showRecordButton();
            } else {
                showTextInput();
            }
        }
        // In voice mode the button works as a toggle and stays enabled. In text mode it is enabled
        // only when there is text.
        setSendEnabled((boolean) sendButton.getTag() || (getInputView() != null && !TextUtils.isEmpty(getInputView().getText())));
    }

    /**
     * Does nothing unless the record button is hidden, so repeated calls are harmless. It closes
     * both panels and the keyboard, resets both icons and saves the choice for this thread.
     */
    private void showRecordButton() {
        if (touchButton.getVisibility() == View.GONE) {
            sendButton.setMode(0);
            touchButton.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.GONE);
            emotionView.setVisibility(View.GONE);
            sendButton.setCompoundDrawablesWithIntrinsicBounds(
                    DiskApplication.getInstance().getResources().getDrawable(R.drawable.selector_of_msg_hide), null, null, null);
            hideMorePanel(true);
            hideEmotionPanel(true);
            isInputLocked();
            hideSoftKeyboard(sendButton);
            setAddIconSelected(true);
            setEmotionMode(true);
            showHideIcon = true;
            SettingUtil.getInstance().setVoiceOpen(threadId, showHideIcon);
        }
    }


    /**
     * Reverse of showRecordButton, and likewise does nothing unless the record button is visible.
     */
    final void showTextInput() {
        if (touchButton.getVisibility() == View.VISIBLE) {
            sendButton.setMode(1);
            touchButton.setVisibility(View.GONE);
            inputView.setVisibility(View.VISIBLE);
            emotionView.setVisibility(View.VISIBLE);
            sendButton.setCompoundDrawablesWithIntrinsicBounds(DiskApplication.getInstance().getResources().getDrawable(R.drawable.selector_of_msg_recorder), null, null, null);
            showHideIcon = false;
            SettingUtil.getInstance().setVoiceOpen(threadId, showHideIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the comment bar is gone.
        if (commentLayout.getVisibility() == View.GONE) {
            return;
        }
        switch (v.getId()) {
            case R.id.reply_more_view:
                onMoreClick();
                break;
            case R.id.reply_emotion_view:
                onEmotionClick();
                break;
            case R.id.reply_comment_input_view:
                // Tapping the input resets both icons to their closed-panel look.
                emotionMode = true;
                addIconSelected = true;
                updateEmotionIcon();
                updateAddIcon();
                Logger.debug("ReplyFragment onclick");
                break;
        }
    }

    /**
     * Toggles between the record button and the text box. Whitespace-only input is cleared first,
     * and the keyboard opens when switching back to text.
     */
    private void onSendClick(View view) {
        if (callback != null) {
            clearEmptyInput();
            if (!showHideIcon) {
                showRecordButton();
            } else {
                showTextInput();
                showSoftKeyboard();
            }
        }
    }

    public void sendComment(String text) {
        if (callback != null) {
            // The false flag marks the text as a plain message.
            FlaggedName flaggedName = new FlaggedName(text, false);
            callback.sendExtraMessage(text, flaggedName);
        }
    }

    private void bindListeners() {
        moreView.setOnClickListener(this);
        emotionView.setOnClickListener(this);
        touchButton.setOnVoiceTouchListener(this);
        this.sendButton.setListener(new RecordEventListener() {

            @Override
            public void onRecordStart() {
                Logger.info("reply onRecordStart");
                if (callback != null) {
                    // When whitespace-only input had to be cleared, the attachment is added 100 ms
                    // later on a Handler for the current thread's looper, after the text change
                    // has been handled.
                    boolean isClear = clearEmptyInput();
                    if (isClear) {
                        //清空输入后延迟添加
                        new Handler().postDelayed(this::addRecordAttachment, 100);
                    } else {
                        callback.addAttachmentView(sendButton);
                    }
                }
            }

            private void addRecordAttachment() {
                callback.addAttachmentView(sendButton);
            }

            @Override
            public void onRecordOver() {

                if (callback != null) {
                    callback.hideEmojiPanel();
                }
            }


            @Override
            public void onRecordUp() {
                if (callback != null) {
                    callback.showKeyboard();
                }

            }

            @Override
            public void onRecordClick() {

                // The tag is true only in mode 1, so this branch toggles input modes. Otherwise
                // the button sends the input's text and clears it.
                if ((boolean) sendButton.getTag() && voiceMode) {
                    onSendClick(sendButton);
                } else {
                    sendComment(inputView.getIDandText());
                    inputView.clearReply();
                }
            }

            @Override
            public void onRecordSend() {
                if (callback != null) {
                    callback.clearInput();
                }
            }

            @Override
            public void onRecordSendTouchIn(boolean touchIn) {
                if (callback != null) {
                    callback.setEmojiVisible(touchIn);
                }
            }
        });

        this.inputView.setOnClickListener(this);

        this.inputView.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(v, hasFocus));

        this.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any non-blank text forces the text send button, enables it and swaps to the text
                // box. Blank text goes back to the voice toggle (always enabled) or a disabled
                // send button.
                if (s.toString().trim().length() > 0) {
                    setSendButtonMode(0, null);
                    setSendEnabled(true);
                    showTextInput();
                    sendButton.setCompoundDrawables(null, null, null, null);
                } else {
                    if (voiceMode) {
                        setSendButtonMode(1, null);
                        setSendEnabled(true);
                    } else {
                        setSendButtonMode(0, null);
                        setSendEnabled(false);
                    }
                }
                if (callback != null) {
                    callback.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputLocked();
                updateEmotionIcon();
                // The flag is consumed by exactly one text change.
                if (skipTextWatch) {
                    skipTextWatch = false;
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        setAddIconSelected(true);
                    }
                }

            }
        });

        // Removed again in onDestroyView; it watches the whole window so that movement of the bar
        // is noticed.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        touchButton.setOnLongClickListener(this::onTouchLongClick);

    }

    /**
     * Gaining or losing focus always closes the extra-actions panel. The emoji panel is closed
     * only when focus is lost.
     */
    private void onInputFocusChange(View v, boolean hasFocus) {
        Logger.debug("onFocusChange hasFocus=" + hasFocus);
        hideMorePanel(false);
        isInputLocked();
        if (!hasFocus) {
            hideEmotionPanel(false);
        }
        emotionMode = true;
        updateEmotionIcon();
        addIconSelected = true;
        updateAddIcon();
    }

    private void onGlobalLayout() {
        if (hasAddIconMoved()) {
            if (callback != null) {
                callback.refreshInputState();
            }
        }
    }

    /**
     * The long press is consumed only when a callback exists and reports the view as selected.
     */
    private boolean onTouchLongClick(View view) {
        return callback != null && callback.isViewSelected(view);
    }


    /**
     * If the panel is open, the tap closes it by opening the keyboard. If the keyboard is open,
     * the panel is marked expanded and the keyboard is hidden, and handlePreDraw shows the panel
     * once the keyboard has gone. Otherwise the panel opens straight away.
     */
    private void onMoreClick() {
        if (this.moreOperateFragment.isContentVisible()) {
            addIconSelected = true;
            showSoftKeyboard();
        } else if (isKeyboardVisible()) {
            this.moreOperateFragment.setExpanded(true);
            hideSoftKeyboard(this.inputView);
            addIconSelected = false;
        } else {
            prepareMorePanel();
            if (!isPanelShowing()) {
                moreOperateFragment.setScrolling(true);
            }
            addIconSelected = false;
        }
        // The callback is told to hide the keyboard only when the panel is being opened, which is
        // when addIconSelected is false.
        if (callback != null && !addIconSelected) {
            callback.hideKeyboard();
        }
        emotionMode = true;
        updateEmotionIcon();
        updateAddIcon();
        showTextInput();
    }

    /**
     * The two panels share one container, so the emoji panel is hidden before the extra-actions
     * panel is shown.
     */
    private void prepareMorePanel() {
        if (!this.moreOperateFragment.isContentVisible()) {
            if (this.emotionReplyFragment.isRootShown()) {
                hideEmotionPanel(true);
            }
            this.moreOperateFragment.setContentVisibility(View.VISIBLE);
        }
    }

    /**
     * Same three cases as onMoreClick, for the emoji panel. emotionMode false swaps the face icon
     * for the hide icon.
     */
    private void onEmotionClick() {
        if (this.emotionReplyFragment.isRootShown()) {
            emotionMode = true;
            showSoftKeyboard();
        } else if (isKeyboardVisible()) {
            this.emotionReplyFragment.setEmotionShown(true);
            hideSoftKeyboard(this.inputView);
            emotionMode = false;
        } else {
            if (!isPanelShowing()) {
                this.emotionReplyFragment.setPinned(true);
            }
            showEmotionPanel();
        }
        addIconSelected = true;
        updateEmotionIcon();
        updateAddIcon();
        showTextInput();
    }

    public void setAddIconSelected(boolean selected) {
        addIconSelected = selected;
        updateAddIcon();
    }

    /**
     * Closes the extra-actions panel first so that only one panel is visible.
     */
    private void showEmotionPanel() {
        if (!this.emotionReplyFragment.isRootShown()) {
            if (this.moreOperateFragment.isContentVisible()) {
                hideMorePanel(true);
            }
            this.emotionReplyFragment.setRootVisibility(View.VISIBLE);
            emotionMode = false;
        }
    }


    public void hideSoftKeyboard(View editText) {
        // Nothing happens for a null view or when the input method manager reports that it is not
        // active.
        if (editText != null && this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showSoftKeyboard() {
        if (this.inputMethodManager.isActive()) {
            // Focus must be on the input before showSoftInput, so the keyboard attaches to it.
            getInputView().requestFocus();
            this.inputMethodManager.showSoftInput(getInputView(), 0);
        }
    }

    final void updateEmotionIcon() {
        emotionView.setImageResource(emotionMode ? R.drawable.selector_of_message_face : R.drawable.selector_of_msg_hide);
    }

    private void updateAddIcon() {
        moreView.setImageResource(addIconSelected ? R.drawable.selector_of_msg_add : R.drawable.selector_of_msg_hide);
    }


    /**
     * Must be set by the host before keyboard detection can work; every height difference is
     * measured from this value.
     */
    public void setScreenHeight(int mScreenHeight) {
        Logger.debug("replyFragment groupdetail setmScreenHeight=" + mScreenHeight);
        this.screenHeight = mScreenHeight;
    }

    private int getVisibleBottom() {
        // Fills the shared rect with the bar's on-screen bounds and returns its bottom.
        commentLayout.getGlobalVisibleRect(visibleRect);
        return visibleRect.bottom;
    }

    private int getPanelHeightDiff() {
        return screenHeight - getVisibleBottom() + 0;
    }

    public void insertText(String emoChar) {
        inputView.insertEmoji(emoChar);
        inputView.requestFocus();
    }

    /**
     * Returns true when the text, trimmed of whitespace, was empty and was reset to "". Resetting
     * it fires the text watcher. Returns false when the view is missing or holds real text.
     */
    final boolean clearEmptyInput() {
        if (inputView != null) {
            if (TextHelper.getText(inputView).trim().length() == 0) {
                inputView.setText("");
                return true;
            }
        }
        return false;
    }

    public void scheduleRefresh() {
        // Drops any pending refresh first, so a burst of calls leads to one message 500 ms after
        // the last call.
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
    }

    private boolean isAnyPanelShowing() {
        return isPanelShowing() || isKeyboardVisible();
    }

    /**
     * Always returns false.
     */
    public boolean isInputLocked() {
        return false;
    }

    public InterceptLongClickRelativeLayout getPressTouchWrap() {
        return pressTouchWrap;
    }

    public void setTouchEnabled(boolean enabled) {
        if (touchButton != null) {
            touchButton.setRecordingState(enabled);
        }
    }

    /**
     * Sets the same list-touch handling as onActivityCreated, but for a list the caller supplies,
     * and replaces any earlier touch listener on the input.
     */
    public void setListTouchListener(ListView listView) {
        listView.requestDisallowInterceptTouchEvent(false);
        if (inputView != null) {
            inputView.setOnTouchListener((view, event) -> {
                listView.requestDisallowInterceptTouchEvent(true);
                final int action = event.getAction();
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    listView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
        }
    }


    /**
     * A host that only handles the long press on the voice button; the input bar's other requests
     * need nothing from it.
     */
    public abstract static class RDialogCallback implements ChatInputView {

        /**
         * Its result decides whether the long press on the voice button is consumed.
         */
        public abstract boolean onVoiceLongClick(View view);

        @Override
        public boolean isViewSelected(View view) {
            return onVoiceLongClick(view);
        }

        /**
         * The remaining overrides are left empty on purpose, so subclasses need to supply only the
         * long-press handling.
         */
        @Override
        public void setRecording(boolean recording) {
        }

        @Override
        public void resetInput() {
        }

        @Override
        public void startRecord() {
        }

        @Override
        public void stopRecord() {
        }

        @Override
        public void showEmojiPanel() {
        }

        @Override
        public void hideEmojiPanel() {
        }

        @Override
        public void sendExtraMessage(String text, FlaggedName flaggedName) {
        }

        @Override
        public void addAttachmentView(View view) {
        }

        @Override
        public void showKeyboard() {
        }

        @Override
        public void hideKeyboard() {
        }

        @Override
        public void clearInput() {
        }

        @Override
        public void setEmojiVisible(boolean visible) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void refreshInputState() {
        }
    }
}
