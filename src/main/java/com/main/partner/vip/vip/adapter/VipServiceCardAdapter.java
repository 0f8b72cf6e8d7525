/*
 * Grid or list of service cards. Each card shows an icon, a title and either its info text or a
 * formatted count. setCards installs a copy of the incoming list and refreshes. A tap hands the
 * card's model to the registered ServiceCardClickListener, if one is registered.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DiskFileUtils;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * service card item点击监听适配器
 */
public class VipServiceCardAdapter extends RecyclerView.Adapter<VipCardViewHolder> {

    private Context context;
    private int bgColor = R.color.gray;
    private List<VipServiceCardModel> cards;
    private ServiceCardClickListener listener;

    @Override
    public void onBindViewHolder(VipCardViewHolder holder, int position) {
        bindCard(holder, position);
    }

    @Override
    public VipCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VipServiceCardAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
    }

    /**
     * Null input is ignored. The adapter keeps its own copy of the given list, so the caller's list
     * is never changed by the adapter.
     */
    public void setCards(List<VipServiceCardModel> newCards) {
        if (newCards == null) {
            return;
        }
        this.cards = new ArrayList<>(newCards);
        notifyDataSetChanged();
    }

    public VipCardViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's layout_ attributes are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_recycler_item, null);
        return new VipCardViewHolder(context, view);
    }

    public void bindCard(VipCardViewHolder holder, int position) {
        VipServiceCardModel card = cards.get(position);
        ImageView iconIv = (ImageView) holder.findView(R.id.iv_icon);
        TextView infoTv = (TextView) holder.findView(R.id.tv_info);
        TextView titleTv = (TextView) holder.findView(R.id.tv_title);
        iconIv.setImageResource(card.getDrawableRes());
        // Counts up to 9999 show the card's own info text. From 10000 upward,
        // DiskFileUtils.formatCount formats the number instead.
        if (card.getCount() > 9999) {
            infoTv.setText(DiskFileUtils.formatCount(card.getCount()));
        } else {
            infoTv.setText(card.getCardInfo());
        }
        titleTv.setText(card.getCardTitle());
        // The card object is captured at bind time, so the listener receives the model this row
        // displays.
        holder.itemView.setOnClickListener(v -> onItemClick(card, v));
    }

    private void onItemClick(VipServiceCardModel item, View view) {
        if (listener != null) {
            listener.onClickRecycleItem(item);
        }
    }

    /**
     * Stores the color and rebinds every row.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    public void setOnCardClickListener(ServiceCardClickListener listener) {
        this.listener = listener;
    }
}
