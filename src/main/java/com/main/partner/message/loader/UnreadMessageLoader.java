/*
 * Parses an unread-messages response keyed by the first id in the "list" object. The array under
 * that id is turned into messages, each by a MessageParser built from userId and userKey, and
 * saved in one batch through MessageDao. The same id picks an entry in the top-level "unread"
 * object, which becomes unreadCount.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MessageParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMessageLoader extends BaseResponse {

    /**
     * Keeps its previous value, 0 initially, when "unread" is absent; an "unread" object lacking
     * the id sets it to 0.
     */
    private int unreadCount;
    private String userId;
    private String userKey;
    private ArrayList<BaseMessage> messages;

    public int getUnreadCount() {
        return unreadCount;
    }

    public UnreadMessageLoader(String userId, String userKey){
        this.userId = userId;
        this.userKey = userKey;
    }

    public UnreadMessageLoader(boolean state, int code, String message) {
        super(state, code, message);
    }

    public ArrayList<BaseMessage> getMessages(){
        return messages;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        JSONObject objectList = data.optJSONObject("list");
        // Reset on each parse, so getMessages returns an empty list, not null, once parsing has
        // started.
        messages = new ArrayList<>();
        String pid = null;
        if (objectList != null) {
            @SuppressWarnings("unchecked")
            Iterator<String> iterator = objectList.keys();
            if (iterator != null && iterator.hasNext()) {
                // Only this first key is used; for {"list":{"42":[...]},"unread":{"42":3}},
                // unreadCount becomes 3.
                pid = iterator.next().toString();
                JSONObject unreadObject = data.optJSONObject("unread");
                if (unreadObject != null) {
                    unreadCount = unreadObject.optInt(pid);
                }
                JSONArray array = objectList.optJSONArray(pid);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element makes getJSONObject throw JSONException out of
                        // parseData before any save, with unreadCount already set.
                        JSONObject jsonObject = array.getJSONObject(i);
                        MessageParser messageParser = new MessageParser(userId, userKey);
                        messages.add(messageParser.parse(jsonObject));
                    }
                    if (messages.size() > 0) {
                        MessageDao.getInstance().saveMessages(messages);
                    }
                }
            }
        }
    }
}
