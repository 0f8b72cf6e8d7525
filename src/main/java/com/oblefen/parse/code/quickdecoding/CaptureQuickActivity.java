/*
 * Runs a camera barcode-scan screen. Once the preview surface exists, the camera is opened and a
 * CaptureHandler drives decoding, calling handleDecode with each ZXing Result. handleDecode sorts
 * the decoded text into share links sent to a remote decoder, personal card links, app or share
 * links, web links, user-id codes, vCards or plain text, and each opens its own screen or dialog.
 * Remote replies arrive on resultHandler, and the static helpers take the activity as an argument
 * and act on its fields. The previewing flag, kept by the surface callbacks, decides whether
 * onResume opens the camera at once or waits for surfaceCreated.
 */
package com.oblefen.parse.code.quickdecoding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.zxing.Result;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.UploadFileActivity;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.dynamic.activity.FriendCirclePersonalPageActivity;
import com.oblefen.androidclient.lb.activity.CaptureVCardActivity;
import com.oblefen.androidclient.lb.model.GiftInfo;
import com.oblefen.androidclient.lb.model.VCardModel;
import com.main.partner.user.model.VCardParser;
import com.oblefen.androidclient.lb.service.DynamicService;
import com.oblefen.androidclient.message.activity.GroupDetailActivity;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.EncodeUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.parse.code.camera.CameraManager;
import com.melverel.configration.friend.activity.FriendDetailsActivity;
import com.melverel.configration.friend.activity.FriendSendMessageActivity;
import com.melverel.configration.friend.model.AddFriendSetting;
import com.melverel.configration.friend.model.AddFriendType;
import com.melverel.configration.friend.service.FriendListFetcher;

import java.io.IOException;
import java.util.Collection;

/**
 * 扫码快速插页式Activity
 */
