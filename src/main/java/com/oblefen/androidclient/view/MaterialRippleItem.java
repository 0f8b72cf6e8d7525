/*
 * Builds a settings-style list row inside a ripple layout, with an optional icon, a title and
 * optional subtitle, a red dot, right-hand text, a right arrow and top and bottom dividers. Every
 * constructor runs init, which first reads the styled attributes into fields and then creates all
 * child views. Each setup method then turns those fields into views and RelativeLayout rules,
 * relying on the framework ids assigned in createViews. Everything lives in one RelativeLayout
 * that becomes the ripple's only content. The public setters change the texts, the arrow and the
 * red dot after construction.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;

/**
 * 1.支持含有三种不同大小的标题 2.右侧文字部分 3.右侧有无切换箭头部分
 */
public class MaterialRippleItem extends MaterialRippleLayout {
    /**
     * Single child of the ripple layout; every other view is added to it as a sibling, so
     * positions are expressed as RelativeLayout rules.
     */
    private RelativeLayout rootLayout;

    /**
     * Stacks the title above the subtitle vertically; its id text1 is the anchor used when the
     * right text follows the title rather than the row's end.
     */
    private LinearLayout titleContainer;

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    private TextView rightTextView;
    private ImageView rightArrowView;
    private View redCircleView;

    private View topDivider;
    private View bottomDivider;
    /**
     * The four visibility ints below, and the two near the icon fields, use 0 for visible and any
     * other value for GONE.
     */
    private int  topDividerVisibility;
    private int  bottomDividerVisibility;
    private int  topDividerMarginLeft;
    private int  bottomDividerMarginLeft;

    private String         titleText;
    private float          titleTextSize;
    private float          subtitledTitleTextSize;
    private int            titleColor;

    private String         subtitleText;
    private float          subtitleTextSize;
    private int            subtitleColor;

    private String         rightText;
    private float          rightTextSize;
    private int            rightTextColor;
    private Drawable       rightTextBackground;

    private int            marginLeft;
    private int            marginRight;
    private Drawable       iconDrawable;
    private int            iconSize;
    /**
     * Attribute defaults are 0 for the arrow (shown) and 1 for the red dot (hidden).
     */
    private int            rightArrowsVisibility;
    private int            redCircleVisibility;
    
    /**
     * Overwritten by readAttributes, whose default is also true; only read when the arrow is
     * hidden.
     */
    private boolean        alignRightTextToEnd = true;

    public MaterialRippleItem(Context context) {
        super(context, null);
        // No attribute set exists here, so all values come from the materialRippleItemStyle theme
        // attribute and the fallback defaults in readAttributes.
        init(context, null, R.attr.materialRippleItemStyle);
    }

    public MaterialRippleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MaterialRippleItem(Context context, AttributeSet attrs) {
        // The superclass also receives materialRippleItemStyle as its default style, because this
        // delegates to the three-argument constructor.
        this(context, attrs, R.attr.materialRippleItemStyle);
    }

