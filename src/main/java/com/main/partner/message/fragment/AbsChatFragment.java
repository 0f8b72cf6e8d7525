/*
 * Runs a chat screen. It keeps one in-memory message list, shows it through an adapter that the
 * subclass supplies, and feeds user gestures, EventBus events, presenter callbacks and voice
 * playback state back into that list. In onActivityCreated it reads the chat keys, adds a header
 * and a footer to the list, attaches the menu helper and asks the presenter for the first page.
 * The page callbacks merge through addMessages, which sorts the list, recomputes time labels and
 * pushes it to the adapter. Outgoing messages are built by a MessageBuilder, shown at once, handed
 * to a MessageSender and saved. Scroll callbacks drive read receipts, the new-message badge and
 * the unread banner, and each message's hidden flag marks it as selected for copy, delete and
 * save-to-note.
 */
package com.main.partner.message.fragment;

import com.jakewharton.rxbinding.view.RxView;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.tcp.event.MessageListEvent;
import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImagePickerUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.TalkListViewFooter;
import com.main.common.view.dynamicview.DynamicListLayout;
import com.main.common.view.dynamicview.DynamicListListener;
import com.main.common.view.dynamicview.DynamicListState;
import com.main.common.view.dynamicview.DynamicListView;
import com.main.common.view.dynamicview.DynamicRefreshState;
import com.main.common.view.dynamicview.DynamicScrollState;
import com.main.common.view.dynamicview.DynamicSizeListener;
import com.main.common.view.dynamicview.DynamicTouchInfo;
import com.main.common.view.dynamicview.TalkHeaderView;
import com.main.disk.file.transfer.download2.FileTransferManager;
import com.main.disk.file.transfer.view.FileTransferListener;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NoteView;
import com.main.partner.message.activity.AbsRecorderAndPlayerActivity;
import com.main.partner.message.activity.MsgReadingActivity;
import com.main.partner.message.adapter.BaseChatAdapter;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.cache2.TgroupCache;
import com.main.partner.message.loader.KeyedLoader;
import com.main.partner.message.loader.MessageBatchLoader;
import com.main.partner.message.loader.UnreadMessageLoader;
import com.main.partner.message.loader.MessageFetchLoader;
import com.main.partner.message.loader.MessageListLoader;
import com.main.partner.message.loader.MessageSyncLoader;
import com.main.partner.message.menu.MessageMenuPresenter;
import com.main.partner.message.menu.MessageRequestModel;
import com.main.partner.message.chat.view.AudioDataView;
import com.main.partner.message.chat.view.ChatView;
import com.main.partner.message.chat.view.EmptyView;
import com.main.partner.message.chat.view.FileView;
import com.main.partner.message.chat.view.HistoryView;
import com.main.partner.message.chat.view.ImageDataView;
import com.main.partner.message.chat.view.SearchView2;
import com.main.partner.message.chat.view.UnreadNoticeView;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.partner.message.entity.FileModel;
import com.main.partner.message.entity.FlaggedName;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgListCallback;
import com.main.partner.message.entity.MsgNotice;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.entity.MsgVoiceCallback;
import com.main.partner.message.entity.OfficeFileModel;
import com.main.partner.message.entity.Tgroup;
import com.main.partner.message.entity.YywFileModel;
import com.main.partner.message.event.ChatEvent;
import com.main.partner.message.event.KeyValueEvent;
import com.main.partner.message.event.MessageRemoveEvent;
import com.main.partner.message.event.NoticeEvent;
import com.main.partner.message.event.PicListEvent;
import com.main.partner.message.event.ReloadUserEvent;
import com.main.partner.message.event.StringListEvent;
import com.main.partner.message.event.TaskTextEvent;
import com.main.partner.message.event.TextEvent;
import com.main.partner.message.event.TitleEvent;
import com.main.partner.message.helper.MessageUtils;
import com.main.partner.message.observer.ChatNotifier;
import com.main.partner.message.observer.HistoryNotifier;
import com.main.partner.message.pipeline.BackgroundMessageSender;
import com.main.partner.message.pipeline.DirectMessageSender;
import com.main.partner.message.pipeline.FileListMessageBuilder;
import com.main.partner.message.pipeline.ForwardMessageBuilder;
import com.main.partner.message.pipeline.HandlerMessageSender;
import com.main.partner.message.pipeline.ImageMessageBuilder;
import com.main.partner.message.pipeline.ImmediateMessageSender;
import com.main.partner.message.pipeline.LocalMessageSender;
import com.main.partner.message.pipeline.LocationMessageBuilder;
import com.main.partner.message.pipeline.MessageBuilder;
import com.main.partner.message.pipeline.MessageSender;
import com.main.partner.message.pipeline.ReadMessageBuilder;
import com.main.partner.message.pipeline.RetryMessageSender;
import com.main.partner.message.pipeline.ScreenshotMessageBuilder;
import com.main.partner.message.pipeline.ScreenshotMessageSender;
import com.main.partner.message.pipeline.UploadMessageSender;
import com.main.partner.message.pipeline.VoiceMessageBuilder;
import com.main.partner.message.pipeline.WorldImageMessageBuilder;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.PreviewPicActivity;
import com.main.world.message.activity.MsgPictureBrowserActivity;
import com.main.world.message.event.RefreshEvent;
import com.main.world.message.event.ReplyEvent;
import com.main.world.message.event2.MessageEvent;
import com.main.world.message.model.IndexedItem;
import com.main.world.message.model.MessageException;
import com.main.world.message.view.VoiceToTextDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.config.glide.GlideApp;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 消息基类
 */
