/*
 * Shows a cancelable full-width dialog, at construction, in which the user picks one of three
 * exclusive contact sync modes; the local and cloud contact counts are displayed alongside. Each
 * row's click handler checks one box, unchecks the other two and swaps the direction icon. The
 * sync button turns the checked box into a code through getSyncType and hands it to the listener
 * set by setOnSyncClickListener. The dialog is already shown when the constructor returns, so the
 * listener has to be set right after construction.
 */
package com.main.disk.contact.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.ToastUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

/**
 * 选择同步方式对话框
 */

public class ContactChooseSyncDialog extends FullWidthDialog {
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.iv_swap)
    ImageView ivSwap;
    @BindView(R.id.tv_cloud)
    TextView tvCloud;
    @BindView(R.id.cb_merge)
    CheckBox cbMerge;
    @BindView(R.id.cb_local)
    CheckBox cbLocal;
    @BindView(R.id.cb_cloud)
    CheckBox cbCloud;

    /**
     * Receives the chosen mode code; when null, onSyncClick shows an error toast instead.
     */
    private SyncClickListener listener;

    public ContactChooseSyncDialog(Context context, int localCount, int cloudCount) {
        super(context);
        setupView(localCount, cloudCount);
    }

    private void setupView(int localCount, int cloudCount) {
        View view = View.inflate(getContext(), R.layout.dialog_of_choose_contact, null);
        // Binds the annotated fields and @OnClick handlers to the inflated view; every view access
        // below depends on this running first.
        ButterKnife.bind(this, view);
        //默认选中合并
        resetSelection();
        closeBtn.setOnClickListener(this::onCloseClick);
        tvCloud.setText(String.valueOf(cloudCount));
        tvLocal.setText(String.valueOf(localCount));

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 左右合并
     */
    @OnClick(R.id.rl_merge)
    void onMergeClick() {
        cbMerge.setChecked(true);
        cbCloud.setChecked(false);
        cbLocal.setChecked(false);
        ivSwap.setImageResource(R.drawable.change_bothway_black);
    }

    /**
     * 选择云端方式
     */
    @OnClick(R.id.rl_cloud)
    void onCloudClick() {
        cbMerge.setChecked(false);
        cbCloud.setChecked(true);
        cbLocal.setChecked(false);
        ivSwap.setImageResource(R.drawable.change_left_black);
    }

    /**
     * 选择本地方式
     */
    @OnClick(R.id.rl_local)
    void onLocalClick() {
        cbMerge.setChecked(false);
        cbCloud.setChecked(false);
        cbLocal.setChecked(true);
        ivSwap.setImageResource(R.drawable.change_right_black);
    }

    /**
     * 同步通讯录
     */
    @OnClick(R.id.sync_btn)
    void onSyncClick() {
        // Codes are 1 merge, 2 local, 3 cloud and -1 when no box is checked; the three row
        // handlers each leave exactly one box checked.
        int syncType = getSyncType();
        if (syncType < 0) {
            ToastUtils.showResource(getContext(), R.string.contact_no_choose_type, 3);
            return;
        }
        if (listener != null)
            listener.onClickBtn(syncType);
        else
            ToastUtils.show(getContext(), "Error! 没有设置监听器 OnClickSyncButtonListener");
        // Dismisses whether or not a listener was set, but not when no mode was chosen.
        dismiss();
    }

    private void resetSelection() {
        //默认选中合并
        cbMerge.setChecked(true);
        cbCloud.setChecked(false);
        cbLocal.setChecked(false);
    }

    /**
     * 获取同步方式
     */
    private int getSyncType() {
        // Checked in the order merge, local, cloud, so if several boxes were checked merge wins,
        // then local.
        if (cbMerge.isChecked()) {
            return 1;
        } else if (cbLocal.isChecked()) {
            return 2;
        } else if (cbCloud.isChecked()) {
            return 3;
        }
        return -1;
    }

    /**
     * 设置点击监听
     */
    public void setOnSyncClickListener(SyncClickListener listener) {
        this.listener = listener;
    }
}
