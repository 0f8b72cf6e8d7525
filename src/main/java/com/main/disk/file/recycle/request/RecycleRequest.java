package com.main.disk.file.recycle.request;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.recycle.task.RecycleDeleteTask;
import com.main.disk.file.recycle.task.RecycleListTask;
import com.main.disk.file.recycle.task.RecycleRevertTask;
import com.main.disk.file.recycle.task.SecretRecycleDeleteTask;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

/**
 * Creates one task per call and reports through the shared dispatcher callback to the given
 * handler.
 */
public class RecycleRequest extends ResultDispatcher {

    public RecycleRequest(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Loads one list page at the given offset ("" for the first); the load flag is not used.
     */
    public void loadFiles(String offset, boolean load){
        RecycleListTask task = new RecycleListTask(new RequestParams(), context, callback);
        task.loadPage(offset);
    }

    /**
     * Deletes the given files (null: everything in the recycle bin) with no safe key.
     */
    public void deleteFiles(ArrayList<String> fileIds) {
        deleteFiles(fileIds, "");
    }

    public void deleteFiles(ArrayList<String> fileIds, String extra) {
        RecycleDeleteTask task = new RecycleDeleteTask(new RequestParams(), context, callback);
        task.deleteTasks(fileIds, extra);
    }

    /**
     * Puts the given files back where they were deleted from (the revert task).
     */
    public void restoreFiles(ArrayList<String> fileIds) {
        RecycleRevertTask task = new RecycleRevertTask(new RequestParams(), context, callback);
        task.revertTasks(fileIds);
    }

    /**
     * Runs the secret-recycle delete task on the given ids, with an empty extra.
     */
    public void clearFiles(ArrayList<String> fileIds) {
        SecretRecycleDeleteTask task = new SecretRecycleDeleteTask(new RequestParams(), context, callback);
        task.deleteTasks(fileIds, "");
    }
}
