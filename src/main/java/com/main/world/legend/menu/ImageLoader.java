package com.main.world.legend.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.b.al;
import com.main.common.utils.AppUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.io.File;

public class ImageLoader {
    private static final String TAG = "g";

    private ImageLoader() {
    }

    /**
     * The same resource is passed to all three option calls, so the view shows it whether loading,
     * failed or finished.
     */
    public static void loadResId(Context context, ImageView imageView, int placeholderRes) {
        GlideApp.with(context)
                .b(placeholderRes)
                .d(placeholderRes)
                .f(placeholderRes)
                .a(imageView);
    }

    /**
     * Uses the home_default_loading drawable as the placeholder.
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        loadUrlWithPlaceholder(context, url, imageView, R.drawable.home_default_loading);
    }

    /**
     * Wraps the url in CacheKeyGlideUrl and sets a fixed disk cache strategy; the listener returns
     * false in both callbacks, so Glide still sets the drawable or error image itself.
     */
    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(placeholderRes)
                .b(com.bumptech.glide.load.b.u.d)
                .c(new com.bumptech.glide.e.h<Drawable>() {
                    @Override
                    public boolean a(@Nullable al e, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }

    /**
     * Crops to targetWidth by targetHeight anchored at TOP, with a 0.1 thumbnail pass before the
     * full image.
     */
    public static void loadUrlCropped(Context context, String url, ImageView imageView,
                                      int targetWidth, int targetHeight, int placeholderRes) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(0.1f)
                .d(placeholderRes)
                .b(new c.b.a.a.c_2(targetWidth, targetHeight, c.b.a.a.d_2.TOP))
                .b(com.bumptech.glide.load.b.u.e)
                .c(new com.bumptech.glide.e.h<Drawable>() {
                    @Override
                    public boolean a(@Nullable al e, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }

    /**
     * Same as loadUrlCropped with the home_default_loading placeholder.
     */
    public static void loadUrlCroppedDefault(Context context, String url, ImageView imageView,
                                             int targetWidth, int targetHeight) {
        loadUrlCropped(context, url, imageView, targetWidth, targetHeight, R.drawable.home_default_loading);
    }

    public static void loadDefaultLoading(Context context, String url, ImageView imageView) {
        loadWithNoListener(context, url, imageView, R.drawable.home_default_loading);
    }

    public static void loadFaceImage(Context context, String url, ImageView imageView) {
        loadWithNoListener(context, url, imageView, R.drawable.face_default);
    }

    /**
     * Passes the raw url string, not CacheKeyGlideUrl, so the cache key is the url itself and no
     * empty-url check runs.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        GlideApp.with(context)
                .b(url)
                .d(placeholderRes)
                .a(imageView);
    }

    /**
     * Loads into a caller-supplied target instead of an ImageView; the caller owns what happens
     * with the drawable.
     */
    public static void loadIntoTarget(Context context, String url, int placeholderRes,
                                      com.bumptech.glide.e.a.e_2<Drawable> target) {
        GlideApp.with(context)
                .b(url)
                .d(placeholderRes)
                .a(target);
    }

    /**
     * Same as loadIntoTarget but through CacheKeyGlideUrl with a fixed cache strategy.
     */
    public static void loadIntoTargetNoCache(Context context, String url, int placeholderRes,
                                             com.bumptech.glide.e.a.e_2<Drawable> target) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(placeholderRes)
                .b(com.bumptech.glide.load.b.u.b)
                .a(target);
    }

    /**
     * The caller picks the cache strategy.
     */
    public static void loadIntoTargetWithStrategy(Context context, String url, int placeholderRes,
                                                  com.bumptech.glide.e.a.e_2<Drawable> target,
                                                  com.bumptech.glide.load.b.u strategy) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(placeholderRes)
                .b(strategy)
                .a(target);
    }

    /**
     * Goes through loadWithListener, so an empty url is skipped here too.
     */
    public static void loadWithNoListener(Context context, String url, ImageView imageView, int placeholderRes) {
        loadWithListener(context, url, imageView, placeholderRes, new com.bumptech.glide.e.h<Drawable>() {
            @Override
            public boolean a(@Nullable al e, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                             boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                             com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    public static void loadWithListener(Context context, String url, ImageView imageView,
                                        int placeholderRes, com.bumptech.glide.e.h<Drawable> listener) {
        // An empty or null url returns before Glide is called, so the view keeps whatever it
        // showed and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(0.1f)
                .d(placeholderRes)
                .c(listener)
                .a(imageView);
    }

    public static void loadFaceWithListener(Context context, String url, ImageView imageView,
                                            com.bumptech.glide.e.h<Drawable> listener) {
        loadWithListener(context, url, imageView, R.drawable.face_default, listener);
    }

    /**
     * Passes a null listener on to loadBlurredWithListener.
     */
    public static void loadBlurred(Context context, String url, ImageView imageView) {
        loadBlurredWithListener(context, url, imageView, null);
    }

    /**
     * No placeholder is set, so the view stays empty until the blurred image arrives; the
     * transform is built with 10 and 5.
     */
    public static void loadBlurredWithListener(Context context, String url, ImageView imageView,
                                               com.bumptech.glide.e.h<Drawable> listener) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .W()
                .c(com.bumptech.glide.e.i.b(new c.b.a.a.b_2(10, 5)))
                .c(listener)
                .a(imageView);
    }

    /**
     * radiusDp is converted to pixels per call, so the corner size follows the screen density;
     * placeholderRes is used only through f.
     */
    public static void loadRounded(Context context, String url, ImageView imageView,
                                   int placeholderRes, int radiusDp) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .f(placeholderRes)
                .W()
                .c(com.bumptech.glide.e.i.b(new c.b.a.a.e_2(AppUtils.dpToPx(context, radiusDp), 0)))
                .a(imageView);
    }

    /**
     * Any url that URLUtil does not see as http or https is opened as a local file, so an empty
     * string becomes a file path, not a network request.
     */
    public static void loadLocalOrUrl(Context context, String url, ImageView imageView,
                                      int placeholderRes, int radiusDp) {
        // network URLs go through the cache key wrapper, anything else is treated as a local file path
        Object source = URLUtil.isNetworkUrl(url) ? CacheKeyGlideUrl.from(url) : Uri.fromFile(new File(url));
        GlideApp.with(context)
                .b(source)
                .d(placeholderRes)
                .W()
                .b(new com.bumptech.glide.load.n[]{new com.bumptech.glide.load.resource.a.g(),
                        new c.b.a.a.e_2(AppUtils.dpToPx(context, radiusDp), 0)})
                .a(imageView);
    }

    /**
     * The extra transform argument is passed into the corner transform along with the radius.
     */
    public static void loadTransformed(Context context, String url, ImageView imageView, int placeholderRes,
                                       int radiusDp, c.b.a.a.f_2 transform) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(placeholderRes)
                .W()
                .c(com.bumptech.glide.e.i.b(new c.b.a.a.e_2(AppUtils.dpToPx(context, radiusDp), 0, transform)))
                .a(imageView);
    }

    /**
     * Uses face_default as the placeholder and calls both W and V before the listener.
     */
    public static void loadCircle(Context context, String url, ImageView imageView,
                                  com.bumptech.glide.e.h<Drawable> listener) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(R.drawable.face_default)
                .W()
                .V()
                .c(listener)
                .a(imageView);
    }

    /**
     * placeholderRes is set through both d and f; the listener returns false, so Glide handles
     * display.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderRes) {
        GlideApp.with(context)
                .b(CacheKeyGlideUrl.from(url))
                .d(placeholderRes)
                .f(placeholderRes)
                .W()
                .V()
                .c(new com.bumptech.glide.e.h<Drawable>() {
                    @Override
                    public boolean a(@Nullable al e, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, com.bumptech.glide.e.a.i<Drawable> target,
                                     com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }

    public static void loadFaceRounded(Context context, String url, ImageView imageView, int radiusDp) {
        loadRounded(context, url, imageView, R.drawable.face_default, radiusDp);
    }

    /**
     * Fixed 4 dp corner radius with the face_default placeholder.
     */
    public static void loadFaceDefault(Context context, String url, ImageView imageView) {
        loadRounded(context, url, imageView, R.drawable.face_default, 4);
    }
}
