/*
 * A six-digit PIN entry that collects keystrokes through a hidden EditText and shows one dot image
 * per entered digit. Each character typed lands in the field; afterTextChanged moves it into
 * passwordBuilder, reveals a dot and empties the field again, so the field holds at most what was
 * just typed. The delete key trims passwordBuilder and hides the last dot, and when the sixth
 * digit arrives the complete listener receives the whole string. clearPassword resets the buffer,
 * the field and all dots.
 */
package com.melverel.configration.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

public class GridPasswordView extends LinearLayout {

    /**
     * Holds the digits entered so far; the watcher keeps its length between zero and six.
     */
    StringBuilder passwordBuilder;

    private EditText securityEdit;
    private ImageView pwdOneImage;
    private ImageView pwdTwoImage;
    private ImageView pwdThreeImage;
    private ImageView pwdFourImage;
    private ImageView pwdFiveImage;
    private ImageView pwdSixImage;

    InputMethodManager inputMethodManager;
    LayoutInflater layoutInflater;
    View rootView;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    /**
     * Dot images in digit order, so index n is the dot for digit n+1.
     */
    ImageView[] pwdImages;

    private LinearLayout passwordContainer;

    private OnPasswordTextChangeListener textChangeListener;

    public interface OnSecurityEditCompleteListener {
        void onPasswordComplete(String psw);

        void onEditFocusChanged(boolean hasFocus);
    }

    public interface OnPasswordTextChangeListener {
        void onTextChanged2(String text);
    }

    public OnSecurityEditCompleteListener securityEditCompleteListener;

