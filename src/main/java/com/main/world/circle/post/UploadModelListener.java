/*
 * Converts UploadModel's upload and publish events into Messages for the model's handler,
 * rewriting some codes and moving a queued upload on without a message.
 */
package com.main.world.circle.post;

import android.os.Bundle;
import android.os.Message;

import com.main.common.utils.LogUtil;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.domain.UploadFile;

class UploadModelListener implements ResultCallback {
    final UploadModel model;

    UploadModelListener(UploadModel uploadModel) {
        this.model = uploadModel;
    }

    @Override
    public void dispalyResult(int type, Object... args) {
        Message msg = new Message();
        // The raw type stays as msg.what unless a case changes it, so 4012227 and unknown types
        // pass through as is.
        msg.what = type;
        switch (type) {
            case 12://上传图片错误
                msg.what = 11070;
                // args[0] must be the failed UploadFile; its message becomes msg.obj and is
                // logged.
                String message = ((UploadFile) args[0]).getMessage();
                msg.obj = message;
                LogUtil.log(2, "UPLOAD_IMAGE_FAIL\n" + message + "\n");
                break;
            case 7://上传图片完成
                // A single upload sends its file straight away; a queued one adds to uploadedFiles
                // and sends the list only when nothing is pending.
                if (!model.uploading) {
                    msg.what = 11071;
                    msg.obj = args[0];
                } else {
                    model.uploadedFiles.add((UploadFile) args[0]);
                    if (model.pendingQueue.isEmpty()) {
                        msg.what = 11071;
                        msg.obj = model.uploadedFiles;
                    } else {//还未发表成功的图片继续上传
                        // Hands the next pending item to the dispatcher and returns, so no message
                        // is sent for intermediate files.
                        model.uploader.upload(model.callback, model.pendingQueue.poll());
                        return;
                    }
                }
                break;
            case 6://更新上传进度
                msg.what = 11072;
                msg.obj = args[0];
                Bundle bd = new Bundle();
                // Progress arrives as a string in args[1]; Double.valueOf throws
                // NumberFormatException if it is not numeric.
                bd.putDouble("percent", Double.valueOf(((String) args[1])));
                msg.setData(bd);
                break;
            case 4012:
                msg.what = 4012;
                msg.obj = args[0];
                break;
            case 4012227:
                msg.obj = args[0];
                break;
            case 4012225:
                msg.what = 4012225;
                msg.obj = args[0];
                //发帖失败
                // The request reports this failure with a message string, not a MessageBase.
                LogUtil.log(2, "PUBLISH_TOPIC_FAIL\n" + msg.obj);
                break;
            default:
                msg.what = type;
                break;
        }

        // Reached on every path but the queue hand-off, so handler must be non-null by the time
        // any event arrives.
        model.handler.sendMessage(msg);
    }
}
