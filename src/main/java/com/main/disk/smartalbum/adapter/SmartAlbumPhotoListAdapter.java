/*
 * Shows photo and video models in a RecyclerView grouped by their creation-time string, with each
 * group starting with a header row, and tracks which models the user has selected. replaceAll
 * builds groupItems (header row first, then one row per model), flattens them into items and sorts
 * them; every bind reads items by position. Selection state lives in three places that must agree:
 * each model's checked flag, the selectedModels set, and groupChecked per group key, which
 * updateGroupState recomputes after single toggles. Clicks, long clicks and header taps change
 * this state, report to the SmartPhotoSelectListener and redraw. getTitle supplies a formatted
 * date for a row.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.View.TitleProvider;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.model.SortablePhoto;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.melverel.config.glide.CacheKeyGlideUrl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SmartAlbumPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TitleProvider {

    /**
     * Used by getTitle to turn a row's time into a year-month-day string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * This set survives replaceAll, so models selected before a reload stay selected if the new
     * list contains equal models. checkAll(false) and leaving select mode by long click empty it.
     */
    private Set<SmartAlbumPhotoModel> selectedModels = new HashSet<>();
    /**
     * Maps a group key to the first non-empty location seen in that group; headers show it beside
     * the key unless the adapter is readOnly.
     */
    private Map<String, String> groupTitles = new HashMap<>();
    /**
     * Maps a group key to its rows: index 0 is the header and the rest are photo rows, which is
     * why group counts use size() - 1.
     */
    private Map<String, List<SortablePhoto>> groupItems = new HashMap<>();
    /**
     * Holds the flattened, sorted rows that are actually displayed; RecyclerView positions index
     * this list.
     */
    private List<SortablePhoto> items;
    /**
     * Maps a group key to whether every photo in the group is checked. It drives the header check
     * box and must hold every key before headers bind, because bindTitle unboxes its value.
     */
    private Map<String, Boolean> groupChecked;
    private SmartPhotoSelectListener listener;
    private Context context;
    // 是否处于选择模式
    private boolean selectMode;
    // 上传进度是否显示
    private boolean uploadProgressVisible;
    // 为 true 时直接进入选择模式，且不响应长按
    private boolean readOnly;

    /**
     * Number of models in the last non-null list given to replaceAll; only isAllSelected reads it.
     */
    private int totalCount;

    public SmartAlbumPhotoListAdapter(Context context) {
        this(context, false);
    }

    /**
     * A readOnly adapter starts in select mode, and because bindItem skips the long-click
     * listener, a long press can't leave that mode.
     */
    public SmartAlbumPhotoListAdapter(Context context, boolean readOnly) {
        this.readOnly = readOnly;
        selectMode = readOnly;
        groupChecked = new HashMap<>();
        items = new ArrayList<>();
        this.context = context;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setUploadProgressVisible(boolean uploadProgressVisible) {
        this.uploadProgressVisible = uploadProgressVisible;
    }

    public Set<SmartAlbumPhotoModel> getSelectedModels() {
        return selectedModels;
    }

    /**
     * Skips header rows, whose getPhoto is null, so the result has one entry per photo row in
     * display order.
     */
    public List<SmartAlbumPhotoModel> getPhotoModels() {
        List<SmartAlbumPhotoModel> list = new ArrayList<>();
        for (SortablePhoto item : items) {
            if (item.getPhoto() != null) {
                list.add(item.getPhoto());
            }
        }
        return list;
    }

    /**
     * Returns only the selected models that are cloud items; getUncheckedModels returns the
     * selected local ones, so together they split the selection in two.
     */
    public List<SmartAlbumPhotoModel> getCheckedModels() {
        List<SmartAlbumPhotoModel> models = new ArrayList<>();
        for (SmartAlbumPhotoModel selectedModel : selectedModels) {
            if (selectedModel.isCloud()) {
                models.add(selectedModel);
            }
        }
        return models;
    }

    public List<SmartAlbumPhotoModel> getUncheckedModels() {
        List<SmartAlbumPhotoModel> models = new ArrayList<>();
        for (SmartAlbumPhotoModel selectedModel : selectedModels) {
            if (!selectedModel.isCloud()) {
                models.add(selectedModel);
            }
        }
        return models;
    }


    /**
     * Example: after replaceAll with 3 models and all 3 selected, 3 == 3 gives true.
     */
    public boolean isAllSelected() {
        return selectedModels.size() == totalCount;
    }

    public List<SortablePhoto> getItems() {
        return items;
    }



    /**
     * Rebuilds all rows from the list, and a null list leaves the adapter empty. Example: models
     * with keys K1, K1 and K2 give K1 → [header, A, B] and K2 → [header, C], which is five rows in
     * items with totalCount 3.
     */
    public void replaceAll(List<SmartAlbumPhotoModel> list) {
        groupItems.clear();
        groupTitles.clear();
        items.clear();
        groupChecked.clear();
        long start = System.currentTimeMillis();
        if (list != null) {
            totalCount = list.size();
            for (int i = 0; i < totalCount; i++) {
                SmartAlbumPhotoModel model = list.get(i);
                String key = model.getCreateTimeStr();
                // The first model in a group with a non-empty location names the group; later
                // locations are ignored.
                if (!TextUtils.isEmpty(model.getLocation()) && !groupTitles.containsKey(key)) {
                    groupTitles.put(key, model.getLocation());
                }
                if (!groupItems.containsKey(key)) {
                    List<SortablePhoto> groupRows = new ArrayList<>();
                    // 类型 1：分组标题行
                    groupRows.add(new SortablePhoto(i, 1, key, model.getCreateTime()));
                    groupItems.put(key, groupRows);
                }
                // Restores the checked flag for models selected before the reload; a model not in
                // the set keeps whatever flag it already had.
                if (selectedModels.contains(model)) {
                    model.setChecked(true);
                }
                // 类型 2：图片行
                groupItems.get(key).add(new SortablePhoto(i, 2, key, model, model.getCreateTime()));
                if (!groupChecked.containsKey(key)) {
                    groupChecked.put(key, false);
                }
            }
        }
        // HashMap iteration order is undefined, so groups are appended in arbitrary order and the
        // sort below sets the display order.
        for (Map.Entry<String, List<SortablePhoto>> entry : groupItems.entrySet()) {
            items.addAll(entry.getValue());
        }
        // This runs only after all rows exist, so each group's state counts its full photo list.
        for (String key : groupItems.keySet()) {
            updateGroupState(key);
        }
        Collections.sort(items);
        long end = System.currentTimeMillis();
        notifyDataSetChanged();
        Logger.log("replaceAll：" + (end - start));
    }

    /**
     * Leaving select mode unchecks everything through checkAll(false), which also redraws;
     * entering select mode only redraws so the check boxes appear.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            checkAll(false);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Header rows are skipped. When unchecking, selectedModels is cleared after the loop, which
     * also drops selected models that are not in the current rows.
     */
    public void checkAll(boolean check) {
        long start = System.currentTimeMillis();
        for (SortablePhoto item : items) {
            SmartAlbumPhotoModel model = item.getPhoto();
            if (model == null) {
                continue;
            }
            model.setChecked(check);
            String key = item.getKey();
            if (check) {
                selectedModels.add(item.getPhoto());
                groupChecked.put(key, true);
            } else {
                groupChecked.put(key, false);
            }
        }
        if (!check) {
            selectedModels.clear();
        }
        long end = System.currentTimeMillis();
        Logger.log("setCheckAll：" + (end - start));
        notifyDataSetChanged();
    }

    /**
     * The value from getPosition is used as the row's view type; onCreateViewHolder treats 1 as a
     * header and any other value as a photo cell.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getPosition();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // 1：分组标题行，其余为图片行
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_smart_album_title, parent, false);
            return new SmartAlbumPhotoListAdapter$TitleViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_video_show, parent, false);
            return new SmartAlbumPhotoListAdapter$ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortablePhoto item = items.get(position);
        if (holder instanceof SmartAlbumPhotoListAdapter$TitleViewHolder) {
            bindTitle((SmartAlbumPhotoListAdapter$TitleViewHolder) holder, item);
        } else if (holder instanceof SmartAlbumPhotoListAdapter$ViewHolder) {
            bindItem((SmartAlbumPhotoListAdapter$ViewHolder) holder, position, item);
        }
    }

    /**
     * In readOnly mode the location is never read, so the header shows only the key, in white on a
     * dark background. Example: key K1 with location L gives "K1  L", with two spaces.
     */
    private void bindTitle(@NonNull final SmartAlbumPhotoListAdapter$TitleViewHolder holder, SortablePhoto item) {
        String key = item.getKey();
        String title = "";
        if (readOnly) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_424242));
        } else {
            title = groupTitles.get(key);
        }
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setText(String.format("%s  %s", key, title));
        } else {
            holder.tvTitle.setText(key);
        }
        // Exactly one of the check-all box and the select label is visible, depending on
        // selectMode.
        holder.cbCheckAll.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.tvSelect.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        // Tapping select enters select mode and checks only the group's local photos, skipping
        // cloud ones. The header counts as checked only if nothing was skipped: 3 photos with 1
        // cloud give count 2 against length 3, so false.
        RxUtils.onThrottledClick(holder.tvSelect, aVoid -> {
            selectMode = true;
            long start = System.currentTimeMillis();
            List<SortablePhoto> list = groupItems.get(key);
            int count = 0;
            int length = 0;
            if (list != null && !list.isEmpty()) {
                length = list.size() - 1;
                for (SortablePhoto photo : list) {
                    SmartAlbumPhotoModel model = photo.getPhoto();
                    if (model == null || model.isCloud()) {
                        continue;
                    }
                    model.setChecked(true);
                    ++count;
                    selectedModels.add(model);
                }
            }
            groupChecked.put(key, count == length);
            if (listener != null) {
                listener.onAllSelected(true);
            }
            long end = System.currentTimeMillis();
            Logger.log("tvSelect：" + (end - start));
            notifyDataSetChanged();
        });
        holder.cbCheckAll.setChecked(groupChecked.get(key));
        // Toggles the whole group, cloud photos included, and copies the new state into each model
        // and into selectedModels. The group state is set directly here, so updateGroupState is
        // not needed.
        holder.cbCheckAll.setOnClickListener(view -> {
            long start = System.currentTimeMillis();
            boolean checked = !groupChecked.get(key);
            groupChecked.put(key, checked);
            holder.cbCheckAll.setChecked(checked);
            List<SortablePhoto> list = groupItems.get(key);
            if (list != null && !list.isEmpty()) {
                for (SortablePhoto photo : list) {
                    SmartAlbumPhotoModel model = photo.getPhoto();
                    if (model == null) {
                        continue;
                    }
                    model.setChecked(checked);
                    if (checked) {
                        selectedModels.add(model);
                    } else {
                        selectedModels.remove(model);
                    }
                }
            }
            if (listener != null) {
                listener.onAllSelected(selectMode);
            }
            long end = System.currentTimeMillis();
            Logger.log("cbCheckAll：" + (end - start));
            notifyDataSetChanged();
        });
    }

    private void bindItem(@NonNull final SmartAlbumPhotoListAdapter$ViewHolder holder, final int position, SortablePhoto item) {
        final SmartAlbumPhotoModel model = item.getPhoto();
        int padding = androidwheelview.dusunboy.github.com.library.d.b_2.a(holder.itemView.getContext(), 0.5f);
        holder.itemView.setPadding(padding, padding, padding, padding);
        RequestBuilder<Drawable> requestBuilder;
        // Without a local path, a video shows a placeholder drawable and a photo loads its
        // thumbnail URL; with a local path, the file itself is loaded.
        if (model.isVideo()) {
            requestBuilder = Glide.with(context).load(TextUtils.isEmpty(model.getPath()) ? (Object) Integer.valueOf(R.drawable.cloud_file_video) : (Object) model.getPath());
        } else {
            requestBuilder = Glide.with(context).load(TextUtils.isEmpty(model.getPath()) ? (Object) CacheKeyGlideUrl.from(model.getThumbUrl()) : (Object) model.getPath());
        }
        // Only local videos skip the RESOURCE disk cache strategy; every other load caches the
        // processed resource on disk.
        if (!model.isVideo() || TextUtils.isEmpty(model.getPath())) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        requestBuilder.into(holder.ivImg);
        boolean isGif = false;
        if (model.isVideo()) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(CommonUtils.formatSeconds(model.getVideoDuration()));
        } else {
            // A cloud item counts as a GIF when its ico value matches "gif" ignoring case; a local
            // item counts as one when the file at its path is checked and found to be a GIF.
            if (model.isCloud() && model.getIco() != null && TextUtils.equals("gif", model.getIco().toLowerCase())) {
                isGif = true;
            } else if (!model.isCloud() && model.getPath() != null && AppUtils.isGifFile(new File(model.getPath()))) {
                isGif = true;
            }
            if (isGif) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText("GIF");
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        }
        // The shadow covers videos and local items. The upload marker shows only for local items
        // not yet backed up, and showUploadState may hide it again.
        holder.vShadow.setVisibility(model.isVideo() || !model.isCloud() ? View.VISIBLE : View.GONE);
        holder.uploadCloud.setVisibility((model.isCloud() || model.isBackupFinish()) ? View.GONE : View.VISIBLE);
        if (uploadProgressVisible) {
            showUploadState(holder, model);
        }
        holder.cbCheck.setChecked(model.isChecked());
        holder.cbCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // readOnly rows get no long-click listener, so select mode can't be toggled from them.
        if (!readOnly) {
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(model, holder, item, v));
        }
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, position, model, v));
        holder.cbCheck.setOnClickListener(view -> onCheckClick(holder, item, view));
    }

    /**
     * Flips select mode. Entering selects the pressed model; leaving empties selectedModels but
     * unchecks only the pressed model. Returning true consumes the long press.
     */
    private boolean onItemLongClick(SmartAlbumPhotoModel model, SmartAlbumPhotoListAdapter$ViewHolder holder, SortablePhoto item, View v) {
        selectMode = !selectMode;
        model.setChecked(selectMode);
        holder.cbCheck.setChecked(model.isChecked());
        if (selectMode) {
            selectedModels.add(model);
        } else {
            selectedModels.clear();
        }
        if (listener != null) {
            listener.onAllSelected(selectMode);
        }
        updateGroupState(item.getKey());
        notifyDataSetChanged();
        return true;
    }

    /**
     * Outside select mode, the click is dropped when AppUtils.isWithinThrottle(500L) returns true;
     * otherwise the listener is told without any change to the selection. In select mode the item
     * is toggled first.
     */
    private void onItemClick(SmartAlbumPhotoListAdapter$ViewHolder holder, SortablePhoto item, int position, SmartAlbumPhotoModel model, View v) {
        if (!selectMode) {
            if (AppUtils.isWithinThrottle(500L)) {
                return;
            }
        } else {
            toggleItem(holder, item);
        }
        if (listener != null) {
            listener.onPhotoSelected(selectMode, position, model);
        }
    }

    /**
     * Does the same toggle as an item click in select mode, but the listener gets onAllSelected
     * instead of onPhotoSelected.
     */
    private void onCheckClick(SmartAlbumPhotoListAdapter$ViewHolder holder, SortablePhoto item, View view) {
        toggleItem(holder, item);
        if (listener != null) {
            listener.onAllSelected(selectMode);
        }
    }

    /**
     * Progress starts hidden and stays hidden under either status in the check below. Otherwise
     * the first backup file with this model's path hides the cloud marker and, unless that file is
     * done, shows its percent scaled to 0–100; for example 0.425 becomes 42 after truncation.
     */
    private void showUploadState(@NonNull SmartAlbumPhotoListAdapter$ViewHolder holder, SmartAlbumPhotoModel model) {
        holder.uploadProgress.setVisibility(View.GONE);

        // 备份状态为 5 或 11 时不显示上传进度
        if (PhotoBackupChecker.getCurrentStatus() == 5 ||
                PhotoBackupChecker.getCurrentStatus() == 11) {
            holder.uploadProgress.setVisibility(View.GONE);
            return;
        }
        for (UploadFile photoBackupFile : PhotoBackupChecker.photoBackupFiles) {
            if (TextUtils.equals(model.getPath(), photoBackupFile.getPath())) {
                holder.uploadCloud.setVisibility(View.GONE);
                if (photoBackupFile.isDone()) {
                    holder.uploadProgress.setVisibility(View.GONE);
                } else {
                    holder.uploadProgress.setVisibility(View.VISIBLE);
                    holder.uploadProgress.setProgress((int) (photoBackupFile.getPercent() * 100.0));
                }
                return;
            }
        }
    }

    /**
     * Only the first row whose model path matches is updated, and null input is ignored. A
     * finished upload marks the model backed up so bindItem hides its cloud marker, and only that
     * one row is redrawn.
     */
    public void updateItemProgress(UploadFile uploadFile) {
        if (uploadFile == null) {
            return;
        }
        Logger.log("updateItemProgress");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPhoto() != null && TextUtils.equals(items.get(i).getPhoto().getPath(), uploadFile.getPath())) {
                if (uploadFile.isDone()) {
                    items.get(i).getPhoto().setBackupFinish(true);
                }
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Must only receive photo rows, because a header's null photo would throw. The full redraw is
     * needed because this one item can change the group header's check box.
     */
    private void toggleItem(SmartAlbumPhotoListAdapter$ViewHolder holder, SortablePhoto item) {
        SmartAlbumPhotoModel model = item.getPhoto();
        model.setChecked(!model.isChecked());
        holder.cbCheck.setChecked(model.isChecked());
        String key = item.getKey();
        if (model.isChecked()) {
            selectedModels.add(model);
        } else {
            selectedModels.remove(model);
        }
        updateGroupState(key);
        notifyDataSetChanged();
    }

    /**
     * A group counts as checked only when every photo row is checked. Example: 2 photos with 1
     * checked give count 1 against length 2, so false; a key with no list gives 0 == 0, so true.
     */
    private void updateGroupState(String key) {
        List<SortablePhoto> list = groupItems.get(key);
        int count = 0;
        int length = 0;
        if (list != null && !list.isEmpty()) {
            length = list.size() - 1;
            for (SortablePhoto temp : list) {
                SmartAlbumPhotoModel m = temp.getPhoto();
                if (m != null && m.isChecked()) {
                    ++count;
                }
            }
        }
        groupChecked.put(key, count == length);
    }

    public void setListener(SmartPhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row times are in seconds and are multiplied by 1000 for Date, so 86400 becomes 86,400,000
     * ms. An empty list yields an empty string.
     */
    @Override
    public String getTitle(int position) {
        if (items == null || items.size() <= 0 || items.get(position) == null) {
            return "";
        }
        return dateFormat.format(new Date(items.get(position).getTime() * 1000L));
    }
}