    public GridPasswordView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.layoutInflater = LayoutInflater.from(context);
        passwordBuilder = new StringBuilder();
        this.initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's own layout params are not applied; addView
        // below supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        rootView = layoutInflater.inflate(R.layout.layout_of_grid_password, null);
        securityEdit = (EditText)rootView.findViewById(R.id.sdk2_pwd_edit_simple);
        pwdOneImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_one_img);
        pwdTwoImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_two_img);
        pwdFourImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_four_img);
        pwdFiveImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_five_img);
        pwdSixImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_six_img);
        pwdThreeImage = (ImageView)rootView.findViewById(R.id.sdk2_pwd_three_img);
        passwordContainer = (LinearLayout)rootView.findViewById(R.id.ll_password);
        divider1 = this.rootView.findViewById(R.id.view);
        divider2 = this.rootView.findViewById(R.id.view1);
        divider3 = this.rootView.findViewById(R.id.view2);
        divider4 = this.rootView.findViewById(R.id.view3);
        divider5 = this.rootView.findViewById(R.id.view4);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //监听文本变化事件
        securityEdit.addTextChangedListener(textWatcher);
        //按了按钮事件的监听
        securityEdit.setOnKeyListener(keyListener);
        this.pwdImages = new ImageView[]{this.pwdOneImage, this.pwdTwoImage, this.pwdThreeImage, this.pwdFourImage, this.pwdFiveImage, this.pwdSixImage};
        addView(this.rootView, params);
        this.securityEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus is reported, so onEditFocusChanged is always called with
                // true.
                if (GridPasswordView.this.securityEditCompleteListener != null && hasFocus) {
                    GridPasswordView
                            .this.securityEditCompleteListener.onEditFocusChanged(hasFocus);
                }
            }
        });
        // Asks for focus at construction so keystrokes can reach the hidden field.
        this.securityEdit.requestFocus();
    }

    public void setDividersVisible(boolean visible) {
        this.divider1.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.divider2.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.divider3.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.divider4.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.divider5.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPasswordBackground(int res) {
        this.pwdOneImage.setImageResource(res);
        this.pwdTwoImage.setImageResource(res);
        this.pwdThreeImage.setImageResource(res);
        this.pwdFourImage.setImageResource(res);
        this.pwdFiveImage.setImageResource(res);
        this.pwdSixImage.setImageResource(res);
    }

    OnKeyListener keyListener = (view, keyCode, event) -> {
        // Because the field is emptied after every entry, a delete never has text to remove there,
        // so deletion is driven by this key event; acting on ACTION_UP handles each press once.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            deleteLastDigit();
            return true;
        }
        return false;
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (GridPasswordView.this.textChangeListener != null) {
                // This reports the field's raw text, not the PIN: the typed character first, then
                // an empty string when afterTextChanged clears the field.
                GridPasswordView.this.textChangeListener.onTextChanged2(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //在这里监听文字改变
            if (editable.toString().length() != 0) {
                // Example: with four digits stored and three characters pasted, min(3, 6 - 4) = 2
                // are appended, giving six and firing completion; the third is dropped.
                if (GridPasswordView.this.passwordBuilder.length() < 6) {
                    // As much of the field text as still fits in six is appended, so a paste of
                    // several characters goes in as one step and never pushes the length past six.
                    passwordBuilder.append(editable, 0, Math.min(editable.length(), 6 - passwordBuilder.length()));
                    refreshPasswordDots();
                }

                // Emptying the field re-enters afterTextChanged with empty text, which the length
                // check above skips, so there is no loop; input beyond six digits is discarded
                // here too.
                editable.delete(0, editable.length());
            }
        }
    };

    /**
     * 刷新密码圆点，输满六位时通知完成
     */
    private void refreshPasswordDots() {
        String psw = passwordBuilder.toString();
        int passwordLength = psw.length();
        // Only the dot at index length - 1 is shown, the one for the newest digit; the length is
        // at least one here because the watcher just appended.
        if (passwordLength <= 6) {
            this.pwdImages[passwordLength - 1].setVisibility(View.VISIBLE);
        }
        // Fires only at exactly six.
        if (passwordLength == 6 && securityEditCompleteListener != null) {
            securityEditCompleteListener.onPasswordComplete(psw);
        }
    }

    public void setBackground(int drawable) {
        // Takes a resource id and applies it to the dot container, not to this view itself.
        this.passwordContainer.setBackgroundResource(drawable);
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        if (this.securityEdit != null) {
            this.inputMethodManager.hideSoftInputFromWindow(
                    this.securityEdit.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (this.securityEdit != null) {
            this.securityEdit.requestFocus();
            this.inputMethodManager.showSoftInput(this.securityEdit, 0);
        }
    }

    /**
     * 删除最后一位
     */
    private void deleteLastDigit() {
        // Example: with three digits stored, the third is removed and pwdImages[2] hidden; with
        // none, nothing happens.
        int passwordLength = passwordBuilder.toString().length();
        if (passwordLength == 0) {
            return;
        }
        if (passwordLength > 0 && passwordLength <= 6) {
            passwordBuilder.deleteCharAt(passwordLength - 1);
        }
        pwdImages[passwordLength - 1].setVisibility(View.INVISIBLE);
    }

    /**
     * Registers the receiver of the finished PIN and of focus gains; passing null stops both
     * callbacks.
     */
    public void setSecurityEditCompleListener(OnSecurityEditCompleteListener listener) {
        this.securityEditCompleteListener = listener;
    }

    /**
     * 清除密码
     */
    public void clearPassword() {
        if (passwordBuilder != null) {
            passwordBuilder.delete(0, passwordBuilder.length());
        }
        // Setting empty text still fires onTextChanged with an empty string, while
        // afterTextChanged skips it because the text is empty.
        securityEdit.setText("");
        for (ImageView iv : pwdImages) {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    public String getTextValue() {
        // Returns the hidden field's current text, which the watcher empties after each entry, so
        // this is not the entered PIN; the digits are kept in passwordBuilder and delivered
        // through onPasswordComplete.
        return this.securityEdit.getText().toString();
    }

    public EditText getSecurityEdit() {
        return this.securityEdit;
    }

    public void setOnTextChangeListener(OnPasswordTextChangeListener listener) {
        this.textChangeListener = listener;
    }
}
