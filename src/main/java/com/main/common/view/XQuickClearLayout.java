/*
 * A FrameLayout that wraps an EditText and places a clear button over its right edge. The
 * constructor reads whether quick clear is allowed and which icon to use, and adds the button
 * right away if it is allowed. onFinishInflate then binds the first EditText child and raises the
 * button above it. updateClearVisibility shows the button when there is text or when a one-time
 * force flag is set. updatePadding adds the button's measured width to the EditText's right
 * padding so text does not run under it, and onMeasure sizes the button's container to the
 * layout's height.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * show clear button to clear text of edit box
 * 清除文本框内容，点击后清除
 *
 */
public class XQuickClearLayout extends FrameLayout {

    EditText editText;

    /**
     * text change or clear button click listener
     */
    TextFilter textChangeListener;
    OnClickListener clearClickListener;
    private boolean allowQuickClear;
    private Drawable clearIcon;
    private FrameLayout clearContainer;
    private ImageView clearButton;

    /**
     * Holds the EditText's padding as it was first seen and serves as the base, so repeated
     * updates never add the button width more than once.
     */
    private Rect editPadding;
    /**
     * A one-time flag that updateClearVisibility clears after each use.
     */
    boolean forceVisible;

    public XQuickClearLayout(Context context) {
        this(context, null);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.XQuickClearLayout);
        // Quick clear defaults to on. Because allowQuickClear starts false, passing true here adds
        // the button, while false adds nothing.
        final boolean allow = a.getBoolean(0, true);
        clearIcon = a.getDrawable(1);
        a.recycle();
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        }
        setAllowQuickClear(allow);
    }

    private void addClearButton(Context context) {
        clearButton = new ImageView(context);
        clearContainer = new FrameLayout(context);
        // This runs after clearButton is assigned, because the method does nothing while the
        // button is null.
        updateClearBackground();
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageDrawable(clearIcon);
        FrameLayout.LayoutParams childLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLp.gravity = Gravity.CENTER;
        clearContainer.addView(clearButton, childLp);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The container is added during construction, before the inflated children, so it sits
        // beneath them until onFinishInflate brings it to the front.
        addView(clearContainer, lp);
        clearButton.setOnClickListener(new ClearClickListener(this));
        updateClearVisibility();
    }

    final void updateClearBackground() {
    	if (clearButton != null) {
			clearButton.setBackgroundResource(0);
			TypedValue value = new TypedValue();
			// Resolves the theme's borderless selectable background to give a touch ripple; the
			// reset to 0 just before clears any earlier background.
			getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
			if (value.resourceId != -1) {
				clearButton.setBackgroundResource(value.resourceId);
			}
		}
    }

    private void removeClearButton() {
        if (clearContainer != null) {
            clearContainer.removeView(clearButton);
            removeView(clearContainer);
            clearButton = null;
            clearContainer = null;
        }
    }

    final void updateClearVisibility() {
        if (clearContainer != null) {
            if (editText != null) {
                // An empty field makes the button INVISIBLE rather than GONE, so updatePadding
                // still reserves its width.
                if (forceVisible || editText.getText().length() > 0) {
                    clearContainer.setVisibility(View.VISIBLE);
                } else {
                    clearContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                clearContainer.setVisibility(View.INVISIBLE);
            }
        }
        forceVisible = false;
        // The padding is refreshed on every visibility update, even when there is no button.
        updatePadding();
    }

    private void updatePadding() {
        if (editText != null) {
            if (editPadding == null) {
                editPadding = new Rect(
                        editText.getPaddingLeft(),
                        editText.getPaddingTop(),
                        editText.getPaddingRight(),
                        editText.getPaddingBottom());
            }

            // Only a missing container, or one set to GONE, brings back the original padding.
            if (clearContainer == null || clearContainer.getVisibility() == View.GONE) {
                // restore edittext padding
                editText.setPadding(
                        editPadding.left,
                        editPadding.top,
                        editPadding.right,
                        editPadding.bottom);
            } else {
                // The right padding becomes the base plus the container's width, for example 16 +
                // 48 = 64; before the first measure that width is 0.
                editText.setPadding(
                        editPadding.left,
                        editPadding.top,
                        editPadding.right + clearContainer.getMeasuredWidth(),
                        editPadding.bottom
                );
            }
        }
    }

    /**
     * Registers a ClearTextWatcher on the new EditText, then refreshes visibility and padding
     * right away.
     */
    protected void setEditText(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(new ClearTextWatcher(this));
        }
        updateClearVisibility();
    }

    /**
     * 设置是否允许快速清除
     *
     * @param allowQuickClear 是否允许
     */
    public void setAllowQuickClear(boolean allowQuickClear) {
        // Calls that do not change the setting are ignored, so a second true never adds a second
        // button.
        if (allowQuickClear != this.allowQuickClear) {
            this.allowQuickClear = allowQuickClear;
            if (this.allowQuickClear) {
                addClearButton(getContext());
            } else {
                removeClearButton();
            }
        }
    }

    /**
     * 自定义 清除按钮 的点击监听
     *
     * @param clearClickListener 监听
     */
    public void setQuickClearBtnClickListener(OnClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    /**
     * 自定义 文本变化 监听
     *
     * @param textChangeListener 监听
     */
    public void setXQuickTextChangeListener(TextFilter textChangeListener) {
        this.textChangeListener = textChangeListener;
    }


    /**
     * 强制显示清除按钮
     *
     * @param visible 是否显示
     */
    public void setForceQuickClearVisible(boolean visible) {
        // The flag lasts for this one update only; after that, the button shows only if there is
        // text.
        this.forceVisible = visible;
        updateClearVisibility();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int childrenCount = getChildCount();
        // Only the first EditText child is bound, and the loop stops there.
        for (int i = 0; i < childrenCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof EditText) {
                setEditText((EditText) child);
                break;
            }
        }
        if (clearContainer != null) {
            // ensure this button is at top
            clearContainer.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        final int height = this.getMeasuredHeight();
        if (clearContainer != null) {
        	final ViewGroup.LayoutParams lp = clearContainer.getLayoutParams();
        	if (lp != null) {
        		// The width is the button's width, widened toward the layout height but never past
        		// twice the button's width. With a 24 px button and a 48 px height this gives
        		// max(24, min(48, 48)) = 48; with a 20 px height it gives max(24, 20) = 24.
        		lp.width =  Math.max(clearButton.getMeasuredWidth(),
                        Math.min(height, clearButton.getMeasuredWidth() * 2));
        		// The container's height matches the layout, and the button is centered inside it.
        		lp.height = height;
        	}
		}
        
        // This runs again after measuring because the padding depends on the container's measured
        // width, which is only known now.
        updatePadding();
    }
}
