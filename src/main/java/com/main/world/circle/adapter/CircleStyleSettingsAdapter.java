/*
 * Pages through the available circle templates, one page per template, and tracks which page is
 * selected. setStyleData replaces the list and takes the selected index from the model's styleId.
 * Each page is inflated fresh and bound by CircleStyleViewHolder, and every data change rebuilds
 * all pages so each one is drawn again.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.main.common.view.indicator.PageIconProvider;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CircleTemplateModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子样式设置
 *
 */
public class CircleStyleSettingsAdapter extends PagerAdapter implements PageIconProvider {

    /**
     * The field is public, but setSelectedIndex also refreshes the pages, which a direct write
     * does not do.
     */
    public int selectedIndex = 0;
    List<CircleTemplateModel> items = new ArrayList<>();
    Context context;

    public CircleStyleSettingsAdapter(Activity context) {
        // Keeping the application context means pages inflated later do not hold a reference to
        // the activity.
        this.context = context.getApplicationContext();
    }

    public void setStyleData(CircleTemplateListModel circleTemplate) {
        // styleId is stored as the selected position as it is, without a check against the size of
        // the new template list.
        selectedIndex = circleTemplate.styleId;
        items.clear();
        items.addAll(circleTemplate.templates);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so a new selection or a new template list reaches all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_circle_style_settings, null);
        CircleStyleViewHolder holder = new CircleStyleViewHolder(this, view);
        holder.bindData(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public int getPageIconResId(int position) {
        // Every page uses the same selector drawable as its indicator icon.
        return R.drawable.selector_page_check;
    }

    public CircleTemplateModel getItemAt(int position) {
        return items.get(position);
    }

}
