/*
 * Plays a video full screen, picking one stream by its quality id and driving playback through
 * messages to a handler. onCreate reads the play model from the intent and picks the item whose id
 * matches the saved play index, falling back to id 1. It then builds the quality popup and starts
 * loading subtitles and, for source type 1, the episode list; those results arrive on
 * resultHandler. Player callbacks and lifecycle methods post PREPARED, EVENT_PLAY, COMPLETED and
 * DESTROY to handler. The static helpers take the activity as a parameter and work on its
 * package-visible fields, which the listener and handler classes share with it.
 */
package com.oblefen.androidclient.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BVideoView;
import com.baidu.cyberplayer.sdk.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnPreparedListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.VideoListAdapter;
import com.oblefen.androidclient.base.bean.PlayRecord;
import com.oblefen.androidclient.domain.VideoPlayInfo;
import com.oblefen.androidclient.domain.VideoItem;
import com.oblefen.androidclient.moviestore.adapter.CircleAdapter;
import com.main.disk.video.adapter.SeriesAdapter;
import com.oblefen.androidclient.moviestore.controller.CollectController;
import com.oblefen.androidclient.moviestore.entity.VideoInfo;
import com.main.disk.video.subtitle.SubtitleLoader;
import com.oblefen.androidclient.request.media.MediaClient;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.melverel.music.MusicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 类描述:		视频自带播放器的实现代码
 */
