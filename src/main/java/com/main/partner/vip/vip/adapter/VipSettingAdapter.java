/*
 * Vertical menu of settings entries. Each entry pairs a title string with an icon drawn on the
 * left and an arrow on the right. Entries come from two parallel resource arrays when the
 * constructor is asked to load data; otherwise the list stays empty. A tap forwards the entry's
 * model to the registered listener, if one is set.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.partner.vip.vip.mvp.model.VipSettingModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VipSettingAdapter extends RecyclerView.Adapter<VipSettingViewHolder> {

    private Context context;
    private List<VipSettingModel> items;
    private VipSettingClickListener listener;

    /**
     * Index i of titleRes goes with index i of iconRes. loadItems loops over iconRes.length, so
     * both arrays must keep the same length, currently 5.
     */
    private final int[] titleRes = {R.string.setting_information_title, R.string.account_and_safe,
            R.string.companion_data_report, R.string.companion_customer_service, R.string.setting};
    private final int[] iconRes = {R.mipmap.me_mine, R.mipmap.me_safe,
            R.mipmap.me_sj, R.mipmap.me_kf, R.mipmap.me_setting};

    @Override
    public void onBindViewHolder(VipSettingViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public VipSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createItemHolder(parent, viewType);
    }

    /**
     * With loadData false the adapter starts empty and nothing shown here fills it.
     */
    public VipSettingAdapter(Context context, boolean loadData) {
        this.context = context;
        this.items = new ArrayList<>();
        if (loadData) {
            loadItems();
        }
    }

    private void loadItems() {
        for (int i = 0; i < iconRes.length; i++) {
            items.add(new VipSettingModel(context.getString(titleRes[i]), iconRes[i]));
        }
        notifyDataSetChanged();
    }

    public VipSettingViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_setting_recycler_item, null);
        return new VipSettingViewHolder(context, view);
    }

    public void bindItem(VipSettingViewHolder holder, int position) {
        final VipSettingModel item = items.get(position);
        final TextView addServiceTv = (TextView) holder.findView(R.id.tv_add_service);
        View line = holder.findView(R.id.line);
        Drawable drawable = context.getResources().getDrawable(item.getDrawableRes());
        Drawable drawArrow = context.getResources().getDrawable(R.drawable.arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addServiceTv.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, drawArrow, null);
        addServiceTv.setText(item.getTitle());
        // The divider is hidden only on the last row. It is set visible otherwise because a
        // recycled last-row holder would still have it hidden.
        if (position == items.size() -1 ) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // The click lambda captures the bound item, so each row forwards its own model.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

    }

    private void onItemClick(VipSettingModel item, View view) {
        if (listener != null) {
            listener.onClickRecycleItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(VipSettingClickListener listener) {
        this.listener = listener;
    }
}
