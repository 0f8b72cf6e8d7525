package com.main.disk.file.file.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.adapter.FileChooseAdapter;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.file.file.listener2.ChoiceChangeListener;
import com.main.disk.file.file.model.FileListState;
import com.main.disk.file.file.model.LocalFileParams;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.ArrayList;

/**
 * The file chooser that FileChooseIntentBuilder opens: the device's files (when local params are
 * given) and the cloud files, as pages. The files chosen on both pages go back in one FileEvent
 * under the request's tag, then the screen closes; an upload chooser (local params) queues its
 * local files for upload instead.
 */
public class FileChooseActivity extends BaseActivity implements ChoiceChangeListener {

    public static final String KEY_FILE_CHOICE_PARAMS = "key_file_choice_params";
    public static final String KEY_FILE_LOCAL = "key_file_local";

    public FileListState fileChoiceParams;
    /** Local files chosen before the screen opened. */
    public ArrayList<FileOption> fileDirs;
    /** The folder the local page starts from. */
    public String rootPath;
    /** Local files chosen on the local page. */
    public ArrayList<FileOption> localFileSelect = new ArrayList<>();
    /** Cloud files chosen on the file list page. */
    public ArrayList<RemoteFile> selectedList = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileChoiceParams = (FileListState) getIntent().getSerializableExtra(KEY_FILE_CHOICE_PARAMS);
        if (fileChoiceParams == null) {
            fileChoiceParams = new FileListState();
        }
        fileDirs = (ArrayList<FileOption>) getTransactionData(KEY_FILE_LOCAL);
        removeTransactionData(KEY_FILE_LOCAL);
        if (fileDirs == null) {
            fileDirs = new ArrayList<>();
        }
        boolean showLocal = fileChoiceParams.getLocalParams() != null;
        rootPath = showLocal ? fileChoiceParams.getLocalParams().getRootDir()
                : Environment.getExternalStorageDirectory().getPath();
        selectedList.addAll(fileChoiceParams.getFiles());

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(pager);
        pager.setAdapter(new FileChooseAdapter(this, getSupportFragmentManager(), showLocal, true));
    }

    public void showClose(boolean show) {
        if (toolbarClose != null) {
            toolbarClose.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cloud file is checked or unchecked on the file list page; a check over the count limit
     * (the cloud and local choices together) is refused.
     */
    @Override
    public boolean onChoiceChange(ArrayList<RemoteFile> datas, RemoteFile item, boolean isCheck) {
        if (isCheck && fileChoiceParams.getCount() > 0
                && datas.size() + localFileSelect.size() > fileChoiceParams.getCount()) {
            ToastUtils.show(this, getString(R.string.file_select_max_limit, fileChoiceParams.getCount()));
            return false;
        }
        selectedList.clear();
        selectedList.addAll(datas);
        return true;
    }

    /**
     * The local page's upload button: with local params (an upload chooser) the chosen local files
     * join the upload queue, for the folder that the params name; else they go back with the cloud ones.
     */
    public void uploadSubmit() {
        LocalFileParams local = fileChoiceParams.getLocalParams();
        if (local == null) {
            endSelect();
            return;
        }
        ArrayList<UploadFile> uploads = new ArrayList<>();
        for (FileOption o : localFileSelect) {
            UploadFile file = new UploadFile(local.getAid(), local.getCid(), o.getValue(), o.getKey());
            file.setTarget(local.getTarget());
            uploads.add(file);
        }
        TransferBroadcaster.addUploadTasks(getApplicationContext(), uploads);
        finish();
    }

    /** Sends the chosen cloud and local files to the requester and closes. */
    public void endSelect() {
        FileEvent.post(fileChoiceParams.getTag(), selectedList, localFileSelect);
        finish();
    }
}
