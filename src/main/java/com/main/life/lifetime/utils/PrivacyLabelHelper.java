/*
 * Sets an entry's privacy label from two flags. Starred entries show "open" or "review" text with
 * a matching left icon. setPrivacyLabel hides the label for unstarred entries, while
 * setPrivacyLabelWithHidden shows private text and icon for them. Used through the single
 * INSTANCE.
 */
package com.main.life.lifetime.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public final class PrivacyLabelHelper {
    /**
     * Only instance; the private constructor prevents any other.
     */
    public static final PrivacyLabelHelper INSTANCE = new PrivacyLabelHelper();

    private PrivacyLabelHelper() {
    }

    public final void setPrivacyLabel(Context context, TextView textView, boolean isStar, boolean isOpen) {
        if (isStar) {
            if (isOpen) {
                textView.setText(R.string.open);
                // The icon goes on the left; zeros leave the other three sides without a drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_life_gongkai, 0, 0, 0);
            } else {
                textView.setText(R.string.review);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_life_shenhe, 0, 0, 0);
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setPrivacyLabel except that unstarred entries get a private label instead of being
     * hidden.
     */
    public final void setPrivacyLabelWithHidden(Context context, TextView textView, boolean isStar, boolean isOpen) {
        if (isStar) {
            if (isOpen) {
                textView.setText(R.string.open);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_life_gongkai, 0, 0, 0);
            } else {
                textView.setText(R.string.review);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_life_shenhe, 0, 0, 0);
            }
        } else {
            textView.setText(R.string.notepad_private);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_life_jiami, 0, 0, 0);
        }
        // The label is made visible in every case.
        textView.setVisibility(View.VISIBLE);
    }
}
