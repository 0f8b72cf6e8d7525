/*
 * Binds a flat list of AlbumBean rows. A row with a non-empty title and a null or "null" path is a
 * date header; every other row is a photo or video, and a header's group is the run of rows after
 * it up to the next header. Selection lives in three places kept in step: each bean's checked
 * flag, selectedBeans, and selectedKeys. Header taps, photo taps, long presses and setAllSelected
 * change these, then refreshSelectionState recomputes header checks, notifySelectionCount reports
 * the cloud state, and the list redraws. Tapping an image hands the image rows to the
 * AlbumActionContract; tapping a video opens it.
 */
package com.main.disk.smartalbum.adapter;


import com.jakewharton.rxbinding.view.RxView;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.disk.smartalbum.contract.AlbumActionContract;
import com.main.disk.smartalbum.contract.AlbumCoverLoader;
import com.main.disk.smartalbum.contract.AlbumListListener;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.mediasync.TimeFormat;
import com.main.disk.smartalbum.model.AlbumBean;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class SmartAlbumPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumBean> beans;
    private AlbumCoverLoader thumbnailLoader;
    private LayoutInflater inflater;
    PositionMapper selectionListener;
    private SmartAlbumMainActivity activity;
    private AlbumListListener dataChangeListener;
    private CompletionCallback refreshCallback;
    /**
     * The beans currently selected, kept parallel to selectedKeys. getSelectedBeans returns this
     * list itself, so callers see later changes.
     */
    ArrayList<AlbumBean> selectedBeans;
    /**
     * True while check marks are shown. The group select button and a photo long press each flip
     * it.
     */
    boolean selectMode;
    /**
     * Each key is the path concatenated with the file ids; for example, path "/a.jpg" and ids "12"
     * give "/a.jpg12". The group check uses the key to avoid adding a bean twice.
     */
    private ArrayList<String> selectedKeys;
    private String lastDate;
    private SelectionChangeListener selectionCountListener;
    private AlbumActionContract downloadHelper;
    /**
     * A value of 1 makes video durations come from cloud seconds. The SWITCH_CLOUD code hides
     * upload icons and makes buildDownloadItems use remote URLs for every row.
     */
    private int sourceType;
    private int mode;
    /**
     * Keyed by the raw header title; when a title has an entry, its location is appended to the
     * header text.
     */
    private TreeMap<String, PhotoBackupCountModel> photoTimeMap;

    private final static int TYPE_IMG = 2;
    private final static int TYPE_TITLE = 1;

    public SmartAlbumPhotoAdapter(SmartAlbumMainActivity activity, List<AlbumBean> beans, AlbumCoverLoader thumbnailLoader,
                                  AlbumActionContract downloadHelper, int sourceType, int mode,
                                  TreeMap<String, PhotoBackupCountModel> photoTimeMap) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.beans = beans;
        this.thumbnailLoader = thumbnailLoader;
        this.downloadHelper = downloadHelper;
        this.sourceType = sourceType;
        this.mode = mode;
        this.photoTimeMap = photoTimeMap;
        this.selectedBeans = new ArrayList<>();
        this.selectedKeys = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any other view type; getItemViewType returns only these two.
        RecyclerView.ViewHolder holder = null;
        if (TYPE_TITLE == viewType) {
            holder = new SmartAlbumPhotoHolder(this, inflater.inflate(R.layout.item_group_title, parent, false));
        } else if (TYPE_IMG == viewType) {
            holder = new SmartAlbumPhotoViewHolder(this, inflater.inflate(R.layout.item_photo, parent, false));
        }
        return holder;
    }

    public boolean isNumeric(String str) {
        // The * also accepts zero digits, so an empty string matches; callers exclude "" before
        // calling.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // title 就是日期
        if (holder instanceof SmartAlbumPhotoHolder) {
            final SmartAlbumPhotoHolder groupHolder = (SmartAlbumPhotoHolder) holder;
            String date = beans.get(position).getTitle();

            if (beans.get(position).getTitle() != null) {
                // Only all-digit titles go through toChineseDate; any other title is formatted as
                // it stands.
                if (!beans.get(position).getTitle().equals("") && beans.get(position).getTitle().length() > 0 && isNumeric(beans.get(position).getTitle())) {
                    date = DateTimeUtils.toChineseDate(beans.get(position).getTitle());
                }
            }

            System.out.println("date212:" + date + "===");
            lastDate = date;

            // These steps run in order, and each later check reads the text the earlier ones
            // produced. Dates in the previous or next year get their weekday appended. Dates
            // outside those years that are neither today nor adjacent become month-day plus
            // weekday. Finally, the adjacent-day and today checks replace the whole text with the
            // yesterday and today strings.
            if(DateTimeUtils.isPreviousYear(date)||DateTimeUtils.isNextYear(date)){
                date = date + "  " +  DateTimeUtils.getWeekday(date);
            }

            if(!DateTimeUtils.isPreviousYear(date)&&!DateTimeUtils.isToday(date)&&!DateTimeUtils.isAdjacentDay(date)&&!DateTimeUtils.isNextYear(date)){
                date = DateTimeUtils.toMonthDay(date)
                        + " "
                        +  DateTimeUtils.getWeekday(date);
            }

            if(DateTimeUtils.isAdjacentDay(date)){
                date = activity.getString(R.string.smartAlbum_title_yesterday);
            }
            if(DateTimeUtils.isToday(date)){
                date = activity.getString(R.string.smartAlbum_title_today);
            }

            System.out.println("date21:" + date + "===");
            // The location lookup uses the raw title, not the formatted text. A null, "null" or
            // "nullnull" location adds only the separating space.
            if(photoTimeMap.get(beans.get(position).getTitle())!=null){
                String location = photoTimeMap.get(beans.get(position).getTitle()).getLocation();
                Logger.debug("eeee","==photoTimeCount4=="+beans.get(position).getTitle()+"==="+location+"==="+String.valueOf(photoTimeMap.get(beans.get(position).getTitle())));
                date = date + " "+ (location==null||location.equals("null")||location.equals("nullnull")?"":location);
            }
            System.out.println("date212:" + date + "===");
            groupHolder.date.setText(date);
            bindGroupCheck(groupHolder, position);
            groupHolder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips selection mode, clears every selection, then selects the non-cloud
                    // rows of this group. toGroupIndex receives position + 1, the first row after
                    // the header.
                    selectMode = !selectMode;

                    // 初始化选中项
                    setAllSelected(false);
                    selectGroupFrom(position);

                    notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.toGroupIndex(position + 1);
                    }
                    // 改变每一个选中项的状态 及图标

                    refreshSelectionState();
                    System.out.println("当前选中的：" + selectedBeans.size());

                }
            });

        } else if (holder instanceof SmartAlbumPhotoViewHolder) {
            final SmartAlbumPhotoViewHolder photoHolder = (SmartAlbumPhotoViewHolder) holder;
            final AlbumBean bean = beans.get(position);
            // The loader receives sourceType along with the bean, so it can pick a cloud or local
            // image.
            thumbnailLoader.loadCover(activity, bean, photoHolder.photoView, sourceType);
            System.out.println("PATHPATH:"+bean.isClouds()+"====="+bean.getPath()+"=="+bean.getThumbUrl());
            bindPhotoCheck(photoHolder, position);

            if (bean.isShowSelected()) {
                photoHolder.itemSelectView.setVisibility(View.VISIBLE);
            } else {
                photoHolder.itemSelectView.setVisibility(View.GONE);
            }

            if (bean.isVideo()) {
                photoHolder.videoPlayView.setVisibility(View.VISIBLE);
                photoHolder.durationView.setVisibility(View.VISIBLE);
                // Cloud durations are whole seconds, multiplied by 1000 to give milliseconds; for
                // example "75" is formatted from 75000 ms. Empty or non-numeric values are not
                // formatted.
                if (sourceType == 1) { // 展示云端时长
                    System.out.println("当前的云端时长是：" + beans.get(position).getVideoDuration());
                    if (beans.get(position).getVideoDuration() != null) {
                        if (!beans.get(position).getVideoDuration().equals("") && isNumeric(beans.get(position).getVideoDuration())) {
                            photoHolder.durationView.setText(TimeFormat.formatDuration(Long.valueOf(beans.get(position).getVideoDuration()) * 1000));
                        }
                    }
                } else { // 展示本地时长
                    // Local durations are shown exactly as stored on the bean.
                    photoHolder.durationView.setText(beans.get(position).getVideoDuration());
                }
            } else {
                photoHolder.videoPlayView.setVisibility(View.GONE);
                photoHolder.durationView.setVisibility(View.GONE);
            }

            // 设置上传图标 --- 当前页面为本地 且不属于云端显示该小图标
            if (sourceType == AlbumActionType.SWITCH_CLOUD.getCode()) { // 展开展示云端视图，不用展示小图标
                photoHolder.uploadCloudView.setVisibility(View.GONE);
            } else if (bean.isClouds()) { //　已经在云端的，也不显示小图标
                photoHolder.uploadCloudView.setVisibility(View.GONE);
            } else {  // 不在云端的 显示小图标
                photoHolder.uploadCloudView.setVisibility(View.VISIBLE);
            }
            // The check image and a color filter on the thumbnail both follow the bean's checked
            // flag, so recycled holders are reset either way.
            if (bean.isChecked()) {
                photoHolder.itemSelectView.setImageResource(R.mipmap.choose_image_yes);
                photoHolder.photoView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                photoHolder.itemSelectView.setImageResource(R.mipmap.choose_image_no);
                photoHolder.photoView.setColorFilter(null);
            }
            photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean, position);
                }
            });

            // Long presses are throttled to one every 800 ms, so a held press cannot flip
            // selection mode twice in quick succession.
            RxView.longClicks(photoHolder.photoView)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        // Flips selection mode and clears all selections, then reports the pressed
                        // position and current data before recomputing header checks and
                        // redrawing.
                        selectMode = !selectMode;

                        setAllSelected(false);
                        if (selectionListener != null) {
                            selectionListener.toChildIndex(position);
                        }
                        if (dataChangeListener != null) {
                            dataChangeListener.onLoadSuccess(beans);
                        }
                        // 改变每一个选中项的状态 及图标
                        refreshSelectionState();

                        notifyDataSetChanged();
                        notifySelectionCount(); // 设置信息直接通过listener回调写入
                    });
        }
    }


    /**
     * Even local rows require a network connection; without one, a toast is shown and nothing else
     * happens, including the refresh callback.
     */
    public void onItemClick(AlbumBean bean, int position) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }

            /*
             * 相册可能打开文件的情况
             * */
        if (!bean.isVideo()) {
            // Images open with the full image list so the viewer can move between photos; videos
            // are opened on their own.
            List<RemoteFile> sources = buildDownloadItems();
            downloadHelper.showAlbumOptions(activity, bean, sources, position, beans, mode);
        }

        if (bean.isVideo()) {
            this.downloadHelper.openAlbum(activity, bean, sourceType);
        }

        if (refreshCallback != null) {
            refreshCallback.onComplete();
        }
    }

    /**
     * Produces one RemoteFile per image row in list order, leaving out headers and videos. Indices
     * in the result therefore differ from adapter positions whenever headers or videos come
     * earlier.
     */
    private List<RemoteFile> buildDownloadItems() {

        List<RemoteFile> sources = new ArrayList<>();
        for (AlbumBean albumBean : beans) {
            // Rows with no path (or "null") and a non-image icon are title rows and are skipped.
            if ((albumBean.getPath() == null || albumBean.getPath().equals("null")) && !FileUtils.isImageSuffix(albumBean.getIco())) {
                lastDate = albumBean.getTitle();
                continue;
            }

            if (albumBean.isVideo()) {
                continue;
            }

            RemoteFile file = new RemoteFile();

            file.setCloudSwitch(albumBean.isClouds());
            file.setCloudMode(sourceType);
            file.setId("" + albumBean.getId());
            file.setFileId(albumBean.getFileIds());
            if (albumBean.isClouds() || sourceType == AlbumActionType.SWITCH_CLOUD.getCode()) {
                file.setThumbUrl480(albumBean.getThumbUrl());
                file.setThumbUrl(albumBean.getThumbUrl());
                file.setSourcesUrl(albumBean.getSourcesUrl());

                file.setFileName(albumBean.getFileName());
                file.setPreviewUrl(albumBean.getOriginUrl());
                file.setExtension(albumBean.getPath());
            } else {
                file.setThumbUrl480(albumBean.getPath());
                file.setThumbUrl(albumBean.getPath());
                file.setSourcesUrl(albumBean.getPath());

                file.setFileName(albumBean.getPath());
                file.setPreviewUrl("file://" + albumBean.getPath());
                file.setExtension(albumBean.getPath());
            }
            sources.add(file);
        }
        return sources;
    }

    /**
     * In selection mode, the header shows its check image in place of the select button. The state
     * is captured at bind time, and each notifyDataSetChanged rebinds it with the fresh value.
     */
    private void bindGroupCheck(final SmartAlbumPhotoHolder groupHolder, final int position) {
        final boolean selected = beans.get(position).isChecked();
        groupHolder.select.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        groupHolder.selectTitle.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        groupHolder.selectTitle.setImageResource(selected ? R.mipmap.select_big : R.mipmap.select_big_no);
        groupHolder.selectTitle.setOnClickListener((View v) -> {
            // The header takes the opposite of its bound state, and every row in its group
            // follows. Unchecking removes each row's key and bean. Checking adds only rows whose
            // key is not already present.
            beans.get(position).setChecked(!selected);
            // 改变每一个选中项的状态 及图标
            for (int i = position + 1; i < beans.size(); i++) {
                System.out.println("被被点击1:" + beans.get(i).getPath());
                // The loop stops at the next header, so only this group changes.
                if (!TextUtils.isEmpty(beans.get(i).getTitle())) {
                    if (beans.get(i).getPath() == null || beans.get(i).getPath().equals("null")) {
                        break;
                    }
                }

                if (selected) {
                    beans.get(i).setChecked(false);
                    selectedKeys.remove(beans.get(i).getPath() + beans.get(i).getFileIds());
                    selectedBeans.remove(beans.get(i));
                } else {
                    beans.get(i).setChecked(true);
                    if (!selectedKeys.contains(beans.get(i).getPath() + beans.get(i).getFileIds())) {
                        selectedKeys.add(beans.get(i).getPath() + beans.get(i).getFileIds());
                        selectedBeans.add(beans.get(i));
                    }
                    System.out.println("imageList:" + selectedKeys.size() + "===" + selectedBeans.size());
                    System.out.println("imageList1:" + beans.get(i).getFileIds() + "====" + selectedKeys.size());
                    System.out.println("imageList2:" + beans.get(i).getPath());
                }
            }
            // The listener receives onLoadStart then onLoadSuccess with the same list, after the
            // selection has been reported.
            notifySelectionCount(); // 设置信息直接通过listener回调写入
            if (dataChangeListener != null) {
                dataChangeListener.onLoadStart();
                dataChangeListener.onLoadSuccess(beans);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Checks and adds every non-cloud row after the header, up to the next header; cloud rows are
     * left as they are. Keys are added without a contains check, so the selection must be cleared
     * first, as the group button does with setAllSelected(false).
     */
    public void selectGroupFrom(int position) {

        for (int i = position + 1; i < beans.size(); i++) {
            if (!TextUtils.isEmpty(beans.get(i).getTitle())) {
                if (beans.get(i).getPath() == null || beans.get(i).getPath().equals("null")) {
                    break;
                }
            }

            if (!beans.get(i).isClouds()) {
                beans.get(i).setChecked(true);
                selectedKeys.add(beans.get(i).getPath() + beans.get(i).getFileIds());
                selectedBeans.add(beans.get(i));
            }

            System.out.println("当前选中的1：" + beans.get(i).isClouds() + "====" + i + "===" + selectedBeans.size());
            System.out.println("当前选中的2：" + beans.get(i).isClouds() + "====" + i + "===" + selectedKeys.size());
        }
    }


    /**
     * The check image is visible only in selection mode.
     */
    private void bindPhotoCheck(SmartAlbumPhotoViewHolder photoHolder, final int position) {
        boolean selected = beans.get(position).isChecked();
        photoHolder.selectView.setImageResource(selected ? R.mipmap.select_big : R.mipmap.select_big_no);
        photoHolder.selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        photoHolder.selectView.setOnClickListener((View v) -> {
            // Header checks are recomputed before the lists change; they depend only on checked
            // flags, so the order has no effect on them.
            beans.get(position).setChecked(!selected);
            refreshSelectionState();
            if (!selected) {
                selectedKeys.add(beans.get(position).getPath() + beans.get(position).getFileIds());
                selectedBeans.add(beans.get(position));
            } else {
                selectedKeys.remove(beans.get(position).getPath() + beans.get(position).getFileIds());
                selectedBeans.remove(beans.get(position));
            }
            notifySelectionCount();

            if (dataChangeListener != null) {
                dataChangeListener.onLoadStart();
                dataChangeListener.onLoadSuccess(beans);
            }
            notifyDataSetChanged();
        });

    }

    /**
     * 刷新所有的状态
     */
    public void refreshSelectionState() {
        boolean isAll = false;
        for (int i = beans.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(beans.get(i).getTitle())
                    && (beans.get(i).getPath() == null || beans.get(i).getPath().equals("null"))) {
                if (!isAll) {
                    beans.get(i).setChecked(true);
                } else {
                    beans.get(i).setChecked(false);
                    isAll = false;
                }
            } else if (!beans.get(i).isChecked()) {
                isAll = true;
            }
            System.out.println("bbbbbbbb:" + beans.get(i).getPath() + "=====" + beans.get(i).isChecked());
        }

    }

    /**
     * Reports a boolean, not a count: true when any selected bean is a cloud item. For example,
     * one cloud bean among five selected gives true.
     */
    public void notifySelectionCount() {
        boolean  showCloudMenu = false;
        for (AlbumBean bean : getSelectedBeans()) {
            if (bean.isClouds()) {
                showCloudMenu = true;
            }
        }
        if (selectionCountListener != null) {
            selectionCountListener.onSelectChanged(showCloudMenu);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_IMG;
        // The last position is never tested, so it always gets TYPE_IMG.
        if (position < (beans.size() - 1)) {
            System.out.println("hhhhhhhhh:" + beans.get(position).getTitle() + "====" + beans.get(position).getPath());
            if (!TextUtils.isEmpty(beans.get(position).getTitle())) {
                if (beans.get(position).getPath() == null || beans.get(position).getPath().equals("null")) {
                    viewType = TYPE_TITLE;
                }
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Every bean, headers included, gets the flag, but only photo rows enter the selection lists,
     * and only when isAll is true; false just empties both lists. The method redraws the list
     * itself.
     */
    public void setAllSelected(boolean isAll) {
        selectedBeans.clear();
        selectedKeys.clear();
        for (AlbumBean bean : beans) {
            bean.setChecked(isAll);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.getPath() == null || bean.getPath().equals("null")) {
                    continue;
                }
            }

            if (bean.isChecked()) {
                if (isAll) {
                    selectedKeys.add(bean.getPath() + bean.getFileIds());
                    selectedBeans.add(bean);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AlbumBean> getSelectedBeans() {
        return selectedBeans;
    }


}
