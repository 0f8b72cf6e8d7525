/*
 * Turns an EditText into a field with a clear icon in the right compound-drawable slot and an
 * optional tinted underline in the bottom slot. initView reads the styled attributes and sets
 * padding. It also wires a text watcher and a focus listener that show the icon only while the
 * field is focused and not empty. onTouchEvent records where a press starts and clears the text
 * when the release lands within the touch slop and inside an area around the icon. A delayed
 * DrawableRefreshTask refreshes the slots once after construction.
 */
package com.melverel.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.main.common.component.base.WeakRunnable;
import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ThemeUtils;

/**
 * 自定义EditText, 支持删除功能, 点击可清除输入的内容
 */
public class DeletableEditText extends AppCompatEditText {
    /**
     * deleteDrawable goes in the right slot and underlineDrawable in the bottom slot; whether the
     * right slot is filled is what onTouchEvent tests to decide if the icon is showing.
     */
    private Drawable deleteDrawable, underlineDrawable;
    private int deleteDrawableRes;
    private boolean showUnderline = true;
    /**
     * downX and downY hold the ACTION_DOWN position used to tell a tap from a drag; paddingLeft is
     * in pixels.
     */
    private float downX, downY, paddingLeft = 0;
    private boolean singleLine = true;
    private boolean focusable = true;

    public DeletableEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs) {
        // Styleable indexes are read as 0 left padding, 1 focusable, 2 single line, 3 delete icon
        // resource and 4 underline, each falling back to its default when unset.
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.DeletableEditText);
            deleteDrawableRes = attrArray.getResourceId(3, R.mipmap.edittext_delete);
            showUnderline = attrArray.getBoolean(4, true);
            paddingLeft = attrArray.getDimension(0, 0);
            singleLine = attrArray.getBoolean(2, true);
            focusable = attrArray.getBoolean(1, true);
            attrArray.recycle();
        } else {
            deleteDrawableRes = R.mipmap.edittext_delete;
        }

        // Resources.getDrawable with a Theme argument exists only from API 21, so older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT < 21) {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext);
        } else {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes, null);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext, null);
        }
        underlineDrawable = ThemeUtils.tint(getContext(), underlineDrawable);

        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setTextColor(getContext().getResources().getColor(R.color.item_title_color));

        // With the underline, the background is removed and bottom padding is 0, so the underline
        // drawable forms the lower edge; without it, a 10dp bottom padding is used. At density 2
        // the top padding is 20px and the right padding 24px.
        if (showUnderline) {
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(null);
            } else {
                setBackground(null);
            }
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density), 0);
        } else {
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density), (int) (10 * getResources().getDisplayMetrics().density));
        }
        setFocusable(focusable);
        setSingleLine(singleLine);
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));

        // refresh the compound drawables after a short delay
        postDelayed(new DrawableRefreshTask(this), 200);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon appears only when the text is non-empty and the field has focus;
                // clearing the text through onTouchEvent lands here and hides it.
                if (!TextUtils.isEmpty(editable) && hasFocus()) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, showUnderline ? underlineDrawable : null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, showUnderline ? underlineDrawable : null);
                }
            }
        });

        // A View holds one focus listener, so a later setOnFocusChangeListener call from outside
        // replaces this one and the icon stops following focus.
        setOnFocusChangeListener((view, focused) -> {
            if (focused && !TextUtils.isEmpty(((DeletableEditText) view).getText())) {
                ((DeletableEditText) view).setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, showUnderline ? underlineDrawable : null);
            } else {
                ((DeletableEditText) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, showUnderline ? underlineDrawable : null);
            }
        });


        setOnClickListener((View v) -> {
                    requestFocus();
                }
        );

        // Returning false lets the event continue to onTouchEvent; a touch also switches
        // focusability on even when the focusable attribute was false.
        setOnTouchListener((view, motionEvent) -> {
            requestFocus();
            setFocusable(true);
            setFocusableInTouchMode(true);
            return false;
        });
    }


    /**
     * Unlike the watcher and the focus listener, this shows the icon whenever text is present,
     * without checking focus.
     */
    private void updateDrawables() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, TextUtils.isEmpty(getText()) ? null : deleteDrawable, showUnderline ? underlineDrawable : null);
    }

    /**
     * 设置删除按钮的图片
     */
    public void setDeleteDrawable(Drawable drawable) {
        // Only swaps the stored drawable; the visible icon changes at the next refresh, text
        // change or focus change.
        deleteDrawable = drawable;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.singleLine = singleLine;
    }

    /**
     * 设置删除按钮的图片
     */
    public void setDeleteDrawable(int resId) {
        deleteDrawableRes = resId;
        if (Build.VERSION.SDK_INT < 21) {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes);
        } else {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes, null);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Runs 200ms later on the view's message queue; the context and manager checks guard that
        // delayed run.
        postDelayed(() -> {
            if (getContext() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(DeletableEditText.this, 0);
                }
            }
        }, 200);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method manager reports itself active; the window token ties
        // the request to this view's window.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-touch pointer actions match neither case and go
        // straight to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Log.d("DeletableEditText", "onTouchEvent: " + getMeasuredWidth() + "," + getMeasuredHeight());
                break;
            case MotionEvent.ACTION_UP:
                if (!isOutsideTouchSlop(event.getX(), event.getY())) {
                    Drawable[] drawables = getCompoundDrawables();
                    if (drawables[2] != null) {
                        int buttonPaddingRight = getPaddingRight();
                        int editTextWidth = getWidth();
                        int editTextHeight = getMeasuredHeight();

                        Rect rect = new Rect();
                        int centerY = editTextHeight / 2;
                        Rect drawableRec = drawables[2].getBounds();
                        rect.set(drawableRec);

                        // Hit area: with width 300, right padding 24, a 36px icon at intrinsic
                        // bounds and density 2, left is 300-24-36-20=220 and right is 340, past
                        // the view edge. With height 100, top is 50-(18+40)=-8 and bottom is 108,
                        // so the area reaches 10dp left of the icon and 20dp above and below it.
                        rect.left = (int) (editTextWidth -buttonPaddingRight - rect.right - 10 * getResources().getDisplayMetrics().density);
                        rect.right = (int) (editTextWidth + 20 * getResources().getDisplayMetrics().density);
                        rect.bottom = (int) (centerY + drawableRec.height() / 2 + 20 * getResources().getDisplayMetrics().density);
                        rect.top = (int) (centerY - (drawableRec.height() / 2 + 20 * getResources().getDisplayMetrics().density));

                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            // super still sees the release so the view finishes its press
                            // handling, and returning true skips the second super call below.
                            super.onTouchEvent(event);
                            getText().clear();
                            return true;
                        }
                    }
                }
                // Reset after every release that did not clear the text; the next ACTION_DOWN sets
                // them again.
                downX = 0;
                downY = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideTouchSlop(Float currentX, Float currentY) {
        // Slop is 30dp per axis: at density 2, a release 50px right of and 10px below the press
        // stays within 60px on both axes, so it counts as a tap.
        int slop = (int) (30 * getResources().getDisplayMetrics().density);

        return !(Math.abs(currentX - downX) <= slop && Math.abs(currentY - downY) <= slop);
    }

    /**
     * Refreshes the compound drawables of the target view.
     */
    private static class DrawableRefreshTask extends WeakRunnable<DeletableEditText> {

        DrawableRefreshTask(DeletableEditText target) {
            super(target);
        }

        @Override
        public void onRun(DeletableEditText target) {
            // Calls the private updateDrawables, which the nested class can reach because it
            // belongs to the same outer class.
            target.updateDrawables();
        }
    }
}
