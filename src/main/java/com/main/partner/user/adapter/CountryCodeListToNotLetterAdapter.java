/*
 * Plain list adapter for country codes with no letter sections: each row shows the country name
 * and its dialing code with a leading plus sign. The base adapter asks for view type count, type,
 * layout and holder, and every answer here is fixed, so all rows share one layout and one holder
 * class.
 */
package com.main.partner.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.R;

public class CountryCodeListToNotLetterAdapter extends MultiTypeListAdapter<CountryCodes.CountryCode> {

    public CountryCodeListToNotLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // A single view type, so every position maps to type 0 below.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_of_country_code_item;
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        return new CountryCodeViewHolder(itemView);
    }

    /**
     * Inner, not static, so bindItem can call the adapter's getItem; its two fields are filled by
     * the generated binding class.
     */
    class CountryCodeViewHolder extends ViewHolderBase {
        @BindView(R.id.country_name)
        TextView name;
        @BindView(R.id.country_code)
        TextView code;


        CountryCodeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            CountryCodes.CountryCode countryCode = getItem(position);
            name.setText(countryCode.name);
            // Example: a code value of "86" is shown as "+86".
            code.setText(String.format("+%s", countryCode.getCode()));
        }
    }
}
