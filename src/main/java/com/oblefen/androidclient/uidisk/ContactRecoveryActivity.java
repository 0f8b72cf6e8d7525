/*
 * Runs a contact restore screen in one of two flows chosen by isCloudMode: a full-screen cloud
 * view with its own progress bar and tag animation, or dialogs where the user first picks between
 * restoring only changes or all contacts. onCreate builds a recovery BackupTask that reports
 * through uiHandler and pauses the sync service's observers. onResume starts a HandlerThread whose
 * workHandler runs the work and moves the task from begin to processing. The finish and fail
 * methods fill in the views and set the phase to finish, finish() returns the outcome to the
 * caller, and onDestroy stops the timer and thread and re-registers the observers.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.uidisk.backup.AppConfig;
import com.oblefen.androidclient.uidisk.backup.BackupTask;
import com.oblefen.androidclient.uidisk.backup.BackupTaskBuilder;
import com.oblefen.androidclient.uidisk.backup.BackupType;
import com.oblefen.androidclient.uidisk.service.ContacterSyncService;
import com.oblefen.androidclient.uidisk.view.CloudTagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class ContactRecoveryActivity extends Activity implements android.view.View.OnTouchListener {

	final String tag = ContactRecoveryActivity.class.getSimpleName();

	private final int stateNone = 0;
	private final int stateBegin = 1;
	private final int stateProcessing = 2;
	private final int stateFinish = 3;

	private boolean isRunning = false;

	/**
	 * totalRecovered is copied from the task in onDialogFinish and decides the changed flag that
	 * finish() returns to the caller.
	 */
	int totalRecovered = 0, skippedCount = 0;
	private int retryLimit = 6;
	AlertDialog recoveryDialog;
	Context context;

	ProgressBar progressBar;
	Button startButton, positiveButton;
	LinearLayout progressContainer;
	TextView summaryText, totalView, incrementView, finishView;
	private RelativeLayout progressBarLayout;
	private ImageView portraitView;
	TextView infoView, processingView, percentageView;
	RelativeLayout progressFrontLayout;
	int progressFullWidth;
	FrameLayout cloudLayout;
	/**
	 * Counts read by cloudTagFinishShow; a count above zero makes its own line appear in the
	 * summary.
	 */
	int addedCount = 0, deletedCount = 0, updatedCount = 0;
	private int syncCount = 0;
	private boolean isCancelled = false;
	/**
	 * Intent extra key under which finish() returns whether any contacts were restored.
	 */
	private String changedExtraKey = "ContactChangedKey";

	private ContactSyncListener syncListener = null;

	/**
	 * Chooses the flow: true uses the full-screen cloud views, false uses the choose and progress
	 * dialogs. It is read in onCreate and onResume, so it has to be set before onCreate to pick
	 * the layout.
	 */
	boolean isCloudMode = false;
	
	/**
	 * Created in onResume and quit in onDestroy; workHandler runs on its looper, so the recovery
	 * work stays off the UI thread.
	 */
	private HandlerThread workThread = null;
	Handler workHandler;
	
	private AlertDialog chooseDialog;
	private final int choiceOnlyChanged = 0;
	private final int choiceAllContacts = 1;
	
	Timer timer;
	/**
	 * Tags gathered for the next cloud animation; showCloudTags hands them to a tag view and then
	 * empties the list.
	 */
	ArrayList<String> cloudTags = new ArrayList<>();
	/**
	 * tagDelay is the milliseconds before a CloudTagShowTask runs on timer; tagDuration is passed
	 * to each CloudTagView.
	 */
	long tagDelay = 5L;
	long tagDuration = 3000L;
	String statusText;
	
	/**
	 * Recovery task built in onCreate; its phase moves from begin to processing in onResume, and
	 * to finish on success, failure, back press or destroy.
	 */
	BackupTask recoveryState;
	/**
	 * Set as yyyy-MM-dd HH:mm when a dialog-mode recovery completes and null until then; finish()
	 * adds it to the result only when it is set.
	 */
	String lastRecoveryTime = null;
	
	/**
	 * Writes verbose logs only when AppConfig.debug is on.
	 */
	static void logDebug(String tag, String message) {
		if (AppConfig.debug) {
			Log.v(tag, message);
		}
	}
	
	/**
	 * Returns the cloud view to its idle look after finish or failure: bar hidden, portrait and
	 * info shown, percentage text cleared.
	 */
	final void resetProgressViews(){
		progressBarLayout.setVisibility(View.INVISIBLE);
		portraitView.setVisibility(View.VISIBLE);
		infoView.setVisibility(View.VISIBLE);
		percentageView.setText("");
	}

	// ui thread.
	Handler uiHandler = new RecoveryUiHandler(this);

	// cloud mode: updates the percentage text and the width of the front progress bar.
	void updateProgress(int percent) {
		// Updates only while processing, so progress messages that arrive after finish leave the
		// final views as they are.
		if (recoveryState.phase == RecoveryPhase.processing) {
			percentageView.setText(String.valueOf(percent) + "%");
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressFrontLayout.getLayoutParams();
			if (percent == 100) {
				lp.width = progressFullWidth * 2;
			} else {
				// The division runs first in integer math: with progressFullWidth 350 and percent
				// 50, 350 / 100 is 3, giving a width of 150.
				lp.width = progressFullWidth / 100 * percent;
			}
			progressFrontLayout.setLayoutParams(lp);
		}
	}

	// cloud mode: hands the collected tags to a tag view and schedules its display.
	void showCloudTags() {
		CloudTagView tagView = new CloudTagView(context);
		tagView.setStyle("_center");
		tagView.setDuration(tagDuration);
		tagView.setHandler(uiHandler);
		String[] tags = cloudTags.toArray(new String[cloudTags.size()]);
		for (int i = 0; i < tags.length; i++) {
			tagView.addTag(tags[i]);
		}
		CloudTagShowTask task = new CloudTagShowTask(this, tagView);
		// The delay is in milliseconds; the task runs on the timer's own thread and gets the
		// activity and the filled tag view.
		timer.schedule(task, tagDelay);
		// Cleared after scheduling so the next batch of tags starts empty.
		cloudTags.clear();
	}

	// cloud mode: shows the summary of added, updated and deleted contacts.
	void cloudTagFinishShow() {
		resetProgressViews();
		processingView.setTextSize(18.0F);
		infoView.setText(R.string.contact_recovery_finished);
		logDebug(tag, "==cloudTagFinishShow==" + addedCount + "==" + deletedCount + "==" + updatedCount);
		// All three counts at zero or below means nothing changed, so the no-additions message
		// replaces the summary.
		if (addedCount <= 0 && deletedCount <= 0 && updatedCount <= 0) {
			processingView.setText(R.string.cloud_cantact_items_no_add);
		} else {
			String prefix = getString(R.string.local_port);
			String deleted = getString(R.string.delete_cantact_items, Integer.valueOf(deletedCount));
			String added = getString(R.string.added_cantact_items, Integer.valueOf(addedCount));
			String updated = getString(R.string.update_cantact_items, Integer.valueOf(updatedCount));
			// Each count above zero adds its own line after the prefix, in the order added,
			// updated, deleted, joined by " \n"; for example added 2, updated 0, deleted 1 gives
			// prefix + added + " \n" + deleted.
			if (updatedCount > 0) {
				if (addedCount > 0 && deletedCount > 0) {
					processingView.setText(prefix + added + " \n" + updated + " \n" + deleted);
				} else if (addedCount <= 0 && deletedCount > 0) {
					processingView.setText(prefix + updated + " \n" + deleted);
				} else if (addedCount > 0 && deletedCount <= 0) {
					processingView.setText(prefix + added + " \n" + updated);
				} else if (addedCount <= 0 && deletedCount <= 0) {
					processingView.setText(prefix + updated);
				}
			} else if (addedCount > 0 && deletedCount > 0) {
				processingView.setText(prefix + added + " \n" + deleted);
			} else if (addedCount <= 0 && deletedCount > 0) {
				processingView.setText(prefix + deleted);
			} else if (addedCount > 0 && deletedCount <= 0) {
				processingView.setText(prefix + added);
			}
		}
		startButton.setText(R.string.yes);
		// Once the phase is finish, updateProgress no longer changes the views.
		recoveryState.setPhase(RecoveryPhase.finish);
	}

	// dialog mode: shows the number of recovered contacts.
	void onDialogFinish() {
		progressBar.setVisibility(View.GONE);
		finishView.setVisibility(View.VISIBLE);
		finishView.setText(R.string.contact_recovery_finished);
		// Copied into totalRecovered so finish() can report whether anything changed.
		totalRecovered = recoveryState.getTotalCount();
		logDebug(tag, "==onDialogFinish==total:" + totalRecovered);
		if (totalRecovered > 0) {
			summaryText.setText(getString(R.string.contact_recovery_items, Integer.valueOf(totalRecovered)));
		} else {
			summaryText.setText(R.string.cloud_cantact_items_no_add);
		}
		positiveButton.setText(R.string.yes);
		recoveryState.setPhase(RecoveryPhase.finish);
		// Stamped only on this success path; finish() returns it to the caller after a localised
		// label.
		lastRecoveryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// cloud mode: shows the failure message.
	void onCloudRecoveryFail() {
		infoView.setText(R.string.contact_recovery_fail);
		processingView.setTextSize(18.0F);
		// The network is checked when the failure is shown, to choose between a connectivity
		// message and a general failure message.
		if (!NetworkUtils2.isNetworkConnected(context)) {
			processingView.setText(R.string.network_exception_message);
		} else {
			processingView.setText(R.string.contact_recovery_fail_message);
		}
		resetProgressViews();
		startButton.setText(R.string.yes);
		recoveryState.setPhase(RecoveryPhase.finish);
	}

	// dialog mode: shows the failure message.
	void onDialogRecoveryFail() {
		progressBar.setVisibility(View.GONE);
		finishView.setVisibility(View.VISIBLE);
		finishView.setText(R.string.contact_recovery_fail);
		if (!NetworkUtils2.isNetworkConnected(context)) {
			summaryText.setText(R.string.network_exception_message);
		} else {
			summaryText.setText(R.string.contact_recovery_fail_message);
		}
		positiveButton.setText(R.string.yes);
		recoveryState.setPhase(RecoveryPhase.finish);
	}

	// dialog mode: builds the progress dialog on first use, then shows it.
	void initDialogAndShow() {
		logDebug(tag, "==initDialogAndShow==" + recoveryDialog);
		// The dialog and its views are built once and kept; later calls only show it again.
		if (recoveryDialog == null) {
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.layout_contact_recovery_dialog, null);
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.contact_recover_title)
					.setPositiveButton(getString(R.string.cancel), new RecoveryDialogCancelListener(this))
					.setOnKeyListener(new RecoveryDialogKeyListener(this));
			recoveryDialog = b.create();
			recoveryDialog.setCanceledOnTouchOutside(false);
			// Zero padding lets the inflated layout fill the dialog body.
			recoveryDialog.setView(layout, 0, 0, 0, 0);
			recoveryDialog.show();
			recoveryDialog.setOnDismissListener(new RecoveryDialogDismissListener(this));
			incrementView = (TextView) layout.findViewById(R.id.increment_recovery);
			totalView = (TextView) layout.findViewById(R.id.total_recovery);
			// Both option views get the touch listener that swaps their background while pressed.
			incrementView.setOnTouchListener(this);
			totalView.setOnTouchListener(this);
			progressContainer = (LinearLayout) layout.findViewById(R.id.recoveryProgressID);
			progressBar = (ProgressBar) layout.findViewById(R.id.recoveryProgressBar);
			finishView = (TextView) layout.findViewById(R.id.recoveryFinish);
			summaryText = (TextView) layout.findViewById(R.id.message);
			// Fetched after show(), since AlertDialog.getButton returns null until the dialog has
			// been created.
			positiveButton = recoveryDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		} else {
			recoveryDialog.show();
		}
	}

	@Override
	public void finish() {
		// report on changed or not.
		Intent data = new Intent();
		// True only when the last dialog recovery reported a total above zero; otherwise the
		// caller is told nothing changed.
		if (totalRecovered > 0) {
			data.putExtra(changedExtraKey, true);
		} else {
			data.putExtra(changedExtraKey, false);
		}

		if (lastRecoveryTime != null) {
			// The key comes from ContactPrefKeys; the value is the localised label followed by the
			// time.
			data.putExtra(ContactPrefKeys.getInstance().getKey(), getString(R.string.last_recovery_time) + lastRecoveryTime);
		}
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the task's phase to finish after leaving, so updateProgress ignores later progress.
		recoveryState.setPhase(RecoveryPhase.finish);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set layout view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isCloudMode) {
			setContentView(R.layout.layout_of_contact_recovery_activity);
		}
		context = this;

		// Added to the shared activity list here and removed again in onDestroy.
		AppManager.activities.add(this);

		if (ContacterSyncService.getInstance() != null) {
			// The sync service's observers are paused while this screen restores contacts and
			// registered again in onDestroy.
			ContacterSyncService.getInstance().unregisterObservers();
		}

		BackupTaskBuilder b = new BackupTaskBuilder();
		b.context = context;
		b.handler = uiHandler;
		b = b.type(BackupType.recovery);
		b.cloudMode = isCloudMode;
		// The task reports through uiHandler and is told whether the cloud layout is in use.
		recoveryState = b.build();
		// Used by showCloudTags for the tag animations and cancelled in onDestroy.
		timer = new Timer();

		if (isCloudMode) {
			cloudLayout = (FrameLayout) findViewById(R.id.contactRecoveryCloudLayout);
			// views.
			startButton = (Button) findViewById(R.id.btn_contactRecoveryStart);
			progressBarLayout = (RelativeLayout) findViewById(R.id.contact_recovery_progress_bar);
			progressFrontLayout = (RelativeLayout) findViewById(R.id.contact_recovery_progress_bar_front);
			portraitView = (ImageView) findViewById(R.id.iv_contactRecoveryPortrait);
			percentageView = (TextView) findViewById(R.id.tv_contactRecoveryPercentage);
			infoView = (TextView) findViewById(R.id.tv_contactRecoveryInfo);
			processingView = (TextView) findViewById(R.id.tv_contactRecoveryProcessing);
			// listeners.
			startButton.setOnClickListener(new StartRecoveryClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		logDebug(tag, "==onDestroy==");
		super.onDestroy();

		AppManager.activities.remove(this);
		// Setting finish lets updateProgress ignore progress messages still in flight.
		recoveryState.setPhase(RecoveryPhase.finish);
		// Cancelling drops any tag animation still scheduled.
		timer.cancel();
		if (workThread != null) {
			// quit() stops the worker's looper and discards messages not yet handled.
			workThread.quit();
		}

		if (ContacterSyncService.getInstance() != null) {
			ContacterSyncService.getInstance().registerObservers();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The worker thread is created once; later resumes reuse it and its handler.
		if (null == workThread) {
			workThread = new HandlerThread("");
			workThread.start();
			workHandler = new RecoveryWorkHandler(this, workThread.getLooper());
		}

		// Only a task still in begin starts here; the phase moves to processing at the end, so a
		// later resume does not restart the work or reopen the choice.
		if (recoveryState.phase == RecoveryPhase.begin) {
			if (isCloudMode) {
				progressBarLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressFrontLayout.getLayoutParams();
				// The front bar is reset to zero width so updateProgress grows it from empty.
				lp.width = 0;
				progressFrontLayout.setLayoutParams(lp);
				portraitView.setVisibility(View.INVISIBLE);
				processingView.setVisibility(View.VISIBLE);
				infoView.setVisibility(View.INVISIBLE);
				percentageView.setText("0%");
				// Starts the work on the worker thread; RecoveryWorkHandler handles message 1.
				workHandler.sendEmptyMessage(1);
				
				
			} else {
				// select recovery type.
				logDebug(tag, "==showChooseDialog==" + chooseDialog);
				if (chooseDialog == null) {
					// The item order matches choiceOnlyChanged (0) and choiceAllContacts (1); the
					// click listener receives the index of the tapped item.
					String[] items = new String[] { getString(R.string.only_recovery_change), getString(R.string.recovery_all_contact) };
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle(R.string.contact_recover_title).setOnKeyListener(new ChooseDialogKeyListener(this))
							.setItems(items, new ChooseDialogItemClickListener(this));
					chooseDialog = b.create();
					// Unlike the progress dialog, this one can be dismissed by touching outside,
					// and ChooseDialogDismissListener is then called.
					chooseDialog.setCanceledOnTouchOutside(true);
					chooseDialog.show();
					chooseDialog.setOnDismissListener(new ChooseDialogDismissListener(this));

				} else {
					chooseDialog.show();
				}

			}

			recoveryState.setPhase(RecoveryPhase.processing);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Gives each option a pressed look: the background changes on down and returns to white on
		// up.
		switch (v.getId()) {
		case R.id.increment_recovery:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				incrementView.setBackgroundResource(R.color.Background);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				incrementView.setBackgroundResource(R.color.white);
			}
			break;
		case R.id.total_recovery:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				totalView.setBackgroundResource(R.color.Background);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				totalView.setBackgroundResource(R.color.white);
			}
			break;

		}
		// Returning false lets the touch go on to the view's normal click handling.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		logDebug(tag, "==onTouchEvent==");
		// Consumes every touch that reaches the activity itself.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
