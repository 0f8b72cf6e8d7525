/*
 * Runs a chat screen for one conversation. It reads the target id and contact details from the
 * launching intent, or from the saved bundle after recreation, and hosts two fragments: a message
 * list supplied by the subclass and a reply panel. The list fragment is also held as chatView, and
 * the recording and playback callbacks inherited from the superclass forward to it. Losing window
 * focus saves or deletes the input draft. Items in the "more" panel launch pickers and store a
 * request code, which the FileEvent handler later uses to route the chosen files back to the list
 * fragment.
 */
package com.main.partner.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.map.activity.CommonShowMapActivity;
import com.main.common.component.map.activity.MapModelIntentBuilder;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.OnSwipeBackListener;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.event.FileEvent;
import com.main.partner.message.audio.VoiceDownloadManager;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.cache2.TgroupCache;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.FlaggedName;
import com.main.partner.message.entity.MsgListCallback;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.entity.MsgVoiceCallback;
import com.main.partner.message.entity.Tgroup;
import com.main.partner.message.event2.TextEvent;
import com.main.partner.message.fragment.AbsChatFragment;
import com.main.partner.message.fragment.ReplyFragment;
import com.main.partner.message.helper.MessageUtils;
import com.main.partner.message.menu.MessageMenuPresenter;
import com.main.partner.message.menu.MessageRequestModel;
import com.main.partner.message.observer.ContactNotifier;
import com.main.partner.message.service.DraftSynchronizeService;
import com.main.partner.message.view.InterceptClickRelative;
import com.main.world.message.event.CountEvent;
import com.main.world.message.fragment.EmotionClickListener;
import com.main.world.message.fragment.MoreItemClickListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadTarget;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses supply the list fragment and the title bar. Most chatView calls are skipped when it
 * is null, so callbacks that arrive before onCreate finishes are ignored.
 */
public abstract class AbsChatActivity extends AbsRecorderAndPlayerActivity implements MsgListCallback, EmotionClickListener, MoreItemClickListener {

