/*
 * Full-width dialog that asks for an album name and reports the result through
 * AlbumNameEditListener. It builds and shows itself in the constructor, prefilled with the given
 * name, cursor at the end and the soft keyboard raised after 100 ms. A TextWatcher keeps the
 * confirm button disabled and dimmed while the field is empty. Confirm passes only non-blank text
 * to the listener and dismisses, while Cancel notifies the listener and dismisses. Back and
 * outside touches are ignored, so only the two buttons close it.
 */
package com.main.disk.photo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

public class AlbumNameEditDialog extends FullWidthDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.editName)
    EditText editName;

    @BindView(R.id.btn_diagree)
    TextView btnDisagree;

    @BindView(R.id.btn_agree)
    TextView btnAgree;
    /**
     * May be null; both button paths check before calling it.
     */
    AlbumNameEditListener listener;
    /**
     * Must not be null, since initView calls length() on it.
     */
    String initialName;

    public AlbumNameEditDialog(Context context, String name, AlbumNameEditListener listener) {
        super(context);
        initialName = name;
        this.listener = listener;
        // Runs after both fields are set because initView reads initialName.
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_photo_album_name_edit, null);
        // Fills the @BindView fields; they are null until this runs.
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.create_photo_album_title);
        editName.setText(initialName);
        editName.setSelection(initialName.length());
        // Sets the starting state; afterTextChanged keeps it in sync from then on.
        if (TextUtils.isEmpty(initialName)) {
            btnAgree.setEnabled(false);
            btnAgree.setAlpha(0.5f);
        }
        KeyboardUtils.showSoftInput(editName, 100L);

        bindNameWatcher();

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        show();
    }

    private void bindNameWatcher() {
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked, so whitespace-only text enables the button;
                // onViewClicked rejects that case.
                if (s.length() > 0) {
                    btnAgree.setEnabled(true);
                    btnAgree.setAlpha(1f);
                } else {
                    btnAgree.setEnabled(false);
                    btnAgree.setAlpha(0.5f);
                }
            }
        });
    }

    @OnClick({R.id.btn_diagree, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel calls listener.onCancel, then dismisses.
            case R.id.btn_diagree:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_agree:
                // Rejects empty and whitespace-only text: "  " has length 2 but trims to 0, so a
                // toast is shown and the dialog stays open. Accepted names are passed untrimmed.
                if (!TextUtils.isEmpty(editName.getText().toString()) && editName.getText().toString().trim().length() != 0) {
                    if (listener != null) {
                        listener.onConfirm(editName.getText().toString());
                    }
                    dismiss();
                } else {
                    ToastUtils.show(getContext(), getContext().getString(R.string.input_empty_tips));
                }
                break;
        }
    }
}
