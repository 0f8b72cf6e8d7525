/*
 * Builds a text message for forwarding. A FlaggedName supplies the text, with emoticon tags
 * converted, and an at-all flag. For group and friend chats, a spannable preview built from the
 * chat id and body is stored as render info.
 */
package com.main.partner.message.pipeline;

import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.FlaggedName;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.helper.MessageUtils;

public class ForwardMessageBuilder extends MessageBuilder {
    public ForwardMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        // Any other argument type yields null and leaves the prepared message untouched.
        if (object instanceof FlaggedName) {
            FlaggedName builder = (FlaggedName) object;
            String text = MessageUtils.convertEmoticonTags(builder.getName());
            message.setBody(text);
            message.setAtAll(builder.isFlag());
            // The chat kind comes from the target id given to the constructor. The group and
            // friend branches build the same preview, and other kinds get no render info.
            switch (MessageUtils.getMsgType(message.getToId())) {
                case MSG_TYPE_GROUP: {
                    SerializableSpannableText span = ((SerializableSpannableText) new ResumeChatContentBuilder().setPrefix(message
                            .getChatId()).setText(message.getBody()).setHighlighted(message.isOwnMessage()).build());
                    message.setRenderInfo(span);
                    break;
                }
                case MSG_TYPE_FRIEND: {
                    SerializableSpannableText span = ((SerializableSpannableText) new ResumeChatContentBuilder().setPrefix(message
                            .getChatId()).setText(message.getBody()).setHighlighted(message.isOwnMessage()).build());
                    message.setRenderInfo(span);
                    break;
                }
                default:
                    break;
            }
            message.setType(0);
            return message;
        }
        return null;
    }
}
