/*
 * Publishes one target's list of messages on the default EventBus; unlike the batch event it
 * carries no type code, and subscribers read the target and the list through the getters.
 */
package com.main.common.component.tcp.event;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.helper.MessageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 类描述：聊天消息数据事件
 */
public class MessageListEvent {

     private String targetId;

     private ArrayList<BaseMessage> messages;

     private boolean isGroup;


     public static void post(String targetId, ArrayList<BaseMessage> messages) {
          MessageListEvent event = new MessageListEvent(targetId, messages);
          EventBus.getDefault().post(event);
     }


     public MessageListEvent(String targetId, ArrayList<BaseMessage> messages) {
          this.targetId = targetId;
          // The list reference is kept as given, and isGroup is derived once from the target id's
          // message type.
          this.messages = messages;
          this.isGroup = MessageUtils.getMsgType(targetId) == MsgType.MSG_TYPE_GROUP;
     }


     public String getTargetId() {
          return targetId;
     }


     public ArrayList<BaseMessage> getMessages() {
          return messages;
     }
}
