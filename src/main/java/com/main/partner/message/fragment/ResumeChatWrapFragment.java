/*
 * Abstract chat screen that hosts a reply-panel child fragment and a chat-list child fragment
 * supplied by the subclass, and connects the two. On first creation it reads the chat arguments
 * and adds both children. On restore it reads the same keys from saved state and gets the children
 * back from the child fragment manager. The chat fragment also acts as the ChatController, which
 * handles sending, scrolling, edit mode, deletion and activity results. Reply-panel events arrive
 * through ChatReplyCallback, and the draft for targetId is restored when the panel is ready and
 * saved or deleted when the input leaves voice mode.
 */
package com.main.partner.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.map.Activity.MapCommonBaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.ActivityNavigator;
import com.main.common.utils.ContextHelper;
import com.main.common.utils.InputMethodUtils2;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.SwipeBackLayout;
import com.main.partner.message.cache.DraftCache;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.ChatController;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.MessageItem;
import com.main.partner.message.entity.MoreItemListener;
import com.main.partner.message.entity.Tgroup;
import com.main.partner.message.event.DraftSyncManager;
import com.main.partner.message.event.EmotionClickListener;
import com.main.partner.message.cache2.TgroupCache;
import com.main.partner.message.observer.ChatObserver;
import com.main.partner.message.observer.registry.GroupObserverRegistry;
import com.main.partner.message.observer.registry.MessageObserverRegistry;
import com.main.partner.message.service.DraftSynchronizeService;
import com.main.partner.message.session.MessageSessionManager;
import com.main.partner.message.helper.MessageUtils;
import com.main.partner.message.view.InterceptClickRelative;
import com.main.world.message.activity.AddAttachmentActivity;
import com.main.world.message.fragment.InputActionFragment;
import com.main.world.message.fragment.ReplyActionFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ActionBarBaseActivity;

import java.util.ArrayList;

