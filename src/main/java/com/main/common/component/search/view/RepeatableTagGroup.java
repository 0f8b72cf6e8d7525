package com.main.common.component.search.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of {@link RepeatableTagView} capsules laid out left to right, wrapping to a new row when
 * a row is full. In append mode the last tag is an input tag where the user types new tags;
 * otherwise the tags only show text and report taps to {@link OnRepeatableTagClickListener}.
 */
public class RepeatableTagGroup extends ViewGroup {

    int borderColor = Color.rgb(0x49, 0xC1, 0x20);
    int textColor = Color.rgb(0x49, 0xC1, 0x20);
    int backgroundColor = Color.WHITE;
    int inputBorderColor = Color.rgb(0xAA, 0xAA, 0xAA);
    int inputHintColor = Color.argb(0x80, 0x00, 0x00, 0x00);
    int inputTextColor = Color.argb(0xDE, 0x00, 0x00, 0x00);
    int checkedBorderColor = Color.rgb(0x49, 0xC1, 0x20);
    int checkedTextColor = Color.WHITE;
    int checkedMarkerColor = Color.WHITE;
    int checkedBackgroundColor = Color.rgb(0x49, 0xC1, 0x20);
    int pressedBackgroundColor = Color.rgb(0xED, 0xED, 0xED);
    int selectedBorderColor = Color.rgb(0x49, 0xC1, 0x20);
    int selectedTextColor = Color.WHITE;
    int selectedBackgroundColor = Color.rgb(0x49, 0xC1, 0x20);
    /** Fill and stroke of the outline style, where the text takes the tag's color. */
    String outlineColor = "#FFFFFF";
    private String yywColor = "#2777F8";
    private String yywPlusColor = "#FF8C00";
    private String defColor = "#A0A0A0";

    float borderStrokeWidth;
    float textSize;
    int horizontalSpacing;
    int verticalSpacing;
    int horizontalPadding;
    int verticalPadding;

    /** The last tag is an input tag, and a tap on a tag checks or deletes it. */
    boolean appendMode;
    /** Tags take the color of their {@link com.main.common.component.tag.model.TagItem}. */
    boolean useTagColor;
    /** Slightly rounded rectangles instead of capsules. */
    boolean smallCorners;
    private boolean duplicateCheck;

    CharSequence inputHint;
    int maxTagCount = 9;
    /** Longest text of a typed tag; 0 for no limit. */
    int maxTagLength;
    String tagLimitMessage;
    String duplicateTagMessage;

    OnRepeatableTagClickListener onTagClickListener;
    OnRepeatableTagActionListener onTagActionListener;
    OnRepeatableTagChangeListener onTagChangeListener;
    OnRepeatableTagLongPressListener onTagLongPressListener;
    OnRepeatableTagTextListener onTagTextListener;
    OnRepeatableTagCallback onEmptyCommitListener;

    private final RepeatableTagClickListener internalClickListener = new RepeatableTagClickListener(this);

    public RepeatableTagGroup(Context context) {
        this(context, null);
    }

    public RepeatableTagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatableTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderStrokeWidth = dp(0.5f);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, getResources().getDisplayMetrics());
        horizontalSpacing = (int) dp(8f);
        verticalSpacing = (int) dp(4f);
        horizontalPadding = (int) dp(12f);
        verticalPadding = (int) dp(3f);
        tagLimitMessage = context.getString(R.string.add_tag_limit_hint_9, maxTagCount);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int available = widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // A tag that does not fit starts a new row (unless the row is empty).
            if (widthMode != MeasureSpec.UNSPECIFIED && rowWidth > 0 && rowWidth + childWidth > available) {
                height += rowHeight + verticalSpacing;
                width = Math.max(width, rowWidth - horizontalSpacing);
                rowWidth = 0;
                rowHeight = 0;
            }
            if (rowWidth == 0) {
                rows++;
            }
            rowWidth += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        if (rows > 0) {
            height += rowHeight;
            width = Math.max(width, rowWidth - horizontalSpacing);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthMode == MeasureSpec.AT_MOST ? widthSize : width),
                heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(height, heightMode == MeasureSpec.AT_MOST ? heightSize : height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();
        int childLeft = parentLeft;
        int childTop = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            if (childLeft > parentLeft && childLeft + width > parentRight) {
                childLeft = parentLeft;
                childTop += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
            rowHeight = Math.max(rowHeight, height);
            childLeft += width + horizontalSpacing;
        }
    }

    public void setOnTagClickListener(OnRepeatableTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Adds a normal tag showing the text, before the input tag if there is one. */
    public void addTag(CharSequence text) {
        RepeatableTagView tagView = new RepeatableTagView(this, getContext(), RepeatableTagView.TAG_NORMAL, text);
        tagView.setOnClickListener(internalClickListener);
        RepeatableTagView inputTag = getInputTag();
        if (inputTag != null) {
            addView(tagView, indexOfChild(inputTag));
        } else {
            addView(tagView);
        }
    }

    /** Removes every tag; in append mode a fresh input tag is added. */
    public void clearTags() {
        removeAllViews();
        if (appendMode) {
            appendInputTag();
        }
    }

    /** Adds an empty input tag at the end, unless one is there. */
    void appendInputTag() {
        if (getInputTag() != null) {
            return;
        }
        RepeatableTagView inputTag = new RepeatableTagView(this, getContext(), RepeatableTagView.TAG_INPUT, null);
        inputTag.setOnClickListener(internalClickListener);
        addView(inputTag);
    }

    /** Every tag, the input tag included. */
    public int getTagCount() {
        return getChildCount();
    }

    RepeatableTagView getTagAt(int index) {
        return (RepeatableTagView) getChildAt(index);
    }

    /** The texts of the normal tags. */
    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            RepeatableTagView tagView = getTagAt(i);
            if (tagView.state == RepeatableTagView.TAG_NORMAL) {
                tags.add(tagView.getText().toString());
            }
        }
        return tags.toArray(new String[0]);
    }

    RepeatableTagView getInputTag() {
        if (getChildCount() == 0) {
            return null;
        }
        RepeatableTagView last = getTagAt(getChildCount() - 1);
        return last.state == RepeatableTagView.TAG_INPUT ? last : null;
    }

    /** The text typed into the input tag, or null without one. */
    String getInputTagText() {
        RepeatableTagView inputTag = getInputTag();
        return inputTag == null ? null : inputTag.getText().toString();
    }

    RepeatableTagView getLastNormalTagView() {
        int index = getInputTag() == null ? getChildCount() - 1 : getChildCount() - 2;
        return index >= 0 ? getTagAt(index) : null;
    }

    RepeatableTagView getCheckedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            RepeatableTagView tagView = getTagAt(i);
            if (tagView.checked) {
                return tagView;
            }
        }
        return null;
    }

    /** Removes the tag; the change listener is told of the removed tag. */
    void deleteTag(RepeatableTagView tagView) {
        removeView(tagView);
        if (onTagChangeListener != null) {
            onTagChangeListener.onTagCommitted(this, tagView.getTag(), tagView.getText().toString());
        }
    }

    boolean isDuplicateCheckEnabled() {
        return duplicateCheck;
    }

    String getYywColor() {
        return yywColor;
    }

    String getYywPlusColor() {
        return yywPlusColor;
    }

    String getDefColor() {
        return defColor;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout params of the tags. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
