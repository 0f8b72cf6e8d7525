package com.melverel.message.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.Activity.DynamicShowMapViewActivity;
import com.oblefen.androidclient.UI.MapCommonUI.event.LocationEvent;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.PreviewPicActivity;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.message.event.ReplyMsgSuccEvent;
import com.oblefen.androidclient.message.event.chat.MessageUpdateEvent;
import com.oblefen.androidclient.message.event.chat.NewMessageEvent;
import com.oblefen.androidclient.notepad.api.NotepadHelper;
import com.oblefen.androidclient.notepad.event.NotepadEvent;
import com.oblefen.androidclient.uidisk.view.LoadingDialog;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.oblefen.androidclient.utils.TimeFormatter;
import com.oblefen.androidclient.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.view.TalkListViewFooter;
import com.oblefen.androidclient.view.dynamicview.DynamicItem;
import com.oblefen.androidclient.view.dynamicview.DynamicListLayout;
import com.oblefen.androidclient.view.dynamicview.DynamicListView;
import com.oblefen.androidclient.view.dynamicview.OnDynamicListener;
import com.oblefen.androidclient.view.dynamicview.TalkHeaderView;
import com.melverel.message.activity.ChatBaseActivity;
import com.melverel.message.activity.MsgReadingActivity;
import com.melverel.message.adapter.AbsChatAdapter;
import com.melverel.message.adapter.ChatListAdapter;
import com.melverel.message.builder.MessageBuilder;
import com.melverel.message.cache.TgroupManager;
import com.melverel.message.db.MessageDbHelper;
import com.melverel.message.entity.BaseMessage;
import com.melverel.message.entity.ChatActivityCallbacks;
import com.melverel.message.entity.ChatControl;
import com.melverel.message.entity.ChatMessageItem;
import com.melverel.message.entity.ContactDetail;
import com.melverel.message.entity.ContactDialogHelper;
import com.melverel.message.entity.MsgCard;
import com.melverel.message.entity.MsgNotice;
import com.melverel.message.entity.MsgPic;
import com.melverel.message.entity.MsgVoice;
import com.melverel.message.entity.Tgroup;
import com.melverel.message.event.MsgDeleteEvent;
import com.melverel.message.event.MsgReadEvent;
import com.melverel.message.event.PictureListEvent;
import com.melverel.message.event.RecordEvent;
import com.melverel.message.event.VoiceReadEvent;
import com.melverel.message.manager.LastMessageManager;
import com.melverel.message.manager.UnreadMessageManager;
import com.melverel.message.mvp.model.CacheMessagesResult;
import com.melverel.message.mvp.model.CacheMoreResult;
import com.melverel.message.mvp.model.ServerMessagesResult;
import com.melverel.message.mvp.model.ServerMoreResult;
import com.melverel.message.mvp.model.UnreadMoreResult;
import com.melverel.message.mvp.model.WithdrawResult;
import com.melverel.message.mvp.presenter.ChatEventRegistrar;
import com.melverel.message.mvp.presenter.ChatPresenter;
import com.melverel.message.mvp.view.ChatView;
import com.melverel.message.mvp.view.DeleteView;
import com.melverel.message.mvp.view.LoadCacheView;
import com.melverel.message.mvp.view.LoadMessagesView;
import com.melverel.message.mvp.view.LoadMoreView;
import com.melverel.message.mvp.view.LoadUnreadView;
import com.melverel.message.mvp.view.VoiceView;
import com.melverel.message.mvp.view.WithdrawView;
import com.melverel.message.send.ChatItemMessageFactory;
import com.melverel.message.send.ChatItemSender;
import com.melverel.message.send.CommonMessageSender;
import com.melverel.message.send.FileMessageFactory;
import com.melverel.message.send.FileMessageSender;
import com.melverel.message.send.HtmlMessageFactory;
import com.melverel.message.send.HtmlMessageSender;
import com.melverel.message.send.ImageMessageFactory;
import com.melverel.message.send.ImageMessageSender;
import com.melverel.message.send.LocationMessageFactory;
import com.melverel.message.send.LocationMessageSender;
import com.melverel.message.send.MessageFactory;
import com.melverel.message.send.MessageSender;
import com.melverel.message.send.UnreadDividerFactory;
import com.melverel.message.send.VoiceMessageFactory;
import com.melverel.message.send.VoiceMessageSender;
import com.melverel.message.util.GroupTypeHelper;
import com.melverel.tcp.client.TcpClient;
import com.melverel.tcp.event.ImOfflineMsgEvent;
import com.melverel.utils.ImageCompressor;
import com.melverel.utils.SpanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.schedulers.Schedulers;

