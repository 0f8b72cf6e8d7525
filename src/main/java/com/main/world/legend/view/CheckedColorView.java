package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A colour swatch of the editor's colour bar that can be checked; the checked swatch shows as
 * selected.
 */
public class CheckedColorView extends AppCompatImageView implements Checkable {

    private boolean checked;

    public CheckedColorView(Context context) {
        super(context);
    }

    public CheckedColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
