/*
 * Wraps an EditText child in a FrameLayout and overlays a clear button at its right edge. The
 * button shows while the text is non-empty or while a one-shot force flag is set. onFinishInflate
 * finds the first EditText child and attaches a TextWatcher. Each text change asks the optional
 * TextChangeListener for the force flag; updateClearVisibility then shows or hides the button, and
 * updateEditPadding widens the EditText's right padding by the clear container's width. onMeasure
 * sizes the container from the layout height, and setAllowQuickClear adds or removes the button at
 * runtime.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class XQuickClearLayout extends FrameLayout {
    /**
     * This is the first EditText found among direct children after inflation, unless setEditText
     * is called directly.
     */
    private EditText editText;
    private ImageView clearButton;
    private View.OnClickListener clearClickListener;
    /**
     * Starts false, so initAttribute's call with the default true creates the button.
     */
    private boolean allowQuickClear;
    private TextChangeListener textChangeListener;
    private FrameLayout clearContainer;
    /**
     * One-shot flag: updateClearVisibility resets it to false after each use, so a forced state
     * lasts only until the next update.
     */
    private boolean forceClearVisible;
    private Drawable clearIcon;
    /**
     * Padding the EditText had when first seen; the extra right padding is always added to this
     * base, so repeated updates do not accumulate.
     */
    private Rect originalPadding;

    public interface TextChangeListener {
        /**
         * 文本改变了，内部会根据当前文本长度是否为0，来调整清空按钮显示标识，
         * 若根据一些特定的逻辑，需要显示清空按钮，可以在这里进行处理
         *
         * @param s      The text that has changed
         * @param start  The start position of the changed text.
         * @param before The length of the replaced text.
         * @param count  The new length of the text.
         * @return 若返回true，强制清空按钮显示；若返回false，将根据文本长度来调整清空按钮显示
         */
        boolean shouldForceClearVisible(CharSequence s, int start, int before, int count);
    }

    public XQuickClearLayout(Context context) {
        this(context, null);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttribute(context, attrs);
    }

    /**
     * Read into a local because setAllowQuickClear acts only when the value differs from the
     * field.
     */
    private void initAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.XQuickClearLayout);
        boolean allowQuickClear = a.getBoolean(0, true);
        clearIcon = a.getDrawable(1);
        a.recycle();

        // Falls back to the bundled clear icon when the attribute is not set.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        }

        setAllowQuickClear(allowQuickClear);
    }

    /**
     * The container is added in the constructor, before the XML children, so onFinishInflate later
     * brings it to the front to draw above the EditText and get touches first.
     */
    private void addClearButton(Context context) {
        clearButton = new ImageView(context);
        clearContainer = new FrameLayout(context);

        updateClearButtonBackground();
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageDrawable(clearIcon);

        FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clearLayoutParams.gravity = Gravity.CENTER;
        clearContainer.addView(clearButton, clearLayoutParams);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(clearContainer, containerLayoutParams);

        clearButton.setOnClickListener(new ClearClickListener());

        updateClearVisibility();
    }

    private void updateClearButtonBackground() {
        // Clears the background first so the button never keeps an older one, then applies the
        // theme's borderless selectable background when the attribute resolves.
        if (clearButton != null) {
            clearButton.setBackgroundResource(0);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(
                    R.attr.selectableItemBackgroundBorderless, typedValue, true);
            if (typedValue.resourceId != -1) {
                clearButton.setBackgroundResource(typedValue.resourceId);
            }
        }
    }

    /**
     * Nulling both references lets the null checks in other methods treat the button as absent.
     */
    private void removeClearButton() {
        if (clearContainer != null) {
            clearContainer.removeView(clearButton);
            removeView(clearContainer);
            clearButton = null;
            clearContainer = null;
        }
    }

    private void updateClearVisibility() {
        if (clearContainer != null) {
            if (editText != null) {
                // forceClearVisible 由文本监听器或外部强制设置决定，所以它的优先级最高
                if (!forceClearVisible && editText.getText().length() <= 0) {
                    clearContainer.setVisibility(INVISIBLE);
                } else {
                    clearContainer.setVisibility(VISIBLE);
                }
            } else {
                // Without an EditText there is no text to clear, so the button stays hidden.
                clearContainer.setVisibility(INVISIBLE);
            }
        }
        // Reset even when no container exists, so a forced flag never carries into a later update.
        forceClearVisible = false;

        updateEditPadding();
    }

    private void updateEditPadding() {
        if (editText != null) {
            if (originalPadding == null) {
                originalPadding = new Rect(
                        editText.getPaddingLeft(),
                        editText.getPaddingTop(),
                        editText.getPaddingRight(),
                        editText.getPaddingBottom());
            }

            // INVISIBLE does not count as GONE, so the right padding stays reserved while the
            // button is hidden and the text does not reflow as it appears. Example: original right
            // padding 12 and container width 48 give right padding 60.
            if (clearContainer == null || clearContainer.getVisibility() == View.GONE) {
                editText.setPadding(originalPadding.left, originalPadding.top,
                        originalPadding.right, originalPadding.bottom);
            } else {
                // getMeasuredWidth is 0 before the first measure; onMeasure calls this method
                // again so the padding catches up.
                editText.setPadding(originalPadding.left, originalPadding.top,
                        originalPadding.right + clearContainer.getMeasuredWidth(),
                        originalPadding.bottom);
            }
        }
    }

    /**
     * Each call attaches another watcher to the given EditText, and none is removed from a
     * previous one.
     */
    protected void setEditText(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(new QuickClearTextWatcher());
        }

        updateClearVisibility();
    }

    public void setAllowQuickClear(boolean allowQuickClear) {
        // Repeat calls with the same value do nothing, so the button is never added twice.
        if (allowQuickClear != this.allowQuickClear) {
            this.allowQuickClear = allowQuickClear;
            if (this.allowQuickClear) {
                addClearButton(getContext());
            } else {
                removeClearButton();
            }
        }
    }

    public void setQuickClearBtnClickListener(View.OnClickListener listener) {
        this.clearClickListener = listener;
    }

    /**
     * 设置文本改变监听器
     *
     * @param listener 文本改变监听器
     */
    public void setXQuickTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * 强制清空按钮显示或者隐藏
     * 注意：这里的调用一定要避免死循环，也就是和setXQuickTextChangeListener的回调通知是互斥的，只会执行一个
     *
     * @param visible 是否强制显示清空按钮
     */
    public void setForceQuickClearVisible(boolean visible) {
        // Applied immediately; the next text change overwrites the flag with the listener's answer
        // or the length rule.
        this.forceClearVisible = visible;
        updateClearVisibility();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Only the first EditText child is used, and the search stops there.
            if (childView instanceof EditText) {
                setEditText((EditText) childView);
                break;
            }
        }

        if (clearContainer != null) {
            clearContainer.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container's layout params are changed after super.onMeasure has measured it, so the
        // new size is read on a later measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int paddingHeight = getMeasuredHeight();
        if (clearContainer != null) {
            ViewGroup.LayoutParams layoutParams = clearContainer.getLayoutParams();
            if (layoutParams != null) {
                // Width is the layout height, clamped between one and two button widths. Example:
                // a 24 px button in a 48 px high layout gives 48, a 30 px high layout gives 30,
                // and a 20 px high one gives 24.
                layoutParams.width =
                        Math.max(clearButton.getMeasuredWidth(),
                                Math.min(paddingHeight, clearButton.getMeasuredWidth() * 2));
                layoutParams.height = paddingHeight;
            }
        }

        updateEditPadding();
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The external listener runs before the text is cleared, so it still sees the old
            // content.
            if (clearClickListener != null) {
                clearClickListener.onClick(v);
            }

            if (editText != null) {
                // Clearing fires the watcher, which hides the button unless the listener forces it
                // visible.
                editText.setText(null);
                editText.requestFocus();
            }

            updateClearButtonBackground();
        }
    }

    private class QuickClearTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textChangeListener != null) {
                // Without a listener, the flag keeps any value from setForceQuickClearVisible
                // until updateClearVisibility consumes it here.
                forceClearVisible = textChangeListener.shouldForceClearVisible(s, start, before, count);
            }

            updateClearVisibility();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
