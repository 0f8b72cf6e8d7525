/*
 * Hosts the contacts main screen: it shows the local contact count and opens the backup, recovery
 * and selective-recovery screens, each only when the network is connected. Whenever needRefresh is
 * set, onResume hides the content behind a loading dialog and calls refreshCounts; showContentView
 * later undoes that hiding. onPause sets needRefresh, and onActivityResult, which runs before the
 * next onResume, overwrites it from the child screen's result and saves any returned info text to
 * SharedPreferences. A receiver for contact-count broadcasts lives from onCreate to onDestroy.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.b.a_2;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.uidisk.contact.AppConfig;
import com.oblefen.androidclient.uidisk.contact.BackupTaskBuilder;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.SwitchButton;

public class ContactMainActivity extends BaseActivity implements View.OnClickListener {

    private final int requestBackup = 1;
    private final int requestRecovery = 2;
    /**
     * Request code used for all three child launches.
     */
    private int requestCode = 115;
    private boolean backupFlag = false;
    private boolean recoveryFlag = false;


    private Button backButton;
    private Button homeButton;
    LinearLayout countView;
    private ContactCountTask countTask;
    RelativeLayout titleBar;
    private RelativeLayout backupLayout;
    private RelativeLayout recoveryLayout;
    private RelativeLayout spBackupLayout;
    RelativeLayout contentLayout;
    SwitchButton autoBackupSwitch;
    

    private TextView localCountView;
    TextView cloudCountView;

    /**
     * 管理网络通迅录
     */
    TextView manageCloudView;

    /**
     * 备份方式
     */
    TextView filterView;

    private TextView backupDescView, recoveryDescView;

    String logTag = ContactMainActivity.class.getSimpleName();
    /**
     * Loaded from multi-process preferences in onCreate.
     */
    boolean autoBackupEnabled = false;
    
    /**
     * Messages are passed on only when AppConfig.debug is set.
     */
    static void log(String tag, String info) {
        if (AppConfig.debug)
            a_2.d(tag, info);
    }

    /**
     * Dismisses the loading dialog and shows the views that onResume hid. The null checks let it
     * run even if the views have not been bound.
     */
    static void showContentView(ContactMainActivity activity) {
        log(activity.logTag, "==showContentView==");
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        if (activity.titleBar != null)
            activity.titleBar.setVisibility(View.VISIBLE);
        if (activity.contentLayout != null)
            activity.contentLayout.setVisibility(View.VISIBLE);
        if (activity.countView != null)
            activity.countView.setVisibility(View.VISIBLE);
        if (activity.manageCloudView != null)
            activity.manageCloudView.setVisibility(View.VISIBLE);
        if (activity.filterView != null)
            activity.filterView.setVisibility(View.VISIBLE);
    }

    private ContactCountReceiver countReceiver;

    private String changedKey = "ContactChangedKey";

    /**
     * Starts true, so the first onResume loads the counts.
     */
    private boolean needRefresh = true;

    /**
     * Loaded from preferences with "" as the default and replaced by child results; the text is
     * displayed only when non-empty.
     */
    private String backupInfo = null;
    private String recoveryInfo = null;

    Context context;

    /**
     * Clears needRefresh first, so a resume that follows without a pause does not reload. The
     * builder gets only a context and no type, and getCount runs synchronously on the calling
     * thread. Each call starts a new ContactCountTask, and onDestroy interrupts only the one held
     * in countTask, the latest.
     */
    public final void refreshCounts() {
        needRefresh = false;

        BackupTaskBuilder builder = new BackupTaskBuilder();
        builder.context = context;
        int localCount = builder.build().getCount();

        String localCountText = String.valueOf(localCount);

        localCountView.setText(localCountText);
            countTask = new ContactCountTask(this);
        
            countTask.start();
    }

    /**
     * Ignores the request and result codes and goes only by the extras. A missing changedKey
     * counts as changed, and ContactBackupActivity sends false when nothing was backed up. Because
     * this runs before onResume, its value replaces the true that onPause set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            needRefresh = data.getBooleanExtra(changedKey, true);
            backupInfo = data.getStringExtra(ContactPrefKeys.getInstance().backupInfoKey());
            recoveryInfo = data.getStringExtra(ContactPrefKeys.getInstance().recoveryInfoKey());
            // Only non-empty strings are stored, so an empty result keeps the previously saved
            // text; commit writes synchronously.
            if (backupInfo != null && backupInfo.length() > 0) {
                SharedPreferences shared = getSharedPreferences(ContactPrefKeys.getInstance().backupPrefsName(), 0);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(ContactPrefKeys.getInstance().backupInfoKey(), backupInfo);
                editor.commit();
            }
            if (recoveryInfo != null && recoveryInfo.length() > 0) {
                SharedPreferences shared = getSharedPreferences(ContactPrefKeys.getInstance().recoveryPrefsName(), 0);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(ContactPrefKeys.getInstance().recoveryInfoKey(), recoveryInfo);
                editor.commit();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contactMainBack:
            finish();
            break;
        case R.id.contactHomeBtn:
            goNineGridHome();
            break;
        case R.id.contact_backup_lay:
            // Each of the three rows checks connectivity first; when offline it shows a toast and
            // launches nothing.
            if (!NetworkUtils2.isConnected(ContactMainActivity.this)) {
                ToastUtils.showNetworkError(ContactMainActivity.this);
                break;
            }
            com.flurry.android.FlurryAgent.logEvent("备份通讯录");
            // All three launches share requestCode, so the screens are told apart only by what
            // their results contain.
            ActivityUtils.startActivityForResult(context, ContactBackupActivity.class, requestCode);
            break;
        case R.id.contact_recovery_lay:
            if (!NetworkUtils2.isConnected(ContactMainActivity.this)) {
                ToastUtils.showNetworkError(ContactMainActivity.this);
                break;
            }
            com.flurry.android.FlurryAgent.logEvent("恢复通讯录");
            ActivityUtils.startActivityForResult(context, ContactRecoveryActivity.class, requestCode);
            break;
        case R.id.sp_contact_backup_lay:
            if (!NetworkUtils2.isConnected(ContactMainActivity.this)) {
                ToastUtils.showNetworkError(ContactMainActivity.this);
                break;
            }
            com.flurry.android.FlurryAgent.logEvent("恢复指定通讯录");
            ActivityUtils.startActivityForResult(context, ContactRecoverySPActivity.class, requestCode);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_contact_main_activity);
        try {
            // The account is set on ContactPrefKeys before the preference names and keys below are
            // looked up through it. If reading or casting the extra throws, the error is logged
            // and finish() is called.
            ContactPrefKeys.setAccount((Account2) getIntent().getSerializableExtra("account"));
        } catch (Exception e) {
            a_2.a(logTag, "cannot get user id!");
            finish();
        }
        context = this;
        AppManager.activities.add(this);
        backButton = (Button) findViewById(R.id.contactMainBack);
        homeButton = (Button) findViewById(R.id.contactHomeBtn);
        homeButton.setOnClickListener(this);
        localCountView = (TextView) findViewById(R.id.contactMainLocalCount);
        cloudCountView = (TextView) findViewById(R.id.contactMainCloudCount);

        titleBar = (RelativeLayout) findViewById(R.id.contact_main_titleBar);
        countView = (LinearLayout) findViewById(R.id.contactCountView);
        manageCloudView = (TextView) findViewById(R.id.PCManageCloud);
        filterView = (TextView) findViewById(R.id.Filter_contact);
        
        contentLayout = (RelativeLayout) findViewById(R.id.contact_main_lay);
        backupLayout = (RelativeLayout) findViewById(R.id.contact_backup_lay);
        recoveryLayout = (RelativeLayout) findViewById(R.id.contact_recovery_lay);
        spBackupLayout = (RelativeLayout) findViewById(R.id.sp_contact_backup_lay);
        backupDescView = (TextView) findViewById(R.id.backup_contact_description);
        recoveryDescView = (TextView) findViewById(R.id.recovery_contact_description);
        autoBackupSwitch = (SwitchButton) findViewById(R.id.contact_autobackup);
        // MODE_MULTI_PROCESS makes these preferences pick up values written by another process.
        SharedPreferences shared = getSharedPreferences(ContactPrefKeys.getInstance().autoBackupPrefsName(), MODE_MULTI_PROCESS);
        this.autoBackupEnabled = shared.getBoolean(ContactPrefKeys.getInstance().autoBackupKey(), false);
        if (this.autoBackupEnabled) {
            this.autoBackupSwitch.setChecked(true);
        } else {
            this.autoBackupSwitch.setChecked(false);
        }
        
        // The listener is attached only after the stored state has been applied, so applying it
        // cannot reach AutoBackupCheckListener.
        autoBackupSwitch.setOnCheckedChangeListener(new AutoBackupCheckListener(this));
        backButton.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        recoveryLayout.setOnClickListener(this);
        spBackupLayout.setOnClickListener(this);

        SharedPreferences backupPreferences = getSharedPreferences(ContactPrefKeys.getInstance().backupPrefsName(), 0);
        backupInfo = backupPreferences.getString(ContactPrefKeys.getInstance().backupInfoKey(), "");
        SharedPreferences recoveryPreferences = getSharedPreferences(ContactPrefKeys.getInstance().recoveryPrefsName(), 0);
        recoveryInfo = recoveryPreferences.getString(ContactPrefKeys.getInstance().recoveryInfoKey(), "");
        // Registered here and unregistered in onDestroy; it listens for the updateContactNum
        // action.
        countReceiver = new ContactCountReceiver(this);
        IntentFilter contactIntentFilter = new IntentFilter();
        contactIntentFilter.addAction("com.oblefen.androidclient.uidisk.updateContactNum");
        registerReceiver(countReceiver, contactIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
        // Stops the count thread if it is still running when the screen is destroyed.
        if (countTask != null && countTask.isAlive()) {
            countTask.interrupt();
        }
        unregisterReceiver(countReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any return to this screen reloads the counts unless a child result turns needRefresh off
        // first.
        needRefresh = true;
    }

    LoadingDialog loadingDialog;
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            String tag = logTag;
            // A new dialog is made only when none is showing, so resumes don't stack dialogs. It
            // cannot be cancelled, and its cancel listener is MainResumeListener.
            if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
                loadingDialog = new LoadingDialog(ContactMainActivity.this, true);
                loadingDialog.setCancelable(false);
                loadingDialog.setCancelListener(new MainResumeListener(this));
                loadingDialog.show();
            }

            // The title stays visible while the content is hidden until showContentView runs.
            if (titleBar != null)
                titleBar.setVisibility(View.VISIBLE);
            if (contentLayout != null)
                contentLayout.setVisibility(View.GONE);
            if (countView != null)
                countView.setVisibility(View.GONE);

            if (manageCloudView != null)
                manageCloudView.setVisibility(View.GONE);
            if (filterView != null)
                filterView.setVisibility(View.GONE);

            refreshCounts();
        }
        // The saved descriptions replace the row text only when non-empty, which leaves the
        // layout's default text in place otherwise.
        if (backupInfo != null && backupInfo.length() > 0) {
            backupDescView.setText(backupInfo);
        }
        if (recoveryInfo != null && recoveryInfo.length() > 0) {
            recoveryDescView.setText(recoveryInfo);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens in onStart and closes in onStop, so each visible period is
        // one session; the key comes from resources.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    /**
     * Bound to this activity when the activity object is constructed.
     */
    Handler handler = new MainHandler(this);
}
