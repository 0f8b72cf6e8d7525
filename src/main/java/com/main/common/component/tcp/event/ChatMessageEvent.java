/*
 * Wraps one chat message for delivery over the default EventBus; the static post builds the event
 * and publishes it in one call, and subscribers read the message and type back through the
 * getters.
 */
package com.main.common.component.tcp.event;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.helper.MessageUtils;

import de.greenrobot.event.EventBus;

/**
 * 类描述：chat聊天消息事件
 */
public class ChatMessageEvent {
     /**消息type*/
     public int type;
     /**接收者tid*/
     private String targetId;
     /**是否为群组发送*/
     private boolean isGroup;
     /**消息数据*/
     private BaseMessage message;


     public ChatMessageEvent(String targetId, BaseMessage message, int type) {
          this.message = message;
          this.targetId = targetId;
          // The group flag is fixed at construction from MessageUtils.getMsgType(targetId), so it
          // follows the target id, not the message.
          this.isGroup = MessageUtils.getMsgType(targetId) == MsgType.MSG_TYPE_GROUP;
          this.type = type;
     }

     public static void post(String targetId, BaseMessage message, int type) {
          ChatMessageEvent event = new ChatMessageEvent(targetId, message, type);
          EventBus.getDefault().post(event);
     }

     public BaseMessage getMessage() {
          return message;
     }

     public int getType() {
          return type;
     }
}
