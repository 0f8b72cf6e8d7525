/*
 * Binds invoice history rows and opens an invoice's detail web page on tap. bindView turns the
 * item's raw string fields into display text: a seconds timestamp, an invoice type code and a
 * status code. A row tap first checks the network, then puts the tapped item into the shared
 * MemoryCache, and only then opens the detail URL built from the item id.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.UrlUtils2;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.mvp.model.InvoiceHistoryListModel;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.R;

import java.util.Date;

/**
 * 发票管理列表适配器
 */
public class InvoiceHistoryAdapter extends SimpleListAdapter<InvoiceHistoryListModel.DataBean.ListBean> {

    public InvoiceHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_invoice_history_list;
    }

    @Override
    public View bindView(int position, View convertView, final ViewHolder holder) {
        // The item is fetched through getItem, which the base adapter supplies.
        final InvoiceHistoryListModel.DataBean.ListBean item = getItem(position);
        TextView timeTv = (TextView) holder.findView(R.id.tv_time);
        TextView nameTv = (TextView) holder.findView(R.id.tv_name);
        TextView typeTv = (TextView) holder.findView(R.id.tv_type);
        TextView moneyTv = (TextView) holder.findView(R.id.tv_money);
        TextView statusTv = (TextView) holder.findView(R.id.tv_status);
        // apply_time is read as epoch seconds and multiplied by 1000 for Date's milliseconds, so
        // "120" becomes 120000 ms. Long.parseLong throws NumberFormatException for a null or
        // non-numeric value, and nothing here catches it.
        timeTv.setText(String.format(context.getString(R.string.apply_time_s),
                TimeFormatter.getInstance().isoDateTimeFormat.format(new Date(Long.parseLong(item.getApply_time())*1000))));
        nameTv.setText(item.getInvoice_des());
        // Only the exact string "1" selects the electronic invoice label; any other value,
        // including null, shows the tax invoice label.
        typeTv.setText("1".equals(item.getInvoice_type()) ? R.string.electron_invoice: R.string.tax_invoice);
        moneyTv.setText(String.format("￥%s", item.getInvoice_amount()));
        // The status_0 default covers codes outside "0" to "5", so an unknown code reads as status
        // 0. A null status throws NullPointerException at the string switch.
        int statusMesRes = R.string.invoice_status_0;
        switch (item.getStatus()) {
            case "0":
                statusMesRes = R.string.invoice_status_0;
                break;
            case "1":
                statusMesRes = R.string.invoice_status_1;
                break;
            case "2":
                statusMesRes = R.string.invoice_status_2;
                break;
            case "3":
                statusMesRes = R.string.invoice_status_3;
                break;
            case "4":
                statusMesRes = R.string.invoice_status_4;
                break;
            case "5":
                statusMesRes = R.string.invoice_status_5;
                break;
        }
        statusTv.setText(statusMesRes);
        // The listener is set on every bind so a recycled row always opens the item it currently
        // shows.
        holder.findView(R.id.root_layout).setOnClickListener(v -> onItemClick(item, v));
        return convertView;
    }

    private void onItemClick(InvoiceHistoryListModel.DataBean.ListBean item, View view) {
        // Without a network, ensureNetwork returns false and the tap does nothing further.
        if (!DiaryUtils.ensureNetwork(context)) {
            return;
        }
        // The item is stored under this fixed key before the page opens. Each tap overwrites the
        // previous entry.
        MemoryCache.getInstance().put("invoice_download_data", item);
        CommonUtils.openWebPageOptions(context, UrlUtils2.normalizeUrl("https://vip.service.example/?ct=invoice2&ac=vip_display&tpl_name=invoice_detail&id=" + item.getId()), false, true);
    }
}
