/*
 * Feeds a sectioned photo grid: each section is one PhotoBackupCountModel from folders, and its
 * files come from folderFiles, looked up by the model's time name. Rows hold three files, so row r
 * of a section shows files 3r, 3r+1 and 3r+2. getItemView fills the three slots of a
 * PhotoViewHolder and attaches per-slot listeners that report back through itemClickListener.
 * Selection state (selectMode and selectedItems) is shared by binding, select-all and the ready
 * and pending queries, and each change refreshes the list and notifies selectionListener. Lookups
 * assume every folder's time name has an entry in folderFiles.
 */
package com.main.disk.photo.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.log.Logger;
import com.main.common.component.shot.utils.UsageTracker;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.view.BaseImageView;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.view.BaseSectionAdapter;
import com.main.disk.photo.view.EncryptPhotoListDetailItem;
import com.main.disk.photo.view.PhotoItemListener;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EncryptPhotoListAdapter2 extends BaseSectionAdapter {

    /**
     * Section models in display order; an index into this list is the group position used by every
     * method.
     */
    private ArrayList<PhotoBackupCountModel> folders;
    /**
     * File lists per section, keyed by the PhotoBackupCountModel time name.
     */
    private Map<String, ArrayList<RemoteFile>> folderFiles;
    protected ArrayList<RemoteFile> fileItems = new ArrayList<>();
    /**
     * Receives clicks and long presses from the per-slot listener classes, which read this field
     * directly.
     */
    PhotoItemListener itemClickListener;
    /**
     * Chooses between the two header text layouts in getHeaderView.
     */
    private String groupBy;
    private Activity activity;

    /**
     * Compared with "2", "3" and "4" in shouldShowTitle to force use of the thumbnail URL.
     */
    private String viewType;

    /**
     * Called from getItemView when the last row of the last section is bound; when null, the call
     * is skipped.
     */
    private OnDataChangedListener dataChangedListener;

    /**
     * Resolves a cell through getFile, so out-of-range positions are clamped rather than rejected.
     */
    @Override
    public Object getItemAt(int groupPosition, int childPosition) {
        return getFile(groupPosition, childPosition);
    }

    /**
     * Keeps the given collections by reference, so later changes made by the caller show up on the
     * next refresh; folders must not be null because its size is logged here.
     */
    public EncryptPhotoListAdapter2(Activity activity, PhotoItemListener itemClickListener, ArrayList<PhotoBackupCountModel> folders, Map<String, ArrayList<RemoteFile>> folderFiles, String groupBy, String viewType) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.folders = folders;
        Logger.log("size:" + folders.size());
        this.folderFiles = folderFiles;
        this.groupBy = groupBy;
        this.viewType = viewType;
    }

    /**
     * Scans every section and removes at most one file per section whose SHA-1 equals the given
     * file's. A section left empty also loses the folder model with the same time name, so it is
     * no longer shown, while its empty list stays in folderFiles.
     */
    public void removeFile(RemoteFile file) {
        for (Map.Entry<String, ArrayList<RemoteFile>> stringArrayListEntry : folderFiles.entrySet()) {
            String key = stringArrayListEntry.getKey();
            List<RemoteFile> value = stringArrayListEntry.getValue();
            for (Iterator<RemoteFile> iterator = value.iterator(); iterator.hasNext(); ) {
                RemoteFile f = iterator.next();
                if (TextUtils.equals(file.getSha1(), f.getSha1())) {
                    // The break right after this removal leaves the loop before the iterator is
                    // used again, so the iterator never observes the changed list.
                    value.remove(f);
                    if (value.isEmpty()) {
                        //移除folder
                        for (PhotoBackupCountModel photoBackupCountModel : folders) {
                            if (TextUtils.equals(key, photoBackupCountModel.getTimeName())) {
                                // The break that follows ends the for-each over folders before its
                                // next step, right after the list is changed.
                                folders.remove(photoBackupCountModel);
                                break;
                            }
                        }
                    }
                    break;
                }

            }

        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the section file map without refreshing the list; the caller has to trigger
     * notifyDataSetChanged and keep it in step with setFolders.
     */
    public void setFolderFiles(HashMap<String, ArrayList<RemoteFile>> folderFiles) {
        this.folderFiles = folderFiles;

    }

    public void setFolders(ArrayList<PhotoBackupCountModel> folders) {
        this.folders = folders;
    }

    /**
     * Clamps both positions into range before the lookup. With 3 folders, group 5 becomes 2 and -1
     * becomes 0, and the child position is clamped the same way against that section's list. It
     * needs a non-empty folders list and a non-empty list for the chosen time name; otherwise the
     * clamp yields -1 or the map lookup yields null.
     */
    public RemoteFile getFile(int groupPosition, int childPosition) {
        if (groupPosition < 0) {
            groupPosition = 0;
        }
        groupPosition = groupPosition >= folders.size() ? folders.size() - 1 : groupPosition;
        String timeName = folders.get(groupPosition).getTimeName();


        List<RemoteFile> files = folderFiles.get(timeName);

        if (childPosition < 0) {
            childPosition = 0;
        }
        childPosition = childPosition >= files.size() ? files.size() - 1 : childPosition;
        return files.get(childPosition);
    }

    @Override
    public int computeSectionCount() {
        return folders.size();
    }

    @Override
    public int getItemCountInSection(int groupPosition) {
        // Number of rows needed for the folder's declared file count at three per row, rounded up:
        // 7 files give 7/3 + 1 = 3 rows, and 6 files give 2. The count comes from the model, not
        // from folderFiles, so getItemView checks each slot against the real list size.
        int count = folders.get(groupPosition).getFileCount() % 3 == 0 ? folders.get(groupPosition).getFileCount() / 3 : folders.get(groupPosition).getFileCount() / 3 + 1;
        return count;
    }

    @Override
    public long getItemIdAt(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;
        int columnPosition = childPosition;
        // A new row view stores its holder as the tag. A recycled view keeps its holder and is
        // only re-pointed at the new group and start index.
        if (convertView == null) {
            EncryptPhotoListDetailItem itemView = new EncryptPhotoListDetailItem(activity, groupPosition, childPosition * 3, folders);
            itemView.setItemClickListener(itemClickListener);
            viewHolder = new PhotoViewHolder(itemView);
            itemView.setTag(viewHolder);
            convertView = itemView;
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
            ((EncryptPhotoListDetailItem) convertView).setData(groupPosition, childPosition * 3, folders);
        }

        PhotoBackupCountModel key = folders.get(groupPosition);
        String timeName=key.getTimeName();
        ArrayList<RemoteFile> files = folderFiles.get(timeName);

        // Each slot is filled only when its index exists in the real list; otherwise it is reset,
        // so a recycled row does not keep the previous file's image, listeners or badges. Example:
        // with 7 files, row 2 fills slot 0 with file 6 and resets slots 1 and 2.
        if (files != null && childPosition * 3 < files.size()) {
            // The cloud badge is hidden when isCloudSwitch is true and shown with the other
            // drawable otherwise.
            if (files.get(columnPosition * 3).isCloudSwitch()) {
                viewHolder.firstCloudIcon.setVisibility(View.GONE);
                viewHolder.firstCloudIcon.setImageResource(R.mipmap.icon_cloud_done);
            } else {
                viewHolder.firstCloudIcon.setVisibility(View.VISIBLE);
                viewHolder.firstCloudIcon.setImageResource(R.drawable.encrypt_photo_uncloud);
            }
            // Uses the thumbnail URL when shouldShowTitle accepts it, else the local save path.
            String thumbUrl = shouldShowTitle(files.get(columnPosition * 3).getThumbUrl()) ? files.get(columnPosition * 3).getThumbUrl() : files.get(columnPosition * 3).getSavePath();

            bindItem(viewHolder.firstPhoto, viewHolder.firstTitle, thumbUrl,
                    files.get(columnPosition * 3).getSha1(), files.get(columnPosition * 3).isVideo(), files.get(columnPosition * 3), viewHolder.firstCloudIcon, viewHolder.firstCheck);
            setGifVisibility(viewHolder.firstTypeIcon, "gif".equals(files.get(columnPosition * 3).getIco()));
            // New listeners are attached on every bind and capture this group, row and file list,
            // so a recycled view reports the file it now shows.
            viewHolder.firstPhoto.setOnClickListener(new FirstItemClickListener(this, groupPosition, childPosition, files));
            viewHolder.firstPhoto.setOnLongClickListener(new FirstItemLongClickListener(this, groupPosition, childPosition, files));
            viewHolder.firstPhoto.setBgCanChange(true);

        } else {
            resetItem(viewHolder.firstPhoto, viewHolder.firstCheck, viewHolder.firstTitle, viewHolder.firstCloudIcon);
            setGifVisibility(viewHolder.firstTypeIcon, false);
        }
        if (files != null && columnPosition * 3 + 1 < files.size()) {
            if (files.get(columnPosition * 3 + 1).isCloudSwitch()) {
                viewHolder.secondCloudIcon.setVisibility(View.GONE);
                viewHolder.secondCloudIcon.setImageResource(R.mipmap.icon_cloud_done);
            } else {
                viewHolder.secondCloudIcon.setVisibility(View.VISIBLE);
                viewHolder.secondCloudIcon.setImageResource(R.drawable.encrypt_photo_uncloud);
            }

            String thumbUrl = shouldShowTitle(files.get(columnPosition * 3 + 1).getThumbUrl()) ? files.get(columnPosition * 3 + 1).getThumbUrl() : files.get(columnPosition * 3 + 1).getSavePath();
            bindItem(viewHolder.secondPhoto, viewHolder.secondTitle, thumbUrl,
                    files.get(columnPosition * 3 + 1).getSha1(), files.get(columnPosition * 3 + 1).isVideo(), files.get(columnPosition * 3 + 1), viewHolder.secondCloudIcon, viewHolder.secondCheck);
            setGifVisibility(viewHolder.secondTypeIcon, "gif".equals(files.get(columnPosition * 3 + 1).getIco()));
            viewHolder.secondPhoto.setBgCanChange(true);

            viewHolder.secondPhoto.setOnClickListener(new SecondItemClickListener(this, groupPosition, childPosition, files));
            viewHolder.secondPhoto.setOnLongClickListener(new SecondItemLongClickListener(this, groupPosition, childPosition, files));
        } else {
            resetItem(viewHolder.secondPhoto, viewHolder.secondCheck, viewHolder.secondTitle, viewHolder.secondCloudIcon);
            setGifVisibility(viewHolder.secondTypeIcon, false);
        }
        if (files != null && columnPosition * 3 + 2 < files.size()) {
            if (files.get(columnPosition * 3 + 2).isCloudSwitch()) {
                viewHolder.thirdCloudIcon.setVisibility(View.GONE);
                viewHolder.thirdCloudIcon.setImageResource(R.mipmap.icon_cloud_done);
            } else {
                viewHolder.thirdCloudIcon.setVisibility(View.VISIBLE);
                viewHolder.thirdCloudIcon.setImageResource(R.drawable.encrypt_photo_uncloud);
            }

            String thumbUrl = shouldShowTitle(files.get(columnPosition * 3 + 2).getThumbUrl()) ? files.get(columnPosition * 3 + 2).getThumbUrl() : files.get(columnPosition * 3 + 2).getSavePath();
            System.out.println("wwwwwwww:" + thumbUrl);

            bindItem(viewHolder.thirdPhoto, viewHolder.thirdTitle, thumbUrl,
                    files.get(columnPosition * 3 + 2).getSha1(), files.get(columnPosition * 3 + 2).isVideo(), files.get(columnPosition * 3 + 2), viewHolder.thirdCloudIcon, viewHolder.thirdCheck);

            setGifVisibility(viewHolder.thirdTypeIcon, "gif".equals(files.get(columnPosition * 3 + 2).getIco()));
            viewHolder.thirdPhoto.setBgCanChange(true);

            viewHolder.thirdPhoto.setOnClickListener(new ThirdItemClickListener(this, groupPosition, childPosition, files));
            viewHolder.thirdPhoto.setOnLongClickListener(new ThirdItemLongClickListener(this, groupPosition, childPosition, files));
        } else {
            resetItem(viewHolder.thirdPhoto, viewHolder.thirdCheck, viewHolder.thirdTitle, viewHolder.thirdCloudIcon);
            setGifVisibility(viewHolder.thirdTypeIcon, false);
        }
        // Fires onDataChanged when binding reaches the final row of the final section; isLastRow
        // counts rows from the real list size.
        if (files != null && isLastRow(files, childPosition, groupPosition) && dataChangedListener !=null) {
            dataChangedListener.onDataChanged();
        }
        return convertView;
    }

    /**
     * True for any non-empty thumbnail URL. In view types "2", "3" and "4" it is also true when
     * the URL is null or empty, so that URL is passed on instead of the save path; a null one then
     * makes bindItem show the default placeholder.
     */
    public boolean shouldShowTitle(String thumbUrl) {
        return !TextUtils.isEmpty(thumbUrl) || "2".equals(viewType) || "3".equals(viewType) || "4".equals(viewType);
    }

    /**
     * Only the last section can qualify. Its row count is size / 3 rounded up, so 7 files give 3
     * rows and row index 2 is the last.
     */
    private boolean isLastRow(ArrayList<RemoteFile> files, int childPosition, int groupPosition) {
        int groupCount = computeSectionCount();
        if (groupPosition == groupCount -1) {
            int size = files.size();
            int rowCount = size % 3 == 0 ? size / 3 : size / 3 + 1;
            return rowCount == childPosition + 1;
        }

        return false;
    }

    private void setGifVisibility(ImageView typeIcon, boolean b) {
        if (b) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(R.drawable.encrypt_photo_gif);
        } else {
            typeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Videos get a thumbnail from loadThumbnail and a visible duration text from getPlayLong.
     * Other files are cropped to fill and loaded by Glide from thumbUrl, or from a placeholder
     * drawable when it is null. In both cases the checkbox shows only in select mode and is
     * checked when selectedItems contains the file.
     */
    private void bindItem(BaseImageView v, TextView tvVideoDuration, String thumbUrl, String filePickCode, boolean isVideo,
                          RemoteFile remoteFile, ImageView tvImageTypeCloud, CheckBox mCheckBox) {
        v.setBackgroundColor(activity.getResources().getColor(R.color.white));
        if (isVideo) {
            loadThumbnail(v, remoteFile);
            tvVideoDuration.setVisibility(View.VISIBLE);
            CommonUtils.setDurationText(tvVideoDuration, remoteFile.getPlayLong());
        } else {
            //设置默认大小
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setPadding(0, 0, 0, 0);

            tvVideoDuration.setVisibility(View.GONE);
            UsageTracker.track("ueltoast", thumbUrl);
            if (thumbUrl != null) {
                File file = new File(thumbUrl);
                if (!file.exists()) {
                }
                Glide.with(v.getContext()).load(thumbUrl).into(v);
            } else {
                Glide.with(v.getContext()).load(Integer.valueOf(R.drawable.ic_default_loading_circle_pic)).into(v);
            }
        }
        //选择
        mCheckBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        mCheckBox.setChecked(selectedItems.contains(remoteFile));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Acts only on an actual change. Entering or leaving select mode starts with an empty
     * selection, refreshes all rows so checkboxes appear or hide, and then notifies the selection
     * listener.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            selectedItems.clear();
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedItems);
            }
        }
    }

    // 选中多个数据
    private boolean selectMode = false;

    public void toggleSelectMode() {
        setSelectMode(!selectMode);
    }

    /**
     * Shows the local video file when isLocalFile finds it on disk, and a generic cloud-video
     * drawable otherwise. RESOURCE disk caching stores the decoded, transformed result rather than
     * the source.
     */
    private void loadThumbnail(BaseImageView v, RemoteFile remoteFile) {
        boolean isLocalFile = EncryptPhotoListAdapter2.isLocalFile(remoteFile);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(v.getContext())
                .load(isLocalFile ? (Object) remoteFile.getSavePath() : (Object) Integer.valueOf(R.drawable.cloud_file_video)).centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(v);
    }

    /**
     * Blanks an unused slot. It removes the click listener, disables background changes and loads
     * the white color into the image, so a recycled view shows nothing from its previous file. The
     * checkbox, duration text and cloud badge are hidden.
     */
    private void resetItem(BaseImageView v, CheckBox cb, TextView tvVideoDuration, ImageView tvImageTypeCloud) {
        v.setOnClickListener(null);
        v.setBgCanChange(false);
        v.setBackgroundColor(activity.getResources().getColor(R.color.white));
        Glide.with(v.getContext()).load(Integer.valueOf(R.color.white)).into(v);
        cb.setVisibility(View.GONE);
        tvVideoDuration.setVisibility(View.GONE);
        tvImageTypeCloud.setVisibility(View.GONE);
    }

    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        //如果没有复用的view，就重新创建
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_encrypt_photo_list_detail_header_view, null);
            holder = new HeaderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else { // 使用原来的convertView
            holder = (HeaderViewHolder) convertView.getTag();
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder location_sb = new StringBuilder();
        // A null time name or space becomes an empty string, and a location gets the '·' prefix
        // only when it is non-empty.
        String temp = folders.get(groupPosition).getTimeName() == null ? "" : folders.get(groupPosition).getTimeName();
        String space = folders.get(groupPosition).getSpace() == null ? "" : folders.get(groupPosition).getSpace();
        String location = folders.get(groupPosition).getLocation() != null && (!TextUtils.isEmpty(folders.get(groupPosition).getLocation())) ? "·" + folders.get(groupPosition).getLocation() : "";
        // isAllDigits returns true for an empty string, so an empty time name is also passed to
        // the formatter.
        if (isAllDigits(temp)) {
            try {
                temp = TimeUtils.isInCurrentYear(temp) ?
                        TimeUtils.formatDateLocale(temp, activity.getString(R.string.time_format_month_day)) :
                        TimeUtils.formatDateLocale(temp, activity.getString(R.string.time_format_year_month_day));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(groupBy)) {
            if (!TextUtils.isEmpty(folders.get(groupPosition).getSpace())) {
                sb.append(folders.get(groupPosition).getSpace());
            }
            location_sb.append(temp).append(location);
        } else {
            sb.append(temp);
            if (!TextUtils.isEmpty(space)) {
                location_sb.append(space).append(location);
            }
        }

        if (TextUtils.isEmpty(sb.toString())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(sb.toString());
        }

        //设置时间
        holder.titleView.setVisibility(View.VISIBLE);
        // Runs after the group-by branch on every path, so the visible title is the formatted
        // time.
        holder.titleView.setText(temp);

        return convertView;
    }

    /**
     * Scans from the end and returns false at the first non-digit; an empty string returns true.
     */
    public boolean isAllDigits(String str) {
        int len = str.length();
        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }


    // 选中多个数据
    private List<RemoteFile> selectedItems = new ArrayList<>();
    private List<PhotoBackupCountModel> photoItems = new ArrayList<>();

    /**
     * Flips one file's membership using the list's equals-based lookup, then refreshes and passes
     * the live selection list to the listener.
     */
    public void toggleItemSelected(RemoteFile remoteFile) {
        if (selectedItems.contains(remoteFile)) {
            selectedItems.remove(remoteFile);
        } else {
            selectedItems.add(remoteFile);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems);
        }

    }

    /**
     * Collects every section list into a new list in the map's iteration order; the RemoteFile
     * objects themselves are shared.
     */
    public ArrayList<RemoteFile> getAllFiles() {

        Collection<ArrayList<RemoteFile>> values = folderFiles.values();
        ArrayList<RemoteFile> files = new ArrayList<>();
        for (ArrayList<RemoteFile> value : values) {
            files.addAll(value);
        }
        return files;
    }

    /**
     * Returns {images, videos}, counting every file that is not a video as an image.
     */
    public int[] getFileCounts() {
        int imgCount = 0;
        int videoCount = 0;
        ArrayList<RemoteFile> allFiles = getAllFiles();
        for (RemoteFile file : allFiles) {
            if (file.isVideo()) {
                videoCount++;
            } else {
                imgCount++;
            }
        }
        return new int[]{imgCount, videoCount};
    }

    /**
     * Compares sizes only, so it relies on selectedItems holding no duplicates and only files
     * still present in folderFiles.
     */
    public boolean isAllSelected() {
        return selectedItems.size() == getAllFiles().size();
    }

    /**
     * Selecting replaces the selection with every file from getAllFiles, and deselecting empties
     * it; both refresh the list and notify the listener.
     */
    public void selectAll(boolean select) {
        if (select) {
            selectedItems.clear();
            selectedItems.addAll(getAllFiles());
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<RemoteFile> getSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    /**
     * A selected file counts as not ready only when it has a save path but an empty thumbnail URL.
     * Files without a save path count as ready, and so does an empty selection; getPendingCount
     * counts the same condition. Example: selecting A (path and thumb), B (path, no thumb) and C
     * (no path) gives false here and 1 there.
     */
    public boolean areSelectedItemsReady() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return true;
        }
        for (RemoteFile file : selectedItems) {
            if (!TextUtils.isEmpty(file.getSavePath())) {
                if (!TextUtils.isEmpty(file.getThumbUrl())) {
                    continue;
                } else {
                    return false;
                }
            } else {
                continue;
            }
        }
        //都就绪
        return true;
    }

    /**
     * Requires a non-empty save path that exists on disk at the time of the call.
     */
    public static boolean isLocalFile(RemoteFile remoteFile) {
        boolean isLocalFile = !TextUtils.isEmpty(remoteFile.getSavePath()) && new File(remoteFile.getSavePath()).exists();
        return isLocalFile;
    }

    //获取待就绪文件的个数
    public int getPendingCount() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return 0;
        }
        //待就绪的文件个数
        int count = 0;
        for (RemoteFile file : selectedItems) {
            if (!TextUtils.isEmpty(file.getSavePath())) {
                if (!TextUtils.isEmpty(file.getThumbUrl())) {
                    continue;
                } else {
                    count += 1;
                }
            } else {
                continue;
            }
        }
        return count;
    }

    public int getSelectedSize() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return 0;
        }
        return selectedItems.size();
    }

    /**
     * Appends a comma after each file id, so ids 12 and 34 give "12,34,"; an empty selection gives
     * an empty string.
     */
    public String getSelectedIds() {
        StringBuffer ids = new StringBuffer();
        for (RemoteFile file : selectedItems) {
            ids.append(file.getFileId());
            ids.append(",");
        }
        return ids.toString();
    }

    public void setSelectionListener(OnSelectionChangedListener listenser) {
        this.selectionListener = listenser;

    }

    /**
     * Like getSelectedIds, but skips null or empty ids; a non-empty result also ends with a comma.
     */
    public String getSelectedIdsString() {
        String pick_codes = "";
        for (RemoteFile selected_item : selectedItems) {
            if (selected_item.getFileId() != null && selected_item.getFileId().length() > 0) {
                pick_codes = pick_codes + selected_item.getFileId() + ",";
            }
        }
        return pick_codes;
    }

    /**
     * Called after every selection change with the live selectedItems list; when null, no
     * notification is sent.
     */
    private OnSelectionChangedListener selectionListener;

}
