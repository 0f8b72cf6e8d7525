/*
 * Lays out a list of TextItem tags as inflated chip views in a RelativeLayout, wrapping them into
 * rows by measuring each tag's text against the view's width. Styling comes from XML attributes
 * read in init. Nothing is laid out until the first global layout sets initialized; after that,
 * layoutTags rebuilds every child from the tags list on setTags, setSingleTag, toggleTag and each
 * onDraw. Clicking a tag flips its checked flag, restyles that chip in place and reports the item
 * and its position to the OnTagClickListener.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RelativeLayout {
    private int tagTopMargin, tagRowBottomMargin, tagRightMargin, tagLeftMargin, tagBottomMargin;
    private int tagHorizontalSpacing;
    private int drawablePadding;
    private int tagTextSize;
    private int normalBackground, selectedBackground;
    /**
     * Set by onSizeChanged and used in the row-wrap test; while it is 0, every tag after the first
     * starts a new row.
     */
    private int viewWidth;

    private List<TextItem> tags = new ArrayList<>();
    private int unusedIndex = 0;
    /**
     * Set by the first global layout; layoutTags returns early until then.
     */
    public boolean initialized = false;
    private Context context;

    private boolean showDrawable;
    private ColorStateList drawableTintColor;
    private Drawable tagDrawable;

    private LayoutInflater inflater;
    private ViewTreeObserver viewTreeObserver;

    private OnTagClickListener tagClickListener;
    private ColorStateList normalTextColor, selectedTextColor;

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public TagView(Context context) {
        this(context, null);
        this.context = context;
        init(context, null, 0);
    }

    /**
     * Get attr values specified in XML
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewTreeObserver = getViewTreeObserver();
        // Every global layout calls layoutOnce, but only the first one lays out tags.
        viewTreeObserver.addOnGlobalLayoutListener(this::layoutOnce);

        // Attributes are read by index in the TagView styleable; R.style.CircleTagView supplies
        // defaults not set in XML or the theme.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.TagView, defStyleAttr, R.style.CircleTagView);
        tagRowBottomMargin = (int) a.getDimension(3, AppUtils.dpToPx(getContext(), 10.0F));
        tagHorizontalSpacing = (int) a.getDimension(6, AppUtils.dpToPx(getContext(), 10.0F));
        tagLeftMargin = (int) a.getDimension(11, AppUtils.dpToPx(getContext(), 13.0F));
        tagRightMargin = (int) a.getDimension(12, AppUtils.dpToPx(getContext(), 13.0F));
        tagTopMargin = (int) a.getDimension(13, AppUtils.dpToPx(getContext(), 8.0F));
        tagBottomMargin = (int) a.getDimension(10, AppUtils.dpToPx(getContext(), 8.0F));
        normalBackground = a.getResourceId(7, 0);
        selectedBackground = a.getResourceId(0, 0);
        tagDrawable = a.getDrawable(4);
        drawablePadding = (int) a.getDimension(1, AppUtils.dpToPx(getContext(), 8.0F));
        // The default 14 is in pixels, not sp.
        tagTextSize = a.getDimensionPixelSize(14, 14);
        normalTextColor = a.getColorStateList(9);
        selectedTextColor = a.getColorStateList(8);
        drawableTintColor = a.getColorStateList(5);
        showDrawable = a.getBoolean(2, false);

        a.recycle();
    }

    private void layoutOnce() {
        if (!initialized) {
            initialized = true;
            layoutTags();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each draw removes and re-inflates every chip from the current list and width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutTags();
    }

    /**
     * Null input is ignored and keeps the current tags. The list holds the same item objects as
     * the caller's, so clicks change the caller's checked flags.
     */
    public void setTags(List<TextItem> textItems) {
        if (textItems == null) {
            return;
        }
        removeAllViews();
        if (tags == null) {
            return;
        }
        tags.clear();
        tags.addAll(textItems);
        layoutTags();
    }

    /**
     * Removes all tags.
     */
    public void clearTags() {
        if (tags == null) {
            return;
        }
        tags.clear();
        removeAllViews();
    }

    /**
     * @param text Tag text to look for
     * @return whether a tag with this text is present
     */
    public boolean containsTag(String text) {
        if (tags == null || tags.size() == 0) {
            return false;
        }
        // Compares by exact text, so each stored item needs non-null text.
        boolean containsTag = false;
        for (TextItem item : tags) {
            if (item.text.equals(text)) {
                containsTag = true;
            }
        }
        return containsTag;
    }

    /**
     * Items match by text, not identity: a present text is removed, otherwise the item is
     * appended, and the chips are rebuilt.
     */
    public void toggleTag(TextItem textItem) {
        if (containsTag(textItem.text)) {
            removeTag(textItem);
        } else {
            addTag(textItem);
        }
        layoutTags();
    }

    /**
     * Removes items whose text equals this item's text, but does not rebuild the chips; that
     * happens on the next layoutTags, such as from toggleTag or onDraw.
     */
    public void removeTag(TextItem textItem) {
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).text.equals(textItem.text)) {
                tags.remove(tags.get(i));
            }
        }
    }

    /**
     * Appends without rebuilding; duplicate texts are allowed.
     */
    public void addTag(TextItem textItem) {
        if (tags != null) {
            tags.add(textItem);
        }
    }


    public void setSingleTag(TextItem textItem) {
        if (tags == null) {
            return;
        }
        tags.clear();
        tags.add(textItem);
        layoutTags();
    }


    public int getTagCount() {
        if (tags == null) {
            return 0;
        }
        return tags.size();
    }

    /**
     * View ids start at 1 and follow list order, so RelativeLayout rules can refer to the previous
     * tag and the row's first tag. lastLineWidth is the current row's used width, starting from
     * horizontal padding.
     */
    private void layoutTags() {
        if (!initialized) {
            return;
        }

        removeAllViews();
        float lastLineWidth = getPaddingLeft() + getPaddingRight();
        // Id of the first tag in the current row.
        int indexLastLineStart = 1;
        int tagIndex = indexLastLineStart;

        if (tags == null || tags.size() <= 0) {
            return;
        }
        for (TextItem newTag : tags) {
            // Id of the previous tag, and also this tag's zero-based position reported on click.
            int lastTagIndex = tagIndex - 1;
            // Inflated without a parent; rlp below supplies its layout params.
            final View tag = inflater.inflate(R.layout.view_of_tagview_item, null);
            updateTagBackground(tag, newTag);
            tag.setId(tagIndex);
            TextView tv = (TextView) tag.findViewById(R.id.tv_tag_item_contain);
            if (newTag.checked) {
                tv.setTextColor(selectedTextColor);
            } else {
                tv.setTextColor(normalTextColor);
            }
            tv.setText(newTag.text);
            LinearLayout.LayoutParams tcP = (LinearLayout.LayoutParams) tv.getLayoutParams();

            tcP.setMargins(tagLeftMargin, tagTopMargin, tagRightMargin, tagBottomMargin);
            tv.setLayoutParams(tcP);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            // The listener captures this item, its text view and its zero-based position.
            tag.setOnClickListener(v -> onTagClicked(newTag, tv, tag, lastTagIndex, v));

            // Estimated chip width: measured text plus the text view's side margins.
            float tagWidth = tv.getPaint().measureText(newTag.text) + tagLeftMargin + tagRightMargin;
            // Each tag is given the same Drawable instance, tinted with the default tint color.
            if (showDrawable && tagDrawable != null && drawableTintColor != null) {
                tv.setCompoundDrawablePadding(drawablePadding);
                tagDrawable.setColorFilter(drawableTintColor.getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, tagDrawable, null);
                lastLineWidth += drawablePadding + tagDrawable.getIntrinsicWidth();
            }
            LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlp.bottomMargin = tagRowBottomMargin;

            // A tag that would not fit, with its horizontal spacing and 2 dp to spare, goes below
            // the row's first tag and starts a new row.
            if (tagIndex != indexLastLineStart
                    && viewWidth <= lastLineWidth + tagWidth + AppUtils.dpToPx(getContext(), 2.0F)
                    + tagHorizontalSpacing) {
                // Example: viewWidth 600, row used 480, tag 100, spacing 20, 2 dp as 6 px at
                // density 3: 480 + 100 + 6 + 20 = 606, and 600 <= 606, so the tag wraps and the
                // row width restarts from padding.
                rlp.addRule(BELOW, indexLastLineStart);
                lastLineWidth = getPaddingLeft() + getPaddingRight();
                indexLastLineStart = tagIndex;
            } else {
                // Same row: aligned to the top of the row's first tag and, unless it is that first
                // tag, placed right of the previous tag with the spacing as left margin.
                rlp.addRule(ALIGN_TOP, indexLastLineStart);
                if (tagIndex != indexLastLineStart) {
                    rlp.addRule(RIGHT_OF, lastTagIndex);
                    rlp.leftMargin = tagHorizontalSpacing;
                    lastLineWidth += tagHorizontalSpacing;
                }
            }
            lastLineWidth += tagWidth;
            addView(tag, rlp);
            tagIndex++;
        }
    }

    /**
     * Restyles only the clicked chip without rebuilding the others, then reports the item and its
     * zero-based position.
     */
    private void onTagClicked(TextItem tagItem, TextView tv, View tag, int lastTagIndex, android.view.View v1) {
        if (tagItem.checked) {
            tagItem.checked = false;
            tv.setTextColor(normalTextColor);
            updateTagBackground(tag, tagItem);
        } else {
            tagItem.checked = true;
            tv.setTextColor(selectedTextColor);
            updateTagBackground(tag, tagItem);
        }
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tagItem, lastTagIndex);
        }
    }

    /**
     * Sets the tag view's background according to the item's checked state
     *
     * @param tag     View to change background of
     * @param tagItem The TextItem whose checked state is used
     */
    private void updateTagBackground(View tag, TextItem tagItem) {
        if (tagItem.checked) {
            tag.setBackgroundResource(selectedBackground);
        } else {
            tag.setBackgroundResource(normalBackground);
        }
    }
}
