/*
 * Binds RemoteFile entries into file list rows. getView reuses a FileItemHolder kept in the row
 * tag, then bindViewHolder resets leftover state. In normal mode the row gets an edit button,
 * whose taps go through one shared EditClickListener. In edit mode it gets a checkbox, whose taps
 * reach the OnFileCheckListener. Type 0 entries get basic icon and date text; other types get
 * cache and private marks, play progress and a Glide thumbnail drawn by ThumbnailTarget. The size
 * limit, filter and query decide which checkboxes are enabled.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.cloudcollect.utils.ColorHighlighter;
import com.main.disk.file.file.model.FileListState;
import com.main.disk.file.uidisk.BaseFileAdapter;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import java.util.ArrayList;

/**
 * 文件列表适配器
 *
 */
public class FileListAdapter extends BaseFileAdapter {

    /**
     * Package-visible so EditClickListener can forward edit taps; when it is null, those taps are
     * dropped.
     */
    OnOptEditListener editListener;

    private boolean hideSubList = true;

    private OnTagClickListener tagListener;

    private OnFileCheckListener fileCheckListener;

    /**
     * Together with query, decides whether edit-mode checkboxes are enabled; null puts no
     * restriction on them.
     */
    private FileListState filter;

    private String query;

    //是否可以编辑文件列表
    public boolean editable = true;

    /**
     * Largest file size that may be checked; 0 or less means no limit. For example, a limit of 100
     * and a size of 150 disable the checkbox.
     */
    public long sizeLimit = 0;

    private int position;

    private boolean showFullName;

    public boolean showAlternateName = false;

    private boolean loadThumbnails = true;

    /**
     * One listener serves every row; it finds its entry through the position tag set in
     * bindViewHolder.
     */
    private View.OnClickListener editClickListener = new EditClickListener(this);

    public FileListAdapter(Context context, ArrayList<RemoteFile> list, OnOptEditListener editListener) {
        super(context, list);

        this.editListener = editListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowFullName(boolean showFullName) {
        this.showFullName = showFullName;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FileItemHolder holder;
        // A row is inflated only when there is none to reuse; its holder rides in the tag, so
        // later binds skip the view lookups.
        if (view == null) {
            holder = new FileItemHolder();
            view = createItemView(holder);
            view.setTag(holder);
        } else {
            holder = (FileItemHolder) view.getTag();
        }
        holder.iconFrame.findViewById(R.id.def_icon).setVisibility(View.INVISIBLE);

        bindViewHolder(position, holder);
        return view;
    }

    public void setLoadThumbnails(boolean loadThumbnails) {
        this.loadThumbnails = loadThumbnails;
    }

    private void bindViewHolder(int position, FileItemHolder holder) {

        // Rows are reused, so the name style, date-line drawables and icon scale type are reset
        // first; later steps or ThumbnailTarget may have changed them.
        resetNameStyle(holder.nameView);

        holder.dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final RemoteFile file = list.get(position);

        // EditClickListener reads this position tag to find the RemoteFile, so the tag must be
        // refreshed on every bind.
        holder.editButton.setTag(position);
        holder.editButton.setOnClickListener(editClickListener);

        // A file flagged isEdit shows a checkbox instead of the edit button, and its background
        // shows whether it is checked.
        if (!file.isEdit()) {
            holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.common_item_click_black_selector));
            holder.checkBox.setVisibility(View.GONE);
            if (editable) {
                holder.editButton.setVisibility(View.VISIBLE);
            } else {
                holder.editButton.setVisibility(View.GONE);
            }
            holder.nameView.setPadding(0, 0, 0, 0);
        } else {
            holder.editButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);

