/*
 * Binds a published calendar event row. It shows the title, or the location when the title is
 * empty, plus a time-range text condensed from the start and end times and the usual date, icon
 * and spacer. While selecting, a tap reports onItemRemoved. Otherwise a tap opens
 * CalendarDetailWebActivity for the item's user and target id, passing the start time divided by
 * 1000. Long presses go to onItemLoaded through the adapter's callback.
 */
package com.main.disk.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$PublishCalendarHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Optional; some layouts lack it, so its text is set only when it was found.
     */
    @BindView(R.id.tv_title)
    @Nullable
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

    public HomeDataAdapter$PublishCalendarHolder(HomeDataAdapter adapter, View itemView) {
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
        if (tvTitle != null) {
            // An empty title falls back to the location, so the row still has a heading.
            if (TextUtils.isEmpty(it.getTitle())) {
                tvTitle.setText(it.getLocation());
            } else {
                tvTitle.setText(it.getTitle());
            }
        }
        TimeFormatter formatter = TimeFormatter.getInstance();
        // When start and end fall in different years, both ends are printed in full ISO date-time
        // form joined by " ~ ".
        if (formatter.isDifferentYear(it.getStartTime3(), it.getEndTime2())) {
            tvContent.setText(String.format("%s ~ %s",
                    formatter.isoDateTimeFormat.format(new Date(it.getStartTime3())),
                    formatter.isoDateTimeFormat.format(new Date(it.getEndTime2()))));
        } else {
            // In the same year both ends use formatShortDateTime. The branches below split an
            // 11-character value at index 6 and any other at index 11, applying the same split to
            // et, which must therefore be at least that long.
            String st = formatter.formatShortDateTime(it.getStartTime3());
            String et = formatter.formatShortDateTime(it.getEndTime2());
            String result;
            if (st.length() == 11) {
                // Same 6-character prefix: a start ending "00:00" with an end ending "23:59"
                // yields the prefix plus 全天. Otherwise it yields st, "~" and et from index 6, so a
                // start P+A and end P+B read "P+A~B".
                if (st.substring(0, 6).equals(et.substring(0, 6))) {
                    if (st.endsWith("00:00") && et.endsWith("23:59")) {
                        result = st.substring(0, 6) + "全天";
                    } else {
                        result = st + "~" + et.substring(6);
                    }
                } else {
                    // Different prefixes: a whole-day span yields both 6-character prefixes as
                    // "P1~ P2"; otherwise both values appear in full as "st ~ et".
                    if (st.endsWith("00:00") && et.endsWith("23:59")) {
                        result = st.substring(0, 6) + "~ " + et.substring(0, 6);
                    } else {
                        result = String.format("%s ~ %s", st, et);
                    }
                }
            } else {
                // Longer values compare their first 11 characters and follow the same whole-day
                // and shared-prefix rules, with the time taken from index 11.
                if (st.substring(0, 11).equals(et.substring(0, 11))) {
                    if (st.endsWith("00:00") && et.endsWith("23:59")) {
                        result = st.substring(0, 11) + "全天";
                    } else {
                        result = st + "~" + et.substring(11);
                    }
                } else {
                    result = String.format("%s ~ %s", st, et);
                }
            }
            tvContent.setText(result);
        }
        mDate.setText(String.format("%s ", it.getDateText()));
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> openDetail(it, v));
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
     * Tap handler. In select mode it only reports removal; otherwise it opens the calendar detail
     * with user id, target id and start time.
     */
    private void openDetail(LifetimeItem item, Void v) {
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
        // The start time goes in divided by 1000 with integer division, so any remainder below
        // 1000 is dropped.
        CalendarDetailWebActivity.launch(
                adapter.context,
                "",
                item.getUserIdValue(),
                item.getTargetId(),
                item.getStartTime3() / 1000L
        );
    }
}
