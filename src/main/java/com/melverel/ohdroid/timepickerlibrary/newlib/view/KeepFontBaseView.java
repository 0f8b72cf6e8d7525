/*
 * A View base class whose getResources caps the reported font scale at 1.0.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class KeepFontBaseView extends View {
    public KeepFontBaseView(Context context) {
        super(context);
    }

    public KeepFontBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepFontBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public KeepFontBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Scales above 1.0 are written back as 1.0 on the Configuration object taken from the
        // resources before returning them; scales at or below 1.0 are left unchanged, so views
        // extending this class never see a larger value.
        if (configuration.fontScale > 1.f) {
            configuration.fontScale = 1.0f;
        }
        return resources;
    }
}
