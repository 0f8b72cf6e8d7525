/*
 * Starts voice downloads for chat messages and for collected items whose voice has no local file.
 * It builds request parameters and hands them to a VoiceDownloadTask sent with GET. Chat downloads
 * can report success or failure to an optional view; collected-item downloads report nothing here.
 * A shared instance, created on first use, holds the application context.
 */
package com.main.partner.message.audio;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.business.VoiceDownloadTask;
import com.main.partner.message.loader.VoiceLoader;
import com.main.partner.message.chat.view.VoiceDownloadView;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgVoice;
import com.melverel.net.model.RequestParams;

/**
 * 下载语音管理类
 */

public class VoiceDownloadManager {
    private Context context;
    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile VoiceDownloadManager instance;

    /**
     * Public, so instances other than the shared one can be made; only getInstance switches to the
     * application context.
     */
    public VoiceDownloadManager(Context context) {
        this.context = context;
    }

    public static VoiceDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceDownloadManager.class) {
                if (instance == null) {
                    // Stores the application context, not the caller's, so a passed Activity is
                    // not held by the long-lived instance; the first caller's context is kept and
                    // later arguments are ignored.
                    instance = new VoiceDownloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 下载聊天，职位群的语音
     */
    public void downloadVoice(BaseMessage message) {
        // Same as the overload below with no view, so the result is not reported.
        downloadVoice(message, null);
    }

    public void downloadVoice(BaseMessage message, VoiceDownloadView callBack) {
        // A null message or a missing voice is skipped without any report.
        if (message != null && message.getVoice() != null) {
            MsgVoice voice = message.getVoice();
            if (!voice.isLocalFileExists()) {  //本地没有缓存，才去下载
                downloadJobVoice(message.getChatId(), message.getMid(), voice.copy(), callBack);
            }
        }
    }


    /**
     * 下载收藏的语音
     */
    public void downloadVoice(ChatCollectMessageModel message) {
        if (message != null && message.getVoice() != null) {
            MsgVoice voice = message.getVoice();
            if (!voice.isLocalFileExists()) {  //本地没有缓存，才去下载
                downloadCollectVoice(message.getTitle(), message.getMid(), voice.copy(), message.getMessageType());
            }
        }
    }

    /**
     * chatId receives the collected item's title, and category, the message type, is sent as
     * collection_id.
     */
    private void downloadCollectVoice(String chatId, String mid, MsgVoice msgVoice, int category) {
        RequestParams params = new RequestParams();
        params.putString("contact_id", chatId);
        params.putString("mid", mid);
        params.putInt("collection_id", category);
        VoiceDownloadTask task = new VoiceDownloadTask(params, context);
        task.setVoice(msgVoice);
        task.request(HttpMethod.Get);
    }

    private void downloadJobVoice(String chatId, String mid, MsgVoice msgVoice, VoiceDownloadView callBack) {
        RequestParams params = new RequestParams();
        params.putString("contact_id", chatId);
        params.putString("mid", mid);
        // chatId is sent twice, as contact_id and as job_chat_contact.
        params.putString("job_chat_contact", chatId);
        VoiceDownloadTask task = new VoiceDownloadTask(params, context);
        task.setVoice(msgVoice);
        // The task callback only forwards to notifyResult, which does nothing for a null view.
        task.setCallback(loader -> {
            notifyResult(callBack, loader);
        });
        task.request(HttpMethod.Get);
    }

    /**
     * isState chooses between finish and fail; the fail path passes along the loader's error code
     * and message.
     */
    private static void notifyResult(VoiceDownloadView callBack, VoiceLoader load) {
        if (callBack != null) {
            if (load.isState()) {
                callBack.onDownLoadVoiceFinish(load);
            } else {
                callBack.onDownLoadVoiceFail(load, load.getErrorCode(), load.getMessage());
            }
        }
    }

    /**
     * Holds no resources to free; the body is empty.
     */
    public void release() {

    }
}