            // The checkbox is disabled when the file exceeds a positive sizeLimit, when
            // isSelectable rejects it, or when the filter's sort order equals query. It still
            // shows the checked state.
            if ((file.getFileSize() > sizeLimit && sizeLimit > 0) ||
                    !isSelectable(file) ||
                    isFilterMatched()) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
            holder.checkBox.setChecked(file.isChecked());
            if (file.isChecked()) {
                holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_list_select));
            } else {
                holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.common_item_click_black_selector));
            }
            // The right padding keeps the name clear of the checkbox; outside edit mode the
            // padding goes back to zero.
            holder.nameView.setPadding(0, 0, DimensionUtils.dpToPx(context, 10.0F), 0);
            // The lambda captures this bind's file, so a reused checkbox reports the current
            // entry.
            holder.checkBox.setOnClickListener(view -> onCheckClick(file, view));
        }

        if (hideSubList) {
            holder.subListLayout.setVisibility(View.GONE);
        } else {
            // Tags show only for a non-empty tag list; otherwise the old tags are cleared so a
            // reused row shows none.
            if (file.getTagList() != null && file.getTagList().size() > 0) {
                holder.subRecyclerView.addTags(file.getTagList(), false);
                holder.subListLayout.setVisibility(View.VISIBLE);
                holder.subRecyclerView.setOnItemClickListener((tag, view, tagPosition, isSelected) -> onTagClick(tag, view, tagPosition, isSelected));
            } else {
                holder.subListLayout.setVisibility(View.GONE);
                holder.subRecyclerView.clearTags();
            }
        }

        // Cleared on every bind; only bindDetailInfo shows it again, for a video with definition 0
        // and no thumbnail.
        holder.videoIconText.setText("");
        holder.videoIconText.setVisibility(View.GONE);
        // Video entries with a non-zero definition use setDurationText; all other entries use
        // setDurationWithBg.
        if (file.isVideo() && file.getDefinition() != 0) {
            CommonUtils.setDurationText(holder.durationView, file.getPlayLong());
        } else {
            CommonUtils.setDurationWithBg(holder.durationView, file.getPlayLong(), true);
        }

        if (file.getType() == 0) {
            bindBasicInfo(holder, file);
        } else {
            bindDetailInfo(holder, file);
        }

        //设置星标状态
        if (file.isMark() && isVideoType(file)) {
            String text = file.getDisplayText() + " ";
            CharSequence markTitle = text;
            if (!TextUtils.isEmpty(file.getFileNameForDisplay()) && file.getHighlightString() != null && !TextUtils.isEmpty(file.getSortKey())) {
                markTitle = ColorHighlighter.highlight(markTitle + "", file.getSortKey(),
                        0);
            }

            SpannableString spanText = new SpannableString(markTitle);
            if (!showAlternateName)
                holder.nameView.setText(file.getFileNameForDisplay());
            else
                holder.nameView.setText(spanText);
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            if (!showAlternateName)
                holder.nameView.setText(file.getFileNameForDisplay());
            else
                holder.nameView.setText(file.getDisplayText());
            holder.starIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter does not change the checked flag itself, so the listener has to update the entry
     * and redraw.
     */
    private void onCheckClick(RemoteFile model, View view) {
        if (fileCheckListener != null) {
            fileCheckListener.onFileCheckClick(model);
        }
    }

    private void onTagClick(TagViewModel tag, View view, int position, boolean isSelected) {
        if (tagListener != null) {
            tagListener.onTagClick(view, tag, isSelected);
        }
    }

    /**
     * Whether the file may be checked under the current filter.
     */
    private boolean isSelectable(RemoteFile model) {
        // True with no filter, when the filter's hasMore flag is false, or for a folder; so while
        // hasMore is true, only folders can be checked.
        return filter == null
                || !filter.isHasMore()
                || model.isFolder();
    }

    private boolean isFilterMatched() {
        // True when a filter is set and its sort order equals query; both being null also counts
        // as equal.
        return filter != null && TextUtils.equals(filter.getSortOrder(), query);
    }

    private void bindBasicInfo(final FileItemHolder holder, RemoteFile file) {
        holder.tickIcon.setVisibility(View.GONE);
        holder.privateIcon.setVisibility(View.GONE);
        // With showFullName the date line is the size, four spaces, then the date; otherwise it is
        // the date only.
        holder.dateView.setText(!showFullName ? file.getDateTimeStr() : file.getFileSizeStr() + "    " + file.getDateTimeStr());

        // Loading the resource through Glide also replaces any pending thumbnail request on this
        // reused icon view.
        if (file.isPrivate()) {
            GlideApp.with(context).load(Integer.valueOf(R.drawable.ic_parttern_icon_folder_hidden)).into(holder.fileIcon);
        } else {
            GlideApp.with(context).load(Integer.valueOf(file.getIconResId())).into(holder.fileIcon);
        }
        holder.videoTimeView.setVisibility(View.GONE);
    }

    private boolean isVideoType(RemoteFile file) {
        return file.getDiskType() == -1 || file.getDiskType() == 10;
    }

    private void bindDetailInfo(final FileItemHolder holder, RemoteFile file) {
        if (file.isCached()) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }

        if (file.isPrivate() && isVideoType(file)) {
            holder.privateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.privateIcon.setVisibility(View.GONE);
        }

        holder.videoTimeView.setVisibility(View.GONE);

        // Disk type -1 shows size and date; disk type 3 or a watchable entry gets the
        // play-progress line; any other type falls back to size and date.
        if (file.getDiskType() == -1) {
            holder.dateView.setText(String.format("%s   %s", file.getFileSizeStr(), file.getDateTimeStr()));
        } else if (file.getDiskType() == 3 || isWatchable(file)) {
            // The progress line shows for file type 3, inside LifeMoreDetailsActivity, or for a
            // watchable entry.
            if (file.getFileType() == 3 || isInLifeActivity() || isWatchable(file)) {
                holder.videoTimeView.setVisibility(View.VISIBLE);

                double progress = 0;
                // Guards against a zero or negative duration; in that case progress stays 0.
                if (file.getPlayLong() > 0) {
                    progress = (double) ((double) file.getCurrentTime() / (double) file.getPlayLong());
                }

                // Truncated, not rounded: 30 of 120 gives 25, and 119 of 120 gives 99, so a nearly
                // finished entry still counts as in progress.
                int percent = (int) (progress * 100);

                // Counts as finished when flagged played to the end, when current time is 0 or
                // less, or at exactly 100 percent; otherwise the blue play icon and the progress
                // text are used.
                if (file.isPlayedEnd() || file.getCurrentTime() <= 0 || 100 == percent) {
                    holder.videoTimeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.file_plause_history), null, null, null);
                    holder.videoTimeView.setText(DiskApplication.getInstance().getString(R.string.movie_history_duration_finish));
                    holder.videoTimeView.setTextColor(ContextCompat.getColor(context, R.color.color_50_1A2734));

                } else {
                    holder.videoTimeView.setTextColor(ContextCompat.getColor(context, R.color.color_ff_2777f8));
                    holder.videoTimeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.file_play_history), null, null, null);
                    if (isWatchable(file)) {
                        holder.videoTimeView.setText(CommonUtils.formatProgress(context, file, percent, true));
                    } else {
                        holder.videoTimeView.setText(CommonUtils.formatDuration(context, file, percent));
                    }
                }
            }
            // Inside LifeMoreDetailsActivity the date line is hidden. Watchable entries show size
            // and date, and the rest show the last-time text followed by the watch string.
            if (isInLifeActivity()) {
                holder.dateView.setVisibility(View.GONE);
            } else if (isWatchable(file)) {
                holder.dateView.setText(String.format("%s   %s", file.getFileSizeStr(), file.getDateTimeStr()));
            } else {
                holder.dateView.setText(String.format("%s%s", file.getLastTimeText(), context.getString(R.string.watch)));
            }
        } else {
            holder.dateView.setText(String.format("%s   %s", file.getFileSizeStr(), file.getDateTimeStr()));
        }

        String url = file.getThumbUrl();
        // A thumbnail is requested only with a non-empty URL while loadThumbnails is on. The type
        // icon serves as placeholder and error image, and ThumbnailTarget switches the scale
        // types.
        if (!TextUtils.isEmpty(url) && loadThumbnails) {
            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(url))
                    .placeholder(file.getIconResId())
                    .error(file.getIconResId())
                    .into(new ThumbnailTarget(this, holder.fileIcon, holder));

        } else {
            // Without a thumbnail the type icon is loaded, and a video with definition 0 also gets
            // its ico text.
            resetIconFrame(holder.iconFrame);
            GlideApp.with(context).load(Integer.valueOf(file.getIconResId())).into(holder.fileIcon);
            if (file.isVideo() && file.getDefinition() == 0) {
                holder.videoIconText.setText(file.getIco());
                holder.videoIconText.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isWatchable(RemoteFile file) {
        // Watchable means a video with a positive last time on disk type 10.
        return file.isVideo() && file.getLastTime() > 0 && file.getDiskType() == 10;
    }

    private boolean isInLifeActivity() {
        return context instanceof LifeMoreDetailsActivity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private View createItemView(FileItemHolder holder) {
        // Every holder field is filled here once; bindViewHolder expects all of them to exist in
        // the layout.
        View view = inflater.inflate(R.layout.commons_file_list_item, null);
        holder.fileIcon = (RoundedImageView) view.findViewById(R.id.file_icon);
        holder.nameView = (TextView) view.findViewById(R.id.filename);
        holder.privateIcon = (ImageView) view.findViewById(R.id.iv_private);
        holder.dateView = (TextView) view.findViewById(R.id.file_date);
        holder.checkBox = (CheckBox) view.findViewById(R.id.file_check);
        holder.tickIcon = (ImageView) view.findViewById(R.id.ic_commons_tick);
        holder.iconFrame = (FrameLayout) view.findViewById(R.id.file_icon_frame);
        holder.editButton = (ImageView) view.findViewById(R.id.file_edit);
        holder.videoIconText = (TextView) view.findViewById(R.id.video_ico_text);
        holder.subRecyclerView = (TRecyclerView) view.findViewById(R.id.recycler_view);
        holder.subListLayout = view.findViewById(R.id.recycler_view_layout);
        holder.videoTimeView = (TextView) view.findViewById(R.id.videotime);
        holder.starIcon = (ImageView) view.findViewById(R.id.iv_star);
        holder.rootView = view.findViewById(R.id.root);
        holder.durationView = (TextView) view.findViewById(R.id.tv_duration);
        return view;
    }

    public void setHideSubList(boolean hideSubList) {
        this.hideSubList = hideSubList;
    }

    public void setTagListener(OnTagClickListener tagListener) {
        this.tagListener = tagListener;
    }

    public void setFileCheckListener(OnFileCheckListener fileCheckListener) {
        this.fileCheckListener = fileCheckListener;
    }

    /**
     * Read only during binding, so a change shows once rows are bound again.
     */
    public void setFilter(FileListState filter) {
        this.filter = filter;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
