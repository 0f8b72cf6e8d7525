/*
 * Lays out remote files in a grid with three cells per list row. getCount divides the list into
 * rows, and getView inflates a row or reuses a recycled one with its ThumbViewHolder. bindRow maps
 * each row to three consecutive list indices and hides cells past the end. bindItem fills each
 * cell from its RemoteFile: edit checkbox, cached tick, icon or thumbnail, size or date, and
 * playback progress. It also routes taps and long presses on a cell to the FileItemListener.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.uidisk.BaseFileAdapter;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

/**
 * 云盘文件缩略图适配器
 */
public class FileThumbAdapter extends BaseFileAdapter {

    /**
     * Receives edit-button taps from clickListener, with the file's list index and the file.
     */
    OnOptEditListener editListener;

    /**
     * May be null; both cell handlers check it before calling.
     */
    private FileItemListener itemListener;

    public FileThumbAdapter(Context context, ArrayList<RemoteFile> mFileInfos, OnOptEditListener editListener, FileItemListener itemListener) {
        super(context, mFileInfos);
        this.editListener = editListener;
        this.itemListener = itemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder as the tag, so the views are looked up
        // only once, when the row is first inflated.
        ThumbViewHolder holder;
        View view = convertView;
        if (null == convertView) {
            holder = new ThumbViewHolder();
            view = inflateItem(holder);
            view.setTag(holder);
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }
        bindRow(position, holder);
        return view;
    }

    /**
     * Expects the clicked view's tag to be an Integer list index, and ignores taps whose index is
     * beyond the current list.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (Integer) view.getTag();
            if ( list == null ||  list.isEmpty() ||  list.size() <= pos) {
                return;
            }

            RemoteFile fileinfo =  list.get(pos);
            switch (view.getId()) {
                case R.id.file_edit:
                    // 点击编辑按钮
                    editListener.optOnEdit(pos, fileinfo);
                    break;
            }
        }
    };

    /**
     * Row n shows list indices 3n, 3n+1 and 3n+2. With 7 files, row 2 shows index 6 and hides its
     * second and third cells.
     */
    private void bindRow(int position, ThumbViewHolder holder) {
        int index = position * 3;
        if (index < list.size()) {
            RemoteFile fileinfo = list.get(index);
            bindItem(holder.fileAttr, holder.fileName, holder.fileDate, holder.fileIcon, holder.checkBox, holder.videoText, holder.playIcon, holder.durationText, holder.progressBar, holder.tickIcon, fileinfo);
        } else {
            holder.fileAttr.setVisibility(View.GONE);
        }

        index++;
        if (index < list.size()) {
            RemoteFile fileinfo = list.get(index);
            bindItem(holder.fileAttr1, holder.fileName1, holder.fileDate1, holder.fileIcon1, holder.checkBox1, holder.videoText1, holder.playIcon1, holder.durationText1, holder.progressBar1, holder.tickIcon1, fileinfo);
        } else {
            holder.fileAttr1.setVisibility(View.GONE);
        }

        index++;
        if (index < list.size()) {
            RemoteFile fileinfo = list.get(index);
            bindItem(holder.fileAttr2, holder.fileName2, holder.fileDate2, holder.fileIcon2, holder.checkBox2, holder.videoText2, holder.playIcon2, holder.durationText2, holder.progressBar2, holder.tickIcon2, fileinfo);
        } else {
            holder.fileAttr2.setVisibility(View.GONE);
        }
    }

