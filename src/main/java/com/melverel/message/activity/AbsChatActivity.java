/*
 * Runs a chat screen that pairs a message-list fragment, supplied by subclasses through
 * onCreateChatFragment, with a ReplyInputFragment for text, emotions, attachments and voice.
 * onCreate reads the chat keys from the launch Intent or from saved state, attaches or recovers
 * both fragments, registers the event and voice helpers, and uses the group record to decide
 * whether voice input is allowed. Most callbacks from the reply panel, the voice recorder and the
 * key handler are passed to chatControl, which is the same object as chatFragment. When the window
 * loses focus, the typed text is saved as a draft. ChatIntentBuilder builds the Intent whose
 * extras onCreate reads.
 */
package com.melverel.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.Activity.MapCommonBaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.message.activity.AddAttachmentActivity;
import com.oblefen.androidclient.message.event.MessageEventHelper;
import com.oblefen.androidclient.message.event.UnreadCountEvent;
import com.oblefen.androidclient.message.fragment.ChatMessageCallbacks;
import com.oblefen.androidclient.message.fragment.InputPanelFragment;
import com.oblefen.androidclient.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.view.SwipeBackLayout;
import com.melverel.message.db.DraftManager;
import com.melverel.message.db.UnreadCountManager;
import com.melverel.message.cache.TgroupManager;
import com.melverel.message.entity.BaseMessage;
import com.melverel.message.entity.ChatActivityCallbacks;
import com.melverel.message.entity.ChatControl;
import com.melverel.message.entity.ChatMessageItem;
import com.melverel.message.entity.Draft;
import com.melverel.message.entity.MsgVoice;
import com.melverel.message.entity.Tgroup;
import com.melverel.message.presenter.impl.ChatEventRegistrar;
import com.melverel.message.presenter.impl.ChatHistoryManager;
import com.melverel.message.fragment.AbsChatFragment;
import com.melverel.message.fragment.ReplyInputFragment;
import com.melverel.message.draft.DraftSaver;
import com.melverel.message.util.GroupTypeHelper;
import com.melverel.message.service.DraftSynchronizeService;
import com.melverel.message.view.InterceptClickRelative;
import com.melverel.message.manager.ChatSessionManager;

import java.util.ArrayList;

/**
 * Subclasses provide the message-list fragment and the title bar; the shared chat behaviour is
 * here.
 */
