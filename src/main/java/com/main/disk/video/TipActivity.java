/*
 * Screen shown while a video is playing. On creation it reads an optional "path" extra and marks
 * the application as playing video. Its single button relaunches VideoVitamioPlayActivity, passing
 * the path when one was given, and then finishes. Each resume hides the listen float window, and
 * the two static lunch methods start the screen with or without a path.
 */
package com.main.disk.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * 提示－正在播放视频
 */
public class TipActivity extends BaseActivity {
    @BindView(R.id.btn_tip)
    View btnTip;
    String playPath;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_tip_playing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while base creation
        // runs.
        requestPortrait = false;
        super.onCreate(savedInstanceState);
        playPath = getIntent().getStringExtra("path");
        DiskApplication.getInstance().setVideoPlaying(true);
        btnTip.setOnClickListener(this::onHomeClicked);
    }

    private void onHomeClicked(View v) {
        // TextUtils.isEmpty treats a missing extra (the no-path lunch gives null) and an empty
        // string alike, so both relaunch without a path.
        if (TextUtils.isEmpty(playPath)) {
            VideoVitamioPlayActivity.lunch(this);
            finish();
        } else {
            VideoVitamioPlayActivity.lunch(this, playPath);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ListenFloatWindowUtils.getInstance().hideView();
    }

    public static void lunch(Context context, String playPath) {
        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("path", playPath);
        context.startActivity(intent);
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, TipActivity.class);
        context.startActivity(intent);
    }
}
