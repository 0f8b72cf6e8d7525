/*
 * Shows a non-cancelable dialog for editing a name, prefilled with initialName, and reports the
 * result to a TextResultCallback. A text watcher keeps a clear icon and the agree button in step
 * with whether the field is empty. Agree passes the typed text, disagree calls the no-argument
 * onSuccess, and both dismiss. The constructor builds and shows the dialog at once.
 */
package com.main.disk.file.file.view;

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

public class CombineEditNameDialog extends FullWidthDialog {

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
     * May be null, in which case both buttons only dismiss.
     */
    TextResultCallback callback;
    String initialName;

    public CombineEditNameDialog(Context context, String initialName, TextResultCallback callback) {
        super(context);
        this.initialName = initialName;
        this.callback = callback;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_rename_combine_name_edit, null);
        ButterKnife.bind(this, view);
        editName.setText(initialName);
        // initialName must be non-null, since its length is used to place the cursor after the
        // prefilled text.
        editName.setSelection(initialName.length());
        KeyboardUtils.showSoftInput(editName, 100L);

        // Listeners are added after setText, so the prefilled name does not pass through the
        // watcher. The agree button therefore keeps its layout state until the first edit.
        bindListeners();

        setContentView(view);
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        show();
    }

    /**
     * Clearing the text triggers the watcher, which hides the icon and disables agree.
     */
    private void clearInput(View view) {
        editName.setText("");
    }

    private void bindListeners() {

        ivDelete.setOnClickListener(this::clearInput);

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the clear icon, enables agree and swaps its background and
                // text color. Empty text hides the icon while keeping its space, and disables
                // agree with the other style.
                if (editable.length() > 0) {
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

    @OnClick({R.id.btn_agree, R.id.btn_diagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The empty check trims the text, yet the untrimmed text is passed on, so
                // surrounding spaces reach the callback.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastUtils.showResource(context, R.string.edit_content_is_empty, 0);
                    return;
                }
                if (callback != null)
                    callback.onSuccess(editName.getText().toString());
                dismiss();
                break;
            // Disagree reports through the no-argument onSuccess rather than through a separate
            // cancel callback.
            case R.id.btn_diagree:
                if (callback != null)
                    callback.onSuccess();
                dismiss();
                break;
        }
    }
}
