/*
 * Puts the loading layout straight into a view hierarchy: a spinning ring, a logo and a speed and
 * progress text row. The constructor inflates the content, applies default resources and texts
 * through applyDefaults, and starts the rotation at once. The attach and detach callbacks then
 * restart and cancel that same animator, while the setters for speed, progress and visibility
 * update the views directly.
 */
package com.main.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

/**
 * 既显示圈圈 也可以显示文字 大小自适应文字 一般用于loadding动画
 */
public class LoadDialogLayout extends FrameLayout {

    public Context context;

    // 背景
    private ViewGroup rootLayout;
    // 圈圈
    private ImageView circleImageView;
    // logo
    private ImageView logoImageView;
    // 传输信息
    private View speedProgressLayout;
    private TextView speedView;
    private TextView progressView;

    // 功能设置的变量
    private long animationDuration = 1500;
    private boolean speedVisible = false;
    private boolean progressVisible = false;
    private boolean showLogo = true;
    private PressBackListener pressBackListener;
    private int type = 1;
    private String progress;
    private String speed;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;
    private boolean dismissOnBack = false;

    private int backgroundRes;
    private int logoRes;
    private int circleRes;

    private ObjectAnimator rotateAnimator;

    public LoadDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Inflated without a parent, so the root's own layout_ attributes are ignored and addView
        // gives it FrameLayout's default match_parent size in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_of_common_loading_dialog,
                null);
        // 初始化
        rootLayout = view.findViewById(R.id.dialog_root_layout);
        speedProgressLayout = view.findViewById(R.id.dialog_speed_progress_layout);
        speedView = view.findViewById(R.id.dialog_speed_view);
        progressView = view.findViewById(R.id.dialog_progress_view);
        circleImageView = view.findViewById(R.id.dialog_circle_image_view);
        logoImageView = view.findViewById(R.id.dialog_logo_image_view);
        // Must follow the lookups, since applyDefaults uses every view. Speed and progress are
        // still null here, so the progress line gets the loading tip.
        applyDefaults();
        addView(view);
    }

    public void setShowLogo(boolean flag) {
        // Only toggles the view; the showLogo field keeps its value.
        if (flag) {
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Resources are chosen here and applied at once; the rotation starts in the constructor and
     * runs while the view is attached to a window.
     */
    private void applyDefaults() {
        backgroundRes = R.drawable.bg_common_tip;
        logoRes = R.mipmap.dialog_loading_logo;
        circleRes = R.mipmap.dialog_loading_circle;
        setSpeedAndProgressVisibility(speedVisible, progressVisible);
        rootLayout.setBackgroundResource(backgroundRes);
        setShowLogo(showLogo);
        logoImageView.setImageResource(logoRes);
        circleImageView.setImageResource(circleRes);
        // 动画时间
        setLoadingAimationDuration(animationDuration);
        setSpeed(speed);
        setProgress(TextUtils.isEmpty(progress) && TextUtils.isEmpty(speed) ? context.getString(R.string.loading_tip) : progress);
    }

    public void setSpeedAndProgressVisibility(boolean speedVisible, boolean progressVisible) {
        this.speedVisible = speedVisible;
        this.progressVisible = progressVisible;
        if (speedProgressLayout != null) {
            // Each flag controls its own text, and a visible speed gives the progress text a 10 dp
            // left margin.
            if (this.speedVisible || this.progressVisible) {
                speedProgressLayout.setVisibility(View.VISIBLE);
                if (speedView != null) {
                    speedView.setVisibility(this.speedVisible ? View.VISIBLE : View.GONE);
                    if (this.speedVisible) {
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) progressView.getLayoutParams();
                        params.leftMargin = DimensionUtils.dpToPx(context, 10.0F);
                        progressView.setLayoutParams(params);
                    }
                }
                if (progressView != null) {
                    progressView.setVisibility(this.progressVisible ? View.VISIBLE : View.GONE);
                }
            } else {
                // With neither flag set, the row still shows, holding only the progress text.
                speedProgressLayout.setVisibility(View.VISIBLE);
                speedView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call builds and starts a new endless animator; the reference is kept so it can be
     * cancelled on detach and restarted on attach.
     */
    private void setLoadingAimationDuration(long animationDuration) {
        // Non-positive durations fall back to 1500 ms, e.g. 0 gives 1500 while 800 stays 800.
        this.animationDuration = animationDuration > 0 ? animationDuration : 1500;
        if (circleImageView != null) {
            rotateAnimator =
                    ObjectAnimator.ofFloat(circleImageView, "rotation", 0f, 359f);
            rotateAnimator.setDuration(this.animationDuration);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    public void setOnPressBackListener(PressBackListener listener) {
        this.pressBackListener = listener;
    }

    public void setProgress(String progress) {
        this.progress = progress;
        if (progressView != null) {
            // A null text leaves the view empty, since TextView shows null as empty text.
            progressView.setText(progress);
        }
    }

    public void setSpeed(String speed) {
        this.speed = speed;
        if (speedView != null) {
            speedView.setText(speed);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator started in the constructor may have been cancelled by an earlier detach.
        // isStarted is false after cancel, so it starts again from 0 degrees.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            // Cancelling keeps the endless animator from running while the view is off screen.
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