public class CaptureQuickActivity extends BaseActivity implements
		SurfaceHolder.Callback, CaptureCallback {

	private static final String TAG = CaptureQuickActivity.class
			.getSimpleName();

	/** 震动时长 */
	private final long vibrateDuration = 200L;

	/**
	 * Reset on every decoded result and shut down in onDestroy.
	 */
	private ScanTimer scanTimer;
	/** 闪光灯开关按钮 */
	Button flashButton;

	/**
	 * Non-null only while the camera is running: created in initCamera, then stopped and cleared
	 * in onPause, so every caller checks it for null.
	 */
	protected CaptureHandler captureHandler = null;
	private boolean playBeep;
	private boolean vibrate;

	protected ViewfinderView viewfinderView = null;
	/**
	 * True from surfaceCreated until surfaceDestroyed, so it tells onResume whether the preview
	 * surface still exists.
	 */
	protected boolean previewing = false;
	/**
	 * Reset to null on every resume before being handed to a new CaptureHandler together with
	 * characterSet.
	 */
	protected Collection decodeFormats = null;
	protected String characterSet = null;
	private Button scanCodeButton;

	protected CameraManager cameraManager = null;

	/** 扫码解码所有结果的远程调用 */
	private DynamicService scanCodeLoader;

	/**
	 * Built lazily on the first offline scan and reused for later ones.
	 */
	private Toast toast;

	/** 相机预览界面 */
	private SurfaceView previewView;

	/** 点击事件监听 */
	private View.OnClickListener clickListener = new HeaderResetTask(this);

	/**
	 * Stays null if the beep resource fails to load, so playback is skipped rather than failing.
	 */
	private MediaPlayer beepPlayer;

	/**
	 * 延时进度框
	 */
	LoadingDialog loadingDialog;

	/** 处理远程请求的结果 */
	Handler resultHandler = new RefreshListener(this);
	/**
	 * Its cid and name are returned to the caller when request code 65825 comes back with
	 * RESULT_OK.
	 */
	GiftInfo cardInfo;
	FriendListFetcher friendService;

	/**
	 * Rebuilt from the add-friend setting each time handleAddFriendSetting succeeds.
	 */
	FriendItem chatMessage;

	@Override
	public void onCreate(Bundle icicle) {
		// Registered in the shared activity list and removed again in onDestroy.
		AppManager.activities.add(this);
		loadingDialog = new LoadingDialog(this, true);
		loadingDialog.setCancelable(true);
		super.onCreate(icicle);
		setContentView(R.layout.capture_quick);
		previewing = false;
		scanTimer = new ScanTimer(this);

		findViewById(R.id.dynamic_back).setOnClickListener(clickListener);
		scanCodeButton = (Button) findViewById(R.id.choose_scan_code);
		scanCodeButton.setOnClickListener(clickListener);
		flashButton = (Button) findViewById(R.id.choose_flash_open);
		flashButton.setOnClickListener(clickListener);
		captureHandler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume()");

		// The camera manager and viewfinder are created once and kept across pause and resume
		// cycles.
		if (cameraManager == null) {
			cameraManager = new CameraManager(getApplication());
		}
		if (viewfinderView == null) {
			viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
			viewfinderView.setCameraManager(cameraManager);
		}
		viewfinderView.setVisibility(View.VISIBLE);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		
		SurfaceHolder surfaceHolder = previewView.getHolder();
		// If the surface survived the pause, surfaceCreated will not fire again, so the camera is
		// opened here. Otherwise the activity registers as callback and waits.
		if (previewing) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Older Android versions require the push-buffers type for a camera preview surface.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off for this
		// resume.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and reused; later resumes only recheck the ringer mode.
		if (playBeep && beepPlayer == null) {
			// Routes the volume keys to the music stream, the same stream the beep uses.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.qrcode_beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.2f, 0.2f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves beepPlayer null, and handleDecode then skips the sound.
				beepPlayer = null;
			}
		}

		vibrate = true;
		// Both services are created anew on each resume and report to the same resultHandler.
		scanCodeLoader = new DynamicService(resultHandler);
		friendService = new FriendListFetcher(resultHandler);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "onPause()");

		// Decoding is stopped before the camera closes. Clearing the handler makes the next
		// initCamera build a fresh one.
		if (captureHandler != null) {
			captureHandler.stopDecoding();
			captureHandler = null;
		}
		cameraManager.closeCamera();
		// The callback is removed only when no surface is live; a live surface keeps it.
		if (!previewing) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy()");
		scanTimer.shutdown();
		AppManager.activities.remove(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only logs; initCamera is still attempted with the given holder.
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Guards against opening the camera twice when onResume has already done it.
		if (!previewing) {
			previewing = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		previewing = false;
	}

	@Override
	public final ViewfinderView getViewfinder() {
		return viewfinderView;
	}

	@Override
	public final Handler getHandler() {
		return captureHandler;
	}

	@Override
	public final CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result with RESULT_OK for request code 65825 or 65826 ends this screen and passes
		// RESULT_OK on to its caller.
		if (resultCode == RESULT_OK && requestCode == 65825) {
			Intent intent = new Intent();
			intent.putExtra("cid", cardInfo.getCid());
			intent.putExtra("name", cardInfo.getName());
			setResult(RESULT_OK, intent);
			finish();
		} else if (resultCode == RESULT_OK && requestCode == 65826) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			if (data != null && requestCode == 701224 || requestCode == 601223) {
				// Only a successful return from the upload screen opened by startImageUpload goes
				// on: the uploaded item is posted to resultHandler as message 10000 after one
				// second while the loading dialog shows.
				if (resultCode == RESULT_OK && requestCode == 701224) {
					loadingDialog.show();
					UploadFileItem tmpItem = (UploadFileItem) data.getSerializableExtra("data");
					Message message = resultHandler.obtainMessage();
					message.obj = tmpItem;
					message.what = 10000;
					resultHandler.sendMessageDelayed(message, 1000);
				}
			}
		}

	}

	/**
	 * 打开图片上传界面
	 */
	static void startImageUpload(CaptureQuickActivity activity) {
		// Opens the image upload screen with request code 701224, the code that onActivityResult
		// waits for.
		Intent intent = new Intent(activity, UploadFileActivity.class);
		intent.putExtra("aid", "0");
		intent.putExtra("fromSendMsg", true);
		intent.putExtra("type", activity.getString(R.string.upload_type_img));
		ActivityUtils.startForResult(activity, intent, 701224);
	}

	/**
	 * 处理请求结果消息
	 */
	static void handleRequestResult(CaptureQuickActivity activity, Message message) {
		// The message object must be a FriendItem. Its message text is shown whether or not the
		// request succeeded.
		FriendItem item = (FriendItem) message.obj;
		if (item.isSuccess()) {
			MessageHelper.handleSuccess(activity, item);
		}
		ToastUtils.show(activity, item.getMessage(), message.what);
	}

	/**
	 * 根据加好友设置打开群组、直接添加好友或发送验证消息
	 */
	static void handleAddFriendSetting(CaptureQuickActivity activity, AddFriendSetting setting) {
		// A failed setting skips straight to restarting the decoder.
		if (setting.isSuccess()) {
			AddFriendType addType = setting.getAddFriendType();
			activity.chatMessage = new FriendItem();
			activity.chatMessage.setFace(setting.getFace());
			activity.chatMessage.setGender(setting.getGender());
			activity.chatMessage.setRemark(setting.getRemark());
			activity.chatMessage.setId(setting.getUserId());
			activity.chatMessage.setName(setting.getUserName());
			activity.chatMessage.setArea(setting.getArea());
			// A group id is looked up in the group cache and its detail screen opened. The early
			// return ends this screen without restarting decoding.
			if (setting.isGroup()) {
				FriendItem group = DiskApplication.getInstance().getGroupCache()
						.getGroup(activity.chatMessage.getId());
				Intent intent = new Intent(activity, GroupDetailActivity.class);
				intent.putExtra("gID", group.getId() + "");
				intent.putExtra("gName", group.getName());
				// The cached group's creation time must be numeric text, or parseLong throws.
				intent.putExtra("gStime", Long.parseLong(group.getCreateTime()));
				intent.putExtra("gSign", group.getSign());
				intent.putExtra("type", 2);
				activity.startActivity(intent);
				activity.finish();
				return;
			}
			// When anyone may add this user, the request is sent at once; otherwise the user
			// writes a verification message on another screen.
			if (addType == AddFriendType.ALLOW_ANYONE) {
				FriendListFetcher friendService = activity.friendService;
				DiskApplication.getInstance().getAccount().getUserId();
				friendService.addFriend(activity.chatMessage.getId(), null, null, null, null);
			} else {
				Intent intent = new Intent(activity, FriendSendMessageActivity.class);
				intent.putExtra("friend", activity.chatMessage);
				intent.putExtra("add_friend_setting", setting);
				activity.startActivity(intent);
			}
		}
		// Restarts decoding so the user can scan another code.
		if (activity.captureHandler != null) {
			activity.captureHandler.restartDecoding();
		}
	}

	/**
	 * 设备是否支持闪光灯
	 */
	static boolean hasFlash(CaptureQuickActivity activity) {
		boolean hasFlash = false;
		// Walks the system feature list and stops at the first camera-flash entry; with no such
		// entry the method returns false.
		FeatureInfo[] features = activity.getPackageManager().getSystemAvailableFeatures();
		for (FeatureInfo info : features) {
			if ("android.hardware.camera.flash".equals(info.name)) {
				hasFlash = true;
				break;
			}
		}
		return hasFlash;
	}

	/**
	 * 初始化相机界面
	 */
	private boolean initCamera(SurfaceHolder surfaceHolder) {
		// An IOException is only logged and the method still returns true. A RuntimeException
		// shows a toast, finishes the activity and returns false.
		try {
			cameraManager.openCamera(surfaceHolder);
			// An existing handler is reused, so decoding state survives a second open.
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats,
						characterSet, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			ToastUtils.show(getApplicationContext(),"照相机故障，请检查设备\n（可能需重启设备）");
			finish();
			return false;
		}

		return true;
	}

	/**
	 * 处理扫描结果
	 */
	@Override
	public final void handleDecode(Result rawResult) {
		// Every decoded result, handled or not, restarts the scan timer.
		scanTimer.reset();
		// When offline, a centred toast reports the network error and decoding restarts, so the
		// user can rescan without leaving the screen.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			String msg = getString(R.string.network_exception_message);
			if (toast == null) {
				toast = new Toast(this);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View layout = LayoutInflater.from(this).inflate(
						R.layout.layout_playmode_toast, null);
				toast.setView(layout);
			} else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			TextView tv = (TextView) toast.getView().findViewById(
					R.id.play_mode_text);
			tv.setCompoundDrawablePadding(5);
			tv.setText(msg);
			toast.show();
			if (null != captureHandler)
				captureHandler.restartDecoding();
		} else {
			if (playBeep && beepPlayer != null) {
				beepPlayer.start();
			}
			if (vibrate) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(vibrateDuration);
			}
			String result = rawResult.getText();
			// shareId is the text after the last slash, so a link ending in /abc123 sends the
			// encoded bytes of lb-abc123 to the remote decoder.
			if (result.contains("cloudbox.example/lb")) {
				String shareId = result.substring(
						result.lastIndexOf("/") + 1, result.length());
				if (rawResult.getText().contains("cloudbox")) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					scanCodeLoader
							.requestDecode(EncodeUtils.encode(("lb-" + shareId).getBytes()));
				}
			} else if (result.contains("cloudbox.example/scan")) {
				// This share id is sent as is, without the lb- prefix or encoding.
				String shareId = result.substring(result.lastIndexOf("/") + 1);
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				scanCodeLoader.requestDecode(shareId);
			} else if (rawResult.getText().toLowerCase()
					.startsWith("http://id.example/?ac=card&args=")) {
				// 32 is the length of the card-link prefix tested above, so param is the Base64
				// text after it. The id is whatever follows the last dash of the decoded text:
				// card-1001 gives 1001, and a trailing dash leaves id empty.
				String param = result.substring(32);
				String s = new String(Base64.decode(param, Base64.DEFAULT));
				String id = "";
				if (s.lastIndexOf("-") + 1 < s.length()) {
					id = s.substring(s.lastIndexOf("-") + 1, s.length());
				}
				// Your own id opens your personal page; any other non-empty id opens friend
				// details. The screen closes in either case, even when id is empty.
				if (DiskApplication.getInstance().getAccount().getUserId().equals(id)) {
					Intent intent = new Intent(this,
							FriendCirclePersonalPageActivity.class);
					intent.putExtra("userID", id);
					startActivity(intent);
				} else if (!TextUtils.isEmpty(id)) {
					Intent intent = new Intent(this,
							FriendDetailsActivity.class);
					intent.putExtra("target_user_id", id);
					startActivity(intent);
				}
				finish();
			} else if (NetworkUtils2.handleAppScheme(this, result)) {
				finish();
			} else if (NetworkUtils2.handleShareUrl(result, this)) {
				finish();
			} else if (rawResult.getText().toLowerCase().startsWith("http://")
					|| rawResult.getText().toLowerCase().startsWith("https://")) {
				// A web link needs confirmation in a dialog before it opens.
				new AlertDialog.Builder(this)
						.setTitle("是否打开链接？")
						.setMessage(result)
						.setPositiveButton("打开",
								new OpenLinkListener(this, result))
						.setNeutralButton("取消",
								new CancelOpenListener(this)).show();
			} else if (rawResult.getText().toLowerCase().startsWith("userid:")) {
				// Takes the text after the first colon, so userid:123 queries 123. friendService
				// was created with resultHandler.
				String frienduid = rawResult.getText().toString().split(":")[1];
				friendService.queryAddFriendSetting(frienduid);
			} else {
				// As the last fallback, text that parses as a valid vCard opens the contact
				// screen; anything else is shown with an option to copy it.
				VCardParser parser = new VCardParser();
				VCardModel vCardModel = parser.parse(result);
				if (parser.isValid()) {
					Intent intent = new Intent(this,
							CaptureVCardActivity.class);
					intent.putExtra("vcardModel", vCardModel);
					startActivity(intent);
				} else {
					new AlertDialog.Builder(this).setTitle("扫到以下内容")
							.setMessage(result)
							.setPositiveButton("复制",
									new CopyListener(this, result))
							.setNeutralButton("取消",
									new CancelCopyListener(this)).show();
				}
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

	/**
	 * Only the home button is handled; every other id is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_btn:
			NetworkUtils2.goHome(this);
			break;
		default:
			break;
		}
	}

}
