/*
 * Turns a "list" array of recent-contact objects into RecentContact entries. Each entry is filled
 * from its JSON fields and then corrected from local state. A cached read position may clear its
 * unread count. A newer pending outgoing message from MessageDao replaces the preview, mid, sender
 * and time, and a saved draft may move the sort time later. The preview text is finally wrapped by
 * SimpleContentBuilder. parseData does not touch hasMore.
 */
package com.main.partner.message.loader;

import android.text.Html;
import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.builder.SimpleContentBuilder;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.cache2.ReadMidCache;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.entity.ResumeInfo;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentContactListLoader extends BaseResponse {

    private List<RecentContact> contacts;
    private boolean hasMore;

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public RecentContactListLoader() {
    }

    public RecentContactListLoader(boolean status, int state, String message) {
        super(status, state, message);
    }

    @Override
    protected void parseData(JSONObject data) {
        contacts = new ArrayList<>();
        // When "list" is absent or not an array, contacts ends up an empty list rather than null.
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            DraftPreviewBuilder builder = new DraftPreviewBuilder(DiskApplication.getInstance());
            for (int i = 0; i < array.length(); i++) {
                RecentContact contact = parseContact(array.optJSONObject(i), builder);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
        }
    }

    // 从 JSON 解析最近联系人
    private RecentContact parseContact(final JSONObject dataItem, DraftPreviewBuilder builder) {
        // The opt* reads give 0 or empty strings for missing keys, so a sparse item still yields a
        // contact. This method returns a contact on every path that does not throw.
        RecentContact info = new RecentContact();
        info.setCreater(dataItem.optString("creater"));
        // 是否打开消息通知
        int imNotify = dataItem.optInt("deny_notify") == 1 ? 0 : 1;
        // A deny_notify of 1 gives 0; any other value, including a missing key read as 0, gives 1.
        info.setImNotify(imNotify);
        info.setMid(dataItem.optString("mid"));
        info.setGID(dataItem.optString("gid"));
        info.setTid(dataItem.optString("contact_id"));
        // A type of 0, which is also what optInt returns for a missing key, is replaced by 801005;
        // any other value is kept, so type 3 stays 3.
        info.setType(dataItem.optInt("type") == 0 ? 801005 : dataItem.optInt("type"));
        info.setFromId(dataItem.optString("from_id"));
        info.setAtMe(dataItem.optInt("at"));
        info.setHide(dataItem.optInt("hide") == 1);
        info.setNewInform(dataItem.optInt("new_inform") == 1);
        info.setResumeEnd(dataItem.optInt("resume_status") == 1);
        info.setResumeId(dataItem.optInt("resume_id"));
        info.setResumeType(dataItem.optInt("resume_type"));
        info.setCompanyName(dataItem.optString("company_name"));
        info.setCompanyFace(dataItem.optString("company_face"));

        JSONObject object = dataItem.optJSONObject("resume");
        if (object != null) {
            ResumeInfo resumeInfo = new ResumeInfo();
            resumeInfo.setUid(object.optString("user_id"));
            resumeInfo.setQid(object.optString("qid"));
            resumeInfo.setSqTid(object.optString("sq_tid"));
            resumeInfo.setApplicantName(object.optString("applicant_name"));
            resumeInfo.setPosition(object.optString("position"));
            resumeInfo.setMobile(object.optString("mobile"));
            resumeInfo.setCloseUser(object.optString("close_user"));
            info.setInfo(resumeInfo);
        }

        // A send_time of 0 or a missing one falls back to create_time, e.g. send_time 0 with
        // create_time 1500 gives 1500.
        if (dataItem.optLong("send_time") == 0) {
            info.setSendTime(dataItem.optLong("create_time"));
        } else {
            info.setSendTime(dataItem.optLong("send_time"));
        }
        info.setUnread(dataItem.optInt("unread"));

        // 当最新收到的消息已经阅读完毕时，设置未读为0
        String mid = ReadMidCache.getInstance().getMid(info.getTid());
        // The mids are compared as strings, in lexicographic order. With a cached "205", mids
        // "203" and "205" clear the count and "207" keeps it. An absent mid is the empty string,
        // which sorts first and so also clears it.
        if (mid != null && info.getMid().compareTo(mid) <= 0) {
            info.setUnread(0);
        }

        String content = MessageUtils.formatBracketTags(dataItem.optString("body"));
        // 如果有待发消息并且比当前的预览要新就使用待发消息
        BaseMessage message = MessageDao.getInstance().getSendingMessage(info.getTid());
        // 待发消息的 sendtime 还需非零
        if (message != null && message.getSendTime() > info.getSendTime() && message.getSendTime() != 0) {
            // sendState is true only when the pending message carries a notice of type 6.
            boolean sendState = false;
            if (message.getNotice() != null && message.getNotice().getType() == 6) {
                sendState = true;
            }
            info.setSendState(sendState);
            // Time, mid and sender come from the pending message, so the sort-time and
            // content-builder steps below see the newer values.
            info.setSendTime(message.getSendTime());
            info.setMid(message.getMid());
            info.setFromId(message.getFromId());
            String messageSummary = MessageUtils.getMessageSummary(message);
            content = MessageUtils.formatBracketTags(messageSummary);
        }
        info.setName(dataItem.optString("contact_name"));
        info.setFace(dataItem.optString("face_l"));
        // fromHtml(...).toString() strips markup to plain text; empty or null content skips it and
        // is stored unchanged.
        if (!TextUtils.isEmpty(content)) {
            info.setContent(Html.fromHtml(content).toString());
        } else {
            info.setContent(content);
        }

        // Runs after the pending-message override, so a draft is compared with the possibly newer
        // pending send time.
        Draft draft = DraftManager.getInstance().getDraft(info.getTid());
        if (draft != null) { // 当前有草稿，拿到草稿的保存时间
            long draftTime = draft.getSaveTime();
            if (draftTime >= info.getSendTime()) {
                info.setSortTime(draftTime); // 如果草稿时间不小于发送时间，那么将草稿时间设置为要显示的时间
            } else {
                info.setSortTime(info.getSendTime()); // 如果草稿时间小于发送时间，那么将发送时间设置为要显示的时间
            }
        } else { // 当前没有草稿，那么直接将发送时间设置为要显示的时间
            info.setSortTime(info.getSendTime());
        }

        // Built last because it reads the final tid, content and fromId; the result is cast to
        // SerializableSpannableText, so a different type from build() throws ClassCastException.
        SimpleContentBuilder simpleContentBuilder = new SimpleContentBuilder();
        SerializableSpannableText builderContent = (SerializableSpannableText) simpleContentBuilder
                .setKey(info.getTid())
                .setText(info.getContent())
                .setExtra(info.getFromId())
                .build();
        info.setBuilderContent(builderContent);
        info.setFixContacts(dataItem.optInt("fix_contacts"));
        return info;
    }

    public List<RecentContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<RecentContact> contacts) {
        this.contacts = contacts;
    }
}
