/*
 * Shows a radar guide screen before a file list, a track or an album is shared. The launchers put
 * the share type in an extra and the payload either in MemoryCache (file lists) or in the intent
 * (track or album), both under RADAR_DATA. The finish button checks the network and sends a GET
 * request with action=radar on the io scheduler, handling the reply on the main thread. A true
 * state clears the radar-init setting, shares the payload and closes the screen. A false state
 * opens RadarAgreementActivity with the same payload and leaves this screen open.
 */
package com.main.disk.file.discovery.activity;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.util.MusicShareUtils;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

import rx.schedulers.Schedulers;

public class RadarGuideActivity extends BaseActivity {

    /**
     * Key used both for the MemoryCache entry and for the parcelable intent extra.
     */
    public static final String RADAR_DATA = "radar_guide_data";
    public static final String RADAR_TYPE = "type";
    /**
     * Share-type values; onCreate matches the RADAR_TYPE extra against them.
     */
    public static final int RADAR_FILE = 0;
    public static final int RADAR_MUSIC = 1;
    public static final int RADAR_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // The default -1 matches no type, so a reply then shares nothing; on a true state the
        // screen still closes.
        int shareType = getIntent().getIntExtra(RADAR_TYPE, -1);

        ((TextView) findViewById(R.id.tv_tip)).setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(RadarGuideActivity.this)) {
                    RadarProtocolRequest request = new RadarProtocolRequest(RadarGuideActivity.this, HttpMethod.Get);
                    request.putString("action", "radar");
                    request.execute().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
                                // A null model is ignored and the screen stays as it is.
                                if (model != null) {
                                    if (model.isState()) {
                                        SettingUtil.getInstance2().setRadarInit(false);
                                        if (shareType == RADAR_FILE) {
                                            // The list is read back from MemoryCache under the
                                            // same key launchFile stored it with.
                                            List<RemoteFile> files = (List<RemoteFile>) MemoryCache.getInstance().get(RADAR_DATA);
                                            DiskFileUtils.shareFiles(RadarGuideActivity.this,files);
                                        }
                                        if (shareType == RADAR_MUSIC) {
                                            MusicInfo info = getIntent().getParcelableExtra(RADAR_DATA);
                                            MusicShareUtils.shareMusic(RadarGuideActivity.this, info);
                                        }
                                        if (shareType == RADAR_ALBUM) {
                                            MusicAlbum album = getIntent().getParcelableExtra(RADAR_DATA);
                                            MusicShareUtils.shareAlbum(RadarGuideActivity.this, album);
                                        }
                                        finish();
                                    } else {
                                        if (shareType == RADAR_FILE) {
                                            List<RemoteFile> files = (List<RemoteFile>) MemoryCache.getInstance().get(RADAR_DATA);
                                            RadarAgreementActivity.launchFile(RadarGuideActivity.this, files);
                                        }
                                        if (shareType == RADAR_MUSIC) {
                                            MusicInfo info = getIntent().getParcelableExtra(RADAR_DATA);
                                            RadarAgreementActivity.launchMusic(RadarGuideActivity.this, info);
                                        }
                                        if (shareType == RADAR_ALBUM) {
                                            MusicAlbum album = getIntent().getParcelableExtra(RADAR_DATA);
                                            RadarAgreementActivity.launchAlbum(RadarGuideActivity.this, album);
                                        }
                                    }
                                }
                            }
                            , Throwable::printStackTrace);
                } else {
                    ToastUtils.showNetworkError(RadarGuideActivity.this);
                }

            }
        });
        // The close button is hidden, so the finish button and navigation are the remaining ways
        // out.
        toolbarClose.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        clearToolBarFoucus();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_radar_guide;
    }

    public static void launchFile(Context context, List<RemoteFile> models) {
        Intent intent = new Intent(context, RadarGuideActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_FILE);
        // The file list goes through MemoryCache rather than the intent; only the type travels as
        // an extra.
        MemoryCache.getInstance().put(RADAR_DATA, models);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAlbum(Context context, MusicAlbum album) {
        Intent intent = new Intent(context, RadarGuideActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_ALBUM);
        intent.putExtra(RADAR_DATA, album);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchMusic(Context context, MusicInfo info) {
        Intent intent = new Intent(context, RadarGuideActivity.class);
        intent.putExtra(RADAR_TYPE, RADAR_MUSIC);
        intent.putExtra(RADAR_DATA, info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
