/*
 * Lets the user get a gift either by capturing a code or by entering one, then hands the chosen
 * gift's cid and name back to the caller. A shared click listener drives the back, capture,
 * get-gift and answer views. A DynamicService posts its results to GiftReceiverHandler, and two
 * result codes finish the screen with data.
 */
package com.oblefen.androidclient.lb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lb.model.GiftInfo;
import com.oblefen.androidclient.lb.service.DynamicService;
import com.oblefen.androidclient.service.AppManager;

public class GiftReceiver extends Activity {
	private ImageView captureButton;
	private ImageView getGiftButton;
	EditText twoDimensionCodeEdit;
	private TextView answerForGiftCode;
	DynamicService lbDataManager;
	/**
	 * Built with this activity so the service's replies can reach its fields, such as giftInfo.
	 */
	Handler handler = new GiftReceiverHandler(this);
	private View.OnClickListener clickListener = new GiftReceiverClickListener(this);
	GiftInfo giftInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 65825 && resultCode == RESULT_OK) {
			Intent it = new Intent();

			// When the child returns no intent, the cid and name come from giftInfo.
			it.putExtra("cid", data == null ? giftInfo.getId() : data.getStringExtra("cid"));
			it.putExtra("name", data == null ? giftInfo.getName() : data.getStringExtra("name"));
			setResult(RESULT_OK, it);
			finish();
		} else if (requestCode == 65826 && resultCode == RESULT_OK) {

			Intent it = new Intent();
			// The second result code always returns an empty cid with a fixed name.
			it.putExtra("cid", "");
			it.putExtra("name", "\u7f51\u76d8\u6587\u4ef6");
			setResult(RESULT_OK, it);
			finish();
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
		// finish and the slide transition run before super, which also finishes the activity.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_recevier_choose);
		lbDataManager = new DynamicService(handler);
		captureButton = (ImageView) findViewById(R.id.lb_capture_img_btn);
		getGiftButton = (ImageView) findViewById(R.id.lb_getgift_img_btn);
		twoDimensionCodeEdit = (EditText) findViewById(R.id.tow_dimension_code_edt);
		answerForGiftCode = (TextView) findViewById(R.id.lb_answer_for_gift_code);
		findViewById(R.id.back).setOnClickListener(clickListener);
		captureButton.setOnClickListener(clickListener);
		getGiftButton.setOnClickListener(clickListener);
		answerForGiftCode.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
