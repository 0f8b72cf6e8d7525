/*
 * Glide request listener that records each URL whose image has loaded at least once, in a list
 * shared by all instances. Both callbacks return false, so Glide still handles failures and sets
 * the loaded image on the target itself.
 */
package com.main.world.circle.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener implements RequestListener<Drawable> {

  private String url;
  private ImageView imageView;
  /**
   * Static and synchronized, so its records last for the life of the process and are shared across
   * threads. The shown code only ever adds to it.
   */
  private static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<>());

  public ImageLoadListener(String url, ImageView imageView) {
    this.url = url;
    this.imageView = imageView;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    if (resource != null) {
      boolean isFirstLoad = !loadedUrls.contains(url);
      if (isFirstLoad) {
        loadedUrls.add(url);
      }
    }
    return false;
  }
}
