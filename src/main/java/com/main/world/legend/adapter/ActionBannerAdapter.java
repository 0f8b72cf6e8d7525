/*
 * Shows HomeBaseModel items as fixed-width banner images in a RecyclerView. Each item's content is
 * passed to ImageLoader as the image source, and clicks report the item's index to an optional
 * listener.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.HomeBaseModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ActionBannerAdapter extends RecyclerView.Adapter<ActionBannerAdapter.ViewHolder> {

  /**
   * The constructor swaps a null list for an empty one.
   */
  List<HomeBaseModel> items;

  private com.example.library.banner.OnBannerItemClickListener listener;

  /**
   * This is the screen width minus 40dp. For example, on a 1080-px-wide screen where 40dp comes to
   * 120 px, each item is 960 px wide.
   */
  private final int itemWidth;

  public ActionBannerAdapter(Context context, List<HomeBaseModel> list) {
    this.items = list;
    if (items == null) items = new ArrayList<>();

    itemWidth =
        context.getResources().getDisplayMetrics().widthPixels - DimensionUtils.dp2px(context, 40.0F);
  }

  public void setOnItemClickListener(com.example.library.banner.OnBannerItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_item_banner_image, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  public void bindItem(final ViewHolder holder, final int position) {
    {
      // The cast needs the image's parent in the item layout to be a LinearLayout. The width is
      // set on every bind because a holder may be reused for another position.
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) holder.ivBannerImage.getLayoutParams();
      params.width = itemWidth;
    }
    // getItemCount equals the list size, so the modulo leaves position unchanged here; the click
    // listener gets this index.
    final int finalPos = position % items.size();
    HomeBaseModel homeBaseModel = items.get(finalPos);
    ImageLoader.loadDefaultLoading(
        holder.ivBannerImage.getContext(), homeBaseModel.getContent(), holder.ivBannerImage);
    // Clicks do nothing until setOnItemClickListener is called.
    holder.ivBannerImage.setOnClickListener(view -> onItemClicked(finalPos, view));
  }

  private void onItemClicked(int pos, View v) {
    if (listener != null) {
      listener.onItemClick(pos);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.iv_banner_image)
    ImageView ivBannerImage;

    ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
