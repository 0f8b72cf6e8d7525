/*
 * Shows and drives the server-side extraction of one archive, identified by its pick code. The
 * static launch first queries the extract state through a FilePresenter. A failure with code 51001
 * leads to a voucher count and then an upgrade or voucher dialog, status 4 opens the preview
 * directly, and any other result opens this activity. Inside the activity, unzipCallback maps each
 * ExtractStatusModel onto the text, the progress bar and the single button, and queries again
 * every second while extraction runs. The button's label records the screen state and its tag
 * tells the two kinds of retry apart; onHomeClicked reads both.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.file.uidisk.FilePreviewActivity;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.request.CouponListRequest;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.ExtractStatusModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import rx.Observable;
import rx.functions.Action1;

public class CloudUnZipActivity extends BaseCommonActivity {
    /**
     * Read in parseIntent and written back in onSaveInstanceState under the same "remote_file"
     * key, so it survives recreation; every query uses its pick code.
     */
    RemoteFile remoteFile;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.pb_unzip)
    ProgressBar pbUnzip;
    @BindView(R.id.btn_un_zip)
    RoundedButton btnUnZip;

    FilePresenter unzipPresenter;

    /**
     * Terminal failure: the button then reads i_know, which onHomeClicked treats as a request to
     * close.
     */
    private void showErrorState(String msg) {
        pbUnzip.setVisibility(View.GONE);
        tvInfo.setTextColor(ContextCompat.getColor(this, R.color.color_ff_ee503f));
        tvInfo.setText(msg);
        btnUnZip.setText(R.string.i_know);
    }

    /**
     * Tag 2 makes the retry button call loadRecycleModel with true, the same call the default
     * status branch makes.
     */
    private void showRetryState(String msg) {
        pbUnzip.setVisibility(View.GONE);
        btnUnZip.setText(R.string.file_retry);
        btnUnZip.setTag(2);
        tvInfo.setText(msg);
        tvInfo.setTextColor(ContextCompat.getColor(this,R.color.color_ff_ee503f));
    }

    /**
     * Replies from unzipPresenter arrive here. Each in-progress or already-unzipped reply
     * schedules the next query, so polling continues until a different status stops it.
     */
    private FileActionCallback unzipCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(ExtractStatusModel model) {
            // A successful reply covers both "already unzipped", which queries the state again after
            // a second, and the status codes handled below.
            if (model.isState()) {
                if (model.isUnzipped()) {
                    pbUnzip.setVisibility(View.VISIBLE);
                    btnUnZip.postDelayed(this::retryUnzip, 1000);
                } else {
                    switch (model.getUnzipStatus()) {
                        case 1:
                            //正在解压
                            tvInfo.setText(R.string.file_cloud_unzip);
                            btnUnZip.setText(R.string.file_background_cloud_unzip);
                            tvInfo.setTextColor(ContextCompat.getColor(CloudUnZipActivity.this,R.color.color_50_1A2734));
                            pbUnzip.setVisibility(View.VISIBLE);
                            pbUnzip.setProgress(model.getProgress());
                            // 延迟一秒后重新查询
                            btnUnZip.postDelayed(this::retryUnzip, 1000);
                            break;

                        // Extraction is finished: the preview takes over and this screen closes.
                        case 4:
                            FilePreviewActivity.launch(CloudUnZipActivity.this, remoteFile);
                            finish();
                            break;
                        case 3:
                            showRetryState(getString(R.string.file_zip_push_error));
                            break;
                        case 7:
                            //不支持解压
                            showErrorState(getString(R.string.file_not_support_zip));
                            break;
                        case 6:
                            //带密码解压
                            showErrorState(getString(R.string.file_not_support_pwd_unzip));
                            break;
                        case 2:
                            //文件为空或已经损坏
                            showErrorState(getString(R.string.file_zip_damage));
                            break;
                        // Any other status shows the bar and calls loadRecycleModel with true
                        // instead of simply querying again.
                        default:
                            pbUnzip.setVisibility(View.VISIBLE);
                            unzipPresenter.loadRecycleModel(true, remoteFile.getPickCode());
                            break;
                    }
                }

            } else if (!handleNetworkError()) {
                showErrorState(model.getMessage());
            }
        }

        // Posted on the button with a one-second delay. While the network is down it sends no
        // query and leaves the retry state that handleNetworkError set.
        private void retryUnzip() {
            if (!handleNetworkError()) {
                if (unzipPresenter != null && remoteFile != null) {
                    unzipPresenter.loadRecycleModel(false, remoteFile.getPickCode());
                }
            }
        }
    };


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // A fresh start reads the file from the intent extras; after recreation the saved bundle
        // holds it.
        if (savedInstanceState == null) {
            remoteFile = (RemoteFile) intent.getSerializableExtra("remote_file");
        } else {
            remoteFile = (RemoteFile) savedInstanceState.getSerializable("remote_file");
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("remote_file", remoteFile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_unzip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unzipPresenter = new FilePresenter(unzipCallback, new FileRemoteRepository(this));
        // The first query runs as soon as the screen is created, with false, and relies on
        // remoteFile having already been read.
        unzipPresenter.loadRecycleModel(false, remoteFile.getPickCode());
    }

    @Override
    protected void initView() {
        setTitle(remoteFile.getFileNameForDisplay());
    }

    /**
     * When no network is available and the views are bound, this switches to the retry state with
     * tag 1 and returns true; callers then skip their own handling.
     */
    final boolean handleNetworkError() {
        if (!NetworkUtils.isNetworkAvailable(this) && btnUnZip != null) {
            btnUnZip.setText(R.string.file_retry);
            pbUnzip.setVisibility(View.GONE);
            btnUnZip.setTag(1);
            tvInfo.setText(R.string.network_exception_message);
            tvInfo.setTextColor(ContextCompat.getColor(this, R.color.color_ff_ee503f));
            return true;
        }
        return false;
    }

    @Override
    protected void resetToolbarFocus() {
        // This one button handles closing, retrying and sending the extraction to the background.
        btnUnZip.setOnClickListener(this::onHomeClicked);
    }

    private void onHomeClicked(View view) {
        // The action depends on the label shown. i_know closes the screen, and file_retry queries
        // again according to the tag. Any other label, such as the in-progress one, shows a tip
        // that extraction continues in the background and then closes.
        if (btnUnZip.getText().toString().equals(getString(R.string.i_know))) {
            finish();
        } else if (btnUnZip.getText().toString().equals(getString(R.string.file_retry))) {
            // In this class the retry label is set only together with a tag: 1 from the network
            // check, 2 from the push failure.
            int tag = (int) btnUnZip.getTag();
            if (tag == 1) {
                //重新查询
                unzipPresenter.loadRecycleModel(false, remoteFile.getPickCode());
            } else if (tag == 2) {
                unzipPresenter.loadRecycleModel(true, remoteFile.getPickCode());
            }
        } else {
            ToastUtils.show(this, getString(R.string.file_background_cloud_unzip_tips));
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unzipPresenter != null) {
            unzipPresenter.release();
        }
    }

    /**
     * Checks the state before opening any screen. The presenter here is local, and its callback
     * ignores replies once an Activity context is finishing.
     */
    public static void launch(Context context, RemoteFile remoteFile) {
        FilePresenter unzipPresenter = new FilePresenter(new FileActionForwarder() {
            @Override
            public void onFileEvent(ExtractStatusModel model) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (!model.isState()) {
                    if (model.getCode() == 51001) {
                        // 没有解压权限，查询可用的券
                        fetchVoucherInfo(model);
                    } else {
                        ToastUtils.show(context, model.getMessage(), 2);
                    }
                } else {
                    if (!model.isUnzipped() && model.getUnzipStatus() == 4) {
                        // 去查看解压的全部文件
                        FilePreviewActivity.launch(context, remoteFile);
                    } else {
                        // Every other successful state, including isUnzipped being true, opens
                        // this activity to show progress.
                        Intent intent = new Intent(context, CloudUnZipActivity.class);
                        intent.putExtra("remote_file", remoteFile);
                        context.startActivity(intent);
                    }
                }
            }

            // Counts the available vouchers of type 3; the count decides which dialog
            // showUpgradeDialog builds.
            private void fetchVoucherInfo(ExtractStatusModel model) {
                CouponListRequest countRequest = new CouponListRequest(context, 3);
                Observable<CountModel> request = countRequest.createObservable();
                // A failed voucher count request is only logged and shows nothing.
                request.compose(DiaryUtils.ioToMainTransformer())
                        .subscribe((Action1<CountModel>) countModel -> {
                            showUpgradeDialog(context, model, countModel);
                        }, (Action1<Throwable>) Throwable::printStackTrace);

            }

            private void showUpgradeDialog(Context context, ExtractStatusModel model, CountModel countModel) {
                // Dialogs are shown only for an Activity context that is not finishing; otherwise
                // the reply is dropped.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    if (countModel.isState()) {
                        int count = countModel.getCount();
                        // For a count of 2, the positive button text is formatted with 2, and
                        // tapping it spends a voucher through onDialogButton.
                        if (count > 0) {
                            // 有可用券的情况下
                            new VipDialogBuilder(context)
                                    .setType(VipDialogBuilder.TYPE_OFFER)
                                    .setMessage(context.getString(R.string.use_unzip_upgrad_vip_or_coupon_tip))
                                    .setPositiveText(String.format(context.getString(R.string.use_coupon_btn_text), count))
                                    .setPositiveListener(this::onDialogButton)
                                    .setNegativeText(context.getString(R.string.Upgrade_vip_text)).show();
                        } else {
                            new VipDialogBuilder(context)
                                    .setMessage(model.getMessage())
                                    .setSource("Android_vip")
                                    .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                                    .show();
                        }
                    } else {
                        ToastUtils.show(context, countModel.getMessage(), 2);
                    }
                }
            }

            private void onDialogButton(View v) {
                useVoucher();
            }

            // Spends a voucher of type 3 on this file's pick code.
            private void useVoucher() {
                CouponListRequest couponListRequest = new CouponListRequest(context, 3, remoteFile.getPickCode());
                couponListRequest.createObservable()
                        .compose(DiaryUtils.ioToMainTransformer())
                        .subscribe((Action1<BaseRxModel>) model -> onVoucherUsed(context, remoteFile, model),
                                (Action1<Throwable>) Throwable::printStackTrace);
            }

            private void onVoucherUsed(Context context, RemoteFile remoteFile, BaseRxModel model) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    // After a voucher is used, launch runs again, so the extract state is checked
                    // anew before any screen opens.
                    if (model.isState()) {
                        ToastUtils.show(context, context.getString(R.string.used_voucher_tip));
                        // 使用成功进入解压页面
                        CloudUnZipActivity.launch(context, remoteFile);
                    } else {
                        ToastUtils.show(context, model.getMessage(), 2);
                    }
                }
            }
        }, new FileRemoteRepository(context));
        // The first query passes false, like the activity's own first query.
        unzipPresenter.loadRecycleModel(false, remoteFile.getPickCode());
    }

}
