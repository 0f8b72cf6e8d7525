package com.main.partner.user.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * A new-password field with its submit button; the button hands the typed password to the
 * listener.
 */
public class InputPassWordView extends LinearLayout {

    public interface OnClickInputPassWordViewListener {
        void onClick(String password);
    }

    private final PasswordEditLayout passwordLayout;
    private final EditText passwordEt;
    private final Button submitBtn;
    private final TextView explainTv;
    private OnClickInputPassWordViewListener listener;

    public InputPassWordView(Context context) {
        this(context, null);
    }

    public InputPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        passwordLayout = new PasswordEditLayout(context);
        passwordEt = passwordLayout.getEditText();
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEt.setHint(R.string.password_new_hint);
        addView(passwordLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        explainTv = new TextView(context);
        explainTv.setVisibility(GONE);
        addView(explainTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        submitBtn = new Button(context);
        submitBtn.setText(R.string.ok);
        submitBtn.setOnClickListener(v -> onSubmit());
        addView(submitBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setClickInputPassWordViewListener(OnClickInputPassWordViewListener listener) {
        this.listener = listener;
    }

    /**
     * The rule the new password must follow, shown under the field.
     */
    public void setPasswordExplain(String explain) {
        explainTv.setText(explain);
        explainTv.setVisibility(VISIBLE);
    }

    public void setBtnEnable(boolean enable) {
        submitBtn.setEnabled(enable);
    }

    public void setEtPassword(String hint) {
        passwordEt.setHint(hint);
    }

    public void setBtnNext(String text) {
        submitBtn.setText(text);
    }

    /**
     * True hides the typed characters, false shows them.
     */
    public void setInputPassword(boolean password) {
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    }

    public PasswordEditLayout getEditText() {
        return passwordLayout;
    }

    /**
     * Applies the settings made above to the field: the cursor goes after any text, so a changed
     * input type or filter takes effect on what is shown.
     */
    public void refreshView() {
        passwordEt.setSelection(passwordEt.getText().length());
    }

    public String getText() {
        return passwordEt.getText().toString();
    }

    private void onSubmit() {
        if (listener != null) {
            listener.onClick(passwordEt.getText().toString());
        }
    }
}
