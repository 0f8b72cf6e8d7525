package com.main.world.circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.partner.user.model.Account2;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.mvp.presenter2.CircleManagePresenter;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * 圈子资料（非管理员进入）：按 gid 取圈子信息，显示头像、名称、圈主和简介。
 * Opened with MVPBaseActivity.launch(context, CircleInfoDetailsActivity.class, gid).
 */
public class CircleInfoDetailsActivity extends ABSCircleInfoActivity<CircleManagePresenter> {

    private ImageView avatarView;
    private TextView nameView;
    private TextView ownerView;
    private TextView descView;
    private CircleInfoModel circleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        avatarView = new ImageView(this);
        nameView = new TextView(this);
        ownerView = new TextView(this);
        descView = new TextView(this);
        root.addView(avatarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(nameView);
        root.addView(ownerView);
        root.addView(descView);
        setContentView(root);

        showLoading();
        presenter.loadCircleInfo(gid);
    }

    @Override
    protected CircleManagePresenter createPresenter() {
        return new CircleManagePresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public void onCircleInfoFinish(CircleInfoModel info) {
        // resetToolbarFocus dismisses the loading dialog shown in onCreate.
        resetToolbarFocus();
        circleInfo = info;
        setTitle(info.getName());
        ImageLoader.loadFaceImage(this, info.getAvatar(), avatarView);
        nameView.setText(info.getName());
        ownerView.setText(info.getOwnerUsername());
        descView.setText(TextUtils.isEmpty(info.getDesc()) ? "" : info.getDesc());
    }

    /**
     * Whether the user's VIP has lapsed: a non-owner without VIP is offered VIP in a dialog.
     */
    public boolean isVipOverdue() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (circleInfo != null && account != null && !circleInfo.isOwner() && !account.isVip()) {
            new VipDialogBuilder(this).setMessage(getString(R.string.vip_dialog_vip_for_circle)).setSource("Android_guanlishequ").show();
            return true;
        }
        return false;
    }

    @Override
    public void onCircleInfoFail(int code, String msg) {
        resetToolbarFocus();
        ToastUtils.show(this, msg, 2);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
