/*
 * Shows cities as a grid of name cells, grouped under sticky headers by each city's firstChar.
 * bindView sets each cell's text, sets margins by the cell's place in a group of four, styles
 * checkable cities differently and sends clicks to the CitySelectListener. getHeaderId decides
 * which cells share a header, and getHeaderView inflates or reuses the header view and shows that
 * letter. setCityListener has to be called before any cell is clicked, because onCityClick calls
 * the listener directly.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.activity.CitySelectListener;
import com.main.world.circle.view.StickyGridHeader.StickyHeaderProvider;
import com.oblefen.androidclient.R;

public class CityAdapter extends SimpleListAdapter<SearchCity> implements StickyHeaderProvider {
    private CitySelectListener cityListener;

    public void setCityListener(CitySelectListener cityListener) {
        this.cityListener = cityListener;
    }

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.resume_find_job_city_filter_item_view;
    }


    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        final SearchCity searchCity = getItem(position);
        TextView cityNameText = (TextView) holder.findView(R.id.text_city_name);

        cityNameText.setText(searchCity.name);

        // Adding 4 does not change the remainder, so for non-negative positions this is position %
        // 4: position 5 gives 1, position 7 gives 3, position 8 gives 0.
        int positionModule = (position + 4) % 4;
        // The first cell of each group of four gets a left margin of 16; setMargins takes raw
        // pixels, so the gap is not scaled by screen density.
        if (positionModule == 0) {
            if (cityNameText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) cityNameText.getLayoutParams()).setMargins(
                        16, 0,
                        0, 0);
                // Editing the layout params in place does not start a layout pass on its own, so
                // one is requested.
                cityNameText.requestLayout();
            }
        } else if (positionModule == 3) {
            // The fourth cell of each group gets a bottom margin of 32 pixels (setMargins order is
            // left, top, right, bottom).
            if (cityNameText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) cityNameText.getLayoutParams()).setMargins(
                        0, 0,
                        0, 32);
                cityNameText.requestLayout();
            }
        } else if (cityNameText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) cityNameText.getLayoutParams()).setMargins(0, 0, 0, 0);
            // Middle cells are reset to zero margins; a recycled view can still carry the margins
            // set for another position.
            cityNameText.requestLayout();
        }
        // Checkable cities get the pressed-style background and fixed opaque white text; the
        // others get a selector drawable and a colour state list that follow the view's state.
        if (searchCity.checkable) {
            cityNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_city_filter_white_solid_press));
            cityNameText.setTextColor(0xffffffff);
        } else {
            cityNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_city_filter_of_resume_find_job));
            cityNameText.setTextColor(context.getResources().getColorStateList(R.color.selector_city_text_color));
        }

        // A fresh listener is set on every bind, so a recycled cell reports the city at its
        // current position.
        cityNameText.setOnClickListener(view -> {
            onCityClick(searchCity, view);
        });
        return convertView;
    }

    /**
     * Precondition: cityListener has been set, otherwise this call throws.
     */
    private void onCityClick(SearchCity searchCity, View view) {
        cityListener.onCitySelected(searchCity);
    }

    @Override
    public int getHeaderId(int position) {
        // Cities with equal firstChar strings get equal ids, so they fall under one header.
        int hashCode = getItem(position).firstChar.hashCode();
        return hashCode;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CityHeaderHolder headerHolder;
        // A header view is inflated once and kept with its holder in the tag; later calls only
        // change the text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.resume_find_job_city_filter_header_view, parent, false);
            headerHolder = new CityHeaderHolder(this);
            headerHolder.headerText = convertView.findViewById(R.id.tv_header_text);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (CityHeaderHolder) convertView.getTag();
        }
        SearchCity item = getItem(position);
        headerHolder.headerText.setText(item.firstChar);
        return convertView;
    }
}
