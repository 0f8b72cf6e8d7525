/*
 * Runs a nearby-discovery screen. It gets the device location through the Baidu LocationClient and
 * sends the coordinates, a keyword and the account's user id through DiscoverRequest. It then
 * merges the returned groups into a list adapter, updating a counter and playing a sound when the
 * list grows. Request responses come back through a DiscoverHandler built on this activity, and
 * several static helpers take the activity as an argument and work directly on its package-private
 * fields. A confirmation popup either opens the music player or starts FileService and shows a
 * cancellable loading dialog.
 */
package com.oblefen.androidclient.discovery.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyTVActivity;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.discovery.adapter.DiscoverItem;
import com.oblefen.androidclient.discovery.model.DiscoverGroup;
import com.oblefen.androidclient.discovery.model.DiscoverResult;
import com.oblefen.androidclient.discovery.model.FriendInfo;
import com.main.disk.file.discovery.share.ShareCardInfo;
import com.oblefen.androidclient.discovery.model.ShareFileInfo;
import com.oblefen.androidclient.discovery.model.ShareGiftInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.FileService;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.AlertUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.WaveView;
import com.oblefen.parse.code.quickdecoding.CaptureQuickActivity;
import com.melverel.music.MusicManager;
import com.melverel.music.activity.MusicPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;

