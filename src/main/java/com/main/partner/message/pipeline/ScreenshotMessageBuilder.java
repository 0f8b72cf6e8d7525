/*
 * Builds a screenshot notice message. It attaches a notice from ScreenshotNoticeBuilder and sets a
 * localized body, using the group wording for a group chat and the contact wording otherwise. The
 * build argument is ignored, so null is accepted.
 */
package com.main.partner.message.pipeline;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgNotice;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.ScreenshotNoticeBuilder;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class ScreenshotMessageBuilder extends MessageBuilder {
    public ScreenshotMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        MsgNotice notice = new ScreenshotNoticeBuilder().buildScreenshotNotice();
        message.setNotice(notice);
        // The check uses the chat id set by the base constructor, which is the same value as the
        // target id.
        if (MessageUtils.getMsgType(message.getChatId()) == MsgType.MSG_TYPE_GROUP) {
            message.setBody(DiskApplication.getInstance().getString(R.string.tip_tgroup_me_screen_shot));
        } else {
            message.setBody(DiskApplication.getInstance().getString(R.string.tip_contact_me_screen_shot));
        }
        message.setType(4);
        return message;
    }
}