public class VideoViewPlayingActivity extends Activity implements
		OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener {
	/**
	 * Static, so it is shared by every instance; the first back press sets it and ExitResetTask
	 * clears it two seconds later.
	 */
	static Boolean isExit = false;
	String movie_id;
	String episode_id;
	Context context;
	PopupWindow mQueue;
	private ListView titleListView;
	VideoListAdapter mQueueAdapter;
	Button mQueueTitleMode;
	Button srt_select;
	Button tvlist_select;
	PopupWindow seriesPopup;
	PopupWindow circlePopup;
	GridView seriesGridView;
	SeriesAdapter seriesAdapter;
	CircleAdapter circleAdapter;
	VideoInfo videoInfo;
	CollectController tvListRequest;
	/**
	 * Treated as milliseconds: playSelectedEpisode divides it by 1000 to get the resume position
	 * in seconds.
	 */
	int duration;

	SubtitleLoader subtitleLoader;// 字幕请求器
	TextView tv_srt;// 用于显示字幕
	Handler resultHandler;
	String fileName;// 文件名
	String pickCode;
	View title;
	TextView currentPosition;
	SeekBar videoProgress;

	private View controlLayout;
	Button play;
	int percent;
	GestureDetector mGestureDetector;
	private MediaClient mediaClient;
	CollectController progressReporter;

	VideoPlayInfo playModel;

	private final String TAG = "VideoViewPlayingActivity";
	/**
	 * Message codes posted to handler; PREPARED and PROGRESS_CHANGED are also pulled from the
	 * queue when switching episodes or tearing down.
	 */
	private final int PREPARED = 1;
	private final int STARTPLAYBACK = 2;
	private final int PROGRESS_CHANGED = 55555;
	private final int DESTROY = 6666;
	private final int COMPLETED = 7777;
	private final int HIDDEN = 8888;

	// 当前选中的视频地址
	String playPath = null;
	// 视频播放器
	BVideoView mVideoView = null;
	private final int EVENT_PLAY = 0;
	// 电源锁
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Resume position in seconds, for example a saved progress of 95000 ms becomes 95.
	 */
	int lastPostion = 0;
	/**
	 * Source type from the play model: 0 reports progress through MediaClient and loads subtitles
	 * by pickCode; 1 reads movie and episode ids, fetches the episode list and saves progress
	 * through CollectController.
	 */
	int from = 0;
	ArrayList<VideoItem> mQueueList = new ArrayList<VideoItem>();
	/**
	 * Built at field initialisation so it already exists when getMediaClient and the listeners
	 * created in onCreate hand it out.
	 */
	Handler handler = new PlayerHandler(this);
	boolean subfiledisplayed = true;// 是否显示字幕的标记
	String subFileName = "";
	/**
	 * Keyed by playback position; showSubtitle only changes the text on an exact key match.
	 */
	Map<Integer, String> subfilemap = new HashMap<Integer, String>();// 按时间存储的字幕内容
	int selectedId = 0;// 当前选中的清晰度
	PlayRecord playRecord = new PlayRecord();

	/**
	 * Sizes the popup to two thirds of the screen width and the height less 55dp at top and
	 * bottom. Integer division runs first, so a 1920 px width gives 1920 / 3 * 2 = 1280. The
	 * background drawable is set together with outside-touchable and focusable.
	 */
	static void createSeriesPopup(VideoViewPlayingActivity activity) {
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.movie_searies_fragment, null);
		activity.seriesGridView = (GridView) layout.findViewById(R.id.msf_gridview);
		activity.seriesGridView.setAdapter(activity.seriesAdapter);
		int width = (int) CommonUtils.getScreenWidth(activity);
		int height = (int) CommonUtils.getScreenHeight(activity);
		int margin = NetworkUtils2.dpToPx(activity, 55.0F);
		activity.seriesPopup = new PopupWindow(layout, width / 3 * 2, height - margin * 2);
		activity.seriesPopup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.bg_of_videoplaylepopup_center));
		activity.seriesPopup.setOutsideTouchable(true);
		activity.seriesPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		activity.seriesPopup.update();
		activity.seriesPopup.setTouchable(true);
		activity.seriesPopup.setFocusable(true);
		activity.seriesGridView.setOnItemClickListener(new SeriesItemClickListener(activity));
	}

	// 切换剧集后重新选择清晰度并重新开始播放
	static void playSelectedEpisode(VideoViewPlayingActivity activity) {
		// Replaces the quality list with the new episode's items before a stream is chosen from
		// them.
		activity.mQueueList.clear();
		activity.mQueueList.addAll(activity.playModel.getItems());
		activity.mQueueAdapter.setData(activity.mQueueList);
		activity.mQueueAdapter.notifyDataSetChanged();
		activity.playPath = null;
		// No break here, so if several items share the saved id, the last one wins.
		for (VideoItem myloop : (ArrayList<VideoItem>) activity.playModel.getItems()) {
			if (myloop.getId() == NetworkUtils2.getSavedPlayIndex(activity.context).intValue()) {
				activity.playPath = myloop.getPath();
				activity.selectedId = myloop.getId();
			}
		}
		// Falls back to quality id 1 and saves it as the new index; if no item has id 1, playPath
		// stays null.
		if (activity.playPath == null) {
			for (VideoItem myloop : (ArrayList<VideoItem>) activity.playModel.getItems()) {
				if (myloop.getId() == 1) {
					NetworkUtils2.setSavedPlayIndex(activity.context, myloop.getId());
					activity.playPath = myloop.getPath();
					activity.selectedId = myloop.getId();
					break;
				}
			}
		}
		// With no file name, the episode name becomes the subtitle label; otherwise the label is
		// cleared and the file name is taken.
		if (TextUtils.isEmpty(activity.videoInfo.getFileName())) {
			activity.subFileName = activity.videoInfo.getEpisodeName();
		} else {
			activity.subFileName = "";
			activity.fileName = activity.videoInfo.getFileName();
		}
		activity.lastPostion = activity.duration / 1000;
		// Tells resultHandler, with code 9, which quality id was chosen.
		Message message = activity.resultHandler.obtainMessage();
		message.what = 9;
		message.obj = activity.selectedId;
		activity.resultHandler.sendMessage(message);
		// Drops queued progress and prepared messages so they are not handled after the switch.
		if (activity.handler.hasMessages(activity.PROGRESS_CHANGED)) {
			activity.handler.removeMessages(activity.PROGRESS_CHANGED);
		}
		if (activity.handler.hasMessages(activity.PREPARED)) {
			activity.handler.removeMessages(activity.PREPARED);
		}
		if (activity.mVideoView.isPlaying()) {
			activity.mVideoView.stopPlayback();
		}
		// Playback restarts through STARTPLAYBACK after a 200 ms delay rather than at once.
		activity.handler.sendEmptyMessageDelayed(activity.STARTPLAYBACK, 200L);
	}

	/**
	 * Drops the hours field when it is zero: 3725 gives 1 h, 2 min, 5 s, so "01:02:05", while 125
	 * gives "02:05".
	 */
	static String formatTime(int seconds) {
		int hours = seconds / 3600;
		int minutes = seconds % 3600 / 60;
		int secs = seconds % 60;
		return hours != 0 ? String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes),
				Integer.valueOf(secs)) : String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));
	}

    /**
     * Created on first use and bound to handler, so its replies arrive as messages there.
     */
    final MediaClient getMediaClient() {
        if (mediaClient == null) {
            mediaClient = new MediaClient(handler);
        }

        return mediaClient;
    }

	/**
	 * When subtitles are shown and no entry matches the position, the previous line stays on
	 * screen; when they are hidden, the view is cleared on every call.
	 */
	static void showSubtitle(VideoViewPlayingActivity activity, int position) {
		if (activity.subfiledisplayed) {
			if (activity.subfilemap.containsKey(position)) {
				activity.tv_srt.setText(Html.fromHtml(activity.subfilemap.get(Integer.valueOf(position))));
			}
		} else {
			activity.tv_srt.setText("");
		}
	}

	/**
	 * Type 0 sends progress by pickCode; type 1 lazily creates a controller and saves the movie,
	 * episode and saved quality index; any other source type reports nothing.
	 */
	static void reportProgress(VideoViewPlayingActivity activity, int position) {
		if (activity.from == 0) {
			activity.getMediaClient().sendProgress(activity.pickCode, position);
		} else if (activity.from == 1) {
			if (activity.progressReporter == null) {
				activity.progressReporter = new CollectController(activity.handler);
			}
			activity.progressReporter.saveProgress(activity.movie_id, position, activity.pickCode,
					activity.episode_id, NetworkUtils2.getSavedPlayIndex(activity.context).intValue());
		}
	}

	/**
	 * Same sizing and popup settings as the series popup; the view holding the find-circle control
	 * is hidden.
	 */
	static void createCirclePopup(VideoViewPlayingActivity activity) {
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.layout_of_circlelist_popwindow, null);
		ListView listView = (ListView) layout.findViewById(R.id.circleHomeAcitvity_popListView);
		listView.setAdapter(activity.circleAdapter);
		layout.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
		int width = (int) CommonUtils.getScreenWidth(activity);
		int height = (int) CommonUtils.getScreenHeight(activity);
		int margin = NetworkUtils2.dpToPx(activity, 55.0F);
		activity.circlePopup = new PopupWindow(layout, width / 3 * 2, height - margin * 2);
		activity.circlePopup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.bg_of_videoplaylepopup_center));
		activity.circlePopup.setOutsideTouchable(true);
		activity.circlePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		activity.circlePopup.update();
		activity.circlePopup.setTouchable(true);
		activity.circlePopup.setFocusable(true);
		listView.setOnItemClickListener(new CircleItemClickListener(activity));
	}

    /**
     * Title and controls each flip according to their own visibility. Any open quality or circle
     * popup is closed; mQueue must already exist, since it is built in onCreate.
     */
    final void toggleControls() {
        title.setVisibility(title.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        controlLayout.setVisibility(controlLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        if (mQueue.isShowing()) {
            mQueue.dismiss();
        }
        if (circlePopup != null && circlePopup.isShowing()) {
            circlePopup.dismiss();
        }
    }

    /**
     * Each call starts a new thread running UrlLoadRunnable with this activity and the url.
     */
    public final void loadInBackground(final String url) {
        new Thread(new UrlLoadRunnable(this, url)).start();
    }

    /**
     * Closes the activity only when the seek bar progress equals the player's duration exactly;
     * otherwise it just keeps that progress in lastPostion.
     */
    @Override
    public void onCompletion() {
        lastPostion = videoProgress.getProgress();
        if (mVideoView.getDuration() == videoProgress.getProgress()) {
            handler.sendEmptyMessage(COMPLETED);
            finish();
        }
        handler.removeMessages(PREPARED);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activities.add(this);
		setContentView(R.layout.controllerplaying);
		playModel = (VideoPlayInfo) getIntent().getSerializableExtra("playModel");
		from = playModel.getSourceType();
		fileName = getIntent().getStringExtra("fileName");
		// Progress arrives in milliseconds and is stored in seconds.
		lastPostion = (int) playModel.getProgress() / 1000;
		pickCode = getIntent().getStringExtra("pickCode");
		// Source type 0 needs no extras beyond pickCode and fileName.
		if (from == 0) {
		} else if (from == 1) {
			movie_id = getIntent().getStringExtra("movie_id");
			subFileName = getIntent().getStringExtra("subfileName");
			episode_id = getIntent().getStringExtra("episode_id");
		}
		System.out.println("doget:isfrom=" + from + ",pickcode=" + pickCode + ",mLastPos=" + lastPostion + ",mid="
				+ movie_id + ",episode_id=" + episode_id);
		context = VideoViewPlayingActivity.this;
		// When the music player is idle and its playlist has items, the first item is started.
		if (!MusicManager.getInstance().getPlayer().isPlaying() && MusicManager.getInstance().getPlaylist().hasItems()) {
			MusicManager.getInstance().getPlaylist().playFirst();
		}
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on; onResume acquires it and onPause releases it.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		// 查找组件
		play = (Button) findViewById(R.id.play);
		title = findViewById(R.id.title);
		mQueueTitleMode = (Button) findViewById(R.id.playMode);
		controlLayout = findViewById(R.id.controller_holder);
		mVideoView = (BVideoView) findViewById(R.id.video_view);
		// 设置是否显示缓冲进度
		mVideoView.showCacheInfo(true);
		// 绑定事件
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setDecodeMode(1);
		findViewById(R.id.dynamic_back).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.filename)).setText(fileName + " " + subFileName);
		currentPosition = (TextView) findViewById(R.id.time_current);
		videoProgress = (SeekBar) findViewById(R.id.media_progress);
		SeekBarChangeListener mSeekBarChangeListener = new SeekBarChangeListener(this);
		videoProgress.setOnSeekBarChangeListener(mSeekBarChangeListener);
		play.setOnClickListener(new RefreshListener(this));
		mQueueTitleMode.setOnClickListener(new PlayModeClickListener(this));
		mGestureDetector = new GestureDetector(VideoViewPlayingActivity.this, new PlayerGestureListener(this, this));
		mVideoView.setOnTouchListener(new VideoTouchListener(this));
		mQueueAdapter = new VideoListAdapter(this);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_of_circlelist_popwindow, null);
		titleListView = (ListView) layout
				.findViewById(R.id.circleHomeAcitvity_popListView);
		titleListView.setAdapter(mQueueAdapter);
		layout.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
		// The quality popup is 100dp wide and wraps its content's height.
		mQueue = new PopupWindow(layout, NetworkUtils2.dpToPx(context, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		mQueue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_videoplaylepopup_center));
		mQueue.setOutsideTouchable(true);
		mQueue.setAnimationStyle(android.R.style.Animation_Dialog);
		mQueue.update();
		mQueue.setTouchable(true);
		mQueue.setFocusable(true);
		titleListView.setOnItemClickListener(new PlayModeItemClickListener(this));
		mQueueList.addAll(playModel.getItems());
		mQueueAdapter.setData(mQueueList);
		// Unlike playSelectedEpisode, this loop stops at the first item matching the saved index
		// and shows that item's quality name on the button.
		for (VideoItem myloop : (ArrayList<VideoItem>) playModel.getItems()) {
			if (myloop.getId() == NetworkUtils2.getSavedPlayIndex(context).intValue()) {
				playPath = myloop.getPath();
				mQueueTitleMode.setText(VideoListAdapter.getPlayModeName(myloop.getId()));
				break;
			}
		}
		// Same fallback as playSelectedEpisode: saves and plays id 1 when the saved index matches
		// nothing.
		if (playPath == null) {
			for (VideoItem myloop : (ArrayList<VideoItem>) playModel.getItems()) {
				if (myloop.getId() == 1) {
					NetworkUtils2.setSavedPlayIndex(context, myloop.getId());
					playPath = myloop.getPath();
					mQueueTitleMode.setText(VideoListAdapter.getPlayModeName(myloop.getId()));
					break;
				}
			}
		}
		tv_srt = (TextView) findViewById(R.id.movie_srt);
		srt_select = (Button) findViewById(R.id.srt_select);
		circleAdapter = new CircleAdapter(VideoViewPlayingActivity.this);
		circleAdapter.setCallback(new CircleAdapterCallback(this));
		// resultHandler must exist before SubtitleLoader and CollectController are given it, so
		// this line stays ahead of them.
		resultHandler = new ResultHandler(this);
		subtitleLoader = new SubtitleLoader(resultHandler);
		srt_select.setOnClickListener(new SrtSelectClickListener(this));
		// 根据从哪个页面传递过来的参数，数值可以是0，1（根据实际选择）,进行分别加载自己的字母时光轴等
		if (from == 0) {
			// The first argument differs by source: 1 with pickCode here, 2 with movie_id below.
			subtitleLoader.load(1, pickCode);
		} else if (from == 1) {
			tvlist_select = (Button) findViewById(R.id.tvlist_select);
			tvlist_select.setOnClickListener(new TvListSelectClickListener(this));
			tvListRequest = new CollectController(resultHandler);
			tvListRequest.fetchTvList(movie_id);
			subtitleLoader.load(2, movie_id);
		}
	}

	/**
	 * DESTROY is posted before pending progress updates are removed; removing PROGRESS_CHANGED
	 * leaves it queued.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.sendEmptyMessage(DESTROY);
		handler.removeMessages(PROGRESS_CHANGED);
		AppManager.activities.remove(this);
	}

	/**
	 * Returning true marks the error as handled; it is only logged.
	 */
	@Override
	public boolean onError(int what, int extra) {
		Log.v(TAG, "onError");
		return true;
	}

	/**
	 * Returning false leaves every info event unhandled.
	 */
	@Override
	public boolean onInfo(int what, int extra) {
		return false;
	}

	/**
	 * Two back presses within two seconds close the activity, and each first press schedules a new
	 * Timer. The method returns false for every key without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v(TAG, "exitBy2Click");
			if (!isExit) {
				isExit = true;
				ToastUtils.show(this, "再按一次退出视频播放");
				Timer timerExit = new Timer();
				timerExit.schedule(new ExitResetTask(this), 2000L);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Pausing also swaps the button to the play icon so it matches the stopped state.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			play.setBackgroundResource(R.drawable.icon_play);
		}
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * Start-up work runs in handler when it receives PREPARED, not in this callback.
	 */
	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		handler.sendEmptyMessage(PREPARED);
	}

	/**
	 * Runs after onCreate too, so EVENT_PLAY also triggers the first playback as well as resuming
	 * after a pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mWakeLock != null && !mWakeLock.isHeld())
			mWakeLock.acquire();
		handler.sendEmptyMessage(EVENT_PLAY);
	}
}
