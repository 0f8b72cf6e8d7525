/*
 * Groups ScheduleInfo entries into dated sections for a pinned-header list and renders each entry
 * as either a diary row or a calendar row. setItems buckets entries by their event id, which
 * serves as both the section key and the header text. Entries flagged repeat use view type 0 with
 * the diary layout and holder, and all others use type 1 with the calendar layout and holder.
 * Today's date label, computed once in the constructor, picks the highlighted header and drives
 * getSelectedPosition. Row taps reach the listener set through setClickListener.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.LocaleManager;
import com.main.common.view.pinnedlistview.BaseSectionAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.life.calendar.model.CalendarEventListResponse;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.view.ScheduleInfo;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LifeTimeAllAdapter extends BaseSectionAdapter<ScheduleInfo> {

    /**
     * Matches the two view types that getSectionItemViewType returns, 0 and 1.
     */
    private final int viewTypes = 2;
    private final DiaryActionHandler dataHelper;
    private List<? extends ScheduleInfo> items;
    OnCalendarSelectListener clickListener;

    /**
     * Read once from the calendar options when the adapter is built, so later changes to that
     * option do not reach this adapter.
     */
    private boolean showLunar;

    /**
     * Today's label, formatted in English or not according to the app locale; it has to match the
     * event id format for the header highlight and getSelectedPosition to find it.
     */
    private String selectedDate;

    String allLabel;

    public LifeTimeAllAdapter(Context context, FragmentManager fm) {
        super(context);
        dataHelper = new DiaryActionHandler(context, fm);
        allLabel = context.getString(R.string.calendar_one_day_all);
        this.showLunar = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
        boolean isEnglish = LocaleManager.getInstance(DiskApplication.getInstance().getApplicationContext()).isEnglish();
        selectedDate = new CalendarEventListResponse().formatDateLabel(new Date(), isEnglish);

    }

    /**
     * Returns the flat list position of today's section header, counting one header row plus the
     * items of every earlier section.
     */
    public int getSelectedPosition() {
        int index = sections.indexOf(selectedDate);
        // A date that is not found (-1) and the first section both map to position 0.
        if (index <= 0) {
            return 0;
        }

        int position = 0;
        for (int i = 0; i < index; i++) {
            // Example: sections of 3 and 2 items ahead of today's index 2 give (3+1)+(2+1) = 7.
            position += getCountForSection(i) + 1;
        }

        return position;
    }


    @Override
    protected void bindItemViewHolder(int sectionIndexer, int itemIndexer, View convertView, ViewGroup parent, ItemViewHolder holder) {
        holder.onBindItem(sectionIndexer, itemIndexer);
    }

    @Override
    public int getSectionItemViewType(int sectionIndexer, int itemIndexer) {
        ScheduleInfo listInfo = getSectionItem(sectionIndexer, itemIndexer);
        // Repeat entries get type 0 (diary row), and all other entries get type 1 (calendar row).
        return (listInfo.isRepeat()) ? 0 : 1;
    }

    @Override
    protected void bindSectionHeader(int sectionIndexer, View convertView, ViewGroup parent) {
        TextView dateView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.date);
        TextView lunarView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.lunar_text);

        lunarView.setVisibility(showLunar ? View.VISIBLE : View.GONE);

        // setItems creates each section together with its first entry, so index 0 exists for every
        // section it builds.
        ScheduleInfo firstItem = getSectionItem(sectionIndexer, 0);
        dateView.setText(firstItem.getEventId());
        // The header gets a different text colour when its date equals today's label.
        dateView.setTextColor(selectedDate.equals(firstItem.getEventId()) ? 0xff00a8ff : 0xff999999);
        if (showLunar) {
            lunarView.setText(firstItem.getDisplayName());
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(View itemView, int viewType) {
        switch (viewType) {
            // Keep these cases in step with getItemLayout so each holder gets the layout whose
            // ids it binds.
            case 0:
                return new DiaryHolder(this, itemView);
            case 1:
                return new CalendarHolder(this, itemView);
            default:
                return new DiaryHolder(this, itemView);
        }
    }


    public class DiaryHolder extends ItemViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_content)
        ImageView mIvPicture;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.root_layout)
        View rootView;
        @BindView(R.id.line)
        View line;
        final LifeTimeAllAdapter adapter;

        public DiaryHolder(LifeTimeAllAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void onBindItem(int sectionIndexer, int itemIndexer) {
            ScheduleInfo listInfo = getSectionItem(sectionIndexer, itemIndexer);

            // The diary row shows the location as its title and the start time as its time; the
            // remark is loaded as the picture source, and the picture is hidden when the remark is
            // empty.
            mTvTitle.setText(listInfo.getLocation());
            mTvTime.setText(listInfo.getStartTime());
            if (TextUtils.isEmpty(listInfo.getRemark())) {
                mIvPicture.setVisibility(View.GONE);
            } else {
                ImageLoader.loadDefaultLoading(adapter.context, listInfo.getRemark(), mIvPicture);
                mIvPicture.setVisibility(View.VISIBLE);
            }


            // throttleFirst passes the first tap and drops further taps for 800 ms, so a quick
            // double tap selects the entry only once.
            com.jakewharton.rxbinding.view.RxView.clicks(rootView)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe((Void aVoid) -> onItemClicked(listInfo, aVoid));
        }

        private void onItemClicked(ScheduleInfo listInfo, Void aVoid) {
            // Taps do nothing until setClickListener has been given a listener.
            if (adapter.clickListener != null) {
                adapter.clickListener.onCalendarSelected(listInfo);
            }
        }
    }

    public class CalendarHolder extends ItemViewHolder {

        @BindView(R.id.time_start)
        TextView timeStartTv;
        @BindView(R.id.time_end)
        TextView timeEndTv;
        @BindView(R.id.content)
        TextView contentTv;
        @BindView(R.id.root_layout)
        View rootView;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.line_top)
        View lineTop;

        final LifeTimeAllAdapter adapter;

        public CalendarHolder(LifeTimeAllAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void onBindItem(int sectionIndexer, int itemIndexer) {
            // The top line is hidden only on the first row of a section.
            lineTop.setVisibility(itemIndexer == 0 ? View.GONE : View.VISIBLE);
            ScheduleInfo listInfo = getSectionItem(sectionIndexer, itemIndexer);
            // An entry without a location hides the row content but keeps the top line visible.
            if (TextUtils.isEmpty(listInfo.getLocation())) {
                rootView.setVisibility(View.GONE);
                lineTop.setVisibility(View.VISIBLE);
                return;
            }
            rootView.setVisibility(View.VISIBLE);
            // All-day entries show the shared all-day label in place of a start time and hide the
            // end time; other entries show both times.
            if (listInfo.isAllDay()) {
                timeStartTv.setText(allLabel);
                timeEndTv.setVisibility(View.GONE);
            } else {
                timeStartTv.setText(listInfo.getStartTime());
                timeEndTv.setText(listInfo.getEndTime());
                timeEndTv.setVisibility(View.VISIBLE);
            }
            contentTv.setText(listInfo.getLocation());

            com.jakewharton.rxbinding.view.RxView.clicks(rootView)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe((Void aVoid) -> onItemClicked(listInfo, aVoid));
        }

        private void onItemClicked(ScheduleInfo listInfo, Void aVoid) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onCalendarSelected(listInfo);
            }
        }
    }

    /**
     * Null input is ignored and the current sections stay as they are.
     */
    public void setItems(List<? extends ScheduleInfo> items, boolean isDesc) {
        if (items == null) return;

        this.items = items;
        sections.clear();
        sectionItems.clear();

        // Entries are grouped by event id in first-seen order, and entries with the same id join
        // that section in input order even when they are not adjacent.
        for (ScheduleInfo item : items) {
            String key = item.getEventId();
            if (!sectionItems.containsKey(key)) {
                sections.add(key);
                ArrayList<ScheduleInfo> list = new ArrayList<>();
                list.add(item);
                sectionItems.put(key, list);
            } else {
                sectionItems.get(key).add(item);
            }
        }
        // Only the order of the sections is reversed; entries inside each section keep their input
        // order.
        if (isDesc) {
            Collections.reverse(sections);
        }

        notifyDataSetChanged();
    }

    protected int getHeaderViewType() {
        return 0;
    }

    @Override
    protected void bindItemView(int sectionIndexer, int itemIndexer, View convertView, ViewGroup parent) {}

    @Override
    protected int getSectionHeaderLayout() {
        return R.layout.layout_of_calendar_member_state_list_item_se;
    }

    public int getItemViewTypeCount() {
        return viewTypes;
    }

    /**
     * The argument is a view type: 0 maps to the diary layout, 1 to the calendar layout, and any
     * other value falls back to the diary layout.
     */
    @Override
    public int getItemLayout(int position) {
        switch (position) {
            case 0:
                return R.layout.diary_list_item;
            case 1:
                return R.layout.layout_of_calendar_member_state_list_item;
            default:
                return R.layout.diary_list_item;
        }
    }

    public void setClickListener(OnCalendarSelectListener listener){
        this.clickListener = listener;
    }
}
