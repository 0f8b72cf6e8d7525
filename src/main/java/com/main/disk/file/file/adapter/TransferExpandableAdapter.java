/*
 * Drives an ExpandableListView of transfer tasks, where groupNames entry i labels the list
 * childItems entry i. A group counts as the download group when its name equals the
 * transfer_downloading string. Its rows show a progress circle, a speed and a state text. Other
 * groups show finished items with duration, size, age and, for local images, a thumbnail. Taps on
 * a row or on its circle go through onClick, which turns the circle's current ProgressState into
 * resume or stop calls on the listener. Long presses and select mode keep selectedItems in step
 * with each item's checked flag and report the count.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.ProgressState;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter acts as the click and long-click listener for every row. The handlers find the row's
 * TransferChildHolder through the tag of the clicked view.
 */
public class TransferExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener, View.OnLongClickListener {
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by group position, in parallel with groupNames. A group with no entry here, or with
     * a null list, has zero children.
     */
    private List<List<TransferFile>> childItems;
    private ArrayList<String> groupNames;
    /**
     * Items currently checked in select mode. toggleSelectMode, onClick and onLongClick keep it in
     * step with each item's checked flag.
     */
    public ArrayList<TransferFile> selectedItems = new ArrayList<>();
    /**
     * When true, rows show checkboxes in place of the progress circle, and taps toggle selection
     * instead of acting on the task.
     */
    private boolean selectMode = false;
    TransferActionListener2 listener;


