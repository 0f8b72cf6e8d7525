/*
 * Runs one contact backup. onCreate builds a BackupTask of type backUp and hands it taskHandler.
 * onResume then acts only while the task is still in its begin state: it shows either the in-page
 * progress layout or a dialog asking how to back up, and moves the task to processing. The static
 * helpers redraw the page or the progress dialog for progress, success and failure, all sharing
 * this activity's view fields, itemCount and backupTask. finish() returns whether anything was
 * backed up, plus the last backup time, to the caller, which ContactMainActivity reads in
 * onActivityResult.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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

import com.tencent.mm.sdk.b.a_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.uidisk.contact.AppConfig;
import com.oblefen.androidclient.uidisk.contact.BackupTask;
import com.oblefen.androidclient.uidisk.contact.BackupTaskBuilder;
import com.oblefen.androidclient.uidisk.contact.BackupType;
import com.oblefen.androidclient.uidisk.view.CloudTagView;
import com.oblefen.androidclient.utils.NetworkUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class ContactBackupActivity extends Activity implements View.OnTouchListener {
    static final String logTag = ContactBackupActivity.class.getSimpleName();
    /**
     * Messages are passed on only when AppConfig.debug is set; otherwise the call does nothing.
     */
    static void log(String tag, String info) {
        if (AppConfig.debug)
            a_2.d(tag, info);
    }

    /**
     * Adds the keywords in array order; an empty array adds nothing.
     */
    static void feedKeywordsToCloudTag(CloudTagView view, String[] keywords) {
        for (int i = 0; i < keywords.length; i++) {
            log(logTag, "feedKeywordsToCloudTag==" + keywords[i]);
            view.addKeyword(keywords[i]);
        }
    }

    /**
     * Redraws only while the task is processing, so an update arriving before start or after
     * finish leaves the bar alone. The width is computed with integer math that divides before it
     * multiplies: with progressMaxWidth 450 at 37 percent it is 450/100 = 4, times 37, giving 148.
     * Any progressMaxWidth under 100 gives 0 for every percent below 100.
     */
    static void updateProgress(ContactBackupActivity activity, int percent) {
        if (activity.backupTask.state == TaskState.processing) {
            activity.percentageView.setText(String.valueOf(percent) + "%");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.progressFront.getLayoutParams();
            // 100 percent skips the division and sets the width directly to twice
            // progressMaxWidth.
            if (percent == 100) {
                params.width = activity.progressMaxWidth * 2;
            } else {
                params.width = activity.progressMaxWidth / 100 * percent;
            }
            activity.progressFront.setLayoutParams(params);
        }
    }

    /**
     * The task state is set to finish first, so any later updateProgress call is ignored. A
     * cancelled Timer cannot schedule work again, so another run would need a new Timer.
     */
    static void showProgressFinished(ContactBackupActivity activity) {
        activity.backupTask.setState(TaskState.finish);
        activity.cloudLayout.setVisibility(View.GONE);
        activity.syncIcon.setVisibility(View.VISIBLE);
        activity.percentageView.setText("");
        activity.infoView.setVisibility(View.VISIBLE);
        activity.progressBarLayout.setVisibility(View.INVISIBLE);
        activity.timer.cancel();
        activity.timer.purge();
        activity.cloudLayout.removeAllViews();
        activity.okCancelButton.setText(R.string.yes);
        activity.infoView.setText(R.string.contact_backup_finished);
        activity.processingView.setTextSize(18.0F);
        // itemCount picks the message: above zero it is formatted into contact_backup_items, and
        // zero or less shows the no-additions text.
        if (activity.itemCount > 0) {
            activity.processingView.setText(activity.getString(R.string.contact_backup_items, activity.itemCount));
        } else {
            activity.processingView.setText(R.string.contact_cloud_cantact__no_add);
        }
    }

    /**
     * Dialog counterpart of showProgressFinished: it swaps the spinner for the finish text and
     * records lastBackupTime, which finish() later hands back to the caller. It does not change
     * the task state.
     */
    static void showDialogFinished(ContactBackupActivity activity) {
        activity.finishView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        if (activity.itemCount > 0) {
            activity.messageView.setText(activity.getString(R.string.contact_backup_items, activity.itemCount));
        } else {
            activity.messageView.setText(R.string.cloud_cantact_items_no_add);
        }
        // Formatted to the minute in the device's default time zone; finish() prefixes it with the
        // last_back_time string.
        activity.lastBackupTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        activity.okButton.setText(R.string.yes);
    }

    static void showProgressFailed(ContactBackupActivity activity) {
        activity.backupTask.setState(TaskState.finish);
        activity.infoView.setText(R.string.contact_backup_fail);
        activity.processingView.setTextSize(18.0F);
        // The failure text depends on connectivity at the moment of failure: when offline it shows
        // the network message, otherwise the generic backup failure text.
        if (!NetworkUtils2.isConnected(activity.context)) {
            activity.processingView.setText(R.string.network_exception_message);
        } else {
            activity.processingView.setText(R.string.contact_backup_fail_massage);
        }
        activity.okCancelButton.setText(R.string.yes);
    }

    static void showDialogFailed(ContactBackupActivity activity) {
        activity.backupTask.setState(TaskState.finish);
        activity.finishView.setVisibility(View.VISIBLE);
        activity.finishView.setText(R.string.contact_backup_fail);
        activity.progressBar.setVisibility(View.GONE);
        if (!NetworkUtils2.isConnected(activity.context)) {
            activity.messageView.setText(R.string.network_exception_message);
        } else {
            activity.messageView.setText(R.string.contact_backup_fail_massage);
        }
        activity.okButton.setText(R.string.yes);
    }

    /**
     * Builds the dialog only on the first call; later calls just show it again, reusing the same
     * views and listeners.
     */
    static void showProgressDialog(ContactBackupActivity activity) {
        log(logTag, "==showProgressDialog==" + activity.progressDialog);
        if (activity.progressDialog == null) {
            activity.progressLayout = (LinearLayout) activity.getLayoutInflater()
                    .inflate(R.layout.layout_contact_backup_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.contact_backup_title)
                    .setPositiveButton(activity.getString(R.string.cancel), new ProgressCancelListener(activity))
                    .setOnKeyListener(new ProgressDialogKeyListener(activity));
            activity.progressDialog = builder.create();
            // Zero spacing places the inflated layout without extra padding around it.
            activity.progressDialog.setView(activity.progressLayout, 0, 0, 0, 0);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            activity.progressDialog.setOnDismissListener(new ProgressDismissListener(activity));
            // Read after show() because an AlertDialog creates its buttons only when it is first
            // shown; before that getButton returns null.
            activity.okButton = activity.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            activity.progressBar = (ProgressBar) activity.progressLayout.findViewById(R.id.backUpProgressBar);
            activity.finishView = (TextView) activity.progressLayout.findViewById(R.id.backUpFinish);
            activity.backupProgressView = (LinearLayout) activity.progressLayout.findViewById(R.id.BackUpProgressID);
            activity.messageView = (TextView) activity.progressLayout.findViewById(R.id.message);
            activity.incrementView = (TextView) activity.progressLayout.findViewById(R.id.increment_backup);
            activity.totalView = (TextView) activity.progressLayout.findViewById(R.id.total_backup);
            // Both choice rows share clickListener for the selection and this activity's onTouch
            // for the pressed highlight.
            activity.incrementView.setOnClickListener(activity.clickListener);
            activity.totalView.setOnClickListener(activity.clickListener);
            activity.totalView.setOnTouchListener(activity);
            activity.incrementView.setOnTouchListener(activity);
        } else {
            activity.progressDialog.show();
        }
    }

    long initialDelay = 5L;
    long timerPeriod = 2000L;

    Context context;
    BackupTask backupTask;

    /**
     * Chooses between the full-page progress layout (true) and the choose-dialog flow (false). It
     * is read in onCreate and onResume and passed to the builder as progressEnabled, so it must be
     * decided before onCreate binds the views.
     */
    boolean showProgress = false;

    /**
     * 引导用户选择备份方式分别对应
     */
    private AlertDialog chooseDialog;

    TextView incrementView;
    TextView totalView;

    ProgressBar progressBar;
    TextView finishView;
    TextView messageView;
    Button okButton;

    /**
     * 正在备份的图标, 以及百分比
     */
    ImageView syncIcon;
    TextView percentageView;
    TextView infoView;

    /**
     * 备份处理提示
     */
    TextView processingView;

    /**
     * 进度条,和取消背景
     */
    RelativeLayout progressBarLayout;
    RelativeLayout progressFront;
    Button okCancelButton;

    FrameLayout cloudLayout;

    /**
     * 进度条最大长度
     */
    int progressMaxWidth;

    /**
     * 进度提示
     */
    AlertDialog progressDialog;
    LinearLayout progressLayout;
    LinearLayout backupProgressView;

    /**
     * 定时器
     */
    Timer timer;

    int pendingCount;
    /**
     * Decides both the success messages and the changed flag that finish() returns.
     */
    int itemCount;

    ArrayList items = null;
    Handler uiHandler = null;

    /**
     * Message codes; onResume sends msgShowProgress to uiHandler.
     */
    final private int msgNone = -1, msgStart = 1, msgUpdate = 3, msgFinish = 5, msgFail = 8, msgShowProgress = 9;

    /**
     * Created by a field initializer, so it exists before onCreate gives it to the builder.
     */
    Handler taskHandler = new BackupHandler(this);

    /**
     * changedKey is true only when itemCount is above zero. ContactMainActivity treats a missing
     * key as changed, so this explicit false is what skips its count refresh. Backup info is added
     * only once lastBackupTime has been set by showDialogFinished. The result code is RESULT_OK in
     * every case.
     */
    @Override
    public void finish() {
        Intent result = new Intent();
        if (itemCount > 0)
            result.putExtra(changedKey, true);
        else
            result.putExtra(changedKey, false);
        if (lastBackupTime != null) {
            String info = getString(R.string.last_back_time) + lastBackupTime;
            result.putExtra(ContactPrefKeys.getInstance().backupInfoKey(), info);
        }
        setResult(Activity.RESULT_OK, result);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        log(logTag, "==onBackPressed==");
        super.onBackPressed();
        // The task moves to finish after super has closed the activity, so later progress updates
        // are ignored.
        backupTask.setState(TaskState.finish);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (showProgress) {
            setContentView(R.layout.layout_of_contact_backup_activity);
            cloudLayout = (FrameLayout) findViewById(R.id.contactBackupCloudLayout);
            okCancelButton = (Button) findViewById(R.id.btnOkCancel);
            syncIcon = (ImageView) findViewById(R.id.iv_contactBackupCloudSync);
            percentageView = (TextView) findViewById(R.id.tv_contactBackupPercentage);
            infoView = (TextView) findViewById(R.id.tv_contactBackupInfo);
            processingView = (TextView) findViewById(R.id.tv_backupProcessing);
            progressBarLayout = (RelativeLayout) findViewById(R.id.contact_backup_progress_bar);
            progressFront = (RelativeLayout) findViewById(R.id.contact_backup_progress_bar_front);

            okCancelButton.setOnClickListener(clickListener);
        }
        // Registered in AppManager.activities here and removed in onDestroy.
        AppManager.activities.add(this);
        context = this;

        BackupTaskBuilder builder = new BackupTaskBuilder();
        builder.context = context;
        builder.handler = taskHandler;
        // progressEnabled is set on the builder that setType returns, and build() is then called
        // on that same builder.
        BackupTaskBuilder typedBuilder = builder.setType(BackupType.backUp);
        typedBuilder.progressEnabled = showProgress;
        backupTask = typedBuilder.build();
        // Cancelled in onDestroy and in showProgressFinished.
        timer = new Timer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
        // Setting finish makes updateProgress ignore anything that arrives late. Quitting
        // handlerThread stops the looper that uiHandler runs on.
        backupTask.setState(TaskState.finish);
        timer.cancel();
        if (handlerThread != null)
            handlerThread.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Background thread whose looper drives uiHandler, so BackupProgressHandler messages run off
     * the main thread.
     */
    private HandlerThread handlerThread = null;
    @Override
    protected void onResume() {
        super.onResume();
        // The thread and handler are created only on the first resume and reused on later ones.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("");
            handlerThread.start();
        }
        if (uiHandler == null)
            uiHandler = new BackupProgressHandler(this, handlerThread.getLooper());
        // Runs only while the task is in begin; the state is set to processing at the end, so
        // later resumes (for example after a dialog closes) skip all of this.
        if (backupTask.state == TaskState.begin) {
            if (showProgress) {
                items = backupTask.getItems();
                log(logTag, "==showProcessItem==");
                cloudLayout.setVisibility(View.VISIBLE);
                syncIcon.setVisibility(View.INVISIBLE);
                percentageView.setText("0%");
                infoView.setVisibility(View.GONE);

                processingView.setVisibility(View.VISIBLE);

                progressBarLayout.setVisibility(View.VISIBLE);
                // The front bar starts at zero width before the first progress update.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressFront.getLayoutParams();
                params.width = 0;
                progressFront.setLayoutParams(params);

                uiHandler.sendEmptyMessage(msgShowProgress);


            } else {
                log(logTag, "==showChooseDialog==" + chooseDialog);
                // The choice dialog is built once; unlike the progress dialog, it can be cancelled
                // by touching outside it.
                if (chooseDialog == null) {
                    String[] items = { getString(R.string.only_backup_change), getString(R.string.backup_all_contact)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.contact_backup_title)
                    .setOnKeyListener(new ChooseDialogKeyListener(this))
                    .setItems(items, new ChooseItemListener(this));
                    chooseDialog = builder.create();// 通过构造器构造Alert对话框
                    chooseDialog.setCanceledOnTouchOutside(true);
                    chooseDialog.show();
                    chooseDialog.setOnDismissListener(new ChooseDismissListener(this));
                }
            }
            backupTask.setState(TaskState.processing);
        }
    }

    /**
     * Stays null until a backup succeeds in the dialog flow.
     */
    String lastBackupTime = null;

    private final String changedKey = "ContactChangedKey";
    
    View.OnClickListener clickListener = new BackupClickListener(this);

    /**
     * Gives the two choice rows a pressed background on ACTION_DOWN and restores white on
     * ACTION_UP. Returning false leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch(v.getId()){
        case R.id.total_backup:
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                totalView.setBackgroundResource(R.color.Background);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                totalView.setBackgroundResource(R.color.white);
            }
            break;
        case R.id.increment_backup:
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                incrementView.setBackgroundResource(R.color.Background);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                incrementView.setBackgroundResource(R.color.white);
            }
            break;
        }
        
        return false;
    }
@Override
public void onWindowFocusChanged(boolean hasFocus) {
   
    super.onWindowFocusChanged(hasFocus);
}
}
