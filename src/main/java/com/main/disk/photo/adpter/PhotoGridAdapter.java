/*
 * Feeds a pinned-section photo list in which each section is one time group shown as rows of three
 * thumbnails. photos supplies one PhotoBackupCountModel per section for the row count and header
 * text, and groupedPhotos maps each model's time name to the RemoteFile entries placed in the
 * cells. getChildView builds or reuses a photoBackupFileListItem, loads or blanks each of its
 * three cells, and tells the listener from setLastRowListener when the final row of the final
 * section is bound. The setters only swap references, leaving any refresh to the caller.
 */
package com.main.disk.photo.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.log.Logger;
import com.oblefen.androidclient.view.BaseImageView;
import com.main.common.view.pinnedlistview.PinnedSectionAdapter;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.view.photoBackupFileListItem;
import com.main.world.message.chat.TimeUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoGridAdapter extends PinnedSectionAdapter {
    private Activity activity;
    private ArrayList<PhotoBackupCountModel> photos;
    /**
     * Looked up by PhotoBackupCountModel.getTimeName(); a section with no entry shows blank cells.
     */
    private Map<String, ArrayList<RemoteFile>> groupedPhotos;
    private GridItemClickListener itemClickListener;
    /**
     * Never assigned in this class, so it stays null and getGroupView always takes the empty-mode
     * layout: space on line one, time name and location on line two.
     */
    private String groupMode;
    /**
     * Set through setLastRowListener; null means no callback.
     */
    private OnThreeColumnLastRowListener lastRowListener;

    public PhotoGridAdapter(
            Activity activity, GridItemClickListener itemClickListener, ArrayList<PhotoBackupCountModel> photos,
            HashMap<String, ArrayList<RemoteFile>> groupedPhotos) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.photos = photos;
        // photos must not be null here, since its size is logged.
        Logger.log("size:" + photos.size());
        this.groupedPhotos = groupedPhotos;
    }

    public void setGroupedPhotos(HashMap<String, ArrayList<RemoteFile>> groupedPhotos) {
        this.groupedPhotos = groupedPhotos;
    }

    public void setPhotos(ArrayList<PhotoBackupCountModel> photos) {
        this.photos = photos;
    }

    /**
     * All rows of a section map to the same model; childPosition is not used.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return photos.get(groupPosition);
    }

    /**
     * No stable ids: every row returns 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Rows at three per row, rounded up: 7 files give 7 / 3 + 1 = 3 rows, 6 give exactly 2. The
     * count uses the model's file count, so it can differ from the size of the matching
     * groupedPhotos list.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return photos.get(groupPosition).getFileCount() % 3 == 0 ? photos.get(groupPosition).getFileCount() / 3 : photos.get(groupPosition).getFileCount() / 3 + 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ThreeColumnViewHolder viewHolder = null;
        // The first bind builds the row with its section and start index childPosition * 3; later
        // binds reuse the view, take the holder from its tag and rebind through bindPhotos.
        if (convertView == null) {
            convertView = new photoBackupFileListItem(activity, groupPosition, childPosition * 3, photos);
            ((photoBackupFileListItem) convertView).setItemClickListener(itemClickListener);
            viewHolder = new ThreeColumnViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThreeColumnViewHolder) convertView.getTag();
            ((photoBackupFileListItem) convertView).bindPhotos(groupPosition, childPosition * 3, photos);
        }

        PhotoBackupCountModel model = photos.get(groupPosition);
        // Null when the time name has no entry, which resets all three cells.
        ArrayList<RemoteFile> list = groupedPhotos.get(model.getTimeName());
        // Cell k holds item childPosition * 3 + k; row 2 of a 7-item list loads item 6 into cell 0
        // and blanks cells 1 and 2.
        if (list != null && childPosition * 3 < list.size()) {
            loadPhoto(viewHolder.photoView0, list.get(childPosition * 3).getThumbUrl(), list.get(childPosition * 3).getSha1(), list.get(childPosition * 3).isVideo());
            setGifLabel(viewHolder.typeView0, "gif".equals(list.get(childPosition * 3).getIco()));
            // Flags the cell as filled; resetImage turns this off for blank cells.
            viewHolder.photoView0.setBgCanChange(true);
        } else {
            // Blanking is needed because recycled rows may still hold images from another
            // position.
            resetImage(viewHolder.photoView0);
            setGifLabel(viewHolder.typeView0, false);
        }
        if (list != null && childPosition * 3 + 1 < list.size()) {
            loadPhoto(viewHolder.photoView1, list.get(childPosition * 3 + 1).getThumbUrl(), list.get(childPosition * 3 + 1).getSha1(), list.get(childPosition * 3 + 1).isVideo());
            setGifLabel(viewHolder.typeView1, "gif".equals(list.get(childPosition * 3 + 1).getIco()));
            viewHolder.photoView1.setBgCanChange(true);
        } else {
            resetImage(viewHolder.photoView1);
            setGifLabel(viewHolder.typeView1, false);
        }
        if (list != null && childPosition * 3 + 2 < list.size()) {
            loadPhoto(viewHolder.photoView2, list.get(childPosition * 3 + 2).getThumbUrl(), list.get(childPosition * 3 + 2).getSha1(), list.get(childPosition * 3 + 2).isVideo());
            setGifLabel(viewHolder.typeView2, "gif".equals(list.get(childPosition * 3 + 2).getIco()));
            viewHolder.photoView2.setBgCanChange(true);
        } else {
            resetImage(viewHolder.photoView2);
            setGifLabel(viewHolder.typeView2, false);
        }

        // The null check comes first because isLastRow reads list.size() without checking; the
        // callback then runs every time this row is bound.
        if (list != null && isLastRow(list, childPosition, groupPosition) && lastRowListener != null) {
            lastRowListener.onLastRowRendered();
        }
        return convertView;
    }

    /**
     * True only for the final row of the final section, with rows counted from the list size: a
     * 7-item list has 3 rows, so childPosition 2 is last. The list passed in must be non-null.
     */
    private boolean isLastRow(ArrayList<RemoteFile> list, int childPosition, int groupPosition) {
        int groupCount = getGroupCount();
        boolean isLastGroup = (groupPosition == groupCount - 1);

        if (!isLastGroup) return false;

        int itemCountInGroup = list.size();
        int totalRows = (itemCountInGroup % 3 == 0) ? (itemCountInGroup / 3) : (itemCountInGroup / 3 + 1);


        return totalRows == childPosition + 1;
    }

    public void setLastRowListener(OnThreeColumnLastRowListener listener) {
        this.lastRowListener = listener;
    }

    /**
     * Shows the GIF badge, or removes it with GONE so it takes no space.
     */
    private void setGifLabel(ImageView imageView, boolean isVisible) {
        if (isVisible) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.home_label_gif);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Video entries show a fixed video drawable; other entries load thumbUrl with sha1 through
     * CacheKeyGlideUrl, or the loading placeholder when thumbUrl is null. The white background is
     * set first so recycled views lose any earlier color.
     */
    private void loadPhoto(BaseImageView imageView, String thumbUrl, String sha1,
                           boolean isVideo) {
        imageView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        if (isVideo) {
            loadVideoCover(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0, 0, 0);
            if (thumbUrl != null) {
                GlideApp.with(activity).load(CacheKeyGlideUrl.from(thumbUrl, sha1))
                        .placeholder(R.drawable.ic_default_loading_circle_pic)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .into(imageView);

            } else {
                GlideApp.with(activity).load(R.drawable.ic_default_loading_circle_pic).into(imageView);
            }
        }
    }

    /**
     * Loads the bundled video drawable center-cropped; the file's own thumbnail is not used.
     */
    private void loadVideoCover(BaseImageView bindView) {
        bindView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(activity).load(R.drawable.cloud_file_video).centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(bindView);
    }

    /**
     * Clears the cell's click handler and background flag and loads white through Glide, which
     * replaces any still-pending load from the view's previous position.
     */
    private void resetImage(BaseImageView imageView) {
        imageView.setOnClickListener(null);
        imageView.setBgCanChange(false);
        imageView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        GlideApp.with(activity).load(R.color.white).into(imageView);
    }
    /**
     * One section per entry of photos.
     */
    @Override
    public int getGroupCount() {
        return photos.size();
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        SectionHeaderHolder headerViewHolder = null;

        // Header views are recycled; the SectionHeaderHolder is kept on the view's tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_photolist_header_view, null);
            headerViewHolder = new SectionHeaderHolder(this, convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (SectionHeaderHolder) convertView.getTag();
        }
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        // Null parts become empty strings, so appending never writes the text null.
        String tName = photos.get(groupPosition).getTimeName() == null ? "" : photos.get(groupPosition).getTimeName();
        String tSpace = photos.get(groupPosition).getSpace() == null ? "" : photos.get(groupPosition).getSpace();
        // The location gets its middle-dot prefix only when it is non-empty.
        String tLocation = photos.get(groupPosition).getLocation() == null || TextUtils.isEmpty(photos.get(groupPosition).getLocation()) ? "" : "·" + photos.get(groupPosition).getLocation();

        // Digit-only names are parsed as dates: month and day in the current year, year, month and
        // day otherwise. An empty name also counts as digit-only, and on ParseException the raw
        // name is kept.
        if (isNumeric(tName)) {
            try {
                if (TimeUtils.isInCurrentYear(tName)) {
                    tName = TimeUtils.formatDateLocale(tName, activity.getString(R.string.time_format_month_day));
                } else {
                    tName = TimeUtils.formatDateLocale(tName, activity.getString(R.string.time_format_year_month_day));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Take space S, name N and location L. With groupMode empty, line one shows S and line two
        // shows N·L. The other branch shows N on line one, then S·L on line two only when S is
        // non-empty.
        if (TextUtils.isEmpty(groupMode)) {
            if (!TextUtils.isEmpty(photos.get(groupPosition).getSpace())) {
                stringBuilder1.append(photos.get(groupPosition).getSpace());
            }
            stringBuilder2.append(tName);
            stringBuilder2.append(tLocation);
        } else {
            stringBuilder1.append(tName);
            if (!TextUtils.isEmpty(tSpace)) {
                stringBuilder2.append(tSpace);
                stringBuilder2.append(tLocation);
            }
        }
        // Lines without text are set to GONE, so the header collapses to the lines that remain.
        if (TextUtils.isEmpty(stringBuilder1.toString())) {
            headerViewHolder.titleView0.setVisibility(View.GONE);

        } else {
            headerViewHolder.titleView0.setVisibility(View.VISIBLE);
            headerViewHolder.titleView0.setText(stringBuilder1.toString());
        }
        if (TextUtils.isEmpty(stringBuilder2.toString())) {
            headerViewHolder.titleView1.setVisibility(View.GONE);
        } else {
            headerViewHolder.titleView1.setVisibility(View.VISIBLE);
            headerViewHolder.titleView1.setText(stringBuilder2.toString());
        }
        return convertView;
    }


    /**
     * Scans from the last character back and returns false at the first non-digit; an empty string
     * yields true and null throws.
     */
    public boolean isNumeric(String i) {
        int length = i.length();
        while (--length >= 0) {
            if (!Character.isDigit(i.charAt(length))) {
                return false;
            }
        }
        return true;
    }
}
