/*
 * Binds the last-read marker row: it shows how long ago the list was last prepended to and
 * forwards clicks on its refresh text to the adapter.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.legend.menu.UserSettingPrefs;
import com.oblefen.androidclient.R;

class HotDynamicFragmentAdapter$ViewHolderLine extends ViewHolderBase {

    @BindView(R.id.tv_last_read_time)
    TextView lastReadTimeText;// 最近阅读的时间

    @BindView(R.id.tv_click_refresh)
    TextView clickRefreshTv;// 点击刷新
    final HotDynamicFragmentAdapter adapter;

    public HotDynamicFragmentAdapter$ViewHolderLine(HotDynamicFragmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

    }

    @Override
    public void bindItem(int position) {
        final long lastReadTime = UserSettingPrefs.getReadTime(adapter.context);
        // The stored read time is in seconds, because prependItems saves currentTimeMillis / 1000,
        // so it is scaled to milliseconds; for example, 90 becomes 90000.
        String formattedTime = TimeFormatter.getInstance().formatRelativeAgo(lastReadTime * 1000).toString();
        lastReadTimeText.setText(adapter.context.getString(R.string.last_read_point, formattedTime));

        // adapter.onRefreshClick does nothing when no refresh listener has been set.
        clickRefreshTv.setOnClickListener(v -> adapter.onRefreshClick(v));
    }
}