public abstract class AbsChatActivity extends ChatBaseActivity
        implements View.OnClickListener, InputPanelFragment.EmotionReplyListener, ChatMessageCallbacks.ChatMessageCallback, ChatActivityCallbacks {

    public static final int REQUEST_FOR_GROUP_MEMBERS = 409;

    @BindView(R.id.unread_count)
    TextView mUnreadCount;

    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    @BindView(R.id.title_layout)
    View mTitleLayout;

    @BindView(R.id.preview_img_layout)
    View previewImgLayout;

    @BindView(R.id.pre_img)
    ImageView preImg;

    @BindView(R.id.preview_mask_layout)
    View previewMaskLayout;

    @BindView(R.id.unread_layout)
    View mUnreadLayout;
    /**
     * Created by onCreateChatFragment on a fresh start, or recovered from saved state under the
     * key "chat".
     */
    protected AbsChatFragment chatFragment;
    protected ReplyInputFragment replyFragment;
    /**
     * Set by ChatReplyListener.onKeyboardStateChanged each time the reply fragment reports the
     * keyboard opening or closing.
     */
    protected boolean keyboardVisible;
    @BindView(R.id.title)
    TextView mTitleTv;
    protected InputMethodManager inputMethodManager;
    protected ArrayList<String> phoneNumbers;
    protected boolean gender;
    protected ChatEventRegistrar eventRegistrar;
    /**
     * Registered in onCreate and unregistered in onDestroy; sendVoiceIfAllowed uses it to report
     * auto-played voice messages.
     */
    protected ChatHistoryManager voicePlayer;
    @BindView(R.id.all_layout)
    InterceptClickRelative mMainContainer;
    /**
     * Filled once, on the first focus gain; mainContainerBottom stays 0 until then, which is how
     * onWindowFocusChanged knows it has not measured yet.
     */
    protected Rect mainContainerRect = new Rect();
    protected int mainContainerBottom;
    protected TextView deleteBtn;
    protected View detailMoreView;
    /**
     * Read from the "tid", "gid" and "name" extras; chatId keys the drafts, the group lookup, the
     * unread count and the event registrar.
     */
    protected String chatId, groupId, chatName;
    protected Draft draft;
    protected int unreadCount;
    protected int fromType;
    /**
     * Holds the same object as chatFragment; every forwarding method checks it for null before
     * use.
     */
    protected ChatControl chatControl;
    /**
     * Set true by showDetailPanel and false by hideDetailPanel, so it tracks whether the detail
     * panel replaces the reply panel's bottom view.
     */
    protected boolean voiceMode;
    /**
     * Stays false for a group chat whose record is not in TgroupManager; non-group chats set it to
     * true in onCreate.
     */
    protected boolean voiceEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh start, so the code expects the launching Intent
        // to carry extras; Intent.getExtras() returns null when there are none.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            chatId = bundle.getString("tid");
            groupId = bundle.getString("gid");
            chatName = bundle.getString("name");
            phoneNumbers = bundle.getStringArrayList("phone");
            gender = bundle.getBoolean("gender", false);
            unreadCount = bundle.getInt("unread");
            fromType = bundle.getInt("from_type");
            // Both fragments are added with commitAllowingStateLoss, so an add that runs after
            // state saving goes through and is not rejected.
            chatFragment = onCreateChatFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.chat_container, chatFragment)
                    .commitAllowingStateLoss();
            replyFragment = new ReplyInputFragment();
            // Grid size and chat key passed to the reply fragment as arguments.
            Bundle args = new Bundle();
            args.putInt("column_count", 7);
            args.putInt("row_count", 3);
            args.putString("tid", chatId);
            replyFragment.setArguments(args);

            // Both branches attach a new ChatReplyListener so the reply panel's callbacks reach
            // this activity instance.
            replyFragment.setReplyInputListener(new ChatReplyListener());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.comment_layout_root, replyFragment)
                    .commitAllowingStateLoss();
        } else {
            // Recreated: reads the keys written in onSaveInstanceState and gets the fragments back
            // from the fragment manager under "chat" and "reply".
            chatId = savedInstanceState.getString("tid");
            groupId = savedInstanceState.getString("gid");
            chatName = savedInstanceState.getString("name");
            phoneNumbers = savedInstanceState.getStringArrayList("phone");
            gender = savedInstanceState.getBoolean("gender", false);
            unreadCount = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            chatFragment = (AbsChatFragment) getSupportFragmentManager().getFragment(savedInstanceState, "chat");
            replyFragment = (ReplyInputFragment) getSupportFragmentManager().getFragment(savedInstanceState, "reply");
            replyFragment.setReplyInputListener(new ChatReplyListener());
        }

        // The event helper is reset and chatControl is assigned only after chatFragment is known
        // on both paths.
        MessageEventHelper.reset();
        chatControl = chatFragment;

        // The registrar is keyed by chatId; onDestroy unregisters it together with voicePlayer.
        eventRegistrar = new ChatEventRegistrar(chatId);
        eventRegistrar.register(this);
        voicePlayer = new ChatHistoryManager();
        voicePlayer.register(this);

        // The view is inflated without a parent and is shown later only through
        // replyFragment.setBottomView in showDetailPanel.
        detailMoreView = getLayoutInflater().inflate(R.layout.layout_of_group_detail_more_layout, null);
        deleteBtn = detailMoreView.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(this);
        // Group chats take the voice setting from the group record and show the delete button only
        // to managers; other chats always allow voice and leave the button's visibility to
        // onCheckChange.
        if (GroupTypeHelper.getMessageType(chatId) == BaseMessage.MessageType.MSG_TYPE_GROUP) {
            Tgroup tgroup = TgroupManager.getInstance().getGroup(chatId);
            if (tgroup != null) {
                voiceEnabled = tgroup.isSendVoice();
            }
            if (GroupTypeHelper.isManager(chatId)) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        } else {
            voiceEnabled = true;
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitleBar();
        // Turns off the default home, up and title items and keeps only the custom action bar
        // view.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Without a network the screen still opens; the user only sees an error toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        }
        setToggleScreenShot(true);
        if (getSwipeBackLayout() != null) {
            // Only onScrollOverThreshold acts; it tidies popups, input and recording with
            // finishChat(false), which does not call finish().
            getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeBackListener() {
                @Override
                public void onScroll(int scrollPercent, float scrollOffset) {

                }

                @Override
                public void onStateChanged(int state) {

                }

                @Override
                public void onScrollOverThreshold() {
                    LogUtils.log("addSwipeListener onScrollOverThreshold");
                    finishChat(false);
                }
            });
        }
    }

    /**
     * Closes the chat popup, hides the keyboard and resets any voice recording, and calls finish()
     * only when reverse is true. replyFragment must already exist.
     */
    private void finishChat(boolean reverse) {
        if (chatControl != null) {
            chatControl.setPopupVisible(false);
        }
        hideInput(replyFragment.getInputView());
        resetVoiceRecord();
        if (reverse) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.all_layout), true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bounds are known only after layout, so they are measured when focus first arrives. The
        // screen-space bottom edge is then passed to the reply fragment once.
        if (hasFocus && mainContainerBottom <= 0) {
            mMainContainer.getGlobalVisibleRect(mainContainerRect);
            mainContainerBottom = mainContainerRect.bottom;
            replyFragment.setContainerBottom(mainContainerBottom);
        }
        // Any focus loss, for example a dialog or another activity on top, saves the current input
        // as a draft.
        if (!hasFocus) {
            saveDraft();
        }
    }

    /**
     * Non-blank text builds a Draft and starts a sync. Blank text, even "   ", clears the draft
     * instead. For example, typing "hi" when no draft is stored gives needPush true; typing the
     * same content as the stored draft gives false. When clearing, the push happens only if a
     * draft was stored.
     */
    private void saveDraft() {
        if (replyFragment != null) {
            CharSequence text = replyFragment.getInputView().getText();
            if (text.toString().trim().length() > 0) {
                LogUtils.log("onInputTextChanged draft content=" + replyFragment.getInputView().getMessageText().toString()
                        + " showContent=" + replyFragment.getInputView().getIDandText());
                draft = new Draft();
                // The stored content comes from getMessageText, and the show content is the raw
                // text of the input view.
                draft.setContent(replyFragment.getInputView().getMessageText());
                draft.setShowContent(text.toString());
                draft.setTid(chatId);
                draft.setUserId(DiskApplication.getInstance().getAccount().getUserId());
                draft.setSaveTime(System.currentTimeMillis());
                // The sync starts before the comparison with the stored draft, so it runs whether
                // or not the content changed.
                DraftSynchronizeService.startSync(this, chatId, draft);
                Draft old = DraftManager.getInstance().getDraft(chatId);
                boolean needPush = true;
                if (old != null) {
                    // needPush depends only on equal content; the save time and the show content
                    // are not compared.
                    needPush = !draft.getContent().equals(old.getContent());
                }
                DraftSaver.getInstance().saveDraft(chatId, draft, needPush);
                LogUtils.log("deleteDraftById save=" + chatId + " content=" + text.toString());
            } else {
                LogUtils.log("deleteDraftById gID=" + chatId + " content=" + text.toString());
                boolean needPush = DraftManager.getInstance().getDraft(chatId) != null;
                DraftSynchronizeService.startSync(this, chatId, null);
                DraftSaver.getInstance().saveDraft(chatId, null, needPush);
            }
        }
    }


    public String getUserID() {
        return chatId;
    }


    /**
     * Voice recording from the reply panel needs voice to be allowed, a chat control, and no check
     * mode. It passes 2, the same value that switchVoiceInputMode treats as the reply panel's
     * voice button.
     */
    private boolean handleVoiceRecord(View view) {
        return voiceEnabled && chatControl != null && !chatControl.isCheckMode() && recordVoice(view, true, 2);
    }

    public void onKeyboardVisible(boolean fit){

    }

    /**
     * Same checks as handleVoiceRecord, but uses the two-argument recordVoice.
     */
    public boolean handlerEmptyLongClick(View view) {
        return voiceEnabled && chatControl != null && !chatControl.isCheckMode() && recordVoice(view, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Deletes the checked messages, then leaves check mode and removes the detail panel.
            case R.id.delete_btn:
                if (chatControl != null) {
                    chatControl.deleteCheckedMessages();
                }

                hideDetailPanel();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // back key
        if (keyCode == 4) {
            if (chatControl != null) {
                chatControl.setPopupVisible(false);
            }
            if (!isRecording() && !isVoicePreviewShowing()) {
                if (replyFragment.isPanelShowing()) {
                    replyFragment.hideEmotionPanel(true);
                    replyFragment.hideMorePanel(true);
                    replyFragment.resetPanels();
                    replyFragment.resetInputState(true);
                    replyFragment.resetToolbar(true);
                } else if (chatControl != null && chatControl.isCheckMode()) {
                    hideDetailPanel();
                } else {
                    exitChat();
                }
            } else {
                resetVoiceRecord();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_abs_chat;
    }

    public abstract AbsChatFragment onCreateChatFragment();

    /**
     * putFragment needs both fragments to be added to this fragment manager, which onCreate does
     * on both paths.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("tid", chatId);
        outState.putString("gid", groupId);
        outState.putString("name", chatName);
        outState.putStringArrayList("phone", phoneNumbers);
        outState.putInt("unread", unreadCount);
        outState.putInt("from_type", fromType);
        getSupportFragmentManager().putFragment(outState, "reply", replyFragment);
        getSupportFragmentManager().putFragment(outState, "chat", chatFragment);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.back_layout)
    public void onBackLayoutClick() {
        // Unlike finishActivity, this uses chatControl without a null check.
        if (chatControl.isCheckMode()) {
            hideDetailPanel();
        } else {
            exitChat();
        }
    }

    @Override
    protected void changeVoiceModel2(boolean voiceEnable, boolean voiceMessageEnable) {
        // Clicks on the container are intercepted only when voiceEnable is true and
        // voiceMessageEnable is false; true with true, or false with anything, lets clicks
        // through.
        mMainContainer.intercept(voiceEnable && !voiceMessageEnable);
        Logger.debug("onSensorChanged", "changeVoiceModel(), mMainContainer.intercept()=" + !voiceMessageEnable);
        super.changeVoiceModel2(voiceEnable, voiceMessageEnable);
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("DelTgroupPushEvent onDestroy");
        super.onDestroy();
        eventRegistrar.unregister(this);
        voicePlayer.unregister(this);
        LogUtils.log("handlerBackClick ondestroy " + getClass().getName());
        // The chat session manager is released after the helpers are unregistered.
        ChatSessionManager.getInstance(this).release();
    }


    /**
     * Puts the detail panel in place of the reply panel's bottom view and closes the emotion and
     * more panels, so only the delete actions show while messages are checked.
     */
    protected void showDetailPanel() {
        voiceMode = true;
        replyFragment.setBottomView(detailMoreView);
        replyFragment.hideEmotionPanel(true);
        replyFragment.hideMorePanel(true);
        replyFragment.resetPanels();
        if (chatControl != null) {
            chatControl.setCheckMode(true);
        }
    }

    /**
     * Reverses showDetailPanel: clears the bottom view and leaves check mode.
     */
    protected void hideDetailPanel() {
        voiceMode = false;
        replyFragment.setBottomView(null);
        if (chatControl != null) {
            chatControl.setCheckMode(false);
        }
    }

    protected void exitChat(){
        finishChat(true);
    }

    @Override
    public void finishActivity() {
        // With no chatControl, or while in check mode, this only hides the detail panel; the chat
        // exits only outside check mode.
        if (chatControl != null && !chatControl.isCheckMode()) {
            exitChat();
        } else {
            hideDetailPanel();
        }
    }

    @Override
    public void hideReplyPanel() {
        if (replyFragment != null) {
            replyFragment.hideEmotionPanel(true);
            replyFragment.hideMorePanel(true);
            replyFragment.resetPanels();
            // Closes every reply panel, hides the keyboard, resets the toolbar and input state,
            // and closes the chat popup.
            replyFragment.hideSoftInput(replyFragment.getInputView());
            replyFragment.resetToolbar(true);
            replyFragment.resetInputState(true);
            if (chatControl != null) {
                chatControl.setPopupVisible(false);
            }
        }
    }

    public void onEventMainThread(UnreadCountEvent event) {
        if (mUnreadCount != null) {
            // A count above 0 is shown through the title_msg_unread_count string; 0 or less hides
            // the label.
            if (event.getCount() > 0) {
                mUnreadCount.setVisibility(View.VISIBLE);
                mUnreadCount.setText(getString(R.string.title_msg_unread_count, event.getCount()));
            } else {
                mUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toggleVoicePreviewLayout(View view, boolean visible) {
        // Shares the reply panel's single bottom view slot with the detail panel, so showing a
        // preview replaces whatever was there.
        replyFragment.setBottomView(visible ? view : null);
    }

    /**
     * This hook and the voice hooks below pass the recorder and player state to chatControl and do
     * nothing when it is null.
     */
    @Override
    protected void setRecordingState(boolean isCancel) {
        if (chatControl != null) {
            chatControl.setRecordingCancel(isCancel);
        }
    }

    @Override
    protected void setVoiceState(MsgVoice msg, boolean cancel) {
        if (chatControl != null) {
            chatControl.updateVoiceState(msg, cancel);
        }
    }

    @Override
    protected void startVoicePlay(MsgVoice msg) {
        if (chatControl != null) {
            chatControl.startVoicePlay(msg);
        }
    }

    @Override
    protected void stopVoicePlay(MsgVoice msg) {
        if (chatControl != null) {
            chatControl.stopVoicePlay(msg);
        }
    }

    @Override
    protected void onRecordResult(int seconds, String filePath) {
        if (chatControl != null) {
            chatControl.onRecordResult(seconds, filePath);
        }
    }

    @Override
    protected void setVoiceProgress(MsgVoice msgVoice, int progress) {
        if (chatControl != null) {
            chatControl.updateVoiceProgress(msgVoice, progress);
        }
    }

    @Override
    protected void setVoiceAmplitude(MsgVoice msgVoice, double amplitude) {
        if (chatControl != null) {
            chatControl.updateVoiceAmplitude(msgVoice, amplitude);
        }
    }

    @Override
    protected boolean isVoicePlaying(MsgVoice msgVoice) {
        return chatControl != null && chatControl.isVoicePlaying(msgVoice);
    }

    @Override
    protected void onVoiceComplete(MsgVoice msgVoice) {

    }

    @Override
    protected void switchVoiceInputMode(boolean voiceMode, int type) {
        // Type 1 updates only the chat list, type 2 only the reply panel's voice button, and any
        // other value both. The touch state is 100 in voice mode and 0 otherwise.
        if (1 == type) {
            if (chatControl != null) {
                chatControl.setTouchState(voiceMode ? 100 : 0);
            }
        } else if (2 == type) {
            replyFragment.getVoiceButton().setTouchState(voiceMode ? 100 : 0);
        } else {
            if (chatControl != null) {
                chatControl.setTouchState(voiceMode ? 100 : 0);
            }
            replyFragment.getVoiceButton().setTouchState(voiceMode ? 100 : 0);
        }

        // In voice mode typing is disabled and focus leaves the input; leaving voice mode also
        // clears the recording flag.
        if (replyFragment != null) {
            replyFragment.setInputEnabled(!voiceMode);
            if (voiceMode) {
                ClickUtils.clearFocus(replyFragment.getInputView());
            }

            if (!voiceMode) {
                replyFragment.setRecording(false);
            }
        }
    }

    @Override
    public void onRecordNoAuthor() {
        super.onRecordNoAuthor();
        // runOnUiThread makes the fragment update happen on the main thread, whichever thread
        // calls this.
        runOnUiThread(() -> {
            if (replyFragment != null) {
                replyFragment.setRecording(false);
            }
        });
    }

    @Override
    public void resetChildFullRecorder() {
        if (replyFragment != null) {
            replyFragment.setRecording(false);
        }
    }

    @Override
    public boolean isHideReplyLayout() {
        return false;
    }

    @Override
    public void checkKeyboardVisible() {
        if (replyFragment != null) {
            replyFragment.checkKeyboardVisible();
        }
    }

    @Override
    public MsgVoice getVoice() {
        return null;
    }

    @Override
    public void onMsgRecordPause() {
        pauseRecord();
    }

    @Override
    public void playMsgVoice(BaseMessage baseMessage) {
        playVoice(baseMessage);
    }

    @Override
    protected void sendVoiceIfAllowed(MsgVoice msgVoice) {
        // A read report is sent only for auto-play voice messages while connected.
        if (msgVoice.isAutoPlay() && NetworkUtils3.isConnected(this)) {
            voicePlayer.reportVoiceRead(chatId, msgVoice);
        }
    }

    public void onCheckChange(boolean isChecked) {
        // Checking shows the delete button for friend chats and for chats the user manages; other
        // chats hide it. Unchecking always hides it.
        if (isChecked) {
            if (GroupTypeHelper.getMessageType(chatId) != BaseMessage.MessageType.MSG_TYPE_FRIEND && !GroupTypeHelper.isManager(chatId)) {
                deleteBtn.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
            }
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
    }

    public void onAtLongClick(View view, String ownerTid, String ownerName) {

    }

    @Override
    public void onDelWithdrawVoice() {
        // Stops the base class's audioPlayer only if it exists and is playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    public void handlerMoreLongClick(BaseMessage baseMessage) {
        // A long press stops playback, clears the recording cancel state and enters check mode.
        stopVoicePlayback();
        setRecordingState(false);
        showDetailPanel();
    }

    @Override
    public void stopMsgPlayVoice() {
        stopVoicePlayback();
    }

    @Override
    public void onInitialView(ListView enterpriseView) {
        if (replyFragment != null) {
            // Passes the message list to the reply fragment.
            replyFragment.attachListView(enterpriseView);
        }
    }

    @Override
    public void onMoreTgroupItemClick(int position) {
        // Position 0 opens the image picker, 1 the attachment picker and 2 the location picker;
        // other positions open nothing, but the reply panel still closes.
        switch (position) {
            case 0:
                openImagePicker();
                break;
            case 1:
                openAttachmentPicker();
                break;
            case 2:
                openLocationPicker();
                break;
        }
        hideReplyPanel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach chatControl, with their request code, such as 4024 from the
        // image picker or 4023 from the attachment picker.
        if (resultCode == RESULT_OK) {
            if (chatControl != null) {
                chatControl.handleActivityResult(requestCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Allows up to 15 images and 10485760 bytes (10 MiB) per original; the result comes back under
     * request code 4024.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-1");
        intent.putExtra("invoke_from", "group_detail");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("max_item_origin_size", 10485760);
        ActivityLauncher.startForResult(this, intent, 4024);
    }

    /**
     * Multi-select with at most 15 items; the result comes back under request code 4023.
     */
    private void openAttachmentPicker() {
        Intent intent = new Intent(this, AddAttachmentActivity.class);
        intent.putExtra("fromSendMsg", true);
        intent.putExtra("singleMode", false);
        intent.putExtra("max_count", 15);
        ActivityLauncher.startForResult(this, intent, 4023);
    }

    @Override
    public void onMoreUserItemClick(int position) {

    }

    @Override
    public void onEmotionClick(String emotionText, int emotionId) {
        if (replyFragment != null) {
            replyFragment.insertEmotion(emotionText);
        }
    }

    private void openLocationPicker() {
        // Opens a non-editable map picker in mode 4, tagged with this activity's fragment tag.
        MapCommonBaseActivity.MapPickerBuilder builder = new MapCommonBaseActivity.MapPickerBuilder(this);
        builder.setTag(FragmentTagUtils.getTag(this));
        builder.setEditable(false);
        builder.setTitle(getResources().getString(R.string.share_location));
        builder.setMode(4);
        builder.start();
    }

    @Override
    protected void onInputText(String content) {
        super.onInputText(content);
        if (chatControl != null) {
            // Text input goes to the base class first, then to chatControl.
            chatControl.onInputText(content);
        }
    }

    public abstract void initTitleBar();

    /**
     * Connects the reply fragment's events to this activity: keyboard and voice-mode changes,
     * detail panel actions, draft restore and text changes.
     */
    private class ChatReplyListener extends ReplyInputFragment.ReplyInputListener {
        @Override
        public void onKeyboardStateChanged(boolean open) {
            super.onKeyboardStateChanged(open);
            keyboardVisible = open;
            onKeyboardVisible(open);
        }

        @Override
        public void onVoiceModeChanged(boolean voiceMode) {
            super.onVoiceModeChanged(voiceMode);
            changeVoiceMode(voiceMode);

        }

        @Override
        public void onShowDetailPanel() {
            super.onShowDetailPanel();
            onReplyPanelOpened();
        }

        @Override
        public void onHideDetailPanel() {
            onReplyPanelClosed();
        }

        @Override
        public void onBackToChat() {
            backToChat();
        }

        @Override
        public void onVoicePreviewShown(View preview) {
            showVoicePreview(preview);
        }

        @Override
        public boolean onVoiceLongPress(View v) {
            return handleVoiceRecord(v);
        }

        @Override
        public void onInputReset() {
            super.onInputReset();
        }

        @Override
        public void onReplyPanelReady() {
            // Runs when the reply panel is ready. It shows the voice button according to
            // voiceEnabled and restores any stored draft into the input view.
            replyFragment.showVoiceButton(voiceEnabled);
            LogUtils.log("showVoiceBtn =" + voiceEnabled);
            draft = DraftManager.getInstance().getDraft(chatId);
            if (draft != null) {
                replyFragment.getInputView().setDraft(draft);
            }
            // The touch listener returns false, so the input view keeps its normal touch handling.
            replyFragment.getInputView().setOnTouchListener((view, motionEvent) -> false);
            replyFragment.getVoiceButton().setReleaseUpEvent(true);
            // Voice button touches are passed to the base class's deliver listener.
            replyFragment.getVoiceButton().setDeliverTouchListener(getDeliverTouchListener());
        }

        @Override
        public void onMessageSelected(String message, ChatMessageItem messageItem) {
            if (chatControl != null) {
                chatControl.onMessageSelected(messageItem);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (chatControl != null) {
                // Any text change scrolls the list to the bottom, and non-empty text also cancels
                // a voice recording.
                chatControl.scrollToBottom(200);
            }
            if (s.toString().length() > 0) {
                resetVoiceRecord();
            }
        }
    }

    /**
     * Fills the "tid", "name", "from_type" and "unread" extras that onCreate reads. "gid", "phone"
     * and "gender" are not set here, so onCreate gets null, null and false for them.
     */
    public static class ChatIntentBuilder {

        private Context context;
        private String chatId;
        private String chatName;
        private int unreadCount;
        private int fromType;

        public ChatIntentBuilder setChatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        public ChatIntentBuilder setChatName(String chatName) {
            this.chatName = chatName;
            return this;
        }

        public ChatIntentBuilder setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }

        /**
         * Only a Tgroup changes chatId and chatName; any other object leaves the builder as it is.
         */
        public ChatIntentBuilder setFromGroup(Object entity) {
            if (entity instanceof Tgroup) {
                Tgroup group = (Tgroup) entity;
                this.chatId = group.getTid();
                this.chatName = group.getName();
            }
            return this;
        }

        public ChatIntentBuilder(Context context) {
            this.context = context;
        }

        /**
         * Subclasses can override this to start with their own extras; the chat keys are added on
         * top.
         */
        protected Bundle createExtras() {
            return new Bundle();
        }

        public void start(Class<? extends AbsChatActivity> startClass) {
            startChat(startClass);
        }

        /**
         * start sends the current count from UnreadCountManager as "unread" and ignores
         * setUnreadCount; createIntent uses the value that was set.
         */
        private void startChat(Class<? extends AbsChatActivity> startClass) {
            Intent intent = new Intent(context, startClass);
            Bundle bundle = createExtras();
            bundle.putString("tid", chatId);
            bundle.putString("name", chatName);
            bundle.putInt("from_type", fromType);
            bundle.putInt("unread", UnreadCountManager.getInstance().getUnreadCount(chatId));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        public Intent createIntent(Class<? extends AbsChatActivity> startClass) {
            Intent intent = new Intent(context, startClass);
            Bundle bundle = createExtras();
            bundle.putString("tid", chatId);
            bundle.putString("name", chatName);
            bundle.putInt("from_type", fromType);
            bundle.putInt("unread", unreadCount);
            intent.putExtras(bundle);
            return intent;
        }
    }
}
