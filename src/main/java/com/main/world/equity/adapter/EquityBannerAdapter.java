/*
 * Shows equity banners in a RecyclerView, where each item is a rounded image that opens the
 * banner's URL when tapped. The item width is fixed when the holder is created. A lone banner
 * spans nearly the full screen, while several banners are narrower so the next one can show.
 * Binding hides null entries, and a tap checks the network before opening any page.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DeviceUtils;
import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.equity.bean.EquityBannerModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 权益 - Banner适配器
 */
public class EquityBannerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EquityBannerModel.BannerBean> banners;

    public EquityBannerAdapter(Context context, List<EquityBannerModel.BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return null == banners ? 0 : banners.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the default view type, so all items share a single holder kind.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a BannerViewHolder.
        bindBannerItem((BannerViewHolder) holder, position);
    }

    public void bindBannerItem(@NonNull BannerViewHolder holder, int position) {
        EquityBannerModel.BannerBean banner = banners.get(position);
        // A null entry keeps its slot but is hidden. The holder is set VISIBLE again on the next
        // bind because holders are recycled.
        if (null == banner) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        // 加载图片
        ImageLoader.loadRounded(context, banner.getImage(), holder.bannerImage, R.drawable.home_default_loading, 12);

        // 点击事件
        holder.itemView.setOnClickListener(view -> onBannerClicked(banner, view));
    }

    private void onBannerClicked(EquityBannerModel.BannerBean banner, View view) {
        // When offline, a network error toast is shown and no page is opened.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // An empty or null URL makes the tap do nothing.
        if (!TextUtils.isEmpty(banner.getUrl())) WebViewUtils.openUrl(context, banner.getUrl());
    }

    @NonNull
    public BannerViewHolder createBannerViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_equity_banner, parent, false);
        // 条目宽度
        if (null != banners && banners.size() == 1) {
            // With one banner, the width is the screen width minus 30 dp, leaving margins on both
            // sides.
            itemView.getLayoutParams().width
                    = DeviceUtils.getScreenWidth(context) - DimensionUtils.dpToPx(context, 30.0F);
        } else {
            // With zero or several banners, the width is 53/75 of the screen width. For example,
            // 1080 px gives 763 px, so part of the next banner stays visible.
            itemView.getLayoutParams().width = (int) (DeviceUtils.getScreenWidth(context) / 75.0f * 53.0f);
        }
        return new BannerViewHolder(this, itemView);
    }
}
