/*
 * A RelativeLayout that arranges a list of TagItem labels in wrapping rows, with each label a
 * clickable chip that toggles its selected state. initAttributes reads the spacing, padding, text
 * size, colours, backgrounds and an optional trailing icon. Nothing is laid out until the first
 * global layout pass sets ready and runs layoutTags. After that, layoutTags runs from setTags,
 * toggleTag, setSingleTag and every onDraw, and each run removes and rebuilds every child view.
 * Rows are decided by comparing accumulated label widths against containerWidth, which
 * onSizeChanged keeps current.
 */
package com.oblefen.androidclient.circle.view;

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

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RelativeLayout{
    /**
     * tag的内容集合
     */
    private List<TagItem> tags;
    private LayoutInflater inflater;
    private ViewTreeObserver treeObserver;
    private OnTagClickListener tagClickListener;
    /**
     * The latest width from onSizeChanged. layoutTags compares row widths against it to decide
     * where to wrap.
     */
    private int containerWidth;
    /**
     * Set by the first global layout callback. Until then, layoutTags returns without adding
     * views.
     */
    public boolean ready = false;

    private int lineSpacing;
    private int itemSpacing;
    private int itemPaddingLeft;
    private int itemPaddingRight;
    private int itemPaddingTop;
    private int itemPaddingBottom;
    private int tagTextSize;
    private int tagOffset = 0;
    private ColorStateList normalTextColor;
    private ColorStateList selectedTextColor;
    private ColorStateList iconTintColor;
    private int normalBackgroundRes;
    private int selectedBackgroundRes;
    private Drawable icon;
    private int iconPadding;
    private boolean showIcon;
    private Context context;


    public interface OnTagClickListener {

        void onTagClick(TagItem tagItem, int position);
    }

    public TagView(Context context) {
        this(context, null);
        this.context = context;
        initAttributes(context, null, 0);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs, defStyleAttr);
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        treeObserver = getViewTreeObserver();
        // The listener stays registered but acts only on its first call, because ready then stays
        // true.
        treeObserver.addOnGlobalLayoutListener(() -> {
            if (!ready) {
                ready = true;
                layoutTags();
            }
        });

        // Values are read by index from AppResources.Styleable.TagView, with R.style.CircleTagView
        // as the default style. Each getDimension default applies only when neither the attributes
        // nor that style set the value.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.TagView, defStyleAttr,
                R.style.CircleTagView);

        //get value from theme
        lineSpacing = (int) a.getDimension(0, ClickUtils.dp2px(getContext(), 10f));
        itemSpacing = (int) a.getDimension(1,ClickUtils.dp2px(getContext(), 10f));
        itemPaddingLeft = (int) a.getDimension(2, ClickUtils.dp2px(getContext(), 13f));
        itemPaddingRight = (int) a.getDimension(3, ClickUtils.dp2px(getContext(), 13f));
        itemPaddingTop = (int) a.getDimension(4, ClickUtils.dp2px(getContext(), 8f));
        itemPaddingBottom = (int) a.getDimension(5, ClickUtils.dp2px(getContext(), 8f));
        normalBackgroundRes = a.getResourceId(6, 0);
        selectedBackgroundRes = a.getResourceId(7, 0);
        icon = a.getDrawable(8);
        iconPadding = (int) a.getDimension(13, ClickUtils.dp2px(getContext(), 8f));
        // This default of 14 is in pixels, not sp.
        tagTextSize = a.getDimensionPixelSize(9, 14);
        normalTextColor = a.getColorStateList(10);
        selectedTextColor = a.getColorStateList(11);
        iconTintColor = a.getColorStateList(12);
        // The showIcon flag is index 14, the one index not read above.
        showIcon = a.getBoolean(14, false);
        // Recycled only after the last attribute read.
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each draw rebuilds the tag views from tags.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutTags();
    }

    /**
     * set tag list
     *
     * @param tagList tag list list
     */
    public void setTags(List<TagItem> tagList) {

        // A null list leaves the current tags and views untouched.
        if (tagList == null) {
            return;
        }
        removeAllViews();
        // The new list copies the caller's entries, so later changes to tagList do not reach this
        // view. The TagItem objects themselves are shared, though.
        tags = new ArrayList<>();
        tags.clear();
        tags.addAll(tagList);
        layoutTags();
    }

    public void clearTags() {
        if (tags != null) {
            tags.clear();
            removeAllViews();
        }

    }

    /**
     * Compares each item's name with tagId and scans the whole list without stopping at a match.
     * Returns false when tags is null or empty.
     */
    public boolean containsTag(String tagId) {

        boolean containTag = false;

        if (tags != null && tags.size() != 0) {

            for (TagItem item : tags) {
                containTag = item.name.equals(tagId) || containTag;
            }
        }
        return containTag;
    }

    /**
     * Membership is by name, so a different TagItem object with the same name counts as present
     * and gets removed.
     */
    public void toggleTag(TagItem tag) {
        if (containsTag(tag.name)) {
            removeTag(tag);
        } else {
            addTag(tag);
        }
        layoutTags();
    }

    /**
     * Requires tags to be non-null, which only happens once setTags has run.
     */
    public void removeTag(TagItem tag) {
        //移除的时候，tags.remove(tag)不能移除
        //因为tag的地址已经改变了
        //只能移除tags中[i]对应的tag
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).name.equals(tag.name)) {
                tags.remove(tags.get(i));
            }
        }
    }

    public void addTag(TagItem tag) {
        tags.add(tag);
    }

    /**
     * 只有一个标签,点击时，选择该标签
     */
    public void setSingleTag(TagItem tag) {
        // tags must already exist. Replaces every entry with this single tag and rebuilds.
        tags.clear();
        tags.add(tag);
        layoutTags();
    }

    public int getTagCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Rebuilds every child from tags. Each tag view's id is its 1-based index. RelativeLayout
     * rules use these ids to place a tag RIGHT_OF the previous id and aligned with its row's first
     * tag, or BELOW the first tag of the previous row when it wraps.
     */
    private void layoutTags() {

        //waiting for onGlobalLayout
        if (!ready) return;

        //remove all tags
        removeAllViews();

        //width already used in the current line
        float lineWidth = getPaddingLeft() + getPaddingRight();

        //id of the first tag in the current line
        int topLineId = 1;

        //id of the tag that a new line is placed below
        int upperLineId = 1;

        if (tags != null && tags.size() > 0) {
            int index = 1;
            for (final TagItem tag : tags) {
                // The 0-based position in tags, which is what the click listener receives.
                final int baseMyId = index - 1;

                //初始化一个tag View
                final View tagView = inflater.inflate(R.layout.view_of_tagview_item, null);
                updateTagBackground(tagView, tag);

                // Ids start at 1 so that the layout rules below can refer to each tag.
                tagView.setId(index);

                final TextView label = tagView.findViewById(R.id.tv_tag_item_contain);

                //设置view选中或未选中颜色
                if (tag.selected) {
                    label.setTextColor(selectedTextColor);
                } else {
                    label.setTextColor(normalTextColor);
                }

                label.setText(tag.name);
                // The label's parent in view_of_tagview_item must be a LinearLayout, or this cast
                // fails. The item padding is applied as the label's margins.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
                layoutParams.setMargins(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
                label.setLayoutParams(layoutParams);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);

                //设置点击事件
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tag.selected) {
                            tag.selected = false;
                            label.setTextColor(normalTextColor);
                            updateTagBackground(tagView, tag);
                        } else {
                            tag.selected = true;
                            label.setTextColor(selectedTextColor);
                            updateTagBackground(tagView, tag);
                        }

                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(tag, baseMyId);
                        }
                    }
                });

                float textlineWidth;
                // Measured with the label's paint after its text size was set above, plus the left
                // and right item padding.
                textlineWidth = label.getPaint().measureText(tag.name) + itemPaddingLeft + itemPaddingRight;

                // The icon is shown only when showIcon is on and both an icon and a tint are
                // present. Its padding and width are added to lineWidth before the wrap test.
                if (showIcon && icon != null && iconTintColor != null) {
                    label.setCompoundDrawablePadding(iconPadding);
                    icon.setColorFilter(iconTintColor.getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
                    label.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                    lineWidth += iconPadding;
                    lineWidth += icon.getIntrinsicWidth();
                }

                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                //initialize margin bottom
                params.bottomMargin = lineSpacing;

                //overflow of the screen
                float ext = ClickUtils.dp2px(getContext(), 2.0F);
                // Wraps when the tag, with its item spacing, would not fit with 2 dp to spare. For
                // example, a 300 px container with 240 px used, 10 px spacing and an 48 px tag
                // gives 240 + 48 + 2 + 10 = 300, which wraps.
                if (index != topLineId && containerWidth <= (lineWidth + textlineWidth + ext + itemSpacing)) {
                    //换行
                    params.addRule(RelativeLayout.BELOW, upperLineId);
                    // The wrapping tag starts the new row. lineWidth resets to the horizontal
                    // padding before this tag's width is added below.
                    topLineId = index;
                    lineWidth = getPaddingLeft() + getPaddingRight();
                    upperLineId = index;
                } else {
                    // A row's first tag only aligns with its own id. Each later tag sits RIGHT_OF
                    // the previous id, and itemSpacing is added to both its left margin and
                    // lineWidth.
                    params.addRule(ALIGN_TOP, topLineId);
                    if (index != topLineId) {
                        params.addRule(RelativeLayout.RIGHT_OF, index - 1);
                        params.leftMargin = itemSpacing;
                        lineWidth += itemSpacing;
                    }
                }
                // Every placed tag adds its measured width to the current row.
                lineWidth += textlineWidth;
                addView(tagView, params);
                index++;
            }
        }
    }

    /**
     * A resource id of 0, the default when the attribute is unset, clears the background.
     */
    private void updateTagBackground(View tagView, final TagItem tag) {
        if (tag.selected) {
            tagView.setBackgroundResource(selectedBackgroundRes);
        } else {
            tagView.setBackgroundResource(normalBackgroundRes);
        }
    }

}
