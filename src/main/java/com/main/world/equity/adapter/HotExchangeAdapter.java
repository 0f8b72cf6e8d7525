/*
 * Shows a horizontal strip of at most ten hot-exchange goods. Each card has an image, a name, a
 * member price in maple leaves with an icon, and a non-member price line. Card width is a fixed
 * share of the screen, set when the holder is created. A tap checks the network and then opens the
 * goods details screen. Because holders are recycled, each bind resets visibility and the price
 * icon so nothing stale carries over.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DeviceUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.equity.activity.EquityGoodsDetailsActivity;
import com.main.world.equity.bean.GoodsListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 权益 - 热门兑换适配器
 */
public class HotExchangeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GoodsListModel.DataBean.RowsBean> goodsList;

    public HotExchangeAdapter(Context context, List<GoodsListModel.DataBean.RowsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        // The count is capped at ten. For example, 25 rows show 10 cards and 3 rows show 3, and a
        // null list shows none.
        if (null == goodsList) {
            return 0;
        } else if (goodsList.size() <= 10) {
            return goodsList.size();
        } else {
            return 10;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((HotExchangeViewHolder) holder, position);
    }

    public void bindGoodsItem(@NonNull HotExchangeViewHolder holder, int position) {
        // Positions stay below ten because of the getItemCount cap, so only the first ten rows are
        // ever bound.
        GoodsListModel.DataBean.RowsBean goods = goodsList.get(position);
        // A null row keeps its slot but is hidden. Visibility is restored on later binds because
        // holders are recycled.
        if (null == goods) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        // 商品图片
        ImageLoader.loadRounded(context, goods.getImages_data().getDef_thumb_img(), holder.goodsImage,
                R.drawable.goods_default_img, 0);

        // 商品名称
        holder.goodsName.setText(goods.getName());

        // 会员枫叶兑换，非会员枫叶兑换
        if (goods.getPrice_member_points() <= 0) {
            // 无会员枫叶价格
            holder.vipPrice.setText(context.getString(R.string.not_exchange_required));
            // The icon is cleared when no member price exists, so a recycled holder that showed
            // the leaf does not keep it.
            holder.vipPrice.setCompoundDrawables(null, null, null, null);
        } else {
            // 显示会员枫叶价格
            holder.vipPrice.setText(NumberFormatUtils.formatWan(goods.getPrice_member_points(), false, 2));
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's own minimum size first.
            Drawable drawable = context.getResources().getDrawable(R.drawable.rights_maple_leaf);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.vipPrice.setCompoundDrawables(null, null, drawable, null);
            // The 3 dp gap separates the leaf icon from the price text.
            holder.vipPrice.setCompoundDrawablePadding(CommonUtils.dimenToPx(context, 3));
        }

        // A price of zero or less shows the "not exchangeable now" text inside the non-member
        // template. Any other price is formatted by formatWan with two decimals.
        holder.noVipPrice.setText(String.format(context.getString(R.string.no_vip_price),
                goods.getPrice_points() <= 0 ? context.getString(R.string.not_exchange_now)
                        : NumberFormatUtils.formatWan(goods.getPrice_points(), false, 2)));

        // 点击事件
        holder.itemView.setOnClickListener(view -> onGoodsClicked(goods, view));
        holder.itemView.setOnClickListener(view -> onGoodsTapped(goods, view));
    }

    private void onGoodsClicked(GoodsListModel.DataBean.RowsBean item, View view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        if (item.getGoods_id() > 0) EquityGoodsDetailsActivity.launch(context, item.getGoods_id());
    }

    /**
     * When offline, a network error toast is shown and nothing opens. Otherwise the details screen
     * opens with the row's goods id.
     */
    private void onGoodsTapped(GoodsListModel.DataBean.RowsBean item, View view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        EquityGoodsDetailsActivity.launch(context, item.getGoods_id());
    }

    @NonNull
    public HotExchangeViewHolder createGoodsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // After inflation, the width is set to 4/15 of the screen width. For example, 1080 px
        // gives 288 px, so about three and three-quarter cards fit on screen.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_hot_exchange_goods, parent, false);
        // 条目宽度
        itemView.getLayoutParams().width = (int) (DeviceUtils.getScreenWidth(context) / 15.0f * 4.0f);
        return new HotExchangeViewHolder(this, itemView);
    }
}
