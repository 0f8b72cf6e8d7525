/*
 * Settings screen that builds a custom title bar and binds three switches: local cache, sound and
 * vibration. It also shows the current upload picture quality and the used versus total external
 * storage. Stored values are read from the application's shared config preferences. Each switch
 * gets its own listener object built with this activity, while the back button and the
 * upload-quality row share backClickListener. When a launched screen returns an Intent,
 * onActivityResult refreshes the quality label from its extra.
 */
package com.melverel.configration.activity;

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
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.view.SwitchButton;

/**
 * 软件设置页Activity
 * 
 * 
 */

public class SoftwareSettingActivity extends BaseActivity2 {

    private SwitchButton localCacheSwitch;
    protected SwitchButton voiceSwitch; //是否有声音
    protected SwitchButton vibrationSwitch;   //是否震动
    SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private final String userName = "alex";
    private RelativeLayout leftTitleView;
    private RelativeLayout rightTitleView;
    private RelativeLayout titleView;
    CheckBox checkBox;
    private RelativeLayout uploadPicLayout;
    private TextView occupySpaceView;
    private TextView uploadPicQualityText;
    
    /**
     * 左侧返回按钮和上传图片质量项的点击事件
     * 
     */
    
    private View.OnClickListener backClickListener = new SoftwareSettingClickListener(this);
          
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Returns early when no result Intent came back; requestCode and resultCode are not
            // checked at all.
            if (data == null) {
                return;
            }
            // The extra defaults to 0, so an Intent without it shows the original-size label. Any
            // value other than 0, 1 or 2 leaves the label unchanged.
            int quality = data.getIntExtra("quanlity",0);
            switch(quality){
            case 0:
                uploadPicQualityText.setText("原始尺寸");
                break;
            case 1:
                uploadPicQualityText.setText("中度压缩上传");
                break;
            case 2:
                uploadPicQualityText.setText("低度压缩上传");
                break;
            }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
        // the custom title layout to be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_of_bossactivity);
        // Added to the shared activity list here and removed again in onDestroy.
        CommonsService.activityList.add(this);
        
        preferences = DiskApplication.getInstance().getConfig().getPreferences();

        editor = DiskApplication.getInstance().getConfig().getEditor();
        
        leftTitleView = (RelativeLayout) this.findViewById(R.id.bossTitleBar_leftView);
        titleView = (RelativeLayout) this.findViewById(R.id.bossTitleBar_titleView);
        rightTitleView = (RelativeLayout) this.findViewById(R.id.bossTitleBar_rightView);
        uploadPicLayout = (RelativeLayout) this.findViewById(R.id.setting_upload_pic_layout);
        occupySpaceView = (TextView)this.findViewById(R.id.setting_occupy_space);
        uploadPicQualityText = (TextView)this.findViewById(R.id.upload_pic_quanlity_tv);
        
        localCacheSwitch = (SwitchButton) findViewById(R.id.local_cache_slipButton);
        
        voiceSwitch = (SwitchButton) findViewById(R.id.voice_slip_btn);
        vibrationSwitch = (SwitchButton) findViewById(R.id.setting_vibration_slip_btn);
        
        /** 设置左侧返回的资源 */
        RelativeLayout leftLayout = (RelativeLayout) LayoutInflater.from(SoftwareSettingActivity.this).inflate(
                R.layout.commons_titlebar_text, null);
        Button backBtn = (Button) leftLayout.findViewById(R.id.titlebar_back_btn);
        View backText = leftLayout.findViewById(R.id.titlebar_title);
        // The title text of the inflated left layout is hidden, so only the back button shows.
        backText.setVisibility(View.GONE);
        backBtn.setOnClickListener(backClickListener);
        leftTitleView.addView(leftLayout);
        
        /** 设置标题栏的资源 */
        final TextView title = new TextView(this);
        title.setSingleLine();
        // The max width is in pixels; a longer title is cut in the middle.
        title.setMaxWidth(200);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // setTextSize(float) takes sp, so the dimension's pixel value is first converted with
        // pxToSp.
        title.setTextSize(NetworkUtils2.pxToSp(SoftwareSettingActivity.this,getResources().getDimension(R.dimen.common_title_bar_text_size)));
        title.setTextColor(0xffffffff);
        title.setText(R.string.disk_software_title);
        titleView.addView(title);
        uploadPicLayout.setOnClickListener(backClickListener);
        
        // The listeners are attached before the stored states below are applied with setChecked.
        localCacheSwitch.setOnCheckedChangeListener(new LocalCacheCheckListener(this));
        voiceSwitch.setOnCheckedChangeListener(new VoiceCheckListener(this));

        vibrationSwitch.setOnCheckedChangeListener(new VibrationCheckListener(this));
              
        // With nothing stored, the level defaults to 0, which shows the original-size label.
        switch(preferences.getInt("quanlity",0)){
            case 0:
                uploadPicQualityText.setText("原始尺寸");
                break;
            case 1:
                uploadPicQualityText.setText("中度压缩上传");
                break;
            case 2:
                uploadPicQualityText.setText("低度压缩上传");
                break;
            }
        
        // Local cache, sound and vibration all default to on when no value is stored.
        if(preferences.getBoolean("local_cache",true)){
            localCacheSwitch.setChecked(true);
        }else{
            localCacheSwitch.setChecked(false);
        }
        
        //显示sd卡已用空间/总空间
        TextView textView = occupySpaceView;
        // Used space is (blockCount - availableBlocks) * blockSize. With 4096-byte blocks,
        // 1,000,000 blocks and 250,000 available, that gives 3,072,000,000 used of 4,096,000,000
        // bytes, each turned into a readable size by Formatter. The products are computed as long
        // values, so large storage sizes do not overflow int.
        StatFs stat= new StatFs (Environment.getExternalStorageDirectory().getPath()); 
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        String totalSpace = Formatter.formatFileSize(this,blockCount*blockSize);
        String usedSpace = Formatter.formatFileSize(this,(blockCount - availableBlocks) * blockSize);
        textView.setText(usedSpace +"/"+ totalSpace);
        
      //更新声音和震动开关的状态
        if (preferences.getBoolean("voice", true)) {
            voiceSwitch.setChecked(true);
        }else{
            voiceSwitch.setChecked(false);
            
        }
        
        if(preferences.getBoolean("vibration", true)){
            vibrationSwitch.setChecked(true);
        }else{
            vibrationSwitch.setChecked(false);
        }
      
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate, so the shared list does not keep a destroyed activity.
        CommonsService.activityList.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
    } 

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
