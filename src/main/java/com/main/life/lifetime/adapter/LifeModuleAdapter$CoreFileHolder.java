/*
 * Fills a file-activity row, the default row type of LifeModuleAdapter, with a nested RecyclerView
 * listing the item's RemoteFile entries. onBindItem builds a FileTractListAdapter over the item's
 * file list and routes its callbacks to the adapter's listener, picks the left icon from the
 * behavior type and select mode, and wires the optional more text through the adapter's
 * bindItemClicks. A row click opens LifeMoreDetailsActivity for the item's behavior and day unless
 * select mode is on.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.disk.home.adapter.FileTractListAdapter;
import com.main.disk.home.adapter.FileTractListener;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;
import java.util.concurrent.TimeUnit;

    public class LifeModuleAdapter$CoreFileHolder extends ItemViewHolder {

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
        /**
         * Optional view: the binding leaves it null when the layout has no tv_more.
         */
        @Nullable
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        final LifeModuleAdapter adapter;

        LifeModuleAdapter$CoreFileHolder(LifeModuleAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            applyBackground(rl_content_layout);
        }

        @Override
        public void onBindItem(int sec, int pos) {
            LifetimeItem item = adapter.getSectionItem(sec, pos);
            // A null or empty file list ends the bind before any view is changed.
            List<RemoteFile> list = item.getItems();
            if (list == null || list.size() == 0)
                return;
            tvType.setText(String.format("%s ", item.getTabTitle()));
            mDate.setText(String.format("%s ", item.getDateText()));
            // A new list adapter and layout manager are set on every bind, so the nested list
            // always shows this item's files rather than a recycled row's.
            FileTractListAdapter mAdapter = new FileTractListAdapter(adapter.context, list);
            rvContent.setLayoutManager(new LinearLayoutManager(adapter.context));
            rvContent.setAdapter(mAdapter);
            // Tapping a file toggles the whole item through onDiaryLongAction in select mode and
            // otherwise hands the file and its list to onMomentAction; onItemAction maps to
            // onDiaryAction.
            mAdapter.setListener(new FileTractListener() {
                @Override
                public void onItemSelected(RemoteFile remoteFile) {
                    if (adapter.selectMode) {
                        if (adapter.listener != null) {
                            adapter.listener.onDiaryLongAction(item);
                        }
                    } else {
                        if (adapter.listener != null) {
                            adapter.listener.onMomentAction(remoteFile, list);
                        }
                    }
                }

                @Override
                public void onItemAction() {
                    if (adapter.listener != null) {
                        adapter.listener.onDiaryAction(item);
                    }
                }
            });

            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
            // The three browse types get the preview icon; upload_file and every other value get
            // the file icon. In select mode this is overwritten just below by the selection icon.
            String behavior = item.getBehaviorType();
            switch (behavior) {
                case "browse_audio":
                case "browse_video":
                case "browse_document":
                    ivIcon.setImageResource(R.mipmap.life_preview_small);
                    break;
                case "upload_file":
                    ivIcon.setImageResource(R.mipmap.wenjian_small);
                    break;
                default:
                    ivIcon.setImageResource(R.mipmap.wenjian_small);
                    break;
            }
            if (adapter.selectMode) {
                if (item.isSelected()) {
                    ivIcon.setImageResource(R.drawable.file_selected);
                } else {
                    ivIcon.setImageResource(R.drawable.file_not_selectedt);
                }
                // tvMore is optional, so it is null checked here as it is further down.
                if (tvMore != null) tvMore.setVisibility(View.GONE);
            } else {
                if (tvMore != null) tvMore.setVisibility(View.VISIBLE);
            }
            // tv_more gets the same open and long-press handling as the row, through the adapter's
            // bindItemClicks.
            if (tvMore != null) {
                adapter.bindItemClicks(tvMore, sec, item);
            }

            RxView.clicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onItemOpen(item, sec, v));

            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));
        }

        /**
         * In select mode a click toggles selection through onDiaryLongAction; otherwise it opens
         * the details screen with the action title, this section's day label, the behavior type
         * and the item's date string.
         */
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
