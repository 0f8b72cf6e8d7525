package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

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
 * 填写单位圈子资料：单位名称、规模、性质、邮箱、电话和简介。
 * Saved through q_setting with the circle's other info (its sid and addresses go out as they
 * are); on success a CircleInfoEditedEvent carries the edited info back and the screen closes.
 */
public class CircleWriteInfoActivity extends BaseActivity implements CircleInfoView {

    private static final String EXTRA_INFO = "circle_info";
    private static final String EXTRA_CREATE = "is_create";
    private CircleInfoModel info;
    private CircleInfoPresenter presenter;
    private EditText orgNameView;
    private Spinner scaleView;
    private Spinner natureView;
    private EditText emailView;
    private EditText telephoneView;
    private EditText descView;

    /**
     * isCreate: opened while the circle is being set up, rather than from its info page; it only
     * changes the title.
     */
    public static void launch(Context context, boolean isCreate, CircleInfoModel info) {
        Intent intent = new Intent(context, CircleWriteInfoActivity.class);
        intent.putExtra(EXTRA_CREATE, isCreate);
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
        setTitle(getIntent().getBooleanExtra(EXTRA_CREATE, false) ? R.string.circle_create_hint : R.string.circle_infomation);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        orgNameView = addEditText(root, R.string.company, info.getOrgName(), InputType.TYPE_CLASS_TEXT);
        scaleView = addSpinner(root, R.array.circle_scale, info.getOrgScale());
        natureView = addSpinner(root, R.array.circle_nature, info.getOrgCharacter());
        emailView = addEditText(root, R.string.email, info.getEmail(), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        telephoneView = addEditText(root, R.string.contact_merge_detail_label_phone, info.getTelephone(), InputType.TYPE_CLASS_PHONE);
        descView = addEditText(root, R.string.circle_infomation, info.getDesc(), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        descView.setSingleLine(false);
        descView.setMinLines(3);
        Button saveButton = new Button(this);
        saveButton.setText(R.string.ok);
        saveButton.setOnClickListener(view -> save());
        root.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);

        presenter = new CircleInfoPresenter(this);
    }

    private EditText addEditText(LinearLayout root, int hintRes, String text, int inputType) {
        EditText editText = new EditText(this);
        editText.setInputType(inputType);
        editText.setHint(hintRes);
        editText.setText(text);
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /**
     * Index 0 of the scale and nature arrays means not set, as on the info page.
     */
    private Spinner addSpinner(LinearLayout root, int arrayRes, int selected) {
        Spinner spinner = new Spinner(this);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayRes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (selected >= 0 && selected < adapter.getCount()) {
            spinner.setSelection(selected);
        }
        root.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    private void save() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        info.setOrgName(orgNameView.getText().toString().trim());
        info.setOrgScale(scaleView.getSelectedItemPosition());
        info.setOrgCharacter(natureView.getSelectedItemPosition());
        info.setEmail(emailView.getText().toString().trim());
        info.setTelephone(telephoneView.getText().toString().trim());
        info.setDesc(descView.getText().toString().trim());
        presenter.saveCircleInfo(info.getGid(), info);
    }

    @Override
    public void setCircleInfoSuccess(ApiResult result, CircleInfoModel info) {
        EventBusUtils.post(new CircleInfoEditedEvent(info));
        finish();
    }

    @Override
    public void setTypeCircleInfoSuccess(ApiResult result) {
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