public abstract class ResumeChatWrapFragment extends BaseChatFragment implements
        View.OnClickListener, MoreItemListener, ChatObserver, EmotionClickListener,
        InputActionFragment.InputActionListener, ReplyActionFragment.ReplyPanelListener {


    /**
     * Set from DraftCache when the panel is ready, and replaced with a new Draft by saveDraft
     * whenever the input holds non-blank text.
     */
    protected Draft draft;
    /**
     * Forwards reply-panel events to the enclosing fragment, so subclasses react through its hooks
     * rather than through the panel.
     */
    private class ChatReplyCallback extends ReplyPanelFragment.ReplyPanelCallback{

        @Override
        public void onVoiceModeChanged(boolean voiceMode) {
            super.onVoiceModeChanged(voiceMode);
            // The field is updated before the hook is called, so onVoiceInputChanged overrides
            // already see the new mode.
            ResumeChatWrapFragment.this.voiceMode = voiceMode;
            ResumeChatWrapFragment.this.onVoiceInputChanged(voiceMode);
        }

        @Override
        public void onMoreModeChanged(boolean moreMode) {
            super.onMoreModeChanged(moreMode);
            ResumeChatWrapFragment.this.onMoreStateChanged(moreMode);
        }

        @Override
        public void onPanelShow() {
            super.onPanelShow();
            onReplyPanelShow();
        }

        @Override
        public void onPanelHide() {
            onReplyPanelHide();
        }

        @Override
        public void onInputClick() {
            ResumeChatWrapFragment.this.onReplyInputClick();
        }

        @Override
        public void onViewClick(View view) {
            ResumeChatWrapFragment.this.onReplyViewClick(view);
        }

        @Override
        public boolean onViewLongClick(View view) {
            return ResumeChatWrapFragment.this.handleViewLongClick(view);
        }

        @Override
        public void onPanelDismiss() {
            super.onPanelDismiss();
        }

        @Override
        public void onPanelReady() {
            // The voice button is enabled only when canEdit is true, so group chats that are not
            // editable get no voice input.
            replyFragment.setVoiceEnabled(canEdit);
            LogUtils.log("showVoiceBtn ="+canEdit);
            // Brings back any cached draft for this target into the input view; when no draft is
            // cached, the input is left as is.
            draft = DraftCache.getInstance().get(targetId);
            if (draft != null) {
                replyFragment.getInputView().setDraft(draft);
            }
            // The listener returns false, so the input view still handles every touch itself.
            replyFragment.getInputView().setOnTouchListener((view, motionEvent) -> false);
            replyFragment.getVoiceButton().setReleaseUpEvent(true);
            replyFragment.getVoiceButton().setDeliverTouchListener(getDeliverTouchListener());
        }

        @Override
        public void onSendMessage(String msg, MessageItem item) {
            if (chatController != null) {
                chatController.sendMessage(item);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (chatController != null) {
                // Every text change scrolls the list to the bottom with an argument of 200. Only
                // non-empty text closes the image preview, so clearing the input leaves the
                // preview open.
                chatController.scrollToBottom(200);
            }
            if (s.toString().length() > 0) {
                closePreview();
            }
        }
    }

    /**
     * Reused buffer for getGlobalVisibleRect in onInputStateChanged, which avoids allocating a new
     * Rect on each call.
     */
    protected Rect inputRect = new Rect();
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.unread_count)
    TextView mUnreadCount;
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.pre_img)
    ImageView preImg;
    @BindView(R.id.preview_mask_layout)
    View previewMaskLayout;
    @BindView(R.id.preview_img_layout)
    View previewImgLayout;
    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(R.id.all_layout)
    InterceptClickRelative mMainContainer;

    protected InputMethodManager inputMethodManager;

    protected ReplyPanelFragment replyFragment;


    protected TextView deleteButton;
    protected boolean voiceMode;


    protected View moreView;

    protected MessageObserverRegistry messageObserverRegistry;
    protected GroupObserverRegistry groupObserverRegistry;
    protected AbsChatFragment chatFragment;

    protected String targetId;
    protected String groupId;
    protected String chatName;
    protected ArrayList<String> phoneNumbers;
    protected boolean genderFlag;
    protected int unreadCount;

    protected boolean pendingClear;
    protected ChatController chatController;
    /**
     * Screen bottom of the main container. It is measured the first time voice mode turns on and
     * is kept for later calls once positive.
     */
    protected int inputBottom;

    /**
     * Starts false. For groups it takes Tgroup.isEditable() and stays false if the group is not
     * cached. All other message types get true. It gates the voice button and the long-press
     * popup.
     */
    protected boolean canEdit = false;

    protected int fromType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {

            // Arguments must be present here. A missing "gender" yields false, and missing
            // "unread" or "from_type" yield 0.
            Bundle bundle = getArguments();
            targetId = bundle.getString("tid");
            groupId = bundle.getString("gid");
            chatName = bundle.getString("name");
            phoneNumbers = bundle.getStringArrayList("phone");
            genderFlag = bundle.getBoolean("gender", false);
            unreadCount = bundle.getInt("unread");
            fromType = bundle.getInt("from_type");
            replyFragment = new ReplyPanelFragment();
            Bundle panelBundle = new Bundle();
            // The panel is configured as a grid of 7 columns by 3 rows.
            panelBundle.putInt("column_count", 7);
            panelBundle.putInt("row_count", 3);
            panelBundle.putString("tid", targetId);
            replyFragment.setArguments(panelBundle);
            replyFragment.setCallback(new ChatReplyCallback());
            // Both children are added only on first creation. On restore, the fragment manager
            // recreates them and they are fetched below instead of being added twice.
            getChildFragmentManager().beginTransaction().add(R.id.comment_layout_root, replyFragment).commitAllowingStateLoss();
            chatFragment = createChatFragment();
            getChildFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commitAllowingStateLoss();
        } else {
            targetId = savedInstanceState.getString("tid");
            groupId = savedInstanceState.getString("gid");
            chatName = savedInstanceState.getString("name");
            phoneNumbers = savedInstanceState.getStringArrayList("phone");
            genderFlag = savedInstanceState.getBoolean("gender", false);
            unreadCount = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            // The children are looked up by the "reply" and "chat" keys written in
            // onSaveInstanceState. The callback object is not part of saved state, so it is
            // attached again here.
            replyFragment = (ReplyPanelFragment) getChildFragmentManager().getFragment(savedInstanceState, "reply");
            replyFragment.setCallback(new ChatReplyCallback());
            chatFragment = (AbsChatFragment) getChildFragmentManager().getFragment(savedInstanceState, "chat");
        }

        // The chat fragment is used through its ChatController interface from here on; every later
        // send, scroll, edit-mode and result call goes through this reference.
        chatController = chatFragment;

        //注册通知
        messageObserverRegistry = new MessageObserverRegistry(targetId);
        // Both registrations use this fragment as the observer and are undone in onDestroy.
        messageObserverRegistry.register(this);
        groupObserverRegistry = new GroupObserverRegistry();
        groupObserverRegistry.register(this);

        // The more view is inflated without a parent, and only its delete button is wired here.
        moreView = getActivity().getLayoutInflater().inflate(
                R.layout.layout_of_group_detail_more_layout, null);
        deleteButton = (TextView) moreView.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);

        if (MessageUtils.getMessageType(targetId) == BaseMessage.MsgType.MSG_TYPE_GROUP) {
            Tgroup tgroup = TgroupCache.getInstance().get(targetId);
            if (tgroup != null){
                canEdit = tgroup.isEditable();
            }

            // Only groups the user may delete show the button. For non-group chats the visibility
            // stays as the layout inflated it.
            if (MessageUtils.canDeleteGroup(targetId)) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            //其他类型可以编辑
            canEdit = true;
        }


        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        initViews();

        // A missing network only shows a toast; setup continues regardless.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }
        setupInput(true);
        if (getActivity() instanceof ActionBarBaseActivity) {
            ActionBarBaseActivity activity  = (ActionBarBaseActivity) getActivity();
            if (activity.getSwipeBackLayout() != null) {
                activity.getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeThresholdListener() {
                    @Override
                    public void onScrollOverThreshold() {
                        LogUtils.log("addSwipeListener onScrollOverThreshold");
                        // A swipe past the threshold calls leaveChat(false), which deactivates the
                        // chat, hides the keyboard and closes the preview without calling
                        // finish().
                        leaveChat(false);
                    }

                    @Override
                    public void onEdgeTouch(int edgeFlag) {

                    }

                    @Override
                    public void onScrollStateChange(int state, float percent) {

                    }
                });
            }
        }
    }

    public abstract void initViews();

    public abstract AbsChatFragment createChatFragment();


    /**
     * Returns true only when editing is allowed, a controller exists, edit mode is off and
     * showPopupMenu reports that it handled the press. A false result lets the view fall back to
     * its default long-click handling.
     */
    private boolean handleViewLongClick(View view) {
        if (!canEdit) {
            return false;
        }
        if (chatController != null) {
            if (chatController.isEditMode()) {
                return false;
            } else {
                return showPopupMenu(view, true, 2);
            }
        } else {
            return false;
        }
    }

    public void onInputStateChanged(boolean voiceMode) {
        // The measurement happens once. For example, if the container's visible bottom is 1800 on
        // the first voice switch, 1800 is stored and passed to the panel, and later calls skip
        // this block because inputBottom is already positive.
        if (voiceMode && inputBottom <= 0) {
            mMainContainer.getGlobalVisibleRect(inputRect);
            inputBottom = inputRect.bottom;
            replyFragment.setInputBottom(inputBottom);
        }

        if (!voiceMode) {
            // Leaving voice mode for text mode is the point where the typed text is persisted as a
            // draft.
            saveDraft();
        }
    }

    private void saveDraft() {
        if (replyFragment != null) {
            CharSequence content = replyFragment.getInputView().getText();
            // Trimming makes whitespace-only input count as empty, so it deletes the draft instead
            // of saving one.
            if (content.toString().trim().length() > 0) {
                LogUtils.log("onInputTextChanged draft content="+ replyFragment.getInputView().getMessageText().toString()+" showContent="+replyFragment.getInputView().getIDandText());
                draft = new Draft();
                draft.setMessageText(replyFragment.getInputView().getMessageText());
                draft.setShowContent(content.toString());
                draft.setTargetId(targetId);
                // Requires a current account, because its user id is stamped on the draft.
                draft.setUserId(DiskApplication.getInstance().getAccount().getUserId());
                draft.setTime(System.currentTimeMillis());

                //draft db
                DraftSynchronizeService.syncDraft(getActivity(), targetId, draft);
                Draft oldDraft = DraftCache.getInstance().get(targetId);
                boolean save;
                if (oldDraft != null){
                    // The save flag is true only when the shown text differs from the cached
                    // draft's text, or when no draft was cached. For example, "hi" against a
                    // cached "hi" gives false.
                    save = !draft.getShowContent().equals(oldDraft .getShowContent());
                }else {
                    save = true;
                }
                DraftSyncManager.getInstance().notifyDraftChanged(targetId, draft, save);
                LogUtils.log("deleteDraftById save=" + targetId + " content=" + content.toString());

            } else {
                LogUtils.log("deleteDraftById gID=" + targetId + " content=" + content.toString());

                // The delete flag is read before syncDraft(null) runs, and is true only if a draft
                // for this target was cached at that moment.
                boolean delete = DraftCache.getInstance().get(targetId) != null;
                DraftSynchronizeService.syncDraft(getActivity(), targetId, null);
                DraftSyncManager.getInstance().notifyDraftChanged(targetId, null, delete);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the delete button is handled: selected items are deleted first, then edit mode is
        // left.
        switch (v.getId()) {
            case R.id.delete_btn:
                if (chatController != null) {
                    chatController.deleteSelected();
                }
                exitEditMode();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in the restore branch of onActivityCreated.
        outState.putString("tid", targetId);
        outState.putString("gid", groupId);
        outState.putString("name", chatName);
        outState.putStringArrayList("phone", phoneNumbers);
        outState.putBoolean("gender", genderFlag);
        outState.putInt("unread", unreadCount);
        outState.putInt("from_type", fromType);
        //保存fragment
        getChildFragmentManager().putFragment(outState, "reply", replyFragment);
        getChildFragmentManager().putFragment(outState, "chat", chatFragment);
        super.onSaveInstanceState(outState);
    }


    @OnClick(R.id.back_layout)
    public void onBackLayoutClick() {
        // In edit mode the back button only leaves edit mode; otherwise it finishes the activity
        // through finishChat.
        if (chatController.isEditMode()) {
            exitEditMode();
        } else {
            finishChat();
        }
    }

    @Override
    public void onDestroy() {

        LogUtils.log("DelTgroupPushEvent onDestroy");
        super.onDestroy();
        // The observers registered in onActivityCreated are removed here, after super.onDestroy.
        messageObserverRegistry.unregister(this);
        groupObserverRegistry.unregister(this);
        LogUtils.log("handlerBackClick ondestroy "+this.getClass().getName());
       MessageSessionManager.getInstance(getActivity()).clear();
    }

    /**
     * Resets the pending-clear flag, detaches any view attached to the panel and switches the list
     * out of edit mode.
     */
    protected void exitEditMode() {
        pendingClear = false;
        replyFragment.setAttachedView((View) null);
        if (chatController != null) {
            chatController.setEditMode(false);
        }
    }

    protected void finishChat() {
        leaveChat(true);
    }
    /**
     * Deactivates the chat, hides the keyboard and closes the preview. Only clear == true also
     * finishes the hosting activity.
     */
    private void leaveChat(boolean clear) {
        if (chatController != null){
            chatController.setActive(false);
        }
        InputMethodUtils2.hideKeyboard(replyFragment.getInputView());
        closePreview();
        if (clear) {
            getActivity().finish();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onMoreUserItemClick(int pos) {

    }

    @Override
    public void onMoreTgroupItemClick(int pos) {
        // Menu position 0 picks images, 1 adds attachments and 2 shares a location. Any other
        // position is ignored.
        switch (pos) {
            case 0:
                selectImages();
                break;
            case 1:
                addAttachment();
                break;
            case 2:
                shareLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only successful results reach the controller, along with
        // their request code (4024 for images, 4023 for attachments).
        if (resultCode == -1) {
            if (chatController != null) {
                chatController.handleActivityResult(requestCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void selectImages() {
        Intent newIntent = new Intent(getActivity(), LocalImageSelectGridActivity.class);
        newIntent.putExtra("aid", "3");
        newIntent.putExtra("cid", "-1");
        newIntent.putExtra("invoke_from", "group_detail");
        newIntent.putExtra("upload_type", getString(R.string.upload_type_img));
        newIntent.putExtra("max_count", 15);
        // Each picked original may be at most 10 * 1024 * 1024 = 10485760 bytes, with up to 15
        // images per selection.
        newIntent.putExtra("max_item_origin_size", 10 * 1024 * 1024);
        ActivityNavigator.startForResult(getActivity(), newIntent, 4024);
    }

    private void addAttachment() {
        Intent intent = new Intent(getActivity(), AddAttachmentActivity.class);
        intent.putExtra("fromSendMsg", true);
        intent.putExtra("singleMode", false);
        intent.putExtra("max_count", 15);
        ActivityNavigator.startForResult(getActivity(), intent, 4023);
    }

    @Override
    public void onEmotionClick(String emotion, int resId) {
        if (replyFragment != null) {
            replyFragment.insertEmotion(emotion);
        }
    }

    /**
     * Opens the map screen non-editable with type 4, using this fragment as the host.
     */
    private void shareLocation()  {
        MapCommonBaseActivity.MapActivityBuilder builder = new MapCommonBaseActivity.MapActivityBuilder(getActivity());
        builder.setHost(ContextHelper.from(this));
        builder.setEditable(false);
        builder.setTitle(getResources().getString(R.string.share_location));
        builder.setType(4);
        builder.start();
    }

    /**
     * Called from ChatReplyCallback after the voiceMode field is updated; empty by default.
     */
    public void onVoiceInputChanged(boolean voiceMode) {

    }


}
