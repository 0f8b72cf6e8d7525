/*
 * Background task that sorts synced push messages by type, hands them to OfflineMsgSynchronizer
 * and then records the sync address. Types 590001 and 101 go, together with the contact counts,
 * into one synchronizeMsg call, and every other type gets its own dispatchPushMsgs call. The
 * outcome is a TcpSessionResult whose state is false if any step throws.
 */
package com.main.common.component.tcp.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.tcp.push2.OfflineMsgSynchronizer;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.component.tcp.response.PushMessage;
import com.main.common.component.tcp.response.TcpSessionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageSyncTask extends AsyncPresenter<TcpSessionResult> {
    private String address;
    private ArrayList<PushMessage> messages = new ArrayList<>();
    private OfflineMsgSynchronizer saver;
    private Map<String, Integer> contacts;
    private Map<Integer, ArrayList<JSONObject>> messagesByType;

    @Override
    protected TcpSessionResult fetchData() {
        return syncMessages();
    }

    public MessageSyncTask(Context context, String address, ArrayList<PushMessage> messages, Map<String, Integer> contacts) {
        super(context);
        this.address = address;
        // The caller's messages are copied into this task's own list, so later changes to the
        // caller's list do not affect the run.
        this.messages.clear();
        this.messages.addAll(messages);
        saver = new OfflineMsgSynchronizer();
        messagesByType = new HashMap<>();
        this.contacts = contacts;
    }

    protected TcpSessionResult syncMessages() {
        TcpSessionResult result = new TcpSessionResult();
        try {
            for (int j = 0; j < messages.size(); j++) {
                PushMessage pushMessage = messages.get(j);
                int type = pushMessage.getType();
                // Grouping keeps arrival order within each type. For incoming types 101, 590001,
                // 7, 7 the map holds one item each for 101 and 590001 and two items for 7.
                ArrayList<JSONObject> items = messagesByType.get(type);
                if (null == items) {
                    items = new ArrayList<>();
                    messagesByType.put(type, items);
                }
                items.add(pushMessage.getData());
            }
            // types 590001 and 101 are synchronized together, the rest are dispatched per type
            saver.synchronizeMsg(messagesByType.get(590001)
                    , messagesByType.get(101)
                    ,contacts);
            // Either list passed to synchronizeMsg is null when no message of that type arrived;
            // removing both types here keeps them out of the per-type dispatch below.
            messagesByType.remove(590001);
            messagesByType.remove(101);
            for (Map.Entry<Integer, ArrayList<JSONObject>> entry : messagesByType.entrySet()) {
                Integer key = entry.getKey();
                ArrayList<JSONObject> items = entry.getValue();
                saver.dispatchPushMsgs(key.intValue(), items);
            }
            result.setState(true);
            // The sync id and the token are set only after every step above succeeded, and only
            // for a non-empty address; otherwise the token stays null.
            if (!TextUtils.isEmpty(address)) {
                TcpPushManager.getInstance().setSyncId(address);
                result.setToken(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setState(false);
        }
        return result;
    }

}
