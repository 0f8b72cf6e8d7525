/*
 * Groups LifetimeItem activity records into day sections for a pinned section list and hands each
 * row to a view holder chosen by the item's tab index. setItems, addItems and removeItems change
 * the backing list and call rebuildSections, which rebuilds the day labels and per-day lists in
 * first-seen order. The tab index selects both layout and holder through LifetimeItem.ACTION_KEYS,
 * and every holder reads this adapter's context, selectMode and listener. Shared helpers here
 * format contact-sync counts, load file thumbnails and open file previews or the details screen.
 */
package com.main.life.lifetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.BaseSectionAdapter;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LifeModuleAdapter extends BaseSectionAdapter<LifetimeItem> {

    /**
     * A ModuleMessageHandler built around this adapter; the same instance goes to
     * FileOperationHelper and to each file preview call.
     */
    public Handler handler;
    FileOperationHelper fileOperator;
    private boolean showHeader = true;
    private boolean hasMore;

    private long baseTimeMillis;
    /**
     * True only when the selected locale is the Locale.ENGLISH constant itself, compared with ==;
     * it picks the day-label language in rebuildSections.
     */
    private boolean isEnglish;
    /**
     * Read by every holder and click handler: when true, clicks toggle selection through
     * onDiaryLongAction instead of opening items.
     */
    public boolean selectMode = false;

    /**
     * Backing list for sections, selection and counts; setItems may replace it with the caller's
     * list.
     */
    private List<LifetimeItem> items = new ArrayList<>();

    /**
     * Flips selection mode and redraws all rows so icons and click handling switch at once; item
     * selections are left as they are.
     */
    public void toggleSelectMode() {
        this.selectMode = !selectMode;
        notifyDataSetChanged();
    }

    /** The base's context, visible to the holder classes of this package. */
    final Context context;

    public LifeModuleAdapter(Context context) {
        super(context);
        this.context = context;
        handler = new ModuleMessageHandler(this);
        isEnglish = LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        fileOperator = new FileOperationHelper((Activity) context, handler);
    }

    /**
     * Marks every item in the backing list, across all sections, and redraws.
     */
    public void selectAll(boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            LifetimeItem item = items.get(i);
            item.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the base sections as well as the backing list before redrawing.
     */
    @Override
    public void clear() {
        super.clear();
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller's list is kept as is, not copied. The old list is emptied first, unless it is the
     * list passed in.
     */
    public void setItems(List<LifetimeItem> items, boolean hasMore) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        this.hasMore = hasMore;
        rebuildSections();
    }

    /**
     * Removes by equals, so every matching item goes, then sections are rebuilt.
     */
    public void removeItems(List<LifetimeItem> items) {
        this.items.removeAll(items);
        rebuildSections();
    }

    public void addItems(List<LifetimeItem> items) {
        this.items.addAll(items);
        rebuildSections();
    }

    /**
     * Returns a new list of selected items in backing-list order; empty when none are selected.
     */
    public List<LifetimeItem> getSelectedItems() {
        List<LifetimeItem> selectedArray = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            LifetimeItem item = items.get(i);
            if (item.isSelected()) {
                selectedArray.add(item);
            }
        }
        return selectedArray;
    }

    public int getItemTotal() {
        return items.size();
    }

    /**
     * Takes seconds and stores milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
     */
    public void setBaseTime(long baseTime) {
        this.baseTimeMillis = baseTime * 1000L;
    }

    /**
     * Each item's remind time is turned into a day label; a label becomes a new section the first
     * time it appears, and items are appended to that label's list in backing order. E.g. items
     * dated A, B, A give sections A then B, with two items under A.
     */
    public void rebuildSections() {
        if (items == null) return;
        sections.clear();
        sectionItems.clear();
        for (LifetimeItem item : items) {
            String date = TimeFormatter.getInstance().formatDayLabel(item.getRemindTime(), isEnglish);
            if (!sections.contains(date)) {
                sections.add(date);
            }

            if (!sectionItems.containsKey(date)) {
                sectionItems.put(date, new ArrayList<>());
            }
            sectionItems.get(date).add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * The no-argument layout is 0; rows get their layout from getItemLayout(int).
     */
    protected int getItemLayout() {
        return 0;
    }

    @Override
    protected void bindItemView(int section, int position, View view, ViewGroup parent) {

    }

    /**
     * Every row is filled by its holder's onBindItem with the section and position; bindItemView
     * does nothing.
     */
    @Override
    protected void bindItemViewHolder(int section, int position, View convertView, ViewGroup parent, ItemViewHolder viewHolder) {
        viewHolder.onBindItem(section, position);
    }

    /**
     * The view type is the item's tab index, which getItemLayout and createItemViewHolder then use to
     * index ACTION_KEYS. It has to stay below getItemTypeCount.
     */
    @Override
    public int getSectionItemViewType(int section, int position) {
        LifetimeItem item = getSectionItem(section, position);
        int type = item.getTabIndex();
        return type;
    }

    /**
     * 根据类型返回所需要的layout, 同一个layout可能被多种类型共用
     */
    @Override
    public int getItemLayout(int type) {
        // type indexes ACTION_KEYS directly, so it must lie within that array; a null entry falls
        // through to the default file layout, and the three publish types share one text layout.
        String behavior = LifetimeItem.ACTION_KEYS[type];
        if (behavior == null) behavior = "life_none";
        switch (behavior) {
            case "publish_record":
                return R.layout.life_module_text_item;
            case "publish_calendar":
                return R.layout.life_module_text_item;
            case "publish_home":
                return R.layout.life_module_text_item;
            case "account_security":
                return R.layout.life_module_device_item;
            case "sync_communication": //同步通讯录
                return R.layout.life_module_contact;
            case "browse_image":
            case "move_image_file":
            case "upload_image_file":
            case "backup_album":
                return R.layout.life_module_image;
            default:
                return R.layout.life_module_file;
        }
    }

    /**
     * 根据类型返回核心Holder
     */
    @Override
    public ItemViewHolder createItemViewHolder(View view, int type) {
        // Uses the same mapping as getItemLayout, so each holder gets the layout its fields are
        // bound to; any other behavior, including a null entry, gets the file holder.
        String behavior = LifetimeItem.ACTION_KEYS[type];
        if (behavior == null) behavior = "life_none";
        ItemViewHolder holder = null;
        switch (behavior) {
            case "publish_record":
                holder = new LifeModuleAdapter$PublishRecordHolder(this, view);
                break;
            case "publish_calendar":
                holder = new LifeModuleAdapter$PublishCalendarHolder(this, view);
                break;
            case "publish_home":
                holder = new LifeModuleAdapter$PublishHomerHolder(this, view);
                break;
            case "account_security":
                holder = new LifeModuleAdapter$AccountSecurityHolder(this, view);
                break;
            case "sync_communication": //同步通讯录
                holder = new LifeModuleAdapter$AyncCommunicatuinHolder(this, view);
                break;
            case "browse_image":
            case "move_image_file":
            case "upload_image_file":
            case "backup_album":
                holder = new LifeModuleAdapter$CorePhotoHolder(this, view);
                break;
            default:
                holder = new LifeModuleAdapter$CoreFileHolder(this, view);
                break;
        }
        return holder;
    }

    public int getItemTypeCount() {
        return 18;
    }

    @Override
    protected int getSectionHeaderLayout() {
        return R.layout.life_all_header_view;
    }

    @Override
    protected void bindSectionHeader(int sectionIndex, View convertView, ViewGroup parent) {
        TextView headerTxt = convertView.findViewById(R.id.tv_header);
        // The header text is set only when the header view actually contains tv_header.
        Optional.ofNullable(headerTxt).ifPresent((v) -> setHeaderText(sectionIndex, headerTxt));
    }

    private void setHeaderText(int sectionIndex, TextView headerTxt) {
        String text = sections.get(sectionIndex);
        headerTxt.setText(text);
    }

    /**
     * Day label of a section, passed by holders to the details screen.
     */
    String getSection(int section) {
        return sections.get(section);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Receives every row action; each call site checks it for null, so taps do nothing until
     * setListener is called.
     */
    LifeActionListener listener;

    public void setListener(LifeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each count is wrapped in a fixed font colour and the template is picked by which counts are
     * positive, checked in order: add and delete (edit shown even when 0), add and edit, delete
     * and edit, add alone, edit alone, delete alone. E.g. add 2, edit 0, delete 0 uses record3;
     * all zero leaves the text empty.
     */
    void setSyncCounts(TextView tv, int add, int edit, int delete) {
        String addStr = "<font color ='#1a2734'>" + String.valueOf(add) + "</font>";
        String editStr = "<font color ='#1a2734'>" + String.valueOf(edit) + "</font>";
        String deleteStr = "<font color ='#1a2734'>" + String.valueOf(delete) + "</font>";

        String desc = "";
        if (add > 0 && delete > 0) {//新增、删除存在，编辑可为零
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record), addStr, editStr, deleteStr);
        } else if (add > 0 && edit > 0) { //新增、编辑存在
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record2), addStr, editStr);
        } else if (delete > 0 && edit > 0) { //删除、编辑存在
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record6), deleteStr, editStr);
        } else if (add > 0 && delete <= 0) { //仅新增存在
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record3), addStr);
        } else if (edit > 0) {
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record4), editStr);
        } else if (delete > 0) {
            desc = String.format(context.getResources().getString(R.string.contact_local_yun_change_record5), deleteStr);
        }

        // Html.fromHtml renders the font tags as coloured spans.
        tv.setText(Html.fromHtml(desc));
    }

    /**
     * Maps types 1 to 4 to their names; any other type gives an empty string.
     */
    public String getRecordTypeName(int type) {
        String str = "";
        if (type == 1) {
            str = context.getString(R.string.record_type_1);
        } else if (type == 2) {
            str = context.getString(R.string.record_type_2);
        } else if (type == 3) {
            str = context.getString(R.string.record_type_3);
        } else if (type == 4) {
            str = context.getString(R.string.record_type_4);
        }
        return str;
    }

    /**
     * Gives a view the row's throttled handlers: a click opens or toggles the item, a long press
     * reports onDiaryAction.
     */
    void bindItemClicks(TextView more, int sec, LifetimeItem item) {
        RxView.clicks(more)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((v) -> onItemOpen(item, sec, v));

        RxView.longClicks(more)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((v) -> onDiaryTap(item, v));
    }

    /**
     * In select mode it toggles selection; otherwise it opens the details screen for the item's
     * behavior, section day label and date string.
     */
    private void onItemOpen(LifetimeItem item, int sec, Void aVoid) {
        if (selectMode) {
            if (listener != null) {
                listener.onDiaryLongAction(item);
            }
        } else {
            LifeMoreDetailsActivity.launch(context, context.getString(item.getActionTitleRes()), getSection(sec), item.getBehaviorType(), item.getDateString());
        }
    }

    private void onDiaryTap(LifetimeItem item, Void aVoid){
        if (listener != null) {
            listener.onDiaryAction(item);
        }
    }


    /**
     * Loads the thumbnail with a placeholder drawable and sets plain click and long-click
     * listeners, which later listeners on the same view replace.
     */
    public void bindFileThumb(LifetimeItem item, RemoteFile file, List<RemoteFile> fileList, ImageView iv) {
        ImageLoader.loadWithNoListener(context, file.getThumbUrl(), iv, R.drawable.ic_parttern_icon_jpeg);
        iv.setOnClickListener(view -> onFileClick(item, file, view));
        iv.setOnLongClickListener(view -> onFileLongClick(item, view));
    }

    /**
     * Select mode toggles selection. Otherwise, when online, a FilePresenter fetches the folder
     * for the item's behavior type and date, and its callback opens the preview for the clicked
     * file within the fetched file list.
     */
    private void onFileClick(LifetimeItem item, RemoteFile file, View view) {
        if (selectMode) {
            if (listener != null) {
                listener.onDiaryLongAction(item);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            FilePresenter filePresenter = new FilePresenter(new FileActionForwarder() {
                @Override
                public void onFileEvent(BrowseListModel browseModel) {
                    fileOperator.openFilePreviewDefault(file, browseModel.getFiles(), "", true, "", "", handler);
                }
            }, new FileRemoteRepository(context));
            filePresenter.moveToFolder(item.getBehaviorType(), 0, item.getDateString(), 100);
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onFileLongClick(LifetimeItem item, View view) {
        if (listener != null) {
            listener.onDiaryAction(item);
        }

        return true;
    }
}
