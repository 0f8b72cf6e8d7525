/*
 * Looks up the required RecyclerView in the given source view and stores it in the activity's
 * field. unbind clears that field and the target, and a second unbind call throws.
 */
package com.oblefen.androidclient.settings.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SwitchLanguageActivity_ViewBinding<T extends SwitchLanguageActivity> implements Unbinder {
  protected T target;

  public SwitchLanguageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_switch_language, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
