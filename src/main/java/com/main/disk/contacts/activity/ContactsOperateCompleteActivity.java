/*
 * Shows the result screen after a contacts sync, backup or restore, in a green success layout or
 * an orange failure layout chosen by is_complete. launch packs the mode, the local and cloud
 * counts, the operation type and sid into the intent. parseIntent reads them back, or reads the
 * same keys from saved state, and initView and onPostCreate style the screen from them.
 * restoreState registers for events, attaches a ContactDiskPresenter and starts a merge analysis,
 * whose result shows or hides the duplicate-contacts row. The finish button closes the screen,
 * restarting the operation first on failure; the check button opens the merge screen.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contact.activity.ContactMergeActivity;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.MergeAnalysisListener;
import com.main.disk.contact.model.ContactMergeResult;
import com.main.disk.contacts.event.ContactsEmptyEvent;
import com.oblefen.androidclient.R;

/**
 * 联系人操作完成
 *
 */

public class ContactsOperateCompleteActivity extends BaseCommonActivity implements MergeAnalysisListener {

    @BindView(R.id.tv_sync_title)
    TextView tvSyncTitle;
    @BindView(R.id.tv_sync_desc)
    TextView tvSyncDesc;
    @BindView(R.id.tv_local_number)
    TextView tvLocalNumber;
    @BindView(R.id.tv_cloud_number)
    TextView tvCloudNumber;
    @BindView(R.id.ll_sync_info)
    LinearLayout llSyncInfo;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.rl_repeat)
    RelativeLayout rlRepeat;
    @BindView(R.id.btn_check)
    RoundedButton btnCheck;
    @BindView(R.id.btn_finish)
    RoundedButton btnFinish;
    @BindView(R.id.ll_top)
    View llTop;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    /**
     * isComplete picks the success or failure layout; syncType 2 means backup, 3 restore, anything
     * else sync. sid is the sync id a retry runs the operation with.
     */
    private boolean isComplete;
    /**
     * The counts are shown only on the success layout; the failure layout hides their container.
     */
    private int localCount, cloudCount, syncType, sid;
    /**
     * Created in restoreState and detached in onDestroy; it stays null until restoreState runs,
     * which reloadData checks for.
     */
    private ContactDiskPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_sync_comlete;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // A fresh launch reads the intent, where a missing is_complete counts as success; a
        // recreated screen reads what onSaveInstanceState wrote instead.
        if (savedInstanceState == null) {
            isComplete = intent.getBooleanExtra("is_complete", true);
            localCount = intent.getIntExtra("local_count", 0);
            cloudCount = intent.getIntExtra("cloud_count", 0);
            syncType = intent.getIntExtra("sync_type", 0);
            sid = intent.getIntExtra("sid", 0);
        } else {
            // Here a missing is_complete would read as false, but onSaveInstanceState always
            // writes it.
            isComplete = savedInstanceState.getBoolean("is_complete");
            localCount = savedInstanceState.getInt("local_count", 0);
            cloudCount = savedInstanceState.getInt("cloud_count", 0);
            syncType = savedInstanceState.getInt("sync_type", 0);
            sid = savedInstanceState.getInt("sid", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The same keys used by launch() are written here so a recreated screen keeps its
        // mode and counts.
        super.onSaveInstanceState(outState);
        outState.putInt("local_count", localCount);
        outState.putInt("cloud_count", cloudCount);
        outState.putInt("sync_type", syncType);
        outState.putBoolean("is_complete", isComplete);
        outState.putInt("sid", sid);
    }

    @Override
    protected void initView() {
        // Reads isComplete and syncType, so parseIntent must have run first. In both modes the
        // toolbar gets an empty title and a transparent background, and it stays visible only on
        // failure.
        setTitle("");
        toolbarClose.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        if (isComplete) {
            toolbar.setVisibility(View.GONE);

            btnFinish.setText(R.string.finish);
            llTop.setBackgroundResource(R.drawable.shape_contacts_main_green);
            ivIcon.setImageResource(R.drawable.contact_sync_success);
            tvCloudNumber.setText(String.valueOf(cloudCount));
            tvLocalNumber.setText(String.valueOf(localCount));

            // Success mode gives green buttons and shows the counts, and syncType picks the title
            // and description. For example, 2 shows the backup-complete texts, and any value other
            // than 2 or 3, such as the default 0, shows the sync texts.
            btnCheck.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.ff_06c29f));
            btnFinish.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.ff_06c29f));
            switch (syncType) {
                case 2:
                    tvSyncTitle.setText(R.string.contacts_backups_complete);
                    tvSyncDesc.setText(R.string.contacts_backups_local);
                    break;
                case 3:
                    tvSyncTitle.setText(R.string.contacts_recover_complete);
                    tvSyncDesc.setText(R.string.contacts_recover_cloud);
                    break;
                default:
                    tvSyncTitle.setText(R.string.contacts_sync_complete);
                    tvSyncDesc.setText(R.string.contacts_sync_local_cloud);
                    break;
            }
        } else {
            // Failure mode gives orange buttons, hides the counts container, and relabels the
            // finish button as a retry of the same operation. The plain finish text set first is
            // always overridden by the switch.
            toolbar.setVisibility(View.VISIBLE);
            btnCheck.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.ff_ff882d));
            btnFinish.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.ff_ff882d));
            btnFinish.setText(R.string.finish);

            llTop.setBackgroundResource(R.drawable.contact_main_bg_orange);
            llSyncInfo.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.contact_sync_fail);
            switch (syncType) {
                case 2:
                    tvSyncTitle.setText(R.string.contacts_backups_fail);
                    btnFinish.setText(R.string.contact_task_re_backup);
                    break;
                case 3:
                    tvSyncTitle.setText(R.string.contacts_recover_fail);
                    btnFinish.setText(R.string.contact_task_re_recover);
                    break;
                default:
                    tvSyncTitle.setText(R.string.contacts_sync_fail);
                    btnFinish.setText(R.string.contact_task_re_sync);
                    break;
            }

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The status bar tint follows the same success/failure split as the top background: green
        // or orange.
        if (isComplete) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.ff_05b890));
        } else {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.ff_e46a3a));
        }
    }

    @Override
    protected void setHomeIndicator() {
        // Replaces the up arrow only when a support action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        //注册EventBus事件
        EventBusUtils.registerIfAbsent(this);
        // Attached to this activity before reloadData starts the analysis, whose outcome is
        // handled by the listener callbacks below.
        presenter = new ContactDiskPresenter();
        presenter.attachView(this);
        reloadData();
    }

    @Override
    protected void resetToolbarFocus() {
        // Both buttons go through RxUtils.onThrottledClick, whose handlers take a Void argument,
        // hence the unused skip parameters.
        RxUtils.onThrottledClick(btnCheck, this::onCheckClick);
        RxUtils.onThrottledClick(btnFinish, this::onCloseClicked);
    }

    private void onCheckClick(Void skip) {
        // Opens ContactMergeActivity without passing any data from this screen.
        ContactMergeActivity.launch(this, ContactMergeActivity.class);
    }

    /**
     * The success screen closes here; on failure the retry label runs the same operation again on
     * the progress screen, in the failure colours, and closes this one.
     */
    private void onCloseClicked(Void skip) {
        if (!isComplete) {
            ContactsSyncAnimationActivity.launch(this, false, syncType, sid);
        }
        finish();
    }

    /**
     * The extra keys must match those read in parseIntent; type follows the same 2/3/other meaning
     * as syncType; sid is the sync id a retry passes on to the progress screen.
     */
    public static void launch(Context context, boolean isComplete, int localCount, int cloudCount, int type, int sid) {
        Intent intent = new Intent(context, ContactsOperateCompleteActivity.class);
        intent.putExtra("is_complete", isComplete);
        intent.putExtra("local_count", localCount);
        intent.putExtra("cloud_count", cloudCount);
        intent.putExtra("sync_type", type);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    @Override
    public void onMergeAnalysisFinish(ContactMergeResult result) {
        // repeatCount is the merge group count. With 3, the row becomes visible and its text is
        // formatted with 3; with 0, the row is hidden.
        int repeatCount = result.getAnalysis().getMergeGroupCount();
        if (repeatCount > 0) {
            rlRepeat.setVisibility(View.VISIBLE);
            tvRepeat.setText(getString(R.string.contacts_with_repeat, repeatCount));
        } else {
            rlRepeat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMergeAnalysisFail(ContactMergeResult state) {

    }

    private void reloadData() {
        // presenter is null until restoreState has run, so an earlier call does nothing.
        if (presenter != null) {
            presenter.mergeAnalysis();
        }
    }

    /**
     * Runs for each ContactsEmptyEvent delivered while registered, rerunning the merge analysis so
     * the duplicate row reflects the current contacts.
     */
    public void onEventMainThread(ContactsEmptyEvent event) {
        reloadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further events from calling reloadData once the screen is gone; the
        // presenter is then detached from this activity.
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        presenter.detachView(this);
    }

    @Override
    public Context getPresenterContext() {
        // The presenter is given the activity itself as its context.
        return this;
    }
}
