/*
 * Shows a total line in a list row, filled from the adapter's count minus one through the
 * legend_list_total format string.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.ViewHolderBase;
import com.oblefen.androidclient.R;

class DynamicChildTotalHolder extends ViewHolderBase {

    private final TextView totalText;
    final DynamicChildAdapter adapter;

    public DynamicChildTotalHolder(DynamicChildAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        totalText = (TextView) itemView.findViewById(R.id.tvTotal);
    }

    @Override
    public void bindItem(int position) {
        // Example: an adapter count of 5 shows 4, while a count of 1 gives 0 and hides the text
        // instead.
        int count = adapter.getCount() - 1;
        if (count > 0) {
            totalText.setText(adapter.context.getString(R.string.legend_list_total, count));
            totalText.setVisibility(View.VISIBLE);
        } else {
            totalText.setVisibility(View.GONE);
        }
    }
}
