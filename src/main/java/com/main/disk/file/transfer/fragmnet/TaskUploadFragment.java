/*
 * Shows the upload tasks of one schedule in a list and lets the user retry failed tasks or remove
 * entries. initData copies the schedule's tasks out of TransferTaskStore into taskList, which
 * backs the adapter, so each change here edits taskList and then notifies the adapter. While
 * resumed, the fragment is registered with TransferTaskStore as a FileTransferListener, and the
 * start, fail, progress, finish and delete callbacks refresh the list; finish also drops the
 * finished file. Each confirmed removal posts a QueueItem of type remove on the default EventBus.
 */
package com.main.disk.file.transfer.fragmnet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.disk.file.transfer.activity.TaskUploadActivity;
import com.main.disk.file.transfer.adapter.TaskUploadAdapter;
import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.main.disk.file.transfer.event.QueueItem;
import com.main.disk.file.transfer.view.FileTransferListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务列表fragment
 */
public class TaskUploadFragment extends BaseFragment implements
        FileTransferListener {

    @BindView(R.id.upload_list_view)
    ListView uploadListView;
    /**
     * Local copy of the schedule's tasks that the adapter is built on, so it is cleared and
     * refilled rather than replaced.
     */
    private List<UploadFile> taskList = new ArrayList<>();
    private View emptyView;

    private TaskUploadAdapter adapter;
    /**
     * Used when no arguments are given; initData overwrites it whenever arguments exist.
     */
    private String scheduleId = TransferTaskStore.defaultScheduleId;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_task_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData creates the adapter that the listeners and transfer callbacks later notify.
        initData();
        setListeners();
    }

    private void initData() {
        Bundle params = getArguments();
        if (params != null) {
            // Bundle.getString returns null when the key is absent, and that null then replaces
            // the default id.
            scheduleId = params.getString(TaskUploadActivity.KEY_SCHID);
        }
        taskList.clear();
        // Inserting at index 0 of the just-cleared list simply copies the store's tasks in their
        // order.
        taskList.addAll(0, TransferTaskStore.getTasks(scheduleId));
        adapter = new TaskUploadAdapter(getActivity(), taskList);
        uploadListView.setAdapter(adapter);
        updateTitle();
    }

    /**
     * Appends the task count; for example, three tasks give the manage title followed by (3), and
     * an empty list shows the bare title.
     */
    public void updateTitle(){
        if (taskList.size() > 0) {
            getActivity().setTitle(getString(R.string.file_uploading_manage) + "(" + taskList.size() + ")");
        } else {
            getActivity().setTitle(getString(R.string.file_uploading_manage));
        }
    }

    private void setListeners() {
        // A click offers a retry and a long click offers removal; both take the task at the
        // clicked position in taskList.
        uploadListView.setOnItemClickListener((parent, view, position, id) -> showRetryDialog(parent, view, position, id));

        uploadListView.setOnItemLongClickListener((parent, view, position, id) -> showRemoveDialog(parent, view, position, id));
    }

    private void showRetryDialog(AdapterView<?> parent, View view, int position, long id) {
        final UploadFile file = taskList.get(position);

        //只有失败的任务才能点击重试。
        if (!file.isFailed()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.fail_upload))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> retryUpload(file, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Counts store tasks that are neither failed nor have a pick code as active. For example, one
     * failed task plus one task with a pick code gives 0 active, so after the retried file's state
     * is set to 3 the store is asked to start the next task. With one or more active tasks, only
     * the state changes here.
     */
    private void retryUpload(UploadFile file, DialogInterface dialog, int which) {
        List<UploadFile> tasks = new ArrayList<>();
        tasks.addAll(0, TransferTaskStore.getTasks(scheduleId));
        int active = 0;
        if (tasks.size() > 0) {
            for (UploadFile singleTask : tasks) {
                if (!singleTask.isFailed() && singleTask.getPickCode() == null) {
                    Logger.log("SingleFileUploadTaskExecutor add info:" + singleTask);
                    active++;
                }
            }
        }
        file.setState(3);// 重置失败上传任务的状态
        if (active < 1) {
            TransferTaskStore.startNext(scheduleId);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Done tasks are offered deletion of the record, and other tasks are offered removal.
     * Returning true consumes the long click, so the retry dialog does not also open.
     */
    private boolean showRemoveDialog(AdapterView<?> parent, View view, int position, long id) {
        final UploadFile file = taskList.get(position);

        String message = getString(file.isDone() ? R.string.transfer_upload_delete_record : R.string.transfer_upload_remove_task);
        String confirm = getString(file.isDone() ? R.string.delete : R.string.remove);

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> removeTask(file, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
        return true;
    }

    /**
     * State 3 entries are dropped from taskList and directly from the store's schedule map. State
     * 1 or failed entries go through removeFromStore, and then the next task is started. Any other
     * state removes nothing, but the title is still refreshed and the QueueItem event is still
     * posted.
     */
    private void removeTask(UploadFile file, DialogInterface dialog, int which) {
        if (file.getState() == 3) {
            taskList.remove(file);
            // The map entry for scheduleId is dereferenced directly, so the schedule must already
            // have a list there.
            TransferTaskStore.tasksBySchedule.get(scheduleId).remove(file);
            adapter.notifyDataSetChanged();

            if (taskList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        } else if (file.getState() == 1
                || file.isFailed()) {
            TransferTaskStore.removeFromStore(file, scheduleId);
            TransferTaskStore.startNext(scheduleId);

            taskList.remove(file);
            adapter.notifyDataSetChanged();

            if (taskList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        }
        updateTitle();
        EventBus.getDefault().post(new QueueItem(file, QueueItem.TYPE_REMOVE));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so store callbacks reach this fragment only between
        // onResume and onPause.
        TransferTaskStore.unregister(this, scheduleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        TransferTaskStore.register(this, scheduleId);

        // Brings the empty view in line with taskList's current size each time the fragment
        // resumes.
        if (taskList.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // The adapter exists only after initData has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showEmptyView() {
        // Without a view hierarchy there is nothing to show.
        if (getView() == null)
            return;

        // The empty layout is looked up, and given its text and icon, only while no reference is
        // cached.
        if (emptyView == null) {
            emptyView = getView().findViewById(R.id.no_data_layout);
            TextView text = (TextView) emptyView.findViewById(R.id.text);
            text.setText(getString(R.string.trans_upload_no_data));
            ImageView icon = (ImageView) emptyView.findViewById(R.id.img);
            icon.setImageResource(R.drawable.ic_chat_empty);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            // Dropping the reference makes the next showEmptyView look up the layout and set its
            // text and icon again.
            emptyView = null;
        }
    }

    @Override
    public void start(UploadFile file, String dir) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fail(UploadFile file, String dir) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish(UploadFile file, UploadInfo uploadInfo, String dir) {
        // Drops the finished file locally; the empty view is shown once the last task goes.
        taskList.remove(file);
        adapter.notifyDataSetChanged();
        if (taskList.size() == 0) {
            showEmptyView();
        }
        updateTitle();
    }

    @Override
    public void progress(UploadFile file, String dir) {
        Logger.log("task progress:" + file);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(UploadFile file, String dir) {
        adapter.notifyDataSetChanged();
    }

}
