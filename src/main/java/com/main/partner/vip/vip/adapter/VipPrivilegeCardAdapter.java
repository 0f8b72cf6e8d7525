/*
 * Single-choice list of privilege card products. Each row shows a name and a price, and the row at
 * selectedPos is marked checked. selectedPos starts at 0, so the first row is checked before any
 * tap. A tap moves the selection, rebinds the old and new rows, and then reports the position and
 * product to the listener.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.partner.vip.vip.mvp.model.ProductModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 高级会员特权卡适配器
 */
public class VipPrivilegeCardAdapter extends RecyclerView.Adapter<VipPrivilegeCardAdapter.ViewHolder> {

    private Context context;
    private List<ProductModel> products;
    private ProductPositionListener listener;

    /**
     * 选中的产品位置
     */
    private int selectedPos;

    /**
     * 前一次选中的产品位置
     */
    private int previousPos;

    @Override
    public void onBindViewHolder(VipPrivilegeCardAdapter.ViewHolder holder, int position) {
        bindProductItem(holder, position);
    }

    @Override
    public VipPrivilegeCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VipPrivilegeCardAdapter.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own layout
        // params without adding the view twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_privileged_card_list, parent, false));
    }

    public void bindProductItem(VipPrivilegeCardAdapter.ViewHolder holder, int position) {
        ProductModel product = products.get(position);
        // The lambda captures the bind-time position, so the click stays correct only while the
        // row is rebound whenever positions shift.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Every row other than the selected one is cleared, so recycled holders drop a stale
        // check state.
        if (position != selectedPos) {
            holder.checkIv.setSelected(false);
        }
        if (position == selectedPos) {
            holder.checkIv.setSelected(true);
        }
        holder.nameTv.setText(product.getName());
        // The whole-number price fills the format argument of vip_label_product.
        holder.priceTv.setText(context.getString(R.string.vip_label_product, product.getPriceInt()));
    }

    /**
     * The selection changes before the listener is called, so the listener sees the new check
     * state already queued for redraw.
     */
    private void onItemClick(int position, View v) {
        this.updateSelection(position);
        if (listener != null) {
            listener.onProductPositionClick(position, products.get(position));
        }
    }

    /**
     * Only the two affected rows are rebound. With selection 0 and a tap on row 2, previousPos
     * becomes 0, selectedPos becomes 2, and rows 0 and 2 redraw. Tapping the selected row notifies
     * that same row twice.
     */
    private void updateSelection(int position) {
        this.previousPos = this.selectedPos;
        this.selectedPos = position;
        notifyItemChanged(previousPos);
        notifyItemChanged(selectedPos);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The annotated fields are filled by the generated ViewBinding class.
     */
    class ViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.check_iv)
        ImageView checkIv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
