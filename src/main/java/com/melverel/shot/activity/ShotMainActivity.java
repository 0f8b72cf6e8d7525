/*
 * Full-screen camera screen that hosts a CameraShotFragment and lets the user swipe between video
 * and photo mode. The ViewPager has four pages whose first and last are copies, so swiping past
 * either end wraps around, while a two-title indicator follows only the real pages 1 and 2. Each
 * page selection is handled 300 ms later, either setting the fragment's mode or jumping from a
 * copy page to its real one. Controller callbacks, the flash, switch, back and upload clicks and
 * the back key forward to the fragment; ShotMainLauncher starts the screen from its permission
 * grant callback.
 */
package com.melverel.shot.activity;


import com.jakewharton.rxbinding.view.RxView;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.component.shot.adapter.ShotPagerAdapter;
import com.melverel.shot.fragment.CameraShotFragment;
import com.main.common.component.shot.model.ShotSession;
import com.melverel.shot.media.recorder.ShotUploader;
import com.main.common.component.shot.utils.DeviceUtils;
import com.melverel.shot.views.MediaRecorderController;
import com.melverel.shot.views.indicator.ClipPagerTitleView;
import com.melverel.shot.views.indicator.CommonNavigator;
import com.melverel.shot.views.indicator.CommonNavigatorAdapter;
import com.melverel.shot.views.indicator.MagicIndicator;
import com.melverel.shot.views.indicator.PagerIndicator;
import com.melverel.shot.views.indicator.PagerTitleView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShotMainActivity extends MVPBaseActivity<Presenter> implements ViewPager.OnPageChangeListener,
        ShotUploader.EncodeCallback, MediaRecorderController.ActionListener {
    private static final String EXTRA_SIGNATURE = "signature";
    protected String signature;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.record_controller)
    MediaRecorderController controller;

    protected CameraShotFragment cameraFragment;
    @BindView(R.id.record_camera_led)
    protected ImageView mRecordLed;


    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private AlertDialog permissionDialog;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // No top content padding; the tint colour is set to opaque black and tinting is then
        // turned off.
        setContentViewPaddingTop(0);
        setStatusBarTintColor(0xff000000);
        setStatusBarTintEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        if (savedInstanceState == null) {
            // Needs extras from ShotMainLauncher; getExtras() returns null for an intent without
            // any.
            signature = getIntent().getExtras().getString(EXTRA_SIGNATURE);
        } else {
            signature = savedInstanceState.getString(EXTRA_SIGNATURE);
        }
        // Added only when the container holds no camera fragment; after recreation the restored
        // one is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraShotFragment) {
            cameraFragment = (CameraShotFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            cameraFragment = new CameraShotFragment.Builder().setSignature(signature).setVideo(true).build();
            getSupportFragmentManager().beginTransaction().add(R.id.container, cameraFragment).commitAllowingStateLoss();
        }

        // The controller's photo, video and audio actions come back to the ActionListener methods
        // below.
        controller.setListener(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Half the screen width as padding on each side, e.g. 540 px for a 1080 px wide screen.
        int paddingWidth = NetworkUtils3.getScreenWidth(this) / 2;
        commonNavigator.setRightPadding(paddingWidth);
        commonNavigator.setLeftPadding(paddingWidth);
        // Pager titles by page: 0 and 2 use send_add_make_img, 1 and 3 use life_record_video.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.send_add_make_img));
        list.add(getString(R.string.life_record_video));
        list.add(getString(R.string.send_add_make_img));
        list.add(getString(R.string.life_record_video));
        // Indicator titles follow the real pages: index 0 is page 1, index 1 is page 2.
        final List<String> indicatorList = new ArrayList<>();
        indicatorList.add(getString(R.string.life_record_video));
        indicatorList.add(getString(R.string.send_add_make_img));
        adapter = new ShotPagerAdapter(this, list);
        mViewPager.setAdapter(adapter);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Fixed at two, the size of indicatorList, which getTitleView indexes.
                return 2;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(indicatorList.get(index));
                simplePagerTitleView.setTextColor(getResources().getColor(R.color.color_shot_indicate_text));
                simplePagerTitleView.setClipColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title index 0 selects page 1 and index 1 selects page 2, the real pages
                        // rather than their copies.
                        mViewPager.setCurrentItem(index + 1);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

        // The listener is added before selecting page 1, so that first selection also runs
        // onPageSelected and puts the fragment in video mode 300 ms later.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(1);


        // throttleFirst keeps one tap per 800 ms, so fast repeated taps toggle the flash once.
        RxView.clicks(mRecordLed)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    cameraFragment.toggleFlash();
                    LogUtils.log("mRecordLed click");
                });

        RxView.clicks(mCameraSwitch)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> cameraFragment.switchCamera());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(EXTRA_SIGNATURE, signature);
    }

    @BindView(R.id.record_camera_switcher)
    ImageView mCameraSwitch;

    @BindView(R.id.upload_img)
    TextView upload_img;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the indicator with the fragment's actual mode each time the screen resumes:
        // video gives 0, photo gives 1.
        indicator.onPageSelected(cameraFragment.isVideoMode() ? 0 : 1);
    }

    ShotPagerAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shot_main;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.title_back, R.id.upload_img})
    public void onViewClick(View view) {
        if (view.getId() == R.id.title_back) {
            // title_back takes the same exit path as the back key.
            cameraFragment.handleExit();
        } else if (view.getId() == R.id.upload_img) {
            TransferActivity.launchUpload(this);
            // After opening the upload screen, the fragment also receives the indicator.
            cameraFragment.setIndicatorModeDelayed(indicator);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving the screen is up to handleExit.
        cameraFragment.handleExit();
    }

    @Override
    public void onTakePhoto() {
        cameraFragment.startPreviewCapture();
    }

    @Override
    public void onCancelTakePhoto() {
        cameraFragment.resetCapture();
    }

    @Override
    public void onSendPhoto() {
        cameraFragment.checkPermission();
    }

    public void onRecordVideo() {
        cameraFragment.hideRecordingControls();
    }

    public void onPauseRecordVideo() {
        cameraFragment.resumeRecording();
    }

    /**
     * Audio callbacks do nothing here and onRecordAudio reports false.
     */
    @Override
    public boolean onRecordAudio() {
        return false;
    }

    @Override
    public void onPauseRecordAudio() {

    }

    @Override
    public void onPlayAudio() {

    }

    @Override
    public void onPausePlayAudio() {

    }

    @Override
    public void onSendAudio() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Copy pages are skipped so the indicator only sees positions 1 and 2, mapped to 0 and 1;
        // e.g. scrolling from page 1 towards 2 reports indicator 0 with the same offset.
        if (position != 0 && position != 3) {
            indicator.onPageScrolled(toIndicatorPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // The switch below runs on the main thread 300 ms after the selection; swiping onto page 0
        // jumps to page 2 after 300 ms, and that second selection sets photo mode another 300 ms
        // later.
        Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        switch (position) {
                            case 0:
                                // Copy of page 2: jump to the real photo page and mark the
                                // indicator right away.
                                mViewPager.setCurrentItem(2);
                                indicator.onPageSelected(1);
                                break;
                            case 1:
                                // Real video page: the fragment's mode follows, and the flash and,
                                // where the device supports it, the switch button are shown.
                                cameraFragment.setVideoMode(true);
                                updateCameraControls(false);
                                indicator.onPageSelected(0);
                                break;
                            case 2:
                                cameraFragment.setVideoMode(false);
                                updateCameraControls(false);
                                indicator.onPageSelected(1);
                                break;
                            case 3:
                                // Copy of page 1: jump to the real video page.
                                mViewPager.setCurrentItem(1);
                                indicator.onPageSelected(0);
                                break;
                        }
                    }
                }
        );
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void updateCameraControls(boolean isRecording) {
        // While recording both buttons are hidden; otherwise the flash always shows and the switch
        // only when DeviceUtils.canSwitchCamera(). Every call here passes false.
        mCameraSwitch.setVisibility(isRecording ? View.GONE : (DeviceUtils.canSwitchCamera() ? View.VISIBLE : View.GONE));

        mRecordLed.setVisibility(isRecording ? View.GONE : View.VISIBLE);
    }

    // Pages 0 and 3 are wrap-around copies of pages 2 and 1
    private int toIndicatorPosition(int position) {
        // Only onPageScrolled calls this, and never with 0 or 3, so in use it maps 1 to 0 and 2 to
        // 1.
        return position == 0 ? 2 : position == 3 ? 1 : position - 1;
    }

    @Override
    public void onEncodeComplete(ShotSession result) {
        // Closes the permission dialog if one is showing; nothing else is done with the result.
        if (permissionDialog != null && permissionDialog.isShowing())
            permissionDialog.dismiss();

    }

    /**
     * Builder that gathers the signature and starts ShotMainActivity through a permission request.
     */
    public static class ShotMainLauncher {
        private Context context;
        private String signature;

        public ShotMainLauncher(Context context) {
            this.context = context;
        }

        public ShotMainLauncher setSignature(String signature) {
            this.signature = signature;
            return this;

        }

        public void launch() {
            // Each permission is paired with its own message string.
            PermissionRequest request = new PermissionRequest(context);
            request.addPermission(Manifest.permission.CAMERA, context.getString(R.string.permission_camera_message));
            request.addPermission(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_microphone_message));
            request.setRationaleListener(new PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int index, int total, boolean end) {
                    LogUtils.log("onPermissionGranted permission=" + Arrays.toString(permissions) + " end=" + end + " total=" + total);
                    // The activity starts only on the callback that reports the end of the
                    // request; earlier per-permission grants only log.
                    if (end) {
                        Intent intent = new Intent(context, ShotMainActivity.class);
                        Bundle b = new Bundle();
                        // The signature goes under the same key onCreate reads back.
                        b.putString(EXTRA_SIGNATURE, signature);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                    return false;
                }

                @Override
                public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int index, int total) {
                    // A denial starts nothing.
                    return true;
                }
            });
            request.start();
        }

    }
}
