/*
 * Turns the notice-list JSON reply into a MessagePage of ChatMessage items and reports it through
 * callback.dispalyResult. Code 1 carries the parsed page and total count. Code 2 carries an empty
 * list for a non-1 state, for any exception while parsing, and for a transport failure. Each
 * notice's body becomes either display fields plus a list of MediaInfo reply entries, or, when it
 * is not an object, a plain display name.
 */
package com.main.world.message.request;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.common.component.base.ApiRequest;
import com.main.world.message.model.ChatMessage;
import com.main.world.message.model.MediaInfo;
import com.main.world.message.model.MessagePage;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListRequest extends ApiRequest {
    public NoticeListRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int code, String response) {
        // The page is created before the try block so both the success path and the catch path can
        // report it.
        MessagePage page = new MessagePage();
        try {
            JSONObject object = new JSONObject(response);
            // A missing state reads as 0, which takes the failure branch.
            final int status = object.optInt("state");
            if (status == 1) {
                JSONObject data = object.optJSONObject("data");
                // If data or its inner array is missing, the null dereference below throws and the
                // catch reports code 2.
                JSONArray jsonArray = data.optJSONArray("data");
                List<ChatMessage> messages = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ChatMessage message = new ChatMessage();
                    // notice_id arrives as a string and is parsed to a long; a non-numeric id
                    // throws NumberFormatException, which the catch turns into code 2.
                    message.setUserId(Long.parseLong(jsonObject.getString("notice_id")));
                    // The get* calls throw on a missing key, so one malformed notice fails the
                    // whole page, not just that item.
                    message.setTimestamp(jsonObject.getLong("send_time"));
                    message.setTitle(jsonObject.getString("subject"));
                    message.setMessageType(jsonObject.getInt("type"));
                    message.setUnreadCount(jsonObject.getInt("deal_result"));
                    message.setPriority(jsonObject.getInt("is_read"));
                    message.setContent(jsonObject.getString("deal_str"));
                    // opt* reads tolerate missing keys and give an empty string instead.
                    message.setDesc(jsonObject.optString("title"));
                    message.setMemberType(jsonObject.optString("ico"));
                    ArrayList<MediaInfo> list = new ArrayList<>();
                    JSONObject body = jsonObject.optJSONObject("body");
                    // A body that is an object supplies the user fields. user_id, user_name and
                    // face_l are required here, while subject is optional.
                    if (body != null) {
                        message.setUrl(body.getString("user_id"));
                        message.setIconUrl(body.getString("user_name"));
                        message.setCover(body.optString("subject"));
                        message.setExtra(body.getString("face_l"));
                        JSONArray replies = body.optJSONArray("reply");
                        if (replies != null) {
                            // A non-empty reply array yields one MediaInfo per reply, in array
                            // order.
                            if (replies.length() > 0) {
                                for (int j = 0; j < replies.length(); j++) {
                                    JSONObject replyJson = replies.optJSONObject(j);
                                    MediaInfo mediaBean = new MediaInfo();
                                    mediaBean.setName(replyJson.optString("reply"));
                                    mediaBean.setLength(replyJson.optLong("send_time"));
                                    mediaBean.setChecksum(replyJson.optString("user_name"));
                                    mediaBean.setPath(replyJson.optString("uid"));
                                    list.add(mediaBean);
                                }
                            } else {
                                // An empty reply array still yields one entry, built from the
                                // body's own fields. For example, body
                                // {"user_id":"5","user_name":"a","face_l":"f","reply":[]} gives a
                                // single MediaInfo with path "5", checksum "a", length equal to
                                // send_time, and name equal to the body subject.
                                MediaInfo mediaBean = new MediaInfo();
                                mediaBean.setPath(message.getUrl());
                                mediaBean.setChecksum(message.getIconUrl());
                                mediaBean.setLength(message.getTimestamp());
                                mediaBean.setName(message.getCover());
                                list.add(mediaBean);
                            }
                        } else {
                            // A missing reply array is handled the same way as an empty one.
                            MediaInfo mediaBean = new MediaInfo();
                            mediaBean.setPath(message.getUrl());
                            mediaBean.setChecksum(message.getIconUrl());
                            mediaBean.setLength(message.getTimestamp());
                            mediaBean.setName(message.getCover());
                            list.add(mediaBean);
                        }
                    } else {
                        // Here body is absent or not an object, so its string form becomes the
                        // display name, the body-derived fields are cleared to empty strings, and
                        // the media list stays empty.
                        message.setDisplayName(jsonObject.optString("body"));
                        message.setUrl("");
                        message.setIconUrl("");
                        message.setCover("");
                        message.setExtra("");
                    }
                    // The list is always attached, so readers get an empty list rather than null.
                    message.setItems(list);
                    messages.add(message);
                }
                page.setMessages(messages);
                // A missing count reads as 0.
                page.setCount(data.optInt("count"));
                callback.dispalyResult(1, page);
            } else {
                // A non-1 state is reported as code 2 with an empty list, and count is left unset.
                page.setMessages(new ArrayList<ChatMessage>());
                callback.dispalyResult(2, page);
            }
        } catch (Exception ex) {
            // Any parse or number error lands here, so partial results are discarded.
            page.setMessages(new ArrayList<ChatMessage>());
            callback.dispalyResult(2, page);
        }
    }

    @Override
    public void onFailure(int code, String response) {
        // Transport failure is reported like a bad state: code 2 with an empty list.
        MessagePage page = new MessagePage();
        page.setMessages(new ArrayList<ChatMessage>());
        callback.dispalyResult(2, page);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().msgUrl();
    }
}
