/*
 * Butter Knife binding that fills a country-code view holder's two text views from an item view
 * and clears them on unbind. The constructor runs on the UI thread, and unbind may be called only
 * once, since a second call finds the holder reference already null and throws.
 */
package com.main.partner.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CountryCodeListToNotLetterAdapter$CountryCodeViewHolder_ViewBinding implements Unbinder {
  private CountryCodeListToNotLetterAdapter.CountryCodeViewHolder viewHolder;

  @UiThread
  public CountryCodeListToNotLetterAdapter$CountryCodeViewHolder_ViewBinding(CountryCodeListToNotLetterAdapter.CountryCodeViewHolder viewHolder,
      View view) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the string
    // names the field in that error.
    viewHolder.name = Utils.findRequiredViewAsType(view, R.id.country_name, "field 'name'", TextView.class);
    viewHolder.code = Utils.findRequiredViewAsType(view, R.id.country_code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeListToNotLetterAdapter.CountryCodeViewHolder target = this.viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first is what makes a repeated unbind hit the check above.
    this.viewHolder = null;
    target.name = null;
    target.code = null;
  }
}
