/*
 * Shows a non-cancelable full-width dialog for entering or editing a contact group name. It is
 * prefilled with the given name, and its title falls back to a default string when the given title
 * is empty. A text watcher keeps the clear icon and the confirm button in step with whether the
 * field has any text. onViewClicked routes the two buttons to the GroupNameListener: cancel calls
 * onCancel, and confirm rejects blank input or else passes the name to onConfirm with all spaces
 * and newlines removed. Back presses and outside touches do not close it.
 */
package com.main.disk.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

public class ContactGroupNameDialog extends FullWidthDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.btn_diagree)
    TextView btnDisagree;
    @BindView(R.id.btn_agree)
    TextView btnAgree;

    /**
     * Initial text; it must not be null, since setupView calls name.length() on it.
     */
    String name;
    /**
     * May be null; both buttons then just dismiss, and confirm still checks for blank input first.
     */
    GroupNameListener callback;
    private final String title;

    public ContactGroupNameDialog(Context context, String name, String title, GroupNameListener callback) {
        super(context);
        this.title = title;
        this.name = name;
        this.callback = callback;
        setupView();
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.dialog_rename_combine_name_edit, null);
        ButterKnife.bind(this, view);

        editName.setText(name);
        // Places the cursor after the prefilled text.
        editName.setSelection(name.length());

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.contact_cloud_group_add_title);
        }

        editName.setHint(R.string.contact_cloud_group_add_hint);

        // The text watcher is added later in bindListeners, so the setText above does not reach
        // it; the empty-name state of the clear icon and confirm button is therefore set by hand
        // here.
        if (TextUtils.isEmpty(name)) {
            ivDelete.setVisibility(View.INVISIBLE);
            btnAgree.setEnabled(false);
            btnAgree.setBackgroundResource(R.drawable.shape_job_cancel_btn_bg);
            btnAgree.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A2734));
        }
        KeyboardUtils.showSoftInput(editName, 100L);

        bindListeners();
        setContentView(view);
        // Only the two buttons close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    private void clearInput(View view) {
        editName.setText("");
    }

    private void bindListeners() {
        ivDelete.setOnClickListener(this::clearInput);

        // 输入内容改变时更新删除图标和确认按钮
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, spaces included, so a blank-looking name still enables
                // confirm; the trim check in onViewClicked catches that case.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);

                    btnAgree.setEnabled(true);
                    btnAgree.setBackgroundResource(R.drawable.common_circle_blue_btn_bg);
                    btnAgree.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);

                    btnAgree.setEnabled(false);
                    btnAgree.setBackgroundResource(R.drawable.shape_job_cancel_btn_bg);
                    btnAgree.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A2734));
                }
            }
        });

    }


    @OnClick({R.id.btn_diagree, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_diagree:
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_agree:
                // For example "   " trims to empty: a toast shows, onConfirm is not called and the
                // dialog stays open.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastUtils.showResource(context, R.string.edit_content_is_empty, 0);
                    return;
                }
                if (callback != null) {
                    // Removes every space and newline, not only those at the ends: " My Group\n"
                    // becomes "MyGroup".
                    callback.onConfirm(editName.getText().toString().replace(" ", "").replace("\n", ""));
                }
                dismiss();
                break;
        }
    }
}
