/*
 * Handles the reply to the attach-to-note request sent after an upload succeeds. A null or
 * unsuccessful reply marks the task failed (state 4), clears its pick code and reports the
 * failure. A successful reply reports completion with the executor's uploadResult and posts an
 * upload-type event. It then drops the task from its cid list in TransferTaskStore, unless the cid
 * is the shared task tag.
 */
package com.main.disk.file.transfer.upload2;

import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.main.life.note.event.UploadTypeEvent;
import com.main.life.note.model.NoteBaseModel;
import com.oblefen.androidclient.R;

import rx.functions.Action1;

class AttachResultCallback implements Action1<Object> {

    private final UploadRunnable owner;

    AttachResultCallback(UploadRunnable uploadRunnable) {
        this.owner = uploadRunnable;
    }

    @Override
    public void call(Object result) {
        // The cast assumes the observable emits a NoteBaseModel; any other type throws
        // ClassCastException here.
        onResult((NoteBaseModel) result);

    }

    public void onResult(NoteBaseModel result) {
        if (result == null || !result.isState()) {
            owner.task.setMessage(owner.executor.getResString(R.string.upload_exception));
            owner.task.setPickCode(null);
            owner.task.setState(4);
            TransferTaskStore.notifyFail(owner.task, owner.executor.cid);
        } else {
            TransferTaskStore.notifyFinish(owner.task, owner.executor.uploadResult, owner.executor.cid);
            UploadTypeEvent.post("type_upload");
            if (!owner.executor.cid.equals(TransferTaskStore.taskTag)) {
                if (TransferTaskStore.taskLists.containsKey(owner.executor.cid)) {
                    TransferTaskStore.taskLists.get(owner.executor.cid).remove(owner.task);
                }
            }
        }
    }
}
