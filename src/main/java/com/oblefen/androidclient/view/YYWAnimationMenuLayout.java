/*
 * Treats its first child as a pop-up menu that starts hidden and is shown or hidden by toggleMenu
 * with a 200 ms scale-and-fade animation, while a generated cancel label appears beneath it.
 * onFinishInflate puts child 0 at twice its size and fully transparent, pinned 40dp above the
 * bottom, and appends the cancel label 16dp above the bottom center. While the label is shown, any
 * touch down reaching this layout closes the menu.
 */
package com.oblefen.androidclient.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

/**
 * 第一个子View作为菜单，底部带一个取消按钮
 */
public class YYWAnimationMenuLayout extends RelativeLayout{


    private boolean expanded = false;

    private TextView cancelView;

    public YYWAnimationMenuLayout(Context context,AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initCancelView();


        setupMenuItems();
        // The cancel label is added after this, so child 0 is still the menu from the layout XML.
        View menuView = getChildAt(0);

		/* Set up initial view properties */

        menuView.setVisibility(INVISIBLE);
        // The cast relies on RelativeLayout giving its children RelativeLayout.LayoutParams, which
        // also extend MarginLayoutParams.
        RelativeLayout.LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) menuView.getLayoutParams();
        marginParams.bottomMargin = NetworkUtils3.dpToPx(getContext(), 40.0F);
        menuView.setLayoutParams(marginParams);
        // Scale 2 and alpha 0 are the closed state; showMenu animates to scale 1 and alpha 1, and
        // hideMenu back to these values.
        menuView.setScaleY(2f);
        menuView.setScaleX(2f);
        menuView.setAlpha(0f);

        // Added without params, so RelativeLayout supplies wrap-content
        // RelativeLayout.LayoutParams, which the casts below depend on.
        this.addView(cancelView);
        RelativeLayout.LayoutParams cancelParams = (LayoutParams) cancelView.getLayoutParams();
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ViewGroup.MarginLayoutParams cancelMarginParams = (ViewGroup.MarginLayoutParams) cancelView.getLayoutParams();
        cancelMarginParams.bottomMargin = NetworkUtils3.dpToPx(getContext(), 16.0F);
        cancelView.setLayoutParams(cancelMarginParams);

    }

    private void initCancelView(){
        cancelView = new TextView(this.getContext());
        cancelView.setText("取消");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        cancelView.setVisibility(View.INVISIBLE);
    }

    public void setupMenuItems() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;

        // isShown is false both before the first opening and after hiding, since the label is then
        // INVISIBLE or GONE.
        if (this.isCancelShown() && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.toggleMenu();
            handled = true;
        }else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public boolean isCancelShown() {
        return cancelView.isShown();
    }


    public void toggleMenu() {
        View menuView = getChildAt(0);
        // The menu turns INVISIBLE only when the hide animation ends, so a toggle during those 200
        // ms runs the hide branch again.
        if (menuView.getVisibility() == INVISIBLE) {

			/* Show the menu */
            this.showMenu();

			/* Show the cancel button */
            cancelView.setVisibility(VISIBLE);


        } else {

			/* Hide the menu */
            this.hideMenu();

			/* Hide the cancel button */
            cancelView.setVisibility(GONE);

        }
    }

    private void hideMenu() {

        final View menuItem = getChildAt(0);
        // The listener is replaced on every show or hide, since a view's ViewPropertyAnimator
        // keeps its listener for later animations.
        menuItem.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility and background change only once the fade-out finishes, so the menu
                // stays drawn while shrinking.
                menuItem.setVisibility(View.INVISIBLE);
                YYWAnimationMenuLayout.this.setBackgroundColor(getResources().getColor(
                        android.R.color.transparent));
                menuItem.animate().cancel();
            }
        });

    }

    private void showMenu() {

        final View menuItem = getChildAt(0);
        // Made visible before animating, otherwise the fade-in would not be seen.
        menuItem.setVisibility(View.VISIBLE);
        this.setBackgroundResource(R.drawable.ic_file_upload_menu_bg);
        menuItem.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuItem.animate().cancel();
            }
        });


    }


}
