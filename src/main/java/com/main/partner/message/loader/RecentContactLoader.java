/*
 * Parses a single recent-contact object into one RecentContact, held in contact for getContact.
 * parseContact fills fields from the JSON and then applies local state in order. A cached read mid
 * can zero the unread count, a newer pending message from MessageDao overrides time, mid, sender
 * and preview, and a draft can raise the sort time. The text is then wrapped by
 * SimpleContentBuilder. Any exception is printed and yields null. label is only stored and
 * returned.
 */
package com.main.partner.message.loader;

import android.content.Context;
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

import org.json.JSONObject;

/**
 * 最近联系人 Loader
 *
 */
public class RecentContactLoader extends BaseResponse {

    private RecentContact contact;
    /**
     * Used to build the DraftPreviewBuilder in parseData; it is null when the status constructor
     * was used.
     */
    private Context context;
    private String label;

    public RecentContact getContact() {
        return contact;
    }

    public String getLabel() {
        return label;
    }

    public RecentContactLoader(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    public RecentContactLoader(boolean status, int state, String message, String label) {
        super(status, state, message);
        this.label = label;
    }

    @Override
    protected void parseData(JSONObject data) {
        // contact is replaced on each parse and becomes null if parseContact catches an exception.
        contact = parseContact(data, new DraftPreviewBuilder(context));
    }

    /**
     * Public so callers can parse items outside parseData; it returns null instead of throwing,
     * e.g. for a null dataItem.
     */
    public RecentContact parseContact(final JSONObject dataItem, DraftPreviewBuilder draftPreviewBuilder) {
        try {
            RecentContact info = new RecentContact();
            info.setCreater(dataItem.optString("creater"));
            // A deny_notify of 1 gives 0; any other value, or a missing key, gives 1.
            int imNotify = dataItem.optInt("deny_notify") == 1 ? 0 : 1;
            info.setImNotify(imNotify);
            info.setMid(dataItem.optString("mid"));
            info.setGID(dataItem.optString("gid"));
            info.setTid(dataItem.optString("contact_id"));
            // The type is stored as sent; a missing key gives 0.
            info.setType(dataItem.optInt("type"));
            info.setFromId(dataItem.optString("from_id"));
            info.setAtMe(dataItem.optInt("at"));
            info.setNewInform(dataItem.optInt("new_inform") == 1);
            info.setResumeEnd(dataItem.optInt("resume_status") == 1);
            info.setResumeId(dataItem.optInt("resume_id"));
            info.setResumeType(dataItem.optInt("resume_type"));
            JSONObject object = dataItem.optJSONObject("resume");
            info.setName(dataItem.optString("contact_name"));
            info.setFace(dataItem.optString("face_l"));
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
            // A zero or missing send_time falls back to create_time.
            if (dataItem.optLong("send_time") == 0) {
                info.setSendTime(dataItem.optLong("create_time"));
            } else {
                info.setSendTime(dataItem.optLong("send_time"));
            }
            info.setUnread(dataItem.optInt("unread"));
            // Mids compare lexicographically as strings: with a cached "205", mids "203" and "205"
            // clear the unread count and "207" keeps it.
            String mid = ReadMidCache.getInstance().getMid(info.getTid());
            if (mid != null && info.getMid().compareTo(mid) <= 0) {
                info.setUnread(0);
            }
            String content = MessageUtils.formatBracketTags(dataItem.optString("body"));
            BaseMessage message = MessageDao.getInstance().getSendingMessage(info.getTid());
            // The pending message wins only when it is strictly newer than the server time, so
            // equal times keep the server preview; sendState is true only for a notice of type 6.
            if (message != null && message.getSendTime() > info.getSendTime()) {
                boolean sendState = false;
                if (message.getNotice() != null && message.getNotice().getType() == 6) {
                    sendState = true;
                }
                info.setSendState(sendState);
                info.setSendTime(message.getSendTime());
                info.setMid(message.getMid());
                info.setFromId(message.getFromId());
                String messageSummary = MessageUtils.getMessageSummary(message);
                content = MessageUtils.formatBracketTags(messageSummary);
            }
            // fromHtml(...).toString() drops markup; empty or null content is stored unchanged.
            if (!TextUtils.isEmpty(content)) {
                info.setContent(Html.fromHtml(content).toString());
            } else {
                info.setContent(content);
            }

            Draft draft = DraftManager.getInstance().getDraft(info.getTid());
            if (draft != null) {
                long draftTime = draft.getSaveTime();
                // The sort time is the later of draft save time and send time, with ties going to
                // the draft, e.g. draft 900 against send 850 sorts at 900; it uses the send time
                // after any pending override.
                if (draftTime >= info.getSendTime()) {
                    info.setSortTime(draftTime);
                } else {
                    info.setSortTime(info.getSendTime());
                }
            } else {
                info.setSortTime(info.getSendTime());
            }
            SimpleContentBuilder simpleContentBuilder = new SimpleContentBuilder();
            // Runs last so it sees the final tid, content and fromId; a build() result of another
            // type fails the cast and returns null through the catch.
            SerializableSpannableText builderContent = (SerializableSpannableText) simpleContentBuilder.setKey(info.getTid()).setText(info.getContent()).setExtra(info.getFromId()).build();
            info.setBuilderContent(builderContent);
            info.setFixContacts(dataItem.optInt("fix_contacts"));
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
