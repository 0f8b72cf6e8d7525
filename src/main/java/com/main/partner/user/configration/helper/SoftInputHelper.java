package com.main.partner.user.configration.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the soft keyboard over a root view: whether it is shown, hiding it, and the shown (1) or
 * hidden (2) state saved per screen so a screen can reopen it on return. In mode 0 a touch on the
 * root outside every target view hides the keyboard.
 */
public class SoftInputHelper {

    /** Saved states by screen name; kept across instances, as a screen's dialog is rebuilt. */
    private static final Map<String, Integer> SAVED_STATES = new HashMap<>();

    private final Activity activity;
    private final View rootView;
    private final List<View> targets;
    private int mode;
    private int inputState;

    private SoftInputHelper(Builder builder) {
        this.activity = builder.activity;
        this.rootView = builder.rootView;
        this.targets = builder.targets;
        if (rootView != null) {
            rootView.setOnTouchListener(this::onRootTouch);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        if (mode == 0 && event.getAction() == MotionEvent.ACTION_DOWN && !isOnTarget(event)) {
            hideSoftInput();
        }
        return false;
    }

    private boolean isOnTarget(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Rect rect = new Rect();
        for (View target : targets) {
            if (target != null && target.isShown() && target.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the window's height.
     */
    public boolean isSoftInputShown() {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    public void saveInputState(int state, String key) {
        inputState = state;
        SAVED_STATES.put(key, state);
    }

    public int getInputState() {
        return inputState;
    }

    public int getSavedInputState(String key) {
        Integer state = SAVED_STATES.get(key);
        return state == null ? 0 : state;
    }

    public void hideSoftInput() {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View tokenView = focus != null ? focus : rootView;
        if (imm != null && tokenView != null) {
            imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);
        }
    }

    /**
     * Stops watching the root view.
     */
    public void cancel() {
        if (rootView != null) {
            rootView.setOnTouchListener(null);
        }
    }

    public static class Builder {
        private final Activity activity;
        private View rootView;
        private final List<View> targets = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        public Builder addTarget(View target) {
            targets.add(target);
            return this;
        }

        public SoftInputHelper build() {
            return new SoftInputHelper(this);
        }
    }
}