public class DiscoverActivity extends BaseActivity implements
		View.OnClickListener {

	WaveView waveView;
	/**
	 * Set to true only by setResultsReady; nothing in this class resets it.
	 */
	boolean resultsReady = false;
	boolean waveStarted = false;
	/**
	 * Read from the "longPress" intent extra in onCreate. When true, the screen opens with its own
	 * transition and starts the wave at once, and back finishes the activity instead of returning
	 * to the first switcher page.
	 */
	boolean longPress;
	Button backButton;
	MediaPlayer sharePlayer;
	LocationListener locationListener = new DiscoverLocationListener(this);
	ListView resultList;
	com.oblefen.androidclient.discovery.adapter.DiscoverAdapter resultAdapter;
	com.oblefen.androidclient.discovery.request.ShareRequest shareRequest;
	private com.oblefen.androidclient.discovery.request.DiscoverRequest discoverRequest;
	TextView findCountsView;
	TextView stopPressView;
	RelativeLayout pressBackground;
	ViewSwitcher switcher;
	com.oblefen.androidclient.discovery.model.DiscoverInfo discoverInfo;
	/**
	 * Sent as the keyword on every nearby request; nothing in this class assigns it after
	 * initialization.
	 */
	String searchKeyword = "";
	private com.oblefen.androidclient.UI.CustomerDialog popupDialog;
	LinearLayout loadingLayout;
	/**
	 * Both fades are set up in onCreate as one-second, single-run switcher animations.
	 */
	private AlphaAnimation fadeIn = new AlphaAnimation(0f, 1.0f);
	private AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0);

	private TextView confirmView;
	private TextView cancelView;
	/**
	 * Message codes for handler. cancelLoadingMessage is posted when the loading dialog opens and
	 * removed from the queue when the user cancels it.
	 */
	private final int waveMessage = 0x88;
	private final int cancelLoadingMessage = 0x99;
	private com.oblefen.androidclient.UI.CustomerDialog loadingDialog;

	private boolean initialized = false;

	/**
	 * Starts true. Once discoverInfo exists, startLocating treats true as "location client not yet
	 * restarted" and clears it after that start; back-key handling sets it true again.
	 */
	boolean locating = true;

	RelativeLayout starSkyBackground;

	public LocationClient locationClient = null;
	public LocationCallbackImpl locationCallback = new LocationCallbackImpl(this);
	/**
	 * Set by startWave and checked in onCreate before the wave is auto-started.
	 */
	private boolean scanStarted = false;
	/**
	 * Reset to 0 each time the confirm button starts FileService.
	 */
	int searchIndex = 0;
	Location location;
	/**
	 * Passed to both request objects, so their responses are dispatched through DiscoverHandler on
	 * this activity.
	 */
	Handler handler = new DiscoverHandler(this);

	/**
	 * With no discoverInfo yet, it configures and starts the location client and sends no request.
	 * Once discoverInfo exists, it starts the client only while locating is true, clearing the
	 * flag so a later call does not start it again, and then always requests nearby results. GPS
	 * is enabled in the options only when the device reports it on. Any exception, such as a null
	 * locationClient, ends the call with no request.
	 */
	static void startLocating(DiscoverActivity activity) {
		try {
			if (activity.discoverInfo == null) {
				activity.locating = true;
				activity.configureLocation(NetworkUtils2.isGpsEnabled(activity));
				activity.locationClient.start();
			} else {
				if (activity.locating) {
					activity.locating = false;
					activity.configureLocation(NetworkUtils2.isGpsEnabled(activity));
					activity.locationClient.start();
				}
				activity.requestNearby();
			}
		} catch (Exception e) {
			// failures while locating are ignored
		}
	}

	/**
	 * Merges one response into the adapter, one DiscoverItem per displayed entry, and scrolls to
	 * the top whenever addItem accepts an item. Groups whose type matches none of the four checked
	 * strings are skipped. An unsuccessful result only shows an error toast.
	 */
	static void handleShareResult(DiscoverActivity activity, DiscoverResult result) {
		if (result.isSuccess()) {
			for (DiscoverGroup group : (ArrayList<DiscoverGroup>) result.getGroups()) {
				if (group.getType().equals("share_file")) {
					// For a share_file group with several files only the first is shown, marked
					// with show type 3. A group with exactly one file is added unchanged, and an
					// empty group adds nothing.
					if (group.getItems().size() > 1) {
						ShareFileInfo fileInfo = (ShareFileInfo) group.getItems().get(0);
						fileInfo.setShowType(3);
						DiscoverItem item = new DiscoverItem(group.getTitle(),
								group.getType(), group.getContent(), group.getTime(), fileInfo);
						// addItem's boolean decides the scroll, so an item it rejects leaves the
						// list where it is.
						if (activity.resultAdapter.addItem(item)) {
							activity.resultList.smoothScrollToPosition(0);
						}
						continue;
					}
					if (group.getItems().size() == 1) {
						DiscoverItem item = new DiscoverItem(group.getTitle(),
								group.getType(), group.getContent(), group.getTime(), group.getItems().get(0));
						if (activity.resultAdapter.addItem(item)) {
							activity.resultList.smoothScrollToPosition(0);
						}
					}
					continue;
				}
				if (group.getType().equals("share_file_gift")) {
					// Gift, friend and card groups add one row per element, each carrying the
					// group's title, type, content and time.
					for (ShareGiftInfo giftInfo : (ArrayList<ShareGiftInfo>) group.getItems()) {
						DiscoverItem item = new DiscoverItem(group.getTitle(),
								group.getType(), group.getContent(), group.getTime(), giftInfo);
						if (activity.resultAdapter.addItem(item)) {
							activity.resultList.smoothScrollToPosition(0);
						}
					}
					continue;
				}
				if (group.getType().equals("add_friend")) {
					for (FriendInfo friendInfo : (ArrayList<FriendInfo>) group.getItems()) {
						DiscoverItem item = new DiscoverItem(group.getTitle(),
								group.getType(), group.getContent(), group.getTime(), friendInfo);
						if (activity.resultAdapter.addItem(item)) {
							activity.resultList.smoothScrollToPosition(0);
						}
					}
					continue;
				}
				if ("share_card".equals(group.getType())) {
					for (ShareCardInfo cardInfo : (ArrayList<ShareCardInfo>) group.getItems()) {
						DiscoverItem item = new DiscoverItem(group.getTitle(),
								group.getType(), group.getContent(), group.getTime(), cardInfo);
						if (activity.resultAdapter.addItem(item)) {
							activity.resultList.smoothScrollToPosition(0);
						}
					}
				}
			}
			// Example: with resultCount 2, a response that grows the list to 5 sets the count to
			// 5, hides the press hint, updates the text and plays the sound. A later response
			// whose items are all rejected keeps the size at 5, which is not above 5, so nothing
			// is announced.
			if (activity.resultAdapter.getItems().size() > activity.resultCount) {
				activity.resultCount = activity.resultAdapter.getItems().size();
				activity.pressBackground.setVisibility(View.GONE);
				activity.findCountsView.setText("已寻找到附近 " + activity.resultCount + " 条结果");
				AlertUtils.notifyUser(activity);
				// The player is built once from the share_pop raw resource and reused. If
				// preparing throws IOException the field is reset to null, so this call plays
				// nothing and the next growth tries to build it again.
				if (activity.sharePlayer == null) {
					activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
					activity.sharePlayer = new MediaPlayer();
					activity.sharePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					AssetFileDescriptor fd = activity.getResources().openRawResourceFd(R.raw.share_pop);
					try {
						activity.sharePlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
								fd.getLength());
						// The descriptor can be closed once setDataSource has returned.
						fd.close();
						activity.sharePlayer.setVolume(0.5f, 0.5f);
						activity.sharePlayer.prepare();
					} catch (IOException ioe) {
						activity.sharePlayer = null;
					}
				}
				if (activity.sharePlayer != null) {
					activity.sharePlayer.start();
					return;
				}
			}
			return;
		}
		ToastUtils.showError(result.getErrorCode(), activity, result.getErrorMessage());
	}

	/**
	 * Always passes isMusic 0, so confirming this popup takes the FileService path in onClick.
	 */
	static void showSharePopup(DiscoverActivity activity, String contextString, String shareTitle,
			String shareUrl, String shareId) {
		activity.showPopup(contextString, shareTitle, shareUrl, shareId, 0);
	}

	/**
	 * Stores the share title, url and id, builds the dialog on first use and reuses it afterwards,
	 * and relabels the buttons on every call. When this activity is embedded in a parent, the
	 * parent owns the dialog. Both buttons route to onClick, where cancel_browser dismisses and
	 * browser_content acts on the tag set below.
	 */
	final void showPopup(String contextString, String shareTitle, String shareUrl,String shareId,int isMusic) {
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.shareId = shareId;
		if (this.popupDialog == null) {
			this.popupDialog = new com.oblefen.androidclient.UI.CustomerDialog(
					this.getParent() == null ? this : this.getParent());
			LayoutInflater inflater = LayoutInflater.from(this
					.getApplicationContext());
			View mView = inflater.inflate(
					R.layout.layout_of_popwindow_dialog, null);
			// title
			TextView showText = (TextView) mView.findViewById(R.id.show_text);
			showText.setText(contextString);
			TextView confirmTxt = (TextView) mView.findViewById(R.id.browser_content);
			confirmView = confirmTxt;
			TextView cancelTxt = (TextView) mView.findViewById(R.id.cancel_browser);
			cancelView = cancelTxt;
			cancelTxt.setOnClickListener(this);
			confirmTxt.setOnClickListener(this);
			this.popupDialog.setCanceledOnTouchOutside(false);
			this.popupDialog.setContentView(mView);
			this.popupDialog.setCancelable(true);
		}
		if(confirmView != null && cancelView != null){
			// The "music" tag is cleared on the non-music branch, so only a music popup makes
			// the confirm button open the player.
			if(isMusic==1){
				confirmView.setText("立即试听专辑");
				confirmView.setTag("music");
				cancelView.setText("稍候试听");
			}else{
				confirmView.setText("立即查看");
				confirmView.setTag(null);
				cancelView.setText("稍后查看");
			}
		}
		this.popupDialog.show();
	}

	/**
	 * Replaces the client's options on each call; locationClient must already exist, so this only
	 * works after onCreate has created it.
	 */
	final void configureLocation(boolean highAccuracy) {

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(highAccuracy); // 是否打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(5000);// 设置定时定位的时间间隔。单位毫秒
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		locationClient.setLocOption(option);

	}

	/**
	 * Does nothing when the popup was never built or is not showing.
	 */
	private void dismissPopup() {
		if (this.popupDialog != null && this.popupDialog.isShowing()) {
			this.popupDialog.dismiss();
		}
	}

	/**
	 * Does nothing when the loading dialog was never built or is not showing.
	 */
	final void dismissLoading() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * Does nothing until discoverInfo is set. The response arrives through the handler given to
	 * DiscoverRequest in onCreate.
	 */
	final void requestNearby() {
		if(discoverInfo!=null){
			discoverRequest.request(discoverInfo.getLongitude(),
					discoverInfo.getLatitude(),
					searchKeyword,
					DiskApplication.getInstance().getAccount().getUserId());
		}

	}

	static void hideLoadingLayout(DiscoverActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
	}

	static void showLoadingLayout(DiscoverActivity activity) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	static void setResultsReady(DiscoverActivity activity) {
		activity.resultsReady = true;
	}

	/**
	 * Always records scanStarted, but finishes the wave only when waveStarted is already true.
	 */
	public final void startWave() {
		scanStarted = true;
		if (this.waveStarted) {
			this.waveView.finishWave();
		}
	}

	public final void setLocating(boolean locating) {
		this.locating = locating;
	}

	public final boolean isLocating() {
		return this.locating;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sw_cancel:
			this.finish();

			break;
		case R.id.cancel_browser:

			dismissPopup();

			break;

		case R.id.discovery_scan_btn://扫一扫
			FlurryAgent.logEvent("扫一扫");
			ActivityUtils.start(this, CaptureQuickActivity.class);

			break;

		case R.id.discovery_box_btn://我的TV
			FlurryAgent.logEvent("我的TV");
			ActivityUtils.start(this, MyTVActivity.class);

			break;

		case R.id.discovery_see_btn://看一看
			FlurryAgent.logEvent("看一看");
			ActivityUtils.start(this, CameraSeeActivity.class);

			break;

		case R.id.cancel_loading:
			// Drops the pending cancelLoadingMessage before closing the dialog, so the handler no
			// longer receives it.
			handler.removeMessages(cancelLoadingMessage);
			dismissLoading();

			break;
		case R.id.browser_content:

			// The popup closes before the network check, so without a connection the user sees
			// only the toast.
			dismissPopup();
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				ToastUtils.showNetworkError(this);
				return;
			}
			
			// A "music" tag means the popup was shown with isMusic 1. The player opens with
			// auto-play on, and the FileService path below is skipped.
			if(this.confirmView!=null&&"music".equals(this.confirmView.getTag())){
				MusicManager.getInstance().getPlayer().setAutoPlay(true);
				Intent i  = new Intent(this, MusicPlayerActivity.class);
				this.startActivity(i);
				return;
			}

			// Otherwise the search index restarts at 0, FileService is started with a new
			// ShareResultCallback, cancelLoadingMessage is posted at once, and the loading dialog
			// is built on first use and shown.
			searchIndex = 0;
			FileService.start(DiscoverActivity.this);
			FileService.setShareResultListener(new ShareResultCallback(this));
			handler.sendEmptyMessage(cancelLoadingMessage);

			if (this.loadingDialog == null) {
				this.loadingDialog = new com.oblefen.androidclient.UI.CustomerDialog(
						this.getParent() == null ? this : this.getParent());
				LayoutInflater inflater = LayoutInflater.from(this
						.getApplicationContext());
				View mView = inflater.inflate(
						R.layout.layout_of_loading_dialog, null);
				TextView cancelTxt = (TextView) mView.findViewById(R.id.cancel_loading);
				cancelTxt.setOnClickListener(this);
				this.loadingDialog.setCanceledOnTouchOutside(false);
				this.loadingDialog.setContentView(mView);
				this.loadingDialog.setCancelable(true);
			}
			this.loadingDialog.show();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the long-press case can call clearinoutleftAnimation ahead
		// of it and override the enter transition right after.
		longPress = this.getIntent().getBooleanExtra("longPress", false);
		if(longPress){
			clearinoutleftAnimation();
		}
		super.onCreate(savedInstanceState);
		if (longPress) {
			overridePendingTransition(R.anim.ani_discover_long_press,
					R.anim.hold);
		}
		// Added here and removed in onDestroy.
		AppManager.activities.add(this);
		setContentView(R.layout.layout_of_discover);
		// The client must exist before any startLocating or configureLocation call; the callback
		// registered here is unregistered in onDestroy.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationCallback); 

		findViewById(R.id.sw_cancel).setOnClickListener(this);
		findCountsView = (TextView) findViewById(R.id.discover_find_counts);
		stopPressView = (TextView) findViewById(R.id.stop_press);
		pressBackground = (RelativeLayout) findViewById(R.id.press_backgroud);

		discoverRequest = new com.oblefen.androidclient.discovery.request.DiscoverRequest(handler);

		shareRequest = new com.oblefen.androidclient.discovery.request.ShareRequest(handler);

		switcher = (ViewSwitcher) findViewById(R.id.touchshare_accept);

		waveView = (WaveView) findViewById(R.id.touch_accept_waveview);

		resultAdapter = new com.oblefen.androidclient.discovery.adapter.DiscoverAdapter(this);

		starSkyBackground = (RelativeLayout) findViewById(R.id.star_sky_bg);

		resultList = (ListView) findViewById(R.id.find_results);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);

		resultList.setAdapter(resultAdapter);
		fadeIn.setRepeatCount(0);
		fadeOut.setRepeatCount(0);
		fadeIn.setDuration(1 * 1000);
		fadeOut.setDuration(1 * 1000);
		switcher.setInAnimation(fadeIn);
		switcher.setOutAnimation(fadeOut);

		resultAdapter.setListener(new ResultAdapterListener(this));

		waveView.setWaveListener(new WaveCallback(this));

		backButton = (Button) findViewById(R.id.back_touch);
		backButton.setOnClickListener(new BackClickListener(this));

		// The wave starts automatically only in long-press mode, and only if startWave has not
		// already run.
		if (longPress && !scanStarted) {
			waveView.startWave();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share sound, the wave view and the location client, then takes the activity
		// off AppManager's list.
		if (this.sharePlayer != null) {
			this.sharePlayer.release();
		}
		waveView.release();
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationCallback);
		}
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// In long-press mode, back resets the wave, stops locating, finishes, and still passes the
		// key to super. Otherwise, when results page 1 is showing, back returns to page 0, clears
		// the list from the adapter's getItems and zeroes resultCount so the next response is
		// counted from scratch, and consumes the key. On page 0 the key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (longPress) {
				waveView.reset();
				locationClient.stop();
				locating = true;
				finish();
			} else if (this.switcher.getDisplayedChild() == 1) {
				switcher.setDisplayedChild(0);
				waveView.reset();
				resultAdapter.getItems().clear();
				resultCount = 0;
				locationClient.stop();
				locating = true;
				return true;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (waveView != null) {
			waveView.pause();
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		// The timed event opened here is ended in onStop along with the session.
		FlurryAgent.onStartSession(this, this.getString(R.string.flurrykey));
		FlurryAgent.logEvent("发现", true);
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.endTimedEvent("发现");
		FlurryAgent.onEndSession(this);

	}

	/**
	 * These three are assigned on every showPopup call; nothing else in this class reads them.
	 */
	String shareUrl;
	String shareTitle;
	String shareId;

	/**
	 * Number of list entries already announced. handleShareResult compares it with the adapter
	 * size, and back on the results page resets it to 0.
	 */
	int resultCount = 0;

}
