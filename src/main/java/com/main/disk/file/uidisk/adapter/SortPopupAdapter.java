/*
 * Abstract popup list adapter for sort options. Subclasses supply the options through createItems.
 * The constructor marks one option as selected. bindView shows a tinted check icon and the primary
 * text color for a selected option, and hides the icon otherwise.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 申明了一个SortPopupAdapter抽象类：一个list适配器用来创建popupWindowItem
 */
public abstract class SortPopupAdapter extends SimpleListAdapter<SortItem> {
    //构造函数：初始化item数据源、默认选中项
    public SortPopupAdapter(Context context, int selectIndex) {
        super(context);
        // createItems runs inside the super-class constructor chain, before any subclass field
        // initializers, so an override cannot rely on its own instance fields.
        this.data = this.createItems();//创建数据源
        // selectIndex must be a valid index into the created list.
        this.selectItem(selectIndex);//设置默认选中项
    }

    //选择某项
    protected void selectItem(int position) {
        // An out-of-range position throws. The null check covers only null entries in the list.
        SortItem item = data.get(position);
        if (item != null) {
            item.setSelected(true);
        }
    }
    //实现接口参数，创建圆点、文字
    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        TextView label = (TextView) viewHolder.findView(R.id.sort_content);
        ImageView iv = (ImageView) viewHolder.findView(R.id.sort_check);
        iv.setImageDrawable(TintUtils.getTintedDrawable(context, R.mipmap.ic_main_company_selected));
        SortItem item = getItem(position);
        label.setText(item.label);
        if (item.selected) {
            iv.setVisibility(View.VISIBLE);
            label.setTextColor(TintUtils.getPrimaryColor(context));
        } else {
            iv.setVisibility(View.GONE);
            label.setTextColor(this.context.getResources().getColor(R.color.item_user_color));
        }
        // The views are found through the passed holder and returned as given.
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_pop_window_item;
    }

    public abstract List<SortItem> createItems();
}
