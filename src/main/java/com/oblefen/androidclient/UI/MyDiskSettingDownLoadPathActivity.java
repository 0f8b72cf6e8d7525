/*
 * Lists the device's storage roots for picking a download or upload location. Paths come from
 * NetworkUtils2.getStoragePaths and are shown through a DownloadPathAdapter. When the
 * isChooseMultipleSdcard extra is true, the screen acts as an upload picker: the footer with the
 * current download path is hidden. Item clicks go to a PathItemClickListener. A SdcardReceiver is
 * given the DownloadPathHandler and registered for the activity's lifetime. openFileManager passes
 * the chosen root on to FilieManageActivity, and its OK result closes this screen.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.DownloadPathAdapter;
import com.oblefen.androidclient.receiver.SdcardReceiver;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;

/**
 * 云盘，下载路径展示界面
 * 
 * 
 */
public class MyDiskSettingDownLoadPathActivity extends BaseActivity {
    private ArrayList pathList;
    private ListView pathListView;
    DownloadPathAdapter pathAdapter;
    private View footerView;
    TextView defaultPathText;

    private Handler handler = new DownloadPathHandler(
            this);
    private SdcardReceiver sdcardReceiver;
    /**
     * Read from the intent in onCreate. It sets the title, the footer visibility and the adapter
     * mode.
     */
    boolean chooseMultiple;

    /**
     * 打开所选存储的文件管理界面
     */
    static void openFileManager(MyDiskSettingDownLoadPathActivity activity, String rootPath) {
        // Forwards the cid, aid, upload_to and upload_path extras unchanged from the intent that
        // opened this screen. Absent extras arrive as null. The chosen storage root is added as
        // root_path.
        Intent intent = new Intent(activity, FilieManageActivity.class);
        intent.putExtra("cid", activity.getIntent().getStringExtra("cid"));
        intent.putExtra("aid", activity.getIntent().getStringExtra("aid"));
        intent.putExtra("upload_to", activity.getIntent().getStringExtra("upload_to"));
        intent.putExtra("upload_path", activity.getIntent().getStringExtra("upload_path"));
        intent.putExtra("root_path", rootPath);
        // Request code 107 matches the check in onActivityResult, so a successful file-manager
        // result also finishes this activity.
        ActivityUtils.startForResult(activity, intent, 107);
    }

    /**
     * 加载所有可选的路径
     */
    public final void refreshPaths() {
        // Reloads the paths, for example after a card change. If the saved selection is missing
        // from the new list, the first path becomes the selection: with paths [A, B] and saved C,
        // A is stored. get(0) expects at least one path.
        pathList = NetworkUtils2.getStoragePaths();

        if (!pathList.contains(NetworkUtils2.getSelectedStorage(this))) {
            NetworkUtils2.setSelectedStorage((String) pathList.get(0), this);
        }

        // 设置适配器
        pathAdapter.setPaths(pathList);
        // Appends the separator so the footer shows a directory, for example "/x/y" becomes
        // "/x/y/".
        defaultPathText.setText(NetworkUtils2.getDownloadPath() + File.separator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) { // returned from the file manager
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

        // Opens MainBossActivity with the shortcut extra set to true. This activity is not
        // finished.
        case R.id.home_btn:
            Intent intent = new Intent(this, MainBossActivity.class);
            intent.putExtra("shortcut", true);
            startActivity(intent);
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        setContentView(R.layout.layout_of_mydisksetting_download_path);

        chooseMultiple = getIntent().getBooleanExtra(
                "isChooseMultipleSdcard", false);

        footerView = getLayoutInflater().inflate(
                R.layout.footer_of_dydisksetting_download_path, null);
        pathListView = (ListView) findViewById(R.id.list);
        // The footer is added before setAdapter and passed as not selectable, so taps on it never
        // reach the item click listener.
        pathListView.addFooterView(footerView, null, false);
        if (chooseMultiple) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        defaultPathText = (TextView) footerView
                .findViewById(R.id.download_path_tv);

        ((TextView) findViewById(R.id.title)).setText(chooseMultiple ? "上传文件"
                : "默认下载路径");

        // Unlike refreshPaths, the first load does not correct a saved selection that is missing
        // from the list.
        pathList = NetworkUtils2.getStoragePaths();
        pathAdapter = new DownloadPathAdapter(this);
        pathAdapter.setChooseMultiple(chooseMultiple);
        pathListView.setAdapter(pathAdapter);

        pathAdapter.setPaths(pathList);

        //返回按钮
        findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));

        pathListView.setOnItemClickListener(new PathItemClickListener(this));


        // Registered here and unregistered in onDestroy. onDestroy unregisters before
        // super.onDestroy, so the receiver never outlives the activity.
        sdcardReceiver = new SdcardReceiver(this, handler);
        sdcardReceiver.register();
        defaultPathText.setText(NetworkUtils2.getDownloadPath() + File.separator);
    }

    protected void onDestroy() {
        sdcardReceiver.unregister();
        AppManager.activities.remove(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide animation as forward navigation and is consumed. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            overridePendingTransition(
                    R.anim.slide_left, R.anim.slide_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
