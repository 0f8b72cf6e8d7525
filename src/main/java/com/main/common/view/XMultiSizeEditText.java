/*
 * An EditText that shows one text size while it is empty and another once it holds text. The sizes
 * come from styled attributes and default to 14sp and 16sp converted to pixels. Every text change
 * calls updateTextSize, which resizes only when the field switches between empty and non-empty.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.oblefen.androidclient.AppStyleables;

public class XMultiSizeEditText extends AppCompatEditText {
    // 普通模式下文本大小，此文本时，没有输入文字
    private int normalTextSize;
    // 输入文本大小，此文本时，已经输入文字
    private int inputTextSize;

    private boolean lastHasText = false;

    public XMultiSizeEditText(Context context) {
        this(context, null);
    }

    public XMultiSizeEditText(Context context, AttributeSet attrs) {
        this(context , attrs , android.R.attr.editTextStyle);
    }

    public XMultiSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTextSizes(context , attrs , defStyleAttr);
    }

    private void initTextSizes(Context context , AttributeSet attrs , int defStyleAttr) {
        DisplayMetrics inspect = context.getResources().getDisplayMetrics();
        // The cast truncates; for example, 14sp at a scale of 2.75 is 38.5 and becomes 38 px.
        int defNormalTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP , 14f , inspect);
        int defInputTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP , 16f , inspect);

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.XMultiSizeEditText, defStyleAttr, 0);
        normalTextSize = a.getDimensionPixelSize(0, defNormalTextSize);
        inputTextSize = a.getDimensionPixelSize(1, defInputTextSize);
        a.recycle();

        // The update is forced so the sizes from the attributes are applied even if lastHasText
        // already matches the current text.
        updateTextSize(true);
    }

    protected void updateTextSize(boolean force){
        final boolean nowHasText = hasText();

        // Skipping unchanged states avoids a setTextSize call, and the relayout it triggers, on
        // every keystroke.
        if(force || lastHasText != nowHasText){
            lastHasText = nowHasText;

            // Both sizes are already in pixels, so they are applied with PX units.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, nowHasText? inputTextSize :normalTextSize);
        }
    }

    protected int getInputTextSize(){
        return inputTextSize;
    }

    /**
     * 当前是否有文字
     */
    protected boolean hasText(){
        // Trimming means text made only of whitespace counts as empty and keeps the normal size.
        String text = getText().toString().trim();

        return !TextUtils.isEmpty(text) && !text.isEmpty();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        updateTextSize(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Any exception thrown by the superclass here is printed and not rethrown.
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
