/*
 * Feeds a sectioned photo list in which each section is one time group laid out as rows of four
 * thumbnails. The photos list supplies one PhotoBackupCountModel per section, giving the row count
 * and the header text, while groupedPhotos maps each model's time name to the RemoteFile entries
 * that fill the cells. getItemView builds or reuses a photoBackupFileListItem, fills or blanks
 * each of its four cells, and notifies lastRowListener when the final row of the final section is
 * bound. The setters only replace references and trigger no refresh themselves.
 */
package com.main.disk.photo.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.log.Logger;
import com.oblefen.androidclient.view.BaseImageView;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.view.BaseSectionAdapter;
import com.main.disk.photo.view.photoBackupFileListItem;
import com.main.world.message.chat.TimeUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.TreeMap;

public class PhotoBackupGridAdapter extends BaseSectionAdapter {
    private Activity activity;
    /**
     * One entry per section, in display order; a section's position indexes this list.
     */
    private ArrayList<PhotoBackupCountModel> photos;
    /**
     * Keyed by time name; the constructor and setGroupedPhotos replace this instance with the
     * caller's map, whose own ordering then applies.
     */
    private TreeMap<String, ArrayList<RemoteFile>> groupedPhotos = new TreeMap<>((a, b) -> compareKeysDescending(a, b));
    private GridItemClickListener itemClickListener;
    /**
     * When empty, headers put the space text on line one and the time name plus location on line
     * two; otherwise the time name goes on line one.
     */
    private String groupMode;
    /**
     * Reverses natural String order, so for keys "201" and "202" the entry "202" comes first.
     */
    private static int compareKeysDescending(String key1, String key2) {
        return key2.compareTo(key1); // 降序：key2在前，key1在后
    }
    /**
     * Called from getItemView when the last row is bound; the call is skipped while this is null.
     */
    private OnFourColumnLastRowListener lastRowListener;

