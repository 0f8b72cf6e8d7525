/*
 * Binds the fragment's list and reset-text fields from the given view, and throws if either id is
 * missing or has the wrong type. unbind clears both fields and drops the target.
 */
package com.melverel.configration.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SafePasswordFragment_ViewBinding<T extends SafePasswordFragment> implements Unbinder {
  protected T target;

  public SafePasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.pwd_rest = Utils.findRequiredViewAsType(source, R.id.mrl_safe_pwd_reset, "field 'pwd_rest'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.pwd_rest = null;

    this.target = null;
  }
}
