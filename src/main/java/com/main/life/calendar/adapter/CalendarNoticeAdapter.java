/*
 * Lists calendar notices in two row types that share one layout: pinned notices get a tinted
 * holder, the rest a plain one. Each holder's bindItem fills subject, content, relative time,
 * reply floor, avatar and state label, leaving the avatar to showGroupIcon and the label and card
 * background to bindState. Colors are resolved once in the constructor and read by holders through
 * their adapter reference.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.TintUtils;
import com.main.life.calendar.model.Notice;
import com.main.world.circle.format.HashtagSuperscript;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class CalendarNoticeAdapter extends MultiTypeListAdapter<Notice> {

    /**
     * bindItem picks unreadColor when notice.read is true and readColor otherwise; tintColor is
     * the theme primary color with alpha set to 0x11, a faint wash behind pinned rows.
     */
    int unreadColor;
    int readColor;
    int tintColor;
    private String currentUid;

    public CalendarNoticeAdapter(Context context, int pos) {
        super(context);

        unreadColor = ContextCompat.getColor(context, R.color.color_ff_333333);
        readColor = ContextCompat.getColor(context, R.color.color_ff_666666);
        tintColor = ColorUtils.setAlphaComponent(TintUtils.getPrimaryColor(context), 0x11);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_of_calendar_notice_item;
    }

    @Override
    public int getItemViewType(int position) {
        Notice notice = getItem(position);
        // Pinned notices map to type 1 and get ViewHolderUnDo; since that holder applies its tint
        // only once when built, keeping pinned rows in their own type stops a tinted row being
        // recycled for an unpinned notice.
        if (notice.top) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new ViewHolderUnDo(this, view);
        }
        return new ViewHolder(this, view);
    }

    private void showGroupIcon(ImageView icon, Notice notice) {
        // The avatar is hidden when there is none or when the notice's gid equals currentUid;
        // otherwise it is loaded with the default placeholder.
        if (TextUtils.isEmpty(notice.avatar) || TextUtils.equals(currentUid, notice.gid)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultLoading(context, notice.avatar, icon);
        }
    }

    final void bindState(TextView stateView, View recView, LinearLayout ll, Notice notice) {
        // Rows are recycled, so the remind icon is hidden up front and only opType 1 shows it
        // again.
        recView.setVisibility(View.GONE);
        // opType picks the label first; recState decides only when opType is none of 1, 7, 5, or
        // is 3 with recState outside 2, 3, 5, 8. For example opType 3 with recState 4 falls to the
        // default branch and shows the expire label on the finished background.
        switch (notice.opType) {
            case 1:
                stateView.setText(R.string.calendar_notice_state_remind);
                stateView.setTextColor(0xFFFB8B25);
                ll.setBackgroundResource(R.drawable.shape_of_calendar_notice_tx);
                recView.setVisibility(View.VISIBLE);
                return;
            case 7:
                stateView.setText(R.string.calendar_notice_state_expire);
                stateView.setTextColor(0xFFBBBBBB);
                ll.setBackgroundResource(R.drawable.shape_of_calendar_notice_finish);
                return;
            case 5:
                stateView.setText(R.string.calendar_notice_state_reply);
                stateView.setTextColor(0xFFD785E5);
                ll.setBackgroundResource(R.drawable.shape_of_calendar_notice_reply);
                return;
            case 3:
                if (notice.recState == 2 || notice.recState == 3 || notice.recState == 5 || notice.recState == 8) {
                    stateView.setText(R.string.calendar_notice_state_edit);
                    stateView.setTextColor(0xFFEFC03E);
                    ll.setBackgroundResource(R.drawable.shape_of_calendar_notice_edit);
                    return;
                }
                // other edit states are shown like any other notice
            default:
                // resId stays 0 when no label applies, and setBackgroundResource(0) removes the
                // card background, so a recycled row keeps no earlier shape.
                int resId = 0;
                switch (notice.recState) {
                    case 1:
                        stateView.setText(R.string.calendar_notice_state_un_process);
                        stateView.setTextColor(0xFF3BCEFA);
                        resId = R.drawable.shape_of_calendar_notice_gz;
                        break;
                    case 8:
                    case 5:
                        stateView.setText(R.string.calendar_notice_state_un_process);
                        stateView.setTextColor(0xFFBBBBBB);
                        resId = R.drawable.shape_of_calendar_notice_finish;
                        break;
                    case 2:
                    case 3:
                        stateView.setText(R.string.calendar_notice_state_un_process);
                        stateView.setTextColor(0xFFBBBBBB);
                        resId = R.drawable.shape_of_calendar_notice_finish;
                        break;
                    case 4:
                    case 9:
                        stateView.setText(R.string.calendar_notice_state_expire);
                        stateView.setTextColor(0xFFBBBBBB);
                        resId = R.drawable.shape_of_calendar_notice_finish;
                        break;
                    default:
                        // Checks run in order: no calendar, then sent by the signed-in user, then
                        // recState 0; the first match wins, so a notice from the current user with
                        // recState 0 shows the public label.
                        if (notice.hasNoCalendar()) {
                            stateView.setText(R.string.calendar_notice_state_birthday);
                            stateView.setTextColor(0xFFE95646);
                            resId = R.drawable.shape_of_calendar_notice_holiday;
                        } else if (notice.isFromSourceUser(AccountManager2.getUserId())) {
                            stateView.setText(R.string.calendar_notice_state_public);
                            // Full alpha byte, so this color is fully opaque.
                            stateView.setTextColor(0xFF42B7AC);
                            resId = R.drawable.shape_of_calendar_notice_publish;
                        } else if (notice.recState == 0) {
                            stateView.setText(R.string.calendar_notice_state_un_process);
                            stateView.setTextColor(0xFF3BCEFA);
                            resId = R.drawable.shape_of_calendar_notice_gz;
                        } else {
                            stateView.setText("");
                        }
                        break;
                }
                ll.setBackgroundResource(resId);
        }
    }

    /**
     * Binds one plain notice row, reading the notice and shared colors from the adapter it was
     * created with.
     */
    static class ViewHolder extends ViewHolderBase {

        private final CalendarNoticeAdapter adapter;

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

        public ViewHolder(CalendarNoticeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int pos) {
            Notice item = adapter.getItem(pos);
            subject.setText(item.getDisplayText());
            content.setText(item.content);
            // sendTime is in seconds; multiplying by 1000L makes the product a long, so large
            // second counts can't overflow int before formatting.
            time.setText(TimeFormatter.getInstance().formatRelativeAgo(item.sendTime * 1000L));
            adapter.showGroupIcon(groupIcon, item);
            adapter.bindState(recState, recRemind, noticeBackground, item);
            // read true gives unreadColor with fake bold, read false gives readColor without it;
            // clearUnreadStyle applies the latter to a live row.
            subject.setTextColor(item.read ? adapter.unreadColor : adapter.readColor);
            subject.getPaint().setFakeBoldText(item.read);

            // Example: floor 3 passes "3#" for superscripting; zero or below clears and hides the
            // field so a recycled row drops the old floor.
            if (item.floor > 0) {
                replyFloor.setText(HashtagSuperscript.superscriptAfterHash(item.floor + "#"));
                replyFloor.setVisibility(View.VISIBLE);
            } else {
                replyFloor.setText("");
                replyFloor.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolderUnDo extends ViewHolder {

        @BindView(R.id.notice_item_layout)
        View itemLayout;

        public ViewHolderUnDo(CalendarNoticeAdapter adapter, View itemView) {
            super(adapter, itemView);
            // Set once here rather than in bindItem, since this holder type only ever shows pinned
            // notices; itemLayout is read right after super, so the views must already be bound by
            // then.
            itemLayout.setBackgroundColor(adapter.tintColor);
        }

        @Override
        public void bindItem(int pos) {
            super.bindItem(pos);
        }
    }

    public void clearUnreadStyle(View view, Notice notice) {
        // Acts only when read is true: it sets the flag to false and restyles the subject inside
        // the given row view to what bindItem draws for that state, updating the row without a
        // rebind. If no TextView subject is found, only the flag changes.
        if (notice.read) {
            notice.read = false;
            View subjectView = view.findViewById(R.id.subject);
            if (subjectView != null && subjectView instanceof TextView) {
                TextView subjectText = (TextView) subjectView;
                subjectText.setTextColor(readColor);
                subjectText.getPaint().setFakeBoldText(false);
            }
        }
    }
}
