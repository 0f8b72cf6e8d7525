/*
 * Stores and announces a batch of offline push messages together with read receipts reported by
 * other clients. synchronizeMsg parses the messages and groups them by chat id, finds the greatest
 * read entry per chat, clears that chat's notification and posts a read event, then marks messages
 * covered by that entry as locked. Locked messages and those at or below the chat's last failed
 * mid are filtered. Every parsed message is posted per chat and saved, and then a per-chat batch
 * event, or just the last filtered message, is posted with the unread count. dispatchPushMsgs
 * forwards other command batches to PushNormalMsgDispatcher, which the constructor sets up.
 */
package com.main.common.component.tcp.push2;

import android.content.Context;
import android.util.Log;

import com.main.common.component.tcp.event.ChatMessageEvent;
import com.main.common.component.tcp.event.MessageBatchEvent;
import com.main.common.component.tcp.event.MessageListEvent;
import com.main.common.component.tcp.event.TimeOrderedItem;
import com.main.common.utils.LogUtil;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 离线消息本地存储同步器
 */
public class OfflineMsgSynchronizer {

    /**
     * Taken from the DiskApplication singleton in the constructor, so an instance can only be
     * built once that application object exists.
     */
    private Context context;

    /**
     * Always a PushNormalMsgDispatcher, which receives the batches passed to dispatchPushMsgs.
     */
    private MessageCallback handler;

    /**
     * Turns each raw push JSON into a BaseMessage, or null, in which case synchronizeMsg drops the
     * entry.
     */
    private PushMessageParser messageParser;

    private DraftPreviewBuilder messageStore;

    public OfflineMsgSynchronizer() {
        context = DiskApplication.getInstance().getApplicationContext();

        handler = new PushNormalMsgDispatcher();
        messageParser = new PushMessageParser();
        messageStore = new DraftPreviewBuilder(context);
    }

    /**
     * 推送
     * @param type              命令类型
     * @param msgJsonList       push消息列表
     */
    public void dispatchPushMsgs(int type, ArrayList<JSONObject> msgJsonList) {
        // The whole list goes over in one call with a single command type, so every entry in a
        // batch is handled under the same type.
        handler.onMessages(type, msgJsonList);
    }

