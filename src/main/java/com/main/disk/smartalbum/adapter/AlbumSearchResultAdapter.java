/*
 * Shows smart-album search results as a flat list of group title rows (SmartAlbumItem), each
 * followed by its photos (PhotoItem), and manages a multi-select mode over them. A long press on a
 * photo flips select mode and clears the selection; in select mode photos and titles show
 * selection icons. Selection lives in two places kept in step: each item's selected flag and the
 * selectedPhotos list. togglePhotoSelection, the title click handler and setAllSelected update
 * both, then call the optional refresh callback and rebind the whole list. Tapping a video checks
 * VIP status before opening the player.
 */
package com.main.disk.smartalbum.adapter;


import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AccountManager2;
import com.main.world.legend.view.VipDialogBuilder;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.model.PhotoItem;
import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.main.disk.smartalbum.model.SmartItemBase;
import com.main.world.job.activity.JobDetailVideoPlayerActivity;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlbumSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mirrors the photos whose selected flag is set; it must be non-null before any selection
     * change, since every selection path writes to it without a null check.
     */
    private ArrayList<PhotoItem> selectedPhotos;
    private PositionCallback positionCallback;
    private boolean selectMode;
    private Context context;
    private RefreshCallback selectRefreshCallback;
    /**
     * Each SmartAlbumItem title is followed by the PhotoItems of its group, up to the next title;
     * the title-selection loop depends on this order.
     */
    private List<SmartItemBase> photoItem;

    @Override
    public int getItemCount() {
        return photoItem == null ? 0 : photoItem.size();
    }

    /**
     * 2020 marks a photo row; every other entry is treated as a group title and cast to
     * SmartAlbumItem when bound.
     */
    @Override
    public int getItemViewType(int position) {
        if (photoItem.get(position) instanceof PhotoItem) {
            return 2020;
        }
        return 2222;
    }

    private void bindGroupTitle(SearchResultDateHolder viewHolder, final int position) {
        final SmartAlbumItem item = (SmartAlbumItem) photoItem.get(position);
        if (item == null) {
            return;
        }
        viewHolder.dateText.setText(item.label);
        viewHolder.selectText.setVisibility(View.GONE);
        if (selectMode) {
            viewHolder.selectTitleIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectTitleIcon.setVisibility(View.GONE);
        }
        // The flag is captured at bind time, and the click handler toggles relative to this
        // snapshot; it stays current because every change ends in notifyDataSetChanged and a
        // rebind.
        final boolean selected = ((SmartAlbumItem) photoItem.get(position)).selected;
        viewHolder.selectTitleIcon.setImageResource(selected ? R.mipmap.select_big : R.mipmap.select_big_no);
        viewHolder.selectTitleIcon.setOnClickListener(view -> {
            ((SmartAlbumItem) photoItem.get(position)).selected = !selected;
            // Walks forward from the title through its photos and stops at the first non-photo,
            // that is, the next title. Example: for [T0, P1, P2, T3, P4], tapping T0 changes P1
            // and P2 only.
            for (int i = position + 1; i < photoItem.size(); i++) {
                if (photoItem.get(i) instanceof PhotoItem) {
                    if (selected) {
                        ((PhotoItem) photoItem.get(i)).setSelected(false);
                        selectedPhotos.remove(((PhotoItem) (photoItem.get(i))));
                    } else {
                        ((PhotoItem) photoItem.get(i)).setSelected(true);
                        // Keeps a photo from being added twice when some photos of the group were
                        // already selected one by one.
                        if (!selectedPhotos.contains(((PhotoItem) (photoItem.get(i))))) {
                            selectedPhotos.add(((PhotoItem) (photoItem.get(i))));
                        }
                    }
                } else {
                    break;
                }
            }
            if (selectRefreshCallback != null) {
                selectRefreshCallback.onRefresh();
            }
            notifyDataSetChanged();
        });
    }

    /**
     * The four overlay views are hidden before anything else because holders are recycled and an
     * earlier row may have shown them.
     */
    private void bindPhotoItem(final SearchResultHolder viewHolder, final int position) {
        viewHolder.itemSelectIcon.setVisibility(View.GONE);
        viewHolder.videoPlayIcon.setVisibility(View.GONE);
        viewHolder.durationText.setVisibility(View.GONE);
        viewHolder.cloudIcon.setVisibility(View.GONE);
        final PhotoItem item = (PhotoItem) photoItem.get(position);
        if (item == null) {
            return;
        }
        bindPhotoSelection(viewHolder, item, position);
        ImageLoader.loadDefaultLoading(context, item.getThumbUrl(), viewHolder.photoImage);
        viewHolder.photoImage.setOnClickListener(v -> onPhotoClick(item, viewHolder, position, v));
        // Only the first long click within 800 ms is passed on, so one long press cannot flip
        // select mode twice.
        RxView.longClicks(viewHolder.photoImage).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onSelectModeToggled(position, aVoid);
        });
    }

    private void onPhotoClick(PhotoItem item, SearchResultHolder viewHolder, int position, View v) {
        if (item.getFileType() == 0) {
            List<RemoteFile> remoteFiles = new ArrayList<>();
            for (SmartItemBase smartItemBase : photoItem) {
                if (smartItemBase instanceof SmartAlbumItem) {
                    String label = ((SmartAlbumItem) smartItemBase).label;
                    continue;
                }
                if (photoItem.indexOf(smartItemBase) < viewHolder.getAdapterPosition()) {
                    continue;
                }
                if (photoItem.indexOf(smartItemBase) > viewHolder.getAdapterPosition()) {
                    break;
                }
                PhotoItem photoItem1 = (PhotoItem) smartItemBase;
                if (photoItem1.getFileType() == 1) {
                    continue;
                }
                try {
                    Long.valueOf(((PhotoItem) smartItemBase).getTimestamp()).longValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                RemoteFile remoteFile1 = new RemoteFile();
                remoteFile1.setCloudSwitch(true);
                remoteFile1.setCloudMode(AlbumActionType.SWITCH_CLOUD.getCode());
                remoteFile1.setId(photoItem1.getFileId());
                remoteFile1.setSha1(photoItem1.getSha1());
                remoteFile1.setFileId(photoItem1.getFileId());
                remoteFile1.setFileName(photoItem1.getFileName());
                remoteFiles.add(remoteFile1);
            }
            for (int i = 0; i < position; i++) {
                boolean isTitle = photoItem.get(i) instanceof SmartAlbumItem;
                if (photoItem.get(i) instanceof PhotoItem) {
                    ((PhotoItem) photoItem.get(i)).getFileType();
                }
            }
        }
        // File type 1 is handled as a video: non-VIP users get an upgrade dialog that is dismissed
        // through dismissDialog, while VIP users open the player with the item's video URL and
        // file name.
        if (item.getFileType() == 1) {
            if (!AccountManager2.getUserModel().isVip()) {
                new VipDialogBuilder(context).setMessage(context.getString(R.string.use_feture_upgrad_vip_tip)).setConfirmText(context.getString(R.string.Upgrade_vip_text)).setOnDismissListener((DialogInterface.OnDismissListener) dialog -> dismissDialog(dialog)).show();
            } else {
                JobDetailVideoPlayerActivity.launch(context, item.getVideoUrl(), item.getFileName(), 1000);
            }
        }
    }

    private static void dismissDialog(DialogInterface Dialog) {
        Dialog.dismiss();
    }

    /**
     * Entering or leaving select mode always starts from an empty selection, then reports the
     * long-pressed position to the optional callback.
     */
    private void onSelectModeToggled(int position, Void aVoid) {
        selectMode = !selectMode;
        setAllSelected(false);
        if (positionCallback != null) {
            positionCallback.onPositionSelected(position);
        }
        notifyDataSetChanged();
    }

    /**
     * The current flag is captured and passed to the click handler, which writes its opposite; the
     * rebind that follows refreshes the captured value.
     */
    private void bindPhotoSelection(SearchResultHolder viewHolder, final PhotoItem item, final int position) {
        final boolean selected = item.isSelected();
        viewHolder.selectIcon.setImageResource(selected ? R.mipmap.select_big : R.mipmap.select_big_no);
        viewHolder.selectIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        viewHolder.selectIcon.setOnClickListener(view -> togglePhotoSelection(position, selected, item, view));
    }

    /**
     * Writes the new flag into the list entry at position and updates selectedPhotos with item;
     * bindPhotoItem passes the entry at that same position, so both refer to one object.
     */
    private void togglePhotoSelection(final int position, boolean selected, PhotoItem item, View view) {
        ((PhotoItem) photoItem.get(position)).setSelected(!selected);
        if (!selected) {
            selectedPhotos.add(item);
        } else {
            selectedPhotos.remove(item);
        }
        if (selectRefreshCallback != null) {
            selectRefreshCallback.onRefresh();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (2020 == getItemViewType(position)) {
            bindPhotoItem((SearchResultHolder) holder, position);
        } else if (2222 == getItemViewType(position)) {
            bindGroupTitle((SearchResultDateHolder) holder, position);
        }
    }

    /**
     * Any type other than 2020 gets the group title layout, matching the fallback in
     * getItemViewType.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 2020) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_photo, viewGroup, false);
            return new SearchResultHolder(this, view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_title, viewGroup, false);
        return new SearchResultDateHolder(this, view);
    }

    /**
     * Rebuilds selectedPhotos from scratch: it is cleared, then refilled with every photo when
     * isSelected is true, so afterwards it holds no duplicates or stale entries. Title flags take
     * the same value so title icons match.
     */
    public void setAllSelected(boolean isSelected) {
        selectedPhotos.clear();
        for (SmartItemBase item : photoItem) {
            if (item instanceof PhotoItem) {
                PhotoItem photoItem = (PhotoItem) item;
                photoItem.setSelected(isSelected);
                if (isSelected)
                    selectedPhotos.add(photoItem);
            } else if (item instanceof SmartAlbumItem) {
                ((SmartAlbumItem) item).selected = isSelected;
            }
        }
        notifyDataSetChanged();
    }


}
