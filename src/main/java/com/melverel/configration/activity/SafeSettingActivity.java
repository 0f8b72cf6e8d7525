/*
 * Security settings screen: it shows the bound phone number, opens the phone-binding, password and
 * lock-pattern screens, and lists associated accounts that the user can disassociate. onCreate
 * creates an AccountApi with the activity's handler and starts loadAccounts. The static helpers
 * take the activity and a Message, cast its obj to the matching result type and update the adapter
 * or dialogs. Removing an account relies on shared state: setPosition records the row index, and a
 * successful disassociate result removes that index from the adapter's list. onResume re-syncs the
 * lock switch with the stored lock-pattern state.
 */
package com.melverel.configration.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.SetPasswordActivity;
import com.oblefen.androidclient.UI.SettingLockPatternActivity;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.message.model.DisassociateResult;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.SwitchButton;
import com.melverel.configration.adapter.AccountAdapter;
import com.melverel.configration.device.AccountListResult;

import java.util.ArrayList;

public class SafeSettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private View bindPhoneItem;
	private View backButton;
	private View lockPatternItem;
	private View passwordItem;

	private UserAccount userInfo;
	private TextView bindedPhoneText;
	private SwitchButton lockSwitch;
	AccountAdapter adapter;
	ListView listView;
	private LoadingDialog loadingDialog;
	AccountApi userPresenter;
	ProgressDialog progressDialog;
	/**
	 * Starts empty so the adapter has a list before loading; it is replaced by the returned list
	 * on a successful load.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Row index removed after a successful disassociate; it has to be set through setPosition
	 * before that result is handled.
	 */
	int position;
	private Handler handler = new SafeHandler(this);

	/**
	 * Requires showProgress to have run first, since progressDialog starts null.
	 */
	static void dismissProgress(SafeSettingActivity activity) {
		activity.progressDialog.dismiss();
	}

	/**
	 * On success the list becomes visible and the adapter gets the returned accounts. On failure a
	 * toast shows the message and the screen closes.
	 */
	static void handleAccountList(SafeSettingActivity activity, Message message) {
		AccountListResult result = (AccountListResult) message.obj;
		if (result.isSuccess()) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.items = result.getAccounts();
			activity.adapter.setItems(activity.items);
		} else {
			ToastUtils.showResult(result.isSuccess(), activity, result.getMessage());
			activity.finish();
		}
	}

	/**
	 * The dialog is built once and cannot be cancelled by the user. The message is only set on
	 * that first call, so later calls keep the first text.
	 */
	static void showProgress(SafeSettingActivity activity, String message) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setCancelable(false);
		}
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	static void handleDisassociateResult(SafeSettingActivity activity, Message message) {
		activity.progressDialog.dismiss();
		DisassociateResult result = (DisassociateResult) message.obj;
		if (result.isSuccess()) {
			// Uses the position recorded by setPosition, not anything in the result.
			activity.adapter.getItems().remove(activity.position);
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showError(result.getErrorCode(), activity, result.getMessage());
		}
	}

	static void disassociate(SafeSettingActivity activity, String accountId) {
		activity.userPresenter.disassociateAccount(accountId);
	}

	protected final void dismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Confirmation dialog: Yes hands str and index to DisassociateListener, and Cancel only closes
	 * the dialog.
	 */
	public final void showUnbindDialog(String str, int index) {
		(new android.app.AlertDialog.Builder(this))
				.setTitle(com.oblefen.androidclient.R.string.tip)
				.setPositiveButton(
						com.oblefen.androidclient.R.string.yes,
						new DisassociateListener(this, str, index))
				.setNegativeButton(com.oblefen.androidclient.R.string.cancel,
						null).setMessage(R.string.disassociate_msg).show();
	}

	/**
	 * Either switch direction opens SetPasswordActivity with request 408. When a lock pattern is
	 * already enabled, the isCloseLockPattern and isEdit extras are set to true.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Intent i = new Intent(this, SetPasswordActivity.class);
		if (NetworkUtils2.isLockPatternEnabled(this)) {
			i.putExtra("isCloseLockPattern", true);
			i.putExtra("isEdit", true);
		}
		startActivityForResult(i, 408);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_btn:
			Intent intent = new Intent(getApplicationContext(), MainBossActivity.class);
			intent.putExtra("shortcut", true);
			startActivity(intent);
			break;
		case R.id.settings_disk_back_btn:
			finish();
			break;
		case R.id.sw_disk_bindphone:
			// Both binding paths need the network; when offline, only a toast is shown.
			if (NetworkUtils2.isNetworkAvailable((Context) this)) {
				// A non-null, non-blank mobile opens the finished-binding screen with the trimmed
				// number. Otherwise the bind screen opens with request 405.
				if (userInfo != null && userInfo.getMobile() != null && !TextUtils.isEmpty(userInfo.getMobile().trim())) {
					Intent i = new Intent(this, MobileBindFinishActivity.class);
					i.putExtra("is_bine_phone", true);
					i.putExtra("mobile", userInfo.getMobile().trim());
					startActivity(i);
					overridePendingTransition(R.anim.slide_left,
							R.anim.slide_right);
				} else {
					Intent i = new Intent(this, MobileBindActivity.class);
					startActivityForResult(i, 405);
					overridePendingTransition(R.anim.slide_left,
							R.anim.slide_right);
				}
			} else {
				ToastUtils.showNetworkError(getApplicationContext());
			}
			break;
		case R.id.sw_disk_password:
			startActivity(new Intent(this, SettingUpdatePasswordActivity.class));
			break;
		case R.id.sw_disk_password_lock:
			FlurryAgent.logEvent("进入手势密码");
			startActivity(new Intent(this, SettingLockPatternActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy.
		com.oblefen.androidclient.service.CommonsService.activityList.add(this);
		setContentView(R.layout.activity_safe);

		bindPhoneItem = findViewById(R.id.sw_disk_bindphone);
		lockSwitch = (SwitchButton) findViewById(R.id.setting_lockpattern_opened_switch);
		bindedPhoneText = (TextView) findViewById(R.id.common_right_binded_text);
		backButton = findViewById(R.id.settings_disk_back_btn);
		lockPatternItem = findViewById(R.id.sw_disk_password_lock);
		listView = (ListView) findViewById(R.id.list);
		passwordItem = findViewById(R.id.sw_disk_password);

		bindPhoneItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
		lockPatternItem.setOnClickListener(this);
		passwordItem.setOnClickListener(this);
		userPresenter = new AccountApi(handler);

		userInfo = DiskApplication.getInstance().getAccount();
		if ((userInfo != null) && !"".equals(userInfo.getMobile())) {
			bindedPhoneText.setText(userInfo.getMobile());
		} else {
			bindedPhoneText.setText(getString(R.string.unbinded_phone));
		}
		loadingDialog = new LoadingDialog(this, false);
		adapter = new AccountAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		loadingDialog.show();
		loadingDialog.show();
		// Results are handed to the handler that was passed to AccountApi above.
		userPresenter.loadAccounts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.oblefen.androidclient.service.CommonsService.activityList.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is removed while the switch is set from stored state, so this sync does not
		// fire onCheckedChanged and open SetPasswordActivity.
		lockSwitch.setOnCheckedChangeListener(null);
		lockSwitch.setChecked(NetworkUtils2.isLockPatternEnabled(this));
		lockSwitch.setOnCheckedChangeListener(this);
	}
}
