/*
 * Starts file sharing and routes the server's answer. `launchFile` checks the network, then calls
 * `SharePresenterImpl.sendFiles`. Its `FileSendModel` callback attaches a copy of the file list.
 * On success it either posts `SendModelEvent` or shows the quota dialog; on failure it chooses a
 * dialog, a web page, this guide screen or a toast by result code. The guide screen itself sends
 * action "pubshare" when its finish button is pressed: success posts `SendModelEvent` for the
 * sender tag and closes, anything else opens `FileShareAgreementActivity`. Confirming the quota
 * dialog runs `launchFile` again with `shareQAB` true.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.WebViewUtils;
import com.main.disk.file.file.event.RefreshEvent;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.FileShareItemModel;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.main.disk.file.file.view.ShareFileDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FileShareGuideActivity extends BaseActivity {
    /**
     * Extra key carrying the sender tag from the 4100001 branch of `launchFile` into `onCreate`,
     * and from there to `handleShareResult`.
     */
    public static final String FILE_SHARE_TAG = "share_guide_tag";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_share_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        String tag = getIntent().getStringExtra(FILE_SHARE_TAG);
        // The tag is read once here and captured by the click handler, so both outcomes of
        // `handleShareResult` receive the same value.
        findViewById(R.id.finish).setOnClickListener((view) -> requestShare(tag, view));
        toolbarClose.setVisibility(View.GONE);
    }

    private void requestShare(String tag,View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // Runs on the io scheduler and delivers on the main thread, because `handleShareResult`
        // starts activities and finishes this one. Errors are only printed, so a failed request
        // leaves the screen as it is.
        RadarProtocolRequest request = new RadarProtocolRequest(this, HttpMethod.Get);
        request.putString("action", "pubshare");
        request.createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseRxModel model) -> handleShareResult(tag,model), (Action1<Throwable>) Throwable::printStackTrace);
    }

    private void handleShareResult(String tag,BaseRxModel model) {
        // A null result is ignored and the screen stays open.
        if(model==null){
            return;
        }
        if (model.isState()) {
            // This success event carries only the sender tag, with no `FileSendModel`, unlike the
            // success path of `launchFile`.
            showSharePop(tag);
            finish();
        } else {
            FileShareAgreementActivity.launchFile(tag,this);
        }
    }

    @Override
