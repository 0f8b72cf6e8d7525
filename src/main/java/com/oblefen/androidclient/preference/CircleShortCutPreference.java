/*
 * Preference row that shows a circle's logo and, when tapped, broadcasts a launcher request to
 * install a home-screen shortcut that opens CircleShortCutEnterActivity for that circle. setCircle
 * stores the circle and loads its logo into the row's icon view. The loaded bitmap, or the app
 * launcher icon if loading fails, is kept in icon, and createShortcut needs it. Until a load
 * callback has run, a tap only logs a message.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.e.a.b.a.b_2;
import com.e.a.b.a.d_2;
import com.e.a.b.c_2;
import com.main.common.utils.DensityUtils;
import com.main.world.circle.activity.CircleShortCutEnterActivity;
import com.main.world.circle.model.CircleInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class CircleShortCutPreference extends Preference implements Preference.OnPreferenceClickListener {
    /**
     * This stays null until a load callback stores a bitmap, and while it is null createShortcut
     * refuses to run.
     */
    private Bitmap icon;
    private ImageView iconView;
    private CircleInfo circle;
    private ShortcutCallback listener;

    public CircleShortCutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(this);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        iconView = (ImageView) view.findViewById(android.R.id.icon);
        // Applies the circle again now that the view exists, because setCircle skips loading while
        // iconView is null.
        setCircle(circle);
    }

    public void setCircle(CircleInfo circle) {
        this.circle = circle;
        if (this.circle != null) {
            loadIcon(this.circle.getLogoUrl());
        }
    }

    public void loadIcon(String url) {
        if (iconView != null && !TextUtils.isEmpty(url)) {
            c_2 options = new c_2.a_2()
                    .b(true)
                    .c(true)
                    .a(d_2.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .a();
            com.e.a.b.d_2.c().a(url, iconView, options, new com.e.a.b.f.a_2() {
                @Override
                public void a(String s, View view, b_2 failReason) {
                    // On failure the launcher icon is used instead, so the shortcut can still be
                    // created.
                    icon = ((BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                    iconView.setImageBitmap(icon);
                }


                @Override
                public void a(String s, View view) {

                }

                @Override
                public void a(String s, View view, Bitmap loadedImage) {
                    icon = loadedImage;
                    iconView.setImageBitmap(icon);
                }

                @Override
                public void b(String imageUri, View view) {

                }
            });
        }
    }

    public interface ShortcutCallback {
        void onComplete();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (listener != null) {
            listener.onComplete();
        }
        createShortcut();
        // Returning true marks the click as handled.
        return true;
    }

    private void createShortcut() {
        if (circle != null && icon != null) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Setting "duplicate" to false asks the launcher not to add a second copy of the same
            // shortcut.
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, circle.getName());
            int dimens = DensityUtils.dpToPx(getContext(), 48.0F);
            // The icon field is overwritten with the scaled copy, so each later tap scales that
            // copy again.
            icon = scaleBitmap(icon, dimens, dimens);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            Intent anrIntent = new Intent(Intent.ACTION_MAIN);
            // CLEAR_TOP removes activities above the target if it is already in the task.
            anrIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            anrIntent.putExtra("circle_gid", circle.getGid());
            anrIntent.putExtra("extra_qname", circle.getName());
            anrIntent.setClass(DiskApplication.getInstance().getApplicationContext(), CircleShortCutEnterActivity.class);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, anrIntent);
            getContext().sendBroadcast(shortcut);
        } else {
            com.h.a.a_2.c("CircleShortCutPreference", "circle detail is null！");
        }
    }


    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source scaled to
     * 144x144 uses factors 0.72 and 1.44. Filtering is turned on for smoother results.
     */
    public static Bitmap scaleBitmap(Bitmap source, int w, int h) {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return newbmp;
    }

}