    /**
     * 离线消息数据处理
     *
     * @param msgJsonList
     * @param iReadJsonList
     * @param unReadMap
     */
    public void synchronizeMsg(ArrayList<JSONObject> msgJsonList, ArrayList<JSONObject> iReadJsonList, Map<String, Integer> unReadMap) {
        // Returns only when both lists are null; if just one is null, the other is still
        // processed, and the unread map is still consulted for any parsed message.
        if (msgJsonList == null && iReadJsonList == null) {
            return;
        }
        try {
            //批量解析消息列表数据
            ArrayList<BaseMessage> messageList = new ArrayList<>();
            // messageList keeps arrival order, while messageMap groups the same objects by chat
            // id, so setLocked and sorting done through one view are seen through the other.
            Map<String, ArrayList<BaseMessage>> messageMap = new HashMap<>();
            //批量解析已读消息列表数据
            Map<String, ArrayList<TimeOrderedItem>> iReadPushEventMap = new HashMap<>();

            //消息数据
            if (msgJsonList != null) {
                Logger.debug("OfflineMsgDealBusiness synchronizeMsg push msgJsonList size=" + msgJsonList.size());
                for (int i = 0; i < msgJsonList.size(); i++) {
                    BaseMessage message = messageParser.parseMessage(msgJsonList.get(i));
                    if (message != null) {
                        ArrayList<BaseMessage> msgList = messageMap.get(message.getChatId());
                        if (msgList == null) {
                            msgList = new ArrayList<>();
                            messageMap.put(message.getChatId(), msgList);
                        }
                        msgList.add(message);
                        messageList.add(message);
                    }
                }
            }

            //已读消息数据
            if (iReadJsonList != null) {
                Logger.debug("OfflineMsgDealBusiness synchronizeMsg push iReadJsonList size=" + iReadJsonList.size());
                for (int i = 0; i < iReadJsonList.size(); i++) {
                    JSONObject json = iReadJsonList.get(i);
                    // Missing fields come back as an empty string or 0 from optString and optLong,
                    // so entries without "fid" all fall under one key.
                    String tid = json.optString("fid");
                    long mid = json.optLong("mid");
                    long readTime = json.optLong("read_time");
                    TimeOrderedItem data = new TimeOrderedItem(tid, mid, readTime);
                    ArrayList<TimeOrderedItem> list = iReadPushEventMap.get(tid);
                    if (list == null) {
                        list = new ArrayList<>();
                        iReadPushEventMap.put(tid, list);
                    }
                    list.add(data);
                }
            }

            //获取最大的已读消息id
            ArrayList<TimeOrderedItem> maxReadArray = new ArrayList<>();
            for (Map.Entry<String, ArrayList<TimeOrderedItem>> entryReadEvent : iReadPushEventMap.entrySet()) {
                ArrayList<TimeOrderedItem> list = entryReadEvent.getValue();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Logger.debug("OfflineMsgDealBusiness synchronizeMsg OtherClientReadPushEvent filter tid " + list.get(i).getName() + " , list mid=" + list.get(i).getStartTime());
                        LogUtil.log(Log.ERROR,"OfflineMsgDealBusiness synchronizeMsg OtherClientReadPushEvent filter tid " + list.get(i).getName() + " , list mid=" + list.get(i).getStartTime());
                    }

                    // The list is non-empty here, so Collections.max cannot throw; it picks the
                    // greatest item by TimeOrderedItem's own ordering, leaving one read entry per
                    // key.
                    TimeOrderedItem max = Collections.max(list);
                    Logger.debug("OfflineMsgDealBusiness synchronizeMsg OtherClientReadPushEvent max tid " + max.getName() + " , list mid=" + max.getStartTime());
                    LogUtil.log(Log.ERROR,"OfflineMsgDealBusiness synchronizeMsg OtherClientReadPushEvent max tid " + max.getName() + " , list mid=" + max.getStartTime());

                    maxReadArray.add(max);
                }
            }

            //根据已读消息清除通知栏
            for (TimeOrderedItem timed : maxReadArray) {
                // Runs once per key, so a chat with several read receipts has its notification
                // cleared and its read event posted only once.
                NotificationHelper.getInstance().removeNotification(timed.getName());
                LogUtil.log(Log.ERROR,"OfflineMsgDealBusiness synchronizeMsg removeDataById max tid=" + timed.getName());
                //发送已读事件
                TimeOrderedItem.post(timed.getName(), timed.getStartTime(), timed.getEndTime());
            }

            //设置最大已读消息锁定
            for (TimeOrderedItem timed : maxReadArray) {
                for (BaseMessage msg : messageList) {
                    // A message is locked when its chat id matches the item's name and its mid,
                    // parsed as a number, is not above getStartTime; with a start time of 120, mid
                    // "118" is locked and "125" is not. A mid that is not numeric throws and ends
                    // the whole sync in the catch below.
                    if (msg.getChatId().equals(timed.getName()) && Long.valueOf(msg.getMid()) <= timed.getStartTime()) {
                        msg.setLocked(true);
                    }
                }
            }

            //过滤已锁定和已存库的消息
            ArrayList<BaseMessage> filterList = new ArrayList<>();
            // Locked messages are filtered first, so the check below skips them and no message
            // lands in filterList twice.
            for (BaseMessage msg : messageList) {
                if (msg.isLocked()) {
                    filterList.add(msg);
                }
            }

            // Caches each chat's last failed mid, so the DAO is asked once per chat when it finds
            // one; a null answer is not cached, so it is asked again for every message in that
            // chat.
            Map<String, String> messageTailMid = new HashMap<>();

