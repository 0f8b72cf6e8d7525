/*
 * Collects a six-character PIN through a hidden SecurityEditText and shows progress as six dot
 * images. The TextWatcher moves each character typed into the edit text into passwordBuilder and
 * then empties the edit text, so the entered characters live in passwordBuilder rather than in the
 * edit text. Each append reveals the dot at the new length, and the sixth character fires
 * PasswordInputListener.onInputComplete. On key-up, the delete key removes the last character and
 * hides its dot. clear() resets the builder and all dots together.
 */
package com.main.partner.user.configration.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.common.utils.DeviceUtils;
import com.main.common.view.SecurityEditText;
import com.main.disk.file.file.view.OnTextChangeListener;
import com.oblefen.androidclient.R;

/**
 * 自定义控件  密码框
 */
public class GridPasswordView extends LinearLayout {
    private SecurityEditText securityEdit; // 接收输入的隐藏输入框
    public PasswordInputListener completeListener; // 输入完成监听器

    private ImageView pwdOneImg;
    private ImageView pwdTwoImg;
    private ImageView pwdThreeImg;
    private ImageView pwdFourImg;
    private ImageView pwdFiveImg;
    private ImageView pwdSixImg;
    /**
     * Indexed by position: dots[i] is visible while more than i characters are held.
     */
    ImageView[] dots;

    InputMethodManager inputMethodManager;
    LayoutInflater inflater;
    View rootView;
    /**
     * Holds the entered characters; the watcher's append limit keeps it at six or fewer.
     */
    StringBuilder passwordBuilder;

    private LinearLayout passwordLayout;

    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    OnTextChangeListener textChangeListener;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This fires for every raw change, including the empty text produced when
            // afterTextChanged clears the field, so the listener sees each input followed by an
            // empty string.
            if (textChangeListener != null) {
                textChangeListener.onTextChange(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text;
            // Clearing the field below re-enters this watcher with empty text; returning here
            // makes that second pass do nothing.
            if ((text = s.toString()).length() == 0) return;
            final int psdCapacity = passwordBuilder.length();
            // Once six characters are held, further input is still wiped from the field but is
            // dropped.
            if (psdCapacity < 6) {
                // As much of the current text as still fits in six is appended, so a paste of several
                // characters adds them at once; onCharAdded then only reveals the dot at the new length.
                passwordBuilder.append(text, 0, Math.min(text.length(), 6 - psdCapacity));
                onCharAdded();
            }
            // 输入框本身不保留内容，字符只存放在 passwordBuilder 中
            s.delete(0, s.length());
        }
    };


    /**
     * Field initializers such as textWatcher and keyListener have already run before this body, so
     * initView can attach them. passwordBuilder is created first because the watcher attached in
     * initView appends to it.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inflater = LayoutInflater.from(context);
        passwordBuilder = new StringBuilder();

        initView();
    }

    private void initView() {
        // 获得自定义控件 layout 文件
        rootView = inflater.inflate(R.layout.layout_of_grid_password, null);

        // 获得控件
        securityEdit = (SecurityEditText) rootView.findViewById(R.id.sdk2_pwd_edit_simple);
        pwdOneImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_one_img);
        pwdTwoImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_two_img);
        pwdFourImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_four_img);
        pwdFiveImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_five_img);
        pwdSixImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_six_img);
        pwdThreeImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_three_img);
        passwordLayout = rootView.findViewById(R.id.ll_password);

        divider1 = rootView.findViewById(R.id.view);
        divider2 = rootView.findViewById(R.id.view1);
        divider3 = rootView.findViewById(R.id.view2);
        divider4 = rootView.findViewById(R.id.view3);
        divider5 = rootView.findViewById(R.id.view4);

        // The layout is inflated without a parent, so its root's own layout params are not
        // applied; these make it fill the width and wrap its height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        securityEdit.addTextChangedListener(textWatcher);
        securityEdit.setOnKeyListener(keyListener);

        dots = new ImageView[]{pwdOneImg, pwdTwoImg, pwdThreeImg, pwdFourImg, pwdFiveImg, pwdSixImg};

        addView(rootView, params);

        securityEdit.setOnFocusChangeListener(this::onEditFocusChange);

        securityEdit.requestFocus();

        // The edit's input type is replaced only on devices that pass the DeviceUtils manufacturer
        // check and run API 27 or later.
        if (DeviceUtils.isTargetManufacturerIgnoreCase() && Build.VERSION.SDK_INT >= 27) {
            securityEdit.setInputType(2);
        }

    }

    /**
     * Only focus gains are reported, so onEditFocused is always called with true.
     */
    private void onEditFocusChange(View v, boolean hasFocus) {
        if (completeListener != null && hasFocus) {
            completeListener.onEditFocused(hasFocus);
        }
    }

