/*
 * Shows upload transfers as a pinned, collapsible list of groups keyed by each item's label, with
 * in-progress uploads (UploadFile) and completed remote files (RemoteFile) wrapped in
 * FileSelectItem. setItems builds the inherited sections list and sectionItems map;
 * replaceUploadingItems, updateItem and removeItems later edit the uploading and completed groups
 * in place. bindItemView stores an ItemTag with the row's positions on the clickable views, and
 * onClick and onLongClick resolve the item back through it to start or pause a task, toggle
 * selection or report a tap to the TransferActionListener. Expansion state lives in expandedGroups
 * and takes effect through getCountForSection.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.FileCircleProgressView;
import com.main.common.view.ProgressState;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.model.FileSelectItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.melverel.config.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 上传Adapter
 *
 */
public class UploadTransferAdapter extends PinnedListAdapter<FileSelectItem> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Used to read the string resources that name the uploading and completed groups, and for
     * image loading.
     */
    protected Context context;

    /**
     * Receives task start and pause requests, taps, select-mode entry and selection counts from
     * the click handlers.
     */
    private TransferActionListener listener;

    /**
     * Items whose selected flag is set, kept in step by onClick and onLongClick; removal relies on
     * FileSelectItem equality, and toggleSelectMode empties it.
     */
    public ArrayList<FileSelectItem> selectedItems = new ArrayList<>();

    /**
     * Number shown in the header of each group other than the uploading one; it comes from
     * setCount, not from the rows.
     */
    private int count;

    /**
     * When true, rows show checkboxes instead of progress and edit controls, and taps toggle
     * selection instead of starting, pausing or opening items.
     */
    private boolean selectMode = false;

    public UploadTransferAdapter(Context c, TransferActionListener listener) {
        super(c);
        context = c;
        this.listener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Flips select mode and clears every item's selected flag together with selectedItems, so no
     * selection carries over a switch in either direction.
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        for (List<FileSelectItem> list : sectionItems.values()) {
            for (FileSelectItem item : list) {
                item.setSelected(false);
            }
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Expansion flag per group key. It outlives setItems, so a group the user collapsed stays
     * collapsed when the list is rebuilt; a key missing here reads as collapsed.
     */
    private Map<String, Boolean> expandedGroups = new HashMap<>();

    /**
     * Only updates keys already present; groups setItems has not seen are not added.
     */
    public void expandAllGroups() {
        for (Map.Entry<String, Boolean> entry : expandedGroups.entrySet()) {
            entry.setValue(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the groups in the order labels first appear, e.g. labels A, B, A give sections [A,
     * B] with A holding two items. New keys start expanded. A null list leaves the current groups
     * as they are but still refreshes.
     */
    public void setItems(List<FileSelectItem> items) {
        if (items != null) {
            sections.clear();
            sectionItems.clear();
            for (FileSelectItem entity : items) {
                String groupKey = entity.getLabel();
                if (!sections.contains(groupKey)) {
                    sections.add(groupKey);
                }

                if (!expandedGroups.containsKey(groupKey)) {
                    expandedGroups.put(groupKey, true);
                }

                if (sectionItems.get(groupKey) == null) {
                    sectionItems.put(groupKey, new ArrayList<>());
                }
                sectionItems.get(groupKey).add(entity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the matching completed item at the same index, so its place in the list doesn't
     * move; matching uses FileSelectItem equality on a fresh wrapper of the file. With no match
     * nothing is added.
     */
    public void updateItem(RemoteFile file) {
        String groupKey = context.getString(R.string.transfer_upload_complete);
        for (Map.Entry<String, List<FileSelectItem>> entry : sectionItems.entrySet()) {
            if (entry.getKey().equals(groupKey)) {
                List<FileSelectItem> list = entry.getValue();
                FileSelectItem item = new FileSelectItem(file);
                int index = list.indexOf(item);
                if (index != -1) {
                    list.remove(index);
                    list.add(index, item);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the given files out of the completed group by equality. When that group ends up empty
     * its key leaves sections, so the header disappears, while its empty list stays in
     * sectionItems.
     */
    public void removeItems(List<RemoteFile> files) {
        String groupKey = context.getString(R.string.transfer_upload_complete);
        for (Map.Entry<String, List<FileSelectItem>> entry : sectionItems.entrySet()) {
            if (entry.getKey().equals(groupKey)) {
                List<FileSelectItem> removeList = new ArrayList<>();
                for (RemoteFile file : files) {
                    removeList.add(new FileSelectItem(file));
                }
                entry.getValue().removeAll(removeList);
                break;
            }
        }
        final List<FileSelectItem> items = sectionItems.get(groupKey);
        if (items != null && items.isEmpty()) {
            sections.remove(groupKey);
        }
        notifyDataSetChanged();

    }

    /**
     * Swaps the uploading group's contents for fresh wrappers of the given uploads, reusing the
     * same list object. An absent group is not created; an empty input empties the group and
     * removes its header.
     */
    public void replaceUploadingItems(List<UploadFile> files) {
        String groupKey = context.getString(R.string.transfer_uploading);
        for (Map.Entry<String, List<FileSelectItem>> entry : sectionItems.entrySet()) {
            if (!entry.getKey().equals(groupKey)) {
                continue;
            }

            List<FileSelectItem> newFiles = new ArrayList<>();
            for (UploadFile file : files) {
                newFiles.add(new FileSelectItem(file));
            }
            List<FileSelectItem> oldFiles = entry.getValue();
            oldFiles.clear();
            oldFiles.addAll(newFiles);
            break;
        }
        List<FileSelectItem> list = sectionItems.get(groupKey);
        if (list != null && list.isEmpty()) {
            sections.remove(groupKey);
        }
        notifyDataSetChanged();
    }

    /**
     * True unless some upload in the uploading group is running or waiting; an absent or empty
     * group counts as all paused. The header uses it to label the operate-all button start all or
     * pause all.
     */
    public boolean isAllPaused() {
        List<FileSelectItem> list = sectionItems.get(context.getString(R.string.transfer_uploading));
        if (list != null && !list.isEmpty()) {
            for (FileSelectItem item : list) {
                // Only UploadFile-backed items carry a task state; other items are skipped.
                if (item.isFolder()) {
                    UploadFile file = item.getFolder();
                    if (file.isRunning() || file.isWaiting()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks sections is non-empty, but a position past the end still throws.
     */
    private boolean isUploadingGroup(int groupPosition) {
        return sections.size() > 0 && sections.get(groupPosition).equals(context.getString(R.string.transfer_uploading));
    }

    /**
     * Binds one child row. Each view is set or reset on every call because rows are recycled, and
     * the select-mode block at the end runs last so it overrides the visibility chosen by the item
     * branches.
     */
    @Override
    protected void bindItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        RelativeLayout itemLayout = (RelativeLayout) PinnedViewHolderUtils.get(convertView, R.id.item_layout);
        FrameLayout iconFrame = (FrameLayout) PinnedViewHolderUtils.get(convertView, R.id.icon_frame);
        ImageView def_icon = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.def_icon);
        ImageView file_icon = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.file_icon);
        TextView file_name = (TextView) PinnedViewHolderUtils.get(convertView, R.id.file_name);
        TextView speed = (TextView) PinnedViewHolderUtils.get(convertView, R.id.speed);
        TextView size = (TextView) PinnedViewHolderUtils.get(convertView, R.id.size);
        TextView errMsg = (TextView) PinnedViewHolderUtils.get(convertView, R.id.error_msg);
        FileCircleProgressView progressView = (FileCircleProgressView) PinnedViewHolderUtils.get(convertView, R.id.circle_progress);
        CheckBox checkBox = (CheckBox) PinnedViewHolderUtils.get(convertView, R.id.checkbox);
        ImageView editImg = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.file_edit);
        ImageView mTick = convertView.findViewById(R.id.ic_commons_tick);
        View line = PinnedViewHolderUtils.get(convertView, R.id.line);

        TextView videoIcoText = (TextView) PinnedViewHolderUtils.get(convertView, R.id.video_ico_text);
        TextView tvDuration = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_duration);

        final List<FileSelectItem> children = sectionItems.get(sections.get(groupPosition));
        // Hides the divider only under the last row of the first group; later groups keep it,
        // including under their last row.
        if ((groupPosition == 0) && (children != null && (children.size() == childPosition + 1))) {//判断是否是最后一个
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // A new tag on each bind records this row's current group and child positions, which
        // onClick and onLongClick use to look the item up again.
        ItemTag tag = new ItemTag(this);
        FileSelectItem item = (FileSelectItem) getChildItem(groupPosition, childPosition);
        tag.groupPosition = groupPosition;
        tag.childPosition = childPosition;
        tag.checkBox = checkBox;
        tag.progressView = progressView;
        itemLayout.setTag(R.id.upload_tag_key, tag);
        itemLayout.setOnClickListener(this);
        itemLayout.setOnLongClickListener(this);
        // Cleared before the null check, as only remote videos with definition 0 set it again
        // further down.
        videoIcoText.setText("");
        videoIcoText.setVisibility(View.GONE);
        if (null == item) {
            return;
        }
        // Folder items wrap an in-progress UploadFile; file items wrap a completed RemoteFile.
        if (item.isFolder()) {
            tvDuration.setVisibility(View.GONE);
            mTick.setVisibility(View.GONE);
            UploadFile uploadFile = item.getFolder();
            file_name.setText(uploadFile.getFileName());
            editImg.setVisibility(View.GONE);
            errMsg.setVisibility(View.GONE);

            // A local thumbnail is loaded only while the source file still exists on disk;
            // otherwise the type icon is shown.
            boolean exists = true;
            File localFile = new File(uploadFile.getPath());
            if (!localFile.exists()) {
                exists = false;
            }

            file_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (FileTypeUtils.isImageFile(uploadFile.getFileName()) && exists) {
                def_icon.setVisibility(View.VISIBLE);
                // The local path is handed to the image loader as a file URI, with
                // LocalThumbTarget deciding the scale type.
                String url = "file://" + uploadFile.getPath();
                ImageLoader.loadIntoTarget(context, url, uploadFile.getIconResId(), new LocalThumbTarget(this, file_icon, file_icon));
            } else {
                resetIconFrame(iconFrame, def_icon);
                file_icon.setImageResource(uploadFile.getIconResId());
            }

            progressView.setVisibility(View.VISIBLE);
            progressView.setTag(R.id.upload_tag_key, tag);
            progressView.setOnClickListener(this);
            // Percent is treated as a fraction and truncated, e.g. 0.456 gives 45.
            int progress = (int) (uploadFile.getPercent() * 100.0);

            size.setVisibility(uploadFile.isFailed() ? View.GONE : View.VISIBLE);
            size.setText(uploadFile.getFileSize());
            progressView.setProgress(progress);
            // The cloud id is the default text of the speed line; the state cases below overwrite
            // it, except a queued item that already has one.
            speed.setText(uploadFile.getCloudId());
            // Each progress state stands for what a tap does in onClick: start starts the task,
            // pause and wait pause it.
            switch (uploadFile.getState()) {
                // Queued: keeps any cloud id text, otherwise shows the ready text; a tap pauses.
                case 1://入队列
                    if (TextUtils.isEmpty(speed.getText())) {
                        speed.setText(context.getString(R.string.transfer_ready_upload));
                    }
                    progressView.setState(ProgressState.pause);
                    break;
                // Paused: a tap restarts the upload.
                case 2://暂停
                    speed.setText(context.getString(R.string.transfer_pause_upload));
                    progressView.setState(ProgressState.start);
                    break;
                // Waiting: network type -1 is shown as a network error; on a non-Wi-Fi connection
                // an upload whose mode isn't 1 shows the wait-for-Wi-Fi text.
                case 3://等待
                    if (NetworkUtils.getNetworkType() == -1) {
                        speed.setText("");
                        errMsg.setVisibility(View.VISIBLE);
                        errMsg.setText(context.getString(R.string.transfer_network_exception));
                    } else if (!NetworkUtils.isWifiConnected() && uploadFile.getMode() != 1) {
                        speed.setText(R.string.transfer_wait_wifi);
                    } else {
                        speed.setText(context.getString(R.string.transfer_wait_upload));
                    }
                    progressView.setState(ProgressState.wait);
                    break;
                // Failed: with network type -1 the model itself is moved back to state 3, so later
                // binds and isAllPaused treat it as waiting.
                case 4://失败
                    errMsg.setVisibility(View.VISIBLE);
                    if (NetworkUtils.getNetworkType() == -1) {
                        speed.setText("");
                        uploadFile.setState(3);
                        progressView.setState(ProgressState.wait);
                        errMsg.setText(context.getString(R.string.transfer_network_exception));
                    } else {
                        // A failure whose message contains the quoted text gets the wait state, so
                        // a tap pauses rather than retries; other failures get start, so a tap
                        // retries.
                        progressView.setState(!TextUtils.isEmpty(uploadFile.getMessage()) && uploadFile.getMessage().contains("空间不足") ? ProgressState.wait : ProgressState.start);
                        speed.setText("");
                        if (TextUtils.isEmpty(uploadFile.getMessage())) {
                            errMsg.setText(context.getString(R.string.transfer_upload_fail));
                        } else {
                            errMsg.setText(uploadFile.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }

        } else if (item.isFile()) {
            // Completed files have no progress control; a row tap goes to onFileItemClick and the
            // edit icon opens FileDetailActivity.
            file_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            errMsg.setVisibility(View.GONE);
            final RemoteFile file = item.getFile();
            // Videos with a non-zero definition get the plain duration text; every other file goes
            // through setDurationWithBg.
            if (file.isVideo() && file.getDefinition() != 0) {
                CommonUtils.setDurationText(tvDuration, file.getPlayLong());
            } else {
                CommonUtils.setDurationWithBg(tvDuration, file.getPlayLong(), true);
            }
            if (file.isCached()) {
                mTick.setVisibility(View.VISIBLE);
            } else {
                mTick.setVisibility(View.GONE);
            }
            progressView.setVisibility(View.GONE);
            speed.setText("");
            editImg.setVisibility(View.VISIBLE);
            editImg.setOnClickListener(v -> openDetail(file, v));
            // Remote folders show only their date; files show size and date separated by four
            // spaces.
            if (file.isFolder()) {
                size.setText(String.format("%s", file.getDateTimeStr()));
            } else {
                size.setText(String.format("%s    %s", file.getFileSizeStr(), file.getDateTimeStr()));
            }
            file_name.setText(file.getFileNameForDisplay());
            // With a thumbnail URL the image goes through loadIntoTargetNoCache into
            // RemoteThumbTarget; otherwise the type icon loads through Glide, and a video with
            // definition 0 also shows its ico text.
            String url = file.getThumbUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadIntoTargetNoCache(context, url, file.getIconResId(), new RemoteThumbTarget(this, file_icon, file_icon));
            } else {
                resetIconFrame(iconFrame, def_icon);
                GlideApp.with(context)
                        .load(file.getIconResId())
                        .into(file_icon);
                if (file.isVideo() && file.getDefinition() == 0) {
                    videoIcoText.setText(file.getIco());
                    videoIcoText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Placed after both branches so checkboxes replace the progress and edit controls for
        // either item type.
        if (selectMode) {
            progressView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelected());
            editImg.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void openDetail(RemoteFile file, View view) {
        FileDetailActivity.launch(context, file);
    }

    /**
     * Binds a group header: the arrow follows the expansion flag, a tap on the content toggles the
     * group, and the operate-all button shows only on the expanded uploading group outside select
     * mode.
     */
    @Override
    protected void bindHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        String groupName = sections.get(groupPosition);
        TextView groupTitleView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.groupname);
        View contentView = PinnedViewHolderUtils.get(convertView, R.id.rl_content);
        groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGroupExpanded(groupPosition) ? R.drawable.file_transfer_expanded : R.drawable.file_transfer_collapsed, 0);
        TextView allOperateTv = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_all_operate);
        contentView.setOnClickListener(v -> toggleGroup(groupPosition, v));
        if (isUploadingGroup(groupPosition) && !isSelectMode()) {
            if (isGroupExpanded(groupPosition)) {
                allOperateTv.setVisibility(View.VISIBLE);
                allOperateTv.setText(isAllPaused() ? R.string.start_all : R.string.pause_all);
            } else {
                allOperateTv.setVisibility(View.GONE);
            }
        } else {
            allOperateTv.setVisibility(View.GONE);
        }

        // Uses the base count because the overridden getCountForSection returns 0 for a collapsed
        // group; the uploading header thus reads e.g. label(3) even when collapsed, while other
        // headers show the count from setCount.
        int childrenCount = super.getCountForSection(groupPosition);
        groupTitleView.setVisibility(View.VISIBLE);
        groupTitleView.setText(String.format(Locale.CHINA, "%s(%d)", groupName,
                isUploadingGroup(groupPosition) ? childrenCount : count));
        allOperateTv.setOnClickListener(this::onOperateAllClick);
    }

    private void toggleGroup(int groupPosition, View convertView) {
        toggleExpanded(groupPosition);
    }

    private void onOperateAllClick(View v) {
        if (listener != null) {
            listener.onOperateAll();
        }
    }

    /**
     * Positions past the end and keys without a flag both read as collapsed.
     */
    private boolean isGroupExpanded(int groupPosition) {
        if (sections.size() > groupPosition) {
            Boolean value = expandedGroups.get(sections.get(groupPosition));
            if (value != null) {
                return value;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The position of the group after the uploading one: 1 when the uploading group is at
     * position 0, otherwise 0.
     */
    private int getUploadingOffset() {
        return isUploadingGroup(0) ? 1 : 0;
    }

    /**
     * Counts the rows of the group after the uploading one, the completed uploads that
     * removeItems takes out and that TransferUploadFragment pages in again; 0 when that group is
     * absent.
     */
    public int getUploadingCount() {
        int offset = getUploadingOffset();
        if (sections.size() > offset) {
            return super.getCountForSection(offset);
        }
        return 0;
    }

    /**
     * A collapsed group reports zero children, which is how collapsing hides its rows while the
     * header stays.
     */
    @Override
    public int getCountForSection(int groupPosition) {
        return isGroupExpanded(groupPosition) ? super.getCountForSection(groupPosition) : 0;
    }

    /**
     * Flips the stored flag; a missing flag reads as collapsed, so the first toggle expands.
     * Out-of-range positions are ignored.
     */
    private void toggleExpanded(int groupPosition) {
        if (sections.size() > groupPosition) {
            expandedGroups.put(sections.get(groupPosition), !isGroupExpanded(groupPosition));
            notifyDataSetChanged();
        }
    }

    /**
     * Handles taps on a row and on its progress control. The tag is resolved with bounds checks
     * and any exception is swallowed, leaving item null, so a stale position does nothing.
     */
    @Override
    public void onClick(View v) {
        ItemTag tag = (ItemTag) v.getTag(R.id.upload_tag_key);
        FileSelectItem item = null;
        try {
            if (sections != null && sections.size() > tag.groupPosition && sectionItems != null && sectionItems.get(sections.get(tag.groupPosition)) != null
                    && sectionItems.get(sections.get(tag.groupPosition)).size() > tag.childPosition) {
                item = sectionItems.get(sections.get(tag.groupPosition)).get(tag.childPosition);
            }
        } catch (Exception ignore) {
        }
        if (item != null) {
            // The progress control is visible only for uploads outside select mode, so this item
            // wraps an UploadFile; the action follows the state bindItemView last drew.
            if (v.getId() == R.id.circle_progress) {
                UploadFile file = item.getFolder();
                ProgressState state = tag.progressView.getCurrentState();
                if (state == ProgressState.start) {
                    listener.startTask(file);
                    notifyDataSetChanged();
                } else if (state == ProgressState.pause || state == ProgressState.wait) {
                    listener.pauseTask(file);
                    notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.item_layout) {
                // Model flag and checkbox are toggled together so the row matches without a
                // rebind, and selectedItems follows the new flag.
                if (selectMode) {
                    item.toggleSelected();
                    tag.checkBox.toggle();

                    if (item.isSelected()) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }

                    listener.onSelectedCountChanged(selectedItems.size());
                } else {
                    // Outside select mode, tapping an upload row acts like tapping its progress
                    // control; a completed file goes to onFileItemClick.
                    if (item.isFolder()) {
                        final ProgressState state = tag.progressView.getCurrentState();
                        UploadFile file = item.getFolder();
                        if (state == ProgressState.start) {
                            listener.startTask(file);
                            notifyDataSetChanged();
                        } else if (state == ProgressState.pause || state == ProgressState.wait) {
                            listener.pauseTask(file);
                            notifyDataSetChanged();
                        }
                    } else {
                        listener.onFileItemClick(item);
                    }
                }
            }
        }
    }

    /**
     * In select mode a long press only notifies the listener. Otherwise the listener is told
     * first, then the pressed item's flag is flipped, with the checkbox set from that flag rather
     * than toggled. Returns false when the tag no longer resolves to an item.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.item_layout) {
            if (selectMode) {
                this.listener.enterSelectMode();
                return true;
            } else {
                listener.enterSelectMode();

                ItemTag tag = (ItemTag) v.getTag(R.id.upload_tag_key);
                if (sections != null && sections.size() > tag.groupPosition && sectionItems != null && sectionItems.get(sections.get(tag.groupPosition)) != null
                        && sectionItems.get(sections.get(tag.groupPosition)).size() > tag.childPosition) {
                    FileSelectItem item = sectionItems.get(sections.get(tag.groupPosition)).get(tag.childPosition);
                    item.toggleSelected();
                    tag.checkBox.setChecked(item.isSelected());
                    if (item.isSelected()) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }

                    listener.onSelectedCountChanged(selectedItems.size());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the frame background and hides the default icon while keeping its space, for rows
     * that show a plain type icon instead of a thumbnail.
     */
    private void resetIconFrame(FrameLayout iconFrame, ImageView def_icon) {
        iconFrame.setBackgroundResource(0);
        def_icon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_of_transfer;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.item_of_transfer_group;
    }

}