    public PhotoBackupGridAdapter(
            Activity activity, GridItemClickListener itemClickListener, ArrayList<PhotoBackupCountModel> photos,
            TreeMap<String, ArrayList<RemoteFile>> groupedPhotos, String groupMode) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.photos = photos;
        // photos must be non-null here, since its size is read for the log line.
        Logger.log("size:" + photos.size());
        this.groupedPhotos = groupedPhotos;
        this.groupMode = groupMode;
    }

    public void setGroupedPhotos(TreeMap<String, ArrayList<RemoteFile>> groupedPhotos) {
        this.groupedPhotos = groupedPhotos;
    }

    public void setPhotos(ArrayList<PhotoBackupCountModel> photos) {
        this.photos = photos;
    }

    /**
     * Every row of a section maps to the section's model; childPosition is not used.
     */
    @Override
    public Object getItemAt(int groupPosition, int childPosition) {
        return photos.get(groupPosition);
    }

    /**
     * Rows have no stable ids, so every row reports 0.
     */
    @Override
    public long getItemIdAt(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Rows needed at four files per row, rounded up: 10 files give 10 / 4 + 1 = 3 rows, 8 give
     * exactly 2. The count comes from the model's file count, not from the groupedPhotos list
     * size, so cells past the list's end get blanked.
     */
    @Override
    public int getItemCountInSection(int groupPosition) {
        return photos.get(groupPosition).getFileCount() % 4 == 0 ? photos.get(groupPosition).getFileCount() / 4 : photos.get(groupPosition).getFileCount() / 4 + 1;
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        FourColumnViewHolder viewHolder = null;
        // A new row view is built with this section and its first item index childPosition * 4; a
        // recycled one keeps its holder on the tag and is moved to the new position through
        // bindPhotos.
        if (convertView == null) {
            convertView = new photoBackupFileListItem(activity, groupPosition, childPosition * 4, photos);
            ((photoBackupFileListItem) convertView).setItemClickListener(itemClickListener);
            viewHolder = new FourColumnViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FourColumnViewHolder) convertView.getTag();
            ((photoBackupFileListItem) convertView).bindPhotos(groupPosition, childPosition * 4, photos);
        }

        PhotoBackupCountModel model = photos.get(groupPosition);
        // A time name missing from the map gives null, which blanks all four cells.
        ArrayList<RemoteFile> list = groupedPhotos.get(model.getTimeName());
        // Cell k shows item childPosition * 4 + k: for row 2 of a 10-item list, items 8 and 9 load
        // into cells 0 and 1, and cells 2 and 3 are blanked.
        if (list != null && childPosition * 4 < list.size()) {
            loadPhoto(viewHolder.photoView0, list.get(childPosition * 4).getThumbUrl(), list.get(childPosition * 4).getSha1(), list.get(childPosition * 4).isVideo());
            setGifLabel(viewHolder.typeView0, "gif".equals(list.get(childPosition * 4).getIco()));
            // Marks the cell as holding content; resetImage clears this flag for empty cells.
            viewHolder.photoView0.setBgCanChange(true);
        } else {
            // Empty cells must be reset, since a recycled row may still show an image from its
            // previous position.
            resetImage(viewHolder.photoView0);
            setGifLabel(viewHolder.typeView0, false);
        }
        if (list != null && childPosition * 4 + 1 < list.size()) {
            loadPhoto(viewHolder.photoView1, list.get(childPosition * 4 + 1).getThumbUrl(), list.get(childPosition * 4 + 1).getSha1(), list.get(childPosition * 4 + 1).isVideo());
            setGifLabel(viewHolder.typeView1, "gif".equals(list.get(childPosition * 4 + 1).getIco()));
            viewHolder.photoView1.setBgCanChange(true);
        } else {
            resetImage(viewHolder.photoView1);
            setGifLabel(viewHolder.typeView1, false);
        }
        if (list != null && childPosition * 4 + 2 < list.size()) {
            loadPhoto(viewHolder.photoView2, list.get(childPosition * 4 + 2).getThumbUrl(), list.get(childPosition * 4 + 2).getSha1(), list.get(childPosition * 4 + 2).isVideo());
            setGifLabel(viewHolder.typeView2, "gif".equals(list.get(childPosition * 4 + 2).getIco()));
            viewHolder.photoView2.setBgCanChange(true);
        } else {
            resetImage(viewHolder.photoView2);
            setGifLabel(viewHolder.typeView2, false);
        }
        if (list != null && childPosition * 4 + 3 < list.size()) {
            loadPhoto(viewHolder.photoView3, list.get(childPosition * 4 + 3).getThumbUrl(), list.get(childPosition * 4 + 3).getSha1(), list.get(childPosition * 4 + 3).isVideo());
            setGifLabel(viewHolder.typeView3, "gif".equals(list.get(childPosition * 4 + 3).getIco()));
            viewHolder.photoView3.setBgCanChange(true);
        } else {
            resetImage(viewHolder.photoView3);
            setGifLabel(viewHolder.typeView3, false);
        }

        // Runs each time this row is bound, not only the first time, for example when it scrolls
        // back into view.
        if (isLastRow(list, childPosition, groupPosition) && lastRowListener != null) {
            lastRowListener.onLastRowRendered();
        }

        return convertView;
    }

    /**
     * A null list counts as empty, so no row is the last row. For example, 8 items give 2 rows,
     * so childPosition 1 is the last row.
     */
    private boolean isLastRow(ArrayList<RemoteFile> list, int childPosition, int groupPosition) {
        int groupCount = computeSectionCount();
        boolean isLastGroup = (groupPosition == groupCount - 1);

        if (!isLastGroup || list == null) return false;

        int itemCountInGroup = list.size();
        // Rows here come from the list size, while getItemCountInSection uses the model's file
        // count.
        int totalRows = (itemCountInGroup % 4 == 0) ? (itemCountInGroup / 4) : (itemCountInGroup / 4 + 1);


        // childPosition is zero-based, hence the + 1.
        return totalRows == childPosition + 1;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden badge takes no layout space.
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
     * Videos get a fixed video drawable instead of their thumbnail; other files load thumbUrl with
     * sha1 through CacheKeyGlideUrl, or the loading placeholder when thumbUrl is null.
     */
    private void loadPhoto(BaseImageView imageView, String thumbUrl, String sha1,
                           boolean isVideo) {
        // The background is set to white first, so a recycled view drops any earlier color.
        imageView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        if (isVideo) {
            loadVideoCover(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding is zeroed only on the photo path; the video path leaves padding as it was.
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
     * Loads the bundled video drawable center-cropped whatever the file is;
     * DiskCacheStrategy.RESOURCE keeps the decoded, transformed result on disk.
     */
    private void loadVideoCover(BaseImageView bindView) {
        bindView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(activity).load(R.drawable.cloud_file_video).centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(bindView);
    }

    /**
     * Blanks a cell: it removes the click handler, disables background changes and loads plain
     * white through Glide, which also replaces any request still pending for this view from its
     * previous position.
     */
    private void resetImage(BaseImageView imageView) {
        imageView.setOnClickListener(null);
        imageView.setBgCanChange(false);
        imageView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        GlideApp.with(activity).load(R.color.white).into(imageView);
    }

    /**
     * One section per model in photos.
     */
    @Override
    public int computeSectionCount() {
        return photos.size();
    }

    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        HeaderViewHolder2 headerViewHolder = null;

        // Header views are recycled like rows; the HeaderViewHolder2 is kept on the view's tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.layout_photolist_header_view, null);
            headerViewHolder = new HeaderViewHolder2(this, convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder2) convertView.getTag();
        }
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        // Null fields become empty strings, so the later appends never write the text null.
        String tName = photos.get(groupPosition).getTimeName() == null ? "" : photos.get(groupPosition).getTimeName();
        String tSpace = photos.get(groupPosition).getSpace() == null ? "" : photos.get(groupPosition).getSpace();
        // A non-empty location gets a middle-dot prefix so it can follow the name or space
        // directly.
        String tLocation = photos.get(groupPosition).getLocation() == null || TextUtils.isEmpty(photos.get(groupPosition).getLocation()) ? "" : "·" + photos.get(groupPosition).getLocation();

        // Names made only of digits are treated as dates and reformatted: month and day within the
        // current year, year, month and day otherwise. An empty name also counts as all digits. If
        // parsing throws ParseException, tName keeps its raw value.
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
        // shows N·L. With groupMode set, line one shows N and line two shows S·L, and line two
        // stays empty when S is empty even if L is set.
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
        // An empty line is hidden with GONE, so the header shrinks to the lines that have text.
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
     * True when every character is a digit; the scan runs from the end and stops at the first
     * non-digit. An empty string returns true because the loop body never runs, and a null
     * argument throws.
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