    /**
     * One layout holds all three cells, so each cell's views are found by their own numbered ids
     * and stored in the matching holder fields.
     */
    private View inflateItem(ThumbViewHolder holder) {
        View view = inflater.inflate(R.layout.commons_file_thumb_item, null);
        holder.fileIcon = (RoundedImageView) view.findViewById(R.id.file_icon);
        holder.fileName = (TextView) view.findViewById(R.id.filename);
        holder.fileDate = (TextView) view.findViewById(R.id.file_date);
        holder.playIcon = view.findViewById(R.id.ivStart);
        holder.durationText = view.findViewById(R.id.tv_duration);
        holder.videoText = (TextView) view.findViewById(R.id.video_ico_text);
        holder.checkBox = (CheckBox) view.findViewById(R.id.file_check);

        holder.fileIcon1 = (RoundedImageView) view.findViewById(R.id.file_icon1);
        holder.fileName1 = (TextView) view.findViewById(R.id.filename1);
        holder.fileDate1 = (TextView) view.findViewById(R.id.filedate1);
        holder.playIcon1 = view.findViewById(R.id.ivStart1);
        holder.durationText1 = view.findViewById(R.id.tv_duration1);
        holder.videoText1 = (TextView) view.findViewById(R.id.video_ico_text1);
        holder.checkBox1 = (CheckBox) view.findViewById(R.id.file_check1);

        holder.fileIcon2 = (RoundedImageView) view.findViewById(R.id.file_icon2);
        holder.fileName2 = (TextView) view.findViewById(R.id.filename2);
        holder.fileDate2 = (TextView) view.findViewById(R.id.filedate2);
        holder.playIcon2 = view.findViewById(R.id.ivStart2);
        holder.durationText2 = view.findViewById(R.id.tv_duration2);
        holder.videoText2 = (TextView) view.findViewById(R.id.video_ico_text2);
        holder.checkBox2 = (CheckBox) view.findViewById(R.id.file_check2);

        holder.fileAttr = view.findViewById(R.id.file_attr);
        holder.fileAttr1 = view.findViewById(R.id.file_attr1);
        holder.fileAttr2 = view.findViewById(R.id.file_attr2);
        holder.progressBar = view.findViewById(R.id.pb_bar1);
        holder.progressBar1 = view.findViewById(R.id.pb_bar2);
        holder.progressBar2 = view.findViewById(R.id.pb_bar3);
        holder.tickIcon = view.findViewById(R.id.ic_commons_tick);
        holder.tickIcon1 = view.findViewById(R.id.ic_commons_tick1);
        holder.tickIcon2 = view.findViewById(R.id.ic_commons_tick2);

        holder.progressBar1 = view.findViewById(R.id.pb_bar2);
        holder.progressBar2 = view.findViewById(R.id.pb_bar3);

        return view;
    }


    /**
     * Every visible property is set in both branches because row views are recycled and would
     * otherwise keep the previous file's state.
     */
    private void bindItem(View fileAttr, TextView fileName, TextView fileDate, ImageView fileIcon, CheckBox fileCheck, TextView videoText, ImageView playIcon, TextView durationText, ProgressBar progressBar, ImageView tickIcon, RemoteFile fileinfo) {
        // Listeners are rebound on each bind so they capture the file now shown in this cell.
        fileAttr.setOnClickListener(v -> onItemClick(fileinfo, v));

        if(fileinfo.isCached()) {
            tickIcon.setVisibility(View.VISIBLE);
        }else{
            tickIcon.setVisibility(View.GONE);
        }

        fileAttr.setOnLongClickListener(v -> onItemLongClick(fileinfo, v));
        // Undoes the GONE that bindRow sets when a recycled row previously ran past the list end.
        fileAttr.setVisibility(View.VISIBLE);
        fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!fileinfo.isEdit()) {
            fileCheck.setVisibility(View.GONE);
        } else {
            fileCheck.setVisibility(View.VISIBLE);
            fileCheck.setChecked(fileinfo.isChecked());
        }
        // The video label is cleared here; loadThumbnail shows it again only for files without a
        // thumbnail URL.
        videoText.setText("");
        videoText.setVisibility(View.GONE);
        fileDate.setText(getDisplayName(fileinfo));
        fileName.setText(fileinfo.getDisplayText());
        // Type-0 items get a static icon, and private ones get the hidden-folder icon instead of
        // their own. Every other type goes through loadThumbnail.
        if (fileinfo.getType() == 0) {
            if (fileinfo.isPrivate()) {
                GlideApp.with(context).load(R.drawable.ic_parttern_icon_folder_hidden).into(fileIcon);
            } else {
                GlideApp.with(context).load(fileinfo.getIconResId()).into(fileIcon);
            }
        } else {
            // 图像文件直接显示对应图片
            loadThumbnail(fileIcon, videoText, fileinfo);
        }


