/*
 * Binds a published home-page post row: icon, type title, post title and date, with the content
 * line always hidden. A tap is handled by a plain OnClickListener rather than a throttled stream.
 * It reports onItemRemoved in select mode and otherwise opens YYWHomeDetailActivity with the
 * item's target and user ids. A long press reports onItemLoaded when a callback is set.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$PublishHomerHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_user_follow)
    View mIvMore;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    final HomeDataAdapter adapter;

    HomeDataAdapter$PublishHomerHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        // 状态图标
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.life_publish_small);
        }
        tvType.setText(String.format("%s ", it.getTabTitle()));
        tvTitle.setText(it.getTitle());
        // This row type never shows content text, so the line is hidden on every bind.
        tvContent.setVisibility(View.GONE);
        mDate.setText(String.format("%s ", it.getDateText()));
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
        // A plain listener has no 500 ms throttle, so fast repeated taps can each open the detail
        // screen. setOnClickListener replaces any earlier listener on the reused view.
        getView().setOnClickListener(v -> openDetail(it, v));
        // The last row hides its bottom spacer.
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }

    /**
     * Takes a View rather than Void because it is called from a standard OnClickListener. It
     * reports removal in select mode, otherwise it opens the post detail.
     */
    private void openDetail(LifetimeItem item, View v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }
        // Without network a toast is shown, and the launch below still runs.
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ToastUtils.showNetworkError(adapter.context);
        }
        YYWHomeDetailActivity.launch(
                adapter.context,
                item.getTargetId(),
                item.getUserIdValue()
        );
    }
}
