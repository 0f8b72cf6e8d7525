package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.CircleInfoEditedEvent;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.mvp.CircleInfoView;
import com.main.world.circle.mvp.presenter.CircleInfoPresenter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

/**
 * 填写普通（非单位）圈子资料：圈子简介。
 * Only the intro is sent (area and category are set on the info page itself and are left out,
 * so they stay unchanged); on success a CircleInfoEditedEvent carries the edited info back.
 */
public class TypeCircleWriteInfoActivity extends BaseActivity implements CircleInfoView {

    private static final String EXTRA_INFO = "circle_info";
    private CircleInfoModel info;
    private CircleInfoPresenter presenter;
    private EditText descView;

    public static void launch(Context context, CircleInfoModel info) {
        Intent intent = new Intent(context, TypeCircleWriteInfoActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra(EXTRA_INFO);
        if (info == null) {
            finish();
            return;
        }
        setTitle(R.string.circle_infomation);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        descView = new EditText(this);
        descView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        descView.setSingleLine(false);
        descView.setMinLines(3);
        descView.setHint(R.string.circle_infomation);
        descView.setText(info.getDesc());
        Button saveButton = new Button(this);
        saveButton.setText(R.string.ok);
        saveButton.setOnClickListener(view -> save());
        root.addView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        presenter = new CircleInfoPresenter(this);
    }

    private void save() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        presenter.saveTypeInfo(info.getGid(), null, null, descView.getText().toString().trim());
    }

    @Override
    public void setTypeCircleInfoSuccess(ApiResult result) {
        info.setDesc(descView.getText().toString().trim());
        EventBusUtils.post(new CircleInfoEditedEvent(info));
        finish();
    }

    @Override
    public void setCircleInfoSuccess(ApiResult result, CircleInfoModel info) {
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(this, message, 2);
    }

    @Override
    public void onLoading() {
        showProgressLoading();
    }

    @Override
    public void onFinished() {
        hideProgressLoading();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(com.main.world.circle.mvp.CircleInfoPresenter persenter) {
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