            for (BaseMessage msg : messageList) {

                String chatId = msg.getChatId();
                String mid = messageTailMid.get(chatId);
                if (mid == null) {
                    mid = MessageDao.getInstance().getLastFailedMid(chatId);
                    Logger.debug("OfflineMsgDealBusiness synchronizeMsg push latestMid=" + mid);

                    if (mid != null) {
                        messageTailMid.put(chatId, mid);
                    }
                }
                // The mids are compared as strings, which is lexicographic: "9" compared with "10"
                // is greater, so a message with mid "9" is not filtered when the stored mid is
                // "10".
                if (mid != null && msg.getMid().compareTo(mid) <= 0 && !msg.isLocked()) {
                    filterList.add(msg);
                }
            }

            //按会话发送排序后的消息列表
            for (Map.Entry<String, ArrayList<BaseMessage>> entryMsg : messageMap.entrySet()) {
                String tid = entryMsg.getKey();
                ArrayList<BaseMessage> list = entryMsg.getValue();
                if (list.size() > 0) {
                    Collections.sort(list);
                    Logger.debug("replyMsg offline mid=" + list.get(0).getMid() + " , sendTime=" + list.get(0).getSendTime());
                    MessageListEvent.post(tid, list);
                }
            }

            //批量存储
            MessageDao.getInstance().saveMessages(messageList);

            //按会话分组被过滤的消息
            Map<String, ArrayList<BaseMessage>> filterMessageMap = new HashMap<>();

            if (filterList.size() > 0) {
                for (BaseMessage msg : filterList) {
                    ArrayList<BaseMessage> msgList = filterMessageMap.get(msg.getChatId());
                    if (msgList == null) {
                        msgList = new ArrayList<>();
                        filterMessageMap.put(msg.getChatId(), msgList);
                    }
                    msgList.add(msg);
                }
            }

            Logger.debug("OfflineMsgDealBusiness synchronizeMsg push before msgList size=" + messageList.size() + " filterList size=" + filterList.size());

            // removeAll matches by BaseMessage.equals; what remains are the normal messages, which
            // are regrouped by chat below.
            messageList.removeAll(filterList);

            Logger.debug("OfflineMsgDealBusiness synchronizeMsg push after msgList size=" + messageList.size() + " filterList size=" + filterList.size());

            Map<String, ArrayList<BaseMessage>> normalMessageMap = new HashMap<>();
            if (messageList.size() > 0) {
                for (BaseMessage msg : messageList) {
                    ArrayList<BaseMessage> msgList = normalMessageMap.get(msg.getChatId());
                    if (msgList == null) {
                        msgList = new ArrayList<>();
                        normalMessageMap.put(msg.getChatId(), msgList);
                    }
                    msgList.add(msg);
                }
            }

            //批量回传数据
            for (Map.Entry<String, ArrayList<BaseMessage>> entryMsg : messageMap.entrySet()) {
                String key = (String) entryMsg.getKey();

                if (normalMessageMap.containsKey(key)) {
                    ArrayList<BaseMessage> list = normalMessageMap.get(key);
                    if (list.size() > 0) {
                        Collections.sort(list);
                        int newUnreadCount = unReadMap.containsKey(key) ? unReadMap.get(key) : 0;
                        MessageBatchEvent.post(key, list, newUnreadCount);
                    }
                } else if (filterMessageMap.containsKey(key)) {
                    ArrayList<BaseMessage> list = filterMessageMap.get(key);

                    if (list.size() > 0) {
                        int newUnreadCount = unReadMap.containsKey(key) ? unReadMap.get(key) : 0;

                        Collections.sort(list);
                        //只回传最后一条消息
                        ChatMessageEvent.post(key, list.get(list.size() - 1), newUnreadCount);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Logger.debug("OfflineMsgDealBusiness synchronizeMsg push message=" + e.getMessage());
        }
    }

}
