/*
 * Deletes one named file from the per-user contacts folder on external storage. It then posts a
 * ContactResult whose state tells whether the delete happened. Every exit, including unmounted
 * storage and any caught exception, goes through deliverResult, which posts code 0 and an empty
 * message.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.os.Environment;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactResult;

import java.io.File;

/**
 * @Package com.main.disk.contact.task
 * @Description:删除SD卡文件
 */

public class DeleteSdContactFileTask  extends ContactBusinessTask<ContactResult> {
    /**
     * Bare file name placed after the user id folder in the path.
     */
    private String fileName;

    public DeleteSdContactFileTask(Context context,String fileName) {
        super(context);
        this.fileName= fileName;
    }

    @Override
    public void execute() {

        try {
            // If external storage is not mounted, the task reports false without building a path.
            if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                deliverResult(false);
                return;
            }
            //获取SD卡指定路径下的文件
            String dirPath = android.os.Environment.getExternalStorageDirectory().toString() + File.separator + "cloudapp" + File.separator
                    + "contacts" + File.separator + AccountManager2.getUserId() + File.separator + fileName;

            File file=new File(dirPath);
            // When the file does not exist, a failed result is posted so the caller always gets a
            // callback.
            if(file.exists()){
                // The state is the return value of File.delete, so a file that exists but cannot
                // be removed also reports false.
                deliverResult(file.delete());
            } else {
                deliverResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
           deliverResult(false);
        }
    }

    @Override
    public void onError(Exception e) {
        // Posts the same false result as the caught-exception path in execute.
        deliverResult(false);
    }

    private void deliverResult(boolean state){
        ContactResult result = new ContactResult(state, 0, "");
        notifyResult(result);
    }
}
