/*
 * Drives a recovery for a contact name that the user types. The OK button, when the network is up
 * and the trimmed name is non-empty, hides the keyboard, posts the name as message 0 to
 * SpecifiedRecoveryWorkHandler on its own HandlerThread and shows a progress dialog. The
 * BackupTask built in onCreate reports through SpecifiedRecoveryUiHandler. onResume focuses the
 * input, attaches a ContactNameTextWatcher and schedules InputFocusTask; onPause and the back
 * button hide the keyboard, and onDestroy quits the worker thread.
 */
package com.oblefen.androidclient.uidisk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.uidisk.backup.AppConfig;
import com.oblefen.androidclient.uidisk.backup.BackupTask;
import com.oblefen.androidclient.uidisk.backup.BackupTaskBuilder;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Contact Recovery Specified.
 * */
public class ContactRecoverySPActivity extends BaseActivity implements View.OnClickListener {
	String tag = ContactRecoverySPActivity.class.getName();

	private Button backButton, homeButton, okButton;
	TextView defaultTextView;
	EditText inputEdit;
	String inputName;

	private HandlerThread workerThread;
	private Handler workHandler, uiHandler;

	private final int stateNone = 0;
	private final int stateSelected = 1;
	private final int stateSearching = 2;
	private final int stateFound = 3;
	private final int stateDone = 4;

	private AlertDialog inputDialog = null;
	private LinearLayout dialogLayout;
	ProgressBar progressBar;
	TextView messageView, finishView;
	Button dialogButton;
	BackupTask recoveryState;

	/**
	 * Logs only when AppConfig.debug is on.
	 */
	static void logDebug(String tag, String message) {
		if (AppConfig.debug) {
			com.tencent.mm.sdk.b.a_2.d(tag, message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contactBack:
			// Hides the soft keyboard tied to the input field before closing the screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			finish();
			break;

		case R.id.contactHomeBtn:
			goNineGridHome();
			break;

		case R.id.button_ok:
			// Nothing is sent without a network; a network error toast is shown instead.
			if (NetworkUtils2.isNetworkConnected(this)) {
				inputName = inputEdit.getText().toString().trim();
				// A name of only spaces such as "  " trims to empty and gets the prompt toast
				// instead of starting a search.
				if (inputName == null || (inputName != null && inputName.length() == 0)) {
					ToastUtils.show(this, getString(R.string.input_contact_name));
					break;
				} else {
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					// The trimmed name travels as the message object to the worker thread, so the
					// search runs off the UI thread.
					workHandler.obtainMessage(0, inputName).sendToTarget();
					inputDialog.show();
					// Fetched again after show(), because getButton returns null until the dialog
					// has been created.
					dialogButton = inputDialog.getButton(AlertDialog.BUTTON_POSITIVE);

					// The same dialog is reused between searches, so it is reset to its processing
					// look each time.
					progressBar.setVisibility(View.VISIBLE);
					finishView.setVisibility(View.GONE);
					messageView.setText(R.string.contact_recovery_processing);
					dialogButton.setText(R.string.contact_backup_cancel);
				}
			} else {
				ToastUtils.showNetworkError(this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView for the window feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_contact_recovery_appointed);
		backButton = (Button) findViewById(R.id.contactBack);
		backButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.button_ok);
		okButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.editText);
		defaultTextView = (TextView) findViewById(R.id.defaultText);

		homeButton = (Button) findViewById(R.id.contactHomeBtn);
		homeButton.setOnClickListener(this);

		// create work handler.
		workerThread = new HandlerThread("");
		workerThread.start();
		workHandler = new SpecifiedRecoveryWorkHandler(this, workerThread.getLooper());

		// The dialog is built once, with its views looked up from the inflated layout; it is shown
		// only from the OK button.
		if (inputDialog == null) {
			// create instance of progress dialog.
			dialogLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.layout_contact_recovery_specify_dialog, null);
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.contact_recover_title).setPositiveButton(getString(R.string.cancel),
					new SpecifiedDialogCancelListener(this)).setOnKeyListener(new SpecifiedDialogKeyListener(this));
			inputDialog = b.create();
			inputDialog.setView(dialogLayout, 0, 0, 0, 0);

			// Outside touches cannot dismiss it; it closes through the cancel button or the key
			// listener.
			inputDialog.setCanceledOnTouchOutside(false);

			progressBar = (ProgressBar) dialogLayout.findViewById(R.id.recoveryProgressBar);
			finishView = (TextView) dialogLayout.findViewById(R.id.recoveryFinish);

			messageView = (TextView) dialogLayout.findViewById(R.id.message);
			dialogButton = inputDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		}

		// Created before the task so the builder can pass it to the BackupTask.
		uiHandler = new SpecifiedRecoveryUiHandler(this);

		BackupTaskBuilder tb = new BackupTaskBuilder();
		tb.context = this;
		tb.handler = uiHandler;
		recoveryState = tb.build();
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String ClassName = tag;

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden whenever the screen pauses.
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Quitting stops the worker's looper and discards any search message still queued.
		workerThread.quit();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Focus is requested with the cursor at the start of the field.
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		inputEdit.setSelection(0);

		String inputError = getString(R.string.contact_input_num_name);
		ContactNameTextWatcher watcher = new ContactNameTextWatcher(this);
		inputEdit.addTextChangedListener(watcher);
		TimerTask tk = new InputFocusTask(this);
		Timer timer = new Timer();
		// InputFocusTask runs 300 ms later on a new Timer's thread.
		timer.schedule(tk, 300L);
	}
}