    public TransferExpandableAdapter(Context context, ArrayList<String> groupNames, ArrayList<List<TransferFile>> childItems, TransferActionListener2 listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupNames = groupNames;
        this.childItems = childItems;
        this.listener = listener;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Both entering and leaving select mode clear every checked flag and empty the selection, so
     * each select session starts with nothing chosen. notifyDataSetChanged then redraws the rows
     * with or without checkboxes.
     */
    public void toggleSelectMode() {
        this.selectMode = !this.selectMode;
        for (TransferFile file : this.selectedItems) {
            file.setChecked(false);
        }
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    /**
     * A group position beyond the end of childItems, or one with a null list, yields 0, so
     * groupNames may hold more entries than childItems.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (childItems.size() > groupPosition && childItems.get(groupPosition) != null) {
            return childItems.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    /**
     * An out-of-range position or a null name list gives an empty string, which never equals the
     * name of the download group.
     */
    public String getGroupName(int groupPosition) {
        if (groupNames != null && groupNames.size() > groupPosition) {
            return groupNames.get(groupPosition);
        }
        return "";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Returns null for any group or child position outside the data, so callers check for null
     * instead of catching an exception.
     */
    public TransferFile getChildItem(int groupPosition, int childPosition) {
        if (childItems == null || childItems.size() <= groupPosition) {
            return null;
        }
        List<TransferFile> list = childItems.get(groupPosition);
        if (list == null || list.isEmpty() || list.size() <= childPosition) {
            return null;
        }
        return list.get(childPosition);
    }

    /**
     * IDs are plain positions, and hasStableIds returns false, so the list cannot track rows by ID
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are reused without a holder, so their views are looked up again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_transfer_group, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.groupname);
        // The trailing drawable switches between the expanded and collapsed icons, so it has to be
        // set on every bind of a recycled row.
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.file_transfer_expanded : R.drawable.file_transfer_collapsed, 0);
        TextView tvOperateAll = (TextView) convertView.findViewById(R.id.tv_all_operate);
        int count = getChildrenCount(groupPosition);
        String groupName = getGroupName(groupPosition);
        boolean isDownloadingGroup = isDownloadingGroup(groupPosition);
        // The operate-all button appears only on the expanded download group, and only outside
        // select mode. Its label is start_all when isAllPaused holds and pause_all otherwise.
        if (isDownloadingGroup && !isSelectMode() && isExpanded) {
            tvOperateAll.setText(isAllPaused() ? R.string.start_all : R.string.pause_all);
            tvOperateAll.setVisibility(View.VISIBLE);
        } else {
            tvOperateAll.setVisibility(View.GONE);
        }

        // The title adds the child count in brackets: a group named X that holds 3 items reads
        // X(3). Locale.CHINA fixes how the number is formatted.
        name.setText(String.format(Locale.CHINA, "%s(%d)", groupName, count));
        // The click handler is assigned again on each bind and replaces any earlier one on the
        // reused view.
        tvOperateAll.setOnClickListener(this::onOperateClick);
        return convertView;
    }

    private void onOperateClick(View view) {
        if (listener != null) {
            listener.onOperateAll();
        }
    }

    /**
     * Scans every group, not only the download group. A single item for which isStateOne or
     * isStateThree holds makes the result false. With no items at all, the result is true.
     */
    public boolean isAllPaused() {
        for (List<TransferFile> childItem : childItems) {
            for (TransferFile item : childItem) {
                if (item.isStateOne() || item.isStateThree()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The download group is identified by its visible name. groupNames must therefore contain
     * exactly the transfer_downloading string for the progress rows to appear.
     */
    private boolean isDownloadingGroup(int groupPosition) {
        String downloading = context.getString(R.string.transfer_downloading);
        String groupName = getGroupName(groupPosition);
        boolean isDownloadingGroup = groupName.equals(downloading);
        return isDownloadingGroup;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TransferChildHolder holder;
        // A new row builds a TransferChildHolder and stores it in the view tag, and a recycled row
        // reuses it. Every branch below must therefore set each view it touches.
        if (convertView == null) {
            holder = new TransferChildHolder(this);
            convertView = inflater.inflate(R.layout.item_of_transfer, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.iconFrame = (FrameLayout) convertView.findViewById(R.id.icon_frame);
            holder.defIcon = (ImageView) convertView.findViewById(R.id.def_icon);
            holder.fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.fileName = convertView.findViewById(R.id.file_name);
            holder.speedText = (TextView) convertView.findViewById(R.id.speed);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size);
            holder.errorMsg = convertView.findViewById(R.id.error_msg);
            holder.circleProgress = convertView.findViewById(R.id.circle_progress);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.divider = convertView.findViewById(R.id.line);
            holder.speedIcon = (ImageView) convertView.findViewById(R.id.iv_speed);
            holder.durationText = convertView.findViewById(R.id.tv_duration);
            convertView.setTag(holder);
        } else {
            holder = (TransferChildHolder) convertView.getTag();
        }

        // 隐藏第一行列表最后一个item 分割线
        List<TransferFile> list = childItems.get(groupPosition);
        // The else branch brings the divider back, because a recycled row may come from the
        // position where it was hidden.
        if (groupPosition == 0 && list != null && list.size() == (childPosition + 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        prepareIconFrame(holder.iconFrame);
        // The default icon is shown first. resetIconFrame hides it again in every branch except
        // the thumbnail path.
        holder.defIcon.setVisibility(View.VISIBLE);
        // The positions are stored on the holder, and the holder is tagged on the item layout.
        // This lets onClick and onLongClick find the item later.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        TransferFile item = getChildItem(groupPosition, childPosition);
        holder.itemLayout.setTag(holder);
        holder.itemLayout.setOnClickListener(this);
        holder.itemLayout.setOnLongClickListener(this);

        if (item != null) {
            holder.fileName.setTextEllipsized(item.isFolder(), item.getFileName());
            holder.errorMsg.setVisibility(View.GONE);
            holder.fileIcon.setTag(item.getIcoResId());
            holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            if (isDownloadingGroup(groupPosition)) { // 正在下载
                holder.circleProgress.setVisibility(View.VISIBLE);
                holder.circleProgress.setTag(holder);
                holder.circleProgress.setOnClickListener(TransferExpandableAdapter.this);
                holder.durationText.setVisibility(View.GONE);
                resetIconFrame(holder.iconFrame, holder.defIcon);
                holder.fileIcon.setImageResource(item.getIcoResId());
                holder.speedText.setText(item.getVelocity());
                // The percent is multiplied by 100 and truncated, so 0.456 becomes 45.
                int progress = (int) (item.getPercent() * 100.0);
                holder.circleProgress.setProgress(progress);
                // A size of zero shows a single space instead of the display size.
                if (0 == item.getFileSize()) {
                    holder.sizeText.setText(" ");
                } else {
                    holder.sizeText.setText(item.getDisplaySize());
                }
                // Each handled state also sets the circle's ProgressState, which onClick reads
                // later. States 4 and 2 set start, so a tap resumes the task. State 1 sets pause
                // and state 3 sets wait, so a tap stops it.
                switch (item.getState()) {
                    case 4: //出错
                        holder.circleProgress.setState(ProgressState.start);
                        holder.errorMsg.setVisibility(View.VISIBLE);
                        holder.errorMsg.setText(item.getMsg());
                        holder.speedText.setText("");
                        break;

                    case 2: //暂停
                        holder.speedText.setText(context.getString(R.string.transfer_pause_upload));
                        holder.circleProgress.setState(ProgressState.start);
                        break;

                    case 1: //正在下载
                        // The velocity set above is kept; the ready text fills in only when the
                        // velocity is empty.
                        if (TextUtils.isEmpty(holder.speedText.getText())) {
                            holder.speedText.setText(context.getString(R.string.transfer_ready_download));
                        }
                        holder.circleProgress.setState(ProgressState.pause);
                        break;
                    case 3: //等待下载
                        // The wait message gives a reason. With no network at all it says so. With
                        // a network but no Wi-Fi, an item whose allowNetwork is not 1 waits for
                        // Wi-Fi. Otherwise a plain wait message is shown.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            holder.speedText.setText(context.getString(R.string.transfer_wait_network));
                        } else if (!NetworkUtils.isWifiConnected(context) && item.getAllowNetwork() != 1) {
                            holder.speedText.setText(context.getString(R.string.transfer_wait_wifi));
                        } else {
                            holder.speedText.setText(context.getString(R.string.transfer_wait_download));
                        }
                        holder.circleProgress.setState(ProgressState.wait);
                        break;
                }
            } else { // 下载完成
                // Finished rows join the display size and the relative age with four spaces.
                CommonUtils.setDurationWithBg(holder.durationText, item.getIndex(), true);
                holder.circleProgress.setVisibility(View.GONE);
                holder.speedText.setText("");
                holder.sizeText.setText(String.format("%s    %s", item.getDisplaySize(), TimeFormatter.getInstance().formatRelativeAgo(item.getDate()).toString()));
                if (item.isFolder()) {
                    resetIconFrame(holder.iconFrame, holder.defIcon);
                    holder.fileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
                } else {
                    File file = new File(item.getSavePath());
                    // A thumbnail is loaded only for names in the image category whose saved file
                    // still exists on disk. Otherwise the type icon from getIcoResId is used.
                    if (isImageFile(item.getFileName()) && file.exists()) {
                        loadThumbnail("file://" + item.getSavePath(), item.getIcoResId(), holder.fileIcon, holder.iconFrame, holder.defIcon);
                    } else {
                        resetIconFrame(holder.iconFrame, holder.defIcon);
                        holder.fileIcon.setImageResource(item.getIcoResId());
                    }
                }
            }

            // Select mode hides the progress circle, even in the download group, and shows the
            // checkbox with the item's checked flag.
            if (selectMode) {
                holder.circleProgress.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.isChecked());
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The speed icon shows only for running items when the speed config is enabled and the
            // account is not VIP.
            // No speed-up offer config stands in the account data (Account2 carries none), so the
            // offer counts as disabled.
            boolean speedOfferEnabled = false;
            if (DiskApplication.getInstance().getAccount() != null && speedOfferEnabled && item.isStateOne()) {
                if (!DiskApplication.getInstance().getAccount().isVip()) {
                    holder.speedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.speedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.speedIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both item_layout and circle_progress carry the holder as their tag, which getChildView
        // sets.
        TransferChildHolder holder = (TransferChildHolder) v.getTag();

        TransferFile item = null;
        // If the lookup fails, for example because a stored position is stale after the data
        // shrank, item stays null and the click does nothing.
        try {
            item = childItems.get(holder.groupPosition).get(holder.childPosition);
        } catch (Exception e) {
        }
        if (item != null) {
            // The action follows the state drawn on the circle, not the item's own state: start
            // resumes, while pause or wait stops. notifyDataSetChanged then redraws the rows.
            if (v.getId() == R.id.circle_progress) {
                ProgressState state = holder.circleProgress.getCurrentState();
                if (state == ProgressState.start) {
                    listener.onResumeTask(item);
                    notifyDataSetChanged();
                } else if (state == ProgressState.pause || state == ProgressState.wait) {
                    listener.onStopTask(item);
                    notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.item_layout) {
                // The item's flag, the checkbox and selectedItems change together, so the count
                // sent to the listener matches what the user sees.
                if (selectMode) {
                    item.toggleChecked();
                    holder.checkBox.toggle();
                    if (item.isChecked()) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                    listener.onSelectedCountChanged(selectedItems.size());
                } else {
                    // Outside select mode, a tap on a download-group row acts like a tap on its
                    // circle. In other groups the tap opens the item through onItemClick.
                    if (isDownloadingGroup(holder.groupPosition)) {
                        ProgressState state = holder.circleProgress.getCurrentState();
                        if (state == ProgressState.start) {
                            listener.onResumeTask(item);
                            notifyDataSetChanged();
                        } else if (state == ProgressState.pause || state == ProgressState.wait) {
                            listener.onStopTask(item);
                            notifyDataSetChanged();
                        }
                    } else {
                        listener.onItemClick(item);
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout:
                // Outside select mode the listener is notified first. Then the pressed item is
                // toggled, added to or removed from selectedItems, and the new count is reported.
                // Returning true consumes the long press, so no click follows it.
                if (!selectMode) {
                    listener.onSelectModeEntered();
                    TransferChildHolder holder = (TransferChildHolder) v.getTag();
                    if (childItems.size() > holder.groupPosition) {
                        List<TransferFile> list = childItems.get(holder.groupPosition);
                        if (list != null && list.size() > 0) {
                            if (list.size() > holder.childPosition) {
                                TransferFile item = list.get(holder.childPosition);
                                if (item != null) {
                                    item.toggleChecked();
                                    holder.checkBox.setSelected(item.isChecked());
                                    if (item.isChecked()) {
                                        selectedItems.add(item);
                                    } else {
                                        selectedItems.remove(item);
                                    }
                                }
                                listener.onSelectedCountChanged(selectedItems.size());
                            }
                        }
                    }
                } else {
                    // In select mode a long press only notifies the listener again.
                    listener.onSelectModeEntered();
                }
                return true;
        }
        return false;
    }

    /**
     * Loads the local image at url into the row's icon through ImageLoader, passing defaultResId
     * along. The target is a FileGridTarget built from this adapter and the image view.
     */
    public void loadThumbnail(String url, int defaultResId, ImageView imageView, FrameLayout frameLayout, ImageView defImageView) {
        ImageLoader.loadIntoTarget(context, url, defaultResId, new FileGridTarget(this, imageView, imageView));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isImageFile(String path) {
        String type = FileTypeUtils.getCategory(path);
        // Because the comparison starts from the literal, a null category gives false.
        return "image".equals(type);
    }

    private void resetIconFrame(FrameLayout iconFrame, ImageView defIcon) {
        // Clears the frame background and hides the default icon, ready for a real icon or a
        // thumbnail.
        iconFrame.setBackgroundResource(0);
        defIcon.setVisibility(View.INVISIBLE);
    }

    private void prepareIconFrame(FrameLayout iconFrame) {

    }

}
