package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

/**
 * The details of one of the user's own shares (opened when the sharer checks a link of their
 * own): title, state, expiry, access code and size, with copy and cancel. The views are bound by
 * ShareSingleFileDetailsActivity_ViewBinding (layout activity_share_file_details_v1).
 */
public class ShareSingleFileDetailsActivity extends BaseActivity {

    RoundedImageView fileIcon;
    TextView tvFileName;
    TextView tvState;
    RelativeLayout rlState;
    TextView tvDate;
    RelativeLayout rlExpirationDate;
    TextView tvReason;
    RelativeLayout rlReason;
    TextView tvAccessCode;
    RelativeLayout rlAccessCode;
    TextView tvFileSize;
    RelativeLayout rlFileSize;
    TextView tvAutoTip;
    TextView tvAutoRenewal;
    LinearLayout llAuto;
    RoundedButton btnRenewal;
    RoundedButton btnEditShare;
    LinearLayout clBottom;
    RoundedButton btnDelete;
    ConstraintLayout clDelete;
    RelativeLayout llContent;
    LegendDefaultEmptyView ldeNetwork;

    protected String shareCode;
    protected String receiveCode;
    protected ShareDetailModel detailModel;
    private SharePresenterImpl presenter;

    public static void launch(Context context, String shareCode, String receiveCode) {
        start(context, ShareSingleFileDetailsActivity.class, shareCode, receiveCode);
    }

    static void start(Context context, Class<? extends Activity> target, String shareCode, String receiveCode) {
        Intent intent = new Intent(context, target);
        intent.putExtra("share_code", shareCode);
        intent.putExtra("receive_code", receiveCode);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share_file_details_v1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.file_share);
        if (savedInstanceState != null) {
            shareCode = savedInstanceState.getString("share_code");
            receiveCode = savedInstanceState.getString("receive_code");
        } else {
            shareCode = getIntent().getStringExtra("share_code");
            receiveCode = getIntent().getStringExtra("receive_code");
        }
        presenter = new SharePresenterImpl(new FileTransferForwarder() {
            @Override
            public void onSendEvent(ShareDetailModel model) {
                onDetailsLoaded(model);
            }

            @Override
            public void onSendEvent(ReceiveCodeModel model) {
                onShareCancelled(model);
            }
        }, new ShareRepository(this));
        // No renewal rule stands for the app's shares, so the renewal controls stay hidden.
        if (llAuto != null) {
            llAuto.setVisibility(View.GONE);
        }
        if (btnRenewal != null) {
            btnRenewal.setVisibility(View.GONE);
        }
        loadDetails();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_code", shareCode);
        outState.putString("receive_code", receiveCode);
    }

    protected void loadDetails() {
        presenter.showTransferPair(shareCode, receiveCode);
    }

    protected void onDetailsLoaded(ShareDetailModel model) {
        if (isFinishing() || llContent == null) {
            return;
        }
        if (model == null || !model.isState()) {
            llContent.setVisibility(View.GONE);
            ldeNetwork.setVisibility(View.VISIBLE);
            if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                ToastUtils.show(this, model.getMessage());
            }
            return;
        }
        detailModel = model;
        ldeNetwork.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        tvFileName.setText(model.getShareTitle());
        tvState.setText(model.isShareOpen() ? getString(R.string.file_share) : model.getForbidReason());
        rlReason.setVisibility(TextUtils.isEmpty(model.getForbidReason()) ? View.GONE : View.VISIBLE);
        tvReason.setText(model.getForbidReason());
        rlExpirationDate.setVisibility(model.isNeverExpires() ? View.GONE : View.VISIBLE);
        tvDate.setText(model.getExpireText());
        String code = model.getShareCodeText();
        if (TextUtils.isEmpty(code)) {
            code = receiveCode;
        }
        rlAccessCode.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        tvAccessCode.setText(code);
        tvFileSize.setText(model.getFileSizeText());
    }

    void onAutoRenewalClick() {
        // Renewal is not offered (controls hidden); a tap only refreshes the details.
        loadDetails();
    }

    void onRenewalClick() {
        loadDetails();
    }

    /** Copies the share code and its access code, to hand the share on. */
    void onShareClick() {
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        String text = shareCode;
        if (!TextUtils.isEmpty(tvAccessCode.getText())) {
            text = text + " " + tvAccessCode.getText();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
            ToastUtils.showResource(this, R.string.copy_success, 1);
        }
    }

    /** Cancels the share after a confirm ("cancel" action of the share update request). */
    void onDeleteClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_file_ensure_tip)
                .setPositiveButton(R.string.delete, (dialog, which) -> presenter.setTransferFlag(shareCode, true))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    protected void onShareCancelled(ReceiveCodeModel model) {
        if (isFinishing()) {
            return;
        }
        if (model != null && model.isState()) {
            ToastUtils.showResource(this, R.string.file_delete_success, 1);
            finish();
        } else if (model != null && !TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.show(this, model.getMessage());
        }
    }
}
