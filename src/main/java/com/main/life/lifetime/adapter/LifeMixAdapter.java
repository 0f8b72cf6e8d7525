/*
 * Groups a list of life entries of mixed kinds into day sections for a pinned-section list and
 * creates the matching row holder for each kind. The kinds are post, note, calendar, photo or
 * video, diary and an empty placeholder. refreshSections rebuilds the inherited sectionKeys and
 * sectionItems from items after each change to the list, and the holders read entries back through
 * getItem(section, position). The holders share the adapter's package fields: context, the click
 * listeners, longClickEnabled, dividerVisible, collapsedStates and the saved scroll position. The
 * update methods find post rows by tid or user id, change the PostModel2 in place and notify the
 * list.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.pinnedlistview.BaseSectionAdapter;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LifeMixAdapter extends BaseSectionAdapter<LifeEntry> {
    /**
     * Gates the post rows' tag clicks, sub-item clicks and long-click listener. It starts enabled,
     * and nothing in this class changes it.
     */
    boolean longClickEnabled = true;
    /**
     * Scroll position saved when a post text expands, where -1 means nothing is saved. The post
     * holder writes and resets both fields.
     */
    int savedFirstPosition = -1;
    int savedTop = -1;
    boolean dividerVisible = true;
    OnLifeItemClickListener itemClickListener;
    OnLifeItemLongClickListener itemLongClickListener;
    FeedItemListener legendListener;
    ListViewExtensionFooter listView;
    /**
     * A single collapsed-state array for all post rows, handed to each HomeAdapterItemView on
     * bind.
     */
    final SparseBooleanArray collapsedStates;
    private List<LifeEntry> items;
    /**
     * Computed once in the constructor. Day labels keep using this value even if the selected
     * locale changes later.
     */
    private boolean isEnglishLocale;
    /**
     * Set by setItems and passed twice into each LifeTimeEvent, once inside the ownership check
     * and once on its own.
     */
    private boolean isFlagged;
    private final DiaryActionHandler eventDispatcher;
    /**
     * A value of 0 means refreshSections adds no placeholder section for this day.
     */
    private long timeOffsetMillis;

    public LifeMixAdapter(Context context, DiaryActionHandler event) {
        super(context);
        this.eventDispatcher = event;
        collapsedStates = new SparseBooleanArray();
        items = new ArrayList<>();
        isEnglishLocale = LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH;
    }

    /**
     * The old list is cleared unless it is the given list, which is then kept by reference, not copied. Later
     * addItem and removeItem calls change the caller's list. isFlag also grants ownership in
     * sendItemEvent.
     */
    public void setItems(List<LifeEntry> items, boolean isFlag) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        isFlagged = isFlag;
        refreshSections();
    }

    public int getItemCount() {
        return items.size();
    }

    public void addItem(LifeEntry item) {
        items.add(item);
        refreshSections();
    }

    public void addItems(List<LifeEntry> items) {
        this.items.addAll(items);
        refreshSections();
    }

    public void setTimeOffset(long time) {
        // Takes seconds and stores milliseconds; for example, 86400 becomes 86400000. It refreshes
        // nothing itself, so the value takes effect at the next refreshSections.
        timeOffsetMillis = time * 1000L;
    }


    public void refreshSections() {
        if (items != null) {
            // Both section structures are rebuilt from scratch, so section order follows the first
            // appearance of each day label in items.
            sectionKeys.clear();
            sectionItems.clear();
            for (LifeEntry lifeEntry : items) {
                // Entries whose remind time is 0 collect under the key "-1". Example: remind times
                // on day A, then 0, then day A again give sections [A, "-1"], with A holding two
                // entries.
                if (lifeEntry.getRemindTime() != 0) {
                    String key = TimeFormatter.getInstance().formatDayLabel(lifeEntry.getRemindTime(), isEnglishLocale);
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                    }
                    if (!sectionItems.containsKey(key)) {
                        sectionItems.put(key, new ArrayList<>());
                    }
                    sectionItems.get(key).add(lifeEntry);
                } else {
                    if (!sectionKeys.contains("-1")) {
                        sectionKeys.add("-1");
                    }
                    if (!sectionItems.containsKey("-1")) {
                        sectionItems.put("-1", new ArrayList<>());
                    }
                    sectionItems.get("-1").add(lifeEntry);
                }
            }
            // For an empty list, the sections are cleared but no change notification is sent.
            if (!items.isEmpty()) {
                // If the offset's day has no section yet, a section keyed by the day label plus
                // the no-content tip is put first, holding a single LifeEntry(3) as its only row.
                if (timeOffsetMillis != 0) {
                    String header = TimeFormatter.getInstance().formatDayLabel(timeOffsetMillis, isEnglishLocale);
                    // Example: if label "Mon" is absent, the key "Mon " plus the tip is inserted
                    // at index 0; if "Mon" already exists, nothing is added.
                    if (!(sectionKeys.contains(header))) {
                        header = header + " " + context.getString(R.string.life_no_content_tips);
                        if (!sectionKeys.contains(header)) {
                            sectionKeys.add(0, header);
                            if (!sectionItems.containsKey(header)) {
                                sectionItems.put(header, new ArrayList<>());
                                sectionItems.get(header).add(new LifeEntry(3));
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getHeaderCount() {
        // No extra header rows come before the sections.
        return 0;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.life_all_header_view;
    }

    @Override
    protected void bindSectionHeader(int section, View view, ViewGroup parent) {
        TextView tv_header = view.findViewById(R.id.tv_header);
        // The "-1" key of undated entries is shown as an empty header.
        tv_header.setText(sectionKeys.get(section).equals("-1") ? "" : sectionKeys.get(section));
    }

    @Override
    protected void bindItemPlaceholder(int section, int position, View convertView, ViewGroup parent) {
    }

    @Override
    public int getLayoutRes(int type) {
        int layoutRes;
        // Type indices 0 to 5 map to the post, note, calendar, video, diary and empty layouts, and
        // any other value falls back to the post layout. This mapping must stay in step with
        // createCalendarViewHolder.
        switch (type + 1) {
            case 1:
                layoutRes = R.layout.home_list_adapter_of_layout;
                break;
            case 2:
                layoutRes = R.layout.life_note_list_item_v2;
                break;
            case 3:
                layoutRes = R.layout.life_calendar_list_item;
                break;
            case 4:
                layoutRes = R.layout.life_video_list_item;
                break;
            case 5:
                layoutRes = R.layout.life_diary_list_item_v2;
                break;
            case 6:
                layoutRes = R.layout.list_empty_layout;
                break;
            default:
                layoutRes = R.layout.home_list_adapter_of_layout;
        }
        return layoutRes;
    }

    @Override
    protected void bindItemView(int section, int position, View convertView, ViewGroup parent, ItemViewHolder holder) {
        // All per-row work is delegated to the holder's onBindItem.
        holder.onBindItem(section, position);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the six cases in getLayoutRes. A ListView only accepts view types from 0 up to
        // this count minus one, so getTypeIndex must return 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The row kind comes from the entry's own type index, which decides both the layout and
        // the holder.
        return getItem(section, position).getTypeIndex();
    }


    @Override
    public ItemViewHolder createCalendarViewHolder(View view, int viewType) {
        ItemViewHolder itemViewHolder;
        // Uses the same index mapping as getLayoutRes, so each holder receives the layout whose
        // ids its binding looks up.
        switch (viewType + 1) {
            case 1:
                itemViewHolder = new LifeMixAdapter$LegendViewHolder(this, view);
                break;
            case 2:
                itemViewHolder = new LifeMixAdapter$NoteViewHolder(this, view);
                break;
            case 3:
                itemViewHolder = createCalendarHolder(view);
                break;
            case 4:
                itemViewHolder = new LifeMixAdapter$VideoHolder(this, view);
                break;
            case 5:
                itemViewHolder = new LifeMixAdapter$DiaryViewHolder(this, view);
                break;
            case 6:
                itemViewHolder = new EmptyItemHolder(view);
                break;
            default:
                itemViewHolder = new LifeMixAdapter$LegendViewHolder(this, view);
        }
        return itemViewHolder;
    }

    /**
     * Kept as a separate protected method, so overriding it changes the holder used for type index
     * 2.
     */
    protected LifeMixAdapter$CalendarViewHolder createCalendarHolder(View view) {
        return new LifeMixAdapter$CalendarViewHolder(this, view);
    }


    void sendItemEvent(LifeEntry lifeEntry) {
        // The ownership argument is true when the entry's user is the current account or isFlagged
        // is set; isFlagged is also passed separately as its own argument.
        LifeTimeEvent event = new LifeTimeEvent(lifeEntry.getType(), lifeEntry.getDisplayTitle(), lifeEntry.getUserId(), lifeEntry.getShareUrl(), AccountManager2.isCurrentUser(lifeEntry.getUserId()) || isFlagged, lifeEntry.getRelationId(), lifeEntry.isPublic(), lifeEntry.isHome(), lifeEntry.getDisplayFace(), isFlagged,lifeEntry.isForbiddenFlag(),lifeEntry.isShieldedFlag());
        eventDispatcher.handleOption(event);
    }

    public void flushEvents() {
        // Delegates to the handler's releasePresenters.
        eventDispatcher.releasePresenters();
    }

    protected void bindDateText(LifeEntry lifeEntry, TextView dateText) {
        String date = TimeFormatter.getInstance().formatTime(lifeEntry.getUpdateMillis());
        // Formats the update time and adds a trailing space, matching the other rows' date text.
        dateText.setText(date + " ");
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
    }

    /**
     * 更新点赞状态
     *
     * @param id     tid
     * @param status 1:点赞，其他：取消点赞
     */
    public void updateLikeState(String id, int status) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            if (info != null && info.getTid() != null && info.getTid().equals(id)) {
                int likeCount = info.getLikeCount();
                // Example: 5 likes with status 1 become 6, while any other status turns 5 into 4.
                // Only the first post with this tid is changed.
                info.setLikeCount(status == 1 ? ++likeCount : --likeCount);
                info.setLike(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 移除与 parentTid 匹配的条目，或将与 tid 匹配的条目收藏数减一
     *
     * @param parentTid 列表的ID
     * @param tid       详情的ID
     */
    public void handleDetailEvent(String parentTid, String tid) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            if (info != null) {
                // For each item, the parentTid match is checked before the tid match, and the
                // first item matching either one ends the loop.
                if (info.getTid() != null && info.getTid().equals(parentTid)) {
                    removeItem(items.get(i));
                    return;
                } else if (info.getTid() != null && info.getTid().equals(tid)) {
                    // Calls updateFavoriteCount with false, which decrements the post's reply
                    // count by one.
                    updateFavoriteCount(info.getTid(), false);
                    return;
                }
            }
        }
    }

    /**
     * 删除该条信息
     *
     * @param tid  删除信息的ID
     * @param type 删除信息的类型
     */
    public void removeItemByType(String tid, int type) {
        for (int i = 0; i < items.size(); i++) {
            LifeEntry lifeEntry = items.get(i);
            // tid must not be null, since equals is called on it. Only the first entry with a
            // matching type and relation id is removed.
            if (lifeEntry != null && type == lifeEntry.getType() && tid.equals(lifeEntry.getRelationId())) {
                removeItem(lifeEntry);
                return;
            }
        }
    }

    private void removeItem(LifeEntry lifeEntry) {
        // Removing an entry rebuilds the sections, and the list is notified unless it is now
        // empty.
        items.remove(lifeEntry);
        refreshSections();
    }

    /**
     * 更新收藏数量
     *
     * @param tid        详情id
     * @param isCollcted true:收藏
     */
    public void updateFavoriteCount(String tid, boolean isCollcted) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            if (info != null && info.getTid() != null && info.getTid().equals(tid)) {
                // Example: true turns a count of 3 into 4, and false turns it into 2. Only the
                // first matching post is changed.
                info.setReplyCount(isCollcted ? info.getReplyCount() + 1 : info.getReplyCount() - 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void replaceComments(String tid, String comment) {
        // tid may hold several ids separated by commas; for example, "a,,b" updates a and b and
        // skips the empty segment.
        for (String loopTid : tid.split(",")) {
            if (!TextUtils.isEmpty(loopTid)) {
                for (int i = 0; i < items.size(); i++) {
                    PostModel2 info = items.get(i).getInfo();
                    if (info != null && info.getTid() != null && info.getTid().equals(loopTid)) {
                        // Replaces the post's elements with a single element of type 10 holding
                        // the comment. Only the first post for each id is changed.
                        info.getElements().clear();
                        HomeElement element = new HomeElement();
                        element.setElementType(10);
                        element.setElementText(comment);
                        info.getElements().add(element);
                        break;
                    }
                }
            }
        }
        // Notifies once after all ids are processed, even when none of them matched.
        notifyDataSetChanged();
    }

    public void setStatus(String tid, int stars) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            if (info != null && info.getTid() != null && info.getTid().equals(tid)) {
                // Only the first post with this tid receives the new star value.
                info.setStar(stars);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateGroupValue(String uid, int groupValue) {
        boolean flags = false;
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            // Unlike the tid-based updates, every post by this user is changed, and the list is
            // notified only if at least one post matched.
            if (info != null && info.getUserId() != null && info.getUserId().equals(uid)) {
                info.setFollowing(groupValue);
                flags = true;
            }
        }
        if (flags) {
            notifyDataSetChanged();
        }
    }

    public void removeItemByKey(String key) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            // For each post that has special info, its id must not be null here, since equals is
            // called on it.
            if (info != null && info.getSpecialInfo() != null && info.getSpecialInfo().getId().equals(key)) {
                removeItem(items.get(i));
                return;
            }
        }
    }

    /**
     * 查看回复内容
     * 标记已读状态
     */
    void markReplyRead(String tid) {
        for (int i = 0; i < items.size(); i++) {
            PostModel2 info = items.get(i).getInfo();
            if (info != null && info.getTid() != null && info.getTid().equals(tid)) {
                // The matched post is expected to have a last reply; its read state is set to 1
                // and the list is redrawn.
                info.getLastReply().setReadState(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setLegendListener(FeedItemListener legendListener) {
        this.legendListener = legendListener;
    }

    public void setItemClickListener(OnLifeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnLifeItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
