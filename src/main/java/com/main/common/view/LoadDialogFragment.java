/*
 * Shows a loading dialog with a spinning ring, an optional logo and a speed and progress text row,
 * built as a DialogFragment. Settings are kept in fields so they can be set before the views
 * exist. onCreateView applies them through applyLoadingState, and after that the setters also
 * write straight to the views. showInActivity and showInFragment use the tag field and the shown
 * flag to avoid adding the dialog twice, while dismiss tears down the content and dismisses
 * allowing state loss. onDestroyView stops the animation and clears shown.
 */
package com.main.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.log.Logger;
import com.main.disk.file.file.utils.WindowUiHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.StorageConfig;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

/**
 * 既显示圈圈 也可以显示文字 大小自适应文字 一般用于loadding动画
 */
public class LoadDialogFragment extends DialogFragment {

    /**
     * Tag used by showInActivity and showInFragment to add and look up the dialog; while it is
     * null those methods return without showing anything.
     */
    String tag;
    /**
     * Milliseconds per full turn of the ring; a non-positive value falls back to 1500.
     */
    long animationDuration = 1500;
    // 圈圈
    private ImageView circleImageView;
    // logo
    private ImageView logoImageView;
    // 背景
    private ViewGroup rootLayout;
    // 传输信息
    private View speedProgressLayout;
    private TextView speedView;
    private TextView progressView;
    private String speed;
    private String progress;
    // 功能设置的变量
    private ObjectAnimator rotateAnimator;
    private PressBackListener backPressListener;
    boolean speedVisible = false;
    boolean progressVisible = false;
    boolean showLogo = false;
    int type = 1;
    /**
     * True from a successful showNow until onDestroyView, and part of both isShowing checks.
     */
    private boolean shown = false;
    boolean cancelable = true;
    private DialogInterface.OnDismissListener dismissListener;
    boolean canceledOnTouchOutside = true;
    /**
     * When true, the window is not focusable until it is shown; see onViewCreated.
     */
    boolean windowFlagEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全局样式
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window starts with FLAG_NOT_FOCUSABLE, and the show listener removes it and applies
        // immersive mode, so the dialog window takes focus only once it is on screen.
        if (getDialog() != null && windowFlagEnabled) {
            Window mWindow = getDialog().getWindow();
            if (mWindow != null) {
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(dialog -> restoreWindow(mWindow, dialog));
            }
        }
    }

    private static void restoreWindow(Window mWindow, DialogInterface dialog) {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowUiHelper.setImmersive(mWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_of_common_loading_dialog, container, false);
        // 初始化
        rootLayout = layout.findViewById(R.id.dialog_root_layout);
        speedProgressLayout = layout.findViewById(R.id.dialog_speed_progress_layout);
        speedView = layout.findViewById(R.id.dialog_speed_view);
        progressView = layout.findViewById(R.id.dialog_progress_view);
        circleImageView = layout.findViewById(R.id.dialog_circle_image_view);
        logoImageView = layout.findViewById(R.id.dialog_logo_image_view);
        // 默认初始化
        applyLoadingState();
        return layout;
    }

    public void setLogoVisible(boolean flag) {
        this.showLogo = flag;
        // Before onCreateView the flag is only stored, and applyLoadingState applies it later.
        if (logoImageView == null) {
            return;
        }
        if (flag) {
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // cancelable and canceledOnTouchOutside reach the dialog only here, so
            // setTouchOutsideCancelable has an effect only when called before this point.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Replaces the Dialog's dismiss listener, so the fragment is removed too before the
            // listener from setDismissListener is told.
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
        bindKeyListener();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Calling dismiss here also removes the fragment when the Dialog closes on its own, e.g.
        // after a back press or an outside touch; the caller's listener runs afterwards.
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private void applyLoadingState() {
        setSpeedAndProgressVisibility(speedVisible, progressVisible);
        rootLayout.setBackgroundResource(R.drawable.bg_common_tip);
        setLogoVisible(showLogo);
        ImageLoader.loadResId(getActivity(), logoImageView, R.mipmap.dialog_loading_logo);
        ImageLoader.loadResId(getActivity(), circleImageView, R.mipmap.dialog_loading_circle);
        // 动画时间
        startRotation(animationDuration);
        setSpeedText(speed);
        // When both texts are empty the progress line shows the default loading tip. A non-empty
        // speed leaves progress as it is, even when progress is null.
        setProgressText(TextUtils.isEmpty(progress) && TextUtils.isEmpty(speed) ? getString(R.string.loading_tip) : progress);
    }

    private void bindKeyListener() {
        // The key listener is bound only if a back-press listener was set before
        // onActivityCreated; setting one later stores it, but no key listener is bound.
        if (backPressListener != null) {
            View view = getView();
            Dialog dialog = getDialog();
            if (view != null && dialog != null) {
                // The content view must be focusable in touch mode to receive key events at all.
                view.setFocusableInTouchMode(true);
                view.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
            }
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        // response KeyEvent.KEYCODE_BACK and KeyEvent.ACTION_UP only
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Returning true consumes the back release so the default handling does not run; with
            // no listener, false lets the dialog handle back as usual.
            if (backPressListener != null) {
                backPressListener.onPressBack(this);
                return true;
            }
        }
        return false;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSpeedAndProgressVisibility(boolean speedVisible, boolean progressVisible) {
        this.speedVisible = speedVisible;
        this.progressVisible = progressVisible;
        if (speedProgressLayout != null) {
            // With either flag set, each text follows its own flag, and a visible speed gives the
            // progress text a 10 dp left margin so the two don't touch.
            if (this.speedVisible || this.progressVisible) {
                speedProgressLayout.setVisibility(View.VISIBLE);
                if (speedView != null) {
                    speedView.setVisibility(this.speedVisible ? View.VISIBLE : View.GONE);
                    if (this.speedVisible) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                        params.leftMargin = DimensionUtils.dpToPx(getActivity(), 10.0F);
                        progressView.setLayoutParams(params);
                    }
                }
                if (progressView != null) {
                    progressView.setVisibility(this.progressVisible ? View.VISIBLE : View.GONE);
                }
            } else {
                // With both flags false the row still shows, holding only the progress text, which
                // is where the default tip appears.
                speedProgressLayout.setVisibility(View.VISIBLE);
                speedView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startRotation(long animationDuration) {
        this.animationDuration = animationDuration > 0 ? animationDuration : 1500;
        if (circleImageView != null) {
            // One turn goes from 0 to 359 degrees with a linear interpolator and restarts
            // endlessly, so the ring spins at constant speed; the default 1500 ms gives about 240
            // degrees per second.
            rotateAnimator = ObjectAnimator.ofFloat(circleImageView, "rotation", 0f, 359f);
            rotateAnimator.setDuration(this.animationDuration);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    public void setOnPressBackListener(PressBackListener listener) {
        this.backPressListener = listener;
    }

    public void setProgressText(String progress) {
        this.progress = progress;
        if (progressView != null) {
            progressView.setText(progress);
        }
    }

    public void setSpeedText(String speed) {
        this.speed = speed;
        if (speedView != null) {
            speedView.setText(speed);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding only when not yet added avoids adding the same fragment twice; any exception
            // from the transaction is printed and swallowed.
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInActivity(FragmentActivity activity) {
        // Does nothing while tag is null, for a null activity, or while this instance is marked as
        // shown.
        if (tag == null || activity == null || shown) {
            return;
        }
        if (!isShowingInActivity(activity)) {
            // showNow commits at once, so the fragment can be found by its tag right away; shown
            // becomes true only if the call returns without an exception.
            showNowSafely(activity.getSupportFragmentManager(), tag);
        }
    }

    public void showInFragment(Fragment parent) {
        if (tag == null || parent == null || shown) {
            return;
        }
        if (!isShowingInFragment(parent)) {
            showNowSafely(parent.getChildFragmentManager(), tag);
        }
    }

    public boolean isShowingInActivity(FragmentActivity activity) {
        if (activity == null) {
            // A null host counts as showing, so callers skip showing.
            return true;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        // True only if a fragment with this tag is added and this instance's shown flag is set;
        // the fragment found need not be this instance.
        return !(fragment == null || !fragment.isAdded() || !shown);
    }

    public boolean isShowingInFragment(Fragment parent) {
        if (parent == null) {
            return true;
        }
        FragmentManager fm = parent.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        return !(fragment == null || !fragment.isAdded() || !shown);
    }

    private void showNowSafely(FragmentManager manager, String tag) {
        try {
            super.showNow(manager, tag);
            shown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (rootLayout != null) {
            // Removing the content and nulling rootLayout makes this cleanup run once, even though
            // both dismiss paths repeat it.
            rootLayout.removeView(circleImageView);
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        try {
            // dismiss always uses the superclass's state-loss variant; if that throws, the
            // override below tries again and only prints its own failure.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (rootLayout != null) {
            rootLayout.removeView(circleImageView);
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (rotateAnimator != null) {
            // The animator repeats without end, so it is cancelled here. Clearing shown lets
            // showInActivity or showInFragment show the same instance again.
            rotateAnimator.cancel();
        }
        shown = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs only while the storage config flag is on.
        if (StorageConfig.enabled) {
            Logger.debug("LoadDialogFragment", "call onDestroy()");
        }
    }

    public void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        // Only stored; it reaches the dialog in onActivityCreated.
        this.canceledOnTouchOutside = touchOutsideCancelable;
    }
}
