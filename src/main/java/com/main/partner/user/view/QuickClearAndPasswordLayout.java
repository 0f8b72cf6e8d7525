package com.main.partner.user.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

/**
 * Wraps the account or password field of the login screen: a clear button that shows while the
 * field has text and, for a password field, a button that shows or hides the password.
 */
public class QuickClearAndPasswordLayout extends LinearLayout {

    /**
     * The first EditText child found after inflation.
     */
    EditText editText;
    ImageView quickClearView;
    ImageView passwordToggleView;
    Drawable passwordShownDrawable;
    Drawable passwordHiddenDrawable;
    boolean passwordVisible;
    boolean passwordField;
    boolean forceShowQuickClear;
    OnClickListener quickClearClickListener;
    ForceShowQuickClearCallback forceShowQuickClearCallback;
    TextChangeCallback textChangeCallback;

    public QuickClearAndPasswordLayout(Context context) {
        this(context, null);
    }

    public QuickClearAndPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        passwordShownDrawable = getResources().getDrawable(R.drawable.cloud_password_display);
        passwordHiddenDrawable = getResources().getDrawable(R.drawable.cloud_password_hide);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                setEditText((EditText) child);
                break;
            }
        }
    }

    private void setEditText(EditText editText) {
        this.editText = editText;
        int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
        passwordField = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;

        quickClearView = new ImageView(getContext());
        quickClearView.setScaleType(ImageView.ScaleType.CENTER);
        quickClearView.setImageResource(R.drawable.ic_clear);
        quickClearView.setOnClickListener(new QuickClearClickListener(this));
        addView(quickClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        if (passwordField) {
            passwordToggleView = new ImageView(getContext());
            passwordToggleView.setScaleType(ImageView.ScaleType.CENTER);
            passwordToggleView.setImageDrawable(passwordHiddenDrawable);
            passwordToggleView.setOnClickListener(new PasswordToggleListener(this));
            addView(passwordToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        editText.addTextChangedListener(new QuickClearTextWatcher(this));
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeCallback != null) {
                    textChangeCallback.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        updateViews();
    }

    /**
     * Shows the password as plain text or as dots, keeping the cursor at the end.
     */
    void setPasswordVisible(boolean visible) {
        if (editText == null) {
            return;
        }
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    void updateViews() {
        updateQuickClearVisibility();
        if (passwordToggleView != null) {
            passwordToggleView.setVisibility(View.VISIBLE);
        }
    }

    void updateQuickClearVisibility() {
        if (quickClearView == null) {
            return;
        }
        boolean hasText = editText != null && editText.getText().length() > 0;
        quickClearView.setVisibility(forceShowQuickClear || hasText ? View.VISIBLE : View.INVISIBLE);
    }

    public void setQuickClearBtnClickListener(OnClickListener listener) {
        this.quickClearClickListener = listener;
    }

    public void setXQuickTextChangeListener(TextChangeCallback callback) {
        this.textChangeCallback = callback;
    }

    public void setForceShowQuickClearCallback(ForceShowQuickClearCallback callback) {
        this.forceShowQuickClearCallback = callback;
    }

    public void setForceQuickClearVisible(boolean visible) {
        this.forceShowQuickClear = visible;
        updateQuickClearVisibility();
    }
}
