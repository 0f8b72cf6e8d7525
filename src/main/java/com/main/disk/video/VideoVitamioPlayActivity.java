/*
 * Plays one video at a time through a VideoPlayController built from the launch intent, first
 * choosing a stream URL by the saved definition. It then drives the VideoView through handler
 * codes: 0 loads and starts, 1 is the repeating progress tick, 2 reloads, and 55555 saves the
 * resume point. Results from the controller, presenter and loaders come back through Callback and
 * handleMessage. Definition, series, more-settings, subtitle, speed and feedback panels are
 * fragments that pause the video while open and resume it on close unless the user paused, and
 * their choices return as EventBus events. On completion playOrder picks what plays next, and
 * finishing may hand playback to the small-window service.
 */
package com.main.disk.video;


import com.common.log.Logger;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.BrightnessUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.PhoneStateMonitor;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.common.view.VideoUpgradeVipDialog;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.file.utils.WindowUiHelper;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.main.disk.file.uidisk.fragment.DiskFileFragment;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.file.uidisk.player.PlayNextCallback;
import com.main.disk.file.uidisk.player.PlaybackManager;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.video.adapter.EpisodeListAdapter;
import com.main.disk.video.adapter.PlayItemAdapter;
import com.main.disk.video.adapter.SrtListAdapter;
import com.main.disk.video.business.DefinitionBusiness;
import com.main.disk.video.business.ProgressBarStateBusiness;
import com.main.disk.video.business.VideoLogBusiness;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;
import com.main.disk.video.model2.WatchHistory;
import com.main.disk.video.event.ClearEvent;
import com.main.disk.video.event.EnabledEvent;
import com.main.disk.video.event.MovieEvent;
import com.main.disk.video.event.ProgressEvent;
import com.main.disk.video.event.RefreshEvent;
import com.main.disk.video.event.ReloadEvent;
import com.main.disk.video.event.SpeedEvent;
import com.main.disk.video.event.StopEvent;
import com.main.disk.video.fragment.ContinuePlayListener;
import com.main.disk.video.fragment.DefinitionPanelListener;
import com.main.disk.video.fragment.FeedbackCloseListener;
import com.main.disk.video.fragment.SeriesPanelListener;
import com.main.disk.video.fragment.SortOrder;
import com.main.disk.video.fragment.SrtCloseListener;
import com.main.disk.video.fragment.TransChangeListener;
import com.main.disk.video.fragment.VideoBaseFragment;
import com.main.disk.video.fragment.VideoDefinitionFragment;
import com.main.disk.video.fragment.VideoDiskSeriesFragment;
import com.main.disk.video.fragment.VideoMoreActionListener;
import com.main.disk.video.fragment.VideoMoreCloseListener;
import com.main.disk.video.fragment.VideoMoreFeedbackFragment;
import com.main.disk.video.fragment.VideoMoreSettingFragment;
import com.main.disk.video.fragment.VideoMoreSrtFragment;
import com.main.disk.video.fragment.VideoNetWorkFragment;
import com.main.disk.video.fragment.VideoSeriesFragment;
import com.main.disk.video.fragment.VideoSpeedFragment;
import com.main.disk.video.fragment.VideoStoreSeriesFragment;
import com.main.disk.video.fragment.VideoTransInfoFragment;
import com.main.disk.video.download.VideoFile;
import com.main.disk.video.loader.VideoInfoLoader;
import com.main.disk.video.model.AlphaValue;
import com.main.disk.video.model.CounterHolder;
import com.main.disk.video.model.FlagHolder;
import com.main.disk.video.model.FontSizeValue;
import com.main.disk.video.model.IntHolder;
import com.main.disk.video.model.LongHolder;
import com.main.disk.video.model.OperationResult;
import com.main.disk.video.model.VideoPlayConfig;
import com.main.disk.video.model.VideoPlaySettings;
import com.main.disk.video.model.VideoSettingsResponse;
import com.main.disk.video.model.VideoStreamInfo;
import com.main.disk.video.orientation.OrientationListener;
import com.main.disk.video.smallwindow.SwVideoInfo;
import com.main.disk.video.smallwindow.VideoSwPlayService;
import com.main.disk.video.subtitle.SubtitleData;
import com.main.disk.video.subtitle.SubtitleItem;
import com.main.disk.video.subtitle.SubtitleResult;
import com.main.disk.video.preference.VideoPlaybackUtil;
import com.main.disk.video.widget.MediaController;
import com.main.disk.video.widget.MediaPlayerControl;
import com.main.disk.video.widget.MediaPlayerListener;
import com.main.disk.video.widget.VideoView;
import com.main.world.circle.cache2.MemoryCache;
import com.main.world.message.model.MessageBase;
import com.melverel.net.model.RequestParams;
import com.melverel.yywplayer.OnBufferingUpdateListener;
import com.melverel.yywplayer.OnCompletionListener;
import com.melverel.yywplayer.OnErrorListener;
import com.melverel.yywplayer.OnInfoListener;
import com.melverel.yywplayer.VideoPlayer;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.UI.event.TextEvent;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransCodingInfo;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.domain.VideoUrl;
import com.main.disk.file.file.event.FileListChangedEvent;
import com.oblefen.androidclient.service.AppManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VideoVitamioPlayActivity extends SwipeBackActivity implements View.OnClickListener,
        PlayNextCallback, PlaybackCallback, DefinitionPanelListener, FeedbackCloseListener,
        VideoMoreCloseListener, VideoMoreActionListener, SrtCloseListener, ContinuePlayListener,
        SeriesPanelListener, TransChangeListener, MediaPlayerListener,
        OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnInfoListener {
    /**
     * Server errno that applyDefinitionResult checks for. On a match it shows the VIP dialog with
     * the server's error text; any other failure shows only a toast.
     */
    public static final int DEFINITION_4K_VIP_UPGRADE_CODE = 990030;
    /**
     * Marker that startPlayWithNetworkCheck puts in msg.obj of message 0. Only a message 0 that
     * carries it runs the mobile-data check. A definition switch, transcode reload or new intent
     * sends a bare message 0 and starts without the prompt.
     */
    public static final String USER_CHECK_CLICK_PLAY_WITH_2G_NETWORK = "user_auto_click_play_with_2g_network";
    /**
     * Popup that lists the stream URLs of the current video. It is built only for source types 0
     * and 1, and showPlayListPopup opens it only when the adapter holds more than one item.
     */
    private PopupWindow listPopupWindow;
    private ListView popupListView;
    private PlayItemAdapter playItemAdapter;
    MediaController mediaController;
    private GestureDetector mGestureDetector;
    /**
     * Seek overlay used during a horizontal drag. While it is not GONE, ACTION_UP seeks to
     * mSeekToSeconds and hides it, and message 2 ends the drag with synthetic touch events.
     */
    View scrollTimeLayout;
    ImageView scrollTimeBackground;
    TextView scrollTimeTip;
    TextView scrollTimeText;
    TextView scrollTotalTimeText;
    View scrollVolumeLayout;
    View scrollBrightnessLayout;
    ImageView scrollVolumeBackground;
    TextView scrollVolumeText;
    TextView scrollBrightnessText;
    private View smallWindowPlayButton;
    private View definitionWrapper;
    private View congestionWrapper;
    SeekBar volumeSeekBar;
    private PhoneStateMonitor phoneStateMonitor;
    View titleMenuContainer;
    FileSecurityVerifier<Integer> securityVerifier;
    /**
     * Set when access verification is cancelled and cleared by the next onResume, which then
     * returns before resuming, so the paused video stays paused.
     */
    private boolean skipNextResume;
    boolean portrait; // 是否是竖屏状态
    private View systemInfoLayout;
    private VideoMoreFeedbackFragment feedbackFragment;
    private VideoMoreSrtFragment srtFragment;
    /**
     * Set right after finish(); once set, onConfigurationChanged stops storing orientation for the
     * pick code, so the portrait request in onDestroy is not saved as the video's orientation.
     */
    private boolean finishRequested;
    private ArrayList<RemoteFile> shareFiles;
    private FileShareUtils fileShareUtils;
    private ClickableSpan nextFileSpan;
    private Button scaleButton;
    private Button playListButton;
    private View playListWrapper;
    PopupWindow subtitlePopup;
    private ListView subtitleListView;
    EpisodeListAdapter episodeAdapter;
    private SrtListAdapter srtAdapter;
    private View srtSelectButton;
    private ImageView definitionImage;
    private TextView definitionText;
    private View moreWrapper;
    private ImageView moreImage;
    private View airplayButton;
    /**
     * Pick code of the current movie. An empty value is what isLocalPlay tests, so onNewIntent
     * clearing it switches every network-only branch off for a local file.
     */
    private String pickCode;
    AudioManager audioManager;
    /**
     * Created in onCreate; releasePlayer unregisters it and sets it to null so a second release
     * does nothing.
     */
    private ConnectionReceiver connectionReceiver;
    private LoadDialogFragment loadDialog;
    private PlaybackManager playbackManager;
    private View errorContainer;
    private TextView errorRetryText;
    private ImageView errorRetryButton;
    private SeekBar bottomProgressLine;
    /**
     * Whether the thin bottom progress line is wanted. It comes from the server settings or an
     * EnabledEvent, and the line is shown only while the controls are hidden.
     */
    private boolean progressLineEnabled;
    SeekBar brightnessSeekBar;
    /**
     * Created on first use in deleteMovie for items that have a mid; its result is reported
     * through handler.
     */
    private VideoInfoLoader fileDeleteHelper;
    private FileOperationPresenter fileOperationPresenter;
    /**
     * Pick code of the disk file being deleted. deleteMovie sets it, findNextAfterDelete uses it
     * to drop the item after message 127, and that case then clears it.
     */
    private String pendingPickCode;
    private SwVideoInfo smallWindowInfo;
    private boolean restartFromSmallWindow;
    private VideoSpeedFragment speedFragment;
    private TextView movieSrtText;
    /**
     * Uptime in ms of the last back press that showed the exit hint; handleBackPress compares the
     * next press against it.
     */
    private long lastBackTime;
    private SubtitleResult subtitleResult;
    int touchAction;
    /**
     * 180 divided by the screen width in pixels, so 1080 px gives about 0.167 per pixel. It is
     * recomputed in onConfigurationChanged because the width changes with rotation.
     */
    float mMoveStep;
    private VideoNetWorkFragment networkFragment;
    private VideoSeriesFragment seriesFragment;
    private VideoDefinitionFragment definitionFragment;
    private VideoMoreSettingFragment moreSettingFragment;
    SeekBar miniProgressSeekBar;
    ImageButton playButton; // 播放键
    ImageButton pauseButton; // 暂停键
    ImageButton lockButton; // 锁屏键
    ImageButton unlockButton; // 解锁键
    /**
     * One-second clock tick that is created only for online playback; onDestroy unsubscribes it
     * under the same isLocalPlay check.
     */
    Subscription rxSubscription;
    /**
     * Read before super.onCreate so the getResources override already applies this locale while
     * the layout inflates.
     */
    Locale locale;
    /**
     * Pending check posted 5 s after buffering starts; removed when buffering ends so the
     * congestion entry does not appear late.
     */
    Runnable controlBarRunnable;
    VideoLogBusiness feedbackTask;
    TextView timeText;
    VideoView videoView;
    /**
     * Set when checkMobileNetworkPause holds playback back for the mobile-data prompt.
     */
    boolean networkPaused;
    /** Set when a call rings during playback, so a network change does not resume the video. */
    boolean ringing;
    /** Set once Wi-Fi has come back and playback was restarted for it. */
    boolean errorShown;
    private RelativeLayout titleLayout;
    private TextView batteryText;
    private TextView nowTimeText;
    private TextView fileNameText;
    /**
     * Battery level as a fraction. updateSystemInfo multiplies the 20 dp bar width by it, so 0.5
     * gives a 10 dp bar.
     */
    float batteryFraction = 0.0F;
    /**
     * Stream URLs of the current video, which back playItemAdapter; rebuilt from the video info on
     * Callback code 9999.
     */
    private ArrayList<VideoUrl> playItems = new ArrayList<>();
    /**
     * Source of the current movie's name, episode, pick code, source type, play URL and resume
     * point. It is replaced in onNewIntent and released in releasePlayer.
     */
    VideoPlayController playController = null;
    private final VideoGestureListener gestureListener = new VideoGestureListener(this);
    /**
     * Lock state from FlagHolder events; it is passed to the more-settings panel and chooses the
     * rotation mode.
     */
    private boolean controlsLocked = false;
    private SortOrder sortOrder = SortOrder.NAME;
    /**
     * True when onCreate saw a connected non-Wi-Fi network; it is handed to the small window info
     * through setFinished.
     */
    private boolean mobileNetwork = false;
    /**
     * Set in onCreate; while true, onNewIntent and onDestroy remove the shared MemoryCache video
     * entries, and onDestroy clears the application's movie list unless a small window takes over.
     */
    private boolean fileSessionActive = false;
    private MovieSeries movieSeries = new MovieSeries();
    /**
     * Position in ms saved in onPause for local files only; resumeVideo seeks back to it when
     * background play is off.
     */
    private long lastPlayPosition = 0L;
    int maxVolume = 0; // 最大音量
    /**
     * Hour-and-minute format for the title bar clock, updated by the one-second tick and whenever
     * the controls appear.
     */
    private SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm");
    private UploadConfig uploadConfig = null;
    /**
     * Passed to the controller, presenter and loaders so their results arrive as message codes;
     * onDestroy removes every pending message and callback on it.
     */
    Handler handler = new VideoPlayActivityHandler(this);
    /**
     * Cleared by startPlayback. Panels, buffering end and onResume check it and leave the video
     * paused when it is set.
     */
    boolean userPaused = false; // 用户操作的暂停
    /**
     * True between onPause and onResume. When buffering ends in that window the video is paused
     * again unless background play is on.
     */
    private boolean activityPaused = false;
    /**
     * Set by playCompleteFlow; afterwards onPause and a series click no longer overwrite the
     * resume point with the end position.
     */
    private boolean completed = false;
    /**
     * Guards addFileSession so it runs once per movie; startPlayMovie resets it for the next
     * episode.
     */
    private boolean loadRequested = false;
    /**
     * Set when the user taps the congestion entry; while set, new buffering starts no longer
     * schedule it. playMovie clears it.
     */
    private boolean congestionDismissed = false;
    /**
     * False when the first start was held back on mobile data; onClickContinuePlay then re-sends
     * message 0 to load the URL.
     */
    boolean readyToPlay = true;
    /**
     * Completion rule used by handlePlayAction: 0 next episode and then load more, 1 repeat the
     * current one, 2 loop the list, 3 stop. Values 1 and 3 also hide timeText.
     */
    int playOrder = 0;
    /**
     * True from buffering start until buffering end; the delayed congestion check reads it.
     */
    boolean buffering = false;
    /**
     * Extra value from the last info code 901, sent along in playback error reports.
     */
    int infoExtra = 0;
    /**
     * When false, updateSubtitle blanks the text. It is set true only when subtitle content
     * arrives (Callback code 4099).
     */
    private boolean subtitleShown = true;
    /**
     * Set when the user picks a subtitle. Only then is the chosen URL saved through
     * saveSubtitleUrl, and it is cleared once the content loads.
     */
    boolean srtSelectedByUser = false;
    /**
     * Subtitle text keyed by second of playback, in HTML form; it is replaced wholesale when new
     * content arrives.
     */
    private Map<Integer, String> subtitleMap = new HashMap<>();
    /**
     * Index of the chosen subtitle in the list, with -1 for none. Subtitle results fill it only
     * while it is negative, so a caller's or user's choice wins.
     */
    private int mCurrentSrtIndex = -1;
    /**
     * Seek drag state shared with the gesture listener. ACTION_UP passes mSeekToSeconds times 1000
     * to the controller, so 75 seconds becomes 75000 ms.
     */
    long mSeekStartPosition = 0L;
    long mSeekPosition = 0L;
    long mSeekToSeconds = 0L;
    float mSeekStartRelativeX = 0.0F;
    float mSeekStartRelativeY = 0.0F;
    float mVolume = 0.0F;
    /**
     * -1 means no pending value. syncVolume moves a non-negative value into mVolume and resets it
     * to -1.
     */
    float mTempVolume = -1.0F;
    /**
     * Window brightness on a 0 to 255 scale; 127.5 is the half-brightness default.
     */
    float mBrightness = 0.0F;
    float mScreenWidthPx = 0.0F;
    /**
     * Reset to 0 on every ACTION_UP so the next drag starts fresh.
     */
    int touchSeekState = 0;
    /**
     * Copied back into mBrightness on every ACTION_UP.
     */
    float mOriginalBrightness = 1.0F;
    int lastErrorCode = 0; // 最后的错误类型
    /**
     * True when the matching panel may be opened. Opening a panel sets it false, and only
     * onSeriesDestroy or onDefinitionDestroy sets it back, so the toggle follows the fragment's
     * real lifetime.
     */
    private boolean seriesReady = true;
    private boolean definitionReady = true;
    private int definitionType = 0; // 清晰度类型
    /**
     * Paired with moreSettingFragment so a second tap while the panel is open closes it instead of
     * opening another.
     */
    private boolean moreSettingShown = false;
    private boolean feedbackShown = false;
    /**
     * Blocks a second subtitle panel between adding the fragment and closing it.
     */
    private boolean srtOpeningPending = false;
    private int srtTextSize = 22; // 字幕默认的尺寸
    /**
     * Set from LongHolder events by integer division of ms, so 2500 ms gives 2 seconds;
     * updateSubtitle adds it to the lookup second.
     */
    private int subtitleOffset = 0; // 秒
    /**
     * Set by finishToSmallWindow; onDestroy then starts the small-window service with
     * smallWindowInfo instead of clearing the movie list.
     */
    private boolean smallWindowRequested = false;
    private boolean isFirst = true;
    /**
     * Speed factor for the player. It also scales the progress tick delay, and it comes from the
     * server settings or the speed control.
     */
    float playSpeed = 1.0F;

    /**
     * Handles the message codes posted on handler by this class, the controller, the presenter and
     * the loaders. Codes 0, 1, 2 and 55555 run playback; the rest report deletes, offline tasks
     * and file-list results. Case 1 re-posts itself, while 55555 is armed again only by case 2 and
     * by buffering end in onInfo.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Case 0 loads the controller's current play URL. A leftover error panel is hidden
                // first so it does not cover the new attempt.
                if (errorContainer.getVisibility() == View.VISIBLE) {
                    errorContainer.setVisibility(View.GONE);
                }
                // 视频转码中，显示转码进度
                if (playController.getVideoInfo() != null && playController.getVideoInfo().getVideoPlayOnline() != null
                        && playController.getVideoInfo().getVideoPlayOnline().isTranscodeRequired()) {
                    // A video that still needs transcoding cannot play yet. The definition button
                    // is hidden, the URI cleared and the transcode progress panel attached;
                    // onTransChange requests the URL again when it reports state 2.
                    setShowDefinition(false);
                    showTitleBar();
                    videoView.setVideoURI(null);
                    hideLoading();
                    titleMenuContainer.setVisibility(View.GONE);
                    VideoTransInfoFragment.addToManager(getSupportFragmentManager(), R.id.trans_info_frame,
                            playController.getVideoInfo().getVideoPlayOnline().getTranscoding(), this);
                    break;
                }
                // With no URL there is nothing to play, so the screen closes.
                if (TextUtils.isEmpty(playController.getPlayUrl())) {
                    finishActivity();
                    break;
                }
                // Only the marked first start checks for mobile data. If the tip holds it back,
                // readyToPlay stays false for onClickContinuePlay. loadRequested becomes true,
                // which skips the file session below, and startPlayback then returns at once
                // because the network panel is up.
                if (USER_CHECK_CLICK_PLAY_WITH_2G_NETWORK.equals(msg.obj) && checkMobileNetworkPause()) {
                    hideLoading();
                    readyToPlay = false;
                    loadRequested = true;
                } else {
                    // The loading dialog is shown only for online playback; a local file starts
                    // without it.
                    if (!isLocalPlay() && loadDialog != null) {
                        resetLoadingDialog();
                        loadDialog.setProgressText(getString(R.string.vitamio_video_load));
                        loadDialog.setSpeedText("");
                        showLoading();
                    }
                    videoView.setVideoURI(Uri.parse(playController.getPlayUrl()));
                    // The posted saved scale also reaches this activity's own CounterHolder
                    // handler, which re-applies the layout to the new stream and hides the
                    // controls.
                    EventBus.getDefault().post(new CounterHolder(DiskApplication.getInstance().getSettingUtil().getVideoScale()));
                    readyToPlay = true;
                    loadRequested = false;
                }
                startPlayback();
                updateSpeedText();
                // For source type 0 the file session is opened once per movie; startPlayMovie
                // resets loadRequested so the next episode opens its own.
                if (!loadRequested && playController.getSourceType() == 0) {
                    loadRequested = true;
                    playController.addFileSession();
                }
                break;
            case 1: {
                // Case 1 is the progress tick. The next tick is scheduled first, with a delay that
                // shrinks as speed rises: 900 / 1.5 gives 600 ms and 900 / 0.5 gives 1800 ms.
                // Subtitles and the bar therefore move about once per second of video.
                int currentPosition = (int) videoView.getCurrentPosition(); // ms
                Handler progressHandler = this.handler;
                double speed = playSpeed;
                progressHandler.sendEmptyMessageDelayed(1, (long) (900.0 / speed));
                int currentSecond = currentPosition / 1000;
                updateSubtitle(currentSecond);
                updateProgressBar(currentPosition, (int) videoView.getDuration());
                // Only positions past 15 seconds become the resume point, so a brief look at the
                // start is not kept.
                if (currentSecond > 15) {
                    playController.setSeekPosition(currentSecond);
                }
                // If the controls are showing but no frame has been drawn yet, their auto-hide is
                // scheduled.
                if (mediaController.isShowing() && !videoView.hasRenderedFrame()) {
                    mediaController.scheduleHide();
                }
                updatePlayState(mediaController.isShowing(), videoView.isPlaying());
                break;
            }
            // Case 2 reloads the current URL and is held back on mobile data just like case 0. It
            // does not touch the loading dialog or the file session. It restarts both timers: the
            // heartbeat in 30 s and the progress tick in 200 ms.
            case 2: {
                if (checkMobileNetworkPause()) {
                    hideLoading();
                    readyToPlay = false;
                    break;
                }
                // A null URL becomes an empty string so Uri.parse is never given null.
                videoView.setVideoURI(Uri.parse(playController.getPlayUrl() == null ? "" : playController.getPlayUrl()));
                startPlayback();
                // A seek drag that is still in progress is ended with synthetic touch events,
                // which commit its seek and hide its overlay.
                if (scrollTimeLayout.getVisibility() == View.VISIBLE) {
                    resetTouchState();
                }
                EventBus.getDefault().post(new CounterHolder(DiskApplication.getInstance().getSettingUtil().getVideoScale()));
                handler.removeMessages(55555);
                handler.sendEmptyMessageDelayed(55555, 30000L);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 200L);
                updateSpeedText();
                break;
            }
            // Case 9 updates the title and drops the previous movie's subtitles; updateSubtitle(0)
            // with subtitleShown false blanks the subtitle line.
            case 9:
                fileNameText.setText(playController.getName() + " " + playController.getEpisode());
                subtitleShown = false;
                subtitleMap.clear();
                updateSubtitle(0);
                if (!loadRequested) {
                    loadRequested = true;
                    playController.addFileSession();
                }
                break;
            // Case 42 carries a delete result as a MessageBase. On success the file lists are told
            // to refresh and the screen closes 250 ms later; on failure the server message is
            // shown and playback continues.
            case 42: {
                hideLoading();
                MessageBase messageBase = (MessageBase) msg.obj;
                if (messageBase.isState()) {
                    ToastUtils.showResource(this, R.string.file_delete_success, 1);
                    FileListChangedEvent.post();
                    ReloadEvent.post();
                    // 延迟退出
                    handler.postDelayed(() -> exitAfterMovieDeleted(), 250L);
                    break;
                }
                ToastUtils.show(this, messageBase.getMessage());
                break;
            }
            case 43:
                hideLoading();
                ToastUtils.show(this, "" + msg.obj);
                break;
            // Case 120 reports a failure. When a network is available the generic network-error
            // toast is shown; otherwise the string carried in msg.obj is shown.
            case 120:
                hideLoading();
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtils.showNetworkError(this);
                    break;
                }
                ToastUtils.show(this, (String) msg.obj);
                break;
            // Case 127 follows a deleted disk file. findNextAfterDelete removes it from the series
            // and returns the item after it, or the first one left. pendingPickCode is cleared
            // either way, and with nothing left the screen closes after 250 ms.
            case 127: {
                hideLoading();
                ToastUtils.showResource(this, R.string.file_delete_success, 1);
                RefreshEvent.post();
                MovieItem nextMovie = findNextAfterDelete();
                pendingPickCode = null;
                if (nextMovie != null) {
                    closeMoreSettingFragment();
                    playMovie(nextMovie);
                    break;
                }
                // 延迟退出
                handler.postDelayed(() -> exitAfterDiskFileDeleted(), 250L);
                break;
            }
            // Case 130 means offline tasks were added. The shared AppManager task state is reset,
            // and two seconds later the file session is reopened if the screen is still alive.
            case 130:
                AppManager.setTaskRunning(false);
                AppManager.taskPending = false;
                AppManager.taskList.clear();
                ToastUtils.show(this, getString(R.string.offline_add_task_ok), 1);
                if (((String) msg.obj).split(",").length > 0 && videoView != null) {
                    videoView.postDelayed(() -> reloadAfterOfflineTaskAdded(), 2000L);
                }
                break;
            // Case 141 is a failed file-list result: type 91005 opens the VIP dialog, and any
            // other type shows its error text.
            case 141: {
                FileListResult result = (FileListResult) msg.obj;
                if (result.getType() == 91005) {
                    new VipDialogBuilder(this).setType(2).setSource("Android_kongjian").show();
                    break;
                }
                ToastUtils.show(this, result.getError(), 2);
                break;
            }
            // Case 55555 is the heartbeat that saves the resume point in seconds. When position
            // plus 1 ms passes the duration, as with 120000 of 120000 ms, a non-zero saved point
            // is reset to 0 so the video starts over next time. This case never schedules itself
            // again.
            case 55555: {
                int currentPosition = (int) videoView.getCurrentPosition();
                if (currentPosition + 1 > videoView.getDuration()) {
                    if (playController.getSeekPosition() != 0) {
                        playController.savePlayPosition(0, false);
                        playController.setSeekPosition(0);
                    }
                    break;
                }
                int currentSecond = currentPosition / 1000;
                playController.getSeekPosition();
                playController.savePlayPosition(currentSecond, false);
                playController.setSeekPosition(currentSecond); // 心跳
                break;
            }
            default:
                break;
        }
    }

    private void exitAfterMovieDeleted() {
        finishActivity();
    }

    private void exitAfterDiskFileDeleted() {
        finishActivity();
    }

    /**
     * Runs two seconds after message 130; it is skipped when the controller is gone or the screen
     * is finishing.
     */
    private void reloadAfterOfflineTaskAdded() {
        if (playController != null && !isFinishing()) {
            playController.addFileSession();
        }
    }

    /**
     * 更新当前屏幕方向.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void applyOrientation(String videoPath) {
        // The stored value is looked up by the pick code passed in, and -5 means nothing is
        // stored. Values come from two writers: onConfigurationChanged saves Configuration
        // orientations (1 portrait, 2 landscape), and startPlayMovie saves ActivityInfo user
        // orientations.
        int orientation = VideoPlaybackUtil.getVideoOrientation(videoPath);
        if (orientation != -5) {
            // Stored 2 is Configuration landscape, which as an ActivityInfo value would mean
            // SCREEN_ORIENTATION_USER, so it is mapped to user landscape. A stored 1 equals
            // SCREEN_ORIENTATION_PORTRAIT and is passed on unchanged, as are the user
            // orientations.
            if (orientation == 2) {
                portrait = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            } else {
                portrait = orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setRequestedOrientation(orientation);
            }
        } else {
            // 未记录方向时按视频宽高决定
            int[] sizes = getVideoSize();
            if (sizes[0] >= sizes[1]) {
                portrait = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            } else {
                portrait = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
        }
    }

    /**
     * Builds the screen in a fixed order. The locale comes before super.onCreate so getResources
     * applies it. The controller comes before anything that reads the pick code or source type,
     * views before listeners and player callbacks, and the start message last, once the player and
     * loading dialog exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoApplyStatusBar = false;
        locale = LocaleManager.getInstance(this).getSelectedLocale();
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        // After a process restart, the saved video info and movie list are put back into
        // MemoryCache and the application before the controller is created.
        if (savedInstanceState != null && savedInstanceState.getSerializable("url") != null) {
            MemoryCache.getInstance().put("videoFile", savedInstanceState.getSerializable("url"));
            DiskApplication.getInstance().setMovieItems((ArrayList) savedInstanceState.getSerializable("list"));
            playController = new VideoPlayController(this, getIntent(), handler);
            Logger.a("tag", new Object[]{"onSaveInstanceState" + playController.getSeekPosition()});
        } else {
            playController = new VideoPlayController(this, getIntent(), handler);
        }
        // A failure to start the orientation listener is logged and ignored, and playback goes on
        // without it.
        try {
            new OrientationListener(this).enable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyOrientation(playController.getPickCode());
        fileOperationPresenter = new FileOperationPresenter(this, handler);
        // The verifier runs handleActionCode once access is granted. Its cancel path pauses the
        // video and shows the controls. Before verifying, the video is paused only when
        // VideoPlaybackUtil.isPlayModelVideo is true.
        securityVerifier = new FileSecurityVerifier<>(this, code -> handleActionCode(code));
        securityVerifier.setCancelListener(() -> pauseAndShowControls());
        securityVerifier.setBeforeVerifyListener(() -> pausePlaybackIfNeeded());
        // Marks that this screen owns the shared MemoryCache video entries, which onNewIntent and
        // onDestroy remove.
        fileSessionActive = true;
        mScreenWidthPx = getResources().getDisplayMetrics().widthPixels;
        // Swipe distance factor; for example 180 / 1080 px gives about 0.167 per pixel moved.
        mMoveStep = 180.0F / mScreenWidthPx;
        // Recorded once at start; later network changes do not update it.
        mobileNetwork = NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this);
        // Any running small window is stopped because playback now happens here.
        VideoSwPlayService.stopSmallWindow(false);
        EventBus.getDefault().register(this);
        // The loading dialog sits in its own container and is shown and hidden as a fragment. A
        // back press on it goes through the double-press exit.
        loadDialog = new LoadDialogBuilder(this)
                .setAllCancelable(false)
                .setCancelable(true)
                .setFullScreen(true)
                .setHideProgress(false)
                .setStyle(2)
                .build();
        loadDialog.setOnPressBackListener(fragment -> onLoadingPressBack(fragment));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_loading, loadDialog)
                .commitAllowingStateLoss();
        // Upload config left in MemoryCache by the launching screen. It stays null when absent and
        // is passed as is to PlaybackManager, the subtitle panel and the small window.
        Object cached = MemoryCache.getInstance().get("media_request_param");
        if (cached != null) {
            uploadConfig = (UploadConfig) cached;
        }
        // Subtitle index requested by the caller, with -1 when none.
        mCurrentSrtIndex = getIntent().getIntExtra("srtIndex", -1);
        playController.setPlayNextCallback(this);
        episodeAdapter = new EpisodeListAdapter(this);
        pickCode = playController.getPickCode();
        episodeAdapter.setCurrentPickCode(playController.getPickCode()); // 设置待播放的pickcode
        // Only source type 0 gets a PlaybackManager. It needs episodeAdapter and uploadConfig,
        // which are ready by this point.
        initPlaybackManager();
        pauseMusicPlayer();
        mGestureDetector = new GestureDetector(this, gestureListener);
        setContentView(R.layout.controller_vitamio_playing);
        initViews();
        initListeners();
        updateTitle();
        // A reading below 1 is replaced by 127.5, half of 255. With automatic brightness only this
        // stored value changes; otherwise the value is applied through BrightnessUtils.
        float tempBrightness = BrightnessUtils.getBrightness(this);
        if (tempBrightness < 1.0F) {
            mBrightness = 127.5F; // 默认为50%亮度
        } else {
            mBrightness = tempBrightness;
        }
        if (BrightnessUtils.isAutoBrightness(this)) {
            mBrightness = 127.5F;
        } else {
            BrightnessUtils.setBrightness(this, mBrightness);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取设备本身的最大音量
        mediaController.setPortraitShow(portrait);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        // Once the stream is prepared, seekToSavedPosition jumps to the resume point.
        videoView.setOnPreparedListener(mp -> seekToSavedPosition(mp));
        // Series, subtitle lists and the definition choice exist only for source types 0 and 1.
        if (playController.getSourceType() == 0 || 1 == playController.getSourceType()) {
            initSeries();
            selectDefinition();
        }
        connectionReceiver = new ConnectionReceiver(this);
        phoneStateMonitor = new PhoneStateMonitor(this);
        phoneStateMonitor.setListener(new PlaybackListener(this));
        phoneStateMonitor.startListening();
        // The subtitle and TV buttons are hidden for local files and left as laid out otherwise.
        hideSrtAndAirplay(isLocalPlay());
        setSwipeBackEnable(false);
        fullScreenPicture = true;
        setActionBarEnabled(false);
        if (!isLocalPlay()) {
            // The title bar clock updates every second, but only for online playback.
            rxSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long tick) {
                            nowTimeText.setText(clockFormat.format(new Date(System.currentTimeMillis())));
                        }
                    });
        }
        // Progress line, play order and speed arrive from the server later and may change playback
        // after it has started.
        loadPlaySettings();
        errorContainer.setOnClickListener(v -> toggleControls(v));
        // Starts playback, or shows a network error for an online video with no connection.
        startPlayWithNetworkCheck();
        // Asks the disk file list to reload when it is shown again.
        DiskFileFragment.reloadOnResume = true;
    }

    /**
     * Code 1 comes from onResume after a pending verification, 2 from back presses and the back
     * button, and 3 from the play button and a player click. Other codes do nothing.
     */
    private void handleActionCode(Integer code) {
        if (code.intValue() == 1) {
            resumeVideo();
        } else if (code.intValue() == 2) {
            finishActivity();
        } else if (code.intValue() == 3) {
            userPaused = false;
            startPlayback();
        }
    }

    /**
     * Runs when verification is cancelled. skipNextResume stops the next onResume from restarting
     * the video, and userPaused keeps panel closes and buffering end from resuming it.
     */
    private void pauseAndShowControls() {
        skipNextResume = true;
        userPaused = true;
        showControls();
        videoView.pause();
        updatePlayState(mediaController.isShowing(), false);
    }

    private void pausePlaybackIfNeeded() {
        if (VideoPlaybackUtil.isPlayModelVideo(this)) {
            pausePlayback();
        }
    }

    private void onLoadingPressBack(LoadDialogFragment fragment) {
        handleBackPress();
    }

    /**
     * Saved seconds are turned into ms, so 95 becomes a seek to 95000. A zero point or a video of
     * a minute or less starts from the beginning.
     */
    private void seekToSavedPosition(VideoPlayer mp) {
        int curTime = playController.getSeekPosition();
        if (curTime > 0 && mp.getDuration() > 60000L) {
            mp.seekTo((long) (curTime * 1000)); // 上次看到了哪儿
        }
    }

    void toggleControls(View v) {
        if (mediaController.isShowing()) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * An online video with no network gets a toast and no load. Otherwise message 0 carries the
     * marker so the mobile-data check runs once.
     */
    private void startPlayWithNetworkCheck() {
        if (!isLocalPlay() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            hideLoading();
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = USER_CHECK_CLICK_PLAY_WITH_2G_NETWORK;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds the countdown text and makes the next-file words a link that plays the next episode,
     * coloured and not underlined. The span is created once and reused on later calls. If the
     * words cannot be found in the formatted text, the view is left unchanged.
     */
    void setNextFileHint(TextView textView, int countdownSec) {
        String nfile = getString(R.string.video_next_file);
        String rawText = getString(R.string.video_time, "" + countdownSec, nfile);
        SpannableString stylized = new SpannableString(rawText);
        int linkColor = getResources().getColor(R.color.color_2777F8);
        if (nextFileSpan == null) {
            nextFileSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    playNext(episodeAdapter.getNextEpisode());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            };
        }
        int spanStart = rawText.indexOf(nfile);
        int spanEnd = nfile.length() + spanStart;
        if (spanStart == -1 || spanEnd > stylized.length()) {
            return;
        }
        stylized.setSpan(nextFileSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(stylized);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * True only for online playback on a connected non-Wi-Fi network with the tip setting on.
     * Playback is then released, not just paused, and the network panel is shown.
     */
    private boolean checkMobileNetworkPause() {
        if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this) && !isLocalPlay()
                && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
            networkPaused = true;
            pauseForNetwork();
            showNetworkFragment();
            return true;
        }
        return false;
    }

    /**
     * Pauses the music player only when it reports state 3, so music and video do not play
     * together.
     */
    private void pauseMusicPlayer() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (info != null && info.getState() == 3) {
            MusicPlayerManager.getInstance().pause();
        }
    }

    /**
     * Asks the server for play settings; loadSettingsResult applies the answer.
     */
    private void loadPlaySettings() {
        ProgressBarStateBusiness business = new ProgressBarStateBusiness(this);
        business.setCallback(response -> loadSettingsResult(response));
        business.request(HttpMethod.Get);
    }

    /**
     * A failed response changes nothing. A good one sets the bottom line, play order and speed,
     * and pushes the speed to the label and player.
     */
    private void loadSettingsResult(VideoSettingsResponse response) {
        if (response.isState()) {
            progressLineEnabled = response.progressBar;
            playOrder = response.playMode;
            bottomProgressLine.setVisibility(progressLineEnabled ? View.VISIBLE : View.GONE);
            playSpeed = (float) response.playSpeed;
            updateSpeedText();
        }
    }

    /**
     * The label changes at once. The player speed is set one second later, and only if a player
     * exists then.
     */
    private void updateSpeedText() {
        mediaController.setSpeedText(playSpeed);
        mediaController.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null && videoView.getMediaPlayer() != null) {
                    videoView.getMediaPlayer().setSpeed(playSpeed);
                }
            }
        }, 1000L);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar();
    }

    /**
     * Clears the status bar padding and uses light icons; from Lollipop the status bar is made
     * translucent as well.
     */
    @TargetApi(21)
    protected void setupActionBar() {
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setDarkStatusIcon(false);
            setContentViewPaddingTop(0);
        }
    }

    /**
     * Handles a second launch while this screen is open. The previous session's state is torn down
     * and a new controller is built from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose data uses the file scheme restart playback. Other intents and a
        // repeat of the current intent are ignored.
        if (!isLocalFileIntent(intent)) {
            return;
        }
        if (getIntent().equals(intent)) {
            return;
        }
        // Drops the cached video info and upload config of the previous session.
        if (fileSessionActive) {
            MemoryCache.getInstance().remove("videoFile");
            MemoryCache.getInstance().remove("media_request_param");
        }
        // Only a player that is playing is released here.
        if (videoView != null && videoView.isPlaying()) {
            videoView.release();
        }
        setIntent(intent);
        // 重置字幕
        subtitleShown = false;
        if (movieSrtText != null) {
            movieSrtText.setVisibility(View.GONE);
        }
        // An empty pickCode makes isLocalPlay true for the new file.
        pickCode = "";
        if (episodeAdapter != null) {
            episodeAdapter.clearData();
        }
        if (movieSeries != null && movieSeries.getMovieList() != null) {
            movieSeries.getMovieList().clear();
        }
        // Subtitle, TV and definition controls are hidden because a local file offers none of
        // them.
        hideSrtAndAirplay(true);
        setShowDefinition(false);
        if (playListWrapper != null) {
            playListWrapper.setVisibility(View.GONE);
        }
        playController = new VideoPlayController(this, getIntent(), handler);
        pickCode = "";
        String title = playController.getName();
        if (playController.getEpisode() != null) {
            title = title + " " + playController.getEpisode();
        }
        fileNameText.setText(title);
        if (!isLocalPlay() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            hideLoading();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A missing data Uri throws NullPointerException, which is caught and counted as not a file
     * intent.
     */
    private boolean isLocalFileIntent(Intent intent) {
        try {
            if ("file".equals(intent.getData().getScheme())) {
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Size of the first stream URL, or 0 by 0 when no stream info exists.
     */
    private int[] getVideoSize() {
        if (playController != null && playController.getVideoInfo() != null) {
            VideoPlayOnline videoPlayOnline = playController.getVideoInfo().getVideoPlayOnline();
            if (videoPlayOnline != null && videoPlayOnline.getVideoUrls() != null) {
                Iterator<VideoUrl> iterator = videoPlayOnline.getVideoUrls().iterator();
                if (iterator.hasNext()) {
                    VideoUrl videoUrl = iterator.next();
                    return new int[]{videoUrl.getWidth(), videoUrl.getHeight()};
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * Chooses the play URL in up to three passes and updates the definition icon each time one is
     * set. It returns early without stream info. Passes two and three run only while the
     * controller has no URL yet.
     */
    private void selectDefinition() {
        if (playController == null || playController.getVideoInfo() == null) {
            return;
        }
        VideoPlayOnline videoPlayOnline = playController.getVideoInfo().getVideoPlayOnline();
        if (videoPlayOnline == null || videoPlayOnline.getVideoUrls() == null) {
            return;
        }
        // Pass one uses the stream whose definition equals the saved play mode.
        for (VideoUrl videoUrl : videoPlayOnline.getVideoUrls()) {
            if (videoUrl.getDefinition() != CommonUtils.getPlayMode(this).intValue()) {
                continue;
            }
            // Mode 5 with 4K not allowed shows the VIP dialog. It then takes the first stream in
            // list order whose definition is lower, saves that as the play mode and also asks the
            // server to switch through onDefinitionItemClick. If no lower stream exists, no URL is
            // set here.
            if (CommonUtils.getPlayMode(this).intValue() == 5 && videoPlayOnline.isNotAllowed4k()) {
                // 非VIP用户不能观看4K，提示升级并改用较低清晰度
                CommonUtils.setDialogWidthHalf(this, new VipDialogBuilder(this)
                        .setMessage(getString(R.string.file_video_watch_4k_vip_tip))
                        .setSource("Android_shipin").show());
                for (int i = 0; i < videoPlayOnline.getVideoUrls().size(); i++) {
                    VideoUrl lowerUrl = (VideoUrl) videoPlayOnline.getVideoUrls().get(i);
                    if (lowerUrl.getDefinition() < CommonUtils.getPlayMode(this).intValue()) {
                        CommonUtils.setPlayMode(this, lowerUrl.getDefinition());
                        onDefinitionItemClick(lowerUrl);
                        playController.setPlayUrl(lowerUrl.getUrl());
                        updateDefinitionIcon(lowerUrl.getDefinition());
                        break;
                    }
                }
                break;
            }
            playController.setPlayUrl(videoUrl.getUrl());
            updateDefinitionIcon(videoUrl.getDefinition());
            break;
        }

        // Pass two picks the last listed definition that is not above the saved mode. Example:
        // saved 4 with definitions 1, 2, 3 gives iMax 3. If none is at or below it, iMax stays at
        // the saved mode, no URL matches, and pass three decides.
        if (playController.getPlayUrl() == null) {
            int nDefault = CommonUtils.getPlayMode(this);
            // 该视频没有默认清晰度时，选不高于默认值的清晰度
            int iMax = nDefault;
            for (Integer definition : videoPlayOnline.getDefinitions()) {
                if (definition.intValue() <= nDefault) {
                    iMax = definition.intValue();
                }
            }
            for (VideoUrl videoUrl : videoPlayOnline.getVideoUrls()) {
                if (videoUrl.getDefinition() == iMax) {
                    CommonUtils.setPlayMode(this, videoUrl.getDefinition());
                    playController.setPlayUrl(videoUrl.getUrl());
                    updateDefinitionIcon(videoUrl.getDefinition());
                    break;
                }
            }
        }

        // Pass three falls back to the first stream and saves its definition as the play mode.
        if (playController.getPlayUrl() == null) {
            Iterator<VideoUrl> iterator = videoPlayOnline.getVideoUrls().iterator();
            if (iterator.hasNext()) {
                VideoUrl videoUrl = iterator.next();
                CommonUtils.setPlayMode(this, videoUrl.getDefinition());
                playController.setPlayUrl(videoUrl.getUrl());
                updateDefinitionIcon(videoUrl.getDefinition());
            }
        }
    }

    /**
     * Wires button clicks and the controller callbacks. The player click pauses directly, but
     * starting goes through the verifier with code 3.
     */
    private void initListeners() {
        srtSelectButton.setOnClickListener(this);
        airplayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        mediaController.setOnShownListener(visible -> onControlsShown(visible));
        mediaController.setOnHiddenListener(() -> onControlsHidden());
        mediaController.setOnMyClickListener(view -> showPlayListPopup(view));
        mediaController.setOnSpeedClick(speed -> applyPlaySpeed(speed));
        mediaController.setOnMyClickListener(this);
        mediaController.setMediaPlayerClickListener(new MediaController.MediaPlayerClickListener() {
            @Override
            public void onPlayerClick() {
                if (videoView.isPlaying()) {
                    userPaused = true;
                    pausePlayback();
                } else {
                    securityVerifier.checkAccess(Integer.valueOf(3));
                }
            }
        });
    }

    /**
     * When the controls appear, the title, clock and battery are refreshed and the bottom progress
     * line is hidden.
     */
    private void onControlsShown(int durationMs) {
        updateSystemInfo(durationMs, true);
        updatePlayState(true, videoView.isPlaying());
        updateLockState(true, controlsLocked);
        updateProgressLineVisibility(false);
    }

    /**
     * While the transcode or network panel is up, the title bar stays and the state icons are left
     * alone. The navigation bar is hidden and the definition popup dismissed in every case.
     */
    private void onControlsHidden() {
        if (!VideoTransInfoFragment.isAttached(getSupportFragmentManager()) && !isNetworkFragmentShown()) {
            titleLayout.setVisibility(View.GONE);
            updatePlayState(false, videoView.isPlaying());
            updateLockState(false, controlsLocked);
        }
        if (videoView != null) {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            listPopupWindow.dismiss();
        }
        updateProgressLineVisibility(true);
    }

    /**
     * Refreshes the stream list and shows it 40 dp above the bottom-right corner, only when more
     * than one stream exists and the popup is not already open.
     */
    private void showPlayListPopup(View v) {
        if (listPopupWindow != null && !listPopupWindow.isShowing()) {
            playItemAdapter.notifyDataSetChanged();
            if (playItemAdapter.getCount() > 1) {
                listPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0,
                        CommonUtils.dpToPx(this, 40.0F));
            }
        }
    }

    /**
     * Ignored while no player exists. Otherwise the speed is applied at once and saved to the
     * server by savePlaySpeed.
     */
    private void applyPlaySpeed(float speed) {
        if (videoView == null || videoView.getMediaPlayer() == null) {
            return;
        }
        this.playSpeed = speed;
        videoView.getMediaPlayer().setSpeed(speed);
        savePlaySpeed(speed);
    }

    /**
     * Finds and prepares every view. mediaController is found first because several buttons live
     * inside it, and playController must already exist for the source-type branch near the end.
     */
    private void initViews() {
        mediaController = (MediaController) findViewById(R.id.controller);
        timeText = (TextView) findViewById(R.id.tv_time);
        videoView = (VideoView) findViewById(R.id.buffer);
        videoView.setseekToListener(this);
        errorRetryText = (TextView) findViewById(R.id.play_err_retry);
        errorContainer = findViewById(R.id.play_error_container);
        errorContainer.setVisibility(View.GONE);
        errorRetryButton = (ImageView) findViewById(R.id.btn_err_retry);
        errorRetryButton.setOnClickListener(this);
        bottomProgressLine = (SeekBar) findViewById(R.id.bottom_progress_line);
        bottomProgressLine.setVisibility(View.GONE);
        volumeSeekBar = (SeekBar) findViewById(R.id.scrollbar_volume);
        brightnessSeekBar = (SeekBar) findViewById(R.id.scrollbar_brightness);
        miniProgressSeekBar = (SeekBar) findViewById(R.id.video_play_progress_mini);
        smallWindowPlayButton = findViewById(R.id.video_small_window_play_btn);
        definitionImage = (ImageView) mediaController.findViewById(R.id.video_definition);
        definitionText = (TextView) mediaController.findViewById(R.id.video_definition_type);
        moreImage = (ImageView) findViewById(R.id.video_more);
        airplayButton = findViewById(R.id.video_airplay_btn);
        systemInfoLayout = findViewById(R.id.ll_system_info);
        updateLayoutVisibility();
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.setVisibility(View.GONE);
        definitionWrapper = mediaController.findViewById(R.id.video_definition_wrapper);
        congestionWrapper = findViewById(R.id.video_congetstion_wrapper);
        moreWrapper = findViewById(R.id.video_more_wrapper);
        srtSelectButton = findViewById(R.id.video_srt_select_btn);
        srtSelectButton.setEnabled(true);
        titleMenuContainer = findViewById(R.id.title_menu_container);
        fileNameText = (TextView) findViewById(R.id.filename);
        fileNameText.setSelected(true);
        batteryText = (TextView) findViewById(R.id.battery_energy);
        nowTimeText = (TextView) findViewById(R.id.now_time);
        scaleButton = (Button) findViewById(R.id.video_scale);
        playButton = (ImageButton) findViewById(R.id.video_play_btn);
        pauseButton = (ImageButton) findViewById(R.id.video_pause_btn);
        lockButton = (ImageButton) findViewById(R.id.video_lock_btn);
        unlockButton = (ImageButton) findViewById(R.id.video_unlock_btn);

        congestionWrapper.setOnClickListener(this);
        definitionWrapper.setOnClickListener(this);
        moreWrapper.setOnClickListener(this);

        // The scale button icon follows the saved scale: 0 original, 1 fill, 2 4:3, 3 16:9; any
        // other value keeps the layout's icon.
        switch (DiskApplication.getInstance().getSettingUtil().getVideoScale()) {
            case 0: // 原始比例
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_wrap_screen);
                break;
            case 1: // 铺满屏幕
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_full_screen);
                break;
            case 2: // 4:3
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_four_three);
                break;
            case 3: // 16:9
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_sixteen_nine);
                break;
            default:
                break;
        }
        scaleButton.setOnClickListener(v -> switchVideoLayout(v));

        scrollTimeLayout = findViewById(R.id.scroll_time_layout);
        scrollTimeText = (TextView) scrollTimeLayout.findViewById(R.id.scroll_time_text);
        scrollTimeTip = (TextView) scrollTimeLayout.findViewById(R.id.scroll_time_tip);
        scrollTotalTimeText = (TextView) scrollTimeLayout.findViewById(R.id.scroll_totaltime_text);
        scrollTimeBackground = (ImageView) scrollTimeLayout.findViewById(R.id.scroll_time_backgroud);

        scrollVolumeLayout = findViewById(R.id.scroll_volume_layout);
        scrollVolumeText = (TextView) scrollVolumeLayout.findViewById(R.id.scroll_volume_text);
        scrollVolumeBackground = (ImageView) scrollVolumeLayout.findViewById(R.id.scroll_volume_backgroud);

        scrollBrightnessLayout = findViewById(R.id.scroll_brightness_layout);
        scrollBrightnessText = (TextView) scrollBrightnessLayout.findViewById(R.id.scroll_brightness_text);

        movieSrtText = (TextView) findViewById(R.id.movie_srt);
        movieSrtText.setTextSize(srtTextSize);
        playListButton = (Button) findViewById(R.id.tvlist_select);
        playListWrapper = findViewById(R.id.video_list_select_wrapper);

        playItemAdapter = new PlayItemAdapter(this);

        // Sources other than types 0 and 1 lose the definition button. The others get the stream
        // popup, and the button shows only when more than one stream exists.
        if (playController.getSourceType() != 0 && 1 != playController.getSourceType()) {
            setShowDefinition(false);
        } else {
            initPlayListPopup();
            VideoPlayOnline videoPlayOnline = playController.getVideoInfo().getVideoPlayOnline();
            if (videoPlayOnline != null && videoPlayOnline.getVideoUrls() != null) {
                playItems.addAll(videoPlayOnline.getVideoUrls());
                playItemAdapter.replaceItems(playItems);
                setShowDefinition(videoPlayOnline.getVideoUrls().size() > 1);
            }
        }
        smallWindowPlayButton.setOnClickListener(v -> onSmallWindowClick(v));
        FullScreencall();
        // Controls start unlocked.
        updateLockState(false, controlsLocked);
    }

    /**
     * Cycles 0, 1, 2, 3 and back to 0 (original, fill, 4:3, 16:9), then saves and applies the
     * choice. A stored value outside 0 to 3 is saved and applied unchanged.
     */
    private void switchVideoLayout(View v) {
        int currentScreen = DiskApplication.getInstance().getSettingUtil().getVideoScale();
        if (currentScreen == 0) {
            // 原始比例切换为全屏
            scaleButton.setBackgroundResource(R.drawable.ic_video_play_full_screen);
            currentScreen = 1;
        } else if (currentScreen == 1) {
            // 全屏切换为4:3
            scaleButton.setBackgroundResource(R.drawable.ic_video_play_four_three);
            currentScreen = 2;
        } else if (currentScreen == 2) {
            // 4:3切换为16:9
            scaleButton.setBackgroundResource(R.drawable.ic_video_play_sixteen_nine);
            currentScreen = 3;
        } else if (currentScreen == 3) {
            // 16:9切换为原始比例
            currentScreen = 0;
            scaleButton.setBackgroundResource(R.drawable.ic_video_play_wrap_screen);
        }
        DiskApplication.getInstance().getSettingUtil().setVideoScale(currentScreen);
        videoView.setVideoLayout(currentScreen);
    }

    private void onSmallWindowClick(View v) {
        launchSmallWindow();
    }

    private void updateLayoutVisibility() {
        // The battery and clock row is shown only in landscape.
        systemInfoLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    /**
     * Only hides; passing false never shows them again.
     */
    private void hideSrtAndAirplay(boolean localFile) {
        if (localFile) {
            srtSelectButton.setVisibility(View.GONE);
            airplayButton.setVisibility(View.GONE);
        }
    }

    /**
     * From API 19 the sticky immersive flag keeps the navigation bar hidden and brings it back
     * only briefly after a swipe; older versions get a single flag value.
     */
    public void FullScreencall() {
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Builds the 85 dp wide stream popup once. Its search entry is hidden, and it is focusable and
     * closes on outside touch.
     */
    private void initPlayListPopup() {
        LinearLayout popLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_of_circlelist_popwindow, null);
        popupListView = (ListView) popLayout.findViewById(R.id.circleHomeAcitvity_popListView);
        popupListView.setAdapter(playItemAdapter);
        popLayout.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
        listPopupWindow = new PopupWindow(popLayout, CommonUtils.dpToPx(this, 85.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_videoplaylepopup_center));
        listPopupWindow.setOutsideTouchable(true);
        listPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        listPopupWindow.update();
        listPopupWindow.setTouchable(true);
        listPopupWindow.setFocusable(true);
        popupListView.setOnItemClickListener((parent, view, pos, id) -> onPlayListItemClick(parent, view, pos, id));
    }

    /**
     * Switches stream without a verification step. Recording stops before the current second is
     * stored as the resume point, so the old stream's tracking cannot overwrite it. Message 0 then
     * reloads, and the prepared listener seeks back only on videos longer than a minute.
     */
    private void onPlayListItemClick(AdapterView parent, View view, int pos, long id) {
        listPopupWindow.dismiss();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        VideoUrl videoUrl = (VideoUrl) playItemAdapter.getItem(pos);
        playController.setPlayUrl(videoUrl.getUrl());
        CommonUtils.setPlayMode(this, videoUrl.getDefinition());
        playController.stopRecordProgress(); // 先重置记录播放进度的变量, 切换清晰度后不对记录进度产生干扰
        playController.setSeekPosition((int) (videoView.getCurrentPosition() / 1000L)); // 记录清晰度切换时的播放时长
        handler.sendEmptyMessage(0);
        updateDefinitionIcon(videoUrl.getDefinition());
    }

    /**
     * Resumes after the screen returns. Music is paused and the floating listen view hidden before
     * anything else, and an open subtitle panel is closed. A cancelled verification skips the
     * rest. A pending verification runs with code 1, and resume happens only once it passes.
     */
    @Override
    protected void onResume() {
        activityPaused = false;
        pauseMusicPlayer();
        // 取消浮层显示
        ListenFloatWindowUtils.getInstance().hideView();
        super.onResume();
        if (srtFragment != null) {
            closeSrtFragment();
        }
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        if (DiskApplication.getInstance().isVerifyPending()) {
            DiskApplication.getInstance().setVerifyPending(false);
            securityVerifier.checkAccess(Integer.valueOf(1));
        } else {
            resumeVideo();
        }
    }

    /**
     * A requested small-window restart ends this screen instead. A local file returns to
     * lastPlayPosition when background play is off. Playback restarts only when the user did not
     * pause and no panel is visible; otherwise the video stays paused at its current frame.
     */
    private void resumeVideo() {
        if (restartFromSmallWindow) {
            restartFromSmallWindow = false;
            finishToSmallWindow(false);
        } else if (isLocalPlay() && lastPlayPosition > 0L && videoView != null
                && !VideoPlaybackUtil.isPlayModelVideo(this)) {
            videoView.seekTo(lastPlayPosition);
        }
        if (!getVisibleFragment()) {
            showControls();
        }
        videoView.setRender(2);
        if (!userPaused && !getVisibleFragment()) {
            updatePlayState(mediaController.isShowing(), true);
            startPlayback();
        } else {
            videoView.pause();
            videoView.seekTo(videoView.getCurrentPosition());
        }
    }

    /**
     * True when any visible fragment is a VideoBaseFragment, meaning an overlay panel is up.
     */
    public boolean getVisibleFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment instanceof VideoBaseFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first visible VideoBaseFragment, or null when no panel is up.
     */
    public Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment instanceof VideoBaseFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Saves the resume point unless the video completed, then stops recording. Background play
     * keeps the video running with render mode 0, otherwise it pauses. The current frame becomes
     * the view's background so the surface is not blank when the screen returns; a failure there
     * is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 显示浮层
        ListenFloatWindowUtils.getInstance().showView();
        activityPaused = true;
        if (securityVerifier != null) {
            securityVerifier.release();
        }
        handler.removeMessages(0);
        if (mediaController != null) {
            mediaController.hide();
        }
        if (videoView != null) {
            int currentPos = (int) (videoView.getCurrentPosition() / 1000L);
            if (currentPos > 0 && !completed) {
                playController.savePlayPosition(currentPos, false);
            }
            playController.stopRecordProgress();
            if (VideoPlaybackUtil.isPlayModelVideo(this)) {
                // 允许后台继续播放
                videoView.setRender(0);
            } else {
                pausePlayback();
            }
            if (isLocalPlay()) {
                lastPlayPosition = videoView.getCurrentPosition();
            }
            try {
                videoView.setBackground4Viedo(videoView.getCurrentFrame());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Render mode 2 is set again and any fragment views left in the content container are removed,
     * so no panel view is restored over the video.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoView.setRender(2);
        ((FrameLayout) findViewById(R.id.fragment_content)).removeAllViews();
    }

    @Override
    protected void onStop() {
        // Any toast still showing is cancelled before the screen is stopped.
        ToastUtils.cancelCurrentToast();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * An offline, non-online video goes to the error path instead. Otherwise recording stops and
     * sources 0 and 1 save a position of 0 marked as finished. With a current episode, playOrder
     * picks what plays next; without one, the completion flow runs.
     */
    @Override
    public void onCompletion(VideoPlayer mp) {
        if (!NetworkUtils.isNetworkAvailable(this) && playController.getVideoInfo() != null
                && !playController.getVideoInfo().isOnline()) {
            // 无网络时按播放出错处理
            onError(mp, 0, 0);
            return;
        }
        if (playController != null && handler != null) {
            playController.stopRecordProgress(); // 播放完成之后, 不再记录文件进度
            if (playController.getSourceType() == 0 || 1 == playController.getSourceType()) {
                playController.savePlayPosition(0, true);
            }
            if (episodeAdapter != null && episodeAdapter.getCurrentEpisode() != null) {
                handlePlayAction(playOrder);
            } else {
                playCompleteFlow();
            }
        }
    }

    /**
     * Ends a drag by feeding cancel, up and down through onTouchEvent. The up event is the one
     * that commits the seek and hides the overlays; cancel returns without any change.
     */
    private void resetTouchState() {
        MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        MotionEvent motionEvent1 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
        MotionEvent motionEvent2 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
        onTouchEvent(motionEvent);
        onTouchEvent(motionEvent1);
        onTouchEvent(motionEvent2);
    }

    /**
     * Each branch below matches one playOrder value, and a value outside 0 to 3 does nothing.
     * Example with order 2 on the last of three loaded episodes: for source type 0 the manager is
     * asked for more first, and only if it loads nothing does the first episode play again.
     */
    void handlePlayAction(int playOrder) {
        // Order 0 plays the next episode. At the end of the list, a source of type 0 asks
        // PlaybackManager for more and waits with the loading text; otherwise playback completes.
        if (playOrder == 0) {
            MovieItem nextItem = episodeAdapter.getNextEpisode();
            if (nextItem != null) {
                videoView.release();
                playMovie(nextItem);
            } else {
                if (playController.getSourceType() == 0 && getPlaybackManager().requestNext(this)) {
                    if (loadDialog != null) {
                        loadDialog.setProgressText(getString(R.string.vitamio_video_load_more));
                        loadDialog.setSpeedText("");
                    }
                    return;
                }
                playCompleteFlow(); // 播放完毕
            }
        }

        // Order 1 repeats the current episode.
        if (playOrder == 1) {
            MovieItem nextItem = episodeAdapter.getCurrentEpisode();
            if (nextItem != null) {
                videoView.release();
                playMovie(nextItem);
            } else {
                playCompleteFlow();
            }
        }

        // Order 2 loops: the next episode, the same one when it is the only one, or more episodes
        // from the manager and otherwise the first.
        if (playOrder == 2) {
            MovieItem nextItem = episodeAdapter.getNextEpisode();
            if (nextItem != null) {
                videoView.release();
                playMovie(nextItem);
            } else if (episodeAdapter.getCount() == 1) {
                MovieItem repeatItem = episodeAdapter.getCurrentEpisode();
                if (repeatItem != null) {
                    videoView.release();
                    playMovie(repeatItem);
                } else {
                    playCompleteFlow();
                }
            } else if (playController.getSourceType() == 0) {
                if (getPlaybackManager().requestNext(this)) {
                    if (loadDialog != null) {
                        loadDialog.setProgressText(getString(R.string.vitamio_video_load_more));
                        loadDialog.setSpeedText("");
                    }
                    return;
                }
                if (episodeAdapter.getCount() > 0) {
                    MovieItem firstMovieItem = episodeAdapter.getEpisode(0);
                    if (firstMovieItem != null) {
                        videoView.release();
                        playMovie(firstMovieItem);
                    }
                }
            }
        }

        // Order 3 stops after every episode.
        if (playOrder == 3) {
            playCompleteFlow();
        }
    }

    private void updateTitle() {
        fileNameText.setText(String.format(Locale.CHINA, "%s %s", playController.getName(), playController.getEpisode()));
    }

    /**
     * Codes 704 and 10005 hide loading. Code 901 only records buffering and its extra. Code 701
     * starts buffering and 702 ends it. Every code returns true.
     */
    @Override
    public boolean onInfo(VideoPlayer mp, int what, int extra) {
        if (what != 704) {
            if (what == 901) {
                buffering = true;
                infoExtra = extra;
                return true;
            }
            if (what != 10005) {
                switch (what) {
                    // Buffering start shows the loading dialog when the video info is missing or
                    // not online. It also schedules the congestion entry for 5 s later unless the
                    // user dismissed it for this movie.
                    case 701:
                        buffering = true; // 开始缓冲
                        if (videoView != null && (playController == null || playController.getVideoInfo() == null
                                || !playController.getVideoInfo().isOnline()) && loadDialog != null) {
                            loadDialog.setProgressText(getString(R.string.vitamio_video_load));
                            loadDialog.setSpeedText("");
                            showLoading();
                            if (!congestionDismissed) {
                                controlBarRunnable = createHideControlRunnable();
                                congestionWrapper.postDelayed(controlBarRunnable, 5000L);
                            }
                        }
                        if (errorContainer.getVisibility() == View.VISIBLE) {
                            errorContainer.setVisibility(View.GONE);
                        }
                        return true;
                    // Buffering end cancels the congestion check and restarts the progress tick.
                    // The video stays paused when the screen is in the background without
                    // background play, or when the user paused, and it resumes only with no panel
                    // visible. Sources 0 and 1 also re-arm the heartbeat for 15 s.
                    case 702:
                        buffering = false; // 结束缓冲
                        hideLoading();
                        if (controlBarRunnable != null) {
                            congestionWrapper.removeCallbacks(controlBarRunnable);
                        }
                        congestionWrapper.setVisibility(View.GONE);
                        if (videoView != null) {
                            if (activityPaused && !VideoPlaybackUtil.isPlayModelVideo(this)) {
                                videoView.pause();
                            } else if (userPaused) {
                                // 暂停状态, 如点击暂停
                                videoView.pause();
                            } else if (!getVisibleFragment()) {
                                startPlayback();
                            }
                            handler.removeMessages(1);
                            handler.sendEmptyMessage(1);
                            if (playController.getSourceType() != 0 && 1 != playController.getSourceType()) {
                                return true;
                            }
                            // 缓冲结束后重置心跳
                            handler.removeMessages(55555);
                            handler.sendEmptyMessageDelayed(55555, 15000L);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        }
        hideLoading();
        return true;
    }

    /**
     * Uses commitAllowingStateLoss so it works after state is saved; any exception is logged and
     * ignored.
     */
    private void showLoading() {
        if (loadDialog != null) {
            try {
                getSupportFragmentManager().beginTransaction().show(loadDialog).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as showLoading, hiding the dialog fragment instead.
     */
    private void hideLoading() {
        if (loadDialog != null) {
            try {
                getSupportFragmentManager().beginTransaction().hide(loadDialog).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lookup second is the play second plus the offset, so second 10 with an offset of 2 shows
     * the line stored under 12. A second with no entry leaves the previous line on screen.
     */
    private void updateSubtitle(int curSecond) {
        int lookupSecond = curSecond + subtitleOffset;
        if (subtitleShown) {
            if (subtitleMap.containsKey(lookupSecond)) {
                movieSrtText.setText(Html.fromHtml(subtitleMap.get(Integer.valueOf(lookupSecond))));
            }
        } else {
            movieSrtText.setText("");
        }
    }

    /**
     * Builds the subtitle adapter and series state. Source type 0 takes the movie list kept by the
     * application and shows the series button when it holds more than one item. Otherwise it waits
     * for PlaybackManager to load more. Source type 1 asks the store loader for the series and
     * opens the file session.
     */
    private void initSeries() {
        srtAdapter = new SrtListAdapter(this);
        srtAdapter.setOnSrtSelectedListener(position -> disableSubtitle(position));
        playListWrapper.setOnClickListener(this);
        playListButton.setOnClickListener(view -> showSubtitlePopup(view));
        if (playController.getSourceType() == 0) {
            Logger.b("VitamioPlayActivity", "播放网盘的影片.");
            movieSeries.setMovie(true);
            movieSeries.setMovieList(DiskApplication.getInstance().getMovieItems());
            episodeAdapter.setData(DiskApplication.getInstance().getMovieItems());
            Logger.b("VitamioPlayActivity",
                    "缓存的网盘影片数量：" + DiskApplication.getInstance().getMovieItems().size());
            if (movieSeries.getSize() > 1) {
                playListButton.setVisibility(View.GONE);
                playListWrapper.setVisibility(View.VISIBLE);
            } else {
                getPlaybackManager().setOnLoadListener(movieItem -> updateEpisodeButtons(movieItem));
            }
        } else if (playController.getSourceType() == 1) {
            playController.getStoreLoader().loadVideoInfo(this, playController.getSourceId());
            playController.addFileSession();
        }
    }

    /**
     * Choosing an entry in the subtitle list turns subtitle display off until new content arrives.
     */
    private void disableSubtitle(int position) {
        subtitleShown = false;
    }

    /**
     * The popup is built on first use and opens scrolled to the current episode.
     */
    private void showSubtitlePopup(View v) {
        if (subtitlePopup == null) {
            initEpisodePopup();
        }
        if (!subtitlePopup.isShowing()) {
            subtitleListView.setSelection(episodeAdapter.findCurrentPosition()); // 设置当前播放位置
            subtitlePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows the series button once the manager has loaded more than one episode.
     */
    private void updateEpisodeButtons(MovieItem currentMovie) {
        if (episodeAdapter.getCount() > 1) {
            playListButton.setVisibility(View.GONE);
            playListWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back closes the topmost panel in a fixed order: share popup, definition, speed, series, more
     * settings, feedback, subtitles. Only when none is open does the double-press exit run.
     */
    @Override
    public void onBackPressed() {
        if (fileShareUtils != null && fileShareUtils.dismissPopupIfShowing()) {
            Logger.c("VitamioPlayActivity", "Intercept BackPress by fileShareDialog");
        } else if (definitionFragment != null) {
            closeDefinitionFragment();
        } else if (speedFragment != null) {
            closeSpeedFragment();
        } else if (seriesFragment != null) {
            closeSeriesFragment();
        } else if (moreSettingFragment != null) {
            closeMoreSettingFragment();
        } else if (feedbackFragment != null) {
            closeFeedbackFragment();
        } else if (srtFragment != null) {
            closeSrtFragment();
        } else {
            handleBackPress();
        }
    }

    // 两次返回键退出
    private void handleBackPress() {
        Logger.a("VitamioPlayActivity", new Object[]{"exitBy2Click"});
        // Two presses within 2000 ms of uptime exit. Presses at 10000 and 11500 ms exit; presses
        // at 10000 and 12500 ms show the hint twice. Exit goes through the verifier with code 2
        // when one exists.
        long currentBackTime = SystemClock.uptimeMillis();
        if (currentBackTime - lastBackTime > 2000L) {
            lastBackTime = currentBackTime;
            ToastUtils.show(this, getString(R.string.video_exit_press_confirm));
        } else {
            ToastUtils.cancelCurrentToast();
            if (securityVerifier != null) {
                securityVerifier.checkAccess(Integer.valueOf(2));
            } else {
                finishActivity();
            }
        }
    }

    private void initEpisodePopup() {
        // Episode popup half the screen wide (1080 / 4 * 2 = 540, in integer steps) and the screen
        // height minus 2 × 55 dp. Picking an item releases the player and plays that movie.
        RelativeLayout popLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.layout_of_movie_sub_view, null);
        subtitleListView = (ListView) popLayout.findViewById(R.id.popListView);
        subtitleListView.setAdapter(episodeAdapter);
        int width = (int) DeviceUtils.getScreenWidth(this);
        int height = (int) DeviceUtils.getScreenHeight(this);
        int offset = CommonUtils.dpToPx(this, 55.0F);
        subtitlePopup = new PopupWindow(popLayout, width / 4 * 2, height - offset * 2);
        subtitlePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_videoplaylepopup_center));
        subtitlePopup.setOutsideTouchable(true);
        subtitlePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        subtitlePopup.update();
        subtitlePopup.setTouchable(true);
        subtitlePopup.setFocusable(true);
        subtitleListView.setOnItemClickListener((parent, view, pos, id) -> {
            MovieItem item = (MovieItem) episodeAdapter.getItem(pos);
            subtitlePopup.dismiss();
            if (item != null) {
                videoView.release();
                playMovie(item);
            }
        });
    }

    /**
     * Handles results from the controller and loaders by code. 34 and 35 request the play URL with
     * a saved or zero resume point. 123 merges a loaded series. 4097 to 4100 handle the subtitle
     * list and content. 9998 and 9999 report play-URL failure and success.
     */
    @Override
    public void Callback(Message msg) {
        int selectedPosition = 0;
        switch (msg.what) {
            case 25:
                playListButton.setVisibility(View.GONE);
                playListWrapper.setVisibility(View.GONE);
                break;
            case 34: {
                // Code 34 resumes from the WatchHistory view length, or from 0 when no history
                // came with it.
                int position = msg.obj instanceof WatchHistory
                        ? ((WatchHistory) msg.obj).getViewLong() : selectedPosition;
                playController.setSeekPosition(position);
                playController.requestPlayUrl();
                break;
            }
            case 35:
                playController.setSeekPosition(0);
                playController.requestPlayUrl();
                break;
            case 123: {
                MovieSeries series = (MovieSeries) msg.obj;
                // The new series is appended. The entry whose episode id matches the controller's
                // file id sets the episode label, using the file name when its description is "0".
                movieSeries.getMovieList().addAll(series.getMovieList());
                for (MovieItem movieItem : series.getMovieList()) {
                    // 初始显示播放列表集数
                    if (TextUtils.isEmpty(playController.getFileId())
                            || !playController.getFileId().equals(movieItem.getEpisodeId())) {
                        continue;
                    }
                    if ("0".equals(movieItem.getEpisodeDesc())) {
                        playController.setEpisode(movieItem.getFileName());
                    } else {
                        playController.setEpisode(movieItem.getEpisodeDesc());
                    }
                    fileNameText.setText(playController.getName() + " " + playController.getEpisode());
                    break;
                }
                if (series.getMovieList().size() > 1) {
                    playListButton.setVisibility(View.GONE);
                    playListWrapper.setVisibility(View.VISIBLE);
                    episodeAdapter.setData(series.getMovieList());
                } else {
                    playListButton.setVisibility(View.GONE);
                    playListWrapper.setVisibility(View.GONE);
                }
                hideSrtAndAirplay(isLocalPlay());
                break;
            }
            case 124:
                playListButton.setVisibility(View.GONE);
                playListWrapper.setVisibility(View.GONE);
                break;
            case 4097: {
                // A list with entries is shown and its preferred subtitle loaded; an empty or
                // failed result clears subtitleResult and hides subtitles. The selected item's
                // list position is found by URL, and it is saved only when the user chose it.
                SubtitleResult result = (SubtitleResult) msg.obj;
                subtitleResult = result;
                if (result.isState() && result.getSubtitles().size() > 0) {
                    srtAdapter.replaceItems(result.getSubtitles());
                    srtAdapter.notifyDataSetChanged();
                    loadSubtitle(result.getSubtitles(), result.getSelected());
                } else {
                    subtitleResult = null;
                    subtitleShown = false;
                }
                if (hasSubtitleList()) {
                    srtSelectButton.setVisibility(View.VISIBLE);
                    if (srtAdapter != null) {
                        if (result.getSelected() != null) {
                            ArrayList<SubtitleItem> list = srtAdapter.getItems();
                            for (int i = 0; i < list.size(); i++) {
                                if (result.getSelected().getUrl().equals(list.get(i).getUrl())) {
                                    if (srtSelectedByUser) {
                                        playController.saveSubtitleUrl(list.get(i).getUrl());
                                    }
                                    selectedPosition = i;
                                    break;
                                }
                            }
                            Logger.b("mCurrentSrtIndex:" + list.toString());
                        }
                        // Fills mCurrentSrtIndex only while no index is set yet, so a caller's
                        // choice is kept.
                        if (mCurrentSrtIndex < 0 && result.getSelected() != null) {
                            mCurrentSrtIndex = selectedPosition;
                        }
                        Logger.b("mCurrentSrtIndex:" + mCurrentSrtIndex);
                        srtAdapter.setSelectedPosition(selectedPosition);
                    }
                    break;
                }
                srtSelectButton.setVisibility(View.VISIBLE);
                break;
            }
            case 4098:
                subtitleShown = false;
                subtitleResult = null;
                ToastUtils.show(this, getString(R.string.video_get_subtitle_url_error));
                break;
            case 4099: {
                // Subtitle content arrived: it replaces the map, display turns on, and the list
                // highlight moves to the entry with the same URL, or to 0 when none matches.
                SubtitleData data = (SubtitleData) msg.obj;
                subtitleMap = data.getContents();
                subtitleShown = true;
                movieSrtText.setVisibility(View.VISIBLE);
                if (srtAdapter != null) {
                    String url = data.getSrtUrl();
                    int clickedPosition = 0;
                    if (!TextUtils.isEmpty(url)) {
                        ArrayList<SubtitleItem> list = srtAdapter.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            if (url.equals(list.get(i).getUrl())) {
                                if (srtSelectedByUser) {
                                    playController.saveSubtitleUrl(list.get(i).getUrl());
                                }
                                clickedPosition = i;
                                break;
                            }
                        }
                        Logger.b("mCurrentSrtIndex:" + list.toString());
                    }
                    if (mCurrentSrtIndex < 0) {
                        mCurrentSrtIndex = clickedPosition;
                    }
                    Logger.b("mCurrentSrtIndex:" + mCurrentSrtIndex);
                    srtAdapter.setSelectedPosition(clickedPosition);
                }
                srtSelectedByUser = false;
                ToastUtils.showResource(this, R.string.video_subtitle_load_complete, 1);
                break;
            }
            case 4100:
                subtitleShown = false;
                ToastUtils.show(this, ((SubtitleData) msg.obj).getError());
                break;
            case 9998: {
                // Code 911 closes the screen. Codes 88823 and 88824 show the server message first.
                // A video needing transcoding gets the transcode panel instead of an error;
                // anything else goes to onError.
                VideoPlayOnline bean = (VideoPlayOnline) msg.obj;
                hideLoading();
                if (bean.getErrCode() == 911) { // 尝试次数过多
                    finishActivity();
                    return;
                }
                if (bean.getErrCode() == 88823 || bean.getErrCode() == 88824) {
                    ToastUtils.show(this, bean.getMsg());
                }
                if (bean.isTranscodeRequired()) {
                    setShowDefinition(false); // 不可操作清晰度
                    showTitleBar();
                    videoView.setVideoURI(null);
                    titleMenuContainer.setVisibility(View.GONE);
                    VideoTransInfoFragment.addToManager(getSupportFragmentManager(), R.id.trans_info_frame,
                            bean.getTranscoding(), this);
                    return;
                }
                onError(null, 0, 0);
                break;
            }
            case 9999:
                // The new stream list replaces the old one and selectDefinition picks a URL from
                // it. Because playItems is cleared first, the previous streams do not linger.
                playItems.clear();
                if (playController.getVideoInfo().getVideoPlayOnline().getVideoUrls() != null) {
                    playItems.addAll(playController.getVideoInfo().getVideoPlayOnline().getVideoUrls());
                }
                playItemAdapter.replaceItems(playItems);
                playItemAdapter.notifyDataSetChanged();
                setShowDefinition(playItemAdapter.getCount() > 1);
                selectDefinition();
                break;
            case 10015:
                ToastUtils.show(this, msg.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Prefers the index already chosen when it fits the list, for example 2 in a list of 3.
     * Otherwise it falls back to the server's default entry, and with neither nothing loads.
     */
    private void loadSubtitle(ArrayList<SubtitleItem> subtitleItems, SubtitleItem defItem) {
        int nSize = subtitleItems.size();
        if (mCurrentSrtIndex >= 0 && mCurrentSrtIndex < nSize) {
            SubtitleItem item = subtitleItems.get(mCurrentSrtIndex);
            ToastUtils.show(this, item.getTitle() + getString(R.string.video_subtitle_loading));
            playController.reportPlay(item.getUrl(), item.getType(), item.getSid());
        } else if (defItem != null) {
            ToastUtils.show(this, defItem.getTitle() + getString(R.string.video_subtitle_loading));
            playController.reportPlay(defItem.getUrl(), defItem.getType(), defItem.getSid());
        }
    }

    /**
     * Stops the clock, releases the verifier and player, and clears every pending message. When a
     * small window was requested its service starts with the prepared info; otherwise the shared
     * movie list is cleared. Portrait is requested last so the previous screen opens upright.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onDestroy() {
        if (!isLocalPlay() && rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
        if (securityVerifier != null) {
            securityVerifier.release();
        }
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        if (smallWindowRequested) {
            startSmallWindowService();
            smallWindowRequested = false;
            smallWindowInfo = null;
        } else if (fileSessionActive) {
            DiskApplication.getInstance().clearMovieItems();
        }
        EventBus.getDefault().unregister(this);
        if (fileSessionActive) {
            MemoryCache.getInstance().remove("videoFile");
            MemoryCache.getInstance().remove("media_request_param");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.activities.remove(this);
        super.onDestroy();
    }

    /**
     * Each step checks for null because it also runs when onCreate did not finish. Recording stops
     * before the player is released.
     */
    private void releasePlayer() {
        if (playController != null) {
            playController.stopRecordProgress();
        }
        if (connectionReceiver != null) {
            connectionReceiver.unregister();
            connectionReceiver = null;
        }
        if (videoView != null) {
            videoView.release();
        }
        if (episodeAdapter != null) {
            episodeAdapter.clearData();
        }
        if (phoneStateMonitor != null) {
            phoneStateMonitor.stopListening();
        }
        if (playController != null) {
            playController.release();
        }
    }

    /**
     * 触屏事件监听,监听显示、隐藏控制器
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 网络提示页显示时不处理手势
        if (isNetworkFragmentShown()) {
            // Gestures are ignored while the network panel is up.
            return false;
        }
        // Pointer down and up are stored in touchAction for the gesture listener.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                touchAction = event.getAction() & MotionEvent.ACTION_MASK;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchAction = event.getAction() & MotionEvent.ACTION_MASK;
                break;
            default:
                break;
        }
        // Down and move go straight to the gesture detector. Up commits a pending seek in ms,
        // hides the volume and brightness overlays and restores the brightness value. Cancel is
        // dropped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return mGestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                touchSeekState = 0;
                if (scrollTimeLayout.getVisibility() != View.GONE) {
                    mediaController.seekTo(mSeekToSeconds * 1000L);
                    scrollTimeLayout.setVisibility(View.GONE);
                }
                if (scrollVolumeLayout.getVisibility() != View.GONE) {
                    scrollVolumeLayout.setVisibility(View.GONE);
                }
                if (scrollBrightnessLayout.getVisibility() != View.GONE) {
                    scrollBrightnessLayout.setVisibility(View.GONE);
                }
                mBrightness = mOriginalBrightness;
                break;
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                break;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * A pending mTempVolume wins. With no positive volume left, the current music stream volume is
     * read. A failure is only logged.
     */
    final void syncVolume() {
        try {
            if (mTempVolume >= 0.0F) {
                mVolume = mTempVolume;
                mTempVolume = -1.0F;
            }
            if (mVolume <= 0.0F) {
                mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every error returns true. A disconnected device toasts and closes. A non-zero extra stops a
     * playing player, and -10004 retries at once through the retry button's click handling; all
     * other cases show the error panel on the main thread.
     */
    @Override
    public boolean onError(VideoPlayer mp, int what, int extra) {
        lastErrorCode = extra;
        if (playController != null) {
            playController.stopRecordProgress();
        }
        if (getWindow() != null) {
            if (NetworkUtils.isDisconnected(this)) {
                ToastUtils.show(this, getString(R.string.video_network_error), 3);
                finishActivity();
                return true;
            }
            if (extra != 0) {
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                } catch (Exception e) {
                }
                if (extra == -10004) {
                    new Handler(Looper.getMainLooper()).post(() -> retryOnError());
                    return true;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> showErrorView());
        }
        return true;
    }

    private void retryOnError() {
        onClick(findViewById(R.id.btn_err_retry));
    }

    /**
     * A local file cannot be retried, so it toasts and closes. Online playback shows the retry
     * panel and title once, and repeat calls are skipped while the panel is visible.
     */
    private void showErrorView() {
        if (isLocalPlay()) {
            // uri地址播放失败直接退出
            ToastUtils.show(this, getString(R.string.video_cannot_play_delete));
            finishActivity();
        } else if (errorContainer.getVisibility() != View.VISIBLE) {
            hideLoading();
            errorRetryText.setText(getString(R.string.video_cannot_play));
            errorContainer.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when stream info exists and no transcoding is needed. The controls are disabled,
     * and a fresh panel replaces any old one with the duration (seconds × 1000 as ms) and an
     * estimated data use for the saved play mode.
     */
    final void showNetworkFragment() {
        if (playController != null && playController.getVideoInfo() != null
                && playController.getVideoInfo().getVideoPlayOnline() != null
                && !playController.getVideoInfo().getVideoPlayOnline().isTranscodeRequired()) {
            titleMenuContainer.setVisibility(View.GONE);
            showTitleBar();
            updatePlayState(false, videoView.isPlaying());
            mediaController.setEnableShow(false);
            double duration = playController.getVideoInfo().getVideoPlayOnline().getVideoLong();
            if (networkFragment != null) {
                networkFragment.removeFragment(this, networkFragment);
                networkFragment = null;
            }
            networkFragment = VideoNetWorkFragment.newInstance(NumberFormatUtils.formatTime(Double.valueOf(1000.0 * duration).longValue()),
                    VideoNetWorkFragment.estimateFlow(CommonUtils.getPlayMode(this).intValue(), duration));
            networkFragment.showFragment(this, R.id.fragment_network, networkFragment);
        }
    }

    /**
     * Removing the panel re-enables gestures and startPlayback, since both check networkFragment.
     */
    final void hideNetworkFragment() {
        titleMenuContainer.setVisibility(View.VISIBLE);
        showControls();
        updatePlayState(false, videoView.isPlaying());
        if (networkFragment != null) {
            networkFragment.removeFragment(this, networkFragment);
            networkFragment = null;
        }
    }

    /**
     * If the first load was held back the URL is loaded now. The panel is removed before
     * startPlayback so that call is not blocked by it.
     */
    @Override
    public void onClickContinuePlay() {
        if (!readyToPlay) {
            handler.sendEmptyMessage(0);
        }
        hideNetworkFragment();
        titleMenuContainer.setVisibility(View.VISIBLE);
        startPlayback();
    }

    /**
     * 网络提示页是否显示，以决定是否拦截手势
     */
    private boolean isNetworkFragmentShown() {
        return networkFragment != null;
    }

    /**
     * Stores the new point in seconds, for example 90500 ms as 90, and seeks. userPaused clears
     * only when the verifier mode is 0.
     */
    @Override
    public void seekEvent(long curPosition) {
        playController.setSeekPosition((int) (curPosition / 1000L));
        videoView.seekTo(curPosition);
        if (securityVerifier.getMode() == 0) {
            userPaused = false;
        }
    }

    /**
     * Built lazily, but only for source type 0; for other sources it returns null.
     */
    PlaybackManager getPlaybackManager() {
        if (playbackManager == null) {
            initPlaybackManager();
        }
        return playbackManager;
    }

    private void initPlaybackManager() {
        if (playController.getSourceType() == 0) {
            playbackManager = new PlaybackManager(this, episodeAdapter, movieSeries, uploadConfig);
        }
    }

    /**
     * A null item ends the list. Order 2 restarts from the first episode; other orders complete.
     */
    @Override
    public void playNext(MovieItem item) {
        if (item != null) {
            playMovie(item);
        } else if (playOrder == 2) {
            MovieItem firstMovieItem = episodeAdapter.getEpisode(0);
            if (firstMovieItem != null) {
                videoView.release();
                playMovie(firstMovieItem);
            }
        } else {
            playCompleteFlow();
        }
    }

    /**
     * Starting a new movie clears the congestion dismissal so its entry can appear again.
     */
    public void playMovie(MovieItem item) {
        congestionDismissed = false;
        startPlayMovie(item, false);
    }

    /**
     * A retry keeps the current title, subtitles and resume point and just requests the URL again.
     * A new movie resets all of that and stores the current orientation under its pick code first.
     * Source type 0 asks for the online URL and type 1 for the local one.
     */
    private void startPlayMovie(MovieItem item, boolean onErrorRetry) {
        if (!onErrorRetry) {
            MovieEvent.post(item);
            titleMenuContainer.setVisibility(View.VISIBLE);
            VideoTransInfoFragment.removeFromManager(getSupportFragmentManager(), this);
            playController.setMovie(item);
            episodeAdapter.setCurrentPickCode(item.getPickCode());
            VideoPlaybackUtil.setVideoOrientation(playController.getPickCode(), portrait
                    ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            pickCode = item.getPickCode();
            mCurrentSrtIndex = -1;
            Logger.b("mCurrentSrtIndex playMovie:" + mCurrentSrtIndex);
            loadRequested = false;
            String title = playController.getName();
            if (playController.getEpisode() != null) {
                title = title + " " + playController.getEpisode();
            }
            fileNameText.setText(title);
            subtitleShown = false;
            subtitleMap.clear();
            updateSubtitle(0);
            if (mediaController != null) {
                mediaController.hide();
            }
            playController.setSeekPosition(0);
        }
        if (loadDialog != null) {
            resetLoadingDialog();
            loadDialog.setProgressText(getString(R.string.vitamio_video_load));
            loadDialog.setSpeedText("");
            showLoading();
        }
        if (playController.getSourceType() == 0) {
            playController.requestPlayUrl();
        } else if (playController.getSourceType() == 1) {
            playController.requestLocalPlayUrl();
        }
        if (errorContainer.getVisibility() == View.VISIBLE) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the video completed. Without a transcode panel, a toast is shown and the screen closes
     * two seconds later unless it is already finishing. With the panel it closes at once.
     */
    final void playCompleteFlow() {
        completed = true;
        if (!VideoTransInfoFragment.isAttached(getSupportFragmentManager())) {
            Toast.makeText(this, R.string.vitamio_video_play_complete, Toast.LENGTH_LONG).show();
            if (fileNameText != null) {
                fileNameText.postDelayed(() -> replayCompletion(), 2000L);
            }
        } else {
            finishActivity();
        }
    }

    private void replayCompletion() {
        if (!isFinishing()) {
            finishActivity();
        }
    }

    /**
     * Back and play both go through the verifier when one exists. Retry reports the failure first.
     * Lock and unlock post FlagHolder so the rotation mode changes. On API 23 and up the small
     * window first needs overlay permission, requested with code 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                if (securityVerifier != null) {
                    securityVerifier.checkAccess(Integer.valueOf(2));
                    break;
                }
                finishActivity();
                break;
            case R.id.btn_err_retry:
                reportPlaybackError(getString(R.string.video_cannot_play), false);
                errorRetryText.setText(getString(R.string.video_cannot_play));
                retryPlay();
                break;
            case R.id.video_airplay_btn:
                showPushToTvDialog();
                break;
            case R.id.video_congetstion_wrapper:
                reportPlaybackError(getString(R.string.video_congestion), true);
                congestionWrapper.setVisibility(View.GONE);
                congestionDismissed = true;
                break;
            case R.id.video_definition_wrapper:
                closeSrtFragment();
                toggleDefinitionPanel();
                break;
            case R.id.video_list_select_wrapper:
                closeSrtFragment();
                toggleSeriesPanel();
                break;
            case R.id.video_lock_btn:
                updateLockState(true, true);
                EventBus.getDefault().post(new FlagHolder(true));
                break;
            case R.id.video_more_wrapper:
                closeSrtFragment();
                toggleMoreSetting();
                break;
            case R.id.video_pause_btn:
                userPaused = true;
                pausePlayback();
                break;
            case R.id.video_play_btn:
                securityVerifier.checkAccess(Integer.valueOf(3));
                break;
            case R.id.video_small_window_play_btn_wrapper:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        try {
                            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + getPackageName())), 1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    finishToSmallWindow(true);
                    break;
                }
                launchSmallWindow();
                break;
            case R.id.video_srt_select_btn:
                showSrtSelect();
                break;
            case R.id.video_unlock_btn:
                updateLockState(true, false);
                EventBus.getDefault().post(new FlagHolder(false));
                break;
            default:
                break;
        }
    }

    /**
     * Sends a log with the URL, last error code, info extra and definition type; the toast appears
     * only when asked for. Any exception is logged and swallowed.
     */
    private void reportPlaybackError(String title, boolean toast) {
        try {
            String videoUrl = playController.getPlayUrl();
            feedbackTask = new VideoLogBusiness(this, playController.getVideoInfo(),
                    videoUrl, title, "" + lastErrorCode, infoExtra, definitionType);
            feedbackTask.request(HttpMethod.Post);
            if (toast) {
                ToastUtils.show(this, getResources().getDrawable(R.drawable.video_player_feedback),
                        getString(R.string.file_video_feedback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a network, and local files are never retried. Without a current movie, one is built
     * from the controller's fields so startPlayMovie can request the URL again as a retry.
     */
    private void retryPlay() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (isLocalPlay()) {
            // uri地址播放失败不允许重试
            return;
        }
        MovieItem item = playController.getCurrentMovie();
        if (item == null) {
            item = new MovieItem();
            item.setPickCode(playController.getPickCode());
            item.setFileId(playController.getFileId());
            item.setMid(playController.getSourceId());
            item.setFileName(playController.getName());
        }
        startPlayMovie(item, true);
        if (errorContainer.getVisibility() == View.VISIBLE) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Back from the overlay permission screen: with permission the small window starts, otherwise
     * an explanation dialog is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.video_small_play_unavailable)
                        .setPositiveButton(R.string.i_know, (dialog, which) -> onOverlayTipConfirmed(dialog, which)).create();
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                CommonUtils.setDialogWidthHalf(this, alertDialog);
            } else {
                finishToSmallWindow(true);
            }
        }
    }

    /**
     * True only for a successful result that holds at least one subtitle.
     */
    private boolean hasSubtitleList() {
        return subtitleResult != null && subtitleResult.isState() && subtitleResult.getSubtitles() != null
                && subtitleResult.getSubtitles().size() > 0;
    }

    /**
     * Resumes only when the user did not pause, then re-enables the controls and the buttons
     * disabled on open.
     */
    private void closeSrtFragment() {
        if (srtFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            srtFragment.removeFromActivity(this);
            srtFragment = null;
            srtOpeningPending = false;
            showControls();
            setDefinitionAndMoreEnabled(true);
        }
    }

    /**
     * The panel gets the subtitle list, current index, text size and offset in ms (3 s becomes
     * 3000). The upload token is passed only when one exists.
     */
    private void showSrtFragment() {
        VideoStreamInfo info = new VideoStreamInfo();
        if (subtitleResult != null && subtitleResult.isState()) {
            info.setDefinitions(subtitleResult.getSubtitles());
        }
        Logger.b("mCurrentSrtIndex show:" + mCurrentSrtIndex);
        info.setCurrentDefinition(mCurrentSrtIndex);
        info.setSubtitleSize(srtTextSize);
        info.setTimestamp(subtitleOffset * 1000L);
        if (srtFragment == null && !srtOpeningPending) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            boolean hasToken = uploadConfig != null && !TextUtils.isEmpty(uploadConfig.token);
            srtFragment = VideoMoreSrtFragment.newInstance(info, portrait, hasToken,
                    uploadConfig != null ? uploadConfig.token : "");
            srtFragment.addToActivity(this, R.id.fragment_content);
            srtOpeningPending = true;
            hideControls();
            mediaController.setEnableShow(false);
            setDefinitionAndMoreEnabled(false);
        }
    }

    /**
     * Pauses while the dialog is open. Cancel and dismiss resume playback, and confirm asks the
     * controller to push to the TV.
     */
    private void showPushToTvDialog() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.disk_video_push_to_tv_dialog_view, null);
        contentView.findViewById(R.id.whats_tv).setOnClickListener(v -> onWhatsTvClick(v));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> onPushToTvCancelled(dialog1, which))
                .setPositiveButton(R.string.ok, (dialog1, which) -> onPushToTvConfirmed(dialog1, which)).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog1 -> onTvDialogDismissed(dialog1));
        dialog.show();
        CommonUtils.setDialogWidthHalf(this, dialog);
    }

    /**
     * userPaused keeps onResume from restarting the video when the help page closes.
     */
    private void onWhatsTvClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            userPaused = true;
            WebViewUtils.openUrl(this, "https://help.example/tv/T125249.html", true);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    private void onPushToTvCancelled(DialogInterface dialog, int which) {
        if (!videoView.isPlaying()) {
            startPlayback();
        }
    }

    private void onPushToTvConfirmed(DialogInterface dialog, int which) {
        playController.pushToTv();
    }

    private void onTvDialogDismissed(DialogInterface dialog) {
        if (!videoView.isPlaying()) {
            startPlayback();
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the network panel is up. Starting clears userPaused and re-applies the
     * user's rotation, and the progress tick is restarted one second later.
     */
    final void startPlayback() {
        if (isNetworkFragmentShown()) {
            return;
        }
        userPaused = false;
        if (!videoView.isPlaying()) {
            videoView.start();
            if (playController.getVideoInfo() != null && playController.getVideoInfo().getVideoPlayOnline() != null) {
                videoView.setRotationAngle(playController.getVideoInfo().getVideoPlayOnline().getUserRotate());
            }
        }
        updatePlayState(mediaController.isShowing(), true);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * The icons are updated even when the video was already paused.
     */
    final void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        updatePlayState(mediaController.isShowing(), false);
    }

    /**
     * Releases rather than pauses, so the stream must be loaded again; onClickContinuePlay does
     * that when readyToPlay is false.
     */
    private void pauseForNetwork() {
        if (videoView.isPlaying()) {
            videoView.release();
        }
        updatePlayState(mediaController.isShowing(), false);
    }

    public MediaPlayerControl getMediaPlayerControl() {
        return videoView;
    }

    /**
     * Pick code from the video info, or null when it is not loaded.
     */
    public String getPickcode() {
        if (playController != null && playController.getVideoInfo() != null) {
            return playController.getVideoInfo().getPickCode();
        }
        return null;
    }

    private void showSrtSelect() {
        showSrtFragment();
    }

    /**
     * Opens the panel while seriesReady is true, otherwise closes it.
     */
    private void toggleSeriesPanel() {
        if (seriesReady) {
            showSeriesFragment();
        } else {
            closeSeriesFragment();
        }
    }

    /**
     * Store sources get the store panel; others get the disk panel, wired to PlaybackManager for
     * paging when one exists. Definition and more buttons are disabled while it is open.
     */
    private void showSeriesFragment() {
        if (seriesFragment == null && seriesReady) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            if (playController.getSourceType() == 1) {
                seriesFragment = VideoStoreSeriesFragment.newInstance(movieSeries, pickCode);
            } else {
                seriesFragment = VideoDiskSeriesFragment.newInstance(movieSeries, pickCode, portrait);
                PlaybackManager manager = getPlaybackManager();
                if (manager != null) {
                    seriesFragment.setPageInfo(manager.getListener());
                }
            }
            seriesFragment.showIn(this, R.id.fragment_content);
            seriesReady = false;
            hideControls();
            mediaController.setEnableShow(false);
            setDefinitionAndMoreEnabled(false);
        }
    }

    /**
     * Resumes unless the user paused. seriesReady returns only when the fragment reports
     * onSeriesDestroy.
     */
    private void closeSeriesFragment() {
        if (seriesFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            seriesFragment.hide(this);
            seriesFragment = null;
            showControls();
            setDefinitionAndMoreEnabled(true);
        }
    }

    private void setDefinitionAndMoreEnabled(boolean enabled) {
        if (definitionWrapper != null) {
            definitionWrapper.setEnabled(enabled);
        }
        if (moreWrapper != null) {
            moreWrapper.setEnabled(enabled);
        }
    }

    @Override
    public boolean onSeriesCloseClick() {
        closeSeriesFragment();
        return true;
    }

    @Override
    public boolean onSeriesDestroy() {
        seriesReady = true;
        return true;
    }

    /**
     * Needs an item and a network, otherwise it returns false. The current point is saved before
     * the player is released, unless the video had completed.
     */
    @Override
    public boolean onSeriesItemClick(MovieItem item) {
        if (item == null) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }
        if (videoView != null) {
            int currentPos = (int) (videoView.getCurrentPosition() / 1000L);
            if (currentPos > 0 && !completed) {
                playController.savePlayPosition(currentPos, false);
            }
        }
        videoView.release();
        playMovie(item);
        return true;
    }

    private void toggleDefinitionPanel() {
        if (definitionReady) {
            showDefinitionFragment();
        } else {
            closeDefinitionFragment();
        }
    }

    /**
     * Pauses and opens the definition list with the saved play mode. Playlist and more buttons are
     * disabled until it closes.
     */
    private void showDefinitionFragment() {
        if (definitionFragment == null && definitionReady) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            int playMode = CommonUtils.getPlayMode(this);
            definitionFragment = VideoDefinitionFragment.newInstance(playController.getVideoInfo().getVideoPlayOnline(), playMode);
            definitionFragment.show(this, R.id.fragment_content);
            definitionReady = false;
            hideControls();
            mediaController.setEnableShow(false);
            setPlayListAndMoreEnabled(false);
        }
    }

    /**
     * Resumes unless the user paused; definitionReady returns through onDefinitionDestroy.
     */
    private void closeDefinitionFragment() {
        if (definitionFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            definitionFragment.dismiss(this);
            definitionFragment = null;
            showControls();
            setPlayListAndMoreEnabled(true);
        }
    }

    private void setPlayListAndMoreEnabled(boolean enabled) {
        if (playListWrapper != null) {
            playListWrapper.setEnabled(enabled);
        }
        if (moreWrapper != null) {
            moreWrapper.setEnabled(enabled);
        }
    }

    private void setShowDefinition(boolean enabled) {
        if (mediaController != null) {
            mediaController.setShowDefinition(enabled);
        }
    }

    /**
     * Maps a definition code to its label and icon: 1 SD, 2 HD, 3 super, 4 1080p, 5 4K, 100
     * original. definitionType is stored even for an unknown code, which clears the label and
     * returns false.
     */
    private boolean updateDefinitionIcon(int playMode) {
        definitionType = playMode;
        if (definitionImage == null) {
            return false;
        }
        switch (playMode) {
            case 1:
                definitionText.setText(R.string.video_sd);
                definitionImage.setImageResource(R.mipmap.ic_small_video_definition_normal);
                break;
            case 2:
                definitionText.setText(R.string.video_hd);
                definitionImage.setImageResource(R.mipmap.ic_small_video_definition_high);
                break;
            case 3:
                definitionText.setText(R.string.video_sc);
                definitionImage.setImageResource(R.mipmap.ic_small_video_definition_super);
                break;
            case 4:
                definitionText.setText(R.string.video_1080p);
                definitionImage.setImageResource(R.drawable.ic_small_video_definition_1080p);
                break;
            case 5:
                definitionText.setText(R.string.video_4k);
                definitionImage.setImageResource(R.drawable.ic_small_video_definition_4k);
                break;
            case 100:
                definitionText.setText(R.string.video_op);
                definitionImage.setImageResource(R.mipmap.ic_small_video_definition_origin);
                break;
            default:
                definitionText.setText("");
                definitionImage.setImageResource(0);
                return false;
        }
        return true;
    }

    /**
     * Needs an item and a network. Returns false in every case; the switch happens later in
     * applyDefinitionResult when the server answers.
     */
    @Override
    public boolean onDefinitionItemClick(VideoUrl item) {
        if (item == null) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }
        DefinitionBusiness business = new DefinitionBusiness(this, item.getDefinition());
        business.request(HttpMethod.Post);
        business.setCallback(result -> applyDefinitionResult(item, result));
        return false;
    }

    /**
     * On success the mode is saved, recording stops before the current second is stored, and
     * message 0 reloads the new URL. The VIP errno opens the upgrade dialog; other failures show
     * the error.
     */
    private void applyDefinitionResult(VideoUrl item, OperationResult result) {
        if (result.state) {
            CommonUtils.setPlayMode(this, item.getDefinition());
            playController.stopRecordProgress(); // 先重置记录播放进度的变量, 切换清晰度后不对记录进度产生干扰
            playController.setPlayUrl(item.getUrl());
            playController.setSeekPosition((int) (videoView.getCurrentPosition() / 1000L)); // 记录清晰度切换时的播放时长
            handler.sendEmptyMessage(0);
            updateDefinitionIcon(item.getDefinition());
        } else if (result.errno == DEFINITION_4K_VIP_UPGRADE_CODE) {
            CommonUtils.setDialogWidthHalf(this, new VipDialogBuilder(this).setMessage(result.error).setSource("Android_shipin").show());
        } else {
            ToastUtils.show(this, result.error);
        }
    }

    @Override
    public boolean onDefinitionCloseBtnClick() {
        closeDefinitionFragment();
        return true;
    }

    @Override
    public boolean onDefinitionDestroy() {
        definitionReady = true;
        definitionFragment = null;
        return true;
    }

    /**
     * Pauses and shows the upgrade dialog for mode 4 (1080p) or 5 (4K); other modes only pause.
     */
    @Override
    public void showVideoUpgradeTip(int playMode) {
        if (videoView != null) {
            videoView.pause();
        }
        if (playMode == 4) {
            new VideoUpgradeVipDialog(this, 10, getString(R.string.video_upgrade_1080P_msg)).show();
        } else if (playMode == 5) {
            new VideoUpgradeVipDialog(this, 10, getString(R.string.video_upgrade_4K_msg)).show();
        }
    }

    /**
     * Collects everything the more-settings panel shows: subtitle state, scale, brightness, lock,
     * volume after syncVolume, sort, play order, download state and rotation. The user's rotation
     * overrides the file's when stream info exists.
     */
    private void showMoreSettingFragment() {
        if (moreSettingFragment == null && !moreSettingShown) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            VideoPlayConfig config = new VideoPlayConfig();
            VideoStreamInfo streamInfo = new VideoStreamInfo();
            if (subtitleResult != null && subtitleResult.isState()) {
                streamInfo.setDefinitions(subtitleResult.getSubtitles());
            }
            streamInfo.setCurrentDefinition(mCurrentSrtIndex);
            streamInfo.setSubtitleSize(srtTextSize);
            streamInfo.setTimestamp(subtitleOffset * 1000L);
            config.streamInfo = streamInfo;

            VideoPlaySettings userSettings = new VideoPlaySettings();
            userSettings.setVideoLayout(DiskApplication.getInstance().getSettingUtil().getVideoScale());
            userSettings.setBrightness((int) mBrightness);
            userSettings.setLocked(controlsLocked);
            userSettings.setMaxVolume(maxVolume);
            userSettings.setSortOrder(sortOrder);
            userSettings.setLocalPlay(isLocalPlay());
            userSettings.setDownloaded(isCollected());
            userSettings.setProgressBar(progressLineEnabled);
            userSettings.setPlayMode(playOrder);
            syncVolume();
            userSettings.setVolume(mVolume);
            config.playSettings = userSettings;

            VideoFile file = playController.getVideoInfo();
            if (file != null) {
                config.autoPlay = file.isOnline();
                config.title = file.getPickCode();
                config.position = file.rotation;
                if (file.getVideoPlayOnline() != null) {
                    config.position = file.getVideoPlayOnline().getUserRotate();
                }
            }
            // True when the series holds at least one movie.
            config.fullScreen = movieSeries != null && movieSeries.getMovieList().size() > 0;
            moreSettingFragment = VideoMoreSettingFragment.newInstance(config, portrait);
            moreSettingFragment.addToActivity(this, R.id.fragment_content);
            moreSettingShown = true;
            hideControls();
            mediaController.setEnableShow(false);
            setDefinitionAndPlayListEnabled(false);
        }
    }

    private void closeMoreSettingFragment() {
        if (moreSettingFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            moreSettingFragment.removeFromActivity(this);
            moreSettingFragment = null;
            moreImage.setImageResource(R.mipmap.movie_more_setting);
            showControls();
            moreSettingShown = false;
            setDefinitionAndPlayListEnabled(true);
        }
    }

    /**
     * Re-enables all three panel buttons because opening feedback can follow closing more
     * settings.
     */
    private void closeFeedbackFragment() {
        if (feedbackFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            feedbackFragment.hide(this);
            feedbackFragment = null;
            moreImage.setImageResource(R.mipmap.movie_more_setting);
            showControls();
            feedbackShown = false;
            setDefinitionAndPlayListEnabled(true);
            setDefinitionAndMoreEnabled(true);
        }
    }

    private void toggleMoreSetting() {
        if (moreSettingShown) {
            closeMoreSettingFragment();
        } else {
            showMoreSettingFragment();
        }
    }

    private void toggleFeedback() {
        if (feedbackShown) {
            closeFeedbackFragment();
        } else {
            showFeedbackFragment();
        }
    }

    private void showFeedbackFragment() {
        if (feedbackFragment == null && !feedbackShown) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            feedbackFragment = VideoMoreFeedbackFragment.newInstance(portrait);
            feedbackFragment.show(this, R.id.fragment_content);
            feedbackShown = true;
            hideControls();
            mediaController.setEnableShow(false);
            setDefinitionAndMoreEnabled(false);
        }
    }

    private void setDefinitionAndPlayListEnabled(boolean enabled) {
        if (definitionWrapper != null) {
            definitionWrapper.setEnabled(enabled);
        }
        if (playListWrapper != null) {
            playListWrapper.setEnabled(enabled);
        }
    }

    /**
     * Needs a current movie with a file id or a mid; confirmation then deletes it.
     */
    private void confirmDeleteVideo() {
        MovieItem currentMovie = getCurrentMovie();
        Logger.b("VitamioPlayActivity", "删除movie:" + currentMovie);
        if (currentMovie == null || (TextUtils.isEmpty(currentMovie.getFileId()) && TextUtils.isEmpty(currentMovie.getMid()))) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.delete_file_ensure_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(currentMovie, dialog, which)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        CommonUtils.setDialogWidthHalf(this, alertDialog);
    }

    private void onDeleteConfirmed(MovieItem currentMovie, DialogInterface dialog, int which) {
        deleteMovie(currentMovie);
    }

    /**
     * An item with a mid goes to VideoInfoLoader. Otherwise the file id comes from the item or,
     * failing that, from the stream info, and goes to the presenter, with pendingPickCode kept for
     * message 127.
     */
    private void deleteMovie(MovieItem currentMovie) {
        if (!TextUtils.isEmpty(currentMovie.getMid())) {
            if (fileDeleteHelper == null) {
                fileDeleteHelper = new VideoInfoLoader(handler);
            }
            showLoading();
            ArrayList<String> ids = new ArrayList<>();
            ids.add(currentMovie.getMid());
            fileDeleteHelper.loadVideoList(this, ids);
            showLoading();
        } else if (!TextUtils.isEmpty(currentMovie.getFileId())
                || !TextUtils.isEmpty(playController.getVideoInfo().getVideoPlayOnline().getFileId())) {
            String fid = !TextUtils.isEmpty(currentMovie.getFileId())
                    ? currentMovie.getFileId() : playController.getVideoInfo().getVideoPlayOnline().getFileId();
            if (fileOperationPresenter == null) {
                fileOperationPresenter = new FileOperationPresenter(this, handler);
            }
            pendingPickCode = currentMovie.getPickCode();
            ArrayList<RemoteFile> remoteFiles = new ArrayList<>();
            RemoteFile remoteFile = new RemoteFile();
            remoteFile.setFileId(fid);
            remoteFile.setPickCode(currentMovie.getPickCode());
            remoteFile.setType(1);
            remoteFiles.add(remoteFile);
            fileOperationPresenter.downloadFilesDefault(remoteFiles);
            showLoading();
        }
    }

    /**
     * Removes the deleted item and returns the one after it. With A, B, C and B deleted it returns
     * C; with C deleted it returns A. Deleting the only item leaves the list empty and returns
     * null.
     */
    private MovieItem findNextAfterDelete() {
        if (TextUtils.isEmpty(pendingPickCode)) {
            return null;
        }
        if (movieSeries == null || movieSeries.getMovieList() == null || movieSeries.getMovieList().size() == 0) {
            return null;
        }
        MovieItem next = null;
        boolean deleted = false;
        Iterator<MovieItem> iterator = movieSeries.getMovieList().iterator();
        while (iterator.hasNext()) {
            MovieItem item = iterator.next();
            if (item == null) {
                continue;
            }
            if (pendingPickCode.equals(item.getPickCode())) {
                iterator.remove();
                deleted = true;
                continue;
            }
            if (deleted) {
                next = item;
                break;
            }
        }
        // 没有下一个则播放第一个
        if (movieSeries.getMovieList().size() == 0) {
            return null;
        }
        return next == null ? (MovieItem) movieSeries.getMovieList().get(0) : next;
    }

    /**
     * Percent to stream volume: 50 % of a maximum of 15 is 7.5, cast to 7.
     */
    private void setVolumeFromProgress(int progress) {
        mVolume = (int) (progress / 100.0F * maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) mVolume, 0);
    }

    /**
     * Percent to 0 to 255 in integer steps: 40 gives 102.
     */
    private void setBrightnessFromProgress(int progress) {
        mBrightness = progress * 255 / 100;
        BrightnessUtils.setBrightness(this, mBrightness);
    }

    /**
     * The focus flag is cleared after show so the dialog accepts taps once the immersive flags are
     * applied.
     */
    private void showDownloadDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.video_play_download_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.video_play_download_ok_button,
                        (dialog, which) -> onDownloadDialogOk(dialog, which)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // 显示时不抢焦点，以免弹出导航栏
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.show();
        WindowUiHelper.setImmersive(alertDialog.getWindow());
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        CommonUtils.setDialogWidthHalf(this, alertDialog);
    }

    private void onDownloadDialogOk(DialogInterface dialog, int which) {
        checkDownloadNetwork();
    }

    /**
     * Wi-Fi downloads at once. On mobile data the negative button continues and the positive one
     * only closes the dialog.
     */
    private void checkDownloadNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (NetworkUtils.isWifi(this)) {
            startDownload();
        } else {
            AlertDialog alertDialog2 = new AlertDialog.Builder(this)
                    .setMessage(R.string.transfer_download_message)
                    .setNegativeButton(R.string.transfer_continue_download,
                            (dialog, which) -> onContinueDownload(dialog, which))
                    .setPositiveButton(R.string.transfer_continue_download_only_wifi, null).create();
            alertDialog2.setCancelable(true);
            alertDialog2.setCanceledOnTouchOutside(true);
            alertDialog2.show();
            CommonUtils.setDialogWidthHalf(this, alertDialog2);
        }
    }

    private void onContinueDownload(DialogInterface dialog, int which) {
        startDownload();
    }

    /**
     * True when the download manager already holds a task for this pick code.
     */
    private boolean isCollected() {
        MovieItem item = getCurrentMovie();
        if (item == null) {
            return false;
        }
        return DiskApplication.getInstance().getDownloadManager().getStateEvent().containsTask(item.getPickCode(), "0");
    }

    /**
     * Empty or null pickCode means local playback, set when onNewIntent opens a file intent.
     */
    final boolean isLocalPlay() {
        return TextUtils.isEmpty(pickCode);
    }

    /**
     * The definition and source set by buildRemoteFile are overwritten here. With the more panel
     * open, its download button is re-checked one second later.
     */
    private void startDownload() {
        MovieItem movieItem = getCurrentMovie();
        if (movieItem == null) {
            return;
        }
        // Every queued download is tagged with source "14" and the configured download definition.
        ArrayList<RemoteFile> downloadFiles = new ArrayList<>();
        downloadFiles.add(buildRemoteFile(movieItem));
        int definition = SettingUtil.getInstance().getVideoFileDownloadDefinition();
        for (RemoteFile df : downloadFiles) {
            df.setDownloadDefinition(definition);
            df.setDownloadSource("14");
        }
        DiskApplication.getInstance().getDownloadManager().addTasks(downloadFiles);
        if (moreSettingFragment != null) {
            handler.postDelayed(() -> checkDownloadState(movieItem), 1000L);
        }
    }

    /**
     * Hides the panel's download button once the file is downloading or done.
     */
    private void checkDownloadState(MovieItem currentMovie) {
        boolean isCompleted = DiskApplication.getInstance().getDownloadManager().getStateEvent().findCompletedTask(currentMovie.getPickCode()) != null;
        boolean isDownloading = DiskApplication.getInstance().getDownloadManager().getStateEvent().isDownloading(currentMovie.getPickCode());
        if ((isCompleted || isDownloading) && moreSettingFragment != null) {
            moreSettingFragment.downloadBtnWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Adds .mp4 when the name has no extension ("movie" becomes "movie.mp4") and replaces
     * path-unsafe characters, so "a:b?.mkv" becomes "a_b_.mkv". The extension is read after both
     * steps.
     */
    private RemoteFile buildRemoteFile(MovieItem item) {
        RemoteFile remoteFile = new RemoteFile();
        remoteFile.setType(1);
        remoteFile.setDownloadSource("14");
        remoteFile.setDownloadDefinition(0);
        remoteFile.setFileId(item.getFileId());
        remoteFile.setFileName(item.getFileName());
        String title = item.getFileName();
        if (remoteFile.getType() != 0 && TextUtils.isEmpty(FileTypeUtils.getExtension(title))) {
            title = title + ".mp4";
        }
        try {
            title = title.replaceAll("[\\|/:*?<>\"]", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteFile.setFileName(title);
        remoteFile.setPickCode(item.getPickCode());
        remoteFile.setExtension(FileTypeUtils.getExtension(title));
        remoteFile.setFileSize(item.getFileSize());
        return remoteFile;
    }

    /**
     * Finds the series entry whose pick code matches the current one; null for local play or when
     * not listed.
     */
    private MovieItem getCurrentMovie() {
        Logger.c("VitamioPlayActivity", "pickCode:" + pickCode);
        if (TextUtils.isEmpty(pickCode)) {
            return null;
        }
        if (movieSeries == null || movieSeries.getMovieList() == null) {
            return null;
        }
        for (MovieItem item : movieSeries.getMovieList()) {
            if (pickCode.equals(item.getPickCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * A user pick from the subtitle panel. It needs a network, and a negative position loads
     * nothing.
     */
    public void onEventMainThread(SubtitleItem item) {
        if (item != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            mCurrentSrtIndex = item.getPosition();
            if (mCurrentSrtIndex >= 0) {
                ToastUtils.show(this, item.getTitle() + getString(R.string.video_subtitle_loading));
                srtSelectedByUser = true;
                playController.reportPlay(item.getUrl(), item.getType(), item.getSid());
            }
        }
    }

    /**
     * Turning subtitles off clears the index and the controller's subtitle.
     */
    public void onEventMainThread(StopEvent event) {
        subtitleShown = false;
        mCurrentSrtIndex = -1;
        playController.clearSubtitle();
    }

    public void onEventMainThread(FontSizeValue value) {
        if (value != null) {
            srtTextSize = value.getFontSize();
            movieSrtText.setTextSize(value.getFontSize());
        }
    }

    /**
     * Sets the scale icon (5 uses the fill icon), applies and saves the layout, and hides the
     * controls.
     */
    public void onEventMainThread(CounterHolder holder) {
        if (holder == null) {
            return;
        }
        switch (holder.count) {
            case 0: // 原始比例
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_wrap_screen);
                break;
            case 1: // 铺满屏幕
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_full_screen);
                break;
            case 2: // 4:3
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_four_three);
                break;
            case 3: // 16:9
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_sixteen_nine);
                break;
            case 5:
                scaleButton.setBackgroundResource(R.drawable.ic_video_play_full_screen);
                break;
            default:
                break;
        }
        videoView.setVideoLayout(holder.count);
        mediaController.hide();
        DiskApplication.getInstance().getSettingUtil().setVideoScale(holder.count);
    }

    /**
     * Brightness chosen in the more panel, on the same 0 to 255 scale.
     */
    public void onEventMainThread(AlphaValue value) {
        if (value != null) {
            BrightnessUtils.setBrightness(this, value.getAlpha());
            mBrightness = value.getAlpha();
        }
    }

    /**
     * The event's speed value is a fraction of the maximum volume: 0.5 of 15 is 7.5, set as 7.
     */
    public void onEventMainThread(SpeedEvent event) {
        if (event != null) {
            mVolume = event.speed * maxVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) mVolume, 0);
        }
    }

    public void onEventMainThread(LongHolder value) {
        if (value != null) {
            subtitleOffset = (int) (value.value / 1000L);
        }
    }

    /**
     * Locking follows the rotation setting, and unlocking returns to sensor landscape.
     */
    public void onEventMainThread(FlagHolder event) {
        if (event != null) {
            controlsLocked = event.flag;
            if (controlsLocked) {
                OrientationUtils.applyRotationOrientation(this);
            } else {
                OrientationUtils.setSensorLandscape(this);
            }
        }
    }

    public void onEventMainThread(ClearEvent event) {
        closeMoreSettingFragment();
    }

    @Override
    public void onVideoMoreDestroy() {
        moreSettingShown = false;
    }

    @Override
    public void onClickToClose() {
        closeMoreSettingFragment();
    }

    @Override
    public void onFeedbackClickToClose() {
        closeFeedbackFragment();
    }

    @Override
    public void onSrtClickToClose() {
        closeSrtFragment();
    }

    @Override
    public void onDeleteVideo() {
        confirmDeleteVideo();
    }

    @Override
    public void onDownloadVideo() {
        showDownloadDialog();
    }

    @Override
    public void onShareVideo() {
        shareVideo();
    }

    @Override
    public void onFeedback() {
        closeMoreSettingFragment();
        toggleFeedback();
    }

    /**
     * 选择了播放的排序方式。
     */
    public void onSetPlayOrder(SortOrder sortOrder) {
        // Only runs onPlayOrderChanged; the chosen order itself is not stored.
        onPlayOrderChanged();
    }

    /**
     * 拖动调节音量。
     */
    public void onUpdateVolume(int progress) {
        setVolumeFromProgress(progress);
    }

    public void onUpdateBrightness(int progress) {
        setBrightnessFromProgress(progress);
    }

    /**
     * Shares the current movie; without one nothing opens.
     */
    private void shareVideo() {
        MovieItem item = getCurrentMovie();
        shareFiles = new ArrayList<>();
        if (item != null) {
            shareFiles.add(buildRemoteFile(item));
            FileShareGuideActivity.launchFile(this, shareFiles, false);
        }
    }

    /**
     * Acts only on events for this screen. Without a send model the share guide opens again with
     * the same files.
     */
    public void onEventMainThread(SendModelEvent event) {
        if (FragmentUtils.isCurrent(this, event.getText())) {
            if (event.getSendModel() == null) {
                FileShareGuideActivity.launchFile(this, shareFiles, false);
            } else {
                fileShareUtils = new FileShareUtils();
                fileShareUtils.show(this, event.getSendModel());
            }
        }
    }

    private void showTitleBar() {
        mediaController.hide();
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Enables the controls but shows them only when neither the transcode nor the network panel is
     * up.
     */
    final void showControls() {
        mediaController.setEnableShow(true);
        if (!VideoTransInfoFragment.isAttached(getSupportFragmentManager()) && !isNetworkFragmentShown()) {
            mediaController.showDefault();
        }
    }

    /**
     * Title and icons are left alone while the transcode or network panel owns them.
     */
    final void hideControls() {
        mediaController.hide();
        if (!VideoTransInfoFragment.isAttached(getSupportFragmentManager()) && !isNetworkFragmentShown()) {
            titleLayout.setVisibility(View.GONE);
            updatePlayState(false, videoView.isPlaying());
            updateLockState(false, controlsLocked);
        }
    }

    /**
     * The play-next button hides when the adapter holds exactly one episode.
     */
    void updatePlayState(boolean visible, boolean playing) {
        mediaController.setPlayState(portrait, playing);
        mediaController.setPlayNextVisibility(episodeAdapter.getCount() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The battery bar width is 20 dp times batteryFraction.
     */
    void updateSystemInfo(int durationMs, boolean showTitle) {
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        nowTimeText.setText(clockFormat.format(new Date(System.currentTimeMillis())));
        int batteryWidth = CommonUtils.dpToPx(this, 20.0F);
        FrameLayout.LayoutParams batteryLayoutParams = (FrameLayout.LayoutParams) batteryText.getLayoutParams();
        batteryLayoutParams.width = (int) (batteryWidth * batteryFraction);
        batteryText.setLayoutParams(batteryLayoutParams);
    }

    /**
     * The first use shows a one-time explanation, and its button starts the small window.
     */
    private void launchSmallWindow() {
        if (VideoPlaybackUtil.isFirstClickSmallVideo(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.video_small_play_first_message)
                    .setPositiveButton(R.string.i_know, (dialog1, which) -> onSmallWindowTipConfirmed(dialog1, which)).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            CommonUtils.setDialogWidthHalf(this, dialog);
            VideoPlaybackUtil.setFirstClickSmallVideo(this, false);
            return;
        }
        finishToSmallWindow(true);
    }

    private void onSmallWindowTipConfirmed(DialogInterface dialog, int which) {
        try {
            finishToSmallWindow(true);
        } catch (Exception e) {
        }
    }

    /**
     * Only marks and records; onDestroy starts the service after finish.
     */
    private void finishToSmallWindow(boolean start) {
        smallWindowRequested = true;
        if (start) {
            prepareSmallWindowInfo();
        }
        finishActivity();
    }

    private void prepareSmallWindowInfo() {
        smallWindowInfo = buildSmallWindowInfo();
    }

    /**
     * The start point backs off 5 s when the video is at its end, so a 600000 ms video resumes at
     * 595000. Subtitles are passed only when one is chosen.
     */
    private SwVideoInfo buildSmallWindowInfo() {
        String url = playController.getPlayUrl();
        String title = playController.getName() + " " + playController.getEpisode();
        VideoFile file = playController.getVideoInfo();
        String path = playController.getPlayUrl();
        long seekTo = videoView.getCurrentPosition() >= videoView.getDuration()
                ? videoView.getDuration() - 5000L : videoView.getCurrentPosition();
        SwVideoInfo info = new SwVideoInfo();
        info.setUrl(url);
        info.setTitle(title);
        info.setFile(file);
        info.setLocalPath(path);
        info.setPosition(seekTo);
        info.setSubtitleIndex(mCurrentSrtIndex);
        info.setSubtitles(mCurrentSrtIndex >= 0 ? subtitleMap : null);
        info.setDiskFile(uploadConfig);
        info.setFinished(mobileNetwork);
        return info;
    }

    private void startSmallWindowService() {
        VideoSwPlayService.startSmallWindow(this, smallWindowInfo);
    }

    /**
     * State 2 means transcoding finished and the URL is requested again. State 3 leaves one second
     * later through onBackPressed.
     */
    @Override
    public void onTransChange(int state, TransCodingInfo info) {
        if (state == 2) {
            titleMenuContainer.setVisibility(View.VISIBLE);
            VideoTransInfoFragment.removeFromManager(getSupportFragmentManager(), this);
            if (loadDialog != null) {
                resetLoadingDialog();
                loadDialog.setProgressText(getString(R.string.vitamio_video_load));
                loadDialog.setSpeedText("");
                showLoading();
            }
            playController.requestPlayUrl();
        } else if (state == 3 && titleMenuContainer != null) {
            titleMenuContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 1000L);
        }
    }

    /**
     * With the line enabled it shows only while the controls are hidden.
     */
    private void updateProgressLineVisibility(boolean controlsHidden) {
        if (bottomProgressLine != null) {
            if (progressLineEnabled) {
                bottomProgressLine.setVisibility(controlsHidden ? View.VISIBLE : View.GONE);
            } else {
                bottomProgressLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Progress is kept in thousandths: 30000 of 120000 ms gives 250. Past the end of a video
     * longer than 15 s, the tick stops, the player is released and completion runs one second
     * later.
     */
    private void updateProgressBar(int currentTime, int totalTime) {
        if (bottomProgressLine != null && totalTime > 0) {
            long progress = currentTime * 1000L / totalTime;
            bottomProgressLine.setProgress((int) progress);
        }
        if (totalTime > 15000 && currentTime > totalTime) {
            handler.removeMessages(1);
            videoView.release();
            // 播放进度超出时长，延时1秒后按播放完成处理
            handler.postDelayed(() -> completeAfterOverrun(), 1000L);
        }
    }

    private void completeAfterOverrun() {
        onCompletion(videoView.getMediaPlayer());
    }

    /**
     * finishRequested is set right after finish so later callbacks can tell the screen is closing.
     */
    private void finishActivity() {
        finish();
        finishRequested = true;
    }

    /**
     * After 200 ms the layout is re-applied, the swipe factor recomputed, and orientation stored
     * for the pick code unless the screen is closing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            Logger.c("===onConfigurationChanged===" + newConfig.orientation);
            if (videoView != null) {
                videoView.postDelayed(() -> refreshVideoLayout(), 200L);
            }
            mScreenWidthPx = getResources().getDisplayMetrics().widthPixels;
            mMoveStep = 180.0F / mScreenWidthPx;
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                portrait = true;
                Logger.b("VitamioPlayActivity", " -- onConfigurationChanged  可以在竖屏方向 to do something");
            } else {
                portrait = false;
                Logger.b("VitamioPlayActivity", " -- onConfigurationChanged  可以在横屏方向 to do something");
            }
            if (playController != null && !finishRequested) {
                VideoPlaybackUtil.setVideoOrientation(playController.getPickCode(), newConfig.orientation);
            }
            mediaController.setPortraitShow(portrait);
            updateLayoutVisibility();
        }
    }

    private void refreshVideoLayout() {
        if (videoView == null) {
            return;
        }
        int currentLayout = DiskApplication.getInstance().getSettingUtil().getVideoScale();
        videoView.setVideoLayout(currentLayout);
    }

    public void onEventMainThread(TextEvent textEvent) {
        retryPlay();
    }

    /**
     * A newly enabled line appears at once only if the controls are hidden.
     */
    public void onEventMainThread(EnabledEvent event) {
        progressLineEnabled = event.enabled;
        if (event.enabled) {
            if (!mediaController.isShowing()) {
                bottomProgressLine.setVisibility(View.VISIBLE);
            }
        } else {
            bottomProgressLine.setVisibility(View.GONE);
        }
    }

    /**
     * The rotation is applied and saved into the stream info for online files or the file info for
     * local ones, then the layout is re-applied.
     */
    public void onEventMainThread(ProgressEvent progressEvent) {
        if (videoView != null) {
            videoView.setRotationAngle(progressEvent.progress);
            if (playController.getVideoInfo() != null && playController.getVideoInfo().getVideoPlayOnline() != null) {
                playController.getVideoInfo().getVideoPlayOnline().setUserRotate(progressEvent.progress);
                if (videoView != null) {
                    videoView.postDelayed(() -> refreshVideoLayout(), 200L);
                }
            }
            if (playController.getVideoInfo() != null && isLocalPlay()) {
                playController.getVideoInfo().rotation = progressEvent.progress;
                if (videoView != null) {
                    videoView.postDelayed(() -> refreshVideoLayout(), 200L);
                }
            }
        }
    }

    /**
     * Uploads picked files unless a task with the same id exists, then copies any remote files;
     * both use uploadConfig.
     */
    public void onEventMainThread(FileEvent fileEvent) {
        if (isFinishing()) {
            return;
        }
        // 获取到上传的文件
        List<FileOption> currentFileOptions = fileEvent.getFileDirs();
        if (currentFileOptions != null && currentFileOptions.size() > 0) {
            ArrayList<UploadFile> transferUploadList = new ArrayList<>();
            for (FileOption option : currentFileOptions) {
                UploadFile uploadFile = new UploadFile(uploadConfig.mode, uploadConfig.token,
                        option.getPath(), option.getKey());
                uploadFile.setTarget(UploadTarget.DISK);
                if (TextUtils.isEmpty(uploadFile.getFileSize())) {
                    uploadFile.setFileSize(FileUtils.getFileSizeText(uploadFile.getPath()));
                }
                if (!AppManager.hasUploadTask(uploadFile.getTaskId())) {
                    transferUploadList.add(uploadFile);
                }
            }
            if (transferUploadList.size() > 0) {
                TransferBroadcaster.addUploadTasks(this, transferUploadList);
            }
        }
        ArrayList<RemoteFile> sourceFiles = new ArrayList<>(fileEvent.getData());
        if (sourceFiles.size() > 0 && fileOperationPresenter != null) {
            fileOperationPresenter.copyFilesToUserWithFlag(uploadConfig.mode, uploadConfig.token, true,
                    DiskApplication.getInstance().getAccount(), sourceFiles, true);
        }
    }

    /**
     * Once no tasks remain in progress, the file session reopens two seconds later.
     */
    public void onEventMainThread(TaskEvent taskEvent) {
        if (taskEvent != null && taskEvent.getTask() != null && AppManager.getAddingCount() == 0) {
            ToastUtils.show(this, getString(R.string.offline_add_task_ok), 1);
            if (videoView != null) {
                videoView.postDelayed(() -> reloadPlaybackInfoLater(), 2000L);
            }
        }
    }

    private void reloadPlaybackInfoLater() {
        if (playController != null && !isFinishing()) {
            playController.addFileSession();
        }
    }

    /**
     * Saves the video info and movie list that onCreate puts back after a restart.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("url", playController.getVideoInfo());
        outState.putSerializable("list", DiskApplication.getInstance().getMovieItems());
        Logger.a("tag", new Object[]{"onSaveInstanceState"});
        super.onSaveInstanceState(outState);
    }

    /**
     * Orders 1 and 3 hide timeText; other values leave it as it is.
     */
    public void onEventMainThread(IntHolder holder) {
        playOrder = holder.value;
        if (playOrder == 1 || playOrder == 3) {
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the chosen locale onto every resource lookup when it differs.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if (locale != null && !locale.equals(conf.locale)) {
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Resumes unless the user paused, then re-enables playlist and more.
     */
    private void closeSpeedFragment() {
        if (speedFragment != null) {
            if (!videoView.isPlaying() && !userPaused) {
                startPlayback();
            }
            speedFragment.removeSelf(this);
            speedFragment = null;
            showControls();
            setPlayListAndMoreEnabled(true);
        }
    }

    /**
     * Stores the speed on the server with the same request type used to read settings.
     */
    private void savePlaySpeed(float speed) {
        RequestParams params = new RequestParams();
        params.put("play_speed", speed);
        new ProgressBarStateBusiness(params, this).request(HttpMethod.Post);
    }

    private Runnable createHideControlRunnable() {
        return () -> showControlBarIfNeeded();
    }

    // 缓冲持续时显示控制栏和卡顿反馈入口
    private void showControlBarIfNeeded() {
        // Runs 5 s after buffering starts. If still buffering, lastErrorCode becomes -1 for the
        // report.
        Logger.b("cache:" + buffering);
        if (buffering) {
            Logger.b("cache:showControlBar-" + buffering);
            lastErrorCode = -1;
            showControls();
            congestionWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the application reports no video playing, TipActivity opens instead; otherwise this
     * screen starts with the URL as mp4 data in a new task.
     */
    public static void lunch(Context context, String url) {
        if (!DiskApplication.getInstance().isVideoPlaying()) {
            TipActivity.lunch(context, url);
        } else {
            Intent intent = new Intent(context, VideoVitamioPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(url), "video/mp4");
            context.startActivity(intent);
        }
    }

    public static void lunch(Context context) {
        if (!DiskApplication.getInstance().isVideoPlaying()) {
            TipActivity.lunch(context);
        } else {
            context.startActivity(new Intent(context, VideoVitamioPlayActivity.class));
        }
    }

    private void onPlayOrderChanged() {
    }

    private void resetLoadingDialog() {
    }

    private void updateLockState(boolean enabled, boolean locked) {
    }

    private static void onOverlayTipConfirmed(DialogInterface dialog, int which) {
    }

    @Override
    public void PausePlay() {
    }

    @Override
    public void onBufferingUpdate(VideoPlayer mp, int percent) {
    }
}
