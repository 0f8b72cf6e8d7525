/*
 * Plays back a recorded video full screen, shows its progress on a play controller, and lets the
 * user discard the video, leave after a confirmation, or upload it. Launch data (path, signature,
 * recorder config, total time in ms, fixed-size flag) arrives through intent extras built by the
 * nested Builder, or through the saved instance state on recreation. onCreate wires the video
 * view, the controller and a countdown timer. Playback then moves through shared flags:
 * firstPrepare, needResume and completed, which are updated by onPrepared, onStateChanged,
 * onCompletion, onPause and onResume. send uploads the file through ShotFileHelper, subject to
 * network and Wi-Fi-only checks.
 */
package com.melverel.shot.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.util.DebugLog;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import android.text.TextUtils;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.component.shot.event.DismissEvent;
import com.main.common.component.shot.event.RefreshEvent;
import com.main.common.component.shot.utils.DeviceUtils;
import com.melverel.shot.model.MediaRecorderConfig;
import com.melverel.shot.views.MediaPlayController;
import com.main.common.component.shot.views.PlayStateCallback;
import com.main.common.component.shot.views.SurfaceVideoView;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayController.RecordControlListener, PlayStateCallback {
    /**
     * The bundle keys below are shared by Builder.start, onCreate and onSaveInstanceState, so a
     * rename must be applied in all three places.
     */
    private static final String TAG_VIDEO = "video";
    private static final String KEY_MEDIA_RECORDER_CONFIG = "media_recorder_config_key";
    private static final String KEY_MEDIA_TOTAL_TIME_KEY = "media_recorder_total_time_key";
    private static final String KEY_MEDIA_FIXED_SIZE_KEY = "media_recorder_fixed_size_key";
    private SurfaceVideoView videoView;
    /**
     * Only the first onPrepared sets the volume and rewinds to 0. Later preparations restore a
     * saved position instead.
     */
    private boolean firstPrepare = true;
    /**
     * needResume is set by onPause when the video was playing. It is consumed by onResume, and
     * cleared in onPrepared when the player had to be reopened.
     */
    private boolean needResume;
    private MediaPlayController playController;
    private CountDownTimer progressTimer;
    private int totalTime;
    private MediaRecorderConfig recorderConfig;
    /**
     * completed starts true, so the first play() resets the controller. onStateChanged clears it
     * when playback starts, and onCompletion sets it again.
     */
    private boolean completed = true;
    private String videoPath;
    private AudioManager audioManager;
    private boolean fixedSize;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Extras are read on first launch; after recreation, the values written by
        // onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            signature = extras.getString("signature");
            videoPath = extras.getString("path");
            recorderConfig = extras.getParcelable(KEY_MEDIA_RECORDER_CONFIG);
            totalTime = extras.getInt(KEY_MEDIA_TOTAL_TIME_KEY);
            fixedSize = extras.getBoolean(KEY_MEDIA_FIXED_SIZE_KEY);
        } else {
            signature = savedInstanceState.getString("signature");
            videoPath = savedInstanceState.getString("path");
            recorderConfig = savedInstanceState.getParcelable(KEY_MEDIA_RECORDER_CONFIG);
            totalTime = savedInstanceState.getInt(KEY_MEDIA_TOTAL_TIME_KEY);
            fixedSize = savedInstanceState.getBoolean(KEY_MEDIA_FIXED_SIZE_KEY);
        }
        // An empty path finishes at once, leaving videoView, progressTimer and audioManager null.
        // onDestroy relies on null checks for exactly this case.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
        } else {
            Log.i("bin", "video path=" + videoPath);
            DebugLog.log(TAG_VIDEO, "onCreate ");
            setContentView(R.layout.activity_video_player);
            videoView = (SurfaceVideoView) findViewById(R.id.video_view);
            if (fixedSize) {
                // With fixedSize, the width is the smaller screen dimension and the height is 1.33
                // times it. For example, a 1080x1920 screen gives 1080 wide and (int)1436.4 = 1436
                // tall, centred vertically.
                int scalMinScreenFactor = Math.min(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenHeight(this));
                float scaleFactor = 1.0F * scalMinScreenFactor * 1.33F;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scalMinScreenFactor, (int) scaleFactor);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                videoView.setLayoutParams(layoutParams);
            }
            playController = (MediaPlayController) findViewById(R.id.play_controller);
            playController.setListener(this);
            // The controller initially shows the full recorded time, in the same ms units as
            // getCurrentPosition.
            playController.updateProgress(totalTime);
            videoView.setOnPreparedListener(this);
            videoView.setOnPlayStateListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnClickListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnCompletionListener(this);
            findViewById(R.id.reset_tv).setOnClickListener(this);
            findViewById(R.id.title_back).setOnClickListener(this);
            // The timer runs for at most 20 seconds and ticks every 30 ms. While playback is not
            // completed, it pushes the current position to the controller. Once completed is true,
            // it pauses the controller, rewinds to 0 and cancels itself. If it runs the full 20 s
            // instead, onFinish shows totalTime.
            progressTimer = new CountDownTimer(20 * 1000, 30) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.log("VideoPlayerActivity duration=" + videoView.getCurrentPosition());
                    if (!completed) {
                        playController.updateProgress(videoView.getCurrentPosition());
                    } else {
                        playController.setState(MediaPlayController.PlayState.PAUSE);
                        videoView.setCurPos(0);
                        videoView.seekTo(0);
                        progressTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    LogUtils.log("VideoPlayerActivity onFinish duration=" + videoView.getCurrentPosition());
                    Log.i("bin", "CountDownTimer pos=" + videoView.getCurrentPosition());
                    playController.updateProgress(totalTime);
                }
            };
            videoView.setVideoPath(videoPath);
            // The controller starts in PAUSE, so nothing plays until the user calls play through
            // the controller.
            playController.setState(MediaPlayController.PlayState.PAUSE);

            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // 请求音频焦点
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", videoPath);
        outState.putString("signature", signature);
        outState.putParcelable(KEY_MEDIA_RECORDER_CONFIG, recorderConfig);
        outState.putInt(KEY_MEDIA_TOTAL_TIME_KEY, totalTime);
        outState.putBoolean(KEY_MEDIA_FIXED_SIZE_KEY, fixedSize);
    }

    /**
     * Reads the pixel width of the given activity's default display.
     */
    public int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log(TAG_VIDEO, "onResume  mNeedResume=" + needResume);
        Log.i("bin", "onResume  needResume =" + needResume);
        // If the player was released while in the background, it is reopened and onPrepared
        // restarts it. Otherwise it is started directly.
        if (videoView != null && needResume) {
            DebugLog.log(TAG_VIDEO, "onResume  isRelease=" + videoView.isIdle());
            if (videoView.isIdle()) {
                videoView.reopen();
            } else {
                videoView.start();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                needResume = true;
                videoView.pause();
            }
            // The controller is forced to PAUSE even when nothing was playing, so it never shows
            // PLAY while the activity is hidden.
            playController.setState(MediaPlayController.PlayState.PAUSE);
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        super.onDestroy();
        // timer and audio manager are not created when onCreate finished early
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.log("onPrepared duration=" + mp.getDuration());
        DebugLog.log(TAG_VIDEO, "onPrepared isOnCreate=" + firstPrepare + " mNeedResume=" + needResume + " curPos=" + videoView.getCurPos());
        // On first preparation, volume is applied and playback is rewound without starting. Later,
        // without needResume, it only seeks back to the saved curPos. With needResume, it also
        // clears the flag, restores volume, starts playback and shows PLAY.
        if (firstPrepare) {
            videoView.setVolume(SurfaceVideoView.getVolumeFraction(this));
            videoView.seekTo(0);
            firstPrepare = false;
        } else {
            if (!needResume) {
                Log.i("bin", "video view onPrepared =" + videoView.getCurPos());
                videoView.seekTo(videoView.getCurPos());
            } else {
                needResume = false;
                videoView.setVolume(SurfaceVideoView.getVolumeFraction(this));
                videoView.seekTo(videoView.getCurPos());
                videoView.start();
                playController.setState(MediaPlayController.PlayState.PLAY);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys adjust the video view's volume, but the event is still passed to
                // super so the system handles it as well.
                videoView.adjustVolumeOnKey(VideoPlayerActivity.this, event);
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onStateChanged(boolean playing) {
        DebugLog.log(TAG_VIDEO, "onStateChanged isPlaying=" + playing + " curPos=" + videoView.getCurrentPosition());
        // Starting playback starts the progress timer and clears completed. Stopping cancels the
        // timer and saves the current position into curPos, which onPrepared seeks back to after a
        // reopen.
        if (playing) {
            progressTimer.start();
            completed = false;
        } else {
            progressTimer.cancel();
            videoView.setCurPos(videoView.getCurrentPosition());
            Log.i("bin", "video view onStateChanged " + videoView.getCurrentPosition());
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any playback error closes the screen and posts a RefreshEvent, guarded so that repeated
        // errors while finishing do nothing more.
        if (!isFinishing()) {
            finish();
            RefreshEvent.post();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back asks for confirmation and then posts RefreshEvent. Reset posts DismissEvent and
        // finishes without asking.
        if (v.getId() == R.id.title_back) {
            showExitConfirm();
        } else if (v.getId() == R.id.reset_tv) {
            DismissEvent.post();
            finish();
        }
    }

    private void showExitConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.calendar_finish_recording))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        RefreshEvent.post();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion rewinds to 0, shows the full time, and sets completed so the next play()
        // resets the controller and the next timer tick stops itself.
        playController.setState(MediaPlayController.PlayState.PAUSE);
        videoView.setCurPos(0);
        videoView.seekTo(0);
        playController.updateProgress(totalTime);
        completed = true;
        Log.i("bin", "video view onCompletion");
        DebugLog.log(TAG_VIDEO, "onCompletion ");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The view's background is removed once the first frame renders, using setBackground
            // from API 16 and the older setBackgroundDrawable below it.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    videoView.setBackground(null);
                } else {
                    videoView.setBackgroundDrawable(null);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Playback is paused while buffering and restarted when buffering ends, unless the
                // activity is already finishing.
                if (!isFinishing()) {
                    videoView.pause();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing()) {
                    videoView.start();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void play() {
        // The controller's display is reset only when replaying after completion, not when
        // resuming from a pause.
        if (completed) {
            playController.reset();
        }
        videoView.start();
    }

    @Override
    public void record() {

    }

    @Override
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onStopRecord() {

    }

    @Override
    public void send() {
        // With no network, only a toast is shown. On a non-Wi-Fi network with the Wi-Fi-only
        // setting on, the upload runs only if the user confirms the dialog. Otherwise it is
        // submitted at once.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (!NetworkUtils.isWifi(this) && AppSettings.getInstance().isWifiOnly()) {
            DialogType callBack = DialogType.upload;
            ActionDialog tipDialog = new ActionDialog(this);
            tipDialog.setup(callBack, (dialog, which) -> submitAndFinish(), null);
            tipDialog.show();
        } else {
            submitAndFinish();
        }
    }

    private void submitAndFinish() {
        // totalTime is in ms, and integer division truncates it to whole seconds: for example,
        // 15500 becomes 15.
        ShotFileHelper.post(0, videoPath, signature, totalTime / 1000);
        DismissEvent.post();
        finish();
    }

    /**
     * Collects launch values and packs them into extras under the same keys onCreate reads. The
     * path must be non-empty, or the activity finishes immediately.
     */
    public static class Builder {
        private MediaRecorderConfig recorderConfig;
        private int totalTime;
        private String signature;
        private String path;
        private Context context;
        private boolean fixedSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setRecorderConfig(MediaRecorderConfig recorderConfig) {
            this.recorderConfig = recorderConfig;
            return this;
        }

        public Builder setTotalTime(int totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        public void start() {
            Bundle extras = new Bundle();
            extras.putString("signature", signature);
            extras.putString("path", path);
            extras.putParcelable(KEY_MEDIA_RECORDER_CONFIG, recorderConfig);
            extras.putInt(KEY_MEDIA_TOTAL_TIME_KEY, totalTime);
            extras.putBoolean(KEY_MEDIA_FIXED_SIZE_KEY, fixedSize);
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }
}
