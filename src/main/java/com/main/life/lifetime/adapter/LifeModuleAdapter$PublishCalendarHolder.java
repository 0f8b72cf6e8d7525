/*
 * Fills a calendar-publish row of LifeModuleAdapter with the title, or the location when the title
 * is empty, and a time range built from the item's start and end times. Events spanning two years
 * show both ends in the formatter's ISO date-time pattern; otherwise the short forms are compared
 * by prefix to shorten the text. Clicks toggle selection in select mode or open
 * CalendarDetailWebActivity.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

    /**
     * 发布日历
     */
    public class LifeModuleAdapter$PublishCalendarHolder extends ItemViewHolder {
        @BindView(R.id.tv_date)
        TextView mDate;
        /**
         * Optional view, null when the layout has no tv_title; the bind skips the title then.
         */
        @Nullable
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

        LifeModuleAdapter$PublishCalendarHolder(LifeModuleAdapter adapter, View view) {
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
            if (tvTitle != null) {
                if (TextUtils.isEmpty(item.getTitle())) {
                    tvTitle.setText(item.getLocation());
                } else {
                    tvTitle.setText(item.getTitle());
                }
            }
            TimeFormatter timeFormatter = TimeFormatter.getInstance();
            // getStartTime3 and getEndTime2 are passed to java.util.Date, so both are epoch
            // milliseconds.
            if (timeFormatter.isDifferentYear(item.getStartTime3(), item.getEndTime2())) {
                tvContent.setText(String.format("%s ~ %s",
                        timeFormatter.isoDateTimeFormat.format(new Date(item.getStartTime3())),
                        timeFormatter.isoDateTimeFormat.format(new Date(item.getEndTime2()))));
            } else {
                String start = timeFormatter.formatShortDateTime(item.getStartTime3());
                String end = timeFormatter.formatShortDateTime(item.getEndTime2());
                // 同一天只显示一次日期, 00:00 到 23:59 显示为全天
                String endResult;
                // An 11-character short form is read as a 6-character date part followed by the
                // time. Same date: a whole-day span gives the date plus the 全天 suffix, else start,
                // '~' and end's time; different dates: a whole-day span gives both dates, else
                // both full forms. end must be at least 6 characters long here.
                if (start.length() == 11) {
                    if (start.substring(0, 6).equals(end.substring(0, 6))) {
                        if (start.endsWith("00:00") && end.endsWith("23:59")) {
                            endResult = start.substring(0, 6) + "全天";
                        } else {
                            endResult = start + '~' + end.substring(6);
                        }
                    } else {
                        if (start.endsWith("00:00") && end.endsWith("23:59")) {
                            endResult = start.substring(0, 6) + "~ " + end.substring(0, 6);
                        } else {
                            endResult = String.format("%s ~ %s", start, end);
                        }
                    }

                } else {
                    // For any other length the first 11 characters are the date part; both start
                    // and end must be at least 11 characters long, and a whole day across two
                    // dates falls through to the full "start ~ end" form.
                    if (start.substring(0, 11).equals(end.substring(0, 11))) {
                        if (start.endsWith("00:00") && end.endsWith("23:59")) {
                            endResult = start.substring(0, 11) + "全天";
                        } else {
                            endResult = start + '~' + end.substring(11);
                        }

                    } else {
                        endResult = String.format("%s ~ %s", start, end);
                    }
                }

                tvContent.setText(endResult);
            }
            mDate.setText(String.format("%s ", item.getDateText()));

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

        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }

        /**
         * In select mode a click only toggles selection and returns. Otherwise the network-error
         * toast appears when offline, and the calendar detail opens with an empty first argument,
         * the owner's user id, the target id and the start time in seconds, e.g. 1,700,000,000,000
         * ms becomes 1,700,000,000.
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
            }
            CalendarDetailWebActivity.launch(adapter.context, "", item.getUserIdValue(), item.getTargetId(), item.getStartTime3() / 1000L);
        }
    }
