/*
 * Drives a list of remind options whose rows come in three kinds, chosen by each model's type: 0
 * and 1 are selectable option rows and 2 is a header. getItemViewType, getLayoutResource and
 * createViewHolder must agree on these type codes, and each holder reads its model back by
 * position in bindData. Option rows show a selected check when their value matches the stored day
 * offset (type 0) or hour offset (type 1).
 */
package com.melverel.calendar.Adapter.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.melverel.calendar.model.CalendarRemindModel;

public class CalendarRemindAdapter extends BaseListAdapter<CalendarRemindModel> {

    /**
     * Compared with a type-0 model's value to decide whether its check is selected; for example,
     * with 1 here the type-0 row whose value is 1 is shown checked.
     */
    private int selectedDayOffset;
    /**
     * Same role as selectedDayOffset, but matched only against type-1 rows.
     */
    private int selectedHourOffset;

    @Override
    public int getViewTypeCount() {
        // Must cover every value returned by getItemViewType, which passes model.type straight
        // through, so types are limited to 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        CalendarRemindModel remindModel = getItem(position);
        return remindModel.type;

    }

    @Override
    public int getLayoutResource(int type) {
        int layoutResource;
        // Types 0 and 1 share one item layout and differ only in which offset decides their check
        // state; any other type is rejected here and in createViewHolder.
        switch (type) {
            case 0:
            case 1:
                layoutResource = R.layout.layout_of_calendar_remind_item;
                break;
            case 2:
                layoutResource = R.layout.layout_of_calendar_remind_header;
                break;
            default:
                throw new IllegalArgumentException("type=" + type + " error");
        }
        return layoutResource;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {

        BaseViewHolder holder;
        switch (type) {
            case 0:
            case 1:
                holder = new ItemViewHolder(view);
                break;
            case 2:
                holder = new HeaderViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("type=" + type + " error");

        }
        return holder;
    }

    protected CalendarRemindAdapter() {
        super(null);
    }


    protected class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        TextView text;

        public HeaderViewHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(int position) {

            CalendarRemindModel model = getItem(position);
            text.setText(model.title);

        }

    }

    protected class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.check)
        View check;

        public ItemViewHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(int position) {

            CalendarRemindModel model = getItem(position);

            text.setText(model.title);

            // The type test comes first in each half, so a day row with the same value as the hour
            // offset is not checked by mistake; a type-1 row with value equal to
            // selectedHourOffset lights up even if the day offset also matches.
            check.setSelected(
                    model.type == 0 && model.value == selectedDayOffset
                            || model.type == 1 && model.value == selectedHourOffset
            );

        }

    }

}
