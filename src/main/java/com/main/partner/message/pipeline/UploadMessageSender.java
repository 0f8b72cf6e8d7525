/*
 * Marks a message with state 1 and refreshes its send time in seconds, then routes it by content.
 * A voice goes first, then a thumb goes to LocalMessageSender, then a pic goes to
 * HandlerMessageSender, and anything else goes to the wrapped sender, each with the control flag
 * true.
 */
package com.main.partner.message.pipeline;

import android.content.Context;
import android.os.Handler;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgUploadFile;

public class UploadMessageSender extends MessageSender {
    private Handler handler;
    public UploadMessageSender(Handler handler, Context context) {
        super(context);
	this.handler = handler;
    }

    @Override
    public void send(BaseMessage builder) {
        builder.setState(1);
        builder.setSendTime(System.currentTimeMillis() / 1000);
        if (builder.getVoice() == null) {
            // A message with both a thumb and a pic takes the thumb branch, because thumb is
            // tested first; each call builds a new sender.
            if (builder.getThumb() != null) {
                ((LocalMessageSender) new LocalMessageSender(context)).sendLocal(builder, true);
            } else if (builder.getPic() != null) {
                // A picture uploads from the local path its upload file holds.
                ((HandlerMessageSender) new HandlerMessageSender(handler, context)).sendNow(builder, true);
            } else {
                this.sender.sendMessage(builder, true);
            }
        } else {
            this.sender.sendVoice(builder, true);
        }
    }
}
