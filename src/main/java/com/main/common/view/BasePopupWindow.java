package com.main.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A focusable popup that closes on an outside touch; subclasses fill {@link #items} and set the
 * content in {@link #initView(Context)}, which the constructor calls.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    /** Told the id of the picked menu item. */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(context);
    }

    protected abstract void initView(Context context);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Lays the popup out again after its items changed while it shows. */
    public void refresh() {
        if (isShowing()) {
            update();
        }
    }
}
