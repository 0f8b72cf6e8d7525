/*
 * Drives the home grid screen that is hosted inside MainBossActivity. onCreate registers a
 * broadcast receiver that turns four actions into handler message codes, sends users without an
 * account to the login screen, wires the grid tiles to onClick, sets up shake detection and, when
 * the activity was opened by a link, starts a gift request through DynamicService. Tile clicks
 * either start another activity or switch the parent's tab host. The badge setters cap counts at
 * "99+", and the music icon animation follows MusicManager's playing state on each resume and
 * pause. Pressing back twice within two seconds exits the app.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicManager;
import com.melverel.music.MusicPlayer;
import com.melverel.music.MusicPlaylist;
import com.melverel.music.loader.MusicLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleSquareActivity;
import com.oblefen.androidclient.discovery.activity.DiscoverActivity;
import com.oblefen.androidclient.dynamic.activity.DynamicAllActivity;
import com.oblefen.androidclient.dynamic.model.DynamicBadge;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.lb.api.DynamicService;
import com.oblefen.androidclient.message.activity.MessageCenterActivity;
import com.oblefen.androidclient.moviestore.activity.MovieStoreFragmentActivity;
import com.main.common.receiver.ActionReceiver;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.ScreenUtils;
import com.oblefen.androidclient.uidisk.DiskManageTabActivity;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.BackgroundUtils;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.data.user.GenderUtils;
import com.melverel.music.activity.MusicPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class NineGridMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set from getParent in onCreate; when null, onClick sends the user to the login screen
	 * instead of handling the tile.
	 */
	private MainBossActivity mainBoss;
	private ImageView musicRotateIcon;
	View musicLayout;
	ImageView rootView;
	private TextView accountNameView, settingView;
	private View scanLayout, dynamicLayout, chatLayout, fileLayout, circleLayout;
	private TextView messageCountView, circleMsgView, friendCountView;

	private ImageView musicTranslateIcon;

	// current music instance;
	MusicInfo currentMusic;

	/**
	 * True between onPause and the next onResume.
	 */
	boolean paused;

	MusicLoader musicLoader;
	private LoadingDialog loadingDialog;

	/**
	 * This class only ever sets it to zero, in resetMessageCount and setAccountName.
	 */
	int messageCount = 0;

	// current login user;
	UserInfo currentUser = null;

	private d_2 imageOptions;

	private ActionReceiver broadcastReceiver;
	private ShakeDetector sensorHelper;
	private DynamicService giftPacketHelper;
	
	ProgressDialog progressDialog;

	private com.f.a.b.f imageLoader;

	/**
	 * Captured when the activity object is constructed; onResume measures the elapsed time from
	 * it.
	 */
	long launchTime = System.currentTimeMillis();

	private final int dynamicMsgWhat = 1121;
	private final int updateAccountWhat = 1103;
	private final int updateSpaceWhat = 1104;

	/**
	 * Receives the broadcast codes registered in onCreate and the results of MusicLoader and
	 * DynamicService, both of which are built with it.
	 */
	Handler handler = new CircleListFragment(this);

	/**
	 * Nine entries, all the same drawable.
	 */
	private int[] gridIcons = new int[] { R.drawable.ic_of_messagecenter_mytalk,
			R.drawable.ic_of_messagecenter_mytalk, R.drawable.ic_of_messagecenter_mytalk,
			R.drawable.ic_of_messagecenter_mytalk, R.drawable.ic_of_messagecenter_mytalk,
			R.drawable.ic_of_messagecenter_mytalk, R.drawable.ic_of_messagecenter_mytalk,
			R.drawable.ic_of_messagecenter_mytalk, R.drawable.ic_of_messagecenter_mytalk };

	/**
	 * Latest badge passed to updateDynamicBadge; the dynamic tile click reads and changes it.
	 */
	public DynamicBadge dynamicNotice;

	/**
	 * update the music rotate icon animation;
	 * 
	 * @param play
	 *            true when the music is playing
	 */
	private void updateMusicAnimation(boolean play) {

		if (play) {
			// start the music icon rotate animation
			musicRotateIcon.clearAnimation();
			musicRotateIcon.setImageResource(R.drawable.main_play_icon_anim);

			// The cast requires main_play_icon_anim to inflate to an AnimationDrawable; start runs
			// its frames.
			AnimationDrawable m = (AnimationDrawable) musicRotateIcon
					.getDrawable();
			if (m != null) {
				m.start();
			}
		} else {
			// Stopping also hides the translate icon, which the play branch does not touch.
			musicRotateIcon.clearAnimation();
			musicTranslateIcon.clearAnimation();
			musicRotateIcon.setImageResource(R.drawable.main_music_icon_bg);
			musicTranslateIcon.setVisibility(View.GONE);
		}
	}

	void startBackgroundTask() {
		new BackgroundTaskThread(this).start();
	}

	void resetMessageCount(Account2 account) {
		// A null account leaves the count unchanged.
		if (account != null) {
			messageCount = 0;
		}
	}

	// hands the given music to the player and starts playing it
	void playMusic(MusicInfo music) {
		// The playlist is filled before the player gets its source and starts, so play begins with
		// the playlist already set.
		MusicManager.getInstance().getPlaylist().setSongs(music.getSongs());
		MusicManager.getInstance().getPlaylist().setCurrentMusic(currentMusic);
		MusicManager.getInstance().getPlayer().setSource(music.getSource());
		MusicManager.getInstance().getPlayer().play();
	}

	static void refreshApplication() {
		DiskApplication.getInstance().refresh();
	}

	MusicLoader getMusicLoader() {
		// Created lazily and reused until releaseMusicLoader cancels it and clears the field.
		if (musicLoader == null) {
			musicLoader = new MusicLoader(handler);
		}
		return musicLoader;
	}

	static MusicPlaylist getPlaylist() {
		return MusicManager.getInstance().getPlaylist();
	}

	static MusicPlayer getMusicPlayer() {
		return MusicManager.getInstance().getPlayer();
	}

	void releaseMusicLoader() {
		// Clears the current music and cancels the loader, so the next getMusicLoader call builds
		// a new one.
		currentMusic = null;
		if (musicLoader != null) {
			musicLoader.cancel();
			musicLoader = null;
		}
	}

	/**
	 * Used to show loading Dialog;
	 */
	public final void showLoading() {
		// hideLoading nulls the dialog, so the first show after each hide creates a new dialog; an
		// already showing dialog is left alone.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Set the unread message count to menu item;
	 */
	public final void setMsgCount(int count) {
		// Zero or negative hides the badge, 1 to 99 shows the number, and e.g. 150 shows "99+"
		// with text size 9.
		if (count <= 0) {
			messageCountView.setVisibility(View.GONE);
		} else {
			messageCountView.setVisibility(View.VISIBLE);
			if (count > 99) {
				messageCountView.setTextSize(9);
				messageCountView.setText("99+");
			} else {
				messageCountView.setText(count + "");
			}
		}

	}

	/**
	 * Set the login account account name;
	 */
	public final void setAccountName(Account2 acct) {
		if (acct == null) {
			return;
		}
		// Also clears the message count whenever a non-null account is shown.
		messageCount = 0;
		accountNameView.setText(acct.getUserName());
	}

	/**
	 * used to update dynamic badge;
	 */
	public final void updateDynamicBadge(DynamicBadge badge) {

		// badge info
		dynamicNotice = badge;

		// Messages and notices are summed: 3 and 2 show "5", 60 and 50 show "99+"; with both at
		// zero, a positive news count shows an empty small dot and otherwise the badge is hidden.
		int m = dynamicNotice.getMessageCount();
		int n = dynamicNotice.getNoticeCount();
		if (m + n > 0) {
			friendCountView.setVisibility(View.VISIBLE);
			if (m + n > 99) {
				friendCountView.setText("99+");
			} else {
				friendCountView.setText(m + n + "");
			}
			friendCountView.setBackgroundResource(R.drawable.ic_transfer_count_bg);
		} else {
			// only the news badge is set;
			if (dynamicNotice.getNewsCount() > 0) {
				friendCountView.setVisibility(View.VISIBLE);
				friendCountView.setText("");
				friendCountView
						.setBackgroundResource(R.drawable.ic_transfer_count_bg_small);
			} else {
				friendCountView.setVisibility(View.GONE);
			}
		}

		// The badge is also forwarded to a DynamicAllActivity that AppManager finds by name, so
		// both screens show the same counts.
		DynamicAllActivity dynamicActivity = (DynamicAllActivity) AppManager
				.findActivityContaining("DynamicAllActivity");
		if (dynamicActivity != null && dynamicNotice != null) {
			dynamicActivity.updateBadge(dynamicNotice);
		}
	}

	/**
	 * Used to hide loading;
	 */
	public final void hideLoading() {
		// Dismissing also drops the reference, so showLoading builds a new dialog next time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Show circle message unreaded count
	 */
	public final void setCircleMsgCount(int msgCount) {
		// Same 99+ cap as the message badge, but the text size is left unchanged.
		if (msgCount > 0) {
			circleMsgView.setVisibility(View.VISIBLE);
			if (msgCount > 99) {
				circleMsgView.setText("99+");
			} else {
				circleMsgView.setText(msgCount + "");
			}
		} else {
			circleMsgView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a parent MainBossActivity the tabs cannot be switched, so the screen goes to
		// login and finishes.
		if (mainBoss == null) {
			ActivityUtils.start(NineGridMainActivity.this, LogActivity.class);
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.music_layout:
			ActivityUtils.start(NineGridMainActivity.this,
					MusicPlayerActivity.class);
			com.flurry.android.FlurryAgent.logEvent("进入听歌");
			break;
		case R.id.video_layout:
			ActivityUtils.start(NineGridMainActivity.this,
					MovieStoreFragmentActivity.class);
			com.flurry.android.FlurryAgent.logEvent("进入影库_影库按钮");
			break;
		case R.id.account_name:
		case R.id.setting:
			ActivityUtils.start(NineGridMainActivity.this,
					MyDiskSettingActivity.class);
			com.flurry.android.FlurryAgent.logEvent("进入设置_设置按钮");
			break;
		case R.id.scan_layout:
			ActivityUtils.start(NineGridMainActivity.this, DiscoverActivity.class);
			com.flurry.android.FlurryAgent.logEvent("进入发现");
			break;
		case R.id.chat_layout:
			// The tab is switched first so that getCurrentActivity returns the message screen,
			// which is then told to reload its messages.
			mainBoss.tabHost.setCurrentTabByTag("message_tab");
			Activity currentActivity = mainBoss.getCurrentActivity();
			if (currentActivity instanceof MessageCenterActivity) {
				MessageCenterActivity msg = (MessageCenterActivity) currentActivity;
				msg.refreshMessages();
			}
			com.flurry.android.FlurryAgent.logEvent("进入我聊");
			break;
		case R.id.circle_layout:
			com.flurry.android.FlurryAgent.logEvent("进入圈子");
			Intent intent = new Intent(this, CircleSquareActivity.class);
			startActivity(intent);
			// The slide transition applies to the activity just started, so it must follow
			// startActivity.
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.file_layout:
			mainBoss.tabHost.setCurrentTabByTag("home_tab");

			Activity activity = mainBoss.getCurrentActivity();
			// If the file tab's activity is a DiskManageTabActivity, its inner "home_tab" is
			// selected too.
			if (activity instanceof DiskManageTabActivity) {
				((DiskManageTabActivity) activity).switchTab("home_tab");
			}
			com.flurry.android.FlurryAgent.logEvent("进入文件");
			break;
		case R.id.dynamic_layout:
			// After switching to the dynamic tab, and only if a badge exists and the list has
			// items: pending messages or notices scroll the list to the top, and pending news is
			// cleared, then the list is refreshed and scrolled to the top.
			mainBoss.tabHost.setCurrentTabByTag("dynamic_tab");

			DynamicAllActivity da = (DynamicAllActivity) mainBoss
					.getCurrentActivity();
			if (dynamicNotice != null && da.getAdapter().getCount() > 0) {
				if (dynamicNotice.getMessageCount() + dynamicNotice.getNoticeCount() > 0) {
					((ListView) da.getPullListView().getRefreshableView()).setSelection(0);
				}
				if (dynamicNotice.getNewsCount() > 0) {
					// The news count is zeroed before updateDynamicBadge, so the badge redraw
					// hides the news dot.
					dynamicNotice.setNewsCount(0);
					updateDynamicBadge(dynamicNotice);

					da.getPullListView().refresh();
					((ListView) da.getPullListView().getRefreshableView()).setSelection(0);
				}
			}
			com.flurry.android.FlurryAgent.logEvent("进入朋友圈");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// register the broadcasts handled by the main handler
		broadcastReceiver = new ActionReceiver(NineGridMainActivity.this,
				"com.melverel.androidclient.music.play.change", handler, 411);
		broadcastReceiver.addAction("com.melverel.androidclient.msgChangeBroadcast", 417);
		broadcastReceiver.addAction("com.melverel.androidclient.updateSpaceBroadcast", 418);
		broadcastReceiver.addAction("action_update_account_info", 1103);
		broadcastReceiver.register();

		if (DiskApplication.getInstance() == null
				|| DiskApplication.getInstance().getAccount() == null) {
			// The incoming link is kept as a pending URI; after login the gift branch below can
			// still read it through getPendingUri.
			DiskApplication.getInstance().setPendingUri(getIntent().getData());
			ActivityUtils.start(NineGridMainActivity.this, LogActivity.class);
			finish();
			return;
		}

		// Removed again in onDestroy.
		AppManager.activities.add(this);

		setContentView(R.layout.main_layout);
		// maxGap is one eighth of the screen width plus 15 dp in pixels; e.g. a 1080 px wide
		// screen gives 135 plus the pixel size of 15 dp.
		int period = (int) NetworkUtils2.getScreenWidth(this) / 8;
		int interval = NetworkUtils2.dipToPx(this, 15.0F);
		ScreenUtils.maxGap = period + interval;

		rootView = (ImageView) this.findViewById(R.id.main_root_view);

		accountNameView = (TextView) findViewById(R.id.account_name);
		settingView = (TextView) findViewById(R.id.setting);
		dynamicLayout = findViewById(R.id.dynamic_layout);
		fileLayout = findViewById(R.id.file_layout);
		circleLayout = findViewById(R.id.circle_layout);
		musicLayout = findViewById(R.id.music_layout);
		chatLayout = findViewById(R.id.chat_layout);
		scanLayout = findViewById(R.id.scan_layout);
		messageCountView = (TextView) findViewById(R.id.nine_grid_msg_tv);
		circleMsgView = (TextView) findViewById(R.id.nine_grid_circle_msg_tv);
		friendCountView = (TextView) findViewById(R.id.nine_grid_friend_tv);
		musicRotateIcon = (ImageView) findViewById(R.id.music_rotate_icon);
		musicTranslateIcon = (ImageView) findViewById(R.id.music_translate_icon);
		musicRotateIcon.setImageResource(R.drawable.main_music_icon_bg);
		musicTranslateIcon.setImageResource(R.drawable.ic_music_translate);
		musicTranslateIcon.setVisibility(View.GONE);

		accountNameView.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		fileLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		settingView.setOnClickListener(this);
		musicLayout.setOnLongClickListener(musicLongClickListener);

		// Null when the activity is not embedded in a parent.
		mainBoss = (MainBossActivity) getParent();

		// init the image display options;
		imageOptions = new e_2()
				.b(R.drawable.face_default)
				.c(R.drawable.face_default)
				.a(true)
				.b()
				.a(new com.f.a.b.c.d(5))
				.a(Bitmap.Config.ARGB_8888)
				.c();

		// get the image loader instance;
		imageLoader = com.f.a.b.f.a();

		// set the account name to show;
		setAccountName(DiskApplication.getInstance().getAccount());

		// Returning true consumes the long press, so no click follows it.
		scanLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// Fades the tile to 70% opacity on press and back to full on release over 100 ms;
		// returning false lets the click and long-click listeners still run.
		scanLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				AlphaAnimation animation = null;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					animation = new AlphaAnimation(1f, 0.7f);
					animation.setDuration(100);
					animation.setFillAfter(true);
					view.startAnimation(animation);
					break;
				case MotionEvent.ACTION_UP:
					animation = new AlphaAnimation(0.7f, 1f);
					animation.setDuration(100);
					animation.setFillAfter(true);
					view.startAnimation(animation);
					break;
				}
				return false;
			}
		});

		// Started in onResume and onRestart and stopped in onPause, so shakes are only detected
		// while the screen is in the foreground.
		sensorHelper = new ShakeDetector(this);
		sensorHelper.setShakeListener(new MainShakeListener(this));

		giftPacketHelper = new DynamicService(handler);
		if (getIntent().getData() != null
				|| DiskApplication.getInstance().getPendingUri() != null) {

			// The dialog cannot be cancelled by the user; this method dismisses it only when the
			// link does not match.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在接收礼包...");
			progressDialog.setCancelable(false);
			progressDialog.show();

			// A link in the launching intent wins over one kept from before login.
			Uri uri = getIntent().getData() != null ? getIntent().getData()
					: DiskApplication.getInstance().getPendingUri();
			if (getString(R.string.web_open_by_scheme).equals(uri.getScheme())
					&& !uri.getPathSegments().isEmpty()) {
				// The first path segment is used as the gift id and is hashed with the "lb-"
				// prefix; a uri with no path segments is not handled here.
				String id = uri.getPathSegments().get(0);
				giftPacketHelper
						.receiveGift(HashUtils.hash(("lb-" + id).getBytes()));
			} else {
				progressDialog.dismiss();
			}

		}
	}

	/**
	 * Field initializers run at construction, so this listener exists before onCreate attaches it
	 * to the music tile.
	 */
	private View.OnLongClickListener musicLongClickListener = new MusicLongClickListener(this);

	@Override
	protected void onDestroy() {
		// Unregisters before the activity leaves AppManager's list and before super.onDestroy.
		broadcastReceiver.unregister();
		AppManager.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * True for two seconds after the first back press.
	 */
	boolean exitPending = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets the flag, shows a toast and schedules a Timer to clear it
		// after 2000 ms; a second press in that window calls AppManager.exitApp. Back is always
		// consumed here.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						exitPending = false;
					}
				}, 2000);
			} else {
				AppManager.exitApp(getApplicationContext());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Stops the music icon animation and shake detection while the screen is not in the
		// foreground.
		updateMusicAnimation(false);

		sensorHelper.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		sensorHelper.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		long currTime = System.currentTimeMillis();
		long deltTime = currTime - launchTime;

		// Resyncs the icon with the player, since playback may have started or stopped while the
		// screen was paused.
		updateMusicAnimation(MusicManager.getInstance().isPlaying());

		// update the unread image tag;
		if (DiskApplication.getInstance().getUser().getUnreadDynamicCount() > 0) {
			// Lets the handler update the badge for unread dynamics each time the screen returns.
			handler.sendEmptyMessage(dynamicMsgWhat);
		}

		sensorHelper.start();
		
		// 根据不同性别显示默认设置图标
        if(GenderUtils.getGender(getApplicationContext()) == 1){
            // Any gender value other than 1 falls through to the female icon.
            settingView.setCompoundDrawablesWithIntrinsicBounds(null,
            		this.getResources().getDrawable(R.drawable.main_settings_icon_bg),
                    null, null);
        } else {
            settingView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    this.getResources().getDrawable(
                            R.drawable.main_settings_icon_female_bg), null,
                    null);
        }
		
		// The background is reloaded on every resume, so a change made on another screen shows up
		// on return.
		rootView.setImageDrawable(BackgroundUtils.getBackground(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));

		// The timed "主页" event begun here is ended in onStop, so its duration covers the visible
		// period.
		com.flurry.android.FlurryAgent.logEvent("主页", true);
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.endTimedEvent("主页");
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

}
