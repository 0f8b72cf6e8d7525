/*
 * Checkbox-like ImageView whose checked flag is the view's selected state. Construction reads up
 * to three drawables from its styleable and builds a selected/unselected icon list with built-in
 * fallbacks. The background is either the given one or a default oval whose colour depends on
 * selection and enabled state. setChecked and setEnabled refresh the drawable state so both lists
 * switch.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ResourceIds;

public class FlagCheckView extends ImageView {

    public FlagCheckView(Context context) {
        this(context, null);
    }

    public FlagCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlagCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 is the checked icon, 1 the unchecked icon and 2 the background; a missing icon
        // arrives as null and is replaced in createCheckDrawable.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FlagCheckView, defStyleAttr, 0);
        Drawable checkIcon = array.getDrawable(0);
        Drawable uncheckIcon = array.getDrawable(1);
        Drawable drawableBg;
        if (array.hasValue(2)) {
            drawableBg = array.getDrawable(2);
        } else {
            drawableBg = createDefaultBackground(context);
        }
        array.recycle();
        setImageDrawable(createCheckDrawable(context, checkIcon, uncheckIcon));
        setBackgroundDrawable(drawableBg);
    }

    private Drawable createCheckDrawable(Context context, Drawable checkIcon, Drawable uncheckIcon) {
        if (checkIcon == null) {
            checkIcon = context.getResources().getDrawable(R.drawable.ic_checked);
        }
        if (uncheckIcon == null) {
            uncheckIcon = context.getResources().getDrawable(R.drawable.ic_common_unchecked);
        }
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable takes the first matching entry, and EMPTY_STATE_SET matches every
        // state, so the selected entry must come first or the checked icon would never show.
        states.addState(SELECTED_STATE_SET, checkIcon);
        states.addState(EMPTY_STATE_SET, uncheckIcon);
        return states;
    }

    private Drawable createDefaultBackground(Context context) {
        // The enabled, selected oval is transparent, so only a disabled checked view shows a
        // filled background.
        int colorNor = context.getResources().getColor(android.R.color.transparent);
        GradientDrawable gdNor = new GradientDrawable();
        gdNor.setShape(GradientDrawable.OVAL);
        gdNor.setColor(colorNor);
        gdNor.setDither(true);

        GradientDrawable paintDis = new GradientDrawable();
        paintDis.setShape(GradientDrawable.OVAL);
        paintDis.setColor(context.getResources().getColor(R.color.theme_check_view_disable_color));
        paintDis.setDither(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        StateListDrawable states = new StateListDrawable();
        // A negative id means that state must be off, so this entry is selected-and-disabled; the
        // wildcard stays last as the catch-all for unselected views.
        states.addState(new int[]{android.R.attr.state_selected, -android.R.attr.state_enabled}, paintDis);
        states.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, gdNor);
        states.addState(StateSet.WILD_CARD, colorDrawable);
        return states;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }

    public boolean isChecked() {
        return isSelected();
    }
}
