/*
 * Handles the reply to a receive-files request for a chat message and wraps it in a YywFileLoader.
 * The file model, message id and user id must be set before the response is handled. On a
 * successful reply the task posts a KeyValueEvent for the message and user pair, then writes the
 * file model back onto the cached message. parseFailure skips the cache and returns a loader built
 * from the failure code and text.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.YywFileModel;
import com.main.partner.message.event.KeyValueEvent;
import com.main.partner.message.loader.YywFileLoader;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public class ReceiveFilesTask extends StringResolver<YywFileLoader> {

    private YywFileModel fileModel;
    private String messageId;
    private String userId;

    public ReceiveFilesTask(RequestParams params, Context context, String tag) {
        super(params, context, tag);
    }

    public void setFileModel(YywFileModel fileModel){
        this.fileModel = fileModel;
    }


    public void decorateName(String messageId){
        this.messageId = messageId;
    }

    public void setUserId(String userId){
        this.userId=userId;
    }


    @Override
    protected YywFileLoader errorMessage(int code, String response) {
        YywFileLoader loader=new YywFileLoader(fileModel);
        // The user id doubles as the loader's folder id.
        loader.setFolderId(userId);
        loader.parseJson(response);
        if(loader.isState()){
            // The event goes out before the cached message is updated in MessageDao.
            KeyValueEvent.post(messageId,userId);
            BaseMessage message=MessageDao.getInstance().getMessage(messageId,userId);
            // A message missing from the cache is skipped, and the loader is still returned.
            if(message!=null){
                message.setYywFile(fileModel);
                MessageDao.getInstance().saveMessage(message);
            }
        }

        return loader;
    }

    @Override
    protected YywFileLoader parseFailure(int code, String response) {
        return new YywFileLoader(false,code,response);
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_chat_history_receive_files);
    }
}
