/*
 * Shows the software settings screen: a custom title bar with a back button, the chosen picture
 * upload quality, a local-cache switch and the external storage occupancy. Saved values come from
 * the application's settings preferences. Upload quality is stored as 0, 1 or 2 under the key
 * quanlity, and the cache flag under local_cache, which defaults to true. The upload row and the
 * back button share one click listener. The quality label is refreshed in onActivityResult from a
 * quanlity extra.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.view.SwitchButton;

public class DiskSettingActivity extends BaseActivity {

    private final String tag = DiskSettingActivity.class.getSimpleName();

    private RelativeLayout titleBarLeftView;
    private RelativeLayout titleView;
    private RelativeLayout titleBarRightView;

    private RelativeLayout uploadPicLayout;
    private TextView uploadQualityView;//上传原图的质量

    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private TextView occupySpaceView;//当前空间占用视图

    CheckBox localCacheCheckBox;
    private SwitchButton localCacheSwitch;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (data.getIntExtra("quanlity", 0)) {
            case 0:
                uploadQualityView.setText("原始尺寸");
                break;
            case 1:
                uploadQualityView.setText("中度压缩上传");
                break;
            case 2:
                uploadQualityView.setText("低度压缩上传");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which otherwise throws. The custom
        // title layout can only be installed with setFeatureInt after the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disk_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
        AppManager.activities.add(this);
        preferences = DiskApplication.getInstance().getSettingUtil().getSettingPrefs();
        preferencesEditor = DiskApplication.getInstance().getSettingUtil().getSettingEditor();

        titleBarLeftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        titleView = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        titleBarRightView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);

        uploadPicLayout = (RelativeLayout) findViewById(R.id.setting_upload_pic_layout);
        occupySpaceView = (TextView) findViewById(R.id.setting_occupy_space);//空间占用视图
        uploadQualityView = (TextView) findViewById(R.id.upload_pic_quanlity_tv);
        localCacheSwitch = (SwitchButton) findViewById(R.id.local_cache_slipButton);

        //设置Title栏
        RelativeLayout backLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
        Button backBtn = (Button) backLayout.findViewById(R.id.titlebar_back_btn);
        View titleTextView = backLayout.findViewById(R.id.titlebar_title);
        // The inflated layout's own title is hidden because the title text is added to the centre
        // slot separately below.
        titleTextView.setVisibility(View.GONE);
        backBtn.setOnClickListener(clickListener);
        titleBarLeftView.addView(backLayout);

        TextView title = new TextView(this);
        title.setSingleLine();
        title.setMaxWidth(200);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_title_bar_text_size));
        title.setTextColor(0xffffffff);
        title.setText(R.string.setting_software_title);
        titleView.addView(title);


        uploadPicLayout.setOnClickListener(clickListener);

        //当用户修改了该项配置
        localCacheSwitch.setOnCheckedChangeListener(new CacheCheckListener(this));

        //原图上传
        switch (preferences.getInt("quanlity", 0)) {
            case 0:
                uploadQualityView.setText("原始尺寸");
                break;
            case 1:
                uploadQualityView.setText("中度压缩上传");
                break;
            case 2:
                uploadQualityView.setText("低度压缩上传");
                break;
        }


        //存储本地缓存
        if (preferences.getBoolean("local_cache", true)) {
            localCacheSwitch.setChecked(true);
        } else {
            localCacheSwitch.setChecked(false);
        }


        //开始更新SD卡空间占用大小
        TextView occupySpaceView = DiskSettingActivity.this.occupySpaceView;
        // Measures the external storage volume. Used bytes are the block size times the blocks not
        // available, and total bytes are the block size times the block count, both computed as
        // long products. For example, 4096-byte blocks with 1,000,000 blocks and 250,000 available
        // give 3,072,000,000 used of 4,096,000,000 bytes. Both are formatted by
        // Formatter.formatFileSize and shown as used/total.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        long blockAvailable = stat.getAvailableBlocks();
        String totalSize = Formatter.formatFileSize(this, blockSize * blockCount);
        String occupySize = Formatter.formatFileSize(this, blockSize * (blockCount - blockAvailable));
        String occupySpaceText = occupySize + "/" + totalSize;
        occupySpaceView.setText(occupySpaceText);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    /**
     * Field initializers run when the instance is constructed, before onCreate, so this is already
     * non-null when the back button and upload row are wired up.
     */
    private View.OnClickListener clickListener = new BackClickListener(this);


}
