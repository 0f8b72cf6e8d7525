package com.main.world.message.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.main.common.receiver.ActionReceiver;
import com.main.common.component.tcp.event.ChatMessageEvent;
import com.main.common.component.tcp.event.MessageBatchEvent;
import com.main.common.component.tcp.event.TimeOrderedItem;
import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NotificationHelper2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.push.CalendarPushMessage;
import com.main.partner.message.activity.ResumeChatActivity;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.builder.SimpleContentBuilder;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.loader.RecentContactListLoader;
import com.main.partner.message.menu.ContactPresenter;
import com.main.partner.message.menu.PushMessagePresenter;
import com.main.partner.message.chat.view.ContactListView;
import com.main.partner.message.chat.view.NoticeView;
import com.main.partner.message.entity.BaseMessage;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.MsgListResponse;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.entity.RecentContactManager;
import com.main.partner.message.event2.TextEvent;
import com.main.partner.message.helper.MessageUtils;
import com.main.push.model.ContactMessage;
import com.main.push.presenter.view.DetailView;
import com.main.world.circle.model.ExtraData;
import com.main.world.circle.model.ExtraParams;
import com.main.world.message.event.ClearEvent;
import com.main.world.message.event.FlagEvent;
import com.main.world.message.event.NoticeKey;
import com.main.world.message.event.NoticeStatus;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.event.ToggleEvent;
import com.main.world.message.event2.MessageEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人,系统通知
 */
public class MessagePresenter implements ContactListView, NoticeView, DetailView {

    private Activity activity;

    private ActionReceiver broadcastManager;//广播管理,统一管理广播接收器,这里用于接收动态广播

    private MessageHandler handler;//消息处理器

    protected ContactPresenter contactPresenter;//最近联系人presenter

    private PushMessagePresenter pushMessagePresenter;//消息通知presenter

    private int unreadCount;//最近联系人中总未读条数

    private boolean pendingRefresh;//标识TCP MessageBatchEvent还未消费

    private MessageBatchEvent pendingTcpEvent;//暂时存储TCP推送过来的消息

    private List<NoticeKey> messageList = new ArrayList<>();//各种系统消息数据模型

    public MessagePresenter() {
        handler = new MessageHandler(this);//创建消息处理器
    }

    public void attach(Activity activity) {
        this.activity = activity;

        if (isModelEnabled()) {//判断model是否有效
            contactPresenter = createRecentContactModel();
            contactPresenter.attach(this);
        }

        EventBusUtils.registerIfAbsent(this);

        registerBroadcasts();//注册广播接收器

        pushMessagePresenter = new PushMessagePresenter();
        pushMessagePresenter.attach(this);

        // Every event below that calls this re-requests the notice list.
        loadPushNotices();

        // This runs whether or not isModelEnabled() is true; if a subclass returns false,
        // contactPresenter is null here and the call throws.
        refreshContactView();//刷新最近联系人数据

    }

    private void refreshContactView() {
        //调用ContactPresenter的loadContactList方法去获取最近联系人列表
        contactPresenter.loadContactList(false);

    }

    private void loadPushNotices() {
        if (pushMessagePresenter != null) {
            pushMessagePresenter.loadPushMessages(false);
        }

    }

    protected Activity getActivity() {
        return activity;
    }

    @Override
    public void showDetail(ContactMessage contactMessage) {
        unreadCount = contactMessage.getUnread();

        refreshContacts();

    }

    /**
     * Handles only the codes registered in registerBroadcasts that this class processes itself:
     * 442 and 304 carry circle notices, and 422 asks for a refresh. Other registered codes are
     * ignored.
     */
    void dispatchMessage(Message message) {
        switch (message.what) {
            case 442:
            case 304:
                handleCircleNotice(message);
                break;

            case 422:
                onSystemNoticeRefresh(message);
                break;
        }
    }

    private void onSystemNoticeRefresh(Message message) {
        refreshContacts();
    }

    private void refreshContacts() {
        //调用ContactPresenter的loadUnreadNotice方法去获取未读消息数量
        contactPresenter.loadUnreadNotice();

    }

    @Override
    public void onContactListFinish(RecentContactListLoader loader) {
        List<RecentContact> contacts = loader.getContacts();
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        com.common.log.Logger.b("onGetRecentContactsFinish size=" + contacts.size());

        RecentContactManager.getInstance().setContacts(contacts);

        updateContacts(contacts);
    }

