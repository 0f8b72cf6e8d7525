/*
 * Renders a calendar-type life entry row for LifeMixAdapter. onBindItem reads the entry from the
 * adapter by section and position, then fills the type label, title and date, and forwards row
 * clicks to the adapter's item click listener. The adapter reference supplies the context, the
 * section sizes and the listener, so the holder only works with the adapter that created it.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifeEntry;
import com.oblefen.androidclient.R;

class LifeMixAdapter$CalendarViewHolder extends ItemViewHolder {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rl_content_layout)
    View rootLayout;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;
    final LifeMixAdapter adapter;

    LifeMixAdapter$CalendarViewHolder(LifeMixAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        applyBackground(rootLayout);
    }

    @Override
    public void onBindItem(int section, int position) {
        LifeEntry lifeEntry = adapter.getItem(section, position);
        if (lifeEntry == null) {
            return;
        }
        mTvTypeTextView.setText(adapter.context.getString(R.string.task_plan) + " ");
        // An entry with an empty or null location hides the whole content layout, so the row shows
        // neither title nor date.
        if (TextUtils.isEmpty(lifeEntry.getLocation())) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(lifeEntry.getRawTitle());
        // The stored create time is multiplied by 1000 before formatting; for example, 1500
        // becomes 1500000. The trailing space pads the label.
        String date = TimeFormatter.getInstance().formatTime(lifeEntry.getCreateTime() * 1000L) + " ";
        mTvDate.setText(date);
        rootLayout.setOnClickListener(view -> onRootClick(lifeEntry, view));
        // The spacer is hidden only under the last row of a section. With a section size of 3,
        // position 2 hides it, and positions 0 and 1 show it.
        if (position == adapter.getSectionSize(section) - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void onRootClick(LifeEntry lifeEntry, View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(lifeEntry);
        }
    }
}
