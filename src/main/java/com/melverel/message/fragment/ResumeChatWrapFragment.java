/*
 * Hosts a chat screen built from two child fragments, a reply input panel and a chat list that
 * subclasses create, and connects them. Input panel events arrive through a private listener and
 * are passed on to the chat control, which sends messages, scrolls, deletes selected messages and
 * receives picker results. Setup happens in onActivityCreated, which reads the session arguments
 * either from the fragment arguments on first creation or from saved state. On restore it fetches
 * the same child fragments that onSaveInstanceState stored under "reply" and "chat". When the
 * keyboard hides, the typed text is saved as a draft for the topic, or the draft is cleared if the
 * text is blank, then synced through a service and announced to listeners. The more panel opens
 * image, attachment or location pickers, and their results return through onActivityResult.
 */
package com.melverel.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.UI.MapCommonUI.Activity.MapCommonBaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.message.activity.AddAttachmentActivity;
import com.oblefen.androidclient.message.fragment.ChatMessageCallbacks;
import com.oblefen.androidclient.message.fragment.InputPanelFragment;
import com.oblefen.androidclient.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.KeyboardUtils2;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ToastUtils;
import com.oblefen.androidclient.view.SwipeBackLayout;
import com.melverel.message.a.ChatSessionManager;
import com.melverel.message.c.DraftManager;
import com.melverel.message.e.TgroupManager;
import com.melverel.message.entity.BaseMessage;
import com.melverel.message.entity.ChatActivityCallbacks;
import com.melverel.message.entity.ChatControl;
import com.melverel.message.entity.ChatMessageItem;
import com.melverel.message.entity.Draft;
import com.melverel.message.entity.Tgroup;
import com.melverel.message.f.b.ChatEventRegistrar;
import com.melverel.message.f.b.ChatHistoryManager;
import com.melverel.message.f.c.MoreItemListener;
import com.melverel.message.g.DraftSaver;
import com.melverel.message.g.TgroupActionListener;
import com.melverel.message.j.GroupTypeHelper;
import com.melverel.message.service.DraftSynchronizeService;
import com.melverel.message.view.InterceptClickRelative;

import java.util.ArrayList;

/**
 * Subclasses supply the chat list through createChatFragment and finish view setup in
 * initChatView, which runs only after chatHelper, both presenters, canManage and the input method
 * manager are set.
 */
