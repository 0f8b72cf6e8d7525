/*
 * A RelativeLayout whose first child is a menu that pops in and out with a scale and a fade, plus
 * a cancel label that the layout adds at the bottom itself. onFinishInflate puts the menu into its
 * hidden pose, and toggleMenu switches between showing and hiding it. While the cancel label is
 * shown, a touch that reaches onTouchEvent hides the menu.
 */
package com.main.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;

public class YYWAnimationMenuLayout extends RelativeLayout {

	private TextView cancelText;
	private boolean menuVisible = false;

	public YYWAnimationMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		cancelText = new TextView(getContext());
		cancelText.setText("取消");
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		cancelText.setVisibility(View.INVISIBLE);
		// A hook for subclasses; it runs before the menu is set up and before the cancel label is
		// added.
		onPrepareMenu();

		// The hidden pose is invisible, double size and fully transparent, which is where
		// showMenu's animation starts from.
		View menu = getChildAt(0);
		menu.setVisibility(View.INVISIBLE);
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		MarginLayoutParams mlp = (MarginLayoutParams) menu.getLayoutParams();
		mlp.bottomMargin = CommonUtils.dpToPx(getContext(), 40);
		menu.setLayoutParams(mlp);
		menu.setScaleY(2.0f);
		menu.setScaleX(2.0f);
		menu.setAlpha(0);

		// The label is added last, so it sits above the other children; addView gives it default
		// layout params, which are then changed to bottom center.
		this.addView(cancelText);
		lp = (LayoutParams) cancelText.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mlp = (MarginLayoutParams) cancelText.getLayoutParams();
		mlp.bottomMargin = CommonUtils.dpToPx(getContext(), 16);
		cancelText.setLayoutParams(mlp);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a DOWN is consumed, and only while the label is on screen; every other touch gets
		// the default handling.
		if (isCancelShown() && event.getAction() == MotionEvent.ACTION_DOWN) {
			toggleMenu();
			return true;
		}
		return super.onTouchEvent(event);
	}

	public boolean isCancelShown() {
		// isShown also requires this layout and all its ancestors to be visible, not just the
		// label.
		return cancelText.isShown();
	}

	public void toggleMenu() {
		View menu = getChildAt(0);
		// The choice depends on the menu's visibility. hideMenu sets INVISIBLE only when its
		// animation ends, so a toggle during a hide still finds the menu VISIBLE and hides it
		// again.
		if (menu.getVisibility() == View.INVISIBLE) {
			showMenu();
			cancelText.setVisibility(View.VISIBLE);
		} else {
			hideMenu();
			// Hiding makes the label GONE, not INVISIBLE as it was at the start.
			cancelText.setVisibility(View.GONE);
		}
	}

	private void hideMenu() {
		final View childAt = getChildAt(0);
		// The menu stays visible while it grows back to double size and fades out over 200 ms, and
		// the end listener then hides it and clears the background.
		childAt.animate().scaleX(2.0f).scaleY(2.0f).alpha(0).setDuration(200)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						childAt.setVisibility(View.INVISIBLE);
						setBackgroundColor(getResources().getColor(android.R.color.transparent));
						childAt.animate().cancel();
					}
				});
	}

	private void showMenu() {
		final View childAt = getChildAt(0);
		// The menu is made visible before the animation so the scale and fade are drawn from the
		// hidden pose.
		childAt.setVisibility(View.VISIBLE);
		setBackgroundResource(R.drawable.ic_file_upload_menu_bg);
		childAt.animate().scaleX(1.0f).scaleY(1.0f).alpha(1).setDuration(200)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						childAt.animate().cancel();
					}
				});
	}

	public void onPrepareMenu() {

	}
}
