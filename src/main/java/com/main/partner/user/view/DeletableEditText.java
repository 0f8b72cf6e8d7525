/*
 * EditText, single-line by default, that draws a delete icon as its right compound drawable while
 * it holds text and, optionally, a tinted underline as its bottom compound drawable.
 * initAttributes reads the styled attributes, sets padding, IME action and colors. It then
 * installs a text watcher, a focus listener and a delayed refresh that all apply one rule: the
 * icon appears only when the text is non-empty. onTouchEvent records where a press starts. On a
 * release within a 30 dp slop, it clears the text if the release falls inside an enlarged box
 * around the icon.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.common.log.Logger;
import com.main.common.component.base.WeakRunnable;
import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 可删除的编辑框
 */

public class DeletableEditText extends AppCompatEditText {
    /**
     * Resource id of the delete icon, defaulting to the edittext_delete mipmap.
     */
    private int deleteDrawableRes;
    /**
     * Shown as the right compound drawable only while the text is non-empty.
     */
    Drawable deleteDrawable;
    /**
     * Bottom compound drawable, replaced by its primary-tinted version; used only while
     * showUnderline is true.
     */
    Drawable underlineDrawable;
    /**
     * When true, the background is removed and the bottom padding is zero, so the underline
     * drawable forms the bottom edge.
     */
    boolean showUnderline = true;
    private float paddingLeft = 0F;
    private boolean singleLine = true;
    /**
     * Comes from the attribute and also controls whether a tap on the icon clears the text.
     */
    private boolean focusable = true;

