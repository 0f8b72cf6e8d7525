/*
 * Confirms a card exchange for another user. The intent supplies the card kind under
 * type_vip_space ("space" or "vip"), the coupon under card_coupon and the recipient under to_user.
 * On creation it shows a loading dialog and asks AccountApi for the recipient's details. The
 * confirm button shows the dialog again and asks CardLoader to exchange the coupon for that user.
 * Both requests are given the same Handler, built in the constructor, and dismissProgress, unlike
 * showProgress, is public.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.uidisk.api.CardLoader;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.view.LoadingDialog;

public class ExchangeCardBActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView tipView;
	private Button exchangeButton;
	TextView toUserView;
	ImageView faceView;

	private String exchangeType;
	private String cardCoupon;
	String toUser;

	private CardLoader exchangeRequest;
	private AccountApi userInfoRequest;
	private Handler handler;

	protected LoadingDialog progressDialog;
	
	public ExchangeCardBActivity(){
		// Created in the constructor, so it already exists when onCreate passes it to both request
		// objects.
		handler = new ExchangeHandler(this);
	}

	private void showProgress(){
		// Guarded so that a second call does not show the dialog twice, and a call before onCreate
		// creates the dialog does nothing.
		if (progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	public final void dismissProgress(){
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.exchange_btn:
			showProgress();
			exchangeRequest.exchangeCard(toUser, cardCoupon);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activities.add(this);
		setContentView(R.layout.activity_exchange_card_b);
		Intent intent = getIntent();
		exchangeType = intent.getStringExtra("type_vip_space");
		cardCoupon = intent.getStringExtra("card_coupon");
		toUser = intent.getStringExtra("to_user");
		findViewById(R.id.back_btn).setOnClickListener(this);
		exchangeButton = (Button) findViewById(R.id.exchange_btn);
		exchangeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		tipView = (TextView) findViewById(R.id.tv_tip);
		toUserView = (TextView) findViewById(R.id.tv_to_user);
		faceView = (ImageView) findViewById(R.id.img_face);
		// Any other type keeps the layout's default texts.
		if (exchangeType.equals("space")){
			titleView.setText("购买空间卡");
			tipView.setText("确定要为该用户兑换空间卡?");
			exchangeButton.setText("确定兑换");
		} else if (exchangeType.equals("vip")){
			titleView.setText("VIP券充值");
			tipView.setText("确定要为该用户充值VIP券?");
			exchangeButton.setText("确定充值");
		}
		toUserView.setText(toUser);
		exchangeRequest = new CardLoader(handler);
		userInfoRequest = new AccountApi(handler);
		// The dialog must exist before showProgress is called, since showProgress does nothing
		// while it is null.
		progressDialog = new LoadingDialog(this);
		showProgress();
		userInfoRequest.loadUserInfo(toUser);
	}

	@Override
	protected void onDestroy() {
		AppManager.activities.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
