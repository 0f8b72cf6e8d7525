/*
 * Binds the country-name and country-code TextViews of a country-code row holder from its inflated
 * row view, and clears both references again on unbind. Each binding instance serves exactly one
 * holder.
 */
package com.main.partner.user2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CountryCodeListToNotLetterAdapter$CountryCodeViewHolder_ViewBinding<T extends CountryCodeListToNotLetterAdapter.CountryCodeViewHolder> implements Unbinder {
    protected T target;

    public CountryCodeListToNotLetterAdapter$CountryCodeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'name'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'code'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.code = null;

        this.target = null;
    }
}
