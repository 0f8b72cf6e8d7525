/*
 * Shows the radar agreement page in a WebView with confirm and cancel buttons. The launch helpers
 * record the kind of item being shared under RADAR_TYPE. For music and album they also put the
 * item under RADAR_DATA. File lists are not put in the intent, and the confirm listener reads them
 * from MemoryCache instead. RadarAgreementConfirmListener reads these extras back. The WebView is
 * resumed, paused and destroyed along with the activity.
 */
package com.main.disk.file.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class RadarAgreementActivity extends BaseActivity {

    /**
     * The values 0, 1 and 2 below must match the type branches in RadarAgreementConfirmListener.
     */
    public static final String RADAR_TYPE = "type";
    public static final int RADAR_FILE = 0;
    public static final int RADAR_MUSIC = 1;
    public static final int RADAR_ALBUM = 2;
    /**
     * Used as the intent extra key and, for files, as the MemoryCache key read on confirm.
     */
    public static final String RADAR_DATA = "radar_guide_data";

    @BindView(R.id.tv_ok)
    TextView tvOK;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.custom_webview)
    CustomWebView customWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // Is -1 when the extra is missing. A successful confirm then starts no share but still
        // closes the screen.
        int radarType = getIntent().getIntExtra(RADAR_TYPE, -1);
        tvCancel.setOnClickListener(new RadarAgreementCancelListener(this));
        tvOK.setOnClickListener(new RadarAgreementConfirmListener(this, radarType));
        WebViewUtils.initWebView(customWebView, false);
        customWebView.setWebChromeClient(new BaseWebChromeClient());
        customWebView.setWebViewClient(new RadarAgreementWebViewClient(this));
        // Relies on RadarAgreementWebViewClient to keep link clicks inside this WebView.
        customWebView.loadUrl("http://docs.example/radar_agreement_h5.html");
        toolbarClose.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customWebView != null) {
            customWebView.resumeWebView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customWebView != null) {
            customWebView.pauseWebView();
        }
    }

    @Override
    protected void onDestroy() {
        if (customWebView != null) {
            // Nulled after destroy so the null checks in onResume and onPause skip the dead view.
            customWebView.destroy();
            customWebView = null;
        }
        super.onDestroy();
    }

    public static void launchFile(Context context, List<RemoteFile> files) {
        Intent intent = new Intent(context, RadarAgreementActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_FILE);
        // NEW_TASK lets callers pass a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAlbum(Context context, MusicAlbum musicAlbum) {
        Intent intent = new Intent(context, RadarAgreementActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_ALBUM);
        intent.putExtra(RADAR_DATA, musicAlbum);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchMusic(Context context, MusicInfo musicInfo) {
        Intent intent = new Intent(context, RadarAgreementActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_MUSIC);
        intent.putExtra(RADAR_DATA, musicInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_radar_agreement;
    }
}
