/*
 * Adapts calendar notice items to list rows, picking one of two holders by each item's undo flag
 * while both share one layout. Each holder binds subject, content, time, group icon, reply count
 * and a state badge, whose text, color and row background come from bindStateView: it checks the
 * notice type first and falls back to the item state. Colors, image options and the account user
 * id are set once in the constructor and reused for every row, and markAsRead restyles an opened
 * row in place.
 */
package com.melverel.calendar.Adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.d.a.b.a.ImageScaleType;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.utils.FloorFormatter;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.oblefen.androidclient.utils.TimeFormatter;
import com.melverel.calendar.model.CalendarNoticeItem;

public class CalendarNoticeAdapter extends BaseListAdapter<CalendarNoticeItem> {
    private DisplayImageOptions imageOptions;
    private int titleColor;
    private int readTitleColor;
    private int listType = 0;
    private String currentUserId;
    /**
     * Account user id read once at construction and passed to isPublic when choosing the state
     * badge.
     */
    private String userId;
    private int undoBackgroundColor;


    public CalendarNoticeAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
        imageOptions = new DisplayImageOptions.Builder()
                .c(R.drawable.ic_default_loading_pic)
                .b(R.drawable.ic_default_loading_pic)
                .d(R.drawable.ic_default_loading_pic)
                .b(true).c(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        titleColor = ContextCompat.getColor(context, R.color.notice_common_title_color);
        readTitleColor = ContextCompat.getColor(context, R.color.notice_common_title_read_color);
        // Alpha 17 of 255 leaves the theme color mostly transparent as the undo-row tint.
        undoBackgroundColor = ColorUtils.setAlphaComponent(ThemeUtils.getThemeColor(context), 17);
        userId = DiskApplication.getInstance().getAccount().getUserId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CalendarNoticeItem item = getItem(position);
        // Undo items get type 1 so recycled rows keep their tinted holder; all others get 0.
        return item.undo ? 1 : 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        // Both view types inflate this one layout; only the holder differs.
        return R.layout.layout_of_calendar_notice_item;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new ViewHolderUnDo(view);
        }
        return new ViewHolder(view);
    }

    /**
     * Holder for undo items; it tints the row background once at creation, and bindData never
     * touches that view, so the tint stays across rebinding.
     */
    class ViewHolderUnDo extends ViewHolder {

        @BindView(R.id.notice_item_layout)
        View itemLayout;

        public ViewHolderUnDo(View itemView) {
            super(itemView);
            itemLayout.setBackgroundColor(undoBackgroundColor);
        }

        @Override
        public void bindData(int position) {
            super.bindData(position);
        }
    }

    /**
     * Holder for ordinary rows and the base of the undo holder; every field is filled by the
     * generated binding class.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.subject)
        TextView subject;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.rec_state)
        TextView recState;

        @BindView(R.id.iv_remind)
        View recRemind;

        @BindView(R.id.ll_notice)
        LinearLayout noticeBackground;

        @BindView(R.id.group_icon)
        ImageView groupIcon;

        @BindView(R.id.reply_floor)
        TextView replyFloor;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            final CalendarNoticeItem item = getItem(position);
            subject.setText(item.getSubject());
            content.setText(item.content);
            // Item time is in seconds; the long multiplier keeps the product from overflowing int,
            // e.g. 3,000,000 s gives 3,000,000,000 ms, past int's 2,147,483,647.
            time.setText(TimeFormatter.getInstance().formatTime(item.time * 1000L));
            loadGroupIcon(groupIcon, item);
            bindStateView(recState, recRemind, noticeBackground, item);
            // Unread titles use the title color in fake bold; read ones use the read color in
            // normal weight.
            subject.setTextColor(item.unread ? titleColor : readTitleColor);
            subject.getPaint().setFakeBoldText(item.unread);
            // Both branches set text and visibility so a recycled row never shows a previous
            // item's count.
            if (item.replyCount > 0) {
                // A count of 3 passes "3#" to FloorFormatter.format.
                replyFloor.setText(FloorFormatter.format(item.replyCount + "#"));
                replyFloor.setVisibility(View.VISIBLE);
            } else {
                replyFloor.setText("");
                replyFloor.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Hides the icon when the item has no icon URL or when its userId equals currentUserId;
     * otherwise shows it and hands the URL to the image loader.
     */
    private void loadGroupIcon(ImageView groupIcon, CalendarNoticeItem recIndexModel) {

        if (TextUtils.isEmpty(recIndexModel.iconUrl) || TextUtils.equals(currentUserId, recIndexModel.userId)) {
            groupIcon.setVisibility(View.GONE);
            return;
        }
        // Made visible before loading because a recycled row may have hidden it.
        groupIcon.setVisibility(View.VISIBLE);
        //加载图片
        ImageLoader.getInstance().displayImage(recIndexModel.iconUrl, groupIcon, imageOptions);
    }

    /**
     * Chooses badge text, text color and background for a row. Notice types 1, 5 and 7 return
     * early with their own style, as does type 3 when state is 2, 3, 5 or 8; any other case falls
     * through to the state switch, which picks a background id applied at the end.
     */
    private void bindStateView(TextView tvState, View remindState, LinearLayout noticeBackground,
                               CalendarNoticeItem item) {
        int backgroundResId = R.drawable.shape_of_calendar_notice_finish;
        // Reset first so the remind icon shows only for type 1 rows, even on recycled views.
        remindState.setVisibility(View.GONE);
        switch (item.noticeType) {
            case 1:
                tvState.setText(R.string.calendar_notice_state_remind);
                tvState.setTextColor(0xfffb8b25);
                noticeBackground.setBackgroundResource(R.drawable.shape_of_calendar_notice_tx);
                remindState.setVisibility(View.VISIBLE);
                return;
            case 3:
                // For type 3 with another state, e.g. 4, break leads to the state switch, which
                // shows the expired text on the finish background.
                if (item.state == 2 || item.state == 3 || item.state == 5 || item.state == 8) {
                    tvState.setText(R.string.calendar_notice_state_edit);
                    tvState.setTextColor(0xffefc03e);
                    noticeBackground.setBackgroundResource(R.drawable.shape_of_calendar_notice_edit);
                    return;
                }
                break;
            case 5:
                tvState.setText(R.string.calendar_notice_state_reply);
                tvState.setTextColor(0xffd785e5);
                noticeBackground.setBackgroundResource(R.drawable.shape_of_calendar_notice_reply);
                return;
            case 7:
                tvState.setText(R.string.calendar_notice_state_expire);
                tvState.setTextColor(0xffbbbbbb);
                noticeBackground.setBackgroundResource(R.drawable.shape_of_calendar_notice_finish);
                return;
            default:
                break;
        }

        // States 4, 9, 2, 3, 5 and 8 keep the finish background set above; only state 1 and some
        // default cases change it.
        switch (item.state) {
            case 1:
                tvState.setText(R.string.calendar_notice_state_un_process);
                tvState.setTextColor(0xff3bcefa);
                backgroundResId = R.drawable.shape_of_calendar_notice_gz;
                break;
            case 9:
            case 4:
                tvState.setText(R.string.calendar_notice_state_expire);
                tvState.setTextColor(0xffbbbbbb);
                break;
            case 2:
            case 3:
                tvState.setText(R.string.calendar_notice_state_un_process);
                tvState.setTextColor(0xffbbbbbb);
                break;
            case 5:
            case 8:
                tvState.setText(R.string.calendar_notice_state_un_process);
                tvState.setTextColor(0xffbbbbbb);
                break;
            // Birthday wins over public, and public over state 0, since the checks run in that
            // order.
            default:
                if (item.isBirthday()) {
                    tvState.setText(R.string.calendar_notice_state_birthday);
                    tvState.setTextColor(0xffe95646);
                    backgroundResId = R.drawable.shape_of_calendar_notice_holiday;
                } else if (item.isPublic(userId)) {
                    tvState.setText(R.string.calendar_notice_state_public);
                    tvState.setTextColor(0xff42b7ac);
                    backgroundResId = R.drawable.shape_of_calendar_notice_publish;
                } else if (item.state == 0) {
                    tvState.setText(R.string.calendar_notice_state_un_process);
                    tvState.setTextColor(0xff3bcefa);
                    backgroundResId = R.drawable.shape_of_calendar_notice_gz;
                } else {
                    // An id of 0 makes setBackgroundResource remove the background, and the badge
                    // text is emptied.
                    backgroundResId = 0;
                    tvState.setText("");
                }
                break;
        }
        // Applied once here for every path that reaches the state switch.
        noticeBackground.setBackgroundResource(backgroundResId);

    }

    /**
     * Updates the item and the given row view in place without notifying the adapter; nothing
     * happens when the item is already read. The subject is looked up inside view, so view must be
     * the row showing item.
     */
    public void markAsRead(View view, CalendarNoticeItem item) {
        if (item.unread) {
            item.unread = false;
            View lines = view.findViewById(R.id.subject);
            if (lines != null && lines instanceof TextView) {
                ((TextView) lines).setTextColor(readTitleColor);
                ((TextView) lines).getPaint().setFakeBoldText(false);
            }
        }
    }
}
