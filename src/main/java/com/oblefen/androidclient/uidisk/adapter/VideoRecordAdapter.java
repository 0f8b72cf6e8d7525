/*
 * Shows playback history records in a pinned-section list by sorting them into up to three day
 * buckets (today, yesterday, earlier) and serving each bucket as a group under a matching header
 * row. The constructor and addRecords both regroup the whole record list with groupByDay and then
 * rebuild the header list with buildSections, so group indices in groupedRecords and
 * sectionHeaders stay aligned. Child rows bind an expandable action panel whose open or closed
 * state is kept per child position in a BitSet, a height cache and expandedPosition, and can be
 * saved and restored through SavedState. Edit mode shows checkboxes that fill selectedRecords.
 * Share, open and delete taps go to an OnItemClickListener.
 */
package com.oblefen.androidclient.uidisk.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.movie.history.HistoryRecord;
import com.main.disk.file.uidisk.view.ExpandCollapseAnimation;
import com.oblefen.androidclient.view.pinnedlistview.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoRecordAdapter extends PinnedSectionAdapter {

    /**
     * Group position to that group's rows. groupByDay numbers the keys from 0 upward with no gaps,
     * in today, yesterday, earlier order, and skips empty buckets. With no records from yesterday,
     * today is 0 and earlier is 1.
     */
    private Map<Integer, List<RecordItem>> groupedRecords = new HashMap<>();

    /**
     * One header item per group, at the same index as its group in groupedRecords.
     */
    private List<RecordItem> sectionHeaders = new ArrayList<>();

    private boolean editMode = false;

    /**
     * Records whose checkbox is ticked in edit mode, kept by CheckChangeListener.
     */
    private List<HistoryRecord> selectedRecords = new ArrayList<>();

    /**
     * Every record added so far, in arrival order; each regroup starts from this list.
     */
    private List<HistoryRecord> records = new ArrayList<>();

    /**
     * Despite its name, this holds the expandable panel of the currently expanded row, not its
     * toggle. expandedPosition is the child position of that row, or -1 when none is open.
     * expandedStates has one bit per child position that should be drawn open.
     */
    private View expandedToggleView = null;
    private int expandedPosition = -1;
    private BitSet expandedStates = new BitSet();

    /**
     * Toggle view of the expanded row, rotated back to 0 when another row opens or
     * collapseExpanded runs.
     */
    private View expandedView = null;

    /**
     * Milliseconds, used both for the expand/collapse animation and for the follow-up list scroll.
     */
    private int animDuration = 330;

    /**
     * Child position to the measured panel height, filled the first time a position is bound. A
     * missing key reads as -1 in bindExpandToggle.
     */
    private final SparseIntArray expandedHeights = new SparseIntArray(10);

    /**
     * Last parent passed to getChildView; animateExpand scrolls it when it is a ListView.
     */
    private ViewGroup listParent;

    private OnItemClickListener itemClickListener;

    private Context context;

    /**
     * Builds the groups and headers right away and does not call notifyDataSetChanged.
     */
    public VideoRecordAdapter(Context context, List<HistoryRecord> records) {
        this.context = context;
        setRecords(records);
    }

    /**
     * 添加录像记录
     */
    public void addRecords(List<HistoryRecord> records) {
        // New records are appended, and then all records are regrouped from scratch, so a record
        // can move to another bucket if the day changed since the last grouping.
        this.records.addAll(records);
        this.groupedRecords = groupByDay(this.records);
        buildSections();
        notifyDataSetChanged();
    }

    public boolean hasSelectedItems() {
        return selectedRecords != null && selectedRecords.size() > 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group position is a key into groupedRecords, so it must be below getGroupCount.
        return groupedRecords.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return sectionHeaders.size();
    }

    @Override
    public int getChildCount(final int groupPosition) {
        // Treats a missing group key as an empty group.
        return groupedRecords.get(groupPosition) == null ? 0 : groupedRecords.get(groupPosition).size();
    }

    public int getRecordCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        // Remembered so the expand animation can scroll the list once it ends.
        this.listParent = parent;
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.movie_history_item, null);
            holder = new ViewHolder(convertView, true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs before the edit-mode branch, which hides the toggle in both modes, so the panel
        // state is still restored from expandedStates even though the toggle is not shown.
        bindExpandableItem(convertView, holder.toggleButton, holder.expandableLayout, groupPosition, childPosition);
        RecordItem recordItem = (RecordItem) getChild(groupPosition, childPosition);
        if (editMode) {
            holder.toggleButton.setVisibility(View.GONE);
            // Removes the recycled view's old listener before setChecked. Without this, restoring
            // the tick for this row would add the row's record to, or remove it from,
            // selectedRecords, or do the same for whichever record the view showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (selectedRecords.contains(recordItem.record)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // Done while the old listener is still attached, so unticking a recycled row outside
            // edit mode also removes that listener's record from selectedRecords.
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.toggleButton.setVisibility(View.GONE);
        }
        // Attached after the state is set, so only user taps change the selection.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(recordItem));
        holder.titleText.setText(recordItem.title);
        holder.durationText.setText(recordItem.durationText);
        // The three action areas all report the same group and child positions and differ only by
        // the view passed on.
        holder.shareLayout.setOnClickListener(v -> dispatchClick(groupPosition, childPosition, v));
        holder.openLayout.setOnClickListener(v -> dispatchClick(groupPosition, childPosition, v));
        holder.deleteLayout.setOnClickListener(v -> dispatchClick(groupPosition, childPosition, v));
        return convertView;
    }


    /**
     * Does nothing until setOnItemClickListener has supplied a listener.
     */
    private void dispatchClick(final int groupPosition, final int childPosition, View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v, groupPosition, childPosition);
        }
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = View.inflate(context, R.layout.movie_history_item_pinned_header, null);
            viewHolder = new ViewHolder(itemView, false);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        RecordItem recordItem = sectionHeaders.get(groupPosition);
        viewHolder.sectionHeaderText.setText(recordItem.sectionTitle);
        // sectionIndex comes from buildSections: 0 is today, 1 is yesterday, and any other value
        // is earlier.
        if (recordItem.sectionIndex == 0) {
            viewHolder.iconImage.setImageResource(R.drawable.ic_today);
        } else if (recordItem.sectionIndex == 1) {
            viewHolder.iconImage.setImageResource(R.drawable.ic_yesterday);
        } else {
            viewHolder.iconImage.setImageResource(R.drawable.ic_earlier);
        }

        return itemView;
    }

    /**
     * Takes a creation time in seconds, so it is multiplied by 1000 for Calendar. It returns 0 for
     * the current calendar day and 1 for the day before within the same month. Every other date
     * returns 2, including future dates. For example, on the 1st, a record from the last day of
     * the previous month gets 2, not 1.
     */
    static int getDayOffset(long creattime) {
        int offset = 0;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
        calendar1.setTimeInMillis(creattime * 1000);
        int year = calendar1.get(Calendar.YEAR);
        int month = calendar1.get(Calendar.MONTH);
        int dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
        if (year == currentYear && month == currentMonth) {
            if (dayOfMonth == currentDayOfMonth) {
                offset = 0;
            } else if (dayOfMonth == currentDayOfMonth - 1) {
                offset = 1;
            } else {
                offset = 2;
            }
        } else {
            offset = 2;
        }
        return offset;
    }

    /**
     * Same steps as addRecords minus notifyDataSetChanged, because the constructor runs before any
     * list is attached.
     */
    private void setRecords(List<HistoryRecord> records) {
        this.records.addAll(records);
        this.groupedRecords = groupByDay(this.records);
        buildSections();
    }

    /**
     * Needs groupedRecords to be current, because each group's bucket is read back from its first
     * record. It relies on groupByDay never storing an empty list and numbering keys 0 to size-1.
     */
    private void buildSections() {
        sectionHeaders.clear();
        // The three header items are built fresh on each call. Each bucket forms at most one
        // group, so each header is added at most once.
        RecordItem todayRecordItem = new RecordItem(1, null);
        todayRecordItem.sectionTitle = context.getString(R.string.today);
        todayRecordItem.sectionIndex = 0;

        RecordItem yesterdayRecordItem = new RecordItem(1, null);
        yesterdayRecordItem.sectionTitle = context.getString(R.string.yesterday);
        yesterdayRecordItem.sectionIndex = 1;

        RecordItem earlyRecordItem = new RecordItem(1, null);
        earlyRecordItem.sectionTitle = context.getString(R.string.earlier);
        earlyRecordItem.sectionIndex = 2;

        int size = groupedRecords.size();
        for (int i = 0; i < size; i++) {
            RecordItem recordItem = groupedRecords.get(i).get(0);
            long createTime = recordItem.record.getCreateTime();
            int offset = getDayOffset(createTime);
            // The same offset thresholds as groupByDay, so a group's header matches the bucket its
            // rows were sorted into.
            if (offset >= 2) {
                sectionHeaders.add(earlyRecordItem);
            } else if (1 <= offset && offset < 2) {
                sectionHeaders.add(yesterdayRecordItem);
            } else {
                sectionHeaders.add(todayRecordItem);
            }
        }

    }

    private Map<Integer, List<RecordItem>> groupByDay(List<HistoryRecord> records) {
        // Empties the map currently held by the adapter. The caller then replaces the field with
        // the new map returned below.
        groupedRecords.clear();
        List<RecordItem> todayItems = new ArrayList<>();
        List<RecordItem> yesterdayItems = new ArrayList<>();
        List<RecordItem> earlierItems = new ArrayList<>();
        // Rows keep the input order within each bucket.
        for (HistoryRecord record : records) {
            RecordItem recordItem = new RecordItem(0, record);
            long createTime = record.getCreateTime();
            int offset = getDayOffset(createTime);
            if (offset >= 2) {
                earlierItems.add(recordItem);
            } else if (1 <= offset && offset < 2) {
                yesterdayItems.add(recordItem);
            } else {
                todayItems.add(recordItem);
            }
        }
        int index = 0;
        Map<Integer, List<RecordItem>> itemMap = new HashMap<>();
        // Keys are assigned only to non-empty buckets, so group positions stay contiguous. With
        // only earlier records, that bucket becomes group 0.
        if (todayItems.size() > 0) {
            itemMap.put(index++, todayItems);
        }
        if (yesterdayItems.size() > 0) {
            itemMap.put(index++, yesterdayItems);
        }
        if (earlierItems.size() > 0) {
            itemMap.put(index++, earlierItems);
        }
        return itemMap;
    }

    public void enterEditMode() {
        editMode = true;
        // Rebinds rows so checkboxes appear; any earlier selection is kept until exitEditMode.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void exitEditMode() {
        editMode = false;
        // Selection is dropped on leaving edit mode, so the next edit session starts empty.
        selectedRecords.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the selection, the groups and the headers but leaves records as it is. getRecords and
     * getRecordCount still report the old list, and a later addRecords regroups it together with
     * the new records.
     */
    public void clearAll() {
        if (selectedRecords != null) {
            selectedRecords.clear();
        }
        if (groupedRecords != null) {
            groupedRecords.clear();
        }
        if (sectionHeaders != null) {
            sectionHeaders.clear();
        }
        notifyDataSetChanged();
    }

    public List<HistoryRecord> getSelectedRecords() {
        // Returns the live list, so changes by the caller affect the adapter's selection.
        return selectedRecords;
    }

    public List<HistoryRecord> getRecords() {
        return records;
    }

    public boolean hasExpandedItem() {
        return expandedPosition != -1;
    }

    /**
     * Skipped for header rows, which have no toggle or panel. The measure call supplies the
     * measured height that bindExpandToggle caches on first bind. requestLayout applies the bottom
     * margin set by updateExpandLayout.
     */
    public void bindExpandableItem(final View itemView, final View toggle, final View expandable, int groupPosition, int childPosition) {
        if (expandable == null || toggle == null) {
            return;
        }

        expandable.measure(itemView.getWidth(), itemView.getHeight());
        bindExpandToggle(toggle, expandable, groupPosition, childPosition);
        expandable.requestLayout();
    }

    private void bindExpandToggle(final View toggle, final View expandable, final int groupPosition, final int childPosition) {
        // A recycled row may carry the panel that was tracked as expanded while now showing
        // another position. The references are dropped so a later click does not collapse or
        // rotate the wrong row.
        if (expandable == expandedToggleView && childPosition != expandedPosition) {
            expandedToggleView = null;
            expandedView = null;
        }

        // The row now showing the expanded position takes over the tracked panel and toggle, so
        // collapsing still reaches the on-screen views after recycling.
        if (childPosition == expandedPosition) {
            expandedToggleView = expandable;
            expandedView = toggle;
            expandedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Heights are measured only once per child position. Later binds reuse the cached value
        // even if the row content differs.
        if (expandedHeights.get(childPosition, -1) == -1) {
            int animatedValue = expandable.getMeasuredHeight();
            expandedHeights.put(childPosition, animatedValue);
            updateExpandLayout(expandable, childPosition);
        } else {
            updateExpandLayout(expandable, childPosition);
        }

        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Animation currentAnimation = expandable.getAnimation();
                // A click during a running animation is not dropped. It is replayed through
                // performClick when the animation ends, so the state flips only after the current
                // animation has finished.
                if (currentAnimation != null && currentAnimation.hasStarted() && !currentAnimation.hasEnded()) {
                    // Replay the click once the running animation has finished
                    currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            v.performClick();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    return;
                }

                expandable.setAnimation(null);

                // Visibility decides the direction: a visible panel collapses, and a hidden one
                // expands.
                final boolean needsCollapse = expandable.getVisibility() == View.VISIBLE;
                // The previously tracked toggle is turned back first. When that is this same
                // toggle, the rotation below overrides it.
                if (expandedView != null) {
                    rotateToggle(expandedView, 0, false);
                }
                if (!needsCollapse) {
                    expandedStates.set(childPosition, true);
                    rotateToggle(v, 180, true);
                } else {
                    expandedStates.set(childPosition, false);
                    rotateToggle(v, 0, false);
                }

                if (!needsCollapse) {
                    // Only one row stays open: expanding a new position collapses the old panel
                    // and clears its bit.
                    if (expandedPosition != -1 && expandedPosition != childPosition) {

                        if (expandedToggleView != null) {
                            animateExpand(expandedToggleView, 1);
                        }
                        expandedStates.set(expandedPosition, false);
                    }

                    expandedToggleView = expandable;
                    expandedView = v;
                    expandedPosition = childPosition;
                } else if (expandedPosition == childPosition) {
                    expandedPosition = -1;
                }

                // Passes 0 to expand and 1 to collapse, as documented on animateExpand.
                animateExpand(expandable, needsCollapse ? 1 : 0);
            }
        });
    }

    /**
     * Animates to an absolute angle, 180 for open and 0 for closed, so repeated calls do not add
     * up.
     */
    private void rotateToggle(View v, int rotation, boolean isExpand) {
        v.animate().rotation(rotation).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    /**
     * The cast requires the panel's parent to be a LinearLayout. A closed panel is hidden and
     * pulled up by its full cached height, so a 120 px panel gets a bottom margin of -120. An open
     * panel gets a margin of 0.
     */
    private void updateExpandLayout(View expandable, int childPosition) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expandable.getLayoutParams();
        if (expandedStates.get(childPosition)) {
            expandable.setVisibility(View.VISIBLE);
            lp.bottomMargin = 0;
        } else {
            expandable.setVisibility(View.GONE);
            lp.bottomMargin = 0 - expandedHeights.get(childPosition);
        }
    }

    /**
     * @param expanded 0 to expand the view, 1 to collapse it
     */
    private void animateExpand(final View expandable, final int expanded) {
        Animation animation = new ExpandCollapseAnimation(expandable, expanded);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After an expand, the list scrolls only if the panel is fully off screen or its
                // visible bottom sits exactly on the list's visible bottom, meaning it is cut off
                // at the edge. The scroll distance is the panel's bottom within its own parent.
                if (expanded == 0) {
                    if (listParent instanceof ListView) {
                        ListView listView = (ListView) listParent;
                        int scrollDist = expandable.getBottom();
                        Rect childRect = new Rect();
                        boolean childVisible = expandable.getGlobalVisibleRect(childRect);
                        Rect listRext = new Rect();
                        listView.getGlobalVisibleRect(listRext);
                        if (!childVisible) {
                            listView.smoothScrollBy(scrollDist, animDuration);
                        } else {
                            if (listRext.bottom == childRect.bottom) {
                                listView.smoothScrollBy(scrollDist, animDuration);
                            }
                        }
                    }
                }
            }
        });

        expandable.startAnimation(animation);
    }

    /**
     * Used to close the open row from outside the adapter. It returns false and does nothing when
     * no row is open. The tracked panel reference is kept, and only the toggle reference is
     * cleared.
     */
    public boolean collapseExpanded() {
        boolean hasExpanded = hasExpandedItem();
        if (hasExpanded) {
            if (expandedToggleView != null) {
                animateExpand(expandedToggleView, 1);
            }
            expandedStates.set(expandedPosition, false);
            expandedPosition = -1;
            if (expandedView != null) {
                rotateToggle(expandedView, 0, false);
            }
            expandedView = null;
        }

        return hasExpanded;
    }

    /**
     * Stores the adapter's own BitSet instance, not a copy. Cached heights and view references are
     * not saved.
     */
    public Parcelable saveState(Parcelable superState) {
        SavedState ss = new SavedState(superState);
        ss.expandedPosition = expandedPosition;
        ss.expandedStates = expandedStates;
        return ss;
    }

    /**
     * Restores only the position and bits. Rows pick them up the next time they are bound, because
     * no notifyDataSetChanged is issued here.
     */
    public void restoreState(SavedState ss) {
        if (ss != null) {
            expandedPosition = ss.expandedPosition;
            expandedStates = ss.expandedStates;
        }
    }

    /**
     * Parcel layout is the base state, then expandedPosition, then the bit set as written by
     * writeBitSet. The Parcel constructor must read these fields in the same order as
     * writeToParcel writes them.
     */
    public static class SavedState extends View.BaseSavedState {
        public BitSet expandedStates = null;
        public int expandedPosition = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            expandedPosition = in.readInt();
            expandedStates = readBitSet(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(expandedPosition);
            writeBitSet(dest, expandedStates);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Reads a count followed by that many bit indices. The input 2, 2, 5 gives the set {2, 5}.
     */
    private static BitSet readBitSet(Parcel src) {
        BitSet set = new BitSet();
        if (src != null) {
            int cardinality = src.readInt();

            for (int i = 0; i < cardinality; i++) {
                set.set(src.readInt());
            }
        }
        return set;
    }

    /**
     * Writes the number of set bits and then each set index in ascending order. The set {2, 5} is
     * written as 2, 2, 5. The loop starts at -1 so that nextSetBit(0) also finds bit 0.
     */
    private static void writeBitSet(Parcel dest, BitSet set) {
        if ((dest != null) && (set != null)) {
            int nextSetBit = -1;

            dest.writeInt(set.cardinality());

            while ((nextSetBit = set.nextSetBit(nextSetBit + 1)) != -1) {
                dest.writeInt(nextSetBit);
            }
        }

    }

    /**
     * Holds both row kinds. Header items have a null record and use sectionTitle and sectionIndex.
     * Record items take their title and duration text from the record at construction.
     */
    public static class RecordItem {
        // 0 for a record row, 1 for a section header
        public final int viewType;
        public final HistoryRecord record;
        public int sectionIndex;

        private String title;
        private String sectionTitle;
        private String durationText;
        private boolean checked = false;

        public RecordItem(int viewType, HistoryRecord record) {
            this.viewType = viewType;
            this.record = record;
            // Header items skip this block, so their title and durationText stay null.
            if (this.record != null) {
                this.title = this.record.getTitle();
                if (this.record.isFinished()) {
                    durationText = DiskApplication.getInstance().getString(R.string.movie_history_duration_finish);
                } else {
                    long duration = this.record.getDuration();
                    // Finished records and records with no positive duration both show the
                    // finished text. Otherwise, duration is split into minutes and remaining
                    // seconds. 125 becomes 2 min 5 s with the minute format, and 45 becomes 0
                    // minutes, so only the seconds format with 45 is used.
                    if (duration <= 0) {
                        durationText = DiskApplication.getInstance().getString(R.string.movie_history_duration_finish);
                    } else {
                        long second = duration % 60;
                        long minute = duration / 60;
                        if (minute > 0) {
                            durationText = DiskApplication.getInstance().getString(R.string.movie_history_duration_m_s, minute, second);
                        } else {
                            durationText = DiskApplication.getInstance().getString(R.string.movie_history_duration_s, second);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one field group is filled, depending on isItemLayout. Item-row fields are null on
     * header holders, and header fields are null on item holders.
     */
    private static class ViewHolder {

        TextView titleText;
        TextView durationText;
        CheckBox checkBox;
        ImageView toggleButton;
        LinearLayout expandableLayout;

        LinearLayout shareLayout;
        LinearLayout openLayout;
        LinearLayout deleteLayout;

        TextView sectionHeaderText;
        ImageView iconImage;

        boolean isItemLayout = true;

        public ViewHolder(View itemView, boolean isItemLayout) {
            this.isItemLayout = isItemLayout;
            if (isItemLayout) {
                titleText = (TextView) itemView.findViewById(R.id.mhi_title);
                durationText = (TextView) itemView.findViewById(R.id.mhi_duration);
                checkBox = (CheckBox) itemView.findViewById(R.id.mhi_checkbox);
                toggleButton = (ImageView) itemView.findViewById(R.id.expandable_toggle_button);
                expandableLayout = (LinearLayout) itemView.findViewById(R.id.expandable);

                shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share);
                openLayout = (LinearLayout) itemView.findViewById(R.id.ll_open);
                deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            } else {
                sectionHeaderText = (TextView) itemView.findViewById(R.id.mhi_section_header);
                iconImage = (ImageView) itemView.findViewById(R.id.mhi_icon);
            }

        }
    }

    /**
     * Inner class so it can update the adapter's selectedRecords. It is attached by getChildView
     * for one row's item.
     */
    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        RecordItem item;

        public CheckChangeListener(RecordItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            try {
                if (isChecked) {
                    // The list membership is the shared state that getSelectedRecords reads. A
                    // re-tick is not double-added, because getChildView sets the restored state
                    // with the listener detached.
                    item.checked = true;
                    selectedRecords.add(item.record);
                } else {
                    item.checked = false;
                    selectedRecords.remove(item.record);
                }
            } catch (Exception e) {
                Log.d("VideoRecordAdapter", "adding or removing object error,occur in onCheckedChanged!!!");
            }

        }
    }

    /**
     * Receives the tapped action view (share, open or delete area) plus the row's group and child
     * positions, which map back to a record through getChild.
     */
    public interface OnItemClickListener {
        void onClick(View v, int groupPosition, int childPosition);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