public abstract class AbsChatFragment extends MVPBaseFragment implements AbsListView.OnScrollListener,
        DynamicListListener, DynamicSizeListener, MsgVoiceCallback, ChatView, AudioDataView,
        ImageDataView, EmptyView, UnreadNoticeView, HistoryView, SearchView2, FileView {
    /**
     * Chat list. onActivityCreated adds a TalkHeaderView as its header, so list positions run one
     * ahead of message indexes; updateVoiceState and updateVoiceProgress subtract
     * getHeaderViewsCount for that reason.
     */
    @BindView(R.id.user_message_detail_list)
    DynamicListView messageDetailList;
    /**
     * Pull-gesture wrapper around the list. It reports through the DynamicListListener callbacks,
     * and setSelectedCount gives it the same touch state as the list.
     */
    @BindView(R.id.user_message_detail_list_wraper)
    DynamicListLayout dynamicListLayout;

    /**
     * Badge for new incoming messages below the viewport. showUnreadCount sets its text and
     * visibility, and a tap on it jumps to the end of the list.
     */
    @BindView(R.id.unread_msg_count)
    TextView unreadMsgTv;
    @BindView(R.id.upload_bar)
    View uploadBar;
    /**
     * The banner views are looked up on the host activity, not in this fragment's layout, so they
     * exist only when the activity layout has those ids. showUnreadUp checks all three for null;
     * onActivityCreated and hideUnreadLayout use unreadUpLayout directly.
     */
    View unreadUpLayout;
    TextView unreadUpTv;
    ImageView unreadUpIv;
    TalkListViewFooter talkListViewFooter;
    /**
     * Child fragment found by the id detail. FileTransferCallback passes it to
     * MsgFileUploadBarFragment to show and update the upload bar.
     */
    MsgFileUploadBarFragment uploadBarFragment;
    DraftPreviewBuilder messageFactory;

    /**
     * Stays null unless the host activity implements MsgListCallback, so callers check it before
     * use.
     */
    protected MsgListCallback hostListener;
    /**
     * The menu dialog shown last. dismissDialog closes it when a MessageEvent rewrites a message.
     */
    protected AlertDialog dialog;
    /**
     * Gives the menu string ids for each kind of message and carries out the chosen item. It is
     * built with chatId, so it has to be created after restoreArguments has run.
     */
    protected MessageMenuPresenter chatPresenterHelper;
    /**
     * Unread total taken from the "unread" argument. It is passed to each loadMessages call, sizes
     * the banner text and places the divider counted back from the end of the list. onImageLoaded
     * raises it when the loader reports 99 or more.
     */
    protected int unreadTotal;
    /**
     * addMessages clears it when a page comes back shorter than BaseMessage.pageSize, and
     * pull-to-refresh loads only while it is true. The error callbacks set it back to true so the
     * same page can be requested again.
     */
    protected boolean hasMoreMessages = true;
    /**
     * Incoming messages counted since the user last reached the bottom. updatePicture increments
     * it, and onScroll decrements it or sets it to zero as the end of the list comes into view.
     */
    protected int unreadCount;

    /**
     * Number of items added or replaced by the last addMessages run. The paging callbacks reset it
     * first, so after a merge it equals the size of the page just prepended and
     * setSelectionFromTop can keep the old top item in place.
     */
    protected int newMessageCount = 0;
    /**
     * Set by an unread jump. While it is set, a non-idle scroll pauses Glide requests instead of
     * recording lastVisibleItem, and the next idle state clears it.
     */
    private boolean isLoadingMore;
    /**
     * isRefreshing keeps page loads from overlapping. isResumed gates every read receipt, so
     * nothing is marked read while the fragment is paused. isResume is carried through the
     * arguments and the saved state.
     */
    protected boolean isResume, isRefreshing, isResumed;
    /**
     * Chat key. Event handlers whose event carries a chat id compare it with this field and ignore
     * events for other chats.
     */
    protected String chatId;
    protected String groupId;//所在群的id
    /**
     * Pictures for the browser. showPictures loads them from MessageDao on the first tap, and a
     * PicListEvent replaces them.
     */
    protected List<MsgPic> picList;
    /**
     * resumeType and resumeId go to every MessageBuilder together with chatId and groupId, and
     * addLocalMessage writes them onto resent messages.
     */
    protected int resumeType;
    protected int resumeId;
    /**
     * Created by the first showLoading call and reused afterwards. It is closed in dismissLoading,
     * including from onDestroy.
     */
    protected ProgressDialog progressDialog;
    protected int fromType;
    /**
     * Lets onImageError skip the network-exception toast on the first error only; any error clears
     * it.
     */
    protected boolean isFirstError = true;
    /**
     * Display name of the other side. It labels their messages in copied text and in saved notes,
     * and it goes into the note title.
     */
    protected String chatName;

    /**
     * Atomic flags read by onScroll. needScrollBottom tells the next scroll pass that reaches the
     * bottom to consider showing the unread banner. showUnreadUp sets isShowingUnread, and
     * onScroll then stops scheduling the banner.
     */
    protected AtomicBoolean needScrollBottom = new AtomicBoolean(false), isShowingUnread = new AtomicBoolean(false);
    /**
     * While it is true, every onScroll callback jumps to the end again. onShowKeyboard and
     * setEditMode set it, and loadMoreUnread clears it.
     */
    protected boolean isScrollBottom;
    /**
     * Sender used by the latest send. Each send path replaces it with the sender class that path
     * needs.
     */
    protected MessageSender sendMessageFromQueue;
    /**
     * Adapter from the subclass's createAdapter. Changes to messages are followed by setMessages
     * or notifyDataSetChanged so that it redraws.
     */
    BaseChatAdapter chatAdapter;
    TalkHeaderView talkHeaderView;
    /**
     * Turns a payload (voice, image, files, location, forward, divider) into a BaseMessage. A new
     * one is built for each send with this chat's four keys.
     */
    protected MessageBuilder currentSender;
    /**
     * Saves selected messages as a note. Results arrive in noteCallback, and onDestroy releases
     * it.
     */
    private NoteView noteSaver;

    /**
     * Messages with state 0 from the last first-page or unread-notice load. The next onImageLoaded
     * or onHistoryLoaded removes them from messages before merging its own page.
     */
    protected ArrayList<BaseMessage> pendingRemoveMessages = new ArrayList<>();
    /**
     * The list the adapter shows. It is sorted by BaseMessage's natural order after each merge,
     * and equality through contains and indexOf decides whether an incoming item replaces an
     * existing one.
     */
    protected ArrayList<BaseMessage> messages = new ArrayList<>();

    /**
     * Delegates to createPresenter5. The rest of the class casts presenter to MessageRequestModel,
     * so an override has to return that type or a subclass of it.
     */
    @Override
    protected Presenter createPresenter() {
        return createPresenter5();
    }

    protected MessageRequestModel createPresenter5() {
        return new MessageRequestModel();
    }

    /**
     * Passed to UploadMessageSender and HandlerMessageSender as their callback.
     */
    protected ChatMessageHandler messageSyncCallback = new ChatMessageHandler(this);
    /**
     * Registered with FileTransferManager for chatId in onActivityCreated and unregistered with
     * the same chatId in onDestroy.
     */
    FileTransferListener fileTransferCallback = new FileTransferCallback(this);
    /**
     * Receives the note save results, closes the loading dialogs and shows a toast.
     */
    private NotePresenter noteCallback = new NoteSaveCallback(this);
    /**
     * Last visible list position recorded while scrolling with no unread jump pending.
     * markVisibleRead uses it as the end bound once scrolling stops.
     */
    private int lastVisibleItem;

    /**
     * Keeps the activity as hostListener only when it implements MsgListCallback.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof MsgListCallback) {
            hostListener = (MsgListCallback) activity;
        }
    }

    /**
     * Dispatches callbacks by their what code. Code 12 passes msg.obj to resendMessage, code 6
     * only redraws the adapter, and other codes are ignored. Nothing runs once the activity is
     * finishing, so views are not touched during teardown.
     */
    public void handleMessage(Message msg) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 12:
                resendMessage((BaseMessage) msg.obj);
                break;
            case 6:
                chatAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the message's extra text, publishes the message to ChatNotifier as this chat's changed
     * item and redraws the list.
     */
    protected void resendMessage(BaseMessage message) {
        ToastUtils.show(getActivity(), message.getExtra());
        ChatNotifier.getInstance().changeAndNotify(chatId, message);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy. The handlers compare against chatId, which
        // restoreArguments sets just below.
        EventBus.getDefault().register(this);

        // chatId, groupId and unreadTotal have to be set here, before the menu helper, the first
        // load and the FileTransferManager registration use them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            restoreArguments(savedInstanceState, arguments);
        }

        unreadUpLayout = getActivity().findViewById(R.id.unread_up_layout);
        unreadUpTv = (TextView) getActivity().findViewById(R.id.unread_up_tv);
        unreadUpIv = (ImageView) getActivity().findViewById(R.id.unread_up_iv);
        // throttleFirst passes only the first tap in each 800 ms window, so a double tap on the
        // banner cannot start two unread loads.
        RxView.clicks(unreadUpLayout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe((Void v) -> onUnreadUpAnimation(v));

        messageFactory = new DraftPreviewBuilder(getActivity());
        // The pull threshold is 60 dp converted to pixels for the device; at a density of 3 it is
        // 180 px.
        dynamicListLayout.setSensitivity(AppUtils.dpToPx(getActivity(), 60.0F));
        talkHeaderView = new TalkHeaderView(getActivity());
        // The header is added as not selectable, it moves every list position down by one, and it
        // shows the spinner while older pages load.
        messageDetailList.addHeaderView(talkHeaderView, null, false);
        talkHeaderView.hideRefreshing();

        talkListViewFooter = new TalkListViewFooter(getActivity());
        messageDetailList.addFooterView(talkListViewFooter, null, false);
        talkListViewFooter.collapse();

        // Created only now because it needs chatId.
        chatPresenterHelper = new MessageMenuPresenter(chatId);
        chatPresenterHelper.attach(this);

        // The adapter has to exist before setMessages, setAdapter and bindListeners below, which
        // all use it.
        chatAdapter = createAdapter();

        // The adapter gets the shared list before the first page is requested, so the load
        // callback only has to merge and push.
        chatAdapter.setMessages(messages);
        messageDetailList.setAdapter(chatAdapter);
        ((MessageRequestModel) presenter).loadMessages(groupId, chatId, unreadTotal);

        bindListeners();

        messageDetailList.setOnScrollListener(this);

        NoteApiImpl noteApi = new NoteApiImpl(getActivity());
        noteSaver = new NotePresenterImpl(noteApi, noteCallback);

        // Found in this fragment's child manager. FileTransferCallback uses it once upload events
        // arrive.
        uploadBarFragment = (MsgFileUploadBarFragment) getChildFragmentManager().findFragmentById(R.id.detail);
        FileTransferManager.registerView(fileTransferCallback, chatId);
    }

    /**
     * Banner tap handler for the throttled click stream; the Void event is ignored.
     */
    private void onUnreadUpAnimation(Void v) {
        loadMoreUnread();
    }

    /**
     * Subclass hook. It runs after the first unread page is merged and after a TextEvent empties
     * the list.
     */
    protected abstract void onSetupAdapter();

    /**
     * Called once in onActivityCreated. The adapter has to support every listener setter that
     * bindListeners calls.
     */
    public abstract BaseChatAdapter createAdapter();

    /**
     * Saved state wins over the arguments, so after recreation the values written in
     * onSaveInstanceState are used. Both sources use the same keys; a missing int reads as 0 and a
     * missing string as null.
     */
    protected void restoreArguments(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState == null) {
            chatId = arguments.getString("tid");
            groupId = arguments.getString("gid");
            isResume = arguments.getBoolean("resume");
            unreadTotal = arguments.getInt("unread");
            fromType = arguments.getInt("from_type");
            chatName = arguments.getString("name");
            resumeId = arguments.getInt("resume_id");
            resumeType = arguments.getInt("resume_type");
        } else {
            chatId = savedInstanceState.getString("tid");
            groupId = savedInstanceState.getString("gid");
            isResume = savedInstanceState.getBoolean("resume");
            unreadTotal = savedInstanceState.getInt("unread");
            fromType = savedInstanceState.getInt("from_type");
            chatName = savedInstanceState.getString("name");
            resumeId = savedInstanceState.getInt("resume_id");
            resumeType = savedInstanceState.getInt("resume_type");
        }
    }

    /**
     * Routes each adapter and layout callback to a fragment method. The private wrappers below
     * mostly drop the arguments their target does not need.
     */
    protected void bindListeners() {
        dynamicListLayout.setListener(this);
        messageDetailList.setOnSizeChangeListener(this);

        // Any touch-down on the list closes the host's reply panel.
        dynamicListLayout.setOnListTouchListener((view, motionEvent) -> {
            onListTouch(view, motionEvent);
        });

        chatAdapter.setAtLongClickListener((view, id, key, drawable) -> {
            onAtLongClick(view, id, key, drawable);
        });
        chatAdapter.setVoiceClickListener((pos, view, voiceLine) -> {
            onVoiceClick(pos, view, voiceLine);
        });
        chatAdapter.setContentLongClickListener((v, msg, position) -> {
            onTextClick(v, msg, position);
        });
        // Extra tap opens the reading screen; pic tap opens the picture browser; web-url tap opens
        // the link.
        chatAdapter.setExtraListener(this::openReading);
        chatAdapter.setPicLongClickListener((pos, view, msg, type) -> {
            onMessageClick(pos, view, msg, type);
        });
        chatAdapter.setPicClickListener(this::showPictures);
        chatAdapter.setWebUrlLongClickListener((v, msg) -> {
            onImageClick(v, msg);
        });

        chatAdapter.setWebUrlClickListener(this::copyOrOpenMessage);
        // Long click uses getVoiceMenu, location long click uses getImageMenu, and web-url long
        // click goes through onImageClick to the getFileMenu dialog.
        chatAdapter.setLongClickListener(this::showForwardMenu);
        chatAdapter.setLocationClickListener(msg -> {
            openMapCard(msg);
        });
        chatAdapter.setLocationLongClickListener(this::showCopyMenu);
        // Resend requests go through addLocalMessage, which stamps the chat keys again and uploads
        // once more.
        chatAdapter.setResendListener(this::addLocalMessage);

        unreadMsgTv.setOnClickListener(view -> onUnreadUpClick(view));
        // Both callback arguments are ignored; openGroupPost looks the group up by the chatId
        // field.
        chatAdapter.setHostListener((groupId, chatId) -> {
            openGroupPost(groupId, chatId);
        });

        // Only a MsgListCallback host receives the list view and the forwarded touches.
        if (hostListener != null) {
            dynamicListLayout.setDeliverTouchListener(hostListener.getDeliverTouchListener());
            hostListener.onInitialView(messageDetailList);
        }

        // A checkbox change only recomputes whether anything is still selected.
        chatAdapter.setCheckListener((isChecked) -> {
            onSelectionChanged(isChecked);
        });
    }

    private void onListTouch(View view, MotionEvent motionEvent) {
        // Closes the reply panel on ACTION_DOWN only, so moves and ups do nothing.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && hostListener != null) {
            hostListener.hideReplyPanel();
        }
    }

    private void onAtLongClick(View view, String id, String key, Drawable drawable) {
        if (hostListener != null) {
            hostListener.onAtLongClick(view, id, key);
        }
    }

    private void onVoiceClick(int pos, BaseMessage msg, VoiceLineView view) {
        playVoice(msg);
    }

    private void onTextClick(TextView v, BaseMessage msg, int position) {
        showTextMenu(v, msg);
    }

    private void onMessageClick(int pos, View view, BaseMessage msg, int type) {
        showMessageMenu(pos, view, msg);
    }

    private void onImageClick(int pos, BaseMessage msg) {
        showTextMenu(msg);
    }

    /**
     * The card URL has to hold exactly two comma-separated numbers, and the second is passed
     * first: "1.5,2.5" gives 2.5 then 1.5. Any other shape opens nothing. A parse failure or a
     * null card is swallowed, so a bad card does nothing.
     */
    private void openMapCard(BaseMessage msg) {
        try {
            MsgCard card = msg.getCard();
            if (!TextUtils.isEmpty(card.getUrl())) {
                String[] split = card.getUrl().split(",");
                if (split.length == 2) {
                    DynamicShowMapViewActivity.launch(getActivity(),
                            card.getTitle(),
                            card.getTitle(),
                            Double.parseDouble(split[1]),
                            Double.parseDouble(split[0]),
                            card.getDesc());
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void onUnreadUpClick(View view) {
        scrollToLatest();
    }

    /**
     * Uses this.chatId rather than the parameters. It returns quietly when the group is not cached
     * or has no resume info; otherwise it opens the post screen with that resume id and "0".
     */
    private void openGroupPost(String groupId, String chatId) {
        final Tgroup group = TgroupCache.getInstance().findByTid(this.chatId);
        if (group == null || group.getResumeInfo() == null) {
            return;
        }
        PostMainActivity.launch(context, String.valueOf(group.getResumeInfo().getId()), "0");
    }

    private void onSelectionChanged(boolean isChecked) {
        updateSelectionState();
    }

    /**
     * Tells the host whether at least one message still has its hidden (selected) flag, stopping
     * at the first one found. Nothing happens without a host.
     */
    private void updateSelectionState() {
        if (hostListener != null) {
            boolean hiddenFlag = false;
            for (BaseMessage message : messages) {
                if (message.isHidden()) {
                    hiddenFlag = true;
                    break;
                }
            }
            hostListener.onCheckChange(hiddenFlag);
        }
    }

    /**
     * Overwrites the group, resume and recipient fields with this chat's values, then sends
     * through a new UploadMessageSender bound to messageSyncCallback. The list is sorted and
     * pushed after send returns, so any change the sender made to the item shows up.
     */
    public void addLocalMessage(BaseMessage msg) {
        msg.setGid(groupId);
        msg.setResumeId(resumeId);
        msg.setResumeType(resumeType);
        msg.setToId(chatId);
        sendMessageFromQueue = new UploadMessageSender(messageSyncCallback, getActivity());
        sendMessageFromQueue.send(msg);
        Collections.sort(messages);
        chatAdapter.setMessages(messages);
    }


    /**
     * Resolves each menu id from getImageMenu to its text. The click index maps back into the same
     * id array, so labels and actions stay aligned. No dialog appears when the menu is empty.
     */
    protected void showCopyMenu(BaseMessage message) {
        Integer[] menuItems = chatPresenterHelper.getImageMenu(message, true);

        if (menuItems.length == 0) {
            return;
        }

        String copyMenuItems[] = new String[menuItems.length];
        int i = 0;
        for (Integer mItem : menuItems) {
            copyMenuItems[i] = getString(mItem);
            i++;
        }
        dialog = new AlertDialog.Builder(getActivity()).setItems(copyMenuItems, (dialogInterface, which) -> {
            onCopyMenuSelected(message, menuItems, dialogInterface, which);
        }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onCopyMenuSelected(BaseMessage message, Integer[] menuItems, DialogInterface dialogInterface, int position) {
        chatPresenterHelper.onMenuItemClick(message, menuItems[position]);
    }

    /**
     * Same pattern as showCopyMenu, with the items from getVoiceMenu; a zero-length array shows
     * nothing.
     */
    protected void showForwardMenu(BaseMessage msg) {
        Integer[] menuItems = chatPresenterHelper.getVoiceMenu(msg, true);
        if (menuItems.length <= 0) {
            return;
        }
        String strings[] = new String[menuItems.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = getString(menuItems[i]);
        }
        dialog = new AlertDialog.Builder(getActivity()).setItems(strings, (dialogInterface, which) -> onDeleteMenuSelected(menuItems, msg, dialogInterface, which)).show();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * For delete or withdraw, the host first gets onDelWithdrawVoice; then every item goes to the
     * menu helper in the same way.
     */
    private void onDeleteMenuSelected(Integer[] menuItems, BaseMessage msg, DialogInterface dialogInterface, int position) {
        Integer menuItem = menuItems[position];
        if ((menuItem == R.string.delete || menuItem == R.string.withdrawn) && hostListener != null) {
            hostListener.onDelWithdrawVoice();
        }
        chatPresenterHelper.onMenuItemClick(msg, menuItem);
    }

    /**
     * When offline it shows the network error toast and opens nothing. Otherwise it opens the card
     * URL through WebViewUtils.
     */
    protected void copyOrOpenMessage(BaseMessage message) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        String url = message.getCard().getUrl();
        WebViewUtils.openUrl(getActivity(), url);
    }

    /**
     * Menu from getFileMenu, reached from a web-url long click through onImageClick.
     */
    protected void showTextMenu(BaseMessage message) {
        Integer[] menuItems = chatPresenterHelper.getFileMenu(message, true);

        if (menuItems.length == 0) {
            return;
        }

        String copyMenuItems[] = new String[menuItems.length];
        int i = 0;
        for (Integer mItem : menuItems) {
            copyMenuItems[i] = getString(mItem);
            i++;
        }

        dialog = new AlertDialog.Builder(getActivity()).setItems(copyMenuItems, (dialogInterface, which) -> {
            onFileMenuSelected(message, menuItems, dialogInterface, which);
        }).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onFileMenuSelected(BaseMessage message, Integer[] menuItems, DialogInterface dialogInterface, int position) {
        chatPresenterHelper.onMenuItemClick(message, menuItems[position]);
    }

    /**
     * Menu from getLinkMenu. The dialog uses the clicked view's context rather than the activity.
     */
    protected void showMessageMenu(int pos, View view, BaseMessage message) {
        Integer[] menuItems = chatPresenterHelper.getLinkMenu(message, true);

        if (menuItems.length == 0) {
            return;
        }

        String copyMenuItems[] = new String[menuItems.length];
        int i = 0;
        for (Integer mItem : menuItems) {
            copyMenuItems[i] = getString(mItem);
            i++;
        }

        dialog = new AlertDialog.Builder(view.getContext()).setItems(copyMenuItems, (dialogInterface, which) -> onLinkMenuSelected(message, menuItems, dialogInterface, which)).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onLinkMenuSelected(BaseMessage message, Integer[] menuItems, DialogInterface dialogInterface, int position) {
        chatPresenterHelper.onMenuItemClick(message, menuItems[position]);
    }


    /**
     * Loads the chat's pictures from MessageDao on the first tap and reuses them until a
     * PicListEvent replaces them.
     */
    public void showPictures(List<MsgPic> rawList, int pos, View view, int type) {
        if (picList == null) {
            picList = MessageDao.getInstance().getPicMessages(chatId);
        }
        openPictureBrowser(picList, rawList, pos, view, type);
    }

    /**
     * The dialog is created on the first call. Later calls change the text only while it is not
     * showing, so a call made while it is visible keeps the first text. It cannot be cancelled, so
     * the user waits for the result callback; any exception from creating or showing it is logged,
     * not thrown.
     */
    public void showLoading(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            com.common.log.Logger.e(AbsChatFragment.class.getSimpleName(), e.toString());
        }
    }

    /**
     * Can be called any number of times; a missing or hidden dialog is left alone.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * For this chat it empties both the adapter data and messages, runs the subclass hook, redraws
     * and hides the unread banner.
     */
    public void onEventMainThread(TextEvent event) {
        if (event.getTid().equals(chatId)) {
            chatAdapter.getData().clear();
            messages.clear();
            onSetupAdapter();
            chatAdapter.notifyDataSetChanged();
            hideUnreadLayout();
        }
    }

    /**
     * Removes the first message whose primary key equals key, pushes the list and sends the new
     * last message to ChatNotifier. The break right after remove keeps the for-each loop from
     * throwing ConcurrentModificationException.
     */
    @Override
    public void showTitle(String key) {
        final List<BaseMessage> dataList = messages;
        for (BaseMessage data : dataList) {
            if (!TextUtils.isEmpty(data.getPrimaryKeyId()) && data.getPrimaryKeyId().equals(key)) {
                messages.remove(data);
                chatAdapter.setMessages(messages);
                BaseMessage lastMsg = chatPresenterHelper.getLastMessage(messages);
                ChatNotifier.getInstance().changeAndNotify(chatId, lastMsg);
                break;
            }
        }
    }

    /**
     * Starts a withdraw behind a blocking dialog. onFileLoaded or onFileError dismisses it.
     */
    @Override
    public void showToast(String key) {
        // The withdraw request goes out through markMessageRead with the message key.
        showLoading(getString(R.string.processed));
        ((MessageRequestModel) presenter).markMessageRead(chatId, key);
    }

    /**
     * Marks the message selected and starts multi-choice through the host. Without a host not even
     * the flag changes.
     */
    @Override
    public void updateMessage(BaseMessage message) {
        if (hostListener != null) {
            message.setHidden(true);
            hostListener.onMultiChoice(message);
        }
    }

    /**
     * Switches the activity's speaker or earpiece mode first, then tells the host the new mode.
     */
    @Override
    public void setLoadingState(boolean speaker) {
        setPlaySpeaker();
        if (hostListener != null) {
            hostListener.setCurPlaySpeaker(speaker);
        }
    }

    /**
     * Voice-to-text toggle. Offline it only shows a toast. On the first use ever it clears the
     * first-use setting and shows an intro dialog whose confirm button runs this method again.
     * After that it acts only on voice send status 0: with no text it requests a conversion, and
     * with text it sets status 2 and hides the text. Any other status does nothing.
     */
    @Override
    public void addMessage(BaseMessage message) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.network_exception_message), 2);
            return;
        }
        if (SettingUtil.getInstance().isFirstVoiceToText()) {
            SettingUtil.getInstance().setFirstVoiceToText(false);
            //第一次点击展示弹框
            new VoiceToTextDialog(getActivity())
                    .setTitle(getResources().getString(R.string.voice_to_text_title))//设置标题
                    .setContent(getResources().getString(R.string.voice_to_text_title_introduce))//设置介绍内容
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setConfirmText(getResources().getString(R.string.i_know))
                    .setOnConfirmListener(() -> {
                        retryVoiceToText(message);
                    }).build()
                    .show();
        } else {
            if (message.getVoice() == null) {
                return;
            }
            if (message.getVoice().getSendStatus() == 2 && !TextUtils.isEmpty(message.getVoice().getContent())) {
                return;
            }
            if (message.getVoice().getSendStatus() == 0 && TextUtils.isEmpty(message.getVoice().getContent())) {
                // The random tag lets the later TaskTextEvent result find this voice message.
                String tag = MessageUtils.randomHexToken();
                message.getVoice().setTag(tag);
                ((MessageRequestModel) presenter).sendVoice(chatId,
                        message.getMid(),
                        message.getVoice().getVoiceId(),
                        message.getVoice().getDuration(),
                        "",
                        "",
                        tag,
                        message.getGid());
                // Status 1 makes further taps do nothing until a ReplyEvent or TaskTextEvent sets
                // the status to 2 or 0.
                message.getVoice().setSendStatus(1);
                chatAdapter.notifyDataSetChanged();
            } else if (message.getVoice().getSendStatus() == 0 && !TextUtils.isEmpty(message.getVoice().getContent())) {
                message.getVoice().setSendStatus(2);
                message.getVoice().setShowText(false);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Second pass after the intro dialog. The first-use setting is already false, so the dialog is
     * not shown again.
     */
    private void retryVoiceToText(BaseMessage message) {
        addMessage(message);
    }

    /**
     * Collapses converted text: only status 2 goes back to 0 with the text hidden. The text is
     * kept, so a later addMessage takes the status-0-with-text branch and sends no new request.
     */
    @Override
    public void removeMessage(BaseMessage message) {
        if (message.getVoice() == null) {
            return;
        }
        if (message.getVoice().getSendStatus() == 2) {
            message.getVoice().setSendStatus(0);
            message.getVoice().setShowText(false);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the message whose mid equals the event token. A non-canceled event with text stores
     * the text, sets status 2, shows the text and saves the message; empty text resets the status
     * to 0 and shows a failure toast. A canceled event changes nothing, but the list is still
     * pushed and scrolled to the item.
     */
    public void onEventMainThread(ReplyEvent event) {
        if (!event.getKey().equals(chatId)) {
            return;
        }
        for (BaseMessage message : messages) {
            if (message.getMid().equals(event.getToken())) {
                if (!event.isCanceled()) {
                    if (!TextUtils.isEmpty(event.getText())) {
                        message.getVoice().setSendStatus(2);
                        message.getVoice().setContent(event.getText());
                        message.getVoice().setShowText(true);
                        MessageDao.getInstance().saveMessage(message);
                    } else {
                        message.getVoice().setSendStatus(0);
                        ToastUtils.show(getContext(), getString(R.string.voice_to_txt_fail), 2);
                    }
                }
                chatAdapter.setMessages(messages);
                int index = messages.indexOf(message);
                if (index != -1) {
                    messageDetailList.setSelection(index);
                }
                break;
            }
        }
    }

    /**
     * Matches by the tag set in addMessage instead of by mid and chat id. Here the stored text
     * stays hidden, unlike in the ReplyEvent path.
     */
    public void onEventMainThread(TaskTextEvent event) {
        for (BaseMessage message : messages) {
            if (message.getVoice() != null && !TextUtils.isEmpty(message.getVoice().getTag()) && message.getVoice().getTag().equals(event.getTaskId())) {
                if (!TextUtils.isEmpty(event.getText())) {
                    message.getVoice().setSendStatus(2);
                    message.getVoice().setContent(event.getText());
                    message.getVoice().setShowText(false);
                    MessageDao.getInstance().saveMessage(message);
                } else {
                    message.getVoice().setSendStatus(0);
                    ToastUtils.show(getActivity(), getString(R.string.voice_to_txt_fail), 2);
                }
                chatAdapter.setMessages(messages);
                break;
            }
        }
    }

    /**
     * Acts only when the host is an AbsRecorderAndPlayerActivity.
     */
    private void setPlaySpeaker() {
        if (getActivity() instanceof AbsRecorderAndPlayerActivity) {
            ((AbsRecorderAndPlayerActivity) getActivity()).checkVoiceSpeakerEarpieceModel();
        }
    }


    /**
     * Finds the tapped picture in the full chat list by equality and opens the browser there, or
     * at 0 when it is not found. numList has to be an ArrayList for the cast. On API levels before
     * ICE_CREAM_SANDWICH only the thumbnail URL is passed, under both keys.
     */
    public void openPictureBrowser(List<MsgPic> numList, List<MsgPic> picList, int position, View view, int curIndex) {
        if (numList == null) {
            numList = MessageDao.getInstance().getPicMessages(chatId);
        }
        MsgPic msgPic = picList.get(position);
        int index = numList.indexOf(msgPic);
        String imgUrl = msgPic.getThumbPicUrl();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MsgPictureBrowserActivity.launch(getActivity(), (ArrayList<MsgPic>) numList, index > -1 ? index : 0);
        } else {
            Intent intent = new Intent(getActivity(), PreviewPicActivity.class);
            intent.putExtra("is_from_msg", true);
            intent.putExtra("url", imgUrl);
            intent.putExtra("thumbUrl", imgUrl);
            startActivity(intent);
        }
    }


    /**
     * For a voice message the converted text is copied into the item's body in place, so the
     * reading screen shows that text.
     */
    protected void openReading(BaseMessage message) {
        if (message.getVoice() != null) {
            message.setBody(message.getVoice().getContent());
        }
        MsgReadingActivity.launch(getActivity(), message);
    }


    /**
     * Resolves the getTextMenu ids to labels. The lambda captures targetMessage, so the action
     * runs on the text-only copy whenever the row is tagged voice_to_txt and the voice has text.
     */
    protected void showTextMenu(TextView textView, BaseMessage message) {
        textView.setTag("lock");
        Integer[] menuItems = chatPresenterHelper.getTextMenu(message, true);
        String copyMenuItems[] = new String[menuItems.length];
        int i = 0;
        for (Integer mItem : menuItems) {
            copyMenuItems[i] = getString(mItem);
            i++;
        }
        View item = (View) textView.getParent();

        BaseMessage targetMessage;
        // 语音转出的文字单独作为一条消息处理
        if (item.getTag(R.id.voice_to_txt) != null && item.getTag(R.id.voice_to_txt).equals("voice_to_txt")
                && message.getVoice() != null
                && !TextUtils.isEmpty(message.getVoice().getContent())) {
            targetMessage = cloneMessage(message);
        } else {
            targetMessage = message;
        }
        dialog = new AlertDialog.Builder(getActivity()).setItems(copyMenuItems, (dialogInterface, position) -> onMenuItemSelected(targetMessage, menuItems, dialogInterface, position)).show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onMenuItemSelected(BaseMessage targetMessage, Integer[] menuItems, DialogInterface dialogInterface, int position) {
        chatPresenterHelper.onMenuItemClick(targetMessage, menuItems[position]);
    }


    /**
     * Copies the identity, routing, time and state fields, takes the voice text as the body and
     * leaves the voice null. The message passed in must have a voice, because its content is read
     * without a check.
     */
    public BaseMessage cloneMessage(BaseMessage message) {
        BaseMessage messageClone = new BaseMessage();
        messageClone.setVoice((MsgVoice) null);
        messageClone.setBody(message.getVoice().getContent());
        messageClone.setSendTime(message.getSendTime());
        messageClone.setChatId(message.getChatId());
        messageClone.setFromId(message.getFromId());
        messageClone.setGid(message.getGid());
        messageClone.setMid(message.getMid());
        messageClone.setToId(message.getToId());
        messageClone.setPrimaryKeyId(message.getPrimaryKeyId());
        messageClone.setState(message.getState());
        messageClone.setType(message.getType());
        messageClone.setUserId(message.getUserId());
        return messageClone;
    }

    /**
     * When AppUtils.isOlderThanFifteenDays is false, the host plays the voice. Otherwise nothing
     * is played; an unread voice is reported once through sendVoiceReply and marked read so the
     * next tap does not report it again.
     */
    protected void playVoice(BaseMessage msg) {
        if (msg != null) {
            if (!AppUtils.isOlderThanFifteenDays(msg.getSendTime())) {
                if (hostListener != null) {
                    hostListener.playMsgVoice(msg);
                }
            } else {
                if (msg.getVoice() != null && !msg.getVoice().isVoiceRead()) {
                    ((MessageRequestModel) presenter).sendVoiceReply(chatId, msg.getVoice());
                    msg.getVoice().setVoiceRead(1);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A pull at the top with refresh ON starts a page load unless one is already running or no
     * older pages remain. finishRefresh runs in every case, so the layout never stays in its
     * refresh state.
     */
    @Override
    public void onListTopRefresh(DynamicListLayout layout, DynamicListState state, DynamicScrollState scrollState, DynamicRefreshState refreshState) {
        if (scrollState == DynamicScrollState.TOP && refreshState == DynamicRefreshState.ON) {
            if (!isRefreshing && hasMoreMessages) {
                loadMoreMessages();
                talkHeaderView.showRefreshing();
            }
        }
        dynamicListLayout.finishRefresh();
    }

    /**
     * Only drives the header spinner: START shows it when a load could start, and END hides it.
     */
    @Override
    public void onListBottomRefresh(DynamicListLayout layout, DynamicListState state, DynamicRefreshState refreshState, DynamicScrollState scrollState) {
        if (refreshState == DynamicRefreshState.END) {
            talkHeaderView.hideRefreshing();
        } else if (refreshState == DynamicRefreshState.START) {
            if (!isRefreshing && hasMoreMessages) {
                talkHeaderView.showRefreshing();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_chat_list;
    }

    public void onShowKeyboard() {
        //点击输入框键盘弹出
        com.common.log.Logger.b("keyboard onShowKeyboard");
        // The host is told about the keyboard before any scrolling.
        if (hostListener != null) {
            hostListener.checkKeyboardVisible();
        }
        // Jumps to the end only while resumed, with an adapter and a visible reply layout.
        // stopFling comes first so a running fling cannot move the list after the jump, and
        // isScrollBottom keeps onScroll holding the end while the keyboard resizes the list.
        if (isResumed && chatAdapter != null && hostListener != null && !hostListener.isHideReplyLayout()) {
            KeyboardUtils2.stopFling(messageDetailList);
            scrollToLatest();
            isScrollBottom = true;
        }
    }

    /**
     * Only lets the host check the keyboard again; the scroll position is left as it is.
     */
    public void onHideKeyboard() {
        if (hostListener != null) {
            hostListener.checkKeyboardVisible();
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus (the reply input of the host).
     */
    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity().getCurrentFocus());
        }
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    /**
     * First-page result. This page's state-0 messages are queued for removal at the next merge,
     * the page is merged and the list jumps to the end. needScrollBottom is set only when not on
     * Wi-Fi.
     */
    @Override
    public void showNameDialog(MessageListLoader loader) {
        talkHeaderView.hideRefreshing();
        pendingRemoveMessages.clear();
        for (BaseMessage message : loader.getMessages()) {
            if (message.getState() == 0) {
                pendingRemoveMessages.add(message);
            }
        }
        addMessages(loader.getMessages());
        scrollToLatest();
        if (!NetworkUtils.isWifi(getActivity())) {
            needScrollBottom.set(true);
        }
    }


    /**
     * 滑动停止时，将可见范围内他人的消息标记为已读
     */
    private void markVisibleRead(int firstVisibleItem, int lastVisibleItem) {
        // A value of 0 or less means no last position was recorded yet.
        if (lastVisibleItem <= 0) {
            return;
        }
        // Skips the call when the list is shorter than the visible span.
        if (messages == null || messages.size() < lastVisibleItem - firstVisibleItem) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        // The chat id for the request is taken from the first message in the list.
        String chatId = messages.get(0).getChatId();
        // The bounds are list positions used directly as message indexes. With first 3 and last 6
        // and three incoming messages the ids read "m3,m4,m5": own messages and notices are
        // skipped, and a comma follows each index below last minus 1.
        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
            if (i < messages.size()) {
                BaseMessage baseMessage = messages.get(i);
                if (!baseMessage.isOwnMessage() && baseMessage.getNotice() == null) {
                    ids.append(baseMessage.getMid());
                    if (i < lastVisibleItem - 1) {
                        ids.append(",");
                    }
                }
            }
        }
        String contactIds = ids.toString();
        if (!contactIds.isEmpty()) {
            markRead(contactIds, chatId);
        }
    }

    /**
     * 对正在显示的尾部消息进行已读处理
     */
    private void markVisibleAsRead(List<BaseMessage> messages) {
        // Walks backward from the end for as many items as are visible. With positions 10 to 14 on
        // a 20-item list it checks indexes 19 down to 15. The bound check uses the field, so an
        // argument list longer than messages stops the walk.
        if (messages != null && !messages.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            final int listViewFirstVisiblePosition = messageDetailList.getFirstVisiblePosition();
            final int listViewLastVisiblePosition = messageDetailList.getLastVisiblePosition();
            int size = messages.size();
            String chatId = messages.get(0).getChatId();
            for (int i = 0; i <= listViewLastVisiblePosition - listViewFirstVisiblePosition; i++) {
                int j = size - i - 1;
                if (j < 0 || j > this.messages.size() - 1) {
                    break;
                }
                BaseMessage message = this.messages.get(j);
                if (!message.isOwnMessage() && message.getNotice() == null) {
                    ids.append(message.getMid());
                    if (i < listViewLastVisiblePosition - listViewFirstVisiblePosition) {
                        ids.append(",");
                    }
                }
            }

            String contactIds = ids.toString();
            if (!contactIds.isEmpty()) {
                markRead(contactIds, chatId);
            }
        }
    }

    /**
     * Sends nothing while paused, so background updates never send read receipts.
     */
    private void markRead(String contactId, String chatId) {
        if (isResumed) {
            ((MessageRequestModel) presenter).markRead(contactId, chatId);
        }
    }

    /**
     * Only while resumed: updates HistoryNotifier, asks the presenter to mark this message read
     * and clears the chat's notification.
     */
    protected void markReceivedRead(BaseMessage message) {
        if (isResumed) {
            HistoryNotifier.getInstance().changeAndNotify(chatId, message);
            ((MessageRequestModel) presenter).markRead(message.getMid(), message.getChatId());
            NotificationHelper.getInstance().removeNotification(chatId);
        }
    }

    /**
     * Only sets needScrollBottom, and only when not on Wi-Fi.
     */
    @Override
    public void onAudioError(int code, String message) {
        if (!NetworkUtils.isWifi(getActivity())) {
            needScrollBottom.set(true);
        }
    }

    public void onEventMainThread(ChatEvent event) {
        com.common.log.Logger.b("setRead test FriendReadPushEvent");
        // Updates the read state of a single mid and of a batch of mids with the event time.
        if (event.getTid().equals(chatId)) {
            chatAdapter.updateReadState(event.getMid(), 0, event.getTime());
            chatAdapter.updateReadState(event.getMids(), event.getTime());
        }
    }

    /**
     * The message goes straight to the adapter; messages is not changed here.
     */
    public void onEventMainThread(MessageRemoveEvent event) {
        if (event == null || !event.getTid().equals(chatId)) {
            return;
        }
        chatAdapter.addMessage(event.getMessage());
    }

    /**
     * Merges a page. New items are appended; an equal item replaces the old one and takes over its
     * retryable flag. newMessageCount counts both cases. Synchronized together with
     * addMessageIfAbsent.
     */
    protected synchronized void addMessages(List<BaseMessage> dataList) {
        for (BaseMessage message : dataList) {
            if (!messages.contains(message)) {
                messages.add(message);
                newMessageCount++;
            } else {
                int index = messages.indexOf(message);
                if (index > -1) {
                    message.setRetryable(messages.get(index).isRetryable());
                    messages.set(index, message);
                    newMessageCount++;
                }
            }
        }
        // Sorting comes before refreshTimeLabels because the labels compare neighbouring items.
        Collections.sort(messages);
        refreshTimeLabels();
        // Decided by this page alone: a page shorter than BaseMessage.pageSize stops further
        // paging, and a full page keeps it open.
        hasMoreMessages = dataList.size() >= BaseMessage.pageSize;
        chatAdapter.setMessages(messages);
        ((MessageRequestModel) presenter).syncContacts(chatId);
    }

    /**
     * The retryable flag serves as the show-time marker. The first item always shows a time; each
     * later item shows one only when MessageUtils.isOverTimeGap reports a large enough gap from
     * the item before it. Send times are in seconds, hence the multiplication by 1000 for Date.
     */
    protected void refreshTimeLabels() {
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage msg = messages.get(i);
            if (i == 0) {
                msg.setRetryable(true);
                com.common.log.Logger.b("display time =" + TimeFormatter.getInstance().formatTimeSpan(new Date(msg.getSendTime() * 1000L)));
            } else {
                BaseMessage preMsg = messages.get(i - 1);
                com.common.log.Logger.b("display time =" + TimeFormatter.getInstance().formatTimeSpan(new Date(msg.getSendTime() * 1000L)) + " ,front time=" + TimeFormatter.getInstance().formatTimeSpan(new Date(preMsg.getSendTime() * 1000L)) + "  ,show time =" + MessageUtils.isOverTimeGap(msg.getSendTime(), preMsg.getSendTime()));
                msg.setRetryable(MessageUtils.isOverTimeGap(msg.getSendTime(), preMsg.getSendTime()));
            }
        }
    }

    /**
     * Unread-page result. State-0 items queued by the previous load are removed, the sorted page
     * is merged and the visible tail is marked read. The latest message then goes to ChatNotifier,
     * and the subclass hook runs last.
     */
    @Override
    public void onImageLoaded(UnreadMessageLoader loader) {
        talkHeaderView.hideRefreshing();
        messages.removeAll(pendingRemoveMessages);
        pendingRemoveMessages.clear();
        Collections.sort(loader.getMessages());
        addMessages(loader.getMessages());

        markVisibleAsRead(messages);
        // A loader count of 150 replaces unreadTotal; a count of 50 leaves the value from the
        // arguments.
        if (loader.getUnreadCount() >= 99) {
            unreadTotal = loader.getUnreadCount();
        }
        // Sets needScrollBottom before jumping, so the onScroll pass at the bottom decides about
        // the banner.
        needScrollBottom.set(true);
        scrollToLatest();
        BaseMessage lastMessage = chatPresenterHelper.getLastMessage(messages);
        if (lastMessage != null) {
            ChatNotifier.getInstance().changeAndNotify(chatId, lastMessage);
        }

        onSetupAdapter();
    }

    /**
     * Still calls markRead with "1" for this chat. On code 202 it finishes the activity but goes
     * on to the toast and the scroll.
     */
    @Override
    public void onImageError(int code, String message) {
        talkHeaderView.hideRefreshing();
        ((MessageRequestModel) presenter).markRead("1", chatId);
        if (code == 202) {
            getActivity().finish();
        }
        // Only the first error whose text is the network-exception string skips its toast; every
        // later error is shown.
        if (!(isFirstError && getString(R.string.network_exception_message).equals(message))) {
            ToastUtils.show(getActivity(), message);
        }
        isFirstError = false;
        needScrollBottom.set(true);
        scrollToLatest();
    }

    /**
     * On idle it clears isLoadingMore, resumes Glide if paused and marks the range up to
     * lastVisibleItem read. While scrolling it pauses image loading during an unread jump and
     * otherwise records the last visible position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isLoadingMore = false;
            if (GlideApp.with(getActivity()).isPaused()) {
                GlideApp.with(getActivity()).resumeRequests();
            }
            markVisibleRead(view.getFirstVisiblePosition(), lastVisibleItem);
        } else {
            if (isLoadingMore) {
                GlideApp.with(getActivity()).pauseRequests();
            } else {
                lastVisibleItem = view.getLastVisiblePosition();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the banner once more items lie from the first visible one to the end than there
        // are unread: 30 items with the first visible at 5 and unreadTotal 20 gives 25 > 20.
        if (totalItemCount - firstVisibleItem > unreadTotal) {
            hideUnreadLayout();
        }

        // The target is the total minus the remaining unread minus own messages below. With a
        // total of 40, unreadCount 3 and 1 own message below, reaching position 36 counts one new
        // message as seen.
        if (view.getLastVisiblePosition() == totalItemCount - unreadCount - countUnreadBelow(view.getLastVisiblePosition()) && unreadCount > 0) {
            unreadCount--;
            showUnreadCount(unreadCount);
        } else if (view.getLastVisiblePosition() == totalItemCount - 1) {
            unreadCount = 0;
            showUnreadCount(unreadCount);
            // With needScrollBottom set, the banner is scheduled 200 ms later only when more
            // messages are unread than are visible and it is not already showing. The flag is then
            // cleared, so this check runs once per arming.
            if (needScrollBottom.get()) {
                int listViewLastVisiblePosition = view.getLastVisiblePosition() - firstVisibleItem;
                if (!isShowingUnread.get() && unreadTotal > listViewLastVisiblePosition) {
                    view.postDelayed(this::showUnreadUp, 200L);
                }
                needScrollBottom.set(false);
            }
            com.common.log.Logger.c("AbsChatFragment", "onScroll visibleItemCount=" + visibleItemCount + " getLastVisiblePosition=" + view.getLastVisiblePosition() + " firstVisibleItem=" + firstVisibleItem + " unread=" + unreadTotal);
        }
        com.common.log.Logger.c("AbsChatFragment", "setSelection onShowKeyboard keyboard scrollBottom=" + isScrollBottom);
        // Holds the end of the list on every scroll callback while the keyboard or edit mode
        // resizes the list.
        if (isScrollBottom) {
            scrollToLatest();
        }
    }

    /**
     * Shows the banner with the unread total highlighted and a tinted arrow.
     */
    private void showUnreadUp() {
        isShowingUnread.set(true);
        if (unreadUpLayout != null) {
            Animation enterUnreadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.chat_unread_enter);
            unreadUpLayout.setVisibility(View.VISIBLE);
            unreadUpLayout.startAnimation(enterUnreadAnim);
        }
        if (unreadUpTv != null) {
            unreadUpTv.setText(NumberFormatUtils.highlightNumbers(getString(R.string.tv_unread_up_format, unreadTotal), TintUtils.getPrimaryColor(getActivity())));
        }
        if (unreadUpIv != null) {
            unreadUpIv.setImageDrawable(TintUtils.tintPrimary(getActivity(), getResources().getDrawable(R.mipmap.ic_of_chat_unread_up_arrow)));
        }

        //防止重复插入分隔条
        if (unreadTotal <= messages.size()) {
            // An item that reports isPending counts as an existing divider, so a second one is not
            // inserted.
            boolean hasItem = false;
            for (BaseMessage message : messages) {
                if (message.isPending()) {
                    hasItem = true;
                    break;
                }
            }
            if (!hasItem) {
                currentSender = new ReadMessageBuilder(chatId, resumeId, groupId, resumeType);
                // The builder receives the first unread message, and the divider is built from it.
                BaseMessage readingMessage = currentSender.build(messages.get(messages.size() - unreadTotal));
                com.common.log.Logger.b("onScroll divider msg primary_id=" + readingMessage.getPrimaryKeyId());
                messages.add(messages.size() - unreadTotal, readingMessage);
                chatAdapter.setMessages(messages);
                scrollToLatest();
            }
        }
        com.common.log.Logger.c("AbsChatFragment", "unread_up_tv visibleItemCount set VISIBLE");

    }

    /**
     * Counts own messages from lastVisibleIndex to the end of messages, using the list position
     * directly as an index. An index past the end gives 0, and a negative one starts at 0.
     */
    protected int countUnreadBelow(int lastVisibleIndex) {
        int count = 0;
        int messageListSize = messages.size();
        if (lastVisibleIndex < messageListSize) {
            for (int i = Math.max(0, lastVisibleIndex); i < messages.size(); i++) {
                BaseMessage message = messages.get(i);
                if (message.isOwnMessage()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts above 99 read "99+", so 120 shows "99+" and 7 shows "7"; zero or less hides the
     * badge.
     */
    protected void showUnreadCount(int unreadCount) {
        com.common.log.Logger.b("showUnReadMsg count=" + unreadCount);
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                unreadMsgTv.setText("99+");
            } else {
                unreadMsgTv.setText("" + unreadCount);
            }
            unreadMsgTv.setVisibility(View.VISIBLE);
        } else {
            unreadMsgTv.setVisibility(View.GONE);
        }
    }

    /**
     * The banner becomes GONE only when the exit animation ends, through UnreadLayoutHideListener.
     * A banner that is not visible is left alone.
     */
    protected void hideUnreadLayout() {
        if (unreadUpLayout.getVisibility() == View.VISIBLE) {
            Animation exitUnreadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.chat_unread_exit);
            exitUnreadAnim.setAnimationListener(new UnreadLayoutHideListener(this));
            unreadUpLayout.startAnimation(exitUnreadAnim);
        }
    }

    /**
     * Like showNameDialog(MessageListLoader), but keeps the view on the earlier top item. newMessageCount is reset
     * before the merge so it counts only this page.
     */
    @Override
    public void onUnreadNoticeLoaded(MessageBatchLoader loader) {
        isRefreshing = false;
        newMessageCount = 0;
        talkHeaderView.hideRefreshing();
        pendingRemoveMessages.clear();
        for (BaseMessage message : loader.getMessages()) {
            if (message.getState() == 0) {
                pendingRemoveMessages.add(message);
            }
        }
        addMessages(loader.getMessages());
        com.common.log.Logger.b("setSelection handlerLoadchatlogsMoreFinish height=" + talkHeaderView.getHeight());
        // Position newMessageCount + 1 steps over the header and the prepended page: 20 new items
        // select list position 21, the old top item, placed 180 px from the top.
        messageDetailList.setSelectionFromTop(newMessageCount + 1, 180);
    }

    /**
     * Clears the paging state and keeps older pages requestable for another pull.
     */
    @Override
    public void onUnreadNoticeError(int code, String message) {
        isRefreshing = false;
        newMessageCount = 0;
        talkHeaderView.hideRefreshing();
        hasMoreMessages = true;
    }

    /**
     * Like onUnreadNoticeLoaded, but it first removes the state-0 items queued earlier and queues
     * none from this page.
     */
    @Override
    public void onHistoryLoaded(MessageSyncLoader loader) {
        isRefreshing = false;
        newMessageCount = 0;
        talkHeaderView.hideRefreshing();
        messages.removeAll(pendingRemoveMessages);
        pendingRemoveMessages.clear();
        Collections.sort(loader.getMessages());
        addMessages(loader.getMessages());

        com.common.log.Logger.b("setSelection handlerLoadchatlogsMoreFinish");
        messageDetailList.setSelectionFromTop(newMessageCount + 1, 180);
    }

    /**
     * Merges the sorted page and keeps paging open. When any item reports isPending, a divider
     * built from the first message goes to index 0 unless an equal one is present. The list ends
     * at the top, and isLoadingMore stays set so image loading pauses until scrolling goes idle.
     */
    @Override
    public void onSearchLoaded(MessageFetchLoader loader) {
        isRefreshing = false;
        newMessageCount = 0;
        talkHeaderView.hideRefreshing();
        pendingRemoveMessages.clear();
        Collections.sort(loader.getMessages());
        addMessages(loader.getMessages());
        hasMoreMessages = true;
        boolean hasItem = false;
        for (BaseMessage item : messages) {
            if (item.isPending()) {
                hasItem = true;
                break;
            }
        }
        if (hasItem) {
            currentSender = new ReadMessageBuilder(chatId, resumeId, groupId, resumeType);
            BaseMessage readingMessage = currentSender.build(messages.get(0));
            if (!messages.contains(readingMessage)) {
                messages.add(0, readingMessage);
            }
            com.common.log.Logger.b("onScroll divider onGetUnreadMoreMsgsFinish msg primary_id=" + readingMessage.getPrimaryKeyId());
        }
        chatAdapter.setMessages(messages);

        com.common.log.Logger.b("setSelection handlerLoadchatlogsMoreFinish");
        messageDetailList.setSelectionFromTop(newMessageCount + 1, talkHeaderView.getHeight());
        messageDetailList.setSelection(0);
        isLoadingMore = true;
    }

    /**
     * Only clears isLoadingMore.
     */
    @Override
    public void onSearchError(int code, String message) {
        isLoadingMore = false;
    }

    /**
     * Clears the paging state and keeps older pages requestable for another pull.
     */
    @Override
    public void onHistoryError(int code, String message) {
        isRefreshing = false;
        newMessageCount = 0;
        talkHeaderView.hideRefreshing();
        hasMoreMessages = true;
    }

    /**
     * isRefreshing blocks a second request until a result or error callback clears it. With
     * messages loaded, it loads detail from the first state-0 message's mid if there is one and
     * otherwise calls loadMessages again. With an empty list it loads only while hasMoreMessages
     * is true.
     */
    protected void loadMoreMessages() {
        if (!isRefreshing) {
            isRefreshing = true;
            try {
                if (messages.size() > 0) {
                    BaseMessage unreadMessage = findFirstUnreadMessage();
                    if (unreadMessage != null) {
                        ((MessageRequestModel) presenter).loadMessageDetail(groupId, chatId, unreadMessage.getMid());
                    } else {
                        ((MessageRequestModel) presenter).loadMessages(groupId, chatId, unreadTotal);
                    }
                } else if (hasMoreMessages) {
                    ((MessageRequestModel) presenter).loadMessages(groupId, chatId, unreadTotal);
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }

    /**
     * Returns the earliest message in list order with state 0, or null when there is none.
     */
    protected BaseMessage findFirstUnreadMessage() {
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage message = messages.get(i);
            if (message.getState() == 0) {
                return message;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before markVisibleAsRead, because markRead sends nothing while isResumed is false.
        isResumed = true;
        if (messages != null) {
            markVisibleAsRead(messages);
        }
        // Clears this chat's notification whenever the screen comes back.
        NotificationHelper.getInstance().removeNotification(chatId);
    }

    /**
     * Writes the keys restoreArguments reads, so a recreated fragment gets the same chat.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("tid", chatId);
        outState.putString("gid", groupId);
        outState.putInt("from_type", fromType);
        outState.putInt("unread", unreadTotal);
        outState.putBoolean("resume", isResume);
        outState.putString("name", chatName);
        outState.putInt("resume_id", resumeId);
        outState.putInt("resume_type", resumeType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, markRead and markReceivedRead send nothing.
        isResumed = false;
    }

    /**
     * Batch removal result for this chat. For each mid the first equal message is removed through
     * the iterator; when its voice is the one the host is playing, playback is paused first. On
     * success the list is pushed and a toast shown; on failure only a toast is shown, with a
     * different type argument.
     */
    public void onEventMainThread(StringListEvent event) {
        if (event.getTid().equals(chatId)) {
            if (event.isSuccess()) {
                List<String> mids = event.getItems();
                for (String mid : mids) {
                    Iterator<BaseMessage> it = messages.iterator();
                    while (it.hasNext()) {
                        BaseMessage msg = it.next();
                        if (mid.equals(msg.getMid())) {
                            MsgVoice curVoice = null;
                            if (hostListener != null) {
                                curVoice = hostListener.getVoice();
                            }
                            if (msg.getVoice() != null && curVoice != null && curVoice.getVoiceId().equals(msg.getVoice().getVoiceId())) {
                                hostListener.onMsgRecordPause();
                            }
                            it.remove();
                            break;
                        }
                    }
                }
                chatAdapter.setMessages(messages);
                ToastUtils.show(getActivity(), event.getMessage(), 1);
            } else {
                ToastUtils.show(getActivity(), event.getMessage(), 2);
            }
        }
    }

    /**
     * Returns on a null message or sender. It shows the message at once if absent, sends it, saves
     * it to MessageDao, asks for a contact sync and stops any fling. A scroll to the end follows
     * 100 ms later, except for notices of type 6.
     */
    protected void sendMessage(BaseMessage message, MessageSender sender) {
        if (message == null || sender == null) {
            return;
        }

        addMessageIfAbsent(message);

        sender.send(message);
        MessageDao.getInstance().saveMessage(message);

        ((MessageRequestModel) presenter).syncContacts(chatId);
        KeyboardUtils2.stopFling(messageDetailList);
        if (message.getNotice() == null || message.getNotice().getType() != 6) {
            onCountChanged(100);
        }
        com.common.log.Logger.b("setSelection onShowKeyboard");
    }

    /**
     * Appends at the end without sorting, recomputes the time labels and pushes the list.
     * Synchronized together with addMessages.
     */
    protected synchronized void addMessageIfAbsent(BaseMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
            refreshTimeLabels();
            chatAdapter.setMessages(messages);
            com.common.log.Logger.b("setSelection addMessage");
        }
    }

    /**
     * True when the content below the last visible row is at least two thirds of the screen
     * height: a 1920 px screen gives 1280 px. updatePicture then shows the badge instead of
     * jumping to the end.
     */
    protected boolean isNearBottom() {
        int screenHeight = CommonUtils.getScreenHeight(getActivity());
        return getHiddenListHeight(messageDetailList, chatAdapter) >= screenHeight * 2 / 3;
    }

    /**
     * Sums the heights of adapter items past the last visible position. A non-zero
     * adapter.getUnreadCount value for the item's primary key is used as is; otherwise the row is
     * inflated and measured with unspecified specs. Any exception returns 0, because height is
     * only assigned after the loop.
     */
    public int getHiddenListHeight(ListView lv, BaseChatAdapter adapter) {
        int height = 0;
        if (adapter == null) {
            return 0;
        }
        try {
            int firstVisible = lv.getLastVisiblePosition() + 1;
            int itemsHeight = 0;

            for (int i = firstVisible; i < adapter.getCount(); i++) {
                BaseMessage message = adapter.getItem(i);
                if (adapter.getUnreadCount(message.getPrimaryKeyId()) != 0) {
                    itemsHeight += adapter.getUnreadCount(message.getPrimaryKeyId());
                    com.common.log.Logger.b("getHideListViewHeight height=" + adapter.getUnreadCount(message.getPrimaryKeyId()));
                } else {
                    View view = adapter.getView(i, null, lv);
                    if (view != null) {
                        view.measure(0, 0);
                        itemsHeight += view.getMeasuredHeight();
                    }
                }
            }
            // 加上分割线的高度
            if (adapter.getCount() - lv.getLastVisiblePosition() - 2 > 0) {
                height = itemsHeight + lv.getDividerHeight() * (adapter.getCount() - lv.getLastVisiblePosition() - 2);
            } else {
                height = itemsHeight;
            }
        } catch (Exception ignored) {
        }
        return height;
    }

    /**
     * Banner tap. Offline it only shows a toast, and it does nothing while a page load runs.
     */
    public void loadMoreUnread() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!isRefreshing) {
                if (messages.size() > 0) {
                    // When more messages are unread than fit in a page, it requests the rest from
                    // the first state-0 message: 45 unread with 20 loaded asks for 25. It then
                    // shows the spinner and goes to the top.
                    if (unreadTotal > BaseMessage.pageSize) {
                        BaseMessage unreadMessage = findFirstUnreadMessage();
                        if (unreadMessage != null && unreadTotal - messages.size() > 0) {
                            ((MessageRequestModel) presenter).loadMessagesByType(groupId, chatId, unreadMessage.getMid(), unreadTotal - messages.size());
                            talkHeaderView.showRefreshing();
                            messageDetailList.setSelection(0);
                            isRefreshing = true;
                            isLoadingMore = true;
                        }
                    } else {
                        // When the unread messages are already loaded, it selects size minus
                        // unreadTotal: 30 loaded with 8 unread selects 22. A negative result
                        // selects 0.
                        if (messages.size() - unreadTotal >= 0) {
                            messageDetailList.setSelection(messages.size() - unreadTotal);
                        } else {
                            messageDetailList.setSelection(0);
                        }
                        isLoadingMore = true;
                    }
                }
                // End pinning stops, and the banner hides and can no longer be clicked.
                isScrollBottom = false;
                hideUnreadLayout();
                unreadUpLayout.setClickable(false);
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Merges one incoming or echoed message. A new one is appended, with own messages forced to
     * state 0. An equal one replaces the old copy; if that copy was friend-read, its read count
     * carries over with a minimum of 1, so an old count of 0 gives a count of 1 and friend-read 1.
     */
    protected void onMessageSent(BaseMessage message) {
        if (!messages.contains(message)) {
            if (message.isOwnMessage()) {
                message.setState(0);
            }
            messages.add(message);
        } else {
            int index = messages.indexOf(message);
            if (index > -1) {
                BaseMessage oldMessage = messages.get(index);
                if (oldMessage.isFriendRead()) {
                    int readCount = oldMessage.getReadCount();
                    message.setReadCount(readCount > 0 ? readCount : 1);
                    message.setFriendRead(readCount <= 0 ? 1 : readCount);
                }
                messages.set(index, message);
            }
        }
        Collections.sort(messages);
        refreshTimeLabels();
        chatAdapter.setMessages(messages);
        ((MessageRequestModel) presenter).syncContacts(chatId);
    }

    /**
     * Accepted only when the event sign equals this activity's sign from FragmentUtils, not by
     * chatId.
     */
    public void onEventMainThread(LocationInfoEvent event) {
        if (event.sign.equals(FragmentUtils.getSign(getActivity()))) {
            BaseMessage message = new LocationMessageBuilder(chatId, resumeId, groupId, resumeType).build(event);
            sendMessageFromQueue = new RetryMessageSender(getActivity());
            sendMessage(message, sendMessageFromQueue);
        }
    }

    public void onEventMainThread(PicListEvent event) {
        if (event.getTid().equals(chatId)) {
            picList = event.getPics();
        }
    }

    /**
     * A successful recording with this activity's sign becomes a voice message sent through
     * LocalMessageSender.
     */
    public void onEventMainThread(TitleEvent event) {
        if (event.isSuccess() && FragmentUtils.getSign(getActivity()).equals(event.getTitle())) {
            MsgVoice vo = (MsgVoice) event.getPayload();
            com.common.log.Logger.b("RecordEvent size=" + vo.getSize());
            currentSender = new VoiceMessageBuilder(chatId, resumeId, groupId, resumeType);
            sendMessageFromQueue = new LocalMessageSender(getActivity());
            sendMessage(currentSender.build(vo), sendMessageFromQueue);
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        com.common.log.Logger.b("setRead test ReplyMsgSuccEvent");
        handleSendMsgSuccess(event);
    }

    /**
     * Applies a send result for this chat to the equal copy held by the adapter. State 0 copies
     * the mid and the send time, re-renders the body for notices of type 6 and passes the copy to
     * adapter.addMessage. State 2 shows the extra text for non-notices. Other states only redraw.
     */
    protected void handleSendMsgSuccess(final RefreshEvent event) {
        final BaseMessage message = (BaseMessage) event.getPayload();
        if (!message.getChatId().equals(chatId)) {
            return;
        }
        if (message.getPrimaryKeyId() != null) {
            final int index = chatAdapter.getData().indexOf(message);
            if (index > -1) {
                BaseMessage m = (BaseMessage) chatAdapter.getData().get(index);
                m.setState(message.getState());
                if (message.getState() == 0) {
                    m.setMid(message.getMid());
                    if (m.getNotice() != null && m.getNotice().getType() == 6) {
                        SerializableSpannableText content = new SerializableSpannableText();
                        content.append(message.getBody());
                        m.setBody(message.getBody());
                        m.setRenderInfo(content);
                    }
                    m.setSendTime(message.getSendTime());
                    chatAdapter.addMessage(m);
                } else if (message.getState() == 2) {
                    if (message.getNotice() == null) {
                        ToastUtils.show(getActivity(), message.getExtra());
                    }
                    chatAdapter.notifyDataSetChanged();
                } else {
                    chatAdapter.notifyDataSetChanged();
                }
            } else {
                // When the adapter lacks the message, it is appended and shown. A message without
                // a primary key is appended without a scroll or toast.
                if (!messages.contains(message)) {
                    messages.add(message);
                    refreshTimeLabels();
                    chatAdapter.setMessages(messages);
                    scrollToLatest();
                }
                if (message.getState() == 2 && message.getNotice() == null) {
                    ToastUtils.show(getActivity(), message.getExtra());
                }
            }
        } else {
            if (!messages.contains(message)) {
                messages.add(message);
                refreshTimeLabels();
                chatAdapter.setMessages(messages);
            }
        }
        com.common.log.Logger.b("setSelection handlerSendMsgSucess");
        ((MessageRequestModel) presenter).syncContacts(chatId);
        //更新联系人列表
        ChatNotifier.getInstance().changeAndNotify(chatId, message);
    }

    /**
     * When isLooping is false it only shows the voice's extra text. Otherwise the first voice
     * message with the same mid is marked read, redrawn and saved to MessageDao on the io
     * scheduler, keeping the database write off the main thread.
     */
    public void onEventMainThread(ReloadUserEvent event) {
        MsgVoice vo = (MsgVoice) event.getPayload();
        //标记已读
        if (vo.isLooping()) {
            Iterator<BaseMessage> it = chatAdapter.getData().iterator();
            while (it.hasNext()) {
                final BaseMessage msg = it.next();
                if (msg.getVoice() != null && msg.getMid().equals(vo.getMid())) {
                    msg.getVoice().setVoiceRead(1);
                    chatAdapter.notifyDataSetChanged();
                    Observable.just(msg)
                            .subscribeOn(Schedulers.io())
                            .subscribe((message) -> saveVoiceMessage(message));
                    break;
                }
            }
        } else {
            ToastUtils.show(getActivity(), vo.getExtra());
        }

    }

    private static void saveVoiceMessage(BaseMessage message) {
        MessageDao.getInstance().saveMessage(message);
    }

    /**
     * Filters messages by mid equal to the event value on an io thread and applies the flag on the
     * main thread, because markPrivateFlag redraws the adapter.
     */
    public void onEventMainThread(KeyValueEvent event) {
        if (event.getKey().equals(chatId)) {
            Observable.from(messages)
                    .filter(msg -> matchesHistoryEvent(event, msg))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(msg -> markPrivateFlag(msg));
        }
    }

    private static Boolean matchesHistoryEvent(KeyValueEvent event, BaseMessage msg) {
        return msg.getMid().equals(event.getValue());
    }

    /**
     * Only messages that carry a YywFile are changed.
     */
    private void markPrivateFlag(BaseMessage msg) {
        if (msg.getYywFile() != null) {
            msg.getYywFile().setPrivate(true);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the first voice message with the event mid read, redraws it and saves it on the io
     * scheduler. There is no chat filter here.
     */
    public void onEventMainThread(NoticeEvent event) {
        Iterator<BaseMessage> it = chatAdapter.getData().iterator();
        while (it.hasNext()) {
            BaseMessage msg = it.next();
            if (msg.getVoice() != null && msg.getMid().equals(event.getMid())) {
                msg.getVoice().setVoiceRead(1);
                chatAdapter.notifyDataSetChanged();
                Observable.just(msg)
                        .subscribeOn(Schedulers.io())
                        .subscribe((message) -> persistMessage(message));
                break;
            }
        }
    }

    private static void persistMessage(BaseMessage message) {
        MessageDao.getInstance().saveMessage(message);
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

    /**
     * Undoes the setup from onActivityCreated: EventBus, the menu helper and the
     * FileTransferManager registration with the same chatId. It also empties messages, releases
     * the note presenter and closes the loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (chatPresenterHelper != null) {
            chatPresenterHelper.detach(this);
        }

        messages.clear();

        if (noteSaver != null) {
            noteSaver.release();
        }
        FileTransferManager.unregisterView(fileTransferCallback, chatId);
        dismissLoading();
    }

    /**
     * Edit mode holds the end of the list through onScroll.
     */
    @Override
    public void setEditMode(boolean isEditMode) {
        this.isScrollBottom = isEditMode;
    }

    /**
     * Delay 0 makes onCountChanged jump at once.
     */
    public void scrollToLatest() {
        onCountChanged(0);
    }

    @Override
    public boolean isSelectAll() {
        return chatAdapter.isSelectMode();
    }

    /**
     * Switches the adapter's select mode. Leaving it clears every hidden flag, so no selection
     * carries over.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        if (!isRefresh) {
            for (BaseMessage num : messages) {
                num.setHidden(false);
            }
        }
        chatAdapter.setSelectMode(isRefresh);
    }

    /**
     * Returns if the list view is gone. A positive delay posts the jump, and the posted runnable
     * checks the activity again because it may have finished in the meantime.
     */
    @Override
    public void onCountChanged(final int delay) {
        if (messageDetailList == null) {
            return;
        }
        if (delay == 0) {
            messageDetailList.setSelection(Integer.MAX_VALUE);
        } else {
            messageDetailList.postDelayed(() -> scrollToBottomNow(), delay);
        }
    }

    private void scrollToBottomNow() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (messageDetailList != null) {
                messageDetailList.setSelection(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Forward send: builds a forwarded message from data and sends it through
     * BackgroundMessageSender.
     */
    @Override
    public void showNameDialog(FlaggedName data) {
        currentSender = new ForwardMessageBuilder(chatId, resumeId, groupId, resumeType);
        sendMessageFromQueue = new BackgroundMessageSender(getActivity());
        sendMessage(currentSender.build(data), sendMessageFromQueue);
    }

    /**
     * 重置语音
     */
    @Override
    public void setEmptyVisible(boolean hasNext) {
        // Stops and detaches the visualizer, and resets and detaches the progress layout. The
        // adapter's playing voice is cleared only when hasNext is false.
        if (chatAdapter.getVisualizerView() != null) {
            chatAdapter.getVisualizerView().stop();
            chatAdapter.setVisualizerView((VoiceLineView) null);
        }
        if (chatAdapter.getVoicePlayLayout() != null) {
            chatAdapter.getVoicePlayLayout().setProgress(0.0f);
            chatAdapter.setVoicePlayLayout((VoicePlayLinearLayout) null);
        }
        if (!hasNext) {
            chatAdapter.setVoicePlaying((MsgVoice) null, false);
        }
    }

    @Override
    public void setVoiceLoading(MsgVoice curVoice, boolean voicePlayLayout) {
        //更新播放视图
        chatAdapter.setVoicePlaying(curVoice, voicePlayLayout);
    }


    /**
     * Marks vo2 downloaded and redraws.
     */
    @Override
    public void playVoice(MsgVoice vo2) {
        vo2.setDownloaded(true);
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * Marks mp played and hands it to playVoiceIfNeeded. Then it sets it as the adapter's playing
     * voice and detaches the visualizer and progress views.
     */
    @Override
    public void stopVoice(MsgVoice mp) {
        mp.setPlayed(true);
        playVoiceIfNeeded(mp);
        chatAdapter.setVoicePlaying(mp, true);

        chatAdapter.setVisualizerView((VoiceLineView) null);
        chatAdapter.setVoicePlayLayout((VoicePlayLinearLayout) null);
    }

    /**
     * Only a looping voice on Wi-Fi triggers sendVoiceReply.
     */
    protected void playVoiceIfNeeded(MsgVoice mp) {
        if (mp.isLooping()) {
            if (NetworkUtils.isWifi(getActivity())) {
                ((MessageRequestModel) presenter).sendVoiceReply(chatId, mp);
            }
        }
    }

    @Override
    public void onTitleChanged(int state, String message) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * Progress is applied only when the playing row is on screen. Visible adapter positions
     * subtract the headers: first visible 3, one header and 8 children give 2 to 9. Off screen the
     * recycled layout is reset to 0, so another row does not show old progress.
     */
    @Override
    public void updateVoiceState(MsgVoice vo2, int progress) {
        if (chatAdapter.getVoicePlayLayout() != null) {
            final int listViewFirstVisiblePosition = messageDetailList.getFirstVisiblePosition() - messageDetailList.getHeaderViewsCount();
            final int listViewLastVisiblePosition = messageDetailList.getChildCount() + listViewFirstVisiblePosition - 1;
            if (chatAdapter.getPlayPosition() <= listViewLastVisiblePosition && chatAdapter.getPlayPosition() >= listViewFirstVisiblePosition) {
                chatAdapter.getVoicePlayLayout().setProgress(vo2.getProgress());
            } else {
                chatAdapter.getVoicePlayLayout().setProgress(0.0f);
            }
        }
    }

    /**
     * Sets the volume while the playing row is visible and restarts the playing state if the
     * layout reports it is not playing. Off screen it stops the visualizer.
     */
    @Override
    public void updateVoiceProgress(MsgVoice vo2, double vol) {
        if (chatAdapter.getVisualizerView() != null) {
            final int listViewFirstVisiblePosition = messageDetailList.getFirstVisiblePosition() - messageDetailList.getHeaderViewsCount();
            final int listViewLastVisiblePosition = messageDetailList.getChildCount() + listViewFirstVisiblePosition - 1;
            if (chatAdapter.getPlayPosition() <= listViewLastVisiblePosition && chatAdapter.getPlayPosition() >= listViewFirstVisiblePosition) {
                chatAdapter.getVisualizerView().setVolume(vo2.getVolume());
                if (!chatAdapter.getVoicePlayLayout().isPlaying()) {
                    chatAdapter.setVoicePlaying(vo2, true);
                }
            } else {
                chatAdapter.getVisualizerView().stop();
            }
        }
    }

    /**
     * Finds vo2's message by mid. If that message is incoming, the next later incoming voice not
     * yet read is handed to the host to play. Own messages, or the last such voice, start nothing.
     */
    @Override
    public boolean isVoicePlaying(MsgVoice vo2) {
        boolean isExist = true;
        if (vo2 != null) {
            isExist = false;
            final List<BaseMessage> dataList = messages;
            Iterator<BaseMessage> it = dataList.iterator();
            int position = 0;
            while (it.hasNext()) {
                BaseMessage msg = it.next();
                if (msg.getMid().equals(vo2.getMid())) {
                    if (!msg.isOwnMessage()) {
                        for (int i = position + 1; i < dataList.size(); i++) {
                            BaseMessage msgEx = dataList.get(i);
                            if (msgEx.getVoice() != null && !msgEx.getVoice().isVoiceRead() && !msgEx.isOwnMessage()) {
                                if (hostListener != null) {
                                    hostListener.playMsgVoice(msgEx);
                                    isExist = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                position++;
            }
            if (!isExist) {
                return true;
            }
            return true;

        }
        return isExist;
    }

    /**
     * Both the list and its wrapper get the same touch state.
     */
    @Override
    public void setSelectedCount(int selectedCount) {
        messageDetailList.setmTouchState(selectedCount);
        dynamicListLayout.setmTouchState(selectedCount);
    }


    /**
     * Builds the copied text from the selected messages in list order. Card type 0 copies only
     * with from type 3 (getUrlLife plus title); types 12 and 13 copy URL plus title; 2 and 5 copy
     * a bracketed card label; 4 copies location text; 3 and 7 copy nothing; any other card type
     * copies the formatted body. Cardless messages use the body, or else a bracketed voice,
     * picture or file label, and every label entry sets existFile.
     */
    public void copySelectedMessages() {
        StringBuilder sb = new StringBuilder();
        final List<BaseMessage> dataList = messages;
        List<BaseMessage> selectedList = new ArrayList<>();
        for (BaseMessage v : dataList) {
            if (v.isHidden()) {
                selectedList.add(v);
            }
        }
        boolean single = selectedList.size() == 1;
        boolean existFile = false;
        for (int i = 0; i < selectedList.size(); i++) {
            BaseMessage msg = selectedList.get(i);
            if (msg.getCard() != null) {
                int msgCardType = msg.getCard().getType();
                if (msgCardType == 0) {
                    if (msg.getCard().getFromType() == 3) {
                        appendSelectedText(msg, msg.getCard().getUrlLife() + "\n" + msg.getCard().getTitle(), sb, single);
                    }
                } else if (msgCardType == 13 || msgCardType == 12) {
                    appendSelectedText(msg, msg.getCard().getUrl() + "\n" + msg.getCard().getTitle(), sb, single);
                } else if (msgCardType == 5 || msgCardType == 2) {
                    appendSelectedText(msg, getString(R.string.middle_brackets, getString(R.string.card)), sb, single);
                    existFile = true;
                } else if (msgCardType == 4) {
                    appendSelectedText(msg, chatPresenterHelper.buildLocationText(msg.getCard()), sb, single);
                } else if (msgCardType != 7 && msgCardType != 3) {
                    appendSelectedText(msg, MessageUtils.formatBracketTags(msg.getBody()), sb, single);
                }
            } else if (!TextUtils.isEmpty(msg.getBody())) {
                appendSelectedText(msg, MessageUtils.formatBracketTags(msg.getBody()), sb, single);
            } else if (msg.getVoice() != null) {
                appendSelectedText(msg, getString(R.string.middle_brackets, getString(R.string.voice)), sb, single);
                existFile = true;
            } else if (msg.getThumb() != null) {
                appendSelectedText(msg, getString(R.string.middle_brackets, getString(R.string.picture)), sb, single);
                existFile = true;
            } else if (msg.getYywFile() != null) {
                appendSelectedText(msg, getString(R.string.middle_brackets, getString(R.string.yyw_file)), sb, single);
                existFile = true;
            } else if (msg.getOfficeFile() != null) {
                appendSelectedText(msg, getString(R.string.middle_brackets, getString(R.string.file_115plus)), sb, single);
                existFile = true;
            }
            // Entries are joined with CRLF, and none follows the last one.
            if (i < selectedList.size() - 1) {
                sb.append("\r\n");
            }
        }

        chatPresenterHelper.copyText(sb.toString(), existFile, true);
    }

    public void showReplyPanel() {
        if (hostListener != null) {
            hostListener.showReplyPanel();
        }
    }

    /**
     * A single selection copies only the text; null text adds nothing. With several, each entry is
     * "name（fromId） time", a newline, the text and CRLF; own messages use the account name and
     * others use chatName.
     */
    private void appendSelectedText(BaseMessage msg, String text, StringBuilder sb, boolean single) {
        if (text == null) {
            return;
        }

        if (single) {
            sb.append(text);
        } else {
            if (msg.isOwnMessage()) {
                sb.append(AccountManager2.getUserName());
            } else {
                sb.append(chatName);
            }
            sb.append("（").append(msg.getFromId()).append("）")
                    .append(" ")
                    .append(TimeFormatter.getInstance().formatTimeSpan(new Date(msg.getSendTime() * 1000L)))
                    .append("\n")
                    .append(text)
                    .append("\r\n");
        }
    }

    /**
     * Collects the messages whose hidden flag is set and passes them to saveSelectedMessages.
     */
    @Override
    public void selectAll() {
        List<BaseMessage> selectedList = new ArrayList<>();
        for (BaseMessage v : messages) {
            if (v.isHidden()) {
                selectedList.add(v);
            }
        }
        saveSelectedMessages(selectedList);
    }

    /**
     * Offline it only shows a toast. Messages with a state other than 0 go to the not-sent list at
     * once. If nothing has state 0, the title stays empty, so confirming the dialog only reopens
     * the reply panel.
     */
    private void saveSelectedMessages(List<BaseMessage> selectedList) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        List<BaseMessage> sentMessageList = new ArrayList<>();
        List<BaseMessage> notSentMessageList = new ArrayList<>();
        for (BaseMessage message : selectedList) {
            if (message.getState() == 0) {
                sentMessageList.add(message);
            } else {
                notSentMessageList.add(message);
            }
        }

        String title = "";
        JSONObject bodyJson = new JSONObject();
        // One picture gives the title "picture"; anything else joins the account name and chatName
        // into a chat-record title.
        if (!sentMessageList.isEmpty()) {
            if (sentMessageList.size() == 1 && sentMessageList.get(0).getThumb() != null) {
                title = getString(R.string.picture);
            } else {
                title = AccountManager2.getUserName() + "和" + chatName + "的聊天记录";
            }
            StringBuilder summary = new StringBuilder();
            JSONArray messageArray = new JSONArray();

            try {
                bodyJson.put("contact_id", chatId);
                bodyJson.put("contact_name", chatName);
                bodyJson.put("gid", groupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int index = 0;
            for (BaseMessage message : sentMessageList) {
                JSONObject messageItem = new JSONObject();
                String name;
                if (message.isOwnMessage()) {
                    name = AccountManager2.getUserName();
                } else {
                    name = chatName;
                    // An incoming message with no chatName falls back to its sender id.
                    if (TextUtils.isEmpty(name)) {
                        name = message.getFromId();
                    }
                }
                try {
                    messageItem.put("from_id", message.getFromId());
                    messageItem.put("from_name", name);
                    messageItem.put("gid", message.getGid());
                    messageItem.put("send_time", message.getSendTime());

                    // A message that canSaveMessage rejects gets a one-key summary body and is
                    // added to the not-sent list, which routes the save through the confirm
                    // dialog.
                    if (canSaveMessage(message)) {
                        // An empty payload is first filled by MessageUtils.buildReplyParams; if
                        // that throws, it stays empty.
                        if (TextUtils.isEmpty(message.getPayload())) {
                            try {
                                MessageUtils.buildReplyParams(message, false);
                            } catch (MessageException e1) {
                                e1.printStackTrace();
                            }
                        }
                        MsgCard card = message.getCard();
                        // For card type 0 with from type 3, the payload's url key is replaced by
                        // getUrlLife, and the message's stored payload is updated in place.
                        if (card != null && card.getType() == 0) {
                            if (card.getFromType() == 3) {
                                JSONObject payload = new JSONObject(message.getPayload());
                                if (!TextUtils.isEmpty(card.getUrlLife())) {
                                    AppUtils.putValueForKey("url", card.getUrlLife(), payload);
                                    message.setPayload(payload.toString());
                                }
                            }
                        }
                        messageItem.put("body", message.getPayload());
                    } else {
                        notSentMessageList.add(message);
                        JSONObject oneBodyJson = new JSONObject();
                        oneBodyJson.put("b", MessageUtils.getMessageSummary(message).replaceAll("\n", ""));
                        messageItem.put("body", oneBodyJson.toString());
                    }
                    messageArray.put(messageItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the first three messages feed the summary shown in the guide card.
                if (index < 3) {
                    if (summary.length() > 0) {
                        summary.append("\n");
                    }
                    summary.append(name).append(":").append(MessageUtils.getMessageSummary(message).replaceAll("\n", ""));
                    index++;
                }
            }
            try {
                // With more than one message, a guide card of type 7 holding the title and summary
                // is stored as a JSON string under "guide".
                if (sentMessageList.size() > 1) {
                    JSONObject guide = new JSONObject();
                    JSONObject card = new JSONObject();
                    card.put("t", 7);
                    card.put("title", title);
                    card.put("desc", summary.toString());
                    guide.put("card", card);
                    bodyJson.put("guide", guide.toString());
                }
                bodyJson.put("messages", messageArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (notSentMessageList.size() > 0) {
            sendMultiNote(title, bodyJson.toString());
        } else {
            createMultiNote(title, bodyJson.toString());
        }
    }

    /**
     * The result arrives in NoteSaveCallback.createMultiMsgFinish.
     */
    private void createMultiNote(String title, String body) {
        noteSaver.createMultiMessage(title, body);
    }

    /**
     * Checked in order: the state must be 0; cards of type 0 or 4 pass, type 2 fails, and other
     * cards fall through. Then a thumb passes, voice fails, notice fails, pic passes, office file
     * fails, YywFile fails, and anything left passes.
     */
    private boolean canSaveMessage(BaseMessage message) {
        if (message.getState() != 0) {
            return false;
        }

        if (message.getCard() != null) {
            if (message.getCard().getType() == 0) {
                return true;
            }
            if (message.getCard().getType() == 4) {
                return true;
            }
            if (message.getCard().getType() == 2) {
                return false;
            }
        }
        if (message.getThumb() != null) {
            return true;
        }
        if (message.getVoice() != null) {
            return false;
        }
        if (message.getNotice() != null) {
            return false;
        }
        if (message.getPic() != null) {
            return true;
        }
        if (message.getOfficeFile() != null) {
            return false;
        }
        if (message.getYywFile() != null) {
            return false;
        }
        return true;
    }

    /**
     * Confirmation used when the not-sent list is non-empty; cancel does nothing.
     */
    protected void sendMultiNote(final String title, final String body) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.chat_multi_note_prompt_dialog_text)
                .setPositiveButton(R.string.ok, (d, which) -> onMultiNoteConfirm(title, body, d, which))
                .setNegativeButton(R.string.cancel, null).create();
        dialog.show();
    }

    /**
     * An empty title means no message had state 0, so it only reopens the reply panel.
     */
    private void onMultiNoteConfirm(String title, String body, DialogInterface d, int which) {
        if (!TextUtils.isEmpty(title)) {
            createMultiNote(title, body);
        } else {
            showReplyPanel();
        }
    }

    /**
     * Confirmation for deleting the selected messages, shown only while the activity is alive.
     */
    public void selectAllDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.tip_del_mul_msg)
                    .setPositiveButton(R.string.delete, (dialogInterface, which) -> onMultiDeleteConfirm(dialogInterface, which))
                    .setNegativeButton(R.string.cancel, null).show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Collects the selected messages and clears their flags, then joins the mids with commas and
     * removes the trailing one, so "a,b," becomes "a,b". Friend chats, and groups where
     * MessageUtils.isManagerInGroup is true, delete through the presenter, MessageDao and the
     * local list. Other chats get a no-permission toast.
     */
    private void onMultiDeleteConfirm(DialogInterface dialogInterface, int which) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        StringBuilder deleteId = new StringBuilder();
        if (messages.size() > 0) {
            final List<BaseMessage> deleteList = new ArrayList<>();
            for (BaseMessage message : messages) {
                if (message.isHidden()) {
                    deleteList.add(message);
                    message.setHidden(false);
                    deleteId.append(message.getMid()).append(",");
                }
            }
            deleteId = deleteId.toString().length() > 0 ? deleteId.deleteCharAt(deleteId.toString().length() - 1) : deleteId;
            if (deleteId.length() > 0) {
                if (MessageUtils.getMsgType(chatId) == MsgType.MSG_TYPE_FRIEND) {
                    ((MessageRequestModel) presenter).deleteMessages(chatId, deleteId.toString());
                    MessageDao.getInstance().deleteMessages(deleteList);
                    messages.removeAll(deleteList);
                    chatAdapter.notifyDataSetChanged();
                } else if (MessageUtils.isManagerInGroup(chatId)) {
                    ((MessageRequestModel) presenter).deleteMessages(chatId, deleteId.toString());
                    MessageDao.getInstance().deleteMessages(deleteList);
                    messages.removeAll(deleteList);
                    chatAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.no_permission), 3);
                }
            }
            // The reply panel reopens whenever the list was non-empty, whether or not anything was
            // deleted.
            showReplyPanel();
        }
    }

    /**
     * Converts the remote files to FileModels and sends one message carrying all of them through
     * DirectMessageSender.
     */
    @Override
    public void onFileSelected(List<RemoteFile> files) {
        List<FileModel> fileModels = new ArrayList<>();
        for (RemoteFile file : files) {
            fileModels.add(FileModel.fromFileInfo(file));
        }
        currentSender = new FileListMessageBuilder(chatId, resumeId, groupId, resumeType);
        BaseMessage message = currentSender.build(fileModels);
        sendMessageFromQueue = new DirectMessageSender(getActivity());
        sendMessage(message, sendMessageFromQueue);
    }

    /**
     * Code 4023 hands IndexedItems to ImagePickerUtils with sendIndexedMessage as the callback.
     * Code 4024 accepts one UploadItem or a list and sends each as a type 5 image message through
     * one shared HandlerMessageSender. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 4023:
                ArrayList<IndexedItem> item = (ArrayList<IndexedItem>) data.getSerializableExtra("data");
                ImagePickerUtils.processImages(getActivity(), item, (IndexedItem it) -> sendIndexedMessage(it));
                break;
            case 4024:
                Serializable s = data.getSerializableExtra("data");
                List<UploadItem> result = new ArrayList<>();
                if (s instanceof UploadItem) {
                    result.add((UploadItem) s);
                } else {
                    result.addAll((ArrayList<UploadItem>) data.getSerializableExtra("data"));
                }
                sendMessageFromQueue = new HandlerMessageSender(messageSyncCallback, getActivity());
                for (UploadItem image : result) {
                    currentSender = new ImageMessageBuilder(chatId, resumeId, groupId, resumeType);
                    BaseMessage message = currentSender.build(image);
                    message.setType(5);
                    sendMessage(message, sendMessageFromQueue);
                }
                break;
            default:
                break;
        }
    }

    private void sendIndexedMessage(IndexedItem it) {
        currentSender = new WorldImageMessageBuilder(chatId, resumeId, groupId, resumeType);
        sendMessageFromQueue = new ImmediateMessageSender(getActivity());
        sendMessage(currentSender.build(it), sendMessageFromQueue);
    }

    /**
     * Withdraw result; loader.key is the mid. The matching message stops the host's playback,
     * becomes a takeback notice with the tip text and loses its card, voice and thumb. It is then
     * pushed, removed from MessageDao by primary key and followed by a contact sync.
     */
    @Override
    public void onFileLoaded(KeyedLoader loader) {
        dismissLoading();
        String mid = loader.key;
        for (BaseMessage message : messages) {
            if (!mid.equals(message.getMid())) {
                continue;
            }
            if (hostListener != null) {
                hostListener.stopMsgPlayVoice();
            }
            message.setBody(getString(R.string.withdraw_msg_tip));
            message.setCard((MsgCard) null);
            message.setVoice((MsgVoice) null);
            MsgNotice noticeMessage = new MsgNotice();
            noticeMessage.setTypeByName("takeback");
            message.setNotice(noticeMessage);
            message.setThumb(null);
            chatAdapter.setMessages(messages);
            MessageDao.getInstance().deleteByPrimaryId(message.getPrimaryKeyId(), chatId);
            ((MessageRequestModel) presenter).syncContacts(chatId);
            break;
        }
    }

    /**
     * Closes the withdraw dialog and shows the error text.
     */
    @Override
    public void onFileError(int errorCode, String errorMsg) {
        dismissLoading();
        ToastUtils.show(getActivity(), errorMsg);
    }

    /**
     * Both appendMessages and saveToNote save the given list as a note.
     */
    @Override
    public void appendMessages(List<BaseMessage> list) {
        saveSelectedMessages(list);
    }

    @Override
    public void saveToNote(List<BaseMessage> messages) {
        saveSelectedMessages(messages);
    }

    /**
     * Interface aliases: removeMessage goes to showTitle, startMultiChoice to updateMessage,
     * withdrawMessage to showToast, and the voice-text pair to addMessage and removeMessage.
     */
    @Override
    public void removeMessage(String primaryKeyId) {
        showTitle(primaryKeyId);
    }

    @Override
    public void startMultiChoice(BaseMessage message) {
        updateMessage(message);
    }

    @Override
    public void withdrawMessage(String mid) {
        showToast(mid);
    }

    @Override
    public void convertVoiceToText(BaseMessage message) {
        addMessage(message);
    }

    @Override
    public void collapseVoiceText(BaseMessage message) {
        removeMessage(message);
    }

    @Override
    public void onSpeakerModeChanged(boolean speakerOn) {
        setLoadingState(speakerOn);
    }

    /**
     * Each message is passed on; updatePicture checks the chat id of each one again.
     */
    public void onEventMainThread(MessageListEvent event) {
        com.common.log.Logger.b("updatePicture ImOfflineMsgEvent ");
        if (event.getTargetId().equals(chatId)) {
            for (BaseMessage message : event.getMessages()) {
                updatePicture(message);
            }
        }
    }

    /**
     * Handles one incoming message. It builds the rendered text, merges through onMessageSent and
     * counts an incoming message as unread. It shows the badge when isNearBottom is true,
     * otherwise jumps to the end, and marks the message read while resumed.
     */
    protected void updatePicture(BaseMessage message) {
        if (message == null) {
            return;
        }

        if (message.getChatId().equals(chatId)) {
            message.setRenderInfo((SerializableSpannableText) new ResumeChatContentBuilder().setPrefix(message.getChatId()).setText(message.getBody()).setHighlighted(message.isOwnMessage()).build());
            onMessageSent(message);
            if (!message.isOwnMessage()) {
                unreadCount++;
            }
            if (isNearBottom()) {
                showUnreadCount(unreadCount);
            } else {
                scrollToLatest();
            }
            markReceivedRead(message);
        }
    }

    public void onEventMainThread(MessageEvent event) {
        BaseMessage eventMessage = event.getMessage();
        for (BaseMessage message : messages) {
            if (!message.equals(eventMessage)) {
                continue;
            }
            MsgVoice curVoice = null;
            if (hostListener != null) {
                curVoice = hostListener.getVoice();
            }
            //播放到一半,删除/撤回当前语音的时候需要终止播放相关操作
            if (message.getVoice() != null && curVoice != null && curVoice.getVoiceId().equals(message.getVoice().getVoiceId())) {
                hostListener.onMsgRecordPause();
            }

            // Closes any open menu, then takes the body and notice from the event, clears the
            // card, media and file fields and drops the selection flag.
            dismissDialog();
            message.setBody(eventMessage.getBody());
            message.setCard((MsgCard) null);
            message.setVoice((MsgVoice) null);
            message.setHidden(false);
            message.setThumb(null);
            message.setYywFile((YywFileModel) null);
            message.setOfficeFile((OfficeFileModel) null);
            message.setNotice(eventMessage.getNotice());
            chatAdapter.setMessages(messages);
            break;
        }

        // In select mode the host's selection state is recalculated, since the rewritten message
        // may have been selected.
        if (chatAdapter.isSelectMode()) {
            updateSelectionState();
        }
    }

    /**
     * Online the screenshot message is sent. Offline it is built the same way, set to state 2 and
     * only saved to MessageDao, without being added to messages.
     */
    @Override
    public void sendScreenshot(String string) {
        currentSender = new ScreenshotMessageBuilder(chatId, resumeId, groupId, resumeType);
        sendMessageFromQueue = new ScreenshotMessageSender(getActivity());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            sendMessage(currentSender.build(null), sendMessageFromQueue);
        } else {
            BaseMessage message = currentSender.build(null);
            message.setState(2);
            MessageDao.getInstance().saveMessage(message);
        }
    }

    /**
     * Required by the listener interfaces; these callbacks do nothing.
     */
    @Override
    public void onListScrollChanged(DynamicListLayout layout, int offset) {
    }

    @Override
    public void onListRefreshChanged(DynamicListLayout layout, DynamicListState state, DynamicScrollState scrollState, boolean refreshing) {
    }

    @Override
    public void onListTouchInfo(DynamicListLayout layout, DynamicListState state, DynamicTouchInfo touchInfo) {
    }

    @Override
    public void onListSizeChanged() {
    }
}
