/*
 * Renders one maple-leaf transaction row: the title, the date from a seconds timestamp, the
 * remaining balance, and the signed amount. The amount's wording and colour depend on the
 * transaction type. The holder keeps its adapter so that bindItem can look up the item by position
 * and reach the context for strings and colours. A divider line sits above every row except the
 * first.
 */
package com.main.world.equity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.world.equity.bean.MapleLeafDetailedModel;
import com.oblefen.androidclient.R;

class MapleLeafNormalViewHolder extends ViewHolderBase {
    @BindView(R.id.line_view_split)
    View lineViewSplit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;

    /**
     * Source of items and of the context used for strings and colours.
     */
    final MapleLeafDetailedAdapter adapter;

    public MapleLeafNormalViewHolder(MapleLeafDetailedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        MapleLeafDetailedModel.DetailedBean item = adapter.getItem(position);
        if (null == item) {
            // A null item returns before touching any view, so a recycled holder keeps whatever it
            // showed last.
            return;
        }

        // The title is set only when it is non-empty and not "0". Otherwise the text from a
        // previous bind remains.
        if (!TextUtils.isEmpty(item.getTitle()) && !"0".equals(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }

        // The top divider is hidden on the first row and shown on all others.
        lineViewSplit.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // add_time is in seconds and multiplied by 1000 to get milliseconds. For example, 86400
        // becomes 86400000, which is one day past the epoch.
        tvTime.setText(DateTimeUtils.formatWithPattern(item.getAdd_time() * 1000L, "yyyy-MM-dd"));
        tvBalance.setText(String.format(adapter.context.getString(R.string.maple_leaf_balance),
                NumberFormatUtils.formatWan((double) item.getBalance(), false, 2)));
        // Type 1 is a gain shown in red, types 2 and 3 are expenses in a dark colour, and any
        // other type shows the bare formatted count in red.
        switch (item.getType()) {
            case 1:
                // 枫叶赚取
                tvDetailed.setText(String.format(adapter.context.getString(R.string.maple_leaf_gain),
                        NumberFormatUtils.formatWan((double) item.getCount(), false, 2)));
                tvDetailed.setTextColor(adapter.context.getResources().getColor(R.color.red_ff4b30));
                break;
            case 2:
            case 3:
                // 枫叶支出
                tvDetailed.setText(String.format(adapter.context.getString(R.string.maple_leaf_expend),
                        NumberFormatUtils.formatWan((double) item.getCount(), false, 2)));
                tvDetailed.setTextColor(adapter.context.getResources().getColor(R.color.color_1A2734));
                break;
            default:
                // 其他
                tvDetailed.setText(NumberFormatUtils.formatWan((double) item.getCount(), false, 2));
                tvDetailed.setTextColor(adapter.context.getResources().getColor(R.color.red_ff4b30));
                break;
        }
    }
}
