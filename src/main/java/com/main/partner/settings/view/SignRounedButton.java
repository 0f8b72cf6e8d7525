/*
 * A white-text, centred, padded TextView drawn as a sign-in badge whose label and left icon follow
 * setEnabled. True shows the sign-in string with one icon; false shows the signed-in string with
 * the other. The constructor ends with setEnabled(true), so a new button starts in the sign-in
 * state.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.R;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

public class SignRounedButton extends TextView {

    private Drawable signDrawable;

    private Drawable signedDrawable;

    public SignRounedButton(Context context) {
        this(context, null);
    }

    public SignRounedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignRounedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both icons are loaded before setEnabled is called below, since that call installs one of
        // them.
        signDrawable = ContextCompat.getDrawable(context,R.mipmap.together_autograph);
        signedDrawable = ContextCompat.getDrawable(context,R.mipmap.together_autograph_ed);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setPadding(DimensionUtils.dpToPx(getContext(), 10), DimensionUtils.dpToPx(getContext(), 5),
                DimensionUtils.dpToPx(getContext(), 10), DimensionUtils.dpToPx(getContext(), 5));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_of_sign_ico_background));
        setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 5));
        // The unit is sp, as TextView.setTextSize(float) uses.
        setTextSize(12f);
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(enabled){
            setText(getContext().getString(R.string.me_sign_in));
            // The icon is sized to its own intrinsic bounds, and the top, right and bottom
            // drawables are cleared.
            setCompoundDrawablesWithIntrinsicBounds(signDrawable,null,null,null);
        }else{
            setText(getContext().getString(R.string.me_signed_in));
            setCompoundDrawablesWithIntrinsicBounds(signedDrawable,null,null,null);
        }
    }
}
