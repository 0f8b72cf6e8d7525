/*
 * Subclasses Glide's RequestManager so that the requests it hands out are GlideRequest builders
 * and the default options it holds are GlideOptions. Apart from as and setRequestOptions, the
 * overrides only cast the parent's result to the GlideRequest type that as produces.
 * setRequestOptions converts any plain RequestOptions before storing it.
 */
package com.melverel.config.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                       @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }
  
  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every typed request is created here, so all load, asBitmap, asDrawable, downloadOnly and
    // asFile chains produce GlideRequest builders; glide and context are the inherited fields
    // passed to the GlideRequest constructor.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }
  
  /**
   * The load overloads return Drawable requests, the same as calling asDrawable and then load with
   * the model.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer integer) {
    return (GlideRequest<Drawable>) super.load(integer);
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object object) {
    return (GlideRequest<Drawable>) super.load(object);
  }
  
  /**
   * downloadOnly and asFile both yield File requests; downloadOnly also adds the download-only
   * options.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }
  
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }
  
  /**
   * A GlideOptions is stored as given; any other RequestOptions is applied onto a new
   * GlideOptions, so the stored options keep the GlideOptions type and the caller's object is not
   * the one kept.
   */
  @Override
  protected synchronized void setRequestOptions(@NonNull RequestOptions options) {
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }
}