    View.OnKeyListener keyListener = this::onPasswordKey;

    private boolean onPasswordKey(View view, int keyCode, KeyEvent event) {
        Log.e("OnKeyListener", "OnKeyListener key event");
        // Acting on key-up only means one press removes one character; returning true consumes
        // that key-up event.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            deleteLast();
            return true;
        }
        return false;
    }

    public void setLinesVisible(boolean visible) {
        divider1.setVisibility(visible ? VISIBLE : GONE);
        divider2.setVisibility(visible ? VISIBLE : GONE);
        divider3.setVisibility(visible ? VISIBLE : GONE);
        divider4.setVisibility(visible ? VISIBLE : GONE);
        divider5.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The argument goes to setImageResource, so it must be a drawable resource id; it replaces the
     * image of all six dots.
     */
    public void setPasswordBackground(int color) {
        pwdOneImg.setImageResource(color);
        pwdTwoImg.setImageResource(color);
        pwdThreeImg.setImageResource(color);
        pwdFourImg.setImageResource(color);
        pwdFiveImg.setImageResource(color);
        pwdSixImg.setImageResource(color);
    }

    /**
     * This runs only after at least one character was appended, so capacity is at least 1 and
     * capacity - 1 is a valid index; for example, a length of 4 shows dots[3].
     */
    final void onCharAdded() {
        String password = passwordBuilder.toString();
        final int capacity = password.length();
        if (capacity <= 6) dots[capacity - 1].setVisibility(VISIBLE);

        // Fires only when the length reaches exactly six, because the watcher stops calling this
        // method once six characters are held.
        if (capacity == 6 && completeListener != null) {
            completeListener.onInputComplete(password);
        }
    }

    /**
     * Takes a resource id and applies it to the inner password row, not to this view itself.
     */
    public void setBackground(int color) {
        passwordLayout.setBackgroundResource(color);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (securityEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    securityEdit.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        if (securityEdit != null) {
            securityEdit.requestFocus();
            inputMethodManager
                    .showSoftInput(securityEdit, 0);
        }
    }

    /**
     * With three characters held, index 2 is removed and dots[2] is hidden; with none held,
     * nothing changes.
     */
    private void deleteLast() {
        String psd = passwordBuilder.toString();
        int psdCapacity = psd.length();
        if (psdCapacity == 0) return;

        if (psdCapacity > 0 && psdCapacity <= 6) {
            passwordBuilder.delete(psdCapacity - 1, psdCapacity);
        }
        psdCapacity--;
        if (psdCapacity >= 0 && psdCapacity < dots.length)
            dots[psdCapacity].setVisibility(INVISIBLE);
    }


    /**
     * 情动输入完成时提供的监听接口
     *
     */
    public void setSecurityEditCompleListener(PasswordInputListener listener) {
        this.completeListener = listener;
    }

    /**
     * setText("") passes through the watcher, so textChangeListener receives an empty string,
     * which afterTextChanged then ignores.
     */
    public void clear() {
        if (passwordBuilder != null) {
            passwordBuilder.delete(0, passwordBuilder.length());
        }
        securityEdit.setText("");

        for (ImageView view : dots) {
            view.setVisibility(INVISIBLE);
        }
    }

    public String getTextValue() {
        return securityEdit.getText().toString();
    }

    /**
     * Text set directly on the returned edit also goes through the watcher and is moved into
     * passwordBuilder.
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * Replaces any earlier listener; passing null stops the per-change callbacks.
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }


}
