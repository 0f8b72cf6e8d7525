/*
 * Network request that deletes chat history for one chat. The result is never returned: every path
 * builds a StringListEvent tagged with the chat id, posts it on the default EventBus and returns
 * null. clearOnly chooses which success text is shown. It also decides whether the locally cached
 * messages for the chat are deleted and a TextEvent is posted.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.event.StringListEvent;
import com.main.partner.message.event.TextEvent;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class DeleteChatHistoryTask extends StringResolver<BaseResponse> {
    private String chatId;
    private String ids;
    private boolean clearOnly;

    @Override
    protected BaseResponse parseFailure(int errCode, String message) {
        return buildFailure(errCode, message);
    }

    @Override
    protected BaseResponse errorMessage(int statusCode, String content) {
        return parseClearResult(statusCode, content);
    }

    public DeleteChatHistoryTask(RequestParams params, Context context, String ids, String chatId, boolean clearOnly) {
        super(params, context);
        this.ids = ids;
        this.chatId = chatId;
        this.clearOnly = clearOnly;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_del_histroy);
    }

    protected BaseResponse parseClearResult(int statusCode, String content) {
        StringListEvent event = new StringListEvent();
        // The chat id and the split id list are set before parsing, so they reach subscribers even
        // when parsing throws.
        event.setLabel3(chatId);
        event.setItems(splitIds(ids));
        try {
            JSONObject obj = new JSONObject(content);

            // Only a state of exactly 1 counts as success; a missing state reads as 0 and is
            // treated as a failure.
            int state = obj.optInt("state");
            event.setSuccess(state==1);
            if(event.isSuccess()) {
                if (clearOnly) {
                    event.setMessage(context.getString(R.string.contact_clear_success));
                } else {
                    event.setMessage(context.getString(R.string.delete_note_success));
                }

                // clear message cache
                if (clearOnly) {
                    // Local cleanup runs only for a successful clear, and it finishes before the
                    // finally block posts the event.
                    MessageDao.getInstance().deleteByChatId(chatId);
                    TextEvent.postText(chatId);
                }
            } else {
                // For a refused request, the server's own message text is passed on to
                // subscribers.
                event.setMessage(obj.optString("message"));
            }

        } catch (Exception e) {
            // Any exception, such as content that is not JSON, turns into a failure carrying the
            // network exception text.
            event.setSuccess(false);
            event.setMessage(context.getString(R.string.network_exception));
        } finally {
            // Posted in finally, so exactly one event goes out whether parsing succeeded, was
            // refused or threw.
            EventBus.getDefault().post(event);
        }
        return null;
    }

    protected BaseResponse buildFailure(int errCode, String message) {
        // The failure event carries the chat id and the message; no items or success flag are set
        // here.
        StringListEvent event = new StringListEvent();
        event.setLabel3(chatId);
        event.setMessage(message);
        EventBus.getDefault().post(event);
        return null;
    }

    /**
     * Uses String.split on commas, so "a,b" gives [a, b]. Trailing empty pieces are dropped, so
     * "a,b," also gives two items, while ",a" keeps a leading empty string.
     */
    public static ArrayList<String> splitIds(String content) {
        String[] names = content.split(",");
        ArrayList<String> items = new ArrayList<String>();
        for (String item : names) {
            items.add(item);
        }

        return items;
    }
}
