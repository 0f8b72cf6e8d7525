/*
 * Attaches a MsgVoice to the prepared message and sets its type; any other argument yields null
 * and leaves the message unchanged.
 */
package com.main.partner.message.pipeline;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgVoice;

public class VoiceMessageBuilder extends MessageBuilder {

    public VoiceMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        if (object instanceof MsgVoice) {
            MsgVoice builder = ((MsgVoice) object);
            // Setting the voice is what makes UploadMessageSender send this message through
            // sendVoice.
            message.setVoice(builder);
            message.setType(3);
            return message;
        }
        return null;
    }
}
