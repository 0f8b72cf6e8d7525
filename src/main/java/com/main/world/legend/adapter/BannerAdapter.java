/*
 * Shows ImageModel items as fixed-width banner images in a RecyclerView. Each image URL is loaded
 * through ImageLoader, and the clicked item's list index goes to an optional listener. A list of
 * exactly two items is presented as four positions, which wrap back onto the two items.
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
import com.main.world.legend.model.ImageModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    /**
     * The constructor swaps a null list for an empty one.
     */
    List<ImageModel> items;

    private com.example.library.banner.OnBannerItemClickListener listener;

    /**
     * Screen width minus 40dp, fixed at construction; for example, 1080 px minus 120 px gives 960
     * px.
     */
    private final int itemWidth;

    public BannerAdapter(Context context, List<ImageModel> list) {
        this.items = list;
        if (items == null)
            items = new ArrayList<>();

        itemWidth = context.getResources().getDisplayMetrics().widthPixels - DimensionUtils.dpToPx(context, 40.0F);
    }

    public void setOnItemClickListener(com.example.library.banner.OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_banner_image
                        , parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {{
            // The cast needs the image's parent to be a LinearLayout. The width is set on every
            // bind because recycled holders are reused.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivBannerImage.getLayoutParams();
            params.width = itemWidth;
        }
        // Wraps adapter positions onto the list. With two items, positions 0, 1, 2, 3 map to 0, 1,
        // 0, 1, and the listener receives the wrapped index.
        final int finalPos = position % items.size();
        ImageModel imageModel = items.get(finalPos);
        ImageLoader.loadDefaultLoading(holder.ivBannerImage.getContext(), imageModel.getImageUrl(), holder.ivBannerImage);
        holder.ivBannerImage.setOnClickListener(view -> onItemClicked(finalPos, view));
    }

    private void onItemClicked(int pos, View v) {
        if (listener != null) {
            listener.onItemClick(pos);
        }
    }

    @Override
    public int getItemCount() {
        // Two items become four positions; any other size, including zero, is reported as is, so
        // an empty list binds no rows.
        return items.size() == 2 ? 4 : items.size();
    }

    static class ViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.iv_banner_image)
        ImageView ivBannerImage;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
