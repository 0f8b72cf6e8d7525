package com.main.world.equity.adapter;

import android.content.Context;

import com.main.world.equity.bean.GoodsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表：与热门兑换同一行样式，但显示全部已加载的商品，分页追加。
 */
public class GoodsListAdapter extends HotExchangeAdapter {

    private final List<GoodsListModel.DataBean.RowsBean> rows;

    public GoodsListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    private GoodsListAdapter(Context context, List<GoodsListModel.DataBean.RowsBean> rows) {
        super(context, rows);
        this.rows = rows;
    }

    public void clearData() {
        rows.clear();
        notifyDataSetChanged();
    }

    public void addData(List<GoodsListModel.DataBean.RowsBean> list) {
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
