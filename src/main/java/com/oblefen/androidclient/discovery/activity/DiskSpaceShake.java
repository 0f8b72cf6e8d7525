/*
 * Runs a shake-to-win-storage screen. A ShakeDetector, started in onResume and stopped in onPause
 * and onDestroy, reports shakes to ShakeCallback, and a ShakeRequest reports to ShakeHandler on
 * this activity. showSpaceResult renders a ShakeSpaceInfo either as an animated congratulation
 * page showing the won size or as an error message. The share buttons reuse that result's size in
 * one formatted message for several share targets. A short end sound is prepared in onCreate and
 * released in onDestroy.
 */
package com.oblefen.androidclient.discovery.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ShakeDetector;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.discovery.model.ShakeSpaceInfo;
import com.oblefen.androidclient.discovery.request.ShakeRequest;
import com.oblefen.androidclient.dynamic.activity.FriendCircleWriteActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.wxapi.WeChatShareHelper;

import java.io.IOException;

public class DiskSpaceShake extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private View congratulationView;
	ImageView shakeImage;
	AnimationDrawable shakeAnimation;
	private MediaPlayer endPlayer;
	TextView sizeText;
	TextView confirmText;
	ShakeDetector shakeDetector;
	private TextView errorText;
	View shareControlLayout;
	private ViewSwitcher layoutSwitcher;

	private TranslateAnimation slideAnimation = new TranslateAnimation(-200, 200, 0, 0);

	/**
	 * Assigned only by showSpaceResult. The share cases in onClick read its size, so they depend
	 * on a result having been shown first.
	 */
	private ShakeSpaceInfo spaceInfo;
	ShakeRequest shakeRequest;

	/**
	 * Given to ShakeRequest in onCreate, so request responses are dispatched through ShakeHandler
	 * on this activity.
	 */
	Handler handler = new ShakeHandler(this);

	/**
	 * Attached to endPlayer when the sound is prepared.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

	/**
	 * On success it plays the end sound if one was prepared, sends the update-space broadcast, and
	 * fills in the size and confirmation text. It then switches to page 1 and starts the
	 * congratulation animation. The first listener receives the second animation and the second
	 * listener the text animation. On failure only the error text changes and the page stays as it
	 * was.
	 */
	final void showSpaceResult(ShakeSpaceInfo spaceInfo) {
		this.spaceInfo = spaceInfo;
		if (spaceInfo.isSuccess()) {
			if (endPlayer != null) {
				endPlayer.start();
			}
			sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
			sizeText.setText(String.format(getString(R.string.get_shake_size), spaceInfo.getSize()));
			confirmText.setText(spaceInfo.getConfirmText());
			layoutSwitcher.setDisplayedChild(1);
			congratulationView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_animator);
			// Loaded from the same scale_animator resource as the first stage, but as a separate
			// instance so it can carry its own listener.
			final Animation animationAlpha = AnimationUtils.loadAnimation(this, R.anim.scale_animator);
			final Animation textAnimation = AnimationUtils.loadAnimation(
					this,
					R.anim.push_bottom_in);
			final Animation shakeControlAnimation = AnimationUtils.loadAnimation(
					this,
					R.anim.disk_slide_in_from_top);

			congratulationView.setVisibility(View.VISIBLE);
			congratulationView.startAnimation(animation);
			animation.setAnimationListener(new FirstAnimationListener(this,animationAlpha));
			
			animationAlpha.setAnimationListener(new SecondAnimationListener(this,textAnimation));

		} else {
			errorText.setText(spaceInfo.getErrorMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Every share case formats the same shake_space_share string with the won size. The
		// friend-circle case passes it as the "cc" extra, and the generic case wraps a plain-text
		// ACTION_SEND intent in a chooser titled with this activity's title.
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.share_to_weixing:
			WeChatShareHelper shareHelper = new WeChatShareHelper(this);
			shareHelper.shareText(String.format(getString(R.string.shake_space_share), spaceInfo.getSize()));
			break;
		case R.id.share_to_friend:
			Intent intent = new Intent(this, FriendCircleWriteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cc", String.format(getString(R.string.shake_space_share), spaceInfo.getSize()));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.share_to_other_app:
			Intent otherintent = new Intent(Intent.ACTION_SEND);
			otherintent.setType("text/plain");
			otherintent.putExtra(
					Intent.EXTRA_TEXT,
					String.format(getString(R.string.shake_space_share), spaceInfo.getSize()));
			startActivity(Intent.createChooser(otherintent, getTitle()));
			break;
		case R.id.home_btn:
			NetworkUtils2.goHome(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added to AppManager's list before super.onCreate and removed in onDestroy.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diskspace_shake);
		backButton = (Button) findViewById(R.id.back_bt);
		congratulationView = findViewById(R.id.congraturation);
		shakeImage = (ImageView) findViewById(R.id.shake);
		layoutSwitcher = (ViewSwitcher) findViewById(R.id.mLayout_switch);
		sizeText = (TextView) findViewById(R.id.shake_size);
		confirmText = (TextView) findViewById(R.id.shake_confirm);
		errorText = (TextView) findViewById(R.id.error_text);
		shareControlLayout = findViewById(R.id.share_to_other_control_layout);
		backButton.setOnClickListener(this);
		findViewById(R.id.share_to_weixing).setOnClickListener(this);
		findViewById(R.id.share_to_friend).setOnClickListener(this);
		findViewById(R.id.share_to_other_app).setOnClickListener(this);

		shakeRequest = new ShakeRequest(handler);

		// The detector is prepared and given its listener here, but detection only begins in
		// onResume.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.prepare();
		shakeDetector.setOnShakeListener(new ShakeCallback(this));

		// If preparing throws IOException the player is dropped, and showSpaceResult then skips
		// the sound.
		if (endPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			endPlayer = new MediaPlayer();
			endPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			endPlayer.setOnCompletionListener(completionListener);
				AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.shake_end);
				try {
					endPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					fd.close();
					endPlayer.setVolume(0.2f, 0.2f);
					endPlayer.prepare();
				} catch (IOException ioe) {
					endPlayer = null;
				}
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped here as well as in onPause. endPlayer is released and nulled, so showSpaceResult
		// skips it afterwards.
		shakeDetector.stop();
		if (endPlayer != null) {
			endPlayer.release();
			endPlayer = null;
		}
		AppManager.activities.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		shakeDetector.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		shakeDetector.start();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, this.getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.onEndSession(this);

	}

}