    /**
     * Order matters: attributes must be read before any view is configured, and views must exist
     * and have ids before setup methods reference each other's ids. The arrow call at the end
     * replaces the right text's layout params from setupRightText, so it decides where that text
     * finally sits.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);
        createViews(context);
        setupIcon(context);
        setupRedCircle(context);
        setupTitleLayout(context);
        setupRightArrow(context);
        setupRightText(context);
        setupDividers(context);
        setRightArrowsVisibility(rightArrowsVisibility == 0);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootLayout, params);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indices passed to the getters below are positions in
        // AppResources.Styleable.MaterialRippleItem, so that array's order must match them.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.Styleable.MaterialRippleItem, defStyleAttr, 0);
        marginLeft = array.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.marginLeft));
        iconDrawable = array.getDrawable(1);
        // Only zero versus nonzero matters: setupIcon uses wrap_content for 0 and otherwise the
        // icon_width dimension for both sides.
        iconSize = array.getDimensionPixelSize(2, 0);//0->wrapContent
        marginRight = array.getDimensionPixelSize(3,
                context.getResources().getDimensionPixelSize(R.dimen.marginRight));

        titleText = array.getString(4);
        // The sp defaults are converted to pixels and truncated to int; for example, 19sp at a
        // scaled density of 2 gives 38px. This larger size applies only when a subtitle is
        // present.
        subtitledTitleTextSize = array.getDimensionPixelSize(5, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 19, context.getResources().getDisplayMetrics()));
        titleTextSize = array.getDimensionPixelSize(6, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        titleColor = array.getColor(7, context.getResources().getColor(R.color.item_title_color));
        
        subtitleText = array.getString(8);
        subtitleTextSize = array.getDimensionPixelSize(9, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        subtitleColor = array.getColor(10, context.getResources().getColor(R.color.item_info_color));
        rightText = array.getString(11);
        rightTextSize = array.getDimensionPixelSize(12, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        rightTextColor = array.getColor(13, context.getResources().getColor(R.color.item_info_color));
        rightTextBackground = array.getDrawable(14);
        
        topDividerMarginLeft=array.getDimensionPixelSize(15, 0);
        // Top divider defaults to 1 (hidden), bottom divider to 0 (shown), so rows stack with a
        // single line between them.
        topDividerVisibility=array.getInt(17, 1);
        bottomDividerMarginLeft=array.getDimensionPixelSize(16, 0);
        bottomDividerVisibility=array.getInt(18, 0);
        rightArrowsVisibility=array.getInt(19, 0);
        redCircleVisibility=array.getInt(20, 1);
        alignRightTextToEnd=array.getBoolean(21, true);
        // Returns the TypedArray to the framework; no getter may run after this.
        array.recycle();
    }

    private void createViews(Context context) {
        rootLayout = new RelativeLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setId(android.R.id.text1);
        iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        titleView = new TextView(context);
        titleView.setId(android.R.id.text2);
        subtitleView = new TextView(context);
        rightTextView = new TextView(context);
        rightArrowView = new ImageView(context);
        rightArrowView.setId(android.R.id.icon1);
        topDivider = new View(context);
        bottomDivider = new View(context);
        redCircleView=new View(context);
    }

    /**
     * Dividers span the full width, minus their left margin, at divider_height and are pinned to
     * the top and bottom edges. They are added after the other views, so they draw over them.
     */
    private void setupDividers(Context context) {
        topDivider.setBackgroundColor(context.getResources().getColor(R.color.list_divider));
        topDivider.setVisibility(topDividerVisibility == 0 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                        R.dimen.divider_height));
        layoutParams.leftMargin = topDividerMarginLeft;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(topDivider, layoutParams);
        
        bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.list_divider));
        bottomDivider.setVisibility(bottomDividerVisibility == 0 ? View.VISIBLE : View.GONE);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.divider_height));
        layoutParams.leftMargin = bottomDividerMarginLeft;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomDivider, layoutParams);
    }

    /**
     * Background is set only when the attribute supplied one, so the view otherwise keeps the
     * framework default. Single line with end ellipsis keeps long values from pushing the row
     * taller.
     */
    private void setupRightText(Context context) {
        if(rightTextBackground!=null){
            rightTextView.setBackgroundDrawable(rightTextBackground);
        }
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setSingleLine();
        rightTextView.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, rightArrowView.getId());
        layoutParams.leftMargin=ClickUtils.dp2px(getContext(), 20.0F);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,titleView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);
        rootLayout.addView(rightTextView, layoutParams);
    }

    /**
     * The arrow is pinned to the parent's right edge and centred vertically; the right text is
     * placed relative to its id icon1.
     */
    private void setupRightArrow(Context context) {
        rightArrowView.setImageDrawable(context.getResources().getDrawable(
                R.drawable.ic_commons_right_arrows));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(rightArrowView, layoutParams);
    }

    /**
     * The title size depends on whether a subtitle exists. With an empty or null subtitle the
     * title uses titleTextSize (default 16sp) and the subtitle is GONE; otherwise it uses
     * subtitledTitleTextSize (default 19sp).
     */
    private void setupTitleLayout(Context context) {
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleView.setMaxLines(1);
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TextUtils.isEmpty(subtitleText) ? titleTextSize : subtitledTitleTextSize);

        subtitleView.setText(subtitleText);
        subtitleView.setTextColor(subtitleColor);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);

        titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        titleContainer.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Raw 2 pixels of spacing between title and subtitle, not scaled by density.
        layoutParams.topMargin = 2;
        titleContainer.addView(subtitleView, layoutParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // When there is no icon the icon view is GONE and does not indent the title, so the
        // container takes marginLeft itself.
        if (iconDrawable == null) {
            containerParams.leftMargin = marginLeft;
        }
        rootLayout.addView(titleContainer, containerParams);
    }

    /**
     * The icon carries marginLeft and marginRight as its own horizontal margins plus a raw 12
     * pixels above and below; it is hidden when no drawable was given.
     */
    private void setupIcon(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                iconSize==0?RelativeLayout.LayoutParams.WRAP_CONTENT : context.getResources().getDimensionPixelSize(R.dimen.icon_width), iconSize==0?RelativeLayout.LayoutParams.WRAP_CONTENT : context.getResources().getDimensionPixelSize(R.dimen.icon_width));
        layoutParams.setMargins(marginLeft, 12, marginRight, 12);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setImageDrawable(iconDrawable);
        iconView.setVisibility(iconDrawable == null ? View.GONE : View.VISIBLE);
        rootLayout.addView(iconView, layoutParams);
    }
    
    /**
     * The dot sits just right of the icon and near the top, since it has no vertical centring
     * rule; its size and offsets all come from dimension resources.
     */
    private void setupRedCircle(Context context){
        redCircleView.setBackgroundResource(R.drawable.shape_cirlce_resume_notice_new);
        redCircleView.setVisibility(redCircleVisibility==0?View.VISIBLE:View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.red_circle_width), context.getResources().getDimensionPixelSize(R.dimen.red_circle_height));
        layoutParams.addRule(RelativeLayout.RIGHT_OF,iconView.getId());
        layoutParams.leftMargin=context.getResources().getDimensionPixelSize(R.dimen.red_circle_margen_left);
        layoutParams.topMargin=context.getResources().getDimensionPixelSize(R.dimen.red_circle_margen_top);
        rootLayout.addView(redCircleView, layoutParams);
    }

    /**
     * Exposes the icon view directly; if no icon attribute was given it is still GONE, so a caller
     * setting an image must also make it visible.
     */
    public ImageView getIconIv() {
        return iconView;
    }
    /**
     * Only the text changes; the title size chosen at construction from the subtitle stays as it
     * was.
     */
    public void setTitleText(CharSequence charSequence){
        titleView.setText(charSequence);
    }
    public void setRightText(CharSequence charSequence){
        rightTextView.setText(charSequence);
    }
    /**
     * Builds fresh layout params each call, so rules from earlier calls are dropped. With the
     * arrow shown, the text sits left of it with the marginRight attribute as its gap. With the
     * arrow hidden, the text gets the marginRight dimension and is either pinned to the row's end
     * or placed after the title container, depending on alignRightTextToEnd.
     */
    public void setRightArrowsVisibility(boolean visible){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(visible){
            rightArrowView.setVisibility(View.VISIBLE);
            params.rightMargin = marginRight;
            params.addRule(RelativeLayout.LEFT_OF,rightArrowView.getId());
        } else {
            rightArrowView.setVisibility(View.GONE);
            params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.marginRight);
            if(alignRightTextToEnd){
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.marginRight);
                params.addRule(RelativeLayout.RIGHT_OF,titleContainer.getId());
            }
        }
        // Applies in every branch so the text stays vertically centred in the row.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextView.setLayoutParams(params);
    }
    
    /**
     * Shows or hides the red dot; its position from setupRedCircle is unchanged.
     */
    public void setRedVisiblity(boolean visible){
    	redCircleView.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
