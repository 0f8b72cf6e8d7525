/*
 * Fills the empty-state holder's textView from the source view and clears it on unbind. The ID
 * comes from androidx.core.R, as imported above, not from the app's R.
 */
package com.main.world.job.adapter;

import androidx.core.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecommendJobAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RecommendJobAdapter.EmptyViewHolder target;

  public RecommendJobAdapter$EmptyViewHolder_ViewBinding(RecommendJobAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendJobAdapter.EmptyViewHolder target = this.target;
    // Guards against repeated unbind: the first call nulls target, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
