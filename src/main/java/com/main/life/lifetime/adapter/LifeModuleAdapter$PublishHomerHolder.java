/*
 * Fills a home-publish row of LifeModuleAdapter with the tab title, date and item title, keeping
 * the content line hidden. Selection state comes from the adapter's selectMode, and a click either
 * toggles the item through the listener or opens YYWHomeDetailActivity for the item's target and
 * user.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

    /**
     * 发布主页
     */
    public class LifeModuleAdapter$PublishHomerHolder extends ItemViewHolder {

        @BindView(R.id.tv_date)
        TextView mDate;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_content_layout)
        View rl_content_layout;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_user_follow)
        View mIvMore;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_filter_2nd)
        TextView tvType;

        final LifeModuleAdapter adapter;

        LifeModuleAdapter$PublishHomerHolder(LifeModuleAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            applyBackground(rl_content_layout);
        }

        @Override
        public void onBindItem(int sec, int pos) {
            LifetimeItem item = adapter.getSectionItem(sec, pos);
            if (item == null) return;
            if (adapter.selectMode) {
                if (item.isSelected()) {
                    ivIcon.setImageResource(R.drawable.file_selected);
                } else {
                    ivIcon.setImageResource(R.drawable.file_not_selectedt);
                }
            } else {
                ivIcon.setImageResource(R.mipmap.life_publish_small);
            }
            tvType.setText(String.format("%s ", item.getTabTitle()));
            tvTitle.setText(item.getTitle());
            // The content line is always hidden in this row type; the text layout is shared with
            // the record and calendar rows, which do fill it.
            tvContent.setVisibility(View.GONE);
            mDate.setText(String.format("%s ", item.getDateText()));

            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));

            // Unlike the long press, the click uses a plain OnClickListener with no 500 ms
            // throttle, so every tap reaches onHomeOpen.
            getView().setOnClickListener((v) -> onHomeOpen(item, v));

            // The spacer is hidden only under the last row of its section.
            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }

        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }

        /**
         * In select mode the click only toggles selection and returns. Otherwise the network-error
         * toast appears when offline, and the home detail opens with the target id first and the
         * user id second.
         */
        private void onHomeOpen(LifetimeItem item, View view) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                ToastUtils.showNetworkError(adapter.context);
            }
            YYWHomeDetailActivity.launch(adapter.context, item.getTargetId(), item.getUserIdValue());
        }
    }
