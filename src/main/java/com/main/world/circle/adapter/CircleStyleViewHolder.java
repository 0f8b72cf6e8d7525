/*
 * Binds one circle style choice: its thumbnail and name, with a check icon left of the name for
 * the template currently selected in the adapter. The constructor stores the holder as the view's
 * tag for reuse.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.world.circle.model.CircleTemplateModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CircleStyleViewHolder {

  final CircleStyleSettingsAdapter adapter;
  public ImageView iconView;
  public TextView nameView;

  public CircleStyleViewHolder(CircleStyleSettingsAdapter adapter, View view) {
    this.adapter = adapter;
    iconView = (ImageView) view.findViewById(R.id.iv_circle_style);
    nameView = (TextView) view.findViewById(R.id.tv_circle_style_name);
    view.setTag(this);
  }

  public void bindData(int position, View contentView) {
    CircleTemplateModel templateModel = (CircleTemplateModel) adapter.items.get(position);
    ImageLoader.loadDefaultLoading(adapter.context, templateModel.thumbHdUrl, iconView);
    //selectedIndex 選中的圈子索引，在CircleStyleSettingsAdapter中
    if (templateModel.sortOrder == adapter.selectedIndex) {
      nameView.setCompoundDrawablesWithIntrinsicBounds(adapter.context.getResources().getDrawable(R.drawable.ic_item_checked), null, null, null);
    } else {
      // Clearing the drawables matters for recycled rows that showed the check before.
      nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    nameView.setText(templateModel.name);
  }
}
