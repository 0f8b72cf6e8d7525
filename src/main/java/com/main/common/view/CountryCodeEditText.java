/*
 * Phone-number input combining a country-code label, an EditText, a delete icon and a tip icon or
 * text in one inflated layout. Construction measures the code area so the EditText's left padding
 * starts text after it, then wires one click handler for the delete icon, tip icon and code label.
 * A Callback supplies the region shown in a lazily built popup and handles taps on the code label;
 * without a callback those two taps do nothing. Each text change toggles the delete icon and
 * passes the text to CommonUtils.updateSearchTextStyle.
 */
package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;

/**
 * 类描述: 输入区号控件 <br/>
 */
public class CountryCodeEditText extends RelativeLayout implements View.OnClickListener {

    private TextView codeText;
    EditText editText;

    private ImageView tipImageView;
    private TextView tipTextView;

    ImageView deleteImageView;


    private Callback callback;

    /*  提示区域 */
    private PopupWindow popupWindow;
    private TextView popupTextView;
    private int popupTextHeight;

    /* 由于edittext边框与区号区域复用, 因此如果改变区号文字长度, 要同时更改此宽度, 保证两个布局中间对齐 */
    public int editInfoWidth;

    public CountryCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_country_code, this, true);
        codeText = findViewById(R.id.textview);
        editText = findViewById(R.id.edittext);
        tipImageView = findViewById(R.id.tip_iv);
        deleteImageView = findViewById(R.id.del_iv);
        tipTextView = findViewById(R.id.tip_tv);
        setupLayout(context);
        bindClickListeners();
    }

    private void setupLayout(Context context) {
        View editInfo = findViewById(R.id.edit_info);
        DisplayMetrics d = getResources().getDisplayMetrics();
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;

        // The area is measured here in the constructor, before any parent layout pass, with the
        // screen size as an upper bound, so the result is its wrapped content width.
        editInfo.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        editInfoWidth = editInfo.getMeasuredWidth();

        // The left padding equals the measured code-area width, so typed text begins just past the
        // label drawn over the same box.
        int paddingLeft = editInfoWidth;
        int paddingRight = editText.getPaddingRight() + CommonUtils.dpToPx(context, 30);
        int paddingTop = editText.getPaddingTop();
        int paddingBottom = editText.getPaddingBottom();
        editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        ViewGroup.LayoutParams params = codeText.getLayoutParams();
        params.width = codeText.getMeasuredWidth();

        // Both tip views get the wider of the two widths, so switching between them with
        // setTipVisible doesn't move neighbouring views; INVISIBLE rather than GONE keeps that
        // space reserved.
        int tipDisplayWidth = Math.max(tipImageView.getMeasuredWidth(),
                tipTextView.getMeasuredWidth());
        ViewGroup.LayoutParams tipImageParams = tipImageView.getLayoutParams();
        tipImageParams.width = tipDisplayWidth;
        ViewGroup.LayoutParams tipTextParams = tipTextView.getLayoutParams();
        tipTextParams.width = tipDisplayWidth;
        setTipVisible(true);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int sa) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field holds text; clearing it through the
                // delete icon lands here and hides the icon again.
                if (editText.getText().toString().equals("")) {
                    deleteImageView.setVisibility(View.GONE);
                } else {
                    deleteImageView.setVisibility(View.VISIBLE);
                }
                // getContext() is cast to Activity, so this view must be inflated with an Activity
                // context or typing throws ClassCastException.
                CommonUtils.updateSearchTextStyle(s, editText, null, (Activity) getContext());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void setTipVisible(boolean shouldTipVisible) {
        if (shouldTipVisible) {
            tipImageView.setVisibility(INVISIBLE);
            tipTextView.setVisibility(VISIBLE);
        } else {
            tipImageView.setVisibility(VISIBLE);
            tipTextView.setVisibility(INVISIBLE);
        }
    }

    private void bindClickListeners() {
        deleteImageView.setOnClickListener(this);
        tipImageView.setOnClickListener(this);
        codeText.setOnClickListener(this);
    }

    /**
     * The popup is built on the first tip tap and reused. popupTextHeight is filled by
     * measurePopupText before the window exists.
     */
    private void ensurePopup() {
        if (popupWindow == null) {
            popupTextView = new TextView(getContext());
            popupTextView.setTextSize(16);
            popupTextView.setTextColor(Color.WHITE);
            popupTextView.setBackgroundResource(R.drawable.bg_country_code_window);
            measurePopupText(popupTextView);
            popupTextView.setGravity(Gravity.CENTER);
            popupWindow = new PopupWindow(popupTextView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Because the popup is not focusable, it doesn't take focus away from the EditText,
            // and setOutsideTouchable lets outside touches dismiss it.
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(0);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
    }

    /**
     * Offsets are raw pixels; with the anchor at (100, 500) and popupTextHeight 40, the popup's
     * top-left lands at (80, 500).
     */
    private void showTip(View anchorView, String content) {
        ensurePopup();
        int offsetX = 20;
        int offsetY = 20;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupTextView.setText(content);
        popupWindow.showAtLocation(anchorView,
                Gravity.LEFT | Gravity.TOP,
                location[0] - offsetX,
                location[1] - popupTextHeight / 2 + offsetY);
    }

    /**
     * Measures a sample one-line text with the given view's text size, colors and background,
     * bounded by 1000 pixels each way. Only the height is kept, and showTip uses half of it to
     * place the popup.
     */
    private void measurePopupText(TextView anotherTextView) {
        TextView testTextView = new TextView(getContext());
        testTextView.setText("测试");
        testTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, anotherTextView.getTextSize());
        testTextView.setTextColor(anotherTextView.getTextColors());
        testTextView.setBackgroundDrawable(anotherTextView.getBackground());
        testTextView.measure(
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        popupTextHeight = testTextView.getMeasuredHeight();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, since this one listener serves the delete icon, tip icon and code
        // label.
        switch (v.getId()) {
            case R.id.tip_iv:
                if (callback != null) { // 显示提示
                    showTip(v, callback.getRegion());
                }
                break;
            case R.id.textview:
                if (callback != null) {
                    callback.onSelectClick();
                }
                break;
            case R.id.del_iv:
                // Clearing the text fires the TextWatcher above, which hides the delete icon.
                editText.setText(null);
                break;

        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets the country-code label, not the input text.
     */
    public void setTipText(String string) {
        codeText.setText(string);
    }

    public void setText(String string) {
        editText.setText(string);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * EditText throws IndexOutOfBoundsException for an index outside the current text length.
     */
    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /**
     * The tip icon shows the region of the chosen code; tapping the code opens the code picker.
     */
    public interface Callback {
        String getRegion();

        void onSelectClick();
    }
}
