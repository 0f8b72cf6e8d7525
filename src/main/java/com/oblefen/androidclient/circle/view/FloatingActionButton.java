/*
 * Draws a round button whose background is a state list of two ovals, pressed and normal, each
 * optionally inset on a shadow layer. Its measured size comes from dimension resources chosen by
 * type and shadow. attachToListView installs a ScrollForwarder as the list's scroll listener, and
 * each scroll callback runs checkScrollPosition. That method hands work through a single worker
 * thread back to the UI thread, compares an estimated scroll offset with lastScrollY, and calls
 * hide or show. Those calls flip the visible flag and ask ShowHideHandler to animate translationY;
 * lastScrollY survives state save and restore.
 */
package com.oblefen.androidclient.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.activity.ScrollStateListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FloatingActionButton extends ImageButton {
    public static final String TAG = FloatingActionButton.class.getSimpleName();
    /**
     * The handler is created with the button, so it is tied to the looper of the constructing
     * thread, which must have one.
     */
    private final ShowHideHandler showHideHandler = new ShowHideHandler();
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Each button owns one worker thread, which hands each scroll check to the UI thread.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    int scrollState = 0;
    VisibilityListener visibilityListener;
    AbsListView.OnScrollListener scrollListener;
    private AbsListView listView;
    private int lastScrollY;
    /**
     * Guards show and hide so that repeated calls in the same direction do nothing; initAttributes
     * starts it at true.
     */
    private boolean visible;
    /**
     * Taken from the list's tag when the list is attached, and told about scroll state changes.
     */
    private ScrollStateListener scrollStateListener;
    private int colorNormal;
    private int colorPressed;
    private boolean shadow;
    /**
     * 0 selects the normal size and shadow; any other value selects the mini ones.
     */
    private int type;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored and the view is square: normal or mini size, plus
        // fab_shadow_size on each side when shadow is on. For example, 56 px with a 4 px shadow
        // measures 64 px.
        int size = getDimensionSize(type == 0 ? R.dimen.fab_size_normal : R.dimen.fab_size_mini);
        if (shadow) {
            size += getDimensionSize(R.dimen.fab_shadow_size) * 2;
        }

        setMeasuredDimension(size, size);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        // Only lastScrollY is added to the saved state; visibility and colors are not.
        savedState.lastScrollY = lastScrollY;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;

            lastScrollY = savedState.lastScrollY;

            // super gets the wrapped parent state, which is the type it wrote.
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        visible = true;

        // Defaults apply first, so a null AttributeSet, as from the one-argument constructor,
        // still gets colors, the normal type and a shadow.
        colorNormal = getColorRes(android.R.color.holo_blue_dark);
        colorPressed = getColorRes(android.R.color.holo_blue_light);
        type = 0;
        shadow = true;

        if (attributeSet != null) {
            readAttributes(context, attributeSet);
        }

        // Built last so the background reflects any attribute values.
        updateBackground();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = obtainTypedArray(context, attributeSet, AppResources.Styleable.FloatingActionButton);

        if (attr == null) {
            return;
        }

        // finally recycles the TypedArray even if a read throws.
        try {
            colorNormal = attr.getColor(0,
                    getColorRes(android.R.color.holo_blue_dark));
            colorPressed = attr.getColor(2,
                    getColorRes(android.R.color.holo_blue_light));
            shadow = attr.getBoolean(21, true);
            type = attr.getInt(22, 0);
        } finally {
            attr.recycle();
        }
    }

    private void updateBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable picks the first matching entry, and the empty state set matches
        // everything, so the pressed entry must come before the normal one.
        drawable.addState(new int[]{android.R.attr.state_pressed}, createOvalDrawable(colorPressed));
        drawable.addState(new int[]{}, createOvalDrawable(colorNormal));

        setBackgroundCompat(drawable);
    }

    private Drawable createOvalDrawable(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);

        Drawable drawable;

        if (shadow) {
            // The shadow layer is a ColorDrawable filling the whole bounds, and the oval is inset
            // on all four sides by the normal or mini shadow size. On a 64 px view with a 4 px
            // inset, the oval is 56 px wide.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                    new ColorDrawable(getResources().getColor(R.color.float_button_shadow_color)), shapeDrawable});

            int shadowSize = getDimensionSize(type == 0 ? R.dimen.fab_shadow_size : R.dimen.fab_mini_shadow_size);
            layerDrawable.setLayerInset(1, shadowSize, shadowSize, shadowSize, shadowSize);

            drawable = layerDrawable;
        } else {
            drawable = shapeDrawable;
        }

        return drawable;
    }

    private TypedArray obtainTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        // No default style attribute or default style resource is applied.
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private int getColorRes(int colorRes) {
        return getResources().getColor(colorRes);
    }

    private int getDimensionSize(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(Drawable drawable) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    private int getListViewScrollY() {
        View topChild = listView.getChildAt(0);
        // Estimates the offset by assuming every row is as tall as the top visible row: first
        // visible position 3, row height 100 and top -40 give 340. An empty list gives 0.
        return topChild == null ? 0 : listView.getFirstVisiblePosition() * topChild.getHeight() - topChild.getTop();
    }

    private int getMarginBottom() {
        // Layout params without margins count as a bottom margin of 0.
        int marginBottom = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        return marginBottom;
    }

    public void setColorNormal(int color) {
        // The background is rebuilt only on an actual change; the pressed color, shadow and type
        // setters follow the same rule.
        if (color != colorNormal) {
            colorNormal = color;
            updateBackground();
        }
    }

    public void setColorNormalResId(int colorResId) {
        setColorNormal(getColorRes(colorResId));
    }

    public int getColorNormal() {
        return colorNormal;
    }

    public void setColorPressed(int color) {
        if (color != colorPressed) {
            colorPressed = color;
            updateBackground();
        }
    }

    public void setColorPressedResId(int colorResId) {
        setColorPressed(getColorRes(colorResId));
    }

    public int getColorPressed() {
        return colorPressed;
    }

    public void setShadow(boolean hasShadow) {
        if (hasShadow != shadow) {
            shadow = hasShadow;
            updateBackground();
        }
    }

    public void setType(int type) {
        if (type != this.type) {
            this.type = type;
            updateBackground();
        }
    }

    public int getType() {
        return type;
    }

    public void setFabTextListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void show() {
        if (!visible) {
            visible = true;
            // A translation of 0 returns the button to its laid-out position.
            showHideHandler.scheduleTranslation(0);
            Log.i(TAG, "show scroll");
            if (visibilityListener != null)
                visibilityListener.onShow();
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            // Moves down by height plus bottom margin so the button clears its margin: a 64 px
            // button with a 16 px margin moves 80 px.
            showHideHandler.scheduleTranslation(getMeasuredHeight() + getMarginBottom());
            Log.i(TAG, "hide scroll");

            if (visibilityListener != null) {

                visibilityListener.onHide();
            }

        }
    }

    public void attachToListView(AbsListView listView) {
        attachToListView(listView, null);
    }

    public void attachToListView(AbsListView listView, AbsListView.OnScrollListener onScrollListener) {
        // The null check fails before any listener is replaced.
        if (listView == null) {
            throw new NullPointerException("AbsListView cannot be null.");
        }

        this.scrollListener = onScrollListener;
        this.listView = listView;
        Object object = this.listView.getTag();
        // Only a ScrollStateListener stored as the list's tag is picked up, and only at this
        // moment; a later tag change has no effect here.
        if (null != object && object instanceof ScrollStateListener) {
            this.scrollStateListener = (ScrollStateListener) this.listView.getTag();
        }
        // Replaces any scroll listener the list had; the given onScrollListener is called from the
        // forwarder instead.
        this.listView.setOnScrollListener(new ScrollForwarder());

    }

    public void checkScrollPosition() {
        // Each call queues one task on the single-thread executor, so the posts reach the UI queue
        // in call order.
        Runnable processScrollTask = new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is read here, on the UI thread that changes it.
                        final int scrollY = getListViewScrollY();
                        // A growing offset hides the button and a shrinking one shows it; an
                        // unchanged offset changes nothing, including lastScrollY.
                        if (scrollY != lastScrollY) {
                            if (scrollY > lastScrollY) {
                                hide();
                            } else if (scrollY < lastScrollY) {
                                show();
                            }
                            lastScrollY = scrollY;
                        }


                    }
                });
            }
        };

        executor.submit(processScrollTask);
    }

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    @SuppressLint("HandlerLeak")
    private class ShowHideHandler extends Handler {
        /**
         * Starts at 0, matching the initially visible button.
         */
        private int targetTranslationY;

        public void scheduleTranslation(int translationY) {
            if (targetTranslationY != translationY) {
                targetTranslationY = translationY;
                // Drops a pending message so only the latest target is animated.
                removeMessages(0);
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cancelling first lets a new target interrupt a running slide; each slide lasts 100
            // ms, accelerating then decelerating.
            animate().cancel();
            animate().setInterpolator(interpolator).setDuration(100).translationY(targetTranslationY);
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private int lastScrollY;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            lastScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The int is written after the parent's state, matching the order in which the Parcel
            // constructor reads it back.
            super.writeToParcel(out, flags);

            out.writeInt(lastScrollY);
        }
    }

    class ScrollForwarder implements AbsListView.OnScrollListener {
        public ScrollForwarder() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int newState) {
            // State changes go to the tag listener first, then to the caller's listener.
            if (null != scrollStateListener) {
                scrollStateListener.handleScrollState(view, newState);
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, newState);
            }
        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            // Every onScroll callback, even without movement, queues a check before the caller's
            // listener runs; the comparison itself happens later on the UI thread.
            checkScrollPosition();
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
