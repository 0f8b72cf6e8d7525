/*
 * Fills an image-activity row of LifeModuleAdapter with up to four thumbnails from the item's
 * RemoteFile list. The list size picks how many slots are visible; each shown slot is loaded and
 * given click handlers by the adapter's bindFileThumb, and lists longer than four add an overflow
 * badge and a more-click on the fourth slot. The behavior type and select mode pick the left icon,
 * and row clicks open LifeMoreDetailsActivity or toggle selection.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

    public class LifeModuleAdapter$CorePhotoHolder extends ItemViewHolder {
        @BindView(R.id.tv_date)
        TextView mDate;

        @BindView(R.id.rl_content_layout)
        View rl_content_layout;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_filter_2nd)
        TextView tvType;
        @Nullable
        @BindView(R.id.iv_1)
        ImageView ivOne;
        @BindView(R.id.iv_2)
        ImageView ivTwo;
        @BindView(R.id.iv_3)
        ImageView ivThree;
        @BindView(R.id.iv_4)
        ImageView ivFour;
        /**
         * Container for the fourth slot; its visibility, not ivFour's, decides whether the fourth
         * thumbnail shows.
         */
        @BindView(R.id.fl_4)
        View flFour;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.iv_pop)
        ImageView ivPop;
        final LifeModuleAdapter adapter;

        LifeModuleAdapter$CorePhotoHolder(LifeModuleAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            applyBackground(rl_content_layout);
        }

        @Override
        public void onBindItem(int sec, int pos) {
            LifetimeItem item = adapter.getSectionItem(sec, pos);
            List<RemoteFile> list = item == null ? null : item.getItems();
            // A missing item is skipped. Items with no images are skipped.
            if (item == null || list == null || list.size() == 0) return;

            tvType.setText(String.format("%s ", item.getTabTitle()));
            mDate.setText(String.format("%s ", item.getDateText()));
            // The badge and overlay are hidden first on every bind; only the more-than-four branch
            // turns them back on, so a recycled row never keeps a stale count.
            ivPop.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            // Unused slots are INVISIBLE rather than GONE, so they keep their space and the shown
            // thumbnails stay in fixed positions; e.g. two files fill slots one and two and leave
            // three and four blank.
            if (list.size() == 1) {
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                flFour.setVisibility(View.INVISIBLE);
                adapter.bindFileThumb(item, list.get(0), list, ivOne);
            } else if (list.size() == 2) {
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                flFour.setVisibility(View.INVISIBLE);
                adapter.bindFileThumb(item, list.get(0), list, ivOne);
                adapter.bindFileThumb(item, list.get(1), list, ivTwo);
            } else if (list.size() == 3) {
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                flFour.setVisibility(View.INVISIBLE);
                adapter.bindFileThumb(item, list.get(0), list, ivOne);
                adapter.bindFileThumb(item, list.get(1), list, ivTwo);
                adapter.bindFileThumb(item, list.get(2), list, ivThree);
            } else if (list.size() == 4) {
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                flFour.setVisibility(View.VISIBLE);
                adapter.bindFileThumb(item, list.get(0), list, ivOne);
                adapter.bindFileThumb(item, list.get(1), list, ivTwo);
                adapter.bindFileThumb(item, list.get(2), list, ivThree);
                adapter.bindFileThumb(item, list.get(3), list, ivFour);
            } else {
                ivPop.setVisibility(View.VISIBLE);
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                flFour.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);
                // Locale.CHINA fixes the formatting locale, so the digits do not depend on the
                // device's default locale.
                tvNum.setText(String.format(Locale.CHINA, "+%d", (item.getTotal() - 4L)));
                adapter.bindFileThumb(item, list.get(0), list, ivOne);
                adapter.bindFileThumb(item, list.get(1), list, ivTwo);
                adapter.bindFileThumb(item, list.get(2), list, ivThree);
                adapter.bindFileThumb(item, list.get(3), list, ivFour);
                // RxView.clicks installs its own click listener on ivFour, replacing the one
                // bindFileThumb just set, so tapping the fourth slot opens the details screen
                // instead of previewing that file.
                RxView.clicks(ivFour)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((v) -> onMoreClick(item, sec, v));
            }
            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
            // browse_image gets the preview icon; the three listed image behaviors and every other
            // value get the file icon.
            String behavior = item.getBehaviorType();
            switch (behavior) {
                case "browse_image":
                    ivIcon.setImageResource(R.mipmap.life_preview_small);
                    break;
                case "move_image_file":
                case "upload_image_file":
                case "backup_album":
                default:
                    ivIcon.setImageResource(R.mipmap.wenjian_small);
                    break;
            }
            // Outside select mode the behavior icon above stays; in select mode it is replaced by
            // the selection state.
            if (adapter.selectMode) {
                if (item.isSelected()) {
                    ivIcon.setImageResource(R.drawable.file_selected);
                } else {
                    ivIcon.setImageResource(R.drawable.file_not_selectedt);
                }
            }
            // tv_more is hidden in every state of this row.
            tvMore.setVisibility(View.GONE);
            RxView.clicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onItemOpen(item, sec, v));

            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));
        }

        /**
         * Behaves like onItemOpen: toggles selection in select mode, otherwise opens the details
         * screen for this item's behavior and day.
         */
        private void onMoreClick(LifetimeItem item, int sec, Void v) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
            } else {
                LifeMoreDetailsActivity.launch(adapter.context, adapter.context.getString(item.getActionTitleRes()), adapter.getSection(sec), item.getBehaviorType(), item.getDateString());
            }
        }

        private void onItemOpen(LifetimeItem item, int sec, Void v) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
            } else {
                LifeMoreDetailsActivity.launch(adapter.context, adapter.context.getString(item.getActionTitleRes()), adapter.getSection(sec), item.getBehaviorType(), item.getDateString());
            }
        }

        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }
    }