    /**
     * A TCP batch that arrived while a reload was running is announced here, after the contact
     * list and its unread total are up to date.
     */
    private void updateContacts(List<RecentContact> contacts) {
        unreadCount = CommonUtils.countUnread(contacts);

        contactPresenter.updateNoticeList(unreadCount, messageList);

        if (pendingRefresh && pendingTcpEvent != null) {
            notifyFriendMessage(pendingTcpEvent);

            pendingRefresh = false;
        }

    }


    public void onEventMainThread(MessageEvent event) {
        loadPushNotices();
    }

    /**
     * Type 24 and type 23 (when its data is ExtraParams) both update the notice whose id is 24,
     * using the extra code as its badge value. If no such notice exists, the list is reloaded.
     */
    private void handleCircleNotice(Message message) {
        if (messageList == null) {
            refreshContacts();
            return;
        }

        Intent intent = (Intent) message.obj;
        ExtraData params = (ExtraData) intent.getSerializableExtra("circle_notice");

        if (params != null) {
            if (params.getType() == 24) {
                ExtraParams data = (ExtraParams) params.getData();

                if (data == null) {
                    return;
                }

                boolean isExists = false;
                // There is no break, so every notice with id 24 is updated and the list is redrawn
                // once for each match.
                for (NoticeKey key : messageList) {
                    if (key.getId() == 24) {
                        key.setPosition(params.getExtraCode());//更新通知数，没有用到ExtraParams data
                        contactPresenter.updateNoticeList(unreadCount, messageList);

                        isExists = true;
                    }

                }

                //不存在就刷新
                if (!isExists) {
                    refreshContacts();
                }

            } else if (params.getType() == 23) {
                if (params.getData() instanceof ExtraParams) {
                    ExtraParams data = (ExtraParams) params.getData();

                    if (data == null) {
                        return;
                    }

                    boolean isExists = false;
                    for (NoticeKey key : messageList) {
                        if (key.getId() == 24) {
                            key.setPosition(params.getExtraCode());//更新通知数，没有用到ExtraParams data
                            contactPresenter.updateNoticeList(unreadCount, messageList);
                            isExists = true;
                        }

                    }

                    if (!isExists) {
                        refreshContacts();
                    }
                }

            }
        }


    }


    private void registerBroadcasts() {
        // The last argument of each registration is the code that the handler receives as
        // Message.what when that broadcast arrives.
        broadcastManager = new ActionReceiver(getActivity(), "com.melverel.androidclient.RefreshFriendBroadcast", handler, 5);//注册好友列表

        broadcastManager.addAction("com.melverel.androidclient.RefreshDiscussionGroupBroadcast", 8596);
        broadcastManager.addAction("com.melverel.androidclient.RefreshTGroupListBroadcast", 406);
        broadcastManager.addAction("com.melverel.androidclient.RefreshSystemNoticeBroadcast", 422);
        broadcastManager.addAction("com.melverel.androidclient.updateTgroupInfoBroadcast", 602);
        broadcastManager.addAction("com.melverel.androidclient.updateRecentcontactsDbBroadcast", 607);
        broadcastManager.addAction("com.melverel.androidclient.sendMessageSuccBroadcast", 604);
        broadcastManager.addAction("com.melverel.androidclient.updateDraftBroadcast", 434);
        broadcastManager.addAction("com.melverel.androidclient.refreshRecentContactContentBroadcast", 611);//刷新最近联系人数据
        broadcastManager.addAction("com.melverel.androidclient.circle.notice.update", 442);//通知数据
        broadcastManager.addAction("com.melverel.androidclient.NoticeMessageBroadcast", 304);

        broadcastManager.register();

    }

    protected ContactPresenter createRecentContactModel() {
        return new ContactPresenter();
    }

    protected boolean isModelEnabled() {
        return true;
    }

