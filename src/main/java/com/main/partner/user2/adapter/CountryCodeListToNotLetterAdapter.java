/*
 * Shows a single-type list of country codes where every row uses one layout and one holder type.
 * BaseListAdapter inflates the layout returned by getItemLayoutId and passes the view to
 * createViewHolder. The holder's bind then reads the item at its position through getItem and
 * fills the name and the dialing code.
 */
package com.main.partner.user2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseListAdapter;
import com.main.common.component.base.BaseViewHolder;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.R;

public class CountryCodeListToNotLetterAdapter extends BaseListAdapter<CountryCodes.CountryCode> {

    public CountryCodeListToNotLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_of_country_code_item;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // getItemViewType only ever returns 0, so the default branch shares that case and any
        // other view type value still gets a country-code holder.
        switch (viewType) {
            case 0:
            default:
                return new CountryCodeViewHolder(view);
        }
    }

    public class CountryCodeViewHolder extends BaseViewHolder {

        @BindView(R.id.country_name)
        TextView name;

        @BindView(R.id.country_code)
        TextView code;

        CountryCodeViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            CountryCodes.CountryCode countryCode = getItem(position);
            name.setText(countryCode.getName());
            // The code gets a leading plus sign, so a code of 86 is shown as "+86".
            code.setText(String.format("+%s", countryCode.getCode()));
        }
    }

}
