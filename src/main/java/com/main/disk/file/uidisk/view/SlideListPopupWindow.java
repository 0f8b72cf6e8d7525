/*
 * A full-screen, focusable PopupWindow showing an optional header, a ListView driven by a
 * SortPopupAdapter, and an optional bottom label over a dimmed background. showAtLocation slides
 * the content in and fades the background in. dismiss sets the dismissing flag and starts the
 * slide-out and fade-out. DismissAnimationListener clears the flag and calls finishDismiss once
 * the slide-out ends. A touch-up below the bottom area dismisses the popup, and list and bottom
 * taps are forwarded to the listeners set through the two setters.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.main.disk.file.uidisk.adapter.SortPopupAdapter;
import com.oblefen.androidclient.R;

/**
 * 包括列表和底部的接口的PopupWindow
 */
public class SlideListPopupWindow extends PopupWindow {
    private Context context;
    private OnPopItemClickListener itemClickListener;
    private OnBottomClickListener bottomClickListener;
    private SortPopupAdapter adapter;
    private ListView listView;
    private View popupView;
    private TextView headerTextView;
    private View headerDivider;
    private View noHeaderPlaceholder;
    private TextView bottomTextView;
    private String header;
    private String bottomLabel;
    /**
     * Package-private so DismissAnimationListener can clear it. While it is true, further
     * dismiss() calls do nothing.
     */
    boolean dismissing;
    private View contentLayout;

    public void setOnPopItemClickListener(OnPopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnBottomClickListener(OnBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public SlideListPopupWindow(Context context, SortPopupAdapter adapter, String bottomLabel, String header) {
        this.context = context;
        this.adapter = adapter;
        this.header = header;
        this.bottomLabel = bottomLabel;
        initViews();
    }


    @Override
    public void dismiss() {
        // Nothing happens when the popup is not showing or a close animation is already running.
        if (isShowing() && !dismissing) {
            dismissing = true;
            // The first child of the content view is the one animated. Its animation's end
            // triggers the actual dismissal.
            final View popupView = ((ViewGroup) getContentView()).getChildAt(0);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
            animation.setAnimationListener(new DismissAnimationListener(this, popupView));
            if (contentLayout != null) {
                // getAnimationResId(Gravity.BOTTOM, false) gives slide_out_bottom, the same
                // resource used for the child above.
                contentLayout.startAnimation(AnimationUtils.loadAnimation(context, getAnimationResId(Gravity.BOTTOM, false)));
            }
            popupView.startAnimation(animation);
            // The 300 ms fade runs alongside the slides. The window closes when the child's
            // slide-out ends, whatever the fade is doing.
            Animation animationBackground = new AlphaAnimation(1.0f, 0.0f);
            animationBackground.setDuration(300);
            getContentView().startAnimation(animationBackground);
        }

    }

    /**
     * Calls PopupWindow's own dismiss and skips the animated override. DismissAnimationListener
     * uses it to finish the close.
     */
    void finishDismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing()) {
            // The window is shown before any animation starts, so the views are attached when the
            // animations begin.
            super.showAtLocation(parent, gravity, x, y);
            ViewGroup contentView = (ViewGroup) getContentView();
            View popupView = contentView.getChildAt(0);
            popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
            Animation animation = new AlphaAnimation(0, 1.0f);
            animation.setDuration(300);
            getContentView().startAnimation(animation);
            contentLayout.startAnimation(AnimationUtils.loadAnimation(context, getAnimationResId(Gravity.BOTTOM, true)));
        }
    }

    /**
     * 初始化各个组件
     */
    private void initViews() {
        // 初始化布局
        popupView = LayoutInflater.from(context).inflate(R.layout.list_pop_window, null);
        setContentView(popupView);
        listView = (ListView) popupView.findViewById(R.id.lv_pop_window);
        contentLayout = popupView.findViewById(R.id.ll_content);
        // MATCH_PARENT in both directions makes the popup cover the screen. The ColorDrawable
        // 0x66000000 is ARGB black at alpha 0x66, about 40 percent, which dims what lies behind.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // The root listener returns true for every event, so all touches that reach the root are
        // consumed there.
        popupView.setOnTouchListener((v, event) -> onOutsideTouch(v, event));
        update();
        headerTextView = (TextView) popupView.findViewById(R.id.tv_pop_window_header);
        headerDivider = popupView.findViewById(R.id.view_line1_header);
        noHeaderPlaceholder = popupView.findViewById(R.id.view_no_header);
        bottomTextView = (TextView) popupView.findViewById(R.id.tv_pop_window_bottom);
        listView.setAdapter(adapter);
        // A null or empty header hides the header text and its divider and shows a placeholder
        // view in their place.
        if (!TextUtils.isEmpty(header)) {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText(header);
            headerDivider.setVisibility(View.VISIBLE);
            noHeaderPlaceholder.setVisibility(View.GONE);
        } else {
            headerTextView.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            noHeaderPlaceholder.setVisibility(View.VISIBLE);
        }
        // With a null or empty label the bottom text is GONE, so the bottom listener can never
        // fire.
        if (!TextUtils.isEmpty(bottomLabel)) {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(bottomLabel);
        } else {
            bottomTextView.setVisibility(View.GONE);
        }
        //列表项和底部的点击监听
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
        bottomTextView.setOnClickListener(v -> onBottomClick(v));
    }


    /**
     * Only an ACTION_UP whose y lies below the top of ll_bottom dismisses the popup. For example,
     * with that top at 900, an up at y 1200 closes it and an up at y 500 does not, though it is
     * still consumed.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        //判断touch event 是否发生在ListPopWindow之外
        int bottom = popupView.findViewById(R.id.ll_bottom).getTop();
        int pointY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && pointY > bottom) {
            dismiss();
        }
        return true;
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onPopItemClick(view, position);
        }
    }

    private void onBottomClick(View v) {
        if (bottomClickListener != null) {
            bottomClickListener.onBottomClick();
        }
    }

    /**
     * Maps a gravity and a direction to an animation resource, and returns -1 for any gravity
     * other than BOTTOM, CENTER or TOP. For example, (BOTTOM, true) gives slide_in_bottom, which
     * showAtLocation uses.
     */
    static int getAnimationResId(int gravity, boolean enter) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return enter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return enter ? R.anim.fade_in_center : R.anim.fade_out_center;
            case Gravity.TOP:
                return enter ? R.anim.slide_in_top : R.anim.slide_out_top;
        }
        return -1;
    }
}
