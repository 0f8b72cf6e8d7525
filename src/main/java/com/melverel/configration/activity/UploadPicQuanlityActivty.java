/*
 * Screen for choosing the upload picture quality from four levels, 100, 60, 40 and 20, each shown
 * as a row with a radio button. onCreate reads the stored level, defaulting to 60, and
 * checkQuality marks the matching radio. Row clicks go through one shared listener built with this
 * activity. selectQuality records the level, commits it to the config preferences under "quanlity"
 * and sets it as the RESULT_OK result. Leaving through the back key or sw_cancel sets the result
 * again with the current level, which SoftwareSettingActivity reads in onActivityResult.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.service.CommonsService;

public class UploadPicQuanlityActivty extends BaseActivity {

    private RelativeLayout originalUploadLayout;
    private RelativeLayout highUploadLayout;
    private RelativeLayout middleUploadLayout;
    private RelativeLayout lowUploadLayout;
    private RadioButton originalUploadRadio;
    private RadioButton highUploadRadio;
    private RadioButton middleUploadRadio;
    private RadioButton lowUploadRadio;

    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * The current level: it starts from the stored value and is replaced by selectQuality.
     */
    int quality;
    private View.OnClickListener qualityClickListener = new UploadQualityClickListener(this);

    /**
     * Checks exactly one radio for 100, 60, 40 or 20; any other value leaves all four radios as
     * they were.
     */
    final void checkQuality(int level) {
        if (level == 60) {
            this.highUploadRadio.setChecked(true);
            this.middleUploadRadio.setChecked(false);
            this.lowUploadRadio.setChecked(false);
            this.originalUploadRadio.setChecked(false);
            return;
        }

        if (level == 40) {
            this.highUploadRadio.setChecked(false);
            this.middleUploadRadio.setChecked(true);
            this.lowUploadRadio.setChecked(false);
            this.originalUploadRadio.setChecked(false);
            return;
        }

        if (level == 20) {
            this.highUploadRadio.setChecked(false);
            this.middleUploadRadio.setChecked(false);
            this.lowUploadRadio.setChecked(true);
            this.originalUploadRadio.setChecked(false);
            return;
        }
        
        if (level == 100) {
            this.originalUploadRadio.setChecked(true);
            this.highUploadRadio.setChecked(false);
            this.middleUploadRadio.setChecked(false);
            this.lowUploadRadio.setChecked(false);
            return;
        }
    }

    /**
     * 保存选中的图片质量并作为结果返回
     */
    static void selectQuality(UploadPicQuanlityActivty activity, int level) {
        activity.quality = level;
        activity.checkQuality(level);
        // commit writes synchronously, so the level is stored before the result is set. This is
        // the same key SoftwareSettingActivity reads for its quality label.
        activity.editor.putInt("quanlity", level).commit();
        Intent intent = new Intent();
        intent.putExtra("quanlity", activity.quality);
        // The screen stays open; the result reaches the caller only once this activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
    }
    
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with the current quality; onBackPressed is called again through sw_cancel,
        // and this keeps the level set by selectQuality.
        this.setResult(Activity.RESULT_OK, new Intent().putExtra("quanlity", this.quality));
        finish();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        super.onBackPressed();
    }
    
    /**
     * 顶部title按钮的点击事件
     * 
     */
    public void onClick(View v) {
        // home_btn opens the main screen with the shortcut extra set, and sw_cancel leaves the
        // same way the back key does.
        switch (v.getId()) {
        case R.id.home_btn:
            Intent tabIntent = new Intent(UploadPicQuanlityActivty.this, MainBossActivity.class);
            tabIntent.putExtra("shortcut", true);
            startActivity(tabIntent);
            break;
        case R.id.sw_cancel:
            onBackPressed();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_setting_upload_pic_quanlity);
        CommonsService.activityList.add(this);
        
        originalUploadLayout = (RelativeLayout) this.findViewById(R.id.setting_orginal_upload_layout);
        highUploadLayout = (RelativeLayout) this.findViewById(R.id.setting_high_upload_layout);
        middleUploadLayout = (RelativeLayout) this.findViewById(R.id.setting_middle_upload_layout);
        lowUploadLayout = (RelativeLayout) this.findViewById(R.id.setting_low_upload_layout);
        originalUploadRadio = (RadioButton)this.findViewById(R.id.setting_original_upload_radio);
        highUploadRadio = (RadioButton) this.findViewById(R.id.setting_high_upload_radio);
        middleUploadRadio = (RadioButton) this.findViewById(R.id.setting_middle_upload_radio);
        lowUploadRadio = (RadioButton) this.findViewById(R.id.setting_low_upload_radio);
        
        preferences = DiskApplication.getInstance().getConfig().getPreferences();

        editor = DiskApplication.getInstance().getConfig().getEditor();
        // 60, the high level, is used when no level has been stored yet.
        quality = preferences.getInt("quanlity",60);
        checkQuality(quality);
        
        // All four rows share one listener, which receives the clicked row as its view.
        originalUploadLayout.setOnClickListener(qualityClickListener);
        highUploadLayout.setOnClickListener(qualityClickListener);
        middleUploadLayout.setOnClickListener(qualityClickListener);
        lowUploadLayout.setOnClickListener(qualityClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added to the shared list in onCreate.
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
