/*
 * Carries a list of messages for one target plus a type code to EventBus subscribers; post creates
 * the event and publishes it on the default bus.
 */
package com.main.common.component.tcp.event;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.helper.MessageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 类描述：批量消息事件
 */
public class MessageBatchEvent {

     private String targetId;

     private ArrayList<BaseMessage> messages;

     private boolean isGroup;

     private int type;

     public static void post(String targetId, ArrayList<BaseMessage> messages, int type) {
          MessageBatchEvent event = new MessageBatchEvent(targetId, messages, type);
          EventBus.getDefault().post(event);
     }


     public MessageBatchEvent(String targetId, ArrayList<BaseMessage> messages, int type) {
          this.targetId = targetId;
          // The caller's list is stored as given, so later changes to it are seen by subscribers
          // holding this event.
          this.messages = messages;
          // Group status comes from the target id's message type and is decided once here.
          this.isGroup =  MessageUtils.getMsgType(targetId) == MsgType.MSG_TYPE_GROUP;
          this.type = type;
     }


     public String getTargetId() {
          return targetId;
     }


     public ArrayList<BaseMessage> getMessages() {
          return messages;
     }

     public int getType() {
          return type;
     }
}
