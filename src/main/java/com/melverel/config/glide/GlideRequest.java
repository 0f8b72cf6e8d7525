package com.melverel.config.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Extension of {@link RequestBuilder} whose builder methods return {@code GlideRequest}.
 *
 * @param <TranscodeType> The type of resource that will be decoded.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  
  /**
   * Copy constructor: carries the settings of another builder over to a new one that yields
   * transcodeClass.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Every override here only narrows the return type to GlideRequest so calls can be chained
   * without casts; the cast holds because the super methods return this builder or a copy of it.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // The unchecked cast relies on the super call returning this builder, which is a GlideRequest.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.a(requestListener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> b(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.b(requestListener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * The result is cast to GlideRequest, so the copy keeps the runtime class of this builder.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> a() {
    return (GlideRequest<TranscodeType>) super.a();
  }

  /**
   * Delegates to a() so that both entry points produce the same kind of copy.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> d() {
    return a();
  }

  /**
   * Skips super.clone() on purpose and returns the same copy as a(), so a cloned request is still
   * a GlideRequest.
   */
  @SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException", "MethodDoesntCallSuperMethod"})
  @Override
  @CheckResult
  public Object clone() {
    return a();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }
  
  /**
   * The annotation limits sizeMultiplier to the range 0.0 to 1.0.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> b(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.b(sizeMultiplier);
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(boolean useUnlimitedSourceGeneratorPool) {
    return (GlideRequest<TranscodeType>) super.a(useUnlimitedSourceGeneratorPool);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.b_2 format) {
    return (GlideRequest<TranscodeType>) super.a(format);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> g() {
    return (GlideRequest<TranscodeType>) super.g();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> h() {
    return (GlideRequest<TranscodeType>) super.h();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> i() {
    return (GlideRequest<TranscodeType>) super.i();
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> j() {
    return (GlideRequest<TranscodeType>) super.j();
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> k() {
    return (GlideRequest<TranscodeType>) super.k();
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> l() {
    return (GlideRequest<TranscodeType>) super.l();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> m() {
    return (GlideRequest<TranscodeType>) super.m();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> n() {
    return (GlideRequest<TranscodeType>) super.n();
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.a(transformation);
  }
  
  /**
   * Passes the whole varargs array on to the super method.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.a(transformations);
  }

  /**
   * The value type Y must match the type of the option.
   */
  @NonNull
  @Override
  @CheckResult
  public  <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }


  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.g signature) {
    return (GlideRequest<TranscodeType>) super.a(signature);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.a(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> a(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.a(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> b(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.b(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> c(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.c(resourceId);
  }
  
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> b(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.b(skipMemoryCache);
  }

  /**
   * width and height go to the super method unchanged.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Builds a File-typed request from this one and applies the options held in the inherited field
   * a, so a File download keeps those settings.
   */
  @Override
  @NonNull
  @CheckResult
  protected GlideRequest<File> c() {
    // The copy constructor takes the builder's state, and apply(a) then adds those options on top.
    return new GlideRequest<>(File.class, this).apply(a);
  }
  
}
