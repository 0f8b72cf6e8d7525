/*
 * Shows a level as one or two digit images placed as compound drawables. A one-character level
 * string puts a single image on the left. A longer string puts its first character's image on the
 * left and the rest, parsed as one number, on the right.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.main.common.utils.IoUtil;
import com.oblefen.androidclient.R;

public class LevelTextView extends TextView {
    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String level) {
        // Null or empty input leaves the current drawables unchanged.
        if (TextUtils.isEmpty(level)) {
            return;
        }

        Drawable drawable_left = null;
        Drawable drawable_right = null;

        if (IoUtil.isNotBlank(level.trim()) && level.length() == 1) {
            drawable_left = getLevelDrawable(Integer.parseInt(level));
            setCompoundDrawablesWithIntrinsicBounds(drawable_left, null, null, null);
        } else {
            // For example, "37" gives level 3 on the left and 7 on the right. "123" parses the
            // tail as 23, which getLevelDrawable does not map, so no right image is shown.
            // Non-digit characters make Integer.parseInt throw.
            String str_level_one = level.substring(0, 1);
            String str_level_two = level.substring(1);
            int resource_id_one = Integer.parseInt(str_level_one);
            int resource_id_two = Integer.parseInt(str_level_two);

            drawable_left = getLevelDrawable(resource_id_one);
            drawable_right = getLevelDrawable(resource_id_two);
            setCompoundDrawablesWithIntrinsicBounds(drawable_left, null, drawable_right, null);
        }
    }

    /**
     * Maps 0 through 9 to their level drawables. Any other value returns null, which leaves that
     * side of the text empty.
     */
    Drawable getLevelDrawable(int level) {
        Drawable drawable = null;
        switch (level) {
            case 0:
                drawable = getContext().getResources().getDrawable(R.drawable.level_zero);
                break;
            case 1:
                drawable = getContext().getResources().getDrawable(R.drawable.level_one);
                break;
            case 2:
                drawable = getContext().getResources().getDrawable(R.drawable.level_two);
                break;
            case 3:
                drawable = getContext().getResources().getDrawable(R.drawable.level_three);
                break;
            case 4:
                drawable = getContext().getResources().getDrawable(R.drawable.level_four);
                break;
            case 5:
                drawable = getContext().getResources().getDrawable(R.drawable.level_five);
                break;
            case 6:
                drawable = getContext().getResources().getDrawable(R.drawable.level_six);
                break;
            case 7:
                drawable = getContext().getResources().getDrawable(R.drawable.level_seven);
                break;
            case 8:
                drawable = getContext().getResources().getDrawable(R.drawable.level_eight);
                break;
            case 9:
                drawable = getContext().getResources().getDrawable(R.drawable.level_nine);
                break;
        }
        return drawable;
    }
}
