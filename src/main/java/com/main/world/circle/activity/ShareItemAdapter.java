/*
 * Adapter that shows TriCount entries as DiskIconView cells in BaseIconTextDialogFragment's share
 * dialog. Each entry's unread value is used as the icon and replied as the text. A tapped entry is
 * passed with its view to fragment.bindItem.
 */
package com.main.world.circle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.main.common.view.DiskIconView;
import com.main.world.circle.model.TriCount;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

class ShareItemAdapter extends BaseAdapter {

  final BaseIconTextDialogFragment fragment;
  private List<TriCount> items = new ArrayList<>();

  public ShareItemAdapter(BaseIconTextDialogFragment fragment, List list) {
    this.fragment = fragment;
    // Entries are copied into the adapter's own list, and a null list gives an empty adapter.
    if (list != null) {
      items.addAll(list);
    }

  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    if (convertView == null) {
      convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_of_share_dialog_item, null);
    }
    // The root of layout_of_share_dialog_item must be a DiskIconView or this cast fails.
    DiskIconView imag = (DiskIconView) convertView;
    final TriCount item = items.get(position);
    imag.setIcon(item.unread);
    imag.setText(item.replied);
    imag.setTag(item);
    // The listener is reset on every bind, so a recycled cell reports its current item.
    imag.setOnClickListener(view -> onItemClick(item, view));
    return convertView;
  }

  private void onItemClick(TriCount item, View view) {
    if (!(view.getTag() instanceof TriCount)) {
      return;
    }
    fragment.bindItem(view, item);
  }

}