public abstract class ResumeChatWrapFragment extends MessageBaseFragment implements View.OnClickListener, InputPanelFragment.EmotionReplyListener, ChatMessageCallbacks.ChatMessageCallback, ChatActivityCallbacks, MoreItemListener, TgroupActionListener {
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.unread_count)
    TextView mUnreadCount;
    protected InputMethodManager inputMethodManager;
    protected ReplyInputFragment replyFragment;
    protected String topicId;
    protected String groupId;
    /**
     * Mirrors the input panel's open state and is updated only by
     * ReplyPanelListener.onInputActiveChanged.
     */
    protected boolean inputActive;
    @BindView(R.id.pre_img)
    ImageView preImg;
    @BindView(R.id.preview_img_layout)
    View previewImgLayout;
    @BindView(R.id.preview_mask_layout)
    View previewMaskLayout;
    protected String chatName;
    protected boolean gender;
    protected ArrayList<String> phoneList;
    protected AbsChatFragment chatFragment;
    protected Draft draft;
    /**
     * Bottom edge of the main container in screen coordinates, measured once on the first keyboard
     * show; a value of zero or less means it has not been measured yet.
     */
    protected int bottomOffset;
    protected ChatEventRegistrar draftPresenter;
    protected ChatHistoryManager messagePresenter;
    /**
     * Same object as chatFragment, used through the ChatControl interface; most calls null-check
     * it.
     */
    protected ChatControl chatHelper;
    protected View moreLayoutView;
    protected TextView deleteBtn;
    protected boolean deleteMode;
    /**
     * True for every non-group chat. For a group it comes from the Tgroup and stays false if the
     * group is not found. It controls the voice button and long-press recording.
     */
    protected boolean canManage = false;
    protected int unreadCount;
    @BindView(R.id.all_layout)
    InterceptClickRelative mMainContainer;
    protected int fromType;
    /**
     * Reused on every keyboard measurement rather than allocated each time.
     */
    protected Rect visibleRect = new Rect();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation both children are built and added. After a restore the fragment
        // manager has already brought the children back, so only references are fetched, because
        // adding them again would duplicate them.
        if (savedInstanceState == null) {
            // Arguments must have been set; getString on a null bundle would throw.
            Bundle bundle = getArguments();
            topicId = bundle.getString("tid");
            groupId = bundle.getString("gid");
            chatName = bundle.getString("name");
            phoneList = bundle.getStringArrayList("phone");
            gender = bundle.getBoolean("gender", false);
            unreadCount = bundle.getInt("unread");
            fromType = bundle.getInt("from_type");
            replyFragment = new ReplyInputFragment();
            Bundle arg = new Bundle();
            arg.putInt("column_count", 7);
            arg.putInt("row_count", 3);
            arg.putString("tid", topicId);
            replyFragment.setArguments(arg);
            replyFragment.setReplyInputListener(new ReplyPanelListener());

            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of that transaction not being kept.
            getChildFragmentManager().beginTransaction().add(R.id.comment_layout_root, replyFragment).commitAllowingStateLoss();

            chatFragment = createChatFragment();
            getChildFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commitAllowingStateLoss();
        } else {
            topicId = savedInstanceState.getString("tid");
            groupId = savedInstanceState.getString("gid");
            chatName = savedInstanceState.getString("name");
            phoneList = savedInstanceState.getStringArrayList("phone");
            gender = savedInstanceState.getBoolean("gender", false);
            unreadCount = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            replyFragment = (ReplyInputFragment) getChildFragmentManager().getFragment(savedInstanceState, "reply");
            // The listener is not part of the saved fragment state, so it has to be attached again
            // after a restore.
            replyFragment.setReplyInputListener(new ReplyPanelListener());
            chatFragment = (AbsChatFragment) getChildFragmentManager().getFragment(savedInstanceState, "chat");
        }

        chatHelper = chatFragment;

        // Both presenters register this fragment here and are unregistered in onDestroy.
        draftPresenter = new ChatEventRegistrar(topicId);
        draftPresenter.register(this);
        messagePresenter = new ChatHistoryManager();
        messagePresenter.register(this);
        // The more-panel view is inflated without a parent, and its delete button is routed to
        // onClick.
        moreLayoutView =  getActivity().getLayoutInflater().inflate(R.layout.layout_of_group_detail_more_layout, null);
        deleteBtn = (TextView) moreLayoutView.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(this);
        // For a group chat, the delete button is shown only if GroupTypeHelper allows deletion.
        // For other chat types the button keeps the visibility it was inflated with.
        if (GroupTypeHelper.getMessageType(topicId) == BaseMessage.MessageType.MSG_TYPE_GROUP) {
            Tgroup tgroup = TgroupManager.getInstance().getTgroup(topicId);
            if (tgroup != null) {
                canManage = tgroup.canManage();
            }
            if (GroupTypeHelper.canDelete(topicId)) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        } else {
            canManage = true;
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        initChatView();

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetworkToast(getActivity());
        }

        setKeyboardListenerEnabled(true);
        if (getActivity() instanceof BaseActivity2) {
            BaseActivity2 baseActivity2 = ((BaseActivity2) getActivity());
            if (baseActivity2.getSwipeBackLayout() != null) {
                // Once a swipe-back passes its threshold, the chat is closed without finishing the
                // activity from here.
                baseActivity2.getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeBackListener() {
                    @Override
                    public void onEdgeTouch(int edgeFlag) {

                    }

                    @Override
                    public void onScrollStateChange(int state, float scrollPercent) {

                    }

                    @Override
                    public void onScrollOverThreshold() {
                        LogUtils.debug("addSwipeListener onScrollOverThreshold");
                        closeChat(false);
                    }
                });
           }
        }
    }

    /**
     * Marks the chat invisible and hides the keyboard and the bottom panel. It finishes the
     * activity only when toFinish is true: the back button passes true, the swipe passes false.
     */
    private void closeChat(boolean toFinish) {
        if (chatHelper != null) {
            chatHelper.setChatVisible(false);
        }

        KeyboardUtils2.hideKeyboard(replyFragment.getEditText());
        hideBottomPanel();
        if (toFinish) {
            getActivity().finish();
        }

    }

    public abstract void initChatView();

    public abstract AbsChatFragment createChatFragment();

    /**
     * The first show measures the container, so a visible bottom of 1800 makes bottomOffset 1800,
     * which is passed to the reply panel, and later shows skip the measurement. Each hide saves
     * the draft.
     */
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            if (bottomOffset <= 0) {
                mMainContainer.getGlobalVisibleRect(visibleRect);
                bottomOffset = visibleRect.bottom;
                replyFragment.setBottomOffset(bottomOffset);
            }
        }
        if (!isVisible) {
            saveDraft();
        }
    }

    /**
     * Non-blank text becomes a new draft that is synced and announced. Blank text, for example "
     * ", which trims to empty, syncs a null draft instead.
     */
    private void saveDraft() {
        if (replyFragment != null) {
            CharSequence editable = replyFragment.getEditText().getText();
            if (editable.toString().trim().length() > 0) {
                LogUtils.debug("onInputTextChanged draft content=" + replyFragment.getEditText().getMessageText().toString() + " showContent=" + replyFragment.getEditText().getIDandText());
                draft = new Draft();
                draft.setContent(replyFragment.getEditText().getMessageText());
                draft.setShowContent(editable.toString());
                draft.setTid(topicId);
                draft.setUserId(DiskApplication.getInstance().getAccount().getUserId());
                draft.setSaveTime(System.currentTimeMillis());
                DraftSynchronizeService.startSync(getActivity(), topicId, draft);
                boolean isUpdate = false;
                Draft oldDraft = DraftManager.getInstance().getDraft(topicId);
                if (oldDraft != null) {
                    // The draft counts as an update when its content differs from the stored draft
                    // or when no stored draft exists; identical content is still announced, but
                    // with false.
                    isUpdate = !draft.getContent().equals(oldDraft.getContent());
                } else {
                    isUpdate = true;
                }
                DraftSaver.getInstance().notifyDraftChanged(topicId, draft, isUpdate);
                LogUtils.debug("deleteDraftById save=" + topicId + " content=" + editable.toString());
            } else {
                LogUtils.debug("deleteDraftById gID=" + topicId + " content=" + editable.toString());
                boolean needUpdate = false;
                if (DraftManager.getInstance().getDraft(topicId) != null) {
                    // Clearing counts as an update only if a stored draft existed for this topic.
                    needUpdate = true;
                }
                DraftSynchronizeService.startSync(getActivity(), topicId, null);
                DraftSaver.getInstance().notifyDraftChanged(topicId, null, needUpdate);
            }
        }
    }

    /**
     * Starts voice recording on a long press only for users who can manage and only outside edit
     * mode; otherwise it returns false so the long press is not consumed.
     */
    private boolean handleDeliverLongPress(View view) {
        if (this.canManage && chatHelper != null && !chatHelper.isEditMode()) {
            return startVoiceRecord(view, true, 2);
        }
        return false;
    }

    public void onReplyVisibilityChanged(boolean isVisible) {

    }
    /**
     * Only the delete button is handled: it deletes the selected messages, then resetInput leaves
     * edit mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                if (chatHelper != null) {
                    chatHelper.deleteSelectedMessages();
                }
                resetInput();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onActivityCreated reads on restore.
        outState.putString("tid", topicId);
        outState.putString("gid", groupId);
        outState.putString("name", chatName);
        outState.putStringArrayList("phone", phoneList);
        outState.putBoolean("gender", gender);
        outState.putInt("unread", unreadCount);
        outState.putInt("from_type", fromType);

        // The children are stored as fragment references, which onActivityCreated looks up under
        // "reply" and "chat".
        getChildFragmentManager().putFragment(outState, "reply", replyFragment);
        getChildFragmentManager().putFragment(outState, "chat", chatFragment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards reply panel callbacks to the outer fragment and the chat control.
     */
    private class ReplyPanelListener extends ReplyInputFragment.ReplyInputListener {
        @Override
        public void onInputActiveChanged(boolean isOpen) {
            super.onInputActiveChanged(isOpen);
            inputActive = isOpen;
            onReplyVisibilityChanged(isOpen);
        }

        @Override
        public void onPanelVisibilityChanged(boolean isClose) {
            super.onPanelVisibilityChanged(isClose);
            ResumeChatWrapFragment.this.onReplyPanelVisibilityChanged(isClose);
        }

        @Override
        public void onExpand() {
            super.onExpand();
            onInputExpand();
        }

        @Override
        public void onCollapse() {
            onInputCollapse();
        }

        @Override
        public void onMoreClick() {
            ResumeChatWrapFragment.this.showMoreOptions();
        }

        @Override
        public void onInputViewClick(View v) {
            ResumeChatWrapFragment.this.onReplyViewClick(v);
        }

        @Override
        public boolean onDeliverLongClick(View v) {
            return ResumeChatWrapFragment.this.handleDeliverLongPress(v);
        }

        @Override
        public void onInputDestroyed() {
            super.onInputDestroyed();
        }

        @Override
        public void onInputViewCreated() {
            // Runs when the panel's views exist. It shows the voice button according to canManage
            // and loads any stored draft for the topic into the edit text.
            replyFragment.setVoiceButtonVisible(canManage);
            LogUtils.debug("showVoiceBtn =" + canManage);
            draft = DraftManager.getInstance().getDraft(ResumeChatWrapFragment.this.topicId);
            if (draft != null) {
                replyFragment.getEditText().setDraft(draft);
            }
            replyFragment.getEditText().setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the edit text keep handling its own touches.
                    return false;
                }
            });
            replyFragment.getVoiceButton().setReleaseUpEvent(true);
            // The voice button gets its touch listener from getDeliverTouchListener.
            replyFragment.getVoiceButton().setDeliverTouchListener(getDeliverTouchListener());
        }


        @Override
        public void onSendMessage(String quoteText, ChatMessageItem chatMessageItem) {
            if (chatHelper != null) {
                chatHelper.sendMessage(chatMessageItem);
            }
        }


        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Every text change scrolls the chat to the bottom with the argument 200. Non-empty
            // text also hides the bottom panel.
            if (chatHelper != null) {
                chatHelper.scrollToBottom(200);
            }
            if (text.toString().length() > 0) {
                hideBottomPanel();
            }
        }
    }

    /**
     * Leaves delete mode, removes the panel's bottom view and turns the chat's edit mode off.
     */
    protected void resetInput() {
        deleteMode = false;
        replyFragment.setBottomView((View) null);
        if (chatHelper != null) {
            chatHelper.setEditMode(false);
        }
    }

    @OnClick(R.id.back_layout)
    public void onBackLayoutClick() {
        // In edit mode the back button only leaves edit mode; otherwise it closes the chat and
        // finishes the activity.
        if (chatHelper.isEditMode()) {
            resetInput();
        } else {
            finishWithSave();
        }
    }

    protected void finishWithSave() {
        closeChat(true);
    }

    @Override
    public void onDestroy() {
        LogUtils.debug("DelTgroupPushEvent onDestroy");
        super.onDestroy();
        // Unregisters the presenters registered in onActivityCreated, then releases the session
        // manager.
        draftPresenter.unregister(this);
        messagePresenter.unregister(this);
        LogUtils.debug("handlerBackClick ondestroy " + this.getClass().getName());
        ChatSessionManager.getInstance(getActivity()).release();
    }

    @Override
    public void onMoreTgroupItemClick(int type) {
        // Type 0 opens the image picker, 1 the attachment picker and 2 the location picker; other
        // values do nothing.
        switch (type) {
            case 0:
                openImagePicker();
                break;
            case 1:
                openAttachmentPicker();
                break;
            case 2:
                openLocationPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoreUserItemClick(int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the chat control, keyed by request code, for example 4024
        // from the image picker.
        if (resultCode == Activity.RESULT_OK) {
            if (chatHelper != null) {
                chatHelper.handleActivityResult(requestCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEmotionClick(String emotionKey, int pressed) {
        if (replyFragment != null) {
            // Inserts the emotion key into the reply input; the pressed value is not used.
            replyFragment.insertEmotion(emotionKey);
        }
    }


    private void openImagePicker() {
        // Lets the user select up to 15 images and is launched with request code 4024.
        Intent intent = new Intent(getActivity(), LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-1");
        intent.putExtra("invoke_from", "group_detail");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("max_item_origin_size", 10485760);
        ActivityLauncher.startForResult(getActivity(), intent, 4024);
    }

    private void openAttachmentPicker() {
        // Lets the user pick several attachments, up to 15, and is launched with request code
        // 4023.
        Intent intent = new Intent(getActivity(), AddAttachmentActivity.class);
        intent.putExtra("fromSendMsg", true);
        intent.putExtra("singleMode", false);
        intent.putExtra("max_count", 15);
        ActivityLauncher.startForResult(getActivity(), intent, 4023);
    }

    private void openLocationPicker() {
        // The picker is tagged with this fragment's tag, hides search and uses request code 4.
        MapCommonBaseActivity.MapPickerBuilder builder = new MapCommonBaseActivity.MapPickerBuilder(getActivity());
        builder.setTag(FragmentTagUtils.getTag(ResumeChatWrapFragment.this));
        builder.setShowSearch(false);
        builder.setTitle(getResources().getString(R.string.share_location));
        builder.setRequestCode(4);
        builder.start();
    }
}
