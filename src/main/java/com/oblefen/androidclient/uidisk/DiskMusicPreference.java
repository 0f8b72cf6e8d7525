/*
 * A Preference that, on its first bind while iconView is null, replaces the contents of the
 * platform widget frame with a single image view. That view's background is the anim_music_playing
 * resource, and it starts out invisible.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

public class DiskMusicPreference extends Preference {

    private ImageView iconView = null;
    private boolean needsBinding = false;

    public DiskMusicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Only a bind that finds a ViewGroup widget frame builds the icon; once iconView is set,
        // later binds skip this block. The frame is made visible because its old children are
        // removed and it now holds only the hidden icon.
        if (this.iconView == null) {
            needsBinding = false;
            View v = view.findViewById(android.R.id.widget_frame);
            if (v != null && v instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) v;
                container.setVisibility(View.VISIBLE);
                this.iconView = new ImageView(getContext());
                iconView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iconView.setBackgroundResource(R.anim.anim_music_playing);
                container.removeAllViews();
                container.addView(iconView);
                iconView.setVisibility(View.INVISIBLE);
                view.invalidate();
            }
        }
    }

}
