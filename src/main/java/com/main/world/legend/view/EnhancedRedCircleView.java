/*
 * Badge that stays visible while at least one caller key is registered and the force-hide flag is
 * off. Each change of the keys or the flag recomputes visibility and text. The number is shared by
 * all keys, and the last value given wins.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;

import com.main.common.view.RedCircleView;

import java.util.HashSet;
import java.util.Set;

/**
 * 增强的RedCircleView, 必须给加上key, 才会显示
 */
public class EnhancedRedCircleView extends RedCircleView {

    private int number;

    /**
     * Keys are deduplicated by the set, so showing the same key twice needs only one hide.
     */
    private Set<String> keys = new HashSet<>();

    private boolean forceHide;

    public EnhancedRedCircleView(Context context) {
        this(context, null);
    }

    public EnhancedRedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhancedRedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(String key) {
        // Passing 0 also clears any number set earlier, leaving the badge text blank.
        showWithNumber(key, 0);
    }

    public void showWithNumber(String key, int number) {
        keys.add(key);
        this.number = number;
        updateVisibility();
    }

    /**
     * A hide does not reset the number: after show("a"), showWithNumber("b", 3) and hide("b"), the
     * badge stays visible showing 3.
     */
    public void hide(String key) {
        keys.remove(key);
        updateVisibility();
    }

    public void setForceHide(boolean forceHide) {
        this.forceHide = forceHide;
        updateVisibility();
    }

    private void updateVisibility() {
        // Numbers of 0 or below show empty text; INVISIBLE keeps the badge's layout space while it
        // is hidden.
        if (keys.size() > 0 && !forceHide) {
            setVisibility(VISIBLE);
            if (number > 0) {
                setText(number + "");
            } else {
                setText("");
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
