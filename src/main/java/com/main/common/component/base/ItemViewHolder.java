/*
 * View holder base that binds annotated views with ButterKnife and stores itself as the view's tag
 * so it can be read back from the view; subclasses fill the item in onBindItem.
 */
package com.main.common.component.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.R;

public abstract class ItemViewHolder {

    private View view;

    public ItemViewHolder(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
        view.setTag(this);
    }

    public abstract void onBindItem(int position, int viewType);

    public View getView() {
        return view;
    }

    /**
     * Builds a pressed state tinted gray over the item drawable and a plain default state. The
     * context comes from the holder's own view, but the drawable is set on the view argument.
     */
    protected void applyBackground(View view) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = TintUtils.tintResMutable(this.view.getContext(), R.drawable.module_life_item_bg, R.color.gray_e4e4e4);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, ContextCompat.getDrawable(this.view.getContext(), R.drawable.module_life_item_bg));
        view.setBackgroundDrawable(bg);
    }
}
