/*
 * Pages through a goods detail's images, loading each URL into a holder and opening a full-screen
 * preview on tap. The preview starts at the tapped position. It uses the large-image list only
 * when that list matches the thumbnail list one to one, and otherwise falls back to the
 * thumbnails. imageUrls sets the item count and must not be null.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.ImageUtils2;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

public class GoodsDetailBannerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> imageUrls;
    /**
     * Indexed in parallel with imageUrls, so the large image at each index belongs to the
     * thumbnail at the same index.
     */
    private List<String> largeImageUrls;

    public GoodsDetailBannerAdapter(Context context, List<String> imageUrls, List<String> largeImageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.largeImageUrls = largeImageUrls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createImageViewHolder always returns a
        // GoodsDetailBannerViewHolder.
        bindImageItem((GoodsDetailBannerViewHolder) holder, position);
    }

    @NonNull
    public GoodsDetailBannerViewHolder createImageViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_banner_layout, parent, false);
        return new GoodsDetailBannerViewHolder(itemView);
    }

    public void bindImageItem(@NonNull GoodsDetailBannerViewHolder holder, int position) {
        // 加载图片
        ImageLoader.loadRounded(context, imageUrls.get(position), holder.imageView, R.drawable.goods_default_img, 0);

        // 大图存在，绑定事件，打开大图预览
        if (null != largeImageUrls && largeImageUrls.size() == imageUrls.size()) {
            // Large images are used only when both lists have equal size, so the position maps one
            // to one. For example, 5 thumbnails with 4 large URLs preview the thumbnails instead.
            holder.imageView.setOnClickListener(view -> onLargeImageClicked(position, view));
        } else {
            holder.imageView.setOnClickListener(view -> onImageClicked(position, view));
        }
    }

    private void onLargeImageClicked(int position, View view) {
        // The preview opens the whole large-image list and starts at the tapped position.
        ImageUtils2.openImagePreview(context, largeImageUrls, position, false);
    }

    private void onImageClicked(int position, View view) {
        ImageUtils2.openImagePreview(context, imageUrls, position, false);
    }

    @Override
    public int getItemCount() {
        // A null imageUrls would throw here, as would the bind step above.
        return imageUrls.size();
    }
}
