/*
 * Binds the RecyclerView field of PictureChoicePreviewFragment and a click listener on the add
 * icon, then clears both on unbind. The add icon is looked up only for its click handler and is
 * not stored in a fragment field. Both ids must be present, or the constructor throws.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PictureChoicePreviewFragment_ViewBinding implements Unbinder {
  private PictureChoicePreviewFragment fragment;

  private View addIconView;

  @UiThread
  public PictureChoicePreviewFragment_ViewBinding(PictureChoicePreviewFragment fragment,
      View source) {
    this.fragment = fragment;

    // Required fields
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);

    addIconView = Utils.findRequiredView(source, R.id.picture_choice_add, "method 'onAddIconClick'");
    addIconView.setOnClickListener(new PictureChoicePreviewAddIconClick(this, fragment));

  }

  @Override
  @CallSuper
  public void unbind() {
    PictureChoicePreviewFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Required fields
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to this binding and to the fragment.
    addIconView.setOnClickListener(null);
    addIconView = null;

  }
}
