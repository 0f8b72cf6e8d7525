/*
 * Fills a record-publish row of LifeModuleAdapter with the tab title, date, title and an optional
 * location line, and opens the matching note screen on click. isNoteMessage separates
 * message-style notes, category "-15" with the message flag set, from ordinary ones: they never
 * show the location line and open NoteMultiMergeMsgDetailActivity with the location as chat-log
 * content, while ordinary ones open NoteDetailActivity by target id.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.note.activity.NoteChatLogIntentBuilder;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteMultiMergeMsgDetailActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

    /**
     * 发布记录
     */
    public class LifeModuleAdapter$PublishRecordHolder extends ItemViewHolder {

        @BindView(R.id.tv_date)
        TextView mDate;
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @Nullable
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

        LifeModuleAdapter$PublishRecordHolder(LifeModuleAdapter adapter, View view) {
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
            // The location line shows only for a non-empty location on an ordinary record; a note
            // message or an empty location hides it, which also resets a recycled row.
            if (!TextUtils.isEmpty(item.getLocation()) && !isNoteMessage(item)) {
                if (tvContent != null) {
                    tvContent.setText(item.getLocation());
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                Optional.ofNullable(tvContent).ifPresent((v) -> hideView(v));
            }
            mDate.setText(String.format("%s ", item.getDateText()));

            if (tvTitle != null) {
                tvTitle.setText(item.getTitle());
                // With no location the title may use two lines, otherwise one; a note message with
                // a location still gets one line though its location line is hidden.
                if (TextUtils.isEmpty(item.getLocation())) {
                    tvTitle.setMaxLines(2);
                } else {
                    tvTitle.setMaxLines(1);
                }
            }

            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));

            RxView.clicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onItemOpen(item, v));

            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Static helper so the Optional callback can hide the view without a null check of its
         * own.
         */
        private static void hideView(TextView view) {
            view.setVisibility(View.GONE);
        }


        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }

        /**
         * Order matters: select mode only toggles selection, an offline device gets the
         * network-error toast and stops, and only then is the note kind checked.
         */
        private void onItemOpen(LifetimeItem item, Void v) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                ToastUtils.showNetworkError(adapter.context);
                return;
            }

            if (isNoteMessage(item)) {
                // A note message opens the merged-message screen, passing the location as chat-log
                // content together with the title and the owner's user id.
                new NoteChatLogIntentBuilder(adapter.context)
                        .setChatLogContent(item.getLocation())
                        .setChatLogTitle(item.getTitle())
                        .setUid(item.getUserIdValue())
                        .setTargetClass(NoteMultiMergeMsgDetailActivity.class)
                        .launch();
                return;
            }
            // Ordinary records open the note detail with an empty category id, the target id as
            // nid and the owner's user id.
            new NoteEditIntentBuilder(adapter.context)
                    .setCategoryId("")
                    .setNid(item.getTargetId())
                    .setUid(item.getUserIdValue())
                    .setTargetClass(NoteDetailActivity.class)
                    .launch();
        }

        /**
         * "-15".equals is false for a null category id, so items without one never count as note
         * messages.
         */
        private boolean isNoteMessage(LifetimeItem item) {
            return "-15".equals(item.getCategoryId()) && item.isMessage();
        }


    }