    /**
     * Filled by AbsChatActivity_ViewBinding from the layout returned by getLayoutResource.
     */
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
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.all_layout)
    InterceptClickRelative mMainContainer;
    @BindView(R.id.unread_layout)
    View mUnreadLayout;

    /**
     * Set from the intent extras "name", "phone", "gender", "tid", "unread" and "from_type" on
     * first creation, or from the saved bundle on recreation.
     */
    protected String contactName;
    protected ArrayList<String> phones;
    protected boolean gender;
    protected String targetId;
    protected int unreadNum;
    protected int fromType;
    /**
     * Passed to ReplyFragment.newInstance. Nothing in this class assigns them, so from here they
     * carry their Java defaults (0, 0 and null).
     */
    protected int replyTypeA;
    protected int replyTypeB;
    protected String replyContent;
    protected ReplyFragment replyFragment;
    /**
     * Bottom edge of the main container in screen coordinates, measured once on the first window
     * focus. It stays 0 until then.
     */
    protected int bottomPosition;
    protected Rect visibleRect = new Rect();
    /**
     * Gates both long-click recording entry points. It is true for non-group targets; for groups
     * it takes Tgroup.isSendVoice, and stays false when the group is not in TgroupCache.
     */
    protected boolean recordEnabled = false;
    protected InputMethodManager inputMethodManager2;
    /**
     * True between enterVoiceMode and resetToolbarFocus, which bracket the list's multi-choice
     * state.
     */
    protected boolean voiceModeActive;
    /**
     * Written by the "more" actions as 4023, 4026 or 4027. It is read only in
     * onEventMainThread(FileEvent), which handles 4023 and 4026. Items 0 and 3 leave it unchanged.
     */
    protected int pendingRequestCode;

    protected Draft draft;
    protected boolean replyShown;
    /**
     * Same object as chatView; chatView is the MsgVoiceCallback view of it that the voice
     * callbacks use.
     */
    protected AbsChatFragment chatFragment;
    protected MessageMenuPresenter chatPresenter;
    protected MsgVoiceCallback chatView;
    protected MessageRequestModel voicePresenter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            targetId = getIntent().getStringExtra("tid");
            contactName = getIntent().getStringExtra("name");
            phones = getIntent().getStringArrayListExtra("phone");
            gender = getIntent().getBooleanExtra("gender", false);
            unreadNum = getIntent().getIntExtra("unread", 0);
            fromType = getIntent().getIntExtra("from_type", 0);
            chatFragment = onCreateChatFragment();
            // Only on first creation. On recreation the fragment manager restores the existing
            // fragment instead, so adding another would duplicate it.
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commitAllowingStateLoss();
            replyFragment = ReplyFragment.newInstance(targetId, replyContent, replyTypeA, replyTypeB);
            getSupportFragmentManager().beginTransaction().add(R.id.comment_layout_root, replyFragment).commitAllowingStateLoss();
        } else {
            targetId = savedInstanceState.getString("tid");
            contactName = savedInstanceState.getString("name");
            phones = savedInstanceState.getStringArrayList("phone");
            gender = savedInstanceState.getBoolean("gender", false);
            unreadNum = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            // Looked up by the keys "chat" and "reply" that onSaveInstanceState writes with
            // putFragment.
            chatFragment = (AbsChatFragment) getSupportFragmentManager().getFragment(savedInstanceState, "chat");
            replyFragment = (ReplyFragment) getSupportFragmentManager().getFragment(savedInstanceState, "reply");
        }
        // The callback is set in both branches because a restored fragment does not keep it. Voice
        // long-clicks go to showRecordPopup, and extra messages open the list fragment's name
        // dialog.
        replyFragment.setCallback(new ReplyFragment.RDialogCallback() {

            @Override
            public boolean onVoiceLongClick(View view) {
                return showRecordPopup(view);
            }

            @Override
            public void sendExtraMessage(String text, FlaggedName flaggedName) {
                // Only flaggedName is used; text is ignored.
                chatFragment.showNameDialog(flaggedName);
            }
        });

        chatView = chatFragment;
        // Both presenters are attached here and detached in onDestroy.
        chatPresenter = new MessageMenuPresenter(targetId);
        chatPresenter.attach(this);
        voicePresenter2 = new MessageRequestModel();
        voicePresenter2.attachView(this);

        // 群聊需要判断是否禁止发送语音
        //noinspection ConstantConditions
        if (MsgType.MSG_TYPE_GROUP == MessageUtils.getMsgType(targetId)) {
            Tgroup tgroup = TgroupCache.getInstance().findByTid(targetId);
            // A group missing from the cache leaves recordEnabled at false, so recording stays
            // blocked.
            if (tgroup != null) {
                recordEnabled = tgroup.isSendVoice();
            }
        } else {
            recordEnabled = true;
        }

        inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The subclass hook runs after targetId, the fragments and the presenters are set, so it
        // can use them.
        initTitleBar();

        ActionBar actionBar = getSupportActionBar();
        // Turns off the default home, up and title elements so that only the custom title view
        // shows.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true); // 设置自定义的标题栏
        }

        // Only warns; the screen still opens without a network.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        }

        setToggleScreenShot(true);
        if (getSwipeBackLayout() != null) {
            // Past the swipe threshold it cleans up without finishing (false), leaving the close
            // itself to the swipe-back layout.
            getSwipeBackLayout().addSwipeListener(new OnSwipeBackListener() {
                @Override
                public void onSwipeThreshold() {
                    Logger.log("addSwipeListener onScrollOverThreshold");
                    setWakeLockHeld(false);
                }

                @Override
                public void onSwipeEdgeSelected(int i) {
                }

                @Override
                public void onSwipeStateChanged(int i, float percent) {
                }
            });
        }
    }

    /**
     * Ends edit mode, hides the keyboard and pauses recording, then finishes only when isClose is
     * true. Back key and back button reach it with true; the swipe listener uses false.
     * replyFragment must already exist, because it is dereferenced without a check.
     */
    private void setWakeLockHeld(boolean isClose) {
        if (chatView != null) {
            chatView.setEditMode(false);
        }
        hideInput(replyFragment.getInputView());
        pauseRecording();
        if (isClose) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set after onCreate so that the view from getLayoutResource is already attached.
        findViewById(R.id.all_layout).setFitsSystemWindows(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured only once. For example, a container whose bottom is at 1800 px gives
        // setScreenHeight(1800), and later focus gains are skipped because bottomPosition is now
        // above 0.
        if (hasFocus && bottomPosition <= 0) {
            mMainContainer.getGlobalVisibleRect(visibleRect);
            bottomPosition = visibleRect.bottom;
            replyFragment.setScreenHeight(bottomPosition);
        }
        // Losing focus, whether to another activity, a dialog or a locked screen, persists the
        // current input as a draft.
        if (!hasFocus) {
            initViews();
        }
    }
    /**
     * 保存或删除当前输入框中的草稿
     */
    private void initViews() {
        if (replyFragment != null) {
            CharSequence text = replyFragment.getInputView().getText();
            // Whitespace-only input counts as empty: "   " trims to length 0 and takes the delete
            // branch.
            if (text.toString().trim().length() > 0) {
                Logger.log("onInputTextChanged draft content=" + replyFragment.getInputView().getMessageText().toString() + " showContent=" + replyFragment.getInputView().getIDandText());

                // 文本编辑框改变值
                draft = new Draft();
                // Content holds the message form from getMessageText; showContent holds the text
                // exactly as displayed.
                draft.setContent(replyFragment.getInputView().getMessageText());
                draft.setShowContent(text.toString());
                draft.setTid(targetId);
                draft.setUserId(AccountManager2.getUserId());
                draft.setSaveTime(System.currentTimeMillis());
                // 同步草稿
                DraftSynchronizeService.syncDraft(this, targetId, draft);
                // UI更新草稿
                boolean isDiff = false;
                // isDiff is true when there is no stored draft or its content differs. Identical
                // content gives false, and isDiff is passed to changeAndNotify as its change flag.
                Draft localDraft = DraftManager.getInstance().getDraft(targetId);
                // 本地草稿不存在或内容不同时标记为已变化
                if (localDraft != null && !draft.getContent().equals(localDraft.getContent())) {
                    isDiff = true;
                } else if (localDraft == null) {
                    isDiff = true;
                }
                ContactNotifier.getInstance().changeAndNotify(targetId, draft, isDiff);
                Logger.log("deleteDraftById save=" + targetId + " content=" + text.toString());

            } else {
                Logger.log("deleteDraftById" + " gID=" + targetId + " content=" + text.toString());
                // 编辑框为空，删除该草稿
                boolean isExist = (DraftManager.getInstance().getDraft(targetId) != null);
                DraftSynchronizeService.syncDraft(this, targetId, null);
                ContactNotifier.getInstance().changeAndNotify(targetId, null, isExist);

            }
        }
    }

    public String getUserID() {
        return targetId;
    }

    /**
     * Reply-panel voice long-click. It returns false without recording when recording is disabled,
     * chatView is null, or multi-select is active. Its third argument is 2, the type that
     * applyRecordMode maps to the reply panel's press wrapper only.
     */
    private boolean showRecordPopup(View view) {
        if (recordEnabled) {
            if (chatView != null) {
                if (chatView.isSelectAll()) {
                    return false;
                }
                return recordVoice(view, true, 2);
            }
        }
        return false;
    }

    /**
     * Same gates as showRecordPopup, but it uses the two-argument recordVoice.
     */
    public boolean handlerEmptyLongClick(View view) {
        if (recordEnabled) {
            if (chatView != null) {
                if (chatView.isSelectAll()) {
                    return false;
                } else {
                    return recordVoice(view, true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: first leave edit mode, then take the first match among stop recording,
        // collapse panels, leave multi-select and close the screen. The back key is consumed in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatView != null) {
                chatView.setEditMode(false);
            }
            // 录音或播放的时候，点击返回键，中断录音
            if (isRecording() || isFullRecordVisible()) {
                pauseRecording();
                return true;
            } else if (replyFragment.isPanelShowing()) {
                // 隐藏更多面板
                replyFragment.hideMorePanel(true);
                replyFragment.hideEmotionPanel(true);
                replyFragment.isInputLocked();
                replyFragment.setEmotionMode(true);
                replyFragment.setAddIconSelected(true);
                return true;
            } else if (chatView != null && chatView.isSelectAll()) {
                // 如果是多选模式，则先退出多选模式
                resetToolbarFocus();
                return true;
            } else {
                // Closes through setWakeLockHeld(true), so edit mode, the keyboard and recording
                // are cleaned up before finish.
                initRecordComponents();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("tid", targetId);
        outState.putString("name", contactName);
        outState.putStringArrayList("phone", phones);
        outState.putInt("unread", unreadNum);
        outState.putInt("from_type", fromType);
        // These keys must match the getFragment lookups in onCreate.
        getSupportFragmentManager().putFragment(outState, "reply", replyFragment);
        getSupportFragmentManager().putFragment(outState, "chat", chatFragment);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.back_layout)
    public void onBackLayoutClick() {
        // Follows the back key's later steps: multi-select is left first, otherwise the screen
        // closes. Unlike onKeyDown, it does not check recording or open panels.
        if (chatView.isSelectAll()) {
            resetToolbarFocus();
        } else {
            //在聊天页面，返回按钮的点击事件, 要和手机的返回键的行为一致
            initRecordComponents();
        }
    }

    @Override
    protected void applySpeakerMode(boolean userVoice, boolean recording) {
        // Clicks are intercepted only while the user's voice plays and nothing is recording.
        // userVoice=true with recording=false gives true; any recording gives false.
        if (userVoice && !recording) {
            mMainContainer.setIntercept(true);
        } else {
            mMainContainer.setIntercept(false);
        }
        Logger.logWithTag("onSensorChanged", "changeVoiceModel(), mMainContainer.intercept()=" + !recording);
        super.applySpeakerMode(userVoice, recording);
    }

    @Override
    protected void onDestroy() {
        Logger.log("DelTgroupPushEvent onDestroy");
        super.onDestroy();
        // Detaches the presenters attached in onCreate, then releases the voice download manager.
        chatPresenter.detach(this);
        voicePresenter2.detachView(this);
        Logger.log("handlerBackClick ondestroy " + this.getClass().getName());
        VoiceDownloadManager.getInstance(this).release();
    }

    /**
     * Entry into multi-choice from onMultiChoice. It hides the keyboard and both panels, switches
     * the reply fragment to multi-choice, and calls setRefreshing(true) on the list.
     * resetToolbarFocus reverses each step.
     */
    protected void enterVoiceMode() {
        voiceModeActive = true;
        this.hideInput(); // 多选状态先隐藏键盘
        if (replyFragment != null) {
            replyFragment.hideMorePanel(true); // 隐藏更多视图
            replyFragment.hideEmotionPanel(true); // 隐藏表情面板
            replyFragment.isInputLocked();
            replyFragment.setMultiChoiceMode(true);
        }
        if (chatView != null) {
            chatView.setRefreshing(true);
        }
    }


    /**
     * Leaves multi-choice. Callers are the back key and back button while multi-select is active,
     * showReplyPanel, and finishActivity.
     */
    protected void resetToolbarFocus() {
        voiceModeActive = false;
        if (replyFragment != null) {
            replyFragment.setMoreView(null);
            replyFragment.setMultiChoiceMode(false);
            replyFragment.setMenuEnabled(true);
        }
        if (chatView != null) {
            chatView.setRefreshing(false);
        }
    }


    @Override
    public void showReplyPanel() {
        this.resetToolbarFocus();
    }

    /**
     * 关闭当前页面
     */
    protected void initRecordComponents() {
        setWakeLockHeld(true);
    }

    /**
     * A null chatView or active multi-select only resets the toolbar and keeps the screen open.
     * Otherwise it closes like the back key.
     */
    public void finishActivity() {
        if (chatView == null || chatView.isSelectAll()) {
            resetToolbarFocus();
            return;
        }

        initRecordComponents();
    }

    @Override
    public void hideReplyPanel() {
        if (replyFragment != null) {
            // 隐藏更多面板
            replyFragment.hideMorePanel(true);
            replyFragment.hideEmotionPanel(true);
            replyFragment.isInputLocked();
            replyFragment.setAddIconSelected(true);
            replyFragment.setEmotionMode(true);

            if (chatView != null) {
                chatView.setEditMode(false);
            }
        }
    }

    public void onEventMainThread(CountEvent event) {
        // Guards events that arrive before binding or after unbinding.
        if (mUnreadCount == null) {
            return;
        }
        // Counts above 0 show the formatted label; 0 or a negative count hides it.
        if (event.getCount() > 0) {
            mUnreadCount.setVisibility(View.VISIBLE);
            mUnreadCount.setText(getString(R.string.title_msg_unread_count, event.getCount()));
        } else {
            mUnreadCount.setVisibility(View.GONE);
        }
    }

    public void onKeyboardVisible(boolean visible) {
    }

    /**
     * 显示或隐藏录音界面
     */

    @Override
    public void toggleVoicePreviewLayout(View cancelV, boolean showChild) {
        // showChild=true shows cancelV as the more view; false passes null to clear it.
        replyFragment.setMoreView(!showChild ? null : cancelV);
    }

    @Override
    protected void setRecordingEnabled(boolean state) {
        // The flag is forwarded as the list's empty-view visibility. onMultiChoice passes false.
        if (chatView != null) {
            chatView.setEmptyVisible(state);
        }
    }

    @Override
    protected void saveVoiceRecord(MsgVoice voiceRecord) {

    }

    @Override
    protected void setVoicePlaying(MsgVoice voiceRecord, boolean playing) {
        if (chatView != null) {
            chatView.setVoiceLoading(voiceRecord, playing);
        }
    }

    @Override
    protected void onVoiceLoaded(MsgVoice voiceRecord) {
        if (chatView != null) {
            chatView.playVoice(voiceRecord);
        }
    }

    @Override
    protected void showVoiceMessage(MsgVoice voiceRecord) {
        if (chatView != null) {
            chatView.stopVoice(voiceRecord);
        }
    }

    @Override
    protected void showErrorMessage(int title, String content) {
        if (chatView != null) {
            chatView.onTitleChanged(title, content);
        }
    }

    @Override
    protected void updateVoicePlayTime(MsgVoice voiceRecord, int progress) {
        if (chatView != null) {
            chatView.updateVoiceState(voiceRecord, progress);
        }
    }

    @Override
    protected void updateVoiceProgress(MsgVoice voiceRecord, double percent) {
        if (chatView != null) {
            chatView.updateVoiceProgress(voiceRecord, percent);
        }
    }

    @Override
    protected boolean handleVoiceCompletion(MsgVoice voiceRecord) {
        if (chatView != null) {
            return chatView.isVoicePlaying(voiceRecord);
        }
        return false;
    }

    @Override
    protected void applyRecordMode(boolean isTouchMode, int type) {
        if (1 == type) {
            if (chatView != null) {
                chatView.setSelectedCount(isTouchMode ? 100 : 0);
            }
        } else if (2 == type) {
            replyFragment.getPressTouchWrap().setTouchState(isTouchMode ? 100 : 0);
        } else {
            // 没有指定录音模式，两个按钮都要改变状态
            if (chatView != null) {
                chatView.setSelectedCount(isTouchMode ? 100 : 0);
            }
            replyFragment.getPressTouchWrap().setTouchState(isTouchMode ? 100 : 0);
        }

        if (replyFragment != null) {
            replyFragment.setCursorVisible(!isTouchMode);
            if (isTouchMode) {
                AppUtils.disableTextActionMode(replyFragment.getInputView());
            }
            if (!isTouchMode) {
                replyFragment.setTouchEnabled(false);
            }
        }


    }

    @Override
    public void onRecordNoAuthor() {
        super.onRecordNoAuthor();
        // The reply views are changed on the UI thread. runOnUiThread runs the call at once when
        // it is already there.
        runOnUiThread(this::disableReplyTouch);
    }

    private void disableReplyTouch() {
        // 重置录音组件
        if (replyFragment != null) {
            replyFragment.setTouchEnabled(false);
        }
    }

    @Override
    public void resetChildFullRecorder() {
        if (replyFragment != null) {
            replyFragment.setTouchEnabled(false);
        }
    }

    @Override
    public void checkKeyboardVisible() {
        if (replyFragment != null) {
            replyFragment.scheduleRefresh();
        }
    }

    @Override
    public void onMsgRecordPause() {
        onPlaybackPaused();
    }

    @Override
    public MsgVoice getVoice() {
        return null;
    }

    @Override
    public void playMsgVoice(BaseMessage detail) {
        playVoiceMessage(detail);
    }

    @Override
    protected void prepareVoice(MsgVoice voiceRecord) {
        if (!voiceRecord.isLooping()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            voicePresenter2.downloadVoice(targetId, voiceRecord.getMid(), voiceRecord);
        }
    }

    @Override
    public void onCheckChange(boolean isAllCanChoice) {
        if (replyFragment != null) {
            replyFragment.setMenuEnabled(isAllCanChoice);
        }
    }

    @Override
    public void onDelWithdrawVoice() {
        if (recordPresenter != null && recordPresenter.isRecording()) {
            recordPresenter.stopRecording();
        }
    }

    @Override
    public void onMultiChoice(BaseMessage messageBaseDetail) {
        stopPlayback();
        this.setRecordingEnabled(false);
        this.enterVoiceMode();
    }

    @Override
    public void stopMsgPlayVoice() {
        stopPlayback();
    }

    @Override
    public boolean isHideReplyLayout() {
        return false;
    }

    @Override
    public void onAtLongClick(View v, String uid, String uname) {
    }

    @Override
    public void onInitialView(ListView listView) {
        if (replyFragment != null) {
            replyFragment.setListTouchListener(listView);
        }
    }

    /**
     * Called only on first creation; on recreation the fragment is restored instead.
     */
    public abstract AbsChatFragment onCreateChatFragment();

    public abstract void initTitleBar();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_abs_chat;
    }

    @Override
    public void onMoreTgroupItemClick(int itemIndex) {
        setVolumeLevel(itemIndex);
    }

    private void setVolumeLevel(int itemIndex) {
        // Items by index: 0 opens the image picker for request 4024; 1 and 4 open single-select
        // disk file choosers (codes 4023 and 4026); 2 opens a file chooser (4027); 3 opens the
        // map. The reply panel collapses afterwards, even for unknown indexes.
        switch (itemIndex) {
            case 0://上传图片
                bindClickListeners();
                break;
            case 1:
                pendingRequestCode = 4023;
                finishRecording();

                break;
            case 2://分享文件
                pendingRequestCode = 4027;
                new FileChooseIntentBuilder(this)
                        .setTag(FragmentUtils.createArgs(this))
                        .start();
                break;
            case 3://分享位置
                checkRecordDuration();

                break;
            case 4:
                pendingRequestCode = 4026;
                // 209715200 bytes is 200 × 1024 × 1024, a 200 MiB limit.
                new FileChooseIntentBuilder(this).setViewType(3)
                        .setTag(FragmentUtils.createArgs(this))
                        .setMultiSelect(false)
                        .setSize(209715200L)
                        .setLocalParams(UploadTarget.DISK, "0", "0", firstStorageVolume())
                        .start();
                break;
            default:
                break;
        }
        hideReplyPanel();
    }

    @Override
    public void onMoreUserItemClick(int item) {
        setVolumeLevel(item);
    }

    public void onEventMainThread(FileEvent event) {
        // Handles only events tagged with this activity's args from FragmentUtils.createArgs. The
        // stored code decides the route.
        if (FragmentUtils.matchesId(this, event.getEventBusFlag())) {
            switch (pendingRequestCode) {
                case 4023:
                    if (chatView != null) {
                        Intent intent = new Intent();
                        // The chosen data is wrapped as the "data" extra so the list can treat it
                        // like an activity result for code 4023.
                        intent.putExtra("data", (Serializable) event.getData());
                        chatView.onActivityResult(4023, intent);
                    }
                    break;
                case 4026:
                    if (chatView != null) {
                        chatView.onFileSelected(event.getData());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(TextEvent event) {
        // Closes this screen when the event's text equals this conversation's id.
        if (event.getText().equals(targetId)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the list, such as the 4024 image picker. The superclass
        // sees every result.
        if (resultCode == Activity.RESULT_OK && chatView != null) {
            chatView.onActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindClickListeners() {
        // Image picker limits: at most 15 images, each original up to 10485760 bytes (10 MiB).
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-1");
        intent.putExtra("invoke_from", "group_detail");
        intent.putExtra("upload_type", getString(com.oblefen.androidclient.R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("max_item_origin_size", 10485760);
        ActivityLauncher.startIntentForResult(this,
                intent,
                4024); // 发送图片
    }

    private void finishRecording() {
        // Unlike item 4, this chooser sorts entries and hides folders.
        new FileChooseIntentBuilder(this).setViewType(3)
                .setTag(FragmentUtils.createArgs(this))
                .setMultiSelect(false)
                .setSortable(true)
                .setShowFolders(false)
                .setLocalParams(UploadTarget.DISK, "0", "0", firstStorageVolume())
                .start();
    }

    /** The first storage volume, where the local file picker opens; "" when there is none. */
    private String firstStorageVolume() {
        ArrayList<String> volumes = CommonUtils.getStorageVolumes();
        return volumes.size() > 0 ? volumes.get(0) : "";
    }

    @Override
    public void onEmotionClick(String emotion, int emotionType) {
        if (replyFragment != null) {
            replyFragment.insertText(emotion);
        }
    }

    /**
     * 打开地图分享位置
     */
    private void checkRecordDuration() {
        // Shares the same args tag as the file choosers and uses module sign 4.
        new MapModelIntentBuilder(this)
                .setModel(null)
                .setExtra(FragmentUtils.createArgs(this))
                .setModuleSign(4)
                .setTargetClass(CommonShowMapActivity.class)
                .start();
    }

    @Override
    protected void logScreenshot(String path) {
        super.logScreenshot(path);

        if (null != chatView) {
            chatView.sendScreenshot(path);
        }
    }

}
