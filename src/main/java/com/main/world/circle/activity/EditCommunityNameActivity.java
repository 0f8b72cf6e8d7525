package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.fragment.BuyCircleRenewalDialogFragment;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.oblefen.androidclient.R;

/**
 * 圈子名称已被占用时，续费前重新填写圈名：新名称可用时带着它打开续费购买框。
 * showRenewal is handed to the renewal dialog; when it is false the dialog closes this screen after
 * paying.
 */
public class EditCommunityNameActivity extends BaseActivity implements CircleRenewalView {

    private String gid;
    private boolean showRenewal;
    private EditText nameView;
    private CircleActionView presenter;

    public static void launch(Context context, String gid, boolean showRenewal) {
        Intent intent = new Intent(context, EditCommunityNameActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("show_renewal", showRenewal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");
        showRenewal = getIntent().getBooleanExtra("show_renewal", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(this);
        nameView.setSingleLine(true);
        nameView.setHint(R.string.circle_rename_input_tips);
        Button confirmButton = new Button(this);
        confirmButton.setText(R.string.ok);
        confirmButton.setOnClickListener(view -> checkName());
        root.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        new CircleRenewPresenter(this);
    }

    private void checkName() {
        String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showResource(this, R.string.circle_modify_input_valid_name, 3);
            return;
        }
        presenter.checkCircleName(gid, name);
    }

    @Override
    public void checkCircleNameExistFinish(CircleExistModel circleExistModel) {
        if (circleExistModel.isExists()) {
            ToastUtils.showResource(this, R.string.circle_modify_input_valid_name, 3);
        } else {
            BuyCircleRenewalDialogFragment.showWithGidAndName(this, gid, showRenewal, nameView.getText().toString().trim());
        }
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(this, message, 2);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(CircleActionView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel model, Context context) {
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel stateModel) {
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel payModel) {
    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse response) {
    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse response) {
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
