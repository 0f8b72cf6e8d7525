/*
 * Fills and clears the three view fields of a photo address row holder. The constructor looks up
 * each id in the source view and casts it, and it fails with an error naming the field if a view
 * is absent or has another type.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoAddressAdapter$VH_ViewBinding implements Unbinder {
  private PhotoAddressAdapter$VH target;

  @UiThread
  public PhotoAddressAdapter$VH_ViewBinding(PhotoAddressAdapter$VH target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAddressAdapter$VH target = this.target;
    // unbind may run once: it drops the target first, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mAddress = null;
    target.mCount = null;
  }
}
