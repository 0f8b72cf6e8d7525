/*
 * A single instance per process that starts picture and attachment uploads for outgoing messages
 * and keeps them until DispatchListener reports results. sendMessage stores each message under its
 * upload file id in pendingMessages, and DispatchListener reads that map when the executor reports
 * back. One SingleUploadTaskExecutor is created lazily and reused. setHandler must be called first
 * for any result to reach the handler, and the final send runs on that handler's thread.
 */
package com.main.partner.message.helper;

import android.content.Context;
import android.os.Handler;

import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MessageResult;
import com.main.partner.message.entity.UploadFileConverter;
import com.main.world.circle.request2.SingleUploadTaskExecutor;
import com.main.world.message.chat.MessagePushHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.util.HashMap;

/**
 * 消息队列
 */
public class MessageQueue {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile MessageQueue instance;
    /**
     * Package-private so that DispatchListener can look entries up by the file id the executor
     * reports.
     */
    HashMap<String, MessageResult> pendingMessages = new HashMap();
    Handler handler;
    Context context;
    private ResultCallback listener;
    private SingleUploadTaskExecutor requester;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public MessageQueue() {
        this.context = DiskApplication.getInstance();
        this.listener = new DispatchListener(this);
    }

    public static MessageQueue getInstance() {
        if (instance == null) {
            synchronized (MessageQueue.class) {
                if (instance == null) {
                    instance = new MessageQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个发送消息 (附件、图片)
     */
    public void sendMessage(BaseMessage message, boolean read) {
        // A message without an upload file fails at once. It gets state 2 and a localized
        // parse-error text, and it is saved and posted as an event without any upload.
        if (message.getUploadFile() == null) {
            message.setState(2);
            message.setExtra(this.context.getString(R.string.parse_exception_message));
            MessageDao.getInstance().saveMessage(message);
            MessagePushHandler.postMessageEvent(message);
            return;
        }
        if (message != null) {
            MessageResult msgResult = new MessageResult(read, message);
            // This key has to equal the getFileId value the executor later passes to
            // DispatchListener, or the lookups there will not find the entry.
            pendingMessages.put(message.getUploadFile().getUpFileId(), msgResult);
            SingleUploadTaskExecutor uploadTaskExecutor = obtainRequester(listener);
            uploadTaskExecutor.submitUpload(new UploadFileConverter().toDomainFile(message.getUploadFile()));
        }
    }

    /**
     * The single executor is reused, and it is pointed at the given listener again on every call.
     */
    private SingleUploadTaskExecutor obtainRequester(ResultCallback listener) {
        if (requester == null) {
            requester = new SingleUploadTaskExecutor(listener);
        } else {
            requester.setListener(listener);
        }
        return requester;
    }
}
