/*
 * Binds the three text views of a diary row holder to the views with ids day, inWeek and des in
 * the inflated row, and releases them in unbind. Each lookup is required, so the source view must
 * contain all three ids or construction fails.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryStickHeadAdapter$DiaryViewHodler_ViewBinding<T extends DiaryStickHeadAdapter.DiaryViewHodler> implements Unbinder {
  protected T target;

  public DiaryStickHeadAdapter$DiaryViewHodler_ViewBinding(T target, View source) {
    this.target = target;

    target.day_tv = Utils.findRequiredViewAsType(source, R.id.day, "field 'day_tv'", TextView.class);
    target.inWeek_tv = Utils.findRequiredViewAsType(source, R.id.inWeek, "field 'inWeek_tv'", TextView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des, "field 'des_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops a repeated unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.day_tv = null;
    target.inWeek_tv = null;
    target.des_tv = null;

    // Clearing the target is what lets the check above reject a second unbind.
    this.target = null;
  }
}