        // The bar shows the share of playback reached.
        if (shouldShowProgress(fileinfo)) {
            progressBar.setVisibility(View.VISIBLE);
            if (fileinfo.isPlayedEnd()) {
                progressBar.setProgress(100);
            } else {
                // A zero or negative play length leaves the percent at 0, which avoids dividing by
                // zero. For example, 30 of 120 gives 0.25, so the bar is set to 25.
                double percent = 0;
                if (fileinfo.getPlayLong() > 0) {
                    percent = ((double) fileinfo.getCurrentTime() / fileinfo.getPlayLong());
                }
                progressBar.setProgress((int) (percent * 100));
            }

        } else {
            progressBar.setVisibility(View.GONE);
        }
        if (fileinfo.isPrivate()) {
            fileDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disk_file_private_eye, 0, 0, 0);
        } else {
            fileDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        /** 标记 */
        if (fileinfo.isMark()) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        //显示时长信息
        CommonUtils.setDurationText(durationText, fileinfo.getPlayLong());
    }


    /**
     * A tap is forwarded unless AppUtils.isRapidRepeat() reports a repeat. In edit mode every tap
     * is forwarded, so quick toggling of selections still works.
     */
    private void onItemClick(RemoteFile fileinfo, View v) {
        if(itemListener != null){
            if(!AppUtils.isRapidRepeat() || fileinfo.isEdit()) {
                itemListener.onItemClicked(fileinfo);
            }
        }
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a normal click.
     */
    private boolean onItemLongClick(RemoteFile fileinfo, View v) {
        if(itemListener !=null ){
            itemListener.onItemLongClicked(fileinfo);
        }
        return true;
    }

    /**
     * Progress is shown only for videos with a positive last time whose disk type is 10.
     */
    private boolean shouldShowProgress(RemoteFile fileinfo) {
        return fileinfo.isVideo() && fileinfo.getLastTime() > 0 && fileinfo.getDiskType() == 10;
    }

    /**
     * The second text line shows the size string when there is one, and falls back to the
     * date-time string otherwise.
     */
    private String getDisplayName(RemoteFile folfileinfo) {
        if (TextUtils.isEmpty(folfileinfo.getFileSizeStr())) {
            return folfileinfo.getDateTimeStr();
        } else {
            return folfileinfo.getFileSizeStr();
        }
    }


    /**
     * A non-empty thumbnail URL is loaded through CacheKeyGlideUrl, with the file's icon as
     * placeholder and error image. Otherwise the icon itself is shown.
     */
    public void loadThumbnail(ImageView thumbnail, TextView videoText, RemoteFile folfileinfo) {
        String thumbUrl = folfileinfo.getThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {

            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(thumbUrl))
                    .placeholder(folfileinfo.getIconResId())
                    .error(folfileinfo.getIconResId())
                    .into(new ImageViewTarget<Drawable>(thumbnail) {

                        // Glide calls this with the loaded image, which is then shown
                        // center-cropped.
                        @Override
                        protected void setResource(@Nullable Drawable placeholder) {
                            showImage(placeholder);
                        }

                        protected void showImage(@Nullable Drawable resource) {
                            thumbnail.setImageDrawable(resource);
                            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        // When the load is cleared, the scale type goes back to FIT_CENTER so a
                        // recycled cell does not keep the crop for a plain icon.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    });
        } else {
            GlideApp.with(context).load(folfileinfo.getIconResId()).into(thumbnail);
            // Only a video with no thumbnail URL and definition 0 gets the text label from
            // getIco().
            if (folfileinfo.isVideo() && folfileinfo.getDefinition() == 0) {
                videoText.setText(folfileinfo.getIco());
                videoText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rounds up to whole rows of three. For example, 7 files give 3 rows and 6 give 2, and a null
     * list gives 0.
     */
    @Override
    public int getCount() {
        if ( list != null) {
            return  list.size() % 3 == 0 ?  list.size() / 3 :  list.size() / 3 + 1;
        }
        return 0;
    }
}
