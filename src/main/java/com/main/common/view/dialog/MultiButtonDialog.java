/*
 * Wraps a DialogPlus dialog built from a layout that holds a message and three buttons. The dialog
 * is centred, has no animation, and spans the screen width minus a margin on each side. The
 * constructor builds the dialog and looks up the views. The setters then change the text and
 * listeners, and show and dismiss pass through to the DialogPlus. The dialog is not cancellable,
 * so a button listener has to call dismiss to close it.
 */
package com.main.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.oblefen.androidclient.R;

public class MultiButtonDialog {

    private DialogPlus dialog;
    private TextView messageView;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    public MultiButtonDialog(Context context) {

        // A new instance always has a null dialog, so this block runs on every construction.
        if (dialog == null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int sideMargin = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_cornerRadius_margin);
            // For example, a 1080-pixel-wide screen with a 40-pixel margin gives a 1000-pixel
            // dialog.
            int dialogWidth = screenWidth - sideMargin * 2;
            ViewHolder view = new ViewHolder(R.layout.common_after_register_tip_dialog_layout);
            int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_cornerRadius);

            dialog = DialogPlus.newDialog(context).setContentHolder(view).setGravity(Gravity.CENTER).setContentWidth(dialogWidth).setInAnimation(R.anim.none_anim).setOutAnimation(R.anim.none_anim).setOverlayBackgroundResource(R.color.float_back_color).setCancelable(false).setExpanded(true)
                    .create();

            View dialogView = view.getInflatedView();
            // The content's corners are rounded by the corner radius.
            dialogView.setClipToOutline(true);
            // The outline is computed from the view's current size, so the rounding follows the
            // laid-out size.
            dialogView.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View v, android.graphics.Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), cornerRadius);
                }
            });
            // These lookups can return null if an id is absent, which is why every setter checks
            // its view first.
            messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
            firstButton = (Button) dialogView.findViewById(R.id.dialog_first_btn);
            secondButton = (Button) dialogView.findViewById(R.id.dialog_second_btn);
            thirdButton = (Button) dialogView.findViewById(R.id.dialog_third_btn);
        }
    }

    public void setMessage(String message) {
        // An empty message leaves the layout's text unchanged.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setFirstButton(String text, View.OnClickListener listener) {
        if (firstButton != null) {
            if (!TextUtils.isEmpty(text)) {
                firstButton.setText(text);
            }
            // The listener is set even when the text is empty; passing null removes an earlier
            // listener.
            firstButton.setOnClickListener(listener);
        }
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        if (secondButton != null) {
            if (!TextUtils.isEmpty(text)) {
                secondButton.setText(text);
                // Only this setter makes its button visible, and only when the text is non-empty;
                // otherwise the layout decides its visibility.
                secondButton.setVisibility(View.VISIBLE);
            }
            secondButton.setOnClickListener(listener);
        }
    }

    public void setThirdButton(String text, View.OnClickListener listener) {
        if (thirdButton != null) {
            if (!TextUtils.isEmpty(text)) {
                thirdButton.setText(text);
            }
            thirdButton.setOnClickListener(listener);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
