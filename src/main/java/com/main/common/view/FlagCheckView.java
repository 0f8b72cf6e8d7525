/*
 * Turns an ImageView into a check or radio mark whose picture follows the view's selected and
 * enabled states. The constructors read styled attributes once, build a StateListDrawable for the
 * image from custom or default check and uncheck pictures, and pick either a custom background or
 * a generated oval one. The checked state is the view's selected flag: setChecked and isChecked
 * map onto it, and both setChecked and setEnabled refresh the drawable state so both state lists
 * switch pictures together.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 复选框或者单选框，用选中时的drawable来区分类型
 */
public class FlagCheckView extends ImageView {

    public FlagCheckView(Context context) {
        this(context, null);
    }

    public FlagCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlagCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 1 is read as the checked picture, index 2 as the unchecked one and index 0 as the
        // background; either picture may be null, and createCheckDrawable then supplies a default.
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.FlagCheckView,
                defStyleAttr, 0);

        Drawable drawableCheck = array.getDrawable(1);
        Drawable drawableUnCheck = array.getDrawable(2);
        Drawable checkedDrawable = createCheckDrawable(context, drawableCheck, drawableUnCheck);
        Drawable backgroundDrawable;
        // hasValue tells an unset background apart from a set one, so only an absent attribute
        // gets the generated oval background.
        if (array.hasValue(0)) {
            backgroundDrawable = array.getDrawable(0);
        } else {
            backgroundDrawable = createDefaultDrawable(context);
        }
        // All reads happen before recycle, since the TypedArray must not be used afterwards.
        array.recycle();

        setImageDrawable(checkedDrawable);
        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * 如果view中没有设定check状态时和uncheck状态时的图片，则构造一个默认的图片
     * @param context Context
     * @param checkDrawable 自定义的checkDrawable
     * @param unCheckDrawable 自定义的uncheckDrawable
     * @return 构造后的状态drawable
     */
    private Drawable createCheckDrawable(Context context, Drawable checkDrawable,
                                         Drawable unCheckDrawable) {
        checkDrawable = null == checkDrawable ? TintUtils.getTintedDrawable(context, R.mipmap.ic_checked) : checkDrawable;
        // mutate gives this view its own drawable state, so putting the picture into the layer and
        // state list here does not alter other users of the same resource picture.
        checkDrawable = checkDrawable.mutate();
        unCheckDrawable = null == unCheckDrawable ? ContextCompat.getDrawable(context, R.mipmap.ic_common_unchecked) : unCheckDrawable;
        unCheckDrawable = unCheckDrawable.mutate();

        // The disabled picture is always the built-in one; the custom attributes do not replace
        // it.
        Drawable disabledCheckDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_checked_disable);

        // StateListDrawable uses the first entry whose states all match, so the wildcard must stay
        // last; selected and enabled hits the layered entry, while not selected and enabled falls
        // through to the unchecked picture.
        StateListDrawable listDrawable = new StateListDrawable();
        //选中且可用
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{ContextCompat.getDrawable(context, R.mipmap.oval), checkDrawable});
        // The check picture is the upper layer, drawn over the oval picture.
        listDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, layerDrawable);
        //选中但不可用
        listDrawable.addState(new int[]{android.R.attr.state_selected, -android.R.attr.state_enabled}, disabledCheckDrawable);
        //未选中但不可用
        listDrawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_enabled}, disabledCheckDrawable);
        //其余情况的默认图片
        listDrawable.addState(StateSet.WILD_CARD, unCheckDrawable);

        return listDrawable;
    }

    /**
     * Builds the fallback background: a transparent oval when selected and enabled, an oval in the
     * disable color when selected and disabled, and a transparent ColorDrawable for every other
     * state.
     */
    private Drawable createDefaultDrawable(Context context) {

        int color = context.getResources().getColor(android.R.color.transparent);
        GradientDrawable solidDrawable = new GradientDrawable();
        solidDrawable.setShape(GradientDrawable.OVAL);
        solidDrawable.setColor(color);
        solidDrawable.setDither(true);

        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setShape(GradientDrawable.OVAL);
        disableDrawable.setColor(context.getResources().getColor(R.color.theme_check_view_disable_color));
        disableDrawable.setDither(true);

        ColorDrawable dummyDrawable = new ColorDrawable(Color.TRANSPARENT);

        // Order again decides matching; with the wildcard last, unselected states of either kind
        // get the transparent entry.
        StateListDrawable listDrawable = new StateListDrawable();
        //选中但不可用
        listDrawable.addState(new int[]{android.R.attr.state_selected, -android.R.attr.state_enabled}, disableDrawable);
        //选中且可用
        listDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, solidDrawable);
        //其余情况的默认图片
        listDrawable.addState(StateSet.WILD_CARD, dummyDrawable);
        return listDrawable;
    }

    /**
     * Checked is stored as selected so the state lists above react to it, and the refresh
     * re-evaluates both drawables right away.
     */
    public void setChecked(boolean checked) {
        setSelected(checked);
        refreshDrawableState();
    }

    public boolean isChecked() {
        return isSelected();
    }


    /**
     * Refreshing after the enabled change lets both state lists swap to or from their disabled
     * pictures.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }
}