protected void onResume() {
        super.onResume();
        clearToolBarFoucus();
    }

    /**
     * Shorthand for the full form with both demo flags false.
     */
    public static void launchFile(Context context, List<RemoteFile> list,boolean shareQAB) {
        launchFile(context, list, shareQAB, false, false);
    }

    public static void launchFile(Context context, List<RemoteFile> list,boolean shareQAB, boolean demoSourceCode, boolean demoRunCode) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        ShareRepository shareRepository = new ShareRepository(context);
        SharePresenterImpl sharePresenter = new SharePresenterImpl(new FileTransferForwarder() {
            @Override
            public void onSendEvent(FileSendModel data) {
                // Copied into a new `ArrayList` before the state check, so the model holds the
                // files on every path. Later changes to the caller's list do not show in this
                // copy.
                List<RemoteFile> remoteFiles = new ArrayList<>();
                remoteFiles.addAll(list);
                data.setRemoteFileList(remoteFiles);

                if (data.isState()) {
                    // With `shareQAB` true the result goes straight to the share popup through
                    // `SendModelEvent`. With it false the quota dialog comes first, and its
                    // confirm calls `launchFile` again with `shareQAB` true.
                    if(shareQAB){
                        showSharePop(FragmentUtils.getSenderTag(context), data);
                    } else {
                         showQuotaDialog(context, list, "", data, demoSourceCode, demoRunCode);
                    }
                } else {
                    // Failure codes are matched one by one, and any code not listed falls to the
                    // toast at the end. Codes 4100002, 4100003 and 4200000 each open
                    // `VipDialogBuilder` with the same source and button text but different
                    // message strings; the last two also pass the server message through
                    // `showWithMessage`.
                    if (data.getCode() == 4100002) {
                        new VipDialogBuilder(context)
                                .setMessage(context.getString(R.string.use_feture_upgrad_vip_tip))
                                .setSource("Android_kongjian")
                                .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                                .show();
                    } else if (data.getCode() == 4100003) {
                        new VipDialogBuilder(context)
                                .setMessage(context.getString(R.string.file_share_vip_tip))
                                .setSource("Android_kongjian")
                                .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                                .showWithMessage(data.getMessage());
                    } else if (data.getCode() == 4100000) {
                        WebViewUtils.openUrl(context, "https://nimbus.example/static/plug/public_share/close_share.html", true);
                    } else if (data.getCode() == 4100001) {
                        // Carries the sender tag as `FILE_SHARE_TAG`. `FLAG_ACTIVITY_NEW_TASK` is
                        // what lets `startActivity` work when `context` is not an Activity.
                        Intent intent = new Intent(context, FileShareGuideActivity.class);
                        intent.putExtra(FILE_SHARE_TAG, FragmentUtils.getSenderTag(context));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (data.getCode() == 4100014){
                        new AlertDialog.Builder(context)
                                .setMessage(data.getMessage())
                                .setPositiveButton(R.string.i_know, null)
                                .show();
                    } else if (data.getCode() == 4100017) {
                        // For 4100017 the quota dialog opens just as on the success path, but with
                        // the server message as its tip.
                        showQuotaDialog(context, list, data.getMessage(), data, demoSourceCode, demoRunCode);
                    } else if (data.getCode() == 4200000) {
                        new VipDialogBuilder(context)
                                .setMessage(context.getString(R.string.file_share_limit_upgrade_vip))
                                .setSource("Android_kongjian")
                                .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                                .showWithMessage(data.getMessage());
                    } else if (data.getCode() == 4200034) {
                        // For 4200034 the failure files are checked only after the dialog is
                        // dismissed.
                        new AlertDialog.Builder(context)
                                .setMessage(data.getMessage())
                                .setPositiveButton(R.string.ok, null)
                                .show()
                                .setOnDismissListener(dialog -> showQuotaFinished(data, dialog));
                    } else {
                        ToastUtils.show(context, data.getMessage(), 2);
                    }
                }


            }

            // Posts `RefreshEvent` at most once: the loop returns at the first failure file whose
            // count is 1, so two such files still produce one event, and an empty list posts
            // nothing.
            private void showQuotaFinished(FileSendModel model, DialogInterface dialog) {

                List<FileShareItemModel> failureFiles = model.getFailureFiles();
                if (!failureFiles.isEmpty()) {
                    // Refresh once any item reports a count of 1
                    for (FileShareItemModel fileShareItemModel : failureFiles) {
                        if (fileShareItemModel.getCount() == 1) {
                            RefreshEvent.post();
                            return;
                        }
                    }
                }
            }
        }, shareRepository);
        // Sends the request; the callback above handles the result.
        sharePresenter.sendFiles(list, shareQAB, demoSourceCode, demoRunCode);
    }

    /**
     * Always passes `shareQAB` true, so a successful second call goes straight to the share popup
     * instead of showing the quota dialog again.
     */
    private static void relaunchFile(Context context, List list, boolean demoSourceCode, boolean demoRunCode) {
        launchFile(context, list, true, demoSourceCode, demoRunCode);
    }

    /**
     * A null or empty tip becomes "". The quota line is the heading string followed by
     * `file_quota_count` formatted with remaining quota first and total second, for example 3 then
     * 10.
     */
    static void showQuotaDialog(Context context, List<RemoteFile> list, String tips, FileSendModel data, boolean demoSourceCode, boolean demoRunCode) {
        new ShareFileDialog(context, () -> relaunchFile(context, list, demoSourceCode, demoRunCode))
                .setSupportTips(TextUtils.isEmpty(tips) ? "" : tips)
                .setQuota(context.getString(R.string.file_share_heard_quota) + context.getResources().getString(R.string.file_quota_count, data.getRemainQuota(), data.getTotalQuota()))
                .show();
    }

    /**
     * Both overloads only post `SendModelEvent`; showing the popup is left to its subscribers.
     */
    public static void showSharePop(String sender, FileSendModel model) {
        SendModelEvent.post(sender, model);
    }

    public static void showSharePop(String sender) {
        SendModelEvent.post(sender);
    }
}
