/*
 * Web preview of a resume attachment with a more menu offering download and delete. onCreate reads
 * the resume id, pick code and sha1 from the intent, builds a presenter that is assigned back
 * through viewCallback, and calls checkPair. Its showResumeAttachment result fills attachment,
 * which the download path needs. Download skips files already on disk, asks for the attachment
 * again when it is missing, resolves an existing task, then queues the attachment with the
 * download manager, asking first on mobile data when the setting allows. Delete confirms first,
 * then either calls the presenter with the resume id or closes locally.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.download.DownloadProvider;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.main.world.job.event.JobSearchEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PreviewResumeAttachmentActivity extends WebBrowserActivity {
    public static final String PICK_CODE = "pick_code";
    public static final String SHA_1 = "sha1";
    RecruitPresenter presenter;
    private String resumeId;
    private String pickCode;
    private String sha1;
    ResumeAttachmentModel attachment;
    JobView2 viewCallback = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            PreviewResumeAttachmentActivity.this.presenter = presenter;
        }

        // Shows or hides progress as the presenter reports its busy state.
        @Override
        public void showFlag(boolean flag) {
            if(flag){
                showProgressLoading();
            }else{
                hideProgressLoading();
            }
        }

        // Runs the same steps as the no-id branch of startBindMobile: toast, JobSearchEvent, and
        // closing this screen together with any open ResumeAttachmentActivity.
        @Override
        public void showToggleResult(ApiResult result) {
            ToastUtils.showResource(PreviewResumeAttachmentActivity.this, R.string.delete_success, 1);
            JobSearchEvent.post();
            AppManager.finishMatching(ResumeAttachmentActivity.class);
            finish();
        }

        @Override
        public void showResumeAttachment(ResumeAttachmentModel res) {
            // This is the only assignment. It is null until this callback arrives, and download is
            // not queued while it is null.
            attachment = res;
        }

        // Errors only show a toast; attachment is left as it was.
        @Override
        public void showError(int code, String error) {
            ToastUtils.show(PreviewResumeAttachmentActivity.this, error, 2);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeId = getIntent().getStringExtra("resume_id");
        pickCode = getIntent().getStringExtra(PICK_CODE);
        sha1 = getIntent().getStringExtra(SHA_1);

        // the presenter hands itself to viewCallback through setPresenter
        new JobPresenter2(viewCallback,
                new JobApiDelegator(new JobApiImpl(this),
                        new UnsupportedJobApi(this)));

        // Asks for the attachment right away so that it is usually present by the time Download is
        // chosen.
        presenter.checkPair(pickCode,sha1);
    }

    /**
     * Left empty, so the superclass's action bar setup does not run for this screen.
     */
    @Override
    protected void initActionBar() {

    }

    @Override
    protected void updateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_job_details, menu);
        MenuItem moreItem = menu.findItem(R.id.action_avatar);
        MenuItemCompat.setActionView(moreItem, R.layout.item_menu_icon_view);
        MenuItemCompat.setShowAsAction(moreItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The custom action view replaces the menu item's normal click, so clicks are taken from
        // its icon.
        final ImageView moreIcon = (ImageView) moreItem.getActionView().findViewById(R.id.iv_icon);
        moreIcon.setImageResource(R.mipmap.ic_yyw_more);
        // clicks on the icon, throttled to one per second
        RxView.clicks(moreIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> onMoreClicked(moreIcon, v));
    }

    private void onMoreClicked(ImageView moreIcon, Void aVoid) {

        showMoreMenu(moreIcon);
    }

    public void showMoreMenu(View v) {
        // Download leads to initViews and Delete leads to onCoinPaySuccess.
        new PopupMenuBuilder(this).setAnchor(v).addItem(getString(R.string.download), R.mipmap.menu_save, this::initViews)
                .addItem(getString(R.string.delete), R.mipmap.tool_bar_delete_hui, this::onCoinPaySuccess).build().show();
    }

    /**
     * A network check comes first; the delete confirmation opens only when online.
     */
    private void onCoinPaySuccess() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            closeFriendCircle();
        }
    }

    private void initViews() {
        final boolean cached = isChached();
        // A file already on disk only shows a toast and is not queued again.
        if (cached) {
            ToastUtils.showResource(this, R.string.file_download_exist, 3);
        } else {
            // Without the attachment it is requested again and the method stops; the user must
            // choose Download again once it arrives.
            if (attachment == null) {
                presenter.checkPair(pickCode, sha1);
                return;
            }
            final DownloadProvider downloadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();
            // An existing task for this pick code is removed when renameTask succeeds, and a new
            // one is queued. Otherwise the file is reported as existing and nothing is queued.
            if (downloadProvider.containsTask(pickCode, "0")) {
                if(downloadProvider.renameTask(pickCode, "0")) {
                    DiskApplication.getInstance().getDownloadManager().getStateEvent().removeTask(pickCode, "0", true);
                } else {
                    ToastUtils.showResource(this, R.string.file_download_exist, 3);
                    return ;
                }
            }
            openVipPay();
        }

    }

    private void openVipPay(){
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showNetworkError(this);
            return;
        } else if (!NetworkUtils.isWifiConnected(this) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog dialog = new ActionDialog(this);
            dialog.configure(DialogType.download, DialogButtonStyle.SINGLE, this::onConfirmDownload, this::onCancelDownload);
            dialog.show();
        } else {
            DiskApplication.getInstance().getDownloadManager().addAttachment(attachment);
        }
    }
    private void onConfirmDownload(DialogInterface dialogInterface, int i) {
        DiskApplication.getInstance().getDownloadManager().addAttachment(attachment);
    }

    private void onCancelDownload(DialogInterface dialogInterface, int i) {
        // Cancelling still queues the download, but with setAllowNetwork(0) first.
        attachment.setAllowNetwork(0);
        DiskApplication.getInstance().getDownloadManager().addAttachment(attachment);
    }


    /**
     * True only when removeKey reports the pick code (an absent code is sent as an empty string)
     * and the stored path names an existing regular file.
     */
    public boolean isChached() {
        DownloadProvider downloadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();
        boolean exist = downloadProvider.removeKey(pickCode == null ? "" : pickCode);
        if (!exist)
            return false;
        String path = downloadProvider.getFileName(pickCode);
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    private void closeFriendCircle() {
        View msgView = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
        ((TextView) msgView.findViewById(R.id.message)).setText(R.string.delete_file_tip);
        new AlertDialog.Builder(this)
                .setView(msgView)
                .setPositiveButton(R.string.delete, this::startBindMobile)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Positive button of the delete dialog. With a resume id the presenter handles the deletion;
     * without one the screen reports success and closes at once.
     */
    private void startBindMobile(DialogInterface dialog, int which) {
        if(!TextUtils.isEmpty(resumeId)) {
            presenter.startLoadingFor(resumeId);
        }else{
            ToastUtils.showResource(this, R.string.delete_success, 1);
            JobSearchEvent.post();
            AppManager.finishMatching(ResumeAttachmentActivity.class);
            finish();
        }
    }


    /**
     * Opens the preview with the address as intent data, share shown, and the pick code and sha1
     * as extras; contexts that are not an Activity get the NEW_TASK flag.
     */
    public static void launch(Context context, String resume_id,String url,String pickCode,String sha1){
        Intent intent = new Intent(context, PreviewResumeAttachmentActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("resume_id",resume_id);
        intent.putExtra("show_share",true);
        intent.putExtra(PICK_CODE,pickCode);
        intent.putExtra(SHA_1,sha1);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

}