    public DeletableEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Attributes are read by position: 0 left padding, 1 focusable, 2 single line, 3
            // delete icon, 4 underline.
            TypedArray a = context.obtainStyledAttributes(attributeSet, AppStyleables.DeletableEditText);
            // The drawable resource is read with getResourceId, so the attribute must reference a
            // drawable.
            deleteDrawableRes = a.getResourceId(3, R.mipmap.edittext_delete);
            showUnderline = a.getBoolean(4, true);
            paddingLeft = a.getDimension(0, 0);
            singleLine = a.getBoolean(2, true);
            focusable = a.getBoolean(1, true);
            a.recycle();
        } else {
            deleteDrawableRes = R.mipmap.edittext_delete;
        }
        // Resources.getDrawable(int, Theme) exists only from API 21, so older platforms use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext);
        } else {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes, null);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext, null);
        }
        // The tinted result replaces the loaded drawable; every later use of the underline goes
        // through this reference.
        underlineDrawable = TintUtils.tintPrimary(getContext(), underlineDrawable);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setTextColor(getContext().getResources().getColor(R.color.item_title_color));
        // Example at density 2: with the underline the padding is (left, 20, 24, 0); without it
        // the padding is (left, 20, 24, 20) and the original background stays.
        if (showUnderline) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(null);
            } else {
                setBackground(null);
            }
            setPadding((int)paddingLeft, (int) (10 * getResources().getDisplayMetrics().density), (int) (12 *
                    getResources().getDisplayMetrics().density), 0);
        }else{
            setPadding((int)paddingLeft, (int) (10 * getResources().getDisplayMetrics().density), (int) (12 *
                    getResources().getDisplayMetrics().density),  (int) (10 *
                    getResources().getDisplayMetrics().density));
        }

        setFocusable(focusable);
        setSingleLine(singleLine);
        // Leaves a 6 dp gap between the text and the compound drawables.
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));

        // The watcher below sees only later edits, so this delayed refresh applies the icon rule
        // to any text the field already holds.
        postDelayed(new CompleteCallback(DeletableEditText.this), 200);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: the icon appears once text exists and disappears when the
                // field becomes empty, while the underline choice stays fixed.
                if (!TextUtils.isEmpty(s)) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, showUnderline ? underlineDrawable : null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, showUnderline ? underlineDrawable : null);
                }
            }
        });
        // Focus changes re-apply the same icon rule; the cast holds because the listener is
        // attached only to this view.
        setOnFocusChangeListener(this::updateDrawablesOnFocus);
        setOnClickListener(this::requestFocusOnClick);
        // The touch listener returns false, so every event still reaches onTouchEvent. It makes
        // the view focusable on touch but leaves the focusable field, which controls clearing,
        // unchanged.
        setOnTouchListener(this::onTouchRequestFocus);
    }

    private void updateDrawablesOnFocus(View view, boolean hasFocus) {
        DeletableEditText editText = (DeletableEditText) view;
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, showUnderline ? underlineDrawable : null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, showUnderline ? underlineDrawable : null);
        }
    }

    private void requestFocusOnClick(View view) {
        requestFocus();
    }

    private boolean onTouchRequestFocus(View view, MotionEvent event) {
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        return false;
    }

    private void updateCompoundDrawables() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, TextUtils.isEmpty(getText()) ? null : deleteDrawable, showUnderline ? underlineDrawable : null);
    }

    /**
     * Only the field is replaced; the icon on screen changes at the next text, focus or refresh
     * update.
     */
    public void setDeleteDrawable(@NonNull Drawable deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.singleLine = singleLine;
    }

    /**
     * Reloads the drawable from the new resource; as with the other setter, the shown icon changes
     * only at the next refresh.
     */
    public void setDeleteDrawable(@DrawableRes int deleteDrawableRes) {
        this.deleteDrawableRes = deleteDrawableRes;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deleteDrawable = getResources().getDrawable(this.deleteDrawableRes);
        } else {
            deleteDrawable = getResources().getDrawable(this.deleteDrawableRes, null);
        }
    }


    public void scheduleShowKeyboard() {
        // The keyboard is requested 200 ms later rather than immediately.
        postDelayed(this::showKeyboard, 200);
    }



    private void showKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, 0);
            }
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press position is kept for the slop check on release.
                touchDownX = event.getX();
                touchDownY = event.getY();
                Logger.log("DeletableEditText", "onTouchEvent: " + getMeasuredWidth() + "," + getMeasuredHeight());
                break;
            case MotionEvent.ACTION_UP:
                // Example: 30 dp at density 2 is 60 px, so a press at (500, 40) released at (540,
                // 70) still counts as a tap.
                if (!isOutsideTouchSlop(event.getX(), event.getY())) {
                    Drawable drawableRight = getCompoundDrawables()[2];
                    if (null != drawableRight) {
                        int paddingAll = getPaddingRight();
                        int width = getWidth();
                        Rect rect = new Rect();
                        int measuredHeight = getMeasuredHeight() / 2;
                        Rect drawableBounds = drawableRight.getBounds();
                        rect.set(drawableBounds);
                        // The hit box starts 10 dp left of the icon and reaches 20 dp past the
                        // right edge, spanning the icon height plus 20 dp above and below the
                        // view's middle. Example at density 2, width 600, height 100, right
                        // padding 24, icon 48x48: left 508, right 640, top -14, bottom 114.
                        rect.left = (int) (width - paddingAll - rect.right - 10 * getResources().getDisplayMetrics().density);
                        rect.right = (int) (width + 20 * getResources().getDisplayMetrics().density);
                        rect.bottom = (int) (drawableBounds.height() / 2 + measuredHeight + 20 * getResources().getDisplayMetrics().density);
                        rect.top = (int) (measuredHeight - (20 * getResources().getDisplayMetrics().density + drawableBounds.height() / 2));
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            // super still receives the up event before it is consumed, so the
                            // normal release handling runs.
                            super.onTouchEvent(event);
                            // Clearing fires the text watcher, which then removes the icon.
                            if (focusable) {
                                getText().clear();
                            }
                            return true;
                        }
                    }
                }
                // Reset after each release that did not hit the icon.
                touchDownX = 0f;
                touchDownY = 0f;
                break;
        }
        return super.onTouchEvent(event);
    }

    private float touchDownX;
    private float touchDownY;

    /**
     * True when the release moved more than 30 dp from the press on either axis.
     */
    private boolean isOutsideTouchSlop(Float upX, Float upY) {
        int touchSlop = (int) (30 * getResources().getDisplayMetrics().density);
        final boolean xSafe = Math.abs(upX - touchDownX) <= touchSlop;
        final boolean ySafe = Math.abs(upY - touchDownY) <= touchSlop;
        return !xSafe || !ySafe;
    }

    /**
     * Refreshes the compound drawables of the field once it is laid out.
     */
    private static class CompleteCallback extends WeakRunnable<DeletableEditText> {

        /**
         * Static nested, so it holds no implicit reference to the outer field.
         */
        CompleteCallback(DeletableEditText target) {
            super(target);
        }

        @Override
        public void onRun(DeletableEditText target) {
            target.updateCompoundDrawables();
        }
    }
}
