package com.main.partner.user.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

/**
 * A new-password field with its submit button; the button hands the typed password to the
 * listener.
 */
public class InputPassWordView extends LinearLayout {

    public interface OnClickInputPassWordViewListener {
        void onClick(String password);
    }

    private final EditText passwordEt;
    private final Button submitBtn;
    private OnClickInputPassWordViewListener listener;

    public InputPassWordView(Context context) {
        this(context, null);
    }

    public InputPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        passwordEt = new EditText(context);
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEt.setHint(R.string.password_new_hint);
        addView(passwordEt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        submitBtn = new Button(context);
        submitBtn.setText(R.string.ok);
        submitBtn.setOnClickListener(v -> onSubmit());
        addView(submitBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setClickInputPassWordViewListener(OnClickInputPassWordViewListener listener) {
        this.listener = listener;
    }

    private void onSubmit() {
        if (listener != null) {
            listener.onClick(passwordEt.getText().toString());
        }
    }
}