public abstract class AbsChatFragment extends BaseMvpFragment implements AbsListView.OnScrollListener, DynamicListView.OnSizeChangeListener,
        OnDynamicListener, ChatControl, ChatView, LoadCacheView, LoadMessagesView, LoadMoreView, LoadUnreadView, WithdrawView, DeleteView, VoiceView {

    @BindView(R.id.user_message_detail_list)
    DynamicListView messageDetailList;

    @BindView(R.id.user_message_detail_list_wraper)
    DynamicListLayout dynamicListLayout;


    TalkHeaderView headerView;

    protected ChatEventRegistrar chatPresenter;

    protected int unreadCount;
    protected String talkId;
    protected String groupId;
    protected int fromType;
    protected boolean resumeFlag;

    ContactDialogHelper chatSender;

    View unreadUpLayout;
    TextView unreadUpTv;
    ImageView unreadUpIv;


    @BindView(R.id.unread_msg_count)
    TextView unreadMsgTv;

    AbsChatAdapter chatAdapter;
    TalkListViewFooter footerView;

    protected boolean hasMore = true;
    protected boolean loadingMore;
    protected boolean firstLoad = true;

    protected int loadedCount = 0;

    private boolean scrollPending;

    protected boolean resumed;

    protected boolean scrollBottom;
    protected int unreadBelow;

    protected String talkName;
    protected AtomicBoolean needRefresh = new AtomicBoolean(false);
    protected AtomicBoolean unreadShown = new AtomicBoolean(false);
    protected ArrayList<BaseMessage> pendingMessages = new ArrayList<BaseMessage>();
    protected MessageFactory divider;
    protected AlertDialog dialog;
    protected ProgressDialog progressDialog;
    protected ArrayList<BaseMessage> messages = new ArrayList<>();
    protected MessageSender msgSender;
    protected List<MsgPic> pictures;
    protected ChatActivityCallbacks listener;
    protected ChatHandler handler = new ChatHandler(this);


    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChatActivityCallbacks) {
            listener = (ChatActivityCallbacks) context;
        }
    }

    public void handleMessage(Message msg) {
        // Queued handler messages are ignored once the activity is finishing, so the adapter is
        // not touched after teardown.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            // What 6 asks for: a plain refresh of the adapter.
            case 6:
                chatAdapter.notifyDataSetChanged();
                break;
            // What 12 carries: a message result whose error text is shown before the last message
            // is updated.
            case 12:
                handleMessageResult((BaseMessage) msg.obj);
                break;
            default:
                break;
        }
    }

    protected void handleMessageResult(BaseMessage baseMessage) {
        ToastUtils.show(getActivity(), baseMessage.getErrorMessage());
        LastMessageManager.getInstance().updateLastMessage(talkId, baseMessage);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c.a.a.c_2.a().a(this);

        // A fresh start reads the fragment arguments. A restore reads the same keys saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            talkId = args.getString("tid");
            groupId = args.getString("gid");
            resumeFlag = args.getBoolean("resume");
            unreadCount = args.getInt("unread");
            fromType = args.getInt("from_type");
            talkName = args.getString("name");
        } else {
            talkId = savedInstanceState.getString("tid");
            groupId = savedInstanceState.getString("gid");
            resumeFlag = savedInstanceState.getBoolean("resume");
            unreadCount = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            talkName = savedInstanceState.getString("name");
        }

        MsgReadEvent.post();

        unreadUpLayout = getActivity().findViewById(R.id.unread_up_layout);
        unreadUpTv = (TextView) getActivity().findViewById(R.id.unread_up_tv);
        unreadUpIv = (ImageView) getActivity().findViewById(R.id.unread_up_iv);

        // 点击事件防抖动
        com.a.a.b.c_2.a(unreadUpLayout).d(800L, TimeUnit.MILLISECONDS)
                .d(view -> onUnreadButtonClick());

        chatSender = new ContactDialogHelper(getActivity());

        // initial the dynamic group
        dynamicListLayout.setSensitivity(ClickUtils.dp2px(getActivity(), 60.0f));

        // init header and footer
        headerView = new TalkHeaderView(getActivity());
        // The header and footer are added as non-selectable rows. Row 0 is therefore the header,
        // which the selection offsets elsewhere account for.
        messageDetailList.addHeaderView(headerView, null, false);
        headerView.stopLoading();

        footerView = new TalkListViewFooter(getActivity());
        messageDetailList.addFooterView(footerView, null, false);
        footerView.hide();

        chatPresenter = new ChatEventRegistrar(talkId);
        chatPresenter.attachView(this);

        // init adapter
        chatAdapter = new ChatListAdapter(getActivity());

        chatAdapter.setData(messages);
        messageDetailList.setAdapter(chatAdapter);

        ((ChatPresenter) presenter).loadMessages(groupId, talkId, unreadCount);

        dynamicListLayout.setListener(this);
        messageDetailList.setOnSizeChangeListener(this);
        dynamicListLayout.setOnListTouchListener(
                (v, event) -> {
                    if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.hideReplyPanel();
                        }
                    }
                });
        chatAdapter.setAdapterListener(new ChatAdapterListener(this));
        chatAdapter.setVoiceClickListener((position, message, voiceView) -> onMessageClick(message));
        chatAdapter.setTextLongClickListener((view, message, position) -> showLockMenu(view, message));
        chatAdapter.setTextTouchListener(this::openReading);
        chatAdapter.setPicLongClickListener((position, view, message, clickPosition) -> showItemMenu(position, view, message));
        chatAdapter.setPicClickListener(this::previewPicture);
        chatAdapter.setLinkLongClickListener((position, message) -> showReplyMenu(message));
        chatAdapter.setWebUrlClickListener(this::openLink);

        chatAdapter.setVoiceLongClickListener(this::showLongPressMenu);
        chatAdapter.setContentClickListener(message -> {
            try {
                MsgCard card = message.getCard();
                if (!TextUtils.isEmpty(card.getContent())) {
                    // The card content is split on a comma into exactly two numbers. Part 1 is
                    // passed before part 0. Parse errors and other shapes are ignored.
                    String[] str = card.getContent().split(",");
                    if (str.length == 2) {
                        DynamicShowMapViewActivity.launch(getActivity(), card.getTitle(), card.getTitle(), Double.parseDouble(str[1]), Double.parseDouble(str[0]), card.getAddress());
                    }
                }
            } catch (Exception e) {
            }
        });
        chatAdapter.setContentLongClickListener(this::showMessageMenu);
        chatAdapter.setResendListener(this::sendMessage);
        unreadMsgTv.setOnClickListener(view -> scrollToBottom());
        chatAdapter.setReadListener((talkId1, messageId) -> {
            Tgroup mTgroup = TgroupManager.getInstance().getTgroup(talkId);
            if (mTgroup != null && mTgroup.getCircle() != null) {
                PostMainActivity.launch(activity, mTgroup.getCircle().getId(), "0");
            }
        });
        if (listener != null) {
            dynamicListLayout.setDeliverTouchListener(listener.getDeliverTouchListener());
            listener.onInitialView(messageDetailList);
        }
        messageDetailList.setOnScrollListener(this);
    }


    public void sendMessage(BaseMessage message) {
        message.setGid(groupId);
        msgSender = new CommonMessageSender(handler, getActivity());
        msgSender.send(message);
        Collections.sort(messages);
        chatAdapter.setData(messages);
    }

    protected void showMessageMenu(BaseMessage messageItem) {
        Integer[] datas = chatPresenter.getContentMenuItems(messageItem, true);
        if (datas.length == 0) {
            return;
        }

        final Integer[] dataInner = datas;
        String[] items = new String[dataInner.length];

        for (int i = 0; i < items.length; i++) {
            items[i] = getString(dataInner[i]);
        }

        dialog = new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chatPresenter.handleMenuItem(messageItem, dataInner[which]);
                    }
                }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void showLongPressMenu(BaseMessage baseMessage) {

        Integer[] integers = chatPresenter.getVoiceMenuItems(baseMessage, true);
        if (integers.length > 0) {

            String[] strings = new String[integers.length];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = getString(integers[i]);
            }
            dialog = new AlertDialog.Builder(getActivity()).setItems(strings, (dialog, which) -> {
                Integer integer = integers[which];
                if (integer == R.string.delete || integer == R.string.withdrawn) {
                    if (listener != null) {
                        listener.onDelWithdrawVoice();
                    }
                }
                chatPresenter.handleMenuItem(baseMessage, integer);
            }).show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    protected void openLink(BaseMessage message) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
        } else {
            String path = message.getCard().getContent();
            BrowserLauncher.openUrl(getActivity(), path);
        }
    }


    protected void showReplyMenu(BaseMessage message) {
        final Integer[] datas = chatPresenter.getLinkMenuItems(message, true);
        if (datas.length == 0) {
            return;
        }

        String[] replyItems = new String[datas.length];
        for (int i = 0; i < replyItems.length; i++) {
            replyItems[i] = getString(datas[i]);
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setItems(replyItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chatPresenter.handleMenuItem(message, datas[which]);
                    }

                }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void showItemMenu(int position, View view, BaseMessage messageItem) {
        final Integer[] datas = chatPresenter.getPicMenuItems(messageItem, true);
        if (datas.length == 0) {
            return;
        }
        String[] items = new String[datas.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(datas[i]);
        }
        dialog = new AlertDialog.Builder(view.getContext())
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chatPresenter.handleMenuItem(messageItem, datas[which]);
                    }
                }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }


    public void previewPicture(List<MsgPic> pics, int position, View view, int index) {
        if (pictures == null) {
            pictures = MessageDbHelper.getInstance().getPictures(talkId);
        }
        this.previewPictureList(pictures, pics, position, view, index);
    }

    public void showProgress(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            Log.e("AbsChatFragment", e.toString());
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void removeMessageById(String deleteId) {
        BaseMessage message = null;
        for (BaseMessage msg : messages) {
            if (!TextUtils.isEmpty(msg.getPrimaryId()) && msg.getPrimaryId().equals(deleteId)) {
                message = msg;
                break;
            }
        }
        if (message != null) {
            messages.remove(message);
            chatAdapter.setData(messages);

            BaseMessage lastMessage = chatPresenter.getLastMessage(messages);
            LastMessageManager.getInstance().updateLastMessage(talkId, lastMessage);
        }
    }

    @Override
    public void onReplyProcessed(String msgId) {
        showProgress(getString(R.string.processed));
        ((ChatPresenter) presenter).handleReply(talkId, msgId);
    }

    @Override
    public void onMoreLongClick(BaseMessage item) {
        if (listener != null) {
            listener.handlerMoreLongClick(item);
            //选中状态标识
            chatAdapter.clearSelection();
            item.setPinned(true);
        }
    }

    @Override
    public void onSpeakerModeChanged(boolean isSpeakerMode) {
        checkEarpieceMode();
        if (listener != null) {
            listener.setCurPlaySpeaker(isSpeakerMode);
        }
    }

    private void checkEarpieceMode() {
        if (getActivity() instanceof ChatBaseActivity) {
            ((ChatBaseActivity) getActivity()).checkVoiceSpeakerEarpieceModel();
        }
    }


    public void previewPictureList(List<MsgPic> picsp, List<MsgPic> pics, int position, View view, int index) {
        if (picsp == null) {
            picsp = MessageDbHelper.getInstance().getPictures(talkId);
        }
        MsgPic pic = pics.get(position);
        int indexPic = picsp.indexOf(pic);

        String url = pic.getUrl();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If the tapped picture is not in the talk's picture list, the browser opens at index
            // 0.
            MsgPictureBrowserActivity.launch(getActivity(), (ArrayList) picsp, indexPic > -1 ? indexPic : 0);
        } else {
            Intent cloudIntent = new Intent(getActivity(), PreviewPicActivity.class);
            cloudIntent.putExtra("is_from_msg", true);
            cloudIntent.putExtra("url", url);
            cloudIntent.putExtra("thumbUrl", url);
            this.startActivity(cloudIntent);
        }
    }

    protected void openReading(BaseMessage message) {
        MsgReadingActivity.launch(getActivity(), message);
    }

    protected void showLockMenu(TextView view, BaseMessage message) {
        view.setTag("lock");
        Integer[] data = chatPresenter.getTextMenuItems(message, true);
        String[] items = new String[data.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(data[i]);
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chatPresenter.handleMenuItem(message, data[which]);
                    }
                }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void onMessageClick(BaseMessage bm) {
        if (bm != null) {
            if (ClickUtils.isExpired(bm.getTime())) {
                if (bm.getVoice() != null) {
                    if (!bm.getVoice().isRead()) {
                        ((ChatPresenter) presenter).markVoiceRead(talkId, bm.getVoice());
                        bm.getVoice().setReadState(1);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (listener != null) {
                    listener.playMsgVoice(bm);
                }
            }
        }
    }

    @Override
    public void onDynamicRelease(DynamicListLayout rtg, DynamicItem item, DynamicListLayout.DynamicType type, DynamicListLayout.ScrollState orientation) {
        //下拉加载更多
        if (type == DynamicListLayout.DynamicType.TOP && orientation == DynamicListLayout.ScrollState.ON) {
            // Loading starts only on release at the top while no load is running and older
            // messages may exist. The layout is reset either way.
            if (!loadingMore) {
                if (hasMore) {
                    loadMoreMessages();
                    headerView.startLoading();
                }
            }
        }
        dynamicListLayout.reset();
    }

    @Override
    public void onKeyboardHide() {

    }

    @Override
    public void onDynamicStart(DynamicListLayout rtg, DynamicItem item, DynamicListLayout.ScrollState loadScrollType, DynamicListLayout.DynamicType type) {
        //下拉动画
        if (loadScrollType == DynamicListLayout.ScrollState.END) {
            headerView.stopLoading();
        } else if (loadScrollType == DynamicListLayout.ScrollState.START) {
            if (!loadingMore && hasMore) {
                headerView.startLoading();
            }
        }
    }

    @Override
    public void onKeyboardShow() {
        LogUtils.log("keyboard onShowKeyboard");
        if (listener != null) {
            listener.checkKeyboardVisible();
        }
        if (resumed) {
            if (chatAdapter != null) {
                if (listener != null && !listener.isHideReplyLayout()) {
                    ListViewUtils.stopScroll(messageDetailList);
                    // Opening the keyboard with the reply panel showing pins the list to the
                    // bottom until the unread button clears scrollBottom.
                    scrollToBottom();
                    scrollBottom = true;
                }
            }
        }
    }


    @Override
    public void onLayoutChanged() {
        if (listener != null) {
            listener.checkKeyboardVisible();
        }
    }

    @Override
    public void onDynamicIdle(DynamicListLayout rtg, DynamicItem item, DynamicListLayout.DynamicType type, boolean isDown) {

    }

    @Override
    public void onDynamicSizeChanged(DynamicListLayout rtg, int diffY) {

    }

    @Override
    public void onCacheMessagesLoaded(CacheMessagesResult result) {
        headerView.stopLoading();
        pendingMessages.clear();
        for (BaseMessage message : result.getMessages()) {
            // Cached messages in state 0 are remembered, so the later server result can drop them
            // before merging its own copies.
            if (message.getState() == 0) {
                pendingMessages.add(message);
            }
        }
        handleMessages(result.getMessages());
        mergeMessages(result.getMessages());
        scrollToBottom();

        // Without a connection, the cached list is marked so the unread banner check still runs
        // when the user reaches the bottom.
        if (!NetworkUtils2.isConnected(getActivity())) {
            needRefresh.set(true);
        }
    }

    protected void handleMessages(List<BaseMessage> messages) {
        if (messages.size() != 0) {
            BaseMessage last = findLastReceived(messages);
            if (last != null) {
                syncMessage(last);
            }
        }
    }

    /**
     * Read state and offline sync happen only while the fragment is resumed. Messages handled in
     * the background stay unread until onResume runs handleMessages again.
     */
    protected void syncMessage(BaseMessage last) {
        if (resumed) {
            UnreadMessageManager.getInstance().saveLastRead(talkId, last);

            ((ChatPresenter) presenter).syncLastMessage(last.getMsgId(), last.getTid());

            TcpClient.getInstance().requestOfflineMessages(talkId);
        }
    }

    /**
     * This scans from the end and returns the newest message in state 0, or null if none has that
     * state.
     */
    protected BaseMessage findLastReceived(List<BaseMessage> messages) {
        for (int i = messages.size() - 1; i >= 0; --i) {
            BaseMessage message = messages.get(i);
            if (message.getState() == 0) {
                return message;
            }
        }

        return null;
    }

    @Override
    public void onCacheMessagesError(int code, String message) {
        if (!NetworkUtils2.isConnected(getActivity())) {
            needRefresh.set(true);
        }
    }

    /**
     * This is synchronized with addMessageIfAbsent so list edits from the two paths do not
     * interleave.
     */
    protected synchronized void mergeMessages(List<BaseMessage> mergeMsgs) {
        for (BaseMessage mergeMsg : mergeMsgs) {
            // Messages are matched by BaseMessage equality. A match keeps the old row's time-label
            // flag and replaces the object in place. Every merged message, whether new or
            // replaced, adds to loadedCount.
            if (messages.contains(mergeMsg)) {
                int index = messages.indexOf(mergeMsg);
                if (index > -1) {
                    mergeMsg.setSelected(messages.get(index).isSelected());
                    messages.set(index, mergeMsg);
                    loadedCount++;
                }

            } else {
                messages.add(mergeMsg);
                loadedCount++;
            }
        }
        // The list is sorted by BaseMessage's natural order after merging, and time labels are
        // recomputed after sorting because they depend on neighbours.
        Collections.sort(messages);

        updateTimeLabels();

        // A page that comes back full, with at least defaultLimit messages, is taken to mean older
        // messages may remain. A short page stops further pull-to-load.
        hasMore = mergeMsgs.size() >= BaseMessage.defaultLimit;

        chatAdapter.setData(messages);

        ((ChatPresenter) presenter).saveOfflineMessages(talkId);
    }

    protected void updateTimeLabels() {
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage message = messages.get(i);
            // The first message always shows its time. Each later one shows it only when
            // GroupTypeHelper decides the gap from the previous message is large enough. Times are
            // in seconds, hence the factor of 1000 for Date.
            if (i == 0) {
                message.setSelected(true);
                LogUtils.log("display time =" + TimeFormatter.getInstance().format(new Date(message.getTime() * 1000L)));
            } else {
                BaseMessage frontMessage = messages.get(i - 1);
                LogUtils.log("display time =" + TimeFormatter.getInstance().format(new Date(message.getTime() * 1000L)) + " ," +
                        "front time=" + TimeFormatter.getInstance().format(new Date(frontMessage.getTime() * 1000L)) + "  " +
                        ",show time =" + GroupTypeHelper.shouldShowTime(message.getTime(), frontMessage.getTime()));
                message.setSelected(GroupTypeHelper.shouldShowTime(message.getTime(), frontMessage.getTime()));
            }
        }
    }

    @Override
    public void onMessagesLoaded(ServerMessagesResult result) {
        loadingMore = false;
        headerView.stopLoading();
        if (result.getMessages() != null && result.getMessages().size() > 0) {
            // The first message of the server page is used as the read marker. An empty page syncs
            // with the id "1".
            syncMessage((BaseMessage) result.getMessages().get(0));
        } else {
            ((ChatPresenter) presenter).syncLastMessage("1", talkId);
        }

        // Cached messages in state 0 are removed before merging the server page, so the server
        // copies take their place instead of sitting beside them.
        messages.removeAll(pendingMessages);
        pendingMessages.clear();

        Collections.sort(result.getMessages());

        mergeMessages(result.getMessages());

        // The server count replaces the stored unread count only when it is 99 or more, the range
        // beyond the badge's own cap.
        if (result.getUnreadCount() >= 99) {
            unreadCount = result.getUnreadCount();
        }
        needRefresh.set(true);

        scrollToBottom();

        BaseMessage baseMessage = chatPresenter.getLastMessage(messages);
        if (baseMessage != null) {
            LastMessageManager.getInstance().updateLastMessage(talkId, baseMessage);
        }

    }


    @Override
    public void onMessagesError(int code, String message) {
        loadingMore = false;
        headerView.stopLoading();

        ((ChatPresenter) presenter).syncLastMessage("1", talkId);

        // Error code 202 closes the chat screen. The toast below still runs.
        if (code == 202) {
            getActivity().finish();
        }
        // During the first load, the generic network-exception text is not toasted. Every other
        // error message is.
        if (!firstLoad || !getString(R.string.network_exception_message).equals(message)) {
            ToastUtils.show(getActivity(), message);
        }

        firstLoad = false;
        needRefresh.set(true);
        scrollToBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image requests are paused only while a programmatic jump is in progress and resumed as
        // soon as the list goes idle.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            scrollPending = false;
            if (Glide.with(getActivity()).isPaused()) {
                Glide.with(getActivity()).resumeRequests();
            }
        } else if (scrollPending) {
            Glide.with(getActivity()).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once more rows lie from the top visible row to the end than there are unread messages,
        // the earliest unread message is on screen and the "unread above" banner is hidden.
        if ((totalItemCount - firstVisibleItem) > unreadCount) {
            hideUnreadLayout();
        }
        // When the last visible row reaches the first message counted in unreadBelow, that counter
        // drops by one and the badge is updated. Messages marked mine below that row are taken off
        // the target row. Reaching the very last row resets the counter to 0 instead.
        if (view.getLastVisiblePosition() == (totalItemCount - unreadBelow - countUnreadBelow(view.getLastVisiblePosition())) && unreadBelow > 0) {
            unreadBelow--;
            showUnreadCount(unreadBelow);
        } else if (view.getLastVisiblePosition() == totalItemCount - 1) {
            unreadBelow = 0;
            showUnreadCount(unreadBelow);
            // needRefresh is set after each load. It is cleared here on the first arrival at the
            // bottom, so the banner check runs once per load.
            if (needRefresh.get()) {
                int shownCount = view.getLastVisiblePosition() - firstVisibleItem;
                // shownCount is the number of rows on screen. The banner appears only when more
                // messages are unread than fit on one screen, e.g. 12 unread with 8 rows visible.
                if (!unreadShown.get() && unreadCount > shownCount) {
                    // The unread banner and divider appear 200 ms after the list reaches its last
                    // row. unreadShown makes this happen at most once per fragment.
                    view.postDelayed(() -> {
                        unreadShown.set(true);
                        if (unreadUpLayout != null) {
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.chat_unread_enter);
                            unreadUpLayout.setVisibility(View.VISIBLE);
                            unreadUpLayout.startAnimation(animation);
                        }
                        if (unreadUpTv != null) {
                            unreadUpTv.setText(
                                    SpanUtils.colorNumbers(getString(R.string.tv_unread_up_format, unreadCount),
                                            ThemeUtils.getThemeColor(getActivity())));
                        }
                        if (unreadUpIv != null) {
                            unreadUpIv.setImageDrawable(ThemeUtils.tintDrawable(getActivity(),
                                    getResources().getDrawable(R.mipmap.ic_of_chat_unread_up_arrow)));
                        }

                        // 在最早的一条未读消息上方插入提示
                        if (unreadCount <= messages.size()) {
                            boolean hasDivider = false;
                            for (BaseMessage message : messages) {
                                if (message.isDivider()) {
                                    hasDivider = true;
                                    break;
                                }
                            }
                            if (!hasDivider) {
                                divider = new UnreadDividerFactory(talkId);
                                // The divider is built from the message it will sit above, at the
                                // same index it is inserted at below.
                                BaseMessage unreadMarkMessage = divider.create(messages.get(messages.size() - unreadCount));
                                LogUtils.log("onScroll divider msg primary_id=" + unreadMarkMessage.getPrimaryId());
                                // The divider goes just before the earliest unread message,
                                // counted from the end. With 30 messages and 5 unread it is
                                // inserted at index 25, so the 5 unread messages follow it. The
                                // guard above keeps the index at 0 or more.
                                messages.add(messages.size() - unreadCount, unreadMarkMessage);
                                chatAdapter.setData(messages);
                                scrollToBottom();
                            }
                        }
                        Logger.d("AbsChatFragment", "unread_up_tv visibleItemCount set VISIBLE");
                    }, 200);
                }
                needRefresh.set(false);
            }
            Logger.d("AbsChatFragment", "onScroll visibleItemCount=" + visibleItemCount + " getLastVisiblePosition=" + view
                    .getLastVisiblePosition() + " firstVisibleItem=" + firstVisibleItem + " unread=" + unreadCount);
        }
        Logger.d("AbsChatFragment", "setSelection onShowKeyboard keyboard scrollBottom=" + scrollBottom);

        // While scrollBottom is set, every scroll callback pins the list to the bottom again. It
        // is set when the keyboard opens and cleared by the unread button.
        if (scrollBottom) {
            scrollToBottom();
        }
    }

    /**
     * This counts messages marked mine from offset to the end of messages. It returns 0 when
     * offset is at or past the size.
     */
    protected int countUnreadBelow(int offset) {
        int count = 0;
        if (offset < messages.size()) {
            for (int i = offset; i < messages.size(); i++) {
                if (messages.get(i).isMine()) {
                    count++;
                }
            }
        }
        return count;

    }

    protected void showUnreadCount(int unreadBelow) {
        LogUtils.log("showUnReadMsg count=" + unreadBelow);
        if (unreadBelow > 0) {
            // The badge caps its text at "99+" for more than 99 unread messages and hides itself
            // at 0.
            if (unreadBelow > 99) {
                unreadMsgTv.setText("99+");
            } else {
                unreadMsgTv.setText("" + unreadBelow);
            }
            unreadMsgTv.setVisibility(View.VISIBLE);
        } else {
            unreadMsgTv.setVisibility(View.GONE);
        }
    }

    protected void hideUnreadLayout() {
        if (unreadUpLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.chat_unread_exit);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtils.log("onScroll visibleItemCount hideUnreadLayout onAnimationEnd");
                    unreadUpLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            unreadUpLayout.startAnimation(animation);
        }
    }


    @Override
    public void onCacheMoreLoaded(CacheMoreResult result) {

        loadedCount = 0;
        headerView.stopLoading();

        pendingMessages.clear();
        for (BaseMessage message : result.getMessages()) {
            if (message.getState() == 0) {
                pendingMessages.add(message);
            }
        }

        mergeMessages(result.getMessages());
        LogUtils.log("setSelection handlerLoadchatlogsMoreFinish height=" + headerView.getHeight());
        // Row 0 is the header view, so loadedCount + 1 is the row just after the newly merged
        // messages. The row that was on top before the load stays 180 px from the top instead of
        // jumping.
        messageDetailList.setSelectionFromTop(loadedCount + 1, 180);

    }

    @Override
    public void onCacheMoreError(int code, String message) {

        loadedCount = 0;
        headerView.stopLoading();

        hasMore = true;
    }

    @Override
    public void onMoreLoaded(ServerMoreResult result) {
        loadingMore = false;
        loadedCount = 0;
        headerView.stopLoading();

        messages.removeAll(pendingMessages);
        pendingMessages.clear();

        Collections.sort(result.getMessages());

        mergeMessages(result.getMessages());

        LogUtils.log("setSelection handlerLoadchatlogsMoreFinish");
        messageDetailList.setSelectionFromTop(loadedCount + 1, 180);
    }

    @Override
    public void onGetUnreadMoreMsgsFinish(UnreadMoreResult result) {
        loadingMore = false;
        loadedCount = 0;
        headerView.stopLoading();

        pendingMessages.clear();

        Collections.sort(result.getMessages());

        mergeMessages(result.getMessages());

        hasMore = true;
        boolean hasDivider = false;
        for (BaseMessage message : messages) {
            if (message.isDivider()) {
                hasDivider = true;
                break;
            }
        }
        // After unread history is loaded, a divider already in the list causes another divider,
        // built from the new first message, to be placed at index 0. The contains check stops it
        // from being added twice.
        if (hasDivider) {
            divider = new UnreadDividerFactory(talkId);
            BaseMessage unreadMarkMessage = divider.create(messages.get(0));
            if (!messages.contains(unreadMarkMessage)) {
                messages.add(0, unreadMarkMessage);
            }
            LogUtils.log("onScroll divider onGetUnreadMoreMsgsFinish msg primary_id=" + unreadMarkMessage.getPrimaryId());
        }
        chatAdapter.setData(messages);
        LogUtils.log("setSelection handlerLoadchatlogsMoreFinish");
        // The selection is first restored under the header, then forced to the top, so the newly
        // loaded unread messages start at the top of the list.
        messageDetailList.setSelectionFromTop(loadedCount + 1, headerView.getHeight());
        messageDetailList.setSelection(0);
        // scrollPending makes the next non-idle scroll pause Glide image loading. It is cleared
        // when scrolling goes idle.
        scrollPending = true;

    }

    @Override
    public void onUnreadMoreError(int i, String message) {
        scrollPending = false;
    }

    @Override
    public void onMoreError(int code, String message) {
        loadingMore = false;
        loadedCount = 0;
        headerView.stopLoading();

        hasMore = true;
    }

    protected void loadMoreMessages() {
        if (loadingMore) {
            return;
        }

        // loadingMore is set before the request. The completion and error callbacks clear it, and
        // that blocks duplicate pulls.
        loadingMore = true;

        try {
            // Older history is requested before the oldest message in state 0. If no such message
            // exists, or the list is empty, the first page is loaded again, and for an empty list
            // only while hasMore is set.
            if (messages.size() > 0) {
                BaseMessage first = findFirstSentMessage();
                if (first != null) {
                    ((ChatPresenter) presenter).loadMessagesBefore(groupId, talkId, first.getMsgId());
                } else {
                    ((ChatPresenter) presenter).loadMessages(groupId, talkId, unreadCount);
                }
            } else {
                if (hasMore) {
                    ((ChatPresenter) presenter).loadMessages(groupId, talkId, unreadCount);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }

    }

    /**
     * This returns the oldest message in list order with state 0, or null if none has that state.
     */
    protected BaseMessage findFirstSentMessage() {
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage message = messages.get(i);
            if (message.getState() == 0) {
                return message;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_chat_list;
    }

    protected boolean useSwipeLayout() {
        return true;
    }

    protected ChatPresenter newPresenter() {
        return new ChatPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Coming back to the foreground syncs read state for messages that arrived while paused.
        if (messages != null) {
            handleMessages(messages);
        }
        TcpClient.getInstance().requestOfflineMessages(talkId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onActivityCreated.
        outState.putString("tid", talkId);
        outState.putString("gid", groupId);
        outState.putInt("from_type", fromType);
        outState.putInt("unread", unreadCount);
        outState.putBoolean("resume", resumeFlag);
        outState.putString("name", talkName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void onEventMainThread(MsgDeleteEvent event) {
        // Only deletions for this talk are applied. Each id removes the first matching message,
        // and a voice being played from it is paused.
        if (event.getTid().equals(talkId)) {
            if (event.isSuccess()) {
                List<BaseMessage> removeMsgs = new ArrayList<BaseMessage>();
                for (String str : event.getIds()) {
                    for (BaseMessage message : messages) {
                        if (message.getMsgId().equals(str)) {
                            removeMsgs.add(message);
                            MsgVoice voice = null;
                            if (listener != null) {
                                voice = listener.getVoice();
                            }
                            if (message.getVoice() != null && voice != null && voice.getPrimaryId().equals(message.getVoice().getPrimaryId())) {
                                listener.onMsgRecordPause();
                            }
                            break;
                        }
                    }
                }
                chatAdapter.getMessages().removeAll(removeMsgs);
                chatAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getActivity(), event.getErrorMessage());
            }
        }
    }

    protected void sendWithSender(BaseMessage newMessage, MessageSender sender) {
        if (newMessage != null && sender != null) {
            // The message is added to the list before it is sent and saved, so the adapter shows
            // it at once. Later status updates then find it by equality.
            addMessageIfAbsent(newMessage);
            sender.send(newMessage);
            MessageDbHelper.getInstance().save(newMessage);
            ((ChatPresenter) presenter).saveOfflineMessages(talkId);
            ListViewUtils.stopScroll(messageDetailList);
            // Messages whose contact detail has type 6 do not trigger a scroll to the bottom after
            // sending.
            if (newMessage.getContactDetail() == null || newMessage.getContactDetail().getType() != 6) {
                scrollToBottomDelayed(100);
            }
            LogUtils.log("setSelection onShowKeyboard");
        }
    }

    protected synchronized void addMessageIfAbsent(BaseMessage newMessage) {
        if (!messages.contains(newMessage)) {
            messages.add(newMessage);
            updateTimeLabels();
            chatAdapter.setData(messages);
            LogUtils.log("setSelection addMessage");
        }
    }

    protected boolean isNearBottom() {
        int height = NetworkUtils3.getScreenHeight(getActivity());
        // This returns true when the rows below the visible area add up to at least two thirds of
        // the screen height, e.g. 1280 px on a 1920 px screen. onNewMessage then shows the badge
        // instead of scrolling.
        return getHiddenListHeight(messageDetailList, chatAdapter) >= height * 2 / 3;
    }

    public int getHiddenListHeight(ListView listView, AbsChatAdapter adapter) {
        int height = 0;
        if (adapter != null) {
            try {
                // This sums the heights of every adapter row after the last visible one. A cached
                // height is used where one exists. Otherwise the row view is inflated and measured
                // unconstrained.
                for (int i = listView.getLastVisiblePosition() + 1; i < adapter.getCount(); i++) {
                    BaseMessage baseMessage = adapter.getItem(i);
                    if (adapter.getItemHeight(baseMessage.getPrimaryId()) != 0) {
                        height += adapter.getItemHeight(baseMessage.getPrimaryId());
                        LogUtils.log("getHideListViewHeight height=" + adapter.getItemHeight(baseMessage.getPrimaryId()));
                    } else {
                        View view = adapter.getView(i, null, listView);
                        if (view != null) {
                            view.measure(0, 0);
                            height += view.getMeasuredHeight();
                        }
                    }
                }
                // This adds one divider height per gap between the hidden rows. For example, with
                // 20 rows and the last visible at 14, it counts 20 - 14 - 2 = 4 gaps.
                if (adapter.getCount() - listView.getLastVisiblePosition() - 2 > 0) {
                    height += listView.getDividerHeight() * (adapter.getCount() - listView.getLastVisiblePosition() - 2);
                }
            } catch (Exception e) {
                // Any failure while measuring counts as nothing hidden, so the caller falls back
                // to scrolling to the bottom.
                height = 0;
            }
        }
        return height;
    }

    public void onUnreadButtonClick() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!loadingMore) {
                if (messages.size() > 0) {
                    // With more unread messages than one page, the missing ones are fetched before
                    // the oldest message in state 0. With 50 unread and 20 loaded, 30 are
                    // requested.
                    if (unreadCount > BaseMessage.defaultLimit) {
                        BaseMessage first = findFirstSentMessage();
                        if (first != null && unreadCount - messages.size() > 0) {
                            ((ChatPresenter) presenter).loadUnreadMessages(groupId, talkId, first.getMsgId(), unreadCount - messages.size());
                            headerView.startLoading();
                            messageDetailList.setSelection(0);
                            loadingMore = true;
                            scrollPending = true;
                        }
                    } else {
                        // If every unread message is already loaded, the list jumps to the first
                        // of them. For example, with 30 loaded and 5 unread it jumps to row 25.
                        // Otherwise it jumps to the top.
                        if (messages.size() - unreadCount >= 0) {
                            messageDetailList.setSelection(messages.size() - unreadCount);
                        } else {
                            messageDetailList.setSelection(0);
                        }
                        scrollPending = true;
                    }
                }
                scrollBottom = false;
                hideUnreadLayout();
                // The banner stops taking clicks after one use. Repeated clicks are also filtered
                // by the 800 ms debounce set up in onActivityCreated.
                unreadUpLayout.setClickable(false);
            }
        } else {
            ToastUtils.showNoNetwork(getActivity());
        }
    }

    protected void addOrUpdateMessage(BaseMessage newMessage) {
        if (!messages.contains(newMessage)) {
            if (newMessage.isMine()) {
                // An incoming message marked mine is forced to state 0 before insertion, so it
                // sorts and shows as delivered.
                newMessage.setState(0);
            }
            messages.add(newMessage);
        } else {
            int index = messages.indexOf(newMessage);
            if (index > -1) {
                BaseMessage message = messages.get(index);
                if (message.isReadReceipt()) {
                    // An existing read-receipt message passes its read count to the replacement,
                    // with a minimum of 1. The same value is used for the total.
                    newMessage.setReadCount(message.getReadCount() > 0 ? message.getReadCount() : 1);
                    newMessage.setReadTotal(message.getReadCount() > 0 ? message.getReadCount() : 1);
                }

                messages.set(index, newMessage);
            }
        }

        Collections.sort(messages);

        updateTimeLabels();
        chatAdapter.setData(messages);

        ((ChatPresenter) presenter).saveOfflineMessages(talkId);
    }

    public void onEventMainThread(LocationEvent event) {
        if (event.tag.equals(FragmentTagUtils.getTag(getActivity()))) {
            BaseMessage map = new LocationMessageFactory(talkId).create(event);
            msgSender = new LocationMessageSender(getActivity());
            this.sendWithSender(map, msgSender);
        }

    }

    public void onEventMainThread(PictureListEvent event) {
        if (event.getTid().equals(talkId)) {
            pictures = event.getPictures();
        }
    }

    public void onEventMainThread(RecordEvent event) {
        if (event.isSuccess()) {
            if (FragmentTagUtils.getTag(getActivity()).equals(event.getTag())) {
                MsgVoice voice = (MsgVoice) event.getData();
                LogUtils.log("RecordEvent size=" + voice.getSize());
                divider = new VoiceMessageFactory(talkId);
                msgSender = new VoiceMessageSender(getActivity());
                this.sendWithSender(divider.create(voice), msgSender);
            }
        }

    }


    public void onEventMainThread(ReplyMsgSuccEvent event) {
        LogUtils.log("setRead test ReplyMsgSuccEvent");

        handleReplyEvent(event);
    }

    protected void handleReplyEvent(ReplyMsgSuccEvent event) {
        BaseMessage msgItem = (BaseMessage) event.getData();
        if (msgItem.getTid().equals(talkId)) {
            if (msgItem.getPrimaryId() != null) {
                int index = chatAdapter.getMessages().indexOf(msgItem);
                if (index > -1) {
                    BaseMessage item = (BaseMessage) chatAdapter.getMessages().get(index);
                    item.setState(msgItem.getState());
                    if (msgItem.getState() == 0) {
                        item.setMsgId(msgItem.getMsgId());
                        // For a type 6 contact detail, the detail is rebuilt from the body the
                        // server returned.
                        if (item.getContactDetail() != null && item.getContactDetail().getType() == 6) {
                            ContactDetail contactDetail = new ContactDetail();
                            contactDetail.append(msgItem.getBody());
                            item.setBody(msgItem.getBody());
                            item.setContactDetail(contactDetail);
                        }
                        item.setTime(msgItem.getTime());
                        chatAdapter.addMessage(item);
                    } else if (msgItem.getState() == 2) {
                        if (msgItem.getContactDetail() == null) {
                            ToastUtils.show(getActivity(), msgItem.getErrorMessage());
                        }
                        chatAdapter.notifyDataSetChanged();

                    } else {
                        chatAdapter.notifyDataSetChanged();
                    }


                } else {
                    // A reply not yet in the adapter is appended and the list scrolls to it. The
                    // copy without a primary id below is appended without scrolling.
                    if (!messages.contains(msgItem)) {
                        messages.add(msgItem);
                        updateTimeLabels();
                        chatAdapter.setData(messages);
                        scrollToBottom();
                    }
                }
            } else {
                if (!messages.contains(msgItem)) {
                    messages.add(msgItem);
                    updateTimeLabels();
                    chatAdapter.setData(messages);
                }
            }
            LogUtils.log("setSelection handlerSendMsgSucess");
            ((ChatPresenter) presenter).saveOfflineMessages(talkId);
            LastMessageManager.getInstance().updateLastMessage(talkId, msgItem);
        }
    }

    public void onEventMainThread(VoiceReadEvent event) {
        MsgVoice voice = (MsgVoice) event.getData();
        //播放语音后改变该条语音消息
        if (voice.isSuccess()) {
            for (BaseMessage msg : chatAdapter.getMessages()) {
                if (msg.getVoice() != null && msg.getMsgId().equals(voice.getMsgId())) {
                    msg.getVoice().setReadState(1);
                    chatAdapter.notifyDataSetChanged();
                    // The read state of the voice is written to the database on an io thread, so
                    // the main thread does not block.
                    rx.b_2.b(msg)
                            .a(Schedulers.io())
                            .a(message -> {
                                MessageDbHelper.getInstance().save(message);
                            }, error -> {
                                com.google.a.a.a.a.a.a_2.a(error);
                            });
                    break;
                }
            }
        } else {
            ToastUtils.show(getActivity(), voice.getErrorMessage());
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        c.a.a.c_2.a().d(this);
        chatPresenter.detachView(this);
        // The shared list is cleared on destroy, after the listeners are unregistered, so late
        // events find nothing to change.
        messages.clear();
        dismissProgress();
    }

    @Override
    public void setScrollBottom(boolean scrollBottom) {
        this.scrollBottom = scrollBottom;
    }

    public void scrollToBottom() {
        scrollToBottomDelayed(0);
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public void onVoiceModeChanged(boolean isVoiceEnable) {

    }

    @Override
    public void scrollToBottomDelayed(int delayMillis) {
        if (messageDetailList != null) {
            // A zero delay scrolls at once. Any other delay is posted to the list and checked
            // again when it runs, because the activity may be finishing by then.
            if (delayMillis == 0) {
                // A position of Integer.MAX_VALUE is clamped by the list to its last row, so this
                // jumps to the bottom without counting header, footer or adapter rows.
                messageDetailList.setSelection(Integer.MAX_VALUE);
            } else {
                messageDetailList.postDelayed(() -> {
                    // This runs after the delay, so the activity and list are checked again before
                    // scrolling.
                    if (getActivity() != null && !getActivity().isFinishing() && messageDetailList != null) {
                        messageDetailList.setSelection(Integer.MAX_VALUE);
                    }
                }, delayMillis);
            }
        }
    }

    @Override
    public void sendChatItem(ChatMessageItem item) {
        divider = new ChatItemMessageFactory(talkId);
        msgSender = new ChatItemSender(getActivity());
        sendWithSender(divider.create(item), msgSender);
    }

    @Override
    public void stopVoicePlayback(boolean show) {
        if (chatAdapter.getVoiceLineView() != null) {
            chatAdapter.getVoiceLineView().stop();
            chatAdapter.setVoiceLineView(null);
        }
        if (chatAdapter.getVoicePlayLayout() != null) {
            chatAdapter.getVoicePlayLayout().setProgress(0.0f);
            chatAdapter.setVoicePlayLayout(null);
        }
        if (!show) {
            chatAdapter.setVoicePlayState(null, false);
        }
    }

    @Override
    public void setVoicePlayState(MsgVoice voice, boolean isPlay) {
        chatAdapter.setVoicePlayState(voice, isPlay);
    }

    @Override
    public void onVoiceStart(MsgVoice voice) {
        voice.setPlaying(true);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVoiceStop(MsgVoice voice) {
        voice.setPlayed(true);
        markVoiceRead(voice);
        chatAdapter.setVoicePlayState(voice, true);
        chatAdapter.setVoiceLineView(null);
        chatAdapter.setVoicePlayLayout(null);
    }

    protected void markVoiceRead(MsgVoice voice) {
        if (voice.isSuccess() && NetworkUtils2.isConnected(getActivity())) {
            ((ChatPresenter) presenter).markVoiceRead(talkId, voice);
        }
    }

    @Override
    public void showError(int errorId, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void updateVoiceAnim(MsgVoice voice, int index) {
        if (chatAdapter.getVoicePlayLayout() != null) {
            int headersCount = messageDetailList.getHeaderViewsCount();
            // These are adapter positions, with the header rows taken off the list's visible
            // range. For example, with 1 header, the first visible row at 5 and 6 children,
            // adapter rows 4 to 9 are on screen. Progress is drawn only when the playing row lies
            // in that range.
            int startPosition = messageDetailList.getFirstVisiblePosition() - headersCount;
            int endPosition = messageDetailList.getChildCount() + startPosition - 1;
            if (chatAdapter.getPlayingPosition() <= endPosition && chatAdapter.getPlayingPosition() >= startPosition) {
                chatAdapter.getVoicePlayLayout().setProgress(voice.getProgress());
            } else {
                chatAdapter.getVoicePlayLayout().setProgress(0.0f);
            }
        }
    }

    @Override
    public void onVoiceVolume(MsgVoice voice, double amp) {
        if (chatAdapter.getVoiceLineView() != null) {
            int headersCount = messageDetailList.getHeaderViewsCount();
            int startPosition = messageDetailList.getFirstVisiblePosition() - headersCount;
            int endPosition = messageDetailList.getChildCount() + startPosition - 1;
            if (chatAdapter.getPlayingPosition() <= endPosition && chatAdapter.getPlayingPosition() >= startPosition) {
                chatAdapter.getVoiceLineView().setVolume(voice.getVolume());
                // A row that is back on screen but not showing as playing is switched back to the
                // playing state.
                if (!chatAdapter.getVoicePlayLayout().isPlaying()) {
                    chatAdapter.setVoicePlayState(voice, true);
                }
            } else {
                chatAdapter.getVoiceLineView().stop();
            }
        }
    }

    @Override
    public boolean playNextVoice(MsgVoice currentVoice) {
        boolean moved = false;
        if (currentVoice != null) {
            for (int i = 0; i < messages.size(); i++) {
                BaseMessage item = messages.get(i);
                if (item.getMsgId().equals(currentVoice.getMsgId())) {
                    // If the voice that finished is the user's own, autoplay does not continue.
                    // Otherwise the next unread incoming voice after it is played.
                    if (item.isMine()) {
                        return true;
                    }
                    for (int j = i + 1; j < messages.size(); j++) {
                        BaseMessage next = messages.get(j);
                        if (next.getVoice() != null && !next.getVoice().isRead() && !next.isMine()) {
                            if (listener != null) {
                                listener.playMsgVoice(next);
                                moved = true;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // This returns true on every path, whether or not a next voice was started.
        return true;
    }

    @Override
    public void setTouchState(int state) {
        messageDetailList.setmTouchState(state);
        dynamicListLayout.setmTouchState(state);
    }

    @Override
    public void deleteSelectedMessages() {
        StringBuilder builder = new StringBuilder();
        if (messages.size() > 0) {
            ArrayList<BaseMessage> removeMsgs = new ArrayList<BaseMessage>();
            for (BaseMessage item : messages) {
                if (item.isPinned()) {
                    removeMsgs.add(item);
                    // Selected messages are unpinned as they are collected, even when the delete
                    // later fails for lack of network or permission.
                    item.setPinned(false);
                    builder.append(item.getMsgId()).append(",");
                }
            }

            String msgIds = builder.toString();
            if (msgIds.length() > 0) {
                // This drops the trailing comma left by the loop, so "a,b," becomes "a,b". An
                // empty selection stays "" and nothing is sent.
                msgIds = builder.deleteCharAt(msgIds.length() - 1).toString();
            }

            //远程删除
            if (msgIds.length() > 0) {
                if (!NetworkUtils2.isAvailable(getActivity())) {
                    ToastUtils.showNoNetwork(getActivity());
                } else {
                    // Friend chats can always delete. Other chat types need GroupTypeHelper to
                    // allow it. The local rows are removed only when the remote delete is
                    // requested.
                    if (GroupTypeHelper.getMessageType(talkId) == BaseMessage.MessageType.MSG_TYPE_FRIEND) {
                        ((ChatPresenter) presenter).deleteMessages(talkId, msgIds);
                        MessageDbHelper.getInstance().delete(removeMsgs);

                    } else if (GroupTypeHelper.canDeleteMessages(talkId)) {
                        ((ChatPresenter) presenter).deleteMessages(talkId, msgIds);
                        MessageDbHelper.getInstance().delete(removeMsgs);
                    } else {
                        ToastUtils.show(getActivity(), getString(R.string.no_permission));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResultData(int requestCode, Intent data) {
        switch (requestCode) {
            case 4023:
                ArrayList images = (ArrayList) data.getSerializableExtra("data");
                ImageCompressor.compress(getActivity(), images, clip -> {
                    this.divider = new ImageMessageFactory(talkId);
                    msgSender = new ImageMessageSender(getActivity());
                    this.sendWithSender(divider.create(clip), msgSender);
                });
                break;
            case 4024:
                Serializable documentInfo = data.getSerializableExtra("data");
                ArrayList<AttachmentInfo> docList = new ArrayList<>();
                if (documentInfo instanceof AttachmentInfo) {
                    docList.add((AttachmentInfo) documentInfo);
                } else {
                    docList.addAll((ArrayList<AttachmentInfo>) data.getSerializableExtra("data"));
                }
                this.msgSender = new FileMessageSender(handler, getActivity());
                for (AttachmentInfo doc : docList) {
                    this.divider = new FileMessageFactory(talkId);
                    this.sendWithSender(divider.create(doc), msgSender);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWithdrawResult(WithdrawResult result) {
        dismissProgress();
        String removeId = result.msgId;
        for (BaseMessage msg : messages) {
            if (removeId.equals(msg.getMsgId())) {
                if (listener != null) {
                    listener.stopMsgPlayVoice();
                }
                // A withdrawn message keeps its row but loses its card, voice and picture. It
                // becomes a "takeback" notice showing the withdraw text.
                msg.setBody(getString(R.string.withdraw_msg_tip));
                msg.setCard(null);
                msg.setVoice(null);
                MsgNotice notice = new MsgNotice();
                notice.setType("takeback");
                msg.setNotice(notice);
                msg.setPic(null);
                chatAdapter.setData(messages);
                //更新本地消息数据
                MessageDbHelper.getInstance().markWithdrawn(msg.getPrimaryId(), this.talkId);
                ((ChatPresenter) presenter).saveOfflineMessages(this.talkId);
                break;
            }
        }
    }

    @Override
    public void onWithdrawError(int errorId, String error) {
        dismissProgress();
        ToastUtils.show(getActivity(), error);
    }

    @Override
    public void onNotepadSent(String noteId) {
        String userId = "-15";
        NotepadHelper noteImpl = new NotepadHelper(getActivity());
        noteImpl.sendToNotepad(userId, noteId);
        showProgress(getResources().getString(R.string.notepad_tip_send_msg));
    }

    public void onEventMainThread(NotepadEvent event) {
        if (event.type == 10) {
            dismissProgress();
            ToastUtils.show(getActivity(), getResources().getString(R.string.notepad_tip_write_sucess));
        }
    }

    @Override
    public void onDynamicFlag(DynamicListLayout rtg, DynamicItem item, DynamicListLayout.Direction direction) {
    }

    public void onEventMainThread(ImOfflineMsgEvent event) {
        LogUtils.log("updatePicture ImOfflineMsgEvent ");

        if (event.getTid().equals(talkId)) {
            for (BaseMessage message : event.getMessages()) {
                this.onNewMessage(message);
            }
        }
    }

    public void onEventMainThread(NewMessageEvent event) {
        this.onNewMessage((BaseMessage) event.getData());
    }

    protected void onNewMessage(BaseMessage actualMsg) {
        if (actualMsg != null && actualMsg.getTalkId().equals(talkId)) {
            // The contact detail is rebuilt from the message's tid, body and mine flag before
            // merging, so the adapter sees a parsed body.
            actualMsg.setContactDetail((ContactDetail) new MessageBuilder()
                    .setTid(actualMsg.getTid())
                    .setBody(actualMsg.getBody())
                    .setMine(actualMsg.isMine())
                    .build());
            this.addOrUpdateMessage(actualMsg);
            // Only messages from others raise the unread badge count.
            if (!actualMsg.isMine()) {
                unreadBelow++;
            }
            if (isNearBottom()) {
                showUnreadCount(unreadBelow);
            } else {
                this.scrollToBottom();
            }

            this.syncMessage(actualMsg);
        }
    }

    public void onEventMainThread(MessageUpdateEvent event) {
        BaseMessage message = event.getMessage();
        for (BaseMessage messageItem : messages) {
            if (messageItem.equals(message)) {
                MsgVoice voice = null;
                if (listener != null) {
                    voice = listener.getVoice();
                }
                if (messageItem.getVoice() != null && voice != null && voice.getPrimaryId().equals(messageItem.getVoice().getPrimaryId())) {
                    listener.onMsgRecordPause();
                }
                dismissDialog();
                messageItem.setBody(message.getBody());
                messageItem.setCard(null);
                messageItem.setVoice(null);
                messageItem.setPic(null);
                messageItem.setContactDetail(message.getContactDetail());
                chatAdapter.setData(messages);
                break;
            }
        }
    }

    @Override
    public void sendHtmlMessage(String html) {
        divider = new HtmlMessageFactory(talkId);
        msgSender = new HtmlMessageSender(getActivity());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            sendWithSender(divider.create(html), msgSender);
        } else {
            // Without a network, the HTML message is saved with state 2 and is not added to the
            // visible list.
            BaseMessage nmsg = divider.create(html);
            nmsg.setState(2);
            MessageDbHelper.getInstance().save(nmsg);
        }
    }

    public static class FragmentBuilder {
        protected String talkId;
        protected String groupId;
        protected int fromType;
        protected int unread;
        protected boolean resume;

        public FragmentBuilder setTalkId(String talkId) {
            this.talkId = talkId;
            return this;
        }

        public FragmentBuilder setUnread(int unread) {
            this.unread = unread;
            return this;
        }

        public <T extends AbsChatFragment> T build(Class<T> clazz) {
            Bundle args = new Bundle();
            // The builder never sets "name", so talkName is null for fragments it creates. A
            // failed instantiation returns null.
            args.putString("tid", talkId);
            args.putString("gid", groupId);
            args.putInt("from_type", fromType);
            args.putInt("unread", unread);
            args.putBoolean("resume", resume);

            T t = null;
            try {
                t = clazz.newInstance();
                t.setArguments(args);
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a(e);
            }

            return t;
        }
    }

    protected static class ChatHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object ownerObj) {
            dispatch(msg, (AbsChatFragment) ownerObj);
        }

        public ChatHandler(AbsChatFragment ownerObj) {
            super(ownerObj);
        }

        public void dispatch(Message msg, AbsChatFragment ownerObj) {
            ownerObj.handleMessage(msg);
        }
    }

}
