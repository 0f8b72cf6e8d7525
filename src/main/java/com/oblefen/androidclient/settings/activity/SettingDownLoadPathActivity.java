/*
 * Lists storage volume roots from CommonUtils.getStorageVolumes through DownloadPathAdapter and
 * lets the user pick one. In the default mode a tap saves the root, or an app-specific folder
 * inside it, as the download path, and the list footer shows the resulting directory. With the
 * isChooseMultipleSdcard extra, the footer is left out and a tap opens FileManageActivity at that
 * root instead. A StorageReceiver registered in onCreate and unregistered in onDestroy posts to
 * handler, which calls refreshState to reload the volumes.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.activity.FileManageActivity;
import com.main.common.receiver.StorageReceiver;
import com.oblefen.androidclient.settings.adapter.DownloadPathAdapter;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.LogUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 默认下载路径设置
 */
public class SettingDownLoadPathActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView mListView;
    private DownloadPathAdapter adapter;
    private ArrayList<String> pathList;
    /**
     * Taken from the footer layout even when the footer is not attached, so updatePathText can set
     * it in either mode.
     */
    private TextView pathTextView;
    private View footerView;
    private boolean isMultipleSdcard; // 是否为多磁盘选择存储路径
    private StorageReceiver storageReceiver;

    /**
     * Created while the activity is constructed on the main thread, so storage messages are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // 10107 is the storage-state-change message sent by StorageReceiver; other
            // messages are ignored.
            if (msg.what == 10107) {
                LogUtils.log("MyDiskSettingDownLoadPathActivity", "MyDiskSettingDownLoadPathActivity EXTERNAL_STORAGE_STATE_CHANGE");
                refreshState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMultipleSdcard = getIntent().getBooleanExtra("isChooseMultipleSdcard", false);
        // initFooter must run before updatePathText, which writes into pathTextView from the
        // footer.
        initFooter();
        initList();
        storageReceiver = new StorageReceiver(this, handler);
        storageReceiver.register();
        updatePathText();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_download_path;
    }

    void initFooter() {
        footerView = getLayoutInflater().inflate(R.layout.footer_of_dydisksetting_download_path, null);
        // The footer is added as not selectable, so it does not fire item clicks.
        if (!isMultipleSdcard)
            mListView.addFooterView(footerView, null, false);

        pathTextView = (TextView) footerView.findViewById(R.id.download_path_tv);
    }

    void initList() {
        setTitle(this.isMultipleSdcard ? getString(R.string.upload_type_other) : getString(R.string.setting_default_download_path));
        pathList = CommonUtils.getStorageVolumes();
        adapter = new DownloadPathAdapter(this);
        adapter.setChooseMode(isMultipleSdcard);
        mListView.setAdapter(adapter);
        adapter.setData(pathList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object path = parent.getItemAtPosition(position);
                // Skips rows whose item is not a path string.
                if (path == null || !(path instanceof String)) {
                    return;
                }
                String selectedPath = (String) path;
                // On SDK above 18, a root other than primary external storage is swapped for the
                // first app-specific files directory under it. For example, picking /storage/sd1
                // with app dirs under /storage/emulated/0 and /storage/sd1/Android/data/.../files
                // gives the latter. That directory is created if missing.
                if (!isMultipleSdcard && Build.VERSION.SDK_INT > 18
                        && !selectedPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    File[] files = ContextCompat.getExternalFilesDirs(getApplicationContext(), null);
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file != null) {
                                String externalAbsolutePath = file.getAbsolutePath();
                                if (externalAbsolutePath.startsWith(selectedPath)) {
                                    selectedPath = externalAbsolutePath;
                                    break;
                                }
                            }
                        }
                        File dir = new File(selectedPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                }
                // The resulting path must exist and be readable; otherwise a toast names it.
                File dir = new File(selectedPath);
                if (dir.exists() && dir.canRead()) {
                    selectPath(selectedPath);
                } else {
                    ToastUtils.show(SettingDownLoadPathActivity.this, getString(R.string.sd_card_no_permission, selectedPath));
                }
            }
        });
    }

    /**
     * Default mode stores the path and redraws the list and footer; choose mode browses into the
     * root instead.
     */
    private void selectPath(String rootPath) {
        if (!this.isMultipleSdcard) {
            CommonUtils.setDownloadPath(rootPath, this);
            adapter.notifyDataSetChanged();
            updatePathText();
        } else {
            openFileManage(rootPath);
        }
    }

    private void updatePathText() {
        String str = CommonUtils.getDefaultDownloadDir() + File.separator;
        // On SDK above 18, a directory containing the app package name is shown inside the tip
        // text; other paths are shown as they are.
        if (Build.VERSION.SDK_INT > 18 && str.contains("com.oblefen.androidclient")) {
            pathTextView.setText(getString(R.string.download_set_path_tip, str));
        } else {
            pathTextView.setText(str);
        }
    }

    @Override
    protected void onDestroy() {
        storageReceiver.unregister();
        super.onDestroy();
    }

    /**
     * Reloads the volumes and keeps the saved path only if DownloadPathAdapter.holds matches it to
     * one of them; otherwise the first volume becomes the download path. The footer is written
     * without the tip text that updatePathText uses.
     */
    public void refreshState() {
        pathList = CommonUtils.getStorageVolumes();
        String savedPath = CommonUtils.getDownloadPath(this);
        boolean available = false;
        for (String root : pathList) {
            if (DownloadPathAdapter.holds(root, savedPath)) {
                available = true;
                break;
            }
        }
        if (!available) {
            // 当前路径已不可用时改用第一个
            CommonUtils.setDownloadPath(pathList.get(0), this);
        }
        adapter.setData(pathList);
        pathTextView.setText(CommonUtils.getDefaultDownloadDir() + File.separator);
    }

    private void openFileManage(String rootPath) {
        Intent intent = new Intent(this, FileManageActivity.class);
        // Passes on the upload context extras from this activity's intent, plus the chosen root.
        intent.putExtra("target", getIntent().getSerializableExtra("target"));
        intent.putExtra("cid", getIntent().getStringExtra("cid"));
        intent.putExtra("aid", getIntent().getStringExtra("aid"));
        intent.putExtra("upload_path", getIntent().getStringExtra("upload_path"));
        intent.putExtra("root_path", rootPath);
        ActivityLauncher.startIntentForResult(this, intent, 107);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful file-manager result for request 107 also finishes this screen.
        if (requestCode == 107 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
