/*
 * List-row ripple layout that builds all its content in code and places it in one RelativeLayout.
 * The row holds an optional left icon, a red dot beside it, a title with an optional subtitle,
 * right-hand text, a right arrow, and top and bottom dividers. Construction reads styled
 * attributes into fields, creates the child views, configures and adds them in a fixed order, and
 * adds the container last. Several state attributes use 0 for visible and any other value for
 * hidden. Public methods later change text, the red dot and the arrow; the arrow switch also
 * repositions the right text.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class MaterialRippleItem extends MaterialRippleLayout {

    /**
     * The only child of this layout; every part of the row is placed inside it with RelativeLayout
     * rules.
     */
    private RelativeLayout container;
    private LinearLayout textContainer;
    private ImageView arrowView, iconView;
    private View topDivider, bottomDivider, redCircleView;
    private TextView titleView, rightTextView, subtitleView;

    private Drawable icon, rightTextBackground;
    private String title, subtitle, rightText;
    /**
     * Visibility states read from attributes, where 0 shows the part. The dividers take theirs
     * only during init.
     */
    private int topDividerMargin, bottomDividerMargin,
            topDividerState, bottomDividerState, arrowState, redCircleState;

    // 箭头隐藏时，右边文字是否靠父布局右侧对齐
    private boolean rightArrowAtEnd = true;
    /**
     * Title size used when a subtitle is present; singleTitleTextSize applies when the subtitle is
     * empty.
     */
    private float titleTextSize;
    private float singleTitleTextSize;
    private float subtitleTextSize;
    private float rightTextSize;
    private int titleColor;
    private int subtitleColor;
    private int rightTextColor;
    // 左边的图标宽度
    private int iconWidthMode;

    //左边的图标左边的间隔
    private int iconLeftMargin;

    //右边的箭头的间隔
    private int rightMargin;


    public MaterialRippleItem(Context context) {
        // Builds the child views from the default style, as no attributes are given.
        super(context, null);

        init(context, null, R.attr.materialRippleItemStyle);
    }

    public MaterialRippleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    public MaterialRippleItem(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialRippleItemStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        applyAttributes(context, attrs, defStyle);

        // createViews must run before the setup steps, which use the ids assigned there in their
        // layout rules.
        createViews(context);

        setupIcon(context);

        setupRedCircle(context);

        setupTitles(context);

        setupArrow(context);

        setupRightText(context);

        setupDividers(context);

        // Runs after setupRightText and replaces the right text's layout params with ones based on
        // arrowState; its default of 0 shows the arrow.
        setRightArrowsVisibility(arrowState == 0);

        // The container goes in last and fills this layout once all its children are in place.
        addView(container, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void applyAttributes(Context context, AttributeSet attr, int defStyle) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, AppStyleables.MaterialRippleItem, defStyle, 0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Indices refer to the MaterialRippleItem styleable. Dimensions fall back to resource
        // dimens, or to sp sizes converted to whole pixels: for example, 14sp at scaled density 2
        // becomes 28px.
        iconLeftMargin = (typedArray.getDimensionPixelSize(8, context.getResources().getDimensionPixelSize(R.dimen.marginLeft)));
        icon = typedArray.getDrawable(3);
        iconWidthMode = typedArray.getDimensionPixelSize(4, 0);
        rightMargin = typedArray.getDimensionPixelSize(9, context.getResources().getDimensionPixelSize(R.dimen.marginRight));


        title = typedArray.getString(16);
        titleTextSize = typedArray.getDimensionPixelSize(18, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, displayMetrics));
        singleTitleTextSize = typedArray.getDimensionPixelSize(19, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));

        titleColor = typedArray.getColor(17, context.getResources().getColor(R.color.item_title_color));

        subtitle = typedArray.getString(5);
        subtitleTextSize = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics));
        subtitleColor = typedArray.getColor(6, context.getResources().getColor(R.color.item_info_color));

        rightText = typedArray.getString(13);
        rightTextSize = typedArray.getDimensionPixelSize(15, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        rightTextColor = typedArray.getColor(14, context.getResources().getColor(R.color.item_info_color));
        rightTextBackground = typedArray.getDrawable(12);

        // Default states: top divider 1 (hidden), bottom divider 0 (shown), arrow 0 (shown), red
        // dot 1 (hidden).
        topDividerMargin = typedArray.getDimensionPixelSize(20, 0);
        topDividerState = typedArray.getInt(21, 1);
        bottomDividerMargin = typedArray.getDimensionPixelSize(1, 0);
        bottomDividerState = typedArray.getInt(2, 0);
        arrowState = typedArray.getInt(0, 0);
        redCircleState = typedArray.getInt(10, 1);

        // Only consulted while the arrow is hidden; true pins the right text to the container's
        // right edge.
        rightArrowAtEnd = typedArray.getBoolean(11, true);

        typedArray.recycle();
    }

    /**
     * Ids go to the views that layout rules refer to; the subtitle, right text, dividers and red
     * dot have none.
     */
    private void createViews(Context context) {
        container = new RelativeLayout(context);
        textContainer = new LinearLayout(context);
        textContainer.setId(android.R.id.text1);
        iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        titleView = new TextView(context);
        titleView.setId(android.R.id.text2);
        subtitleView = new TextView(context);
        rightTextView = new TextView(context);
        arrowView = new ImageView(context);
        arrowView.setId(android.R.id.icon1);
        topDivider = new View(context);
        bottomDivider = new View(context);
        redCircleView = new View(context);
    }

    /**
     * Both dividers span the full width at divider_height and are pinned to the container's top
     * and bottom; the attribute margins inset only their left ends.
     */
    private void setupDividers(Context context) {

        topDivider.setBackgroundColor(context.getResources().getColor(R.color.list_divider));
        topDivider.setVisibility(topDividerState == 0 ? VISIBLE : GONE);
        RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.divider_height));
        topDividerParams.leftMargin = topDividerMargin;
        topDividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(topDivider, topDividerParams);

        bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.list_divider));
        bottomDivider.setVisibility(bottomDividerState == 0 ? VISIBLE : GONE);
        RelativeLayout.LayoutParams bottomDividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.divider_height));
        bottomDividerParams.leftMargin = bottomDividerMargin;
        bottomDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(bottomDivider, bottomDividerParams);
    }

    /**
     * The text is single-line with an end ellipsis, so a long value is cut off rather than
     * wrapped.
     */
    private void setupRightText(Context context) {

        if (rightTextBackground != null) {
                rightTextView.setBackgroundDrawable(rightTextBackground);
        }

        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        RelativeLayout.LayoutParams rightTextViewParams;
        rightTextView.setSingleLine();
        rightTextView.setGravity(Gravity.RIGHT);
        rightTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rightTextViewParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        rightTextViewParams.leftMargin = AppUtils.dpToPx(getContext(), 20);
        rightTextViewParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        rightTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

        rightTextViewParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);

        rightTextViewParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);
        container.addView(rightTextView, rightTextViewParams);
    }

    /**
     * The arrow is pinned right and vertically centred, and the right text is laid out to its left
     * through the arrowView id.
     */
    private void setupArrow(Context context) {
        arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_commons_right_arrows));
        RelativeLayout.LayoutParams arrowViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowViewParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.marginRight);
        arrowViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

        container.addView(arrowView, arrowViewParams);
    }

    /**
     * Title and optional subtitle stack vertically in textContainer, which sits right of the icon
     * and is vertically centred. The title is limited to one line and takes singleTitleTextSize
     * when the subtitle is empty, otherwise titleTextSize. An empty subtitle is set to GONE so it
     * takes no space.
     */
    private void setupTitles(Context context) {
        textContainer.setOrientation(LinearLayout.VERTICAL);
        titleView.setMaxLines(1);

        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty(subtitle) ? singleTitleTextSize : titleTextSize);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(subtitleColor);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textContainer.addView(titleView, titleViewParams);
        LinearLayout.LayoutParams subtitleViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 2 is raw pixels, not dp.
        subtitleViewParams.topMargin = 2;
        textContainer.addView(subtitleView, subtitleViewParams);

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // With no icon, the icon view is gone and its left margin no longer spaces the text, so
        // the text container applies iconLeftMargin itself.
        if (icon == null)
            linearParams.leftMargin = iconLeftMargin;
        container.addView(textContainer, linearParams);
    }

    /**
     * iconWidthMode 0 lets the icon take its drawable's size, and any other value forces both
     * sides to the icon_width dimen. The 12 top and bottom margins are raw pixels, and rightMargin
     * also sets the gap between the icon and the text.
     */
    private void setupIcon(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidthMode == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT :
                context.getResources().getDimensionPixelSize(R.dimen.icon_width),
                iconWidthMode != 0 ? context.getResources().getDimensionPixelSize(R.dimen.icon_width) : ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(iconLeftMargin, 12, rightMargin, 12);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        container.addView(iconView, layoutParams);
    }

    /**
     * The dot is sized from dimens and sits right of the icon, offset from the container's top by
     * the margin dimens.
     */
    private void setupRedCircle(Context context) {

        redCircleView.setBackgroundResource(R.drawable.shape_cirlce_resume_notice_new);
        redCircleView.setVisibility(redCircleState == 0 ? View.VISIBLE : View.GONE);


        RelativeLayout.LayoutParams redCircleViewParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.red_circle_width),
                context.getResources().getDimensionPixelSize(R.dimen.red_circle_height));
        redCircleViewParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        redCircleViewParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.red_circle_margen_left);
        redCircleViewParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.red_circle_margen_top);
        container.addView(redCircleView, redCircleViewParams);


    }


    /**
     * Returns the live icon view. Setting an image through it does not change its visibility, so
     * an item built without an icon stays GONE until the caller shows it.
     */
    public ImageView getIconIv() {

        return iconView;

    }

    /**
     * The title keeps the size chosen in setupTitles; it does not change with the new text.
     */
    public void setTitleText(CharSequence character) {

        titleView.setText(character);

    }

    public void setRightText(CharSequence character) {

        rightTextView.setText(character);

    }

    /**
     * Builds fresh params instead of editing the current ones, so rules from setupRightText do not
     * carry over. When shown, the right text sits left of the arrow using the rightMargin
     * attribute. When hidden, the margin is the marginRight dimen, and the text is either pinned
     * right (rightArrowAtEnd) or placed right of the text container with a left margin.
     */
    public void setRightArrowsVisibility(boolean visibility) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (visibility) {
            arrowView.setVisibility(VISIBLE);
            params.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
            params.rightMargin = rightMargin;
        } else {
            arrowView.setVisibility(GONE);
            params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.marginRight);
            if (rightArrowAtEnd)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            else {
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.marginRight);
                params.addRule(RelativeLayout.RIGHT_OF, textContainer.getId());
            }

        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        rightTextView.setLayoutParams(params);
    }


    /**
     * Overrides the red dot state read from the attributes.
     */
    public void setRedVisiblity(boolean redVisiblity) {
        redCircleView.setVisibility(redVisiblity ? View.VISIBLE : View.GONE);
    }
}
