package com.main.disk.file.lixian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.lixian.adapter.TorrentInfoAdapter;
import com.main.disk.file.lixian.model.TorrentFile;
import com.main.disk.file.lixian.model.TorrentInfo;
import com.main.disk.file.lixian.service.LixianManager;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

/**
 * Lists the files of a torrent file on the disk (extra "file", a RemoteFile with its pick code and
 * sha1) and adds the ones the user keeps checked as an offline BT task.
 */
public class TorrentInfoPreviewActivity extends BaseActivity {

    private LixianManager lixianManager;
    private TorrentInfoAdapter adapter;
    private TorrentInfo torrentInfo;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            FileListResult result = (FileListResult) msg.obj;
            if (msg.what == 2004) {
                onTorrentLoaded(result);
            } else if (msg.what == 2005) {
                onTaskAdded(result);
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_torrent_info_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.disk_offline_download);
        RemoteFile file = (RemoteFile) getIntent().getSerializableExtra("file");
        adapter = new TorrentInfoAdapter(this);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TorrentFile item = adapter.getItemAt(position);
            if (item.isWanted()) {
                item.toggleSelected();
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_torrent_add).setOnClickListener(v -> addTask());

        lixianManager = new LixianManager(this, handler);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showProgressLoading();
        lixianManager.submitTorrentHash(file.getSha1(), file.getPickCode());
    }

    private void onTorrentLoaded(FileListResult result) {
        hideProgressLoading();
        if (!result.isState()) {
            ToastUtils.show(this, result.getError());
            return;
        }
        torrentInfo = (TorrentInfo) result.getData();
        adapter.getItems().clear();
        for (TorrentFile item : torrentInfo.getFiles()) {
            item.setSelected(item.isWanted());
            adapter.getItems().add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the indexes of the checked files, comma separated, as the wanted list.
     */
    private void addTask() {
        if (torrentInfo == null) {
            return;
        }
        StringBuilder wanted = new StringBuilder();
        for (TorrentFile item : adapter.getItems()) {
            if (item.isSelected()) {
                if (wanted.length() > 0) {
                    wanted.append(",");
                }
                wanted.append(item.getIndex());
            }
        }
        if (wanted.length() == 0) {
            return;
        }
        showProgressLoading();
        lixianManager.addTasksFromFile(torrentInfo.getInfoHash(), wanted.toString(), null);
    }

    private void onTaskAdded(FileListResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getError());
        if (result.isState()) {
            finish();
        }
    }
}
