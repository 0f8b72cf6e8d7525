/*
 * Inflates a loading panel holding a logo, a spinning circle and speed/progress text, and fills it
 * with defaults at construction. The rotation animator starts in applyDefaults and then follows
 * the window: it is cancelled on detach and started again on attach. updateVisibility chooses
 * which text views show, while setSpeed and setProgress change their text.
 */
package com.oblefen.androidclient.view;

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

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.oblefen.androidclient.R;

public class LoadDialogLayout extends FrameLayout {

    private String speedText;
    private String progressText;
    private int logoRes;
    private int backgroundRes;
    private int circleRes;
    /**
     * In milliseconds; also the fallback used for non-positive durations.
     */
    private long animDuration = 1500;
    private boolean showSpeed = false;
    private boolean showProgress = false;

	private ViewGroup rootLayout;
    private View speedLayout;
    private TextView speedView;
    private TextView progressView;
    private ImageView circleImageView;
    private ImageView logoImageView;

    private PressBackListener pressBackListener;
    private boolean backCancelable = true;
    private boolean canceledOnTouchOutside = false;
    private boolean showLogo = true;

    public static interface PressBackListener {
    }


    // 动画，模式，样式
    private int loadingStyle = 1;
    private boolean keepShowing = false;

    private ObjectAnimator animator;

    public Context context;

    public LoadDialogLayout(Context context, AttributeSet attrs) {
        // Only this constructor is declared, so the view is always built with an attribute set, as
        // when inflated from XML.
        super(context, attrs, 0);
        this.context = context;
        // Inflated without a parent, so the root's layout_* attributes are not applied; it is
        // added as this frame's child with default params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_of_common_loading_dialog, null);
        rootLayout = (ViewGroup) contentView.findViewById(R.id.dialog_root_layout);
        speedLayout = contentView.findViewById(R.id.dialog_speed_progress_layout);
        speedView = (TextView) contentView.findViewById(R.id.dialog_speed_view);
        progressView = (TextView) contentView.findViewById(R.id.dialog_progress_view);
        circleImageView = (ImageView) contentView.findViewById(R.id.dialog_circle_image_view);
        logoImageView = (ImageView) contentView.findViewById(R.id.dialog_logo_image_view);

        // Needs every view lookup above done first, since the defaults write into those views.
        applyDefaults();
        addView(contentView);
    }

    public void setShowLogo(boolean showLogo) {
        if (showLogo) {
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }
    }

    private void applyDefaults() {
        backgroundRes = R.drawable.bg_common_tip;
        logoRes = R.mipmap.dialog_loading_logo;
        circleRes = R.mipmap.dialog_loading_circle;
        updateVisibility(showSpeed, showProgress);
        rootLayout.setBackgroundResource(backgroundRes);
        setShowLogo(showLogo);
        logoImageView.setImageResource(logoRes);
        circleImageView.setImageResource(circleRes);
        setLoadingAimationDuration(animDuration);
        setSpeed(speedText);
        // At construction both texts are still null, so the progress view shows the loading_tip
        // string. A non-empty text of either kind keeps progressText instead.
        String defaultProgressText = (TextUtils.isEmpty(progressText) && TextUtils.isEmpty(speedText)) ? context.getString(R.string.loading_tip) : progressText;
        setProgress(defaultProgressText);
    }


    public void updateVisibility(boolean showSpeed,  boolean showProgress) {
        this.showSpeed = showSpeed;
        this.showProgress = showProgress;

        if (null != speedLayout) {
            // With neither flag set, only the progress text shows, which is how the default
            // loading tip appears.
            if (!this.showSpeed && !this.showProgress) {
                speedLayout.setVisibility(View.VISIBLE);
                speedView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            } else {
                speedLayout.setVisibility(View.VISIBLE);
                if(null != speedView){
                    // Once either flag is set, each view follows its own flag.
                    speedView.setVisibility(this.showSpeed ? View.VISIBLE : View.GONE);
                    if(this.showSpeed) {
                        // Assumes progressView sits in a LinearLayout. The left margin is set when
                        // speed is shown and is not cleared if speed is later hidden.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                        layoutParams.leftMargin = b_2.a(context, 10.0F);
                        progressView.setLayoutParams(layoutParams);
                    }
                }
                if(null != progressView){
                    progressView.setVisibility(this.showProgress ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Zero or negative durations fall back to 1500 ms. Each call starts a new endless animator and
     * keeps the reference so it can be cancelled on detach and restarted on attach.
     */
    private void setLoadingAimationDuration(long animDuration) {
        // For example, 0 or -5 becomes 1500, while 800 stays 800.
        this.animDuration = animDuration <= 0 ? 1500 : animDuration;
        if (null != circleImageView) {
            animator = ObjectAnimator.ofFloat(circleImageView, "rotation", 0, 359f);
            animator.setDuration(this.animDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public void setOnPressBackListener(PressBackListener pressBackListener) {
        this.pressBackListener = pressBackListener;
    }

    public void setProgress(String text) {
        this.progressText = text;
        if (null != progressView) {
            progressView.setText(text);
        }
    }

    public void setSpeed(String speed) {
        this.speedText = speed;
        if (null != speedView) {
            speedView.setText(speed);
        }
    }


    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted stays true while the animator runs, so an already spinning animator is not
        // restarted; after the cancel in onDetachedFromWindow it is started again.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelled before the superclass detaches, so the endless animator stops once the
            // view leaves its window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }


}
