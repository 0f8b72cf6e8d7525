/*
 * A RequestOptions subclass whose overrides each call the same method of the superclass and cast
 * the result to GlideOptions, so chained calls keep the GlideOptions type. The casts hold because
 * the base methods return either this object or a clone of it. Object.clone keeps the runtime
 * class. Every override adds behaviour only through that cast.
 */
package com.melverel.config.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // The annotation limits the multiplier to 0.0 through 1.0, scaling the loaded size
        // relative to the target.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses what Glide writes to and reads from its disk cache for this request.
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        // Shown while the load runs; a null drawable means nothing is shown.
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int resourceId) {
        // Shown when the model is null, as opposed to error, which is shown when a load fails.
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skip) {
        // True bypasses the memory cache for this request; disk caching is governed separately.
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        // Fixes the decoded size in pixels instead of taking it from the target.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        // Mixes the key into the cache key, so changing the signature invalidates earlier cached
        // results.
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so the cast holds.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores a decoder or loader option that becomes part of the request's option set.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        // The app module sets PREFER_RGB_565 as the default, and this overrides it per request.
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Selects how Glide scales the source down while decoding.
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        // The optional variants are skipped for resource types with no registered transformation,
        // while centerCrop fails for them.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any earlier transformation with this one.
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Combines the transformations and applies them in the order given.
        return (GlideOptions) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontTransform() {
        // Removes all transformations set so far, including those from earlier calls.
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Copies the options set in the argument over this object's, leaving its other settings as
        // they are.
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // After locking, further changes to this object are rejected unless autoClone is set.
        return (GlideOptions) super.lock();
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        // Makes later changes to a locked instance apply to a copy instead of failing.
        return (GlideOptions) super.autoClone();
    }
}
