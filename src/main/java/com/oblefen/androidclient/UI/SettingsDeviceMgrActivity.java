/*
 * Shows the device list and the account's bind state. onCreate shows a loading dialog and fires
 * two AccountApi requests: load devices and check binding. AccountApi was built with this
 * activity's handler, so the replies arrive through that handler. The static showOnlineDevice
 * takes the activity and writes its currentDevice field and status label. The bind button depends
 * on bindInfo: with no bind state yet it shows a network error, with state 0 it asks for a bind
 * code, and otherwise it asks to confirm unbinding.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.bind.BindInfo;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.user.model.BindAction;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.configration.activity.LoginManagerActivity;
import com.melverel.configration.device.DeviceInfo;
import com.melverel.configration.device.DeviceList;

import java.util.ArrayList;

public class SettingsDeviceMgrActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = SettingsDeviceMgrActivity.class.getName();
	TextView deviceNameText;
	TextView onlineStatusText;
	/**
	 * Set only by showOnlineDevice, when a device in the list reports isCurrent.
	 */
	DeviceInfo currentDevice;
	LoadingDialog loadingDialog;
	/**
	 * Stays null until the bind check has answered, and onClick treats null as a network failure.
	 */
	BindInfo bindInfo;
	AccountApi deviceApi;
	Button bindButton;
	/**
	 * Created at field initialisation, before onCreate, so it already exists when AccountApi is
	 * constructed.
	 */
	private Handler handler = new DeviceMgrHandler(this);

	/**
	 * 在设备列表中找到当前在线的设备并显示其名称
	 */
	static void showOnlineDevice(SettingsDeviceMgrActivity activity, DeviceList deviceList) {
		// The list is untyped, so each element is cast to DeviceInfo. A null list leaves the label
		// unchanged.
		ArrayList list = deviceList.getDevices();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				DeviceInfo device = (DeviceInfo) list.get(i);
				// The first current device wins and the loop returns. For example, with [A,
				// B(current), C(current)] the label reads "B 当前在线". With no current device,
				// nothing changes.
				if (device.isCurrent()) {
					activity.currentDevice = device;
					// String.valueOf turns a null name into the text "null" instead of throwing.
					activity.onlineStatusText.setText(new StringBuilder(String.valueOf(activity.currentDevice.getName()))
							.append(" 当前在线").toString());
					return;
				}
			}
			return;
		}
	}

	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		AppManager.activities.add(this);
		setContentView(R.layout.settings_device_mgr);
		deviceApi = new AccountApi(handler);
		loadingDialog = new LoadingDialog(this, false);
		onlineStatusText = (TextView) findViewById(R.id.login_dev_name);
		bindButton = (Button) findViewById(R.id.bind_button);
		deviceNameText = (TextView) findViewById(R.id.dev_name);
		// The dialog is shown before the two requests, which are sent back to back, and both
		// replies come through the handler.
		loadingDialog.show();
		deviceApi.loadDevices();
		// A check request carries an empty code and only asks for the current bind state.
		deviceApi.requestBind(BindAction.check, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
		System.gc();
	}

	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.home_btn:
			Intent myIntent = new Intent(this, MainBossActivity.class);
			myIntent.putExtra("shortcut", true);
			startActivity(myIntent);
			break;
		case R.id.settings_login_manager:
			// The login manager opens only when the network is available; otherwise a
			// network-error toast appears.
			if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				ActivityUtils.start(this, LoginManagerActivity.class);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			} else {
				ToastUtils.showNetworkError(this);
			}
			break;

		case R.id.settings_mgr_back_btn:
			onBackPressed();
			break;
		case R.id.bind_button:
			// With no bind state known yet, neither bind nor unbind can be chosen, so a network
			// error is shown.
			if (bindInfo == null) {
				ToastUtils.showNetworkError(getApplicationContext());
			} else if (bindInfo.getBindState() == 0) { // 绑定操作
				// Declared final so BindCodeDialogListener can read the typed code when the
				// positive button is pressed.
				final EditText bindCodeEdit2 = new EditText(this);
				bindCodeEdit2.setHint("输入5播盒子绑定码");
				AlertDialog.Builder bindCodeDlg = new AlertDialog.Builder(this)
						.setTitle("输入5播盒子绑定码").setView(bindCodeEdit2)
						.setPositiveButton("立即绑定",
								new BindCodeDialogListener(this, bindCodeEdit2))
						.setNeutralButton(android.R.string.cancel, null);
				bindCodeDlg.show();
			} else { // 解绑操作

				// Unbinding happens only through UnbindDialogListener after confirmation; the
				// neutral button just dismisses.
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("解除帐号与5播的绑定")
						.setMessage("解绑后将不能自动登录我播盒子，如有需要请再次绑定。")
						.setPositiveButton("确定", new UnbindDialogListener(this))
						.setNeutralButton(android.R.string.cancel, null)
						.show();
			}
			break;
		default:
			break;

		}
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
}
