/*
 * Lets the user bind or unbind their account by code, switching between a binding layout and an
 * unbinding layout. A bind-status check request goes out through AccountApi on creation and again
 * on every resume, and AccountApi reports back through the handler built from MyTVHandler. Clicks
 * are routed by view id: scan opens the quick-capture activity, unbind asks for confirmation
 * first, OK sends a bind request with the typed code, back finishes, and home opens
 * MainBossActivity with the "shortcut" extra.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.bind.BindInfo;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.user.type.BindAction;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.parse.code.quickdecoding.CaptureQuickActivity;

public class MyTVActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "MyTVActivity";
	AccountApi bindHelper;
	/**
	 * When null, the OK button shows the network error toast and sends no bind request.
	 */
	BindInfo userInfo;
	LoadingDialog loadingDialog;
	View bindingLayout, unbindingLayout;
	private EditText bindingCodeEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_tv_scan_btn:
			ActivityUtils.start(MyTVActivity.this, CaptureQuickActivity.class);
			break;
		case R.id.my_tv_unbind_btn:
			new AlertDialog.Builder(this)
					.setTitle("解除帐号与5播的绑定")
					.setMessage("解绑后将不能自动登录我播盒子，如有需要请再次绑定。")
					.setPositiveButton("确定", new UnbindConfirmListener(this))
					.setNeutralButton(android.R.string.cancel, null)
					.show();
			break;
		case R.id.my_tv_ok_btn:
			// Checks run in order: user info present, then network available, then a non-empty
			// code; each failure shows a toast and sends nothing.
			if (userInfo != null) {
				if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
					String bindCode = bindingCodeEdit.getText().toString()
							.trim();
					// The code is trimmed first, so input made only of spaces counts as empty and
					// gets the prompt toast.
					if (!"".equals(bindCode)) {
						// The loading dialog is shown before the request goes out; this method
						// does not dismiss it.
						loadingDialog.show();
						bindHelper.request(BindAction.bind, bindingCodeEdit.getText()
								.toString().trim());
					} else {
						ToastUtils.show(getApplicationContext(), "请输入绑定码");
					}
				} else {
					ToastUtils.showNetworkError(getApplicationContext());
				}
			} else {
				ToastUtils.showNetworkError(getApplicationContext());
			}
			break;
		case R.id.my_tv_back_btn:
			finish();
			break;
		case R.id.home_btn:
			Intent intent = new Intent(MyTVActivity.this, MainBossActivity.class);
			intent.putExtra("shortcut", true);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tv_layout);

		// The handler field is already set here because field initializers run when the activity
		// is constructed, before onCreate.
		bindHelper = new AccountApi(handler);
		loadingDialog = new LoadingDialog(this, false);
		bindingLayout = this.findViewById(R.id.my_tv_binding_layout);
		unbindingLayout = this.findViewById(R.id.my_tv_unbinding_layout);
		bindingCodeEdit = (EditText) this
				.findViewById(R.id.my_tv_binding_code_edit);

		// On first launch onResume follows onCreate, so two check requests are sent.
		checkBindStatus();
	}

	private void checkBindStatus() {
		bindHelper.request(BindAction.check, "");
	}

	/**
	 * Each of these two methods leaves exactly one of the two layouts visible.
	 */
	void showUnbindingLayout() {
		unbindingLayout.setVisibility(View.VISIBLE);
		bindingLayout.setVisibility(View.GONE);
	}

	void showBindingLayout() {
		bindingLayout.setVisibility(View.VISIBLE);
		unbindingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
		System.gc();
	}

	// receives the results of the bind requests
	private Handler handler = new MyTVHandler(this);

	@Override
	public void onResume() {
		super.onResume();

		checkBindStatus();
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onStartSession in onStart, so each visible period is one analytics session.
		com.flurry.android.FlurryAgent.onEndSession(this);

	}
}