    @Override
    public void onContactListError(int state, String message) {

    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onNoticeError(int state, String message) {

    }

    /**
     * Clears the shared contact and notice caches so a later attach starts empty. The activity is
     * cleared first; contactPresenter and pushMessagePresenter must not be null here, or this throws.
     */
    public void detach() {
        this.activity = null;

        EventBusUtils.unregisterIfRegistered(this);

        pushMessagePresenter.detach(this);

        RecentContactManager.getInstance().setContacts((List<RecentContact>) null);
        RecentContactManager.getInstance().setMessages((List<NoticeKey>) null);

        if (broadcastManager != null) {
            broadcastManager.unregister();
        }

        contactPresenter.detach(this);
    }


    public void onEventMainThread(CalendarPushMessage calendarMessage) {
        if (messageList == null) {
            refreshContacts();
            return;
        }

        for (NoticeKey key : messageList) {
            if (key.getId() == 901001) {
                key.setPosition(calendarMessage.getUnreadCount());
                contactPresenter.updateNoticeList(unreadCount, messageList);
                break;
            }

        }

    }

    /**
     * 将不需要显示小红点的消息定位更新为0,消息不存在时,刷新列表
     *
     * @param messageEvent 数据更新TAG
     */
    public void onEventMainThread(PositionEvent messageEvent) {
        if (messageList == null) {
            refreshContacts();
            return;
        }

        // Sets the badge to 0 on every notice whose id equals the event's position.
        rx.Observable.from(messageList).filter(noticeKey -> matchesMessageType(messageEvent, noticeKey)).subscribe(this::resetUnreadBadge);

    }

    private static Boolean matchesMessageType(PositionEvent messageEvent, NoticeKey noticeKey) {
        return noticeKey.getId() == messageEvent.getPosition();
    }

    private void resetUnreadBadge(NoticeKey key) {
        key.setPosition(0);
        contactPresenter.updateNoticeList(unreadCount, messageList);
    }

    /**
     * 通知列表数据发生变化后,刷新界面
     */
    public void onEventMainThread(NoticeStatus status) {
        if (messageList == null) {
            refreshContacts();
            return;
        }

        //更新消息角标值
        if (status.getType() == 142) {
            for (NoticeKey key : messageList) {
                if (key.getId() == 52) {
                    key.setPosition(status.getCount());
                    contactPresenter.updateNoticeList(unreadCount, messageList);
                    break;
                }

            }

        }

        if (status.getType() == 501001) {
            for (NoticeKey key : messageList) {
                if (key.getContent() != null && key.getContent().equals(status.getTitle())) {
                    key.setPosition(status.getLevel());
                    contactPresenter.updateNoticeList(unreadCount, messageList);
                    break;
                }

            }

        }

    }

    /**
     * 推送开关变化时
     */
    public void onEventMainThread(ToggleEvent toggleEvent) {
        if (toggleEvent.getEnabled()) {
            loadPushNotices();

        } else {
            contactPresenter.updateNoticeList(unreadCount, messageList);
        }

    }

    @Override
    public void onNoticeLoaded(MsgListResponse model) {
        // A null item list keeps the previous notices instead of clearing them, so the cache and
        // UI keep showing the last good list.
        if (model.getItems() != null) {
            this.messageList = model.getItems();
        }

        RecentContactManager.getInstance().setMessages(messageList);

        contactPresenter.updateNoticeList(unreadCount, messageList);
    }

    public void onEventMainThread(ChatMessageEvent event) {
        loadPushNotices();
    }

    /**
     * 消化完TCP的消息推送
     */
    public void onEventMainThread(MessageBatchEvent event) {
        pendingRefresh = true;
        pendingTcpEvent = event;

        List<RecentContact> contacts = updateRecentContact(event.getTargetId(), event.getMessages(), event.getType());//更新好友列表

        if (contacts == null) {
            refreshContactView();

        } else {
            updateContacts(contacts);//更新联系人

        }
    }

    private void notifyFriendMessage(MessageBatchEvent event) {
        // Alerts only for friend chats with a non-zero count. The last message in the batch is
        // used as the newest one, so an empty message list throws here.
        if (event.getType() != 0 && MessageUtils.getMsgType(event.getTargetId()) == MsgType.MSG_TYPE_FRIEND) {
            notifyNewMessage(event.getMessages().get(event.getMessages().size() - 1), event.getType());//提醒新消息
        }

    }

    private void notifyNewMessage(BaseMessage message, int count) {
        message.setRenderInfo((SerializableSpannableText) new ResumeChatContentBuilder()
                .setPrefix(message.getChatId())
                .setHighlighted(message.isOwnMessage())
                .setText(message.getBody())
                .build());

        boolean accept = RecentContactDao.getInstance().isHidden(message.getChatId());//是否接受通知
        boolean newMsgNotice = SettingUtil.getInstance().isNewMsgNotice();//是否通知

        //如果是对方的消息
        if (!message.getFromId().equals(AccountManager2.getUserId())) {
            //根据当前Activity，做推送
            if (AppManager.getTopActivity() instanceof ResumeChatActivity) {
                if (DiskApplication.getInstance().isForeground()) {
                    if (((ResumeChatActivity) AppManager.getTopActivity()).getUserID().equals(message.getChatId())) {
                        if (newMsgNotice && accept) {
                            NotificationHelper2.playAlert(DiskApplication.getInstance(), false,
                                    SettingUtil.getInstance().isVibration());//对面消息
                        }

                    } else {
                        if (newMsgNotice && accept) {
                            NotificationHelper
                                    .getInstance()
                                    .notifyMessage(message, false, SettingUtil.getInstance().isVibration(), count);
                        }
                    }

                } else {
                    if (newMsgNotice && accept) {
                        NotificationHelper
                                .getInstance()
                                .notifyMessage(
                                        message,
                                        SettingUtil.getInstance().isVoice(),
                                        SettingUtil.getInstance().isVibration(),
                                        count);
                    }
                }
            } else {
                if (newMsgNotice && accept) {
                    NotificationHelper
                            .getInstance()
                            .notifyMessage(message,
                                    SettingUtil.getInstance().isVoice(),
                                    SettingUtil.getInstance().isVibration(),
                                    count);
                }
            }
        }

    }

    /**
     * 更新联系人
     *
     * @param targetId 目标人ID
     * @param messages 目标人发送至自己的消息实体
     * @param count    总数
     */
    private List<RecentContact> updateRecentContact(String targetId,
                                                    ArrayList<BaseMessage> messages, int count) {
        // Returns the cached list with the matching contact updated in place, or null if no cached
        // contact has targetId. The caller then reloads the list. This assumes the cache is not
        // null.
        List<RecentContact> contacts = RecentContactManager.getInstance().getContacts();

        for (int i = 0; i < contacts.size(); i++) {
            RecentContact contact = contacts.get(i);//获取到联系人

            //找到联系人后
            if (contact.getTid().equals(targetId)) {
                Activity topActivity = AppManager.getTopActivity();

                // A chat that is open and in the foreground counts as read, so its unread count is
                // reset to 0.
                if (DiskApplication.getInstance().isForeground() && topActivity instanceof
                        ResumeChatActivity && ((ResumeChatActivity) topActivity).getUserID().equals(targetId)) {
                    contact.setUnread(0);

                } else {
                    contact.setUnread(count);
                }

                BaseMessage msg = messages.get(messages.size() - 1);//获取最新一条消息

                //联系人的消息ID早于最新消息或未处于发送状态时更新
                if (contact.getMid().compareTo(msg.getMid()) < 0 || !contact.isSendState()) {
                    // Notices of type 1 or 2 do not move the send time, so they do not push the
                    // contact up the sort order. The sort time only ever increases.
                    if ((msg.getNotice() == null || msg.getNotice().getType() != 1 && msg.getNotice().getType() != 2)) {
                        contact.setSendTime(msg.getSendTime());

                        if (contact.getSortTime() < contact.getSendTime()) {
                            contact.setSortTime(contact.getSendTime());
                        }
                    }

                    if (null != msg.getNotice()) {
                        contact.setFromId("0");

                    } else {
                        contact.setFromId(msg.getFromId());
                    }

                    //是否被@
                    boolean atMe = MessageUtils.isMentioned(msg) || contact.isAtMe();
                    contact.setAtMe(atMe ? 1 : 0);
                    contact.setMid(msg.getMid());
                    contact.setSendState(true);
                    contact.setContent(MessageUtils.getMessageSummary(msg));//消息体
                    contact.setBuilderContent((SerializableSpannableText) new SimpleContentBuilder()
                            .setKey(contact.getTid())
                            .setText(contact.getContent())
                            .setExtra(contact.getFromId())
                            .build());
                }

                contactPresenter.removeRecentContact(contact);

                return contacts;
            }
        }

        return null;
    }

    public void onEventMainThread(TextEvent textEvent) {
        loadPushNotices();
    }

    public void onEventMainThread(TimeOrderedItem item) {
        loadPushNotices();
    }

    public void onEventMainThread(FlagEvent messageEvent) {
        if (messageEvent.getFlag()) {
            loadPushNotices();
            refreshContactView();
        }
    }

    /**
     * 消息清空事件
     */
    public void onEventMainThread(ClearEvent recentEvent) {
        // Only re-reads the cached notices; nothing is redrawn until the next update.
        messageList = RecentContactManager.getInstance().getMessages();

    }

}
