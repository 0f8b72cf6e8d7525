/*
 * Static helpers around Glide, reached through GlideApp, that load an image into an ImageView or a
 * caller-supplied ImageViewTarget with a placeholder. Most network loads wrap the URL in
 * CacheKeyGlideUrl.from. loadWithPlaceholder and loadIntoTarget pass the raw string instead. The
 * variants differ in disk cache strategy, thumbnail use and transformation (top crop, blur,
 * rounded corners, center crop plus rounding, circle). The short overloads fix a default drawable
 * and delegate to loadUrlCropped, loadWithListener or loadRounded. Every listener defined here
 * returns false from both callbacks, so Glide still handles success and failure itself.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.main.common.utils.AppUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    private static final String TAG = "g";

    /**
     * The private constructor blocks instantiation, because the class offers only static methods.
     */
    private ImageLoader() {
    }

    /**
     * The resource id is both the image and its placeholder and error drawable, so the view shows
     * that resource whether or not the load succeeds.
     */
    public static void loadResId(Context context, ImageView imageView, int placeholderRes) {
        GlideApp.with(context)
                .load(placeholderRes)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        // Delegates with home_default_loading as the placeholder.
        loadUrlWithPlaceholder(context, url, imageView, R.drawable.home_default_loading);
    }

    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        // DiskCacheStrategy.RESOURCE stores only the decoded, transformed result on disk, not the
        // downloaded source data.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves failure handling to Glide, so this listener adds no
                    // behaviour of its own.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide put the drawable on the view itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadUrlCropped(Context context, String url, ImageView imageView,
                                      int targetWidth, int targetHeight, int placeholderRes) {
        // thumbnail(0.1f) first shows a copy at 10% size while the full image loads. The crop
        // scales the image to fill targetWidth x targetHeight and keeps the top. For example, a
        // 400x800 source with a 400x400 target keeps the upper half. AUTOMATIC lets Glide choose
        // the disk strategy for each data source.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .thumbnail(0.1f)
                .placeholder(placeholderRes)
                .transform(new CropTransformation(targetWidth, targetHeight, CropTransformation.CropType.TOP))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadUrlCroppedDefault(Context context, String url, ImageView imageView,
                                             int targetWidth, int targetHeight) {
        // Same as loadUrlCropped, with home_default_loading as the placeholder.
        loadUrlCropped(context, url, imageView, targetWidth, targetHeight, R.drawable.home_default_loading);
    }

    public static void loadDefaultLoading(Context context, String url, ImageView imageView) {
        // Goes through loadWithListener, so an empty url leaves the view untouched.
        loadWithNoListener(context, url, imageView, R.drawable.home_default_loading);
    }

    public static void loadFaceImage(Context context, String url, ImageView imageView) {
        // Same path as loadDefaultLoading, with face_default as the placeholder.
        loadWithNoListener(context, url, imageView, R.drawable.face_default);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        // Hands the url string straight to Glide, without the CacheKeyGlideUrl wrapper and without
        // an empty-url check.
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .into(imageView);
    }

    /**
     * Loads into a caller-supplied target, so the caller decides how the drawable reaches its
     * view.
     */
    public static void loadIntoTarget(Context context, String url, int placeholderRes,
                                      ImageViewTarget<Drawable> target) {
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .into(target);
    }

    public static void loadIntoTargetNoCache(Context context, String url, int placeholderRes,
                                             ImageViewTarget<Drawable> target) {
        // DiskCacheStrategy.NONE skips the disk cache for both source and result. Glide's memory
        // cache still applies.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * The caller chooses the disk cache strategy. Otherwise this matches loadIntoTargetNoCache.
     */
    public static void loadIntoTargetWithStrategy(Context context, String url, int placeholderRes,
                                                  ImageViewTarget<Drawable> target,
                                                  DiskCacheStrategy strategy) {
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(placeholderRes)
                .diskCacheStrategy(strategy)
                .into(target);
    }

    public static void loadWithNoListener(Context context, String url, ImageView imageView, int placeholderRes) {
        // Supplies a listener whose callbacks both return false, so the result matches
        // loadWithListener with no custom handling.
        loadWithListener(context, url, imageView, placeholderRes, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    public static void loadWithListener(Context context, String url, ImageView imageView,
                                        int placeholderRes, RequestListener<Drawable> listener) {
        // A null or empty url returns before Glide is called. The ImageView then keeps what it
        // shows, no placeholder is set, and any earlier request into that view is not cleared.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The 10% thumbnail is shown first, then the full image replaces it.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .thumbnail(0.1f)
                .placeholder(placeholderRes)
                .listener(listener)
                .into(imageView);
    }

    public static void loadFaceWithListener(Context context, String url, ImageView imageView,
                                            RequestListener<Drawable> listener) {
        // Uses face_default as the placeholder.
        loadWithListener(context, url, imageView, R.drawable.face_default, listener);
    }

    public static void loadBlurred(Context context, String url, ImageView imageView) {
        // Passes null as the listener, so no callbacks are attached.
        loadBlurredWithListener(context, url, imageView, null);
    }

    public static void loadBlurredWithListener(Context context, String url, ImageView imageView,
                                               RequestListener<Drawable> listener) {
        // dontAnimate turns off the crossfade. The blur uses radius 10 with sampling 5. No
        // placeholder is set, so the view keeps its previous content until the result arrives.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 5)))
                .listener(listener)
                .into(imageView);
    }

    public static void loadRounded(Context context, String url, ImageView imageView,
                                   int placeholderRes, int radiusDp) {
        // Sets only an error drawable, with no placeholder. radiusDp goes through AppUtils.dpToPx
        // before it is used as the corner radius, with a margin of 0.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .error(placeholderRes)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(AppUtils.dpToPx(context, radiusDp), 0)))
                .into(imageView);
    }

    public static void loadLocalOrUrl(Context context, String url, ImageView imageView,
                                      int placeholderRes, int radiusDp) {
        // network URLs go through the cache key wrapper, anything else is treated as a local file path
        Object source = URLUtil.isNetworkUrl(url) ? CacheKeyGlideUrl.from(url) : Uri.fromFile(new File(url));
        // CenterCrop runs before the rounding, so the corners are cut from the already-filled
        // bounds. Swapping the order would round the corners before cropping.
        GlideApp.with(context)
                .load(source)
                .placeholder(placeholderRes)
                .dontAnimate()
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(AppUtils.dpToPx(context, radiusDp), 0))
                .into(imageView);
    }

    public static void loadTransformed(Context context, String url, ImageView imageView, int placeholderRes,
                                       int radiusDp, RoundedCornersTransformation.CornerType transform) {
        // The caller's CornerType chooses which corners are rounded, for example only the top
        // ones.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(placeholderRes)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(AppUtils.dpToPx(context, radiusDp), 0, transform)))
                .into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView,
                                  RequestListener<Drawable> listener) {
        // circleCrop clips the image to a circle. The face_default placeholder shows while
        // loading, and the caller's listener is attached.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(R.drawable.face_default)
                .dontAnimate()
                .circleCrop()
                .listener(listener)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder and error drawable, so a failed load leaves the
        // placeholder visible.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .dontAnimate()
                .circleCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadFaceRounded(Context context, String url, ImageView imageView, int radiusDp) {
        // Uses face_default as the error drawable, with the caller's radius.
        loadRounded(context, url, imageView, R.drawable.face_default, radiusDp);
    }

    public static void loadFaceDefault(Context context, String url, ImageView imageView) {
        // Fixes the corner radius at 4 dp before dpToPx conversion.
        loadRounded(context, url, imageView, R.drawable.face_default, 4);
    }
}
