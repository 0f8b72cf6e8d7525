/*
 * Turns upload callbacks into handler messages and updates the pending chat message that each
 * upload belongs to. MessageQueue creates one instance and gives it to its upload executor, and
 * each callback finds its MessageResult by file id in the queue's shared pendingMessages map.
 * Progress (type 6) records a percentage on the picture. Completion (type 7) copies the uploaded
 * file's data onto the picture and posts a SendMessageTask to the queue's handler. Failure (type
 * 12) marks the message failed and saves it.
 */
package com.main.partner.message.helper;

import android.os.Message;

import com.common.log.Logger;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.cache2.ReadStatusCache;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MessageResult;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.g.a.ResultCallback;

class DispatchListener implements ResultCallback {
    final MessageQueue queue;

    DispatchListener(MessageQueue messageQueue) {
        this.queue = messageQueue;
    }

    /**
     * The type code selects how obj is read. For types 7 and 12, obj[0] is an UploadFile. For type
     * 6, obj[1] holds a fraction and obj[2] holds the pendingMessages key.
     */
    @Override
    public void dispalyResult(int type, Object... obj) {
        Message message = new Message();
        double percent;
        UploadFile uploadFile;
        MessageResult messageResult;
        BaseMessage baseMessage;

        switch (type) {
            case 6:
                message.what = 6;
                percent = Double.parseDouble(obj[1].toString());
                Logger.debug("upload pic percent=" + percent);
                baseMessage = this.queue.pendingMessages.get(obj[2].toString()).getMessage();
                if (baseMessage != null && baseMessage.getPic() != null) {
                    // The fraction is turned into a whole percentage and stored through
                    // setPriority, so 0.375 becomes 37.
                    baseMessage.getPic().setPriority((int) (100.0d * percent));
                    break;
                }
                break;
            case 7:
                uploadFile = (UploadFile) obj[0];
                message.obj = obj[0];
                // The whole MessageResult is kept, not just its message, because SendMessageTask
                // needs the read flag recorded when the message was queued.
                messageResult = this.queue.pendingMessages.get(uploadFile.getFileId());
                baseMessage = messageResult.getMessage();
                if (baseMessage != null && baseMessage.getPic() != null) {
                    baseMessage.getPic().setPickCode(uploadFile.getPickCode());
                    baseMessage.getPic().setSha1(uploadFile.getSha1());
                    baseMessage.getPic().setFileName(uploadFile.getFileName());
                    baseMessage.setType(5);
                    // Marking the sha1 as read lets ImageUrlHelper.isImageAllowed accept this
                    // picture later.
                    ReadStatusCache.getInstance().setRead(uploadFile.getSha1(), true);
                    // 在 Handler 所在线程上发送消息
                    this.queue.handler.post(new SendMessageTask(this, baseMessage, messageResult));
                    break;
                }
                break;
            case 12:
                uploadFile = (UploadFile) obj[0];
                baseMessage = this.queue.pendingMessages.get(uploadFile.getFileId()).getMessage();
                if (baseMessage != null) {
                    // State 2 is the value MessageQueue also uses when a message cannot be
                    // uploaded. The upload's own message text becomes the extra shown with it.
                    baseMessage.setState(2);
                    baseMessage.setExtra(uploadFile.getMessage());
                    baseMessage.setType(5);
                    MessageDao.getInstance().saveMessage(baseMessage);
                    message.what = type;
                    message.obj = baseMessage;
                    break;
                }
                break;
        }
        // A message goes out for every type, unmatched ones included, whenever a handler has been
        // set. For type 7 only obj is filled in, and what keeps its default.
        if (this.queue.handler != null) {
            this.queue.handler.sendMessage(message);
        }
    }
}
