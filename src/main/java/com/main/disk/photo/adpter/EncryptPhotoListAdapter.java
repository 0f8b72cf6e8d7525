/*
 * Shows album tiles in a RecyclerView and tracks a multi-selection over them. Items whose special
 * value is 0 or -1 draw as albums with a cover, name, photo count and check box; any other value
 * draws the add_big tile. A click on an item whose special value is -115 goes to onAddClick
 * instead of onClick. The selection lives in selectedItems, apart from items: toggleSelection and
 * setAllSelected change it, redraw the rows and report it to the OnActionChooseListener, while
 * removeSelectedItems deletes those entries from items. Only items with special value 0 count as
 * normal for select-all.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.photo.model.AlbumItem;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class EncryptPhotoListAdapter extends RecyclerView.Adapter<EncryptPhotoListAdapter.VH> {

    /**
     * The adapter owns this list: setItems copies the caller's entries into it.
     */
    private List<AlbumItem> items;
    private Context context;
    /**
     * Holds the select-mode state, read by isSelectMode. While it is true, album tiles show their
     * check boxes and the add tile's image is hidden.
     */
    private boolean hideCheckBox;
    private OnActionChooseListener chooseListener;
    private List<AlbumItem> selectedItems = new ArrayList<>();
    private PhotoAdapterMarker stateListener;
    private boolean allSelected;
    /**
     * Layout choice fixed at construction: 2 picks item_of_encrypt_photo_list and any other value
     * picks the _commen layout. The viewType passed by RecyclerView plays no part.
     */
    private int viewType;
    private AlbumAddClickListener itemListener;

    public EncryptPhotoListAdapter(Context context, int viewType) {
        this.context = context;
        items = new ArrayList<>();
        this.viewType = viewType;
    }

    /**
     * Replaces the contents in place rather than keeping the caller's list, then redraws every
     * row.
     */
    public void setItems(List<AlbumItem> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = View.inflate(context, this.viewType == 2 ? R.layout.item_of_encrypt_photo_list : R.layout.item_of_encrypt_photo_list_commen, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        AlbumItem item = items.get(position);


        if (item.getSpecial() == -1 || item.getSpecial() == 0) {
            // A cover is drawn only when it has a non-empty URL. Otherwise the blue background and
            // the photo_moren icon are used.
            if ((item.getSpecial() == 0 || item.getSpecial() == -1) && (item.getCover() != null && !TextUtils.isEmpty(item.getCover().getUrl()))) {

                vh.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide caches the transformed image on disk (RESOURCE) and rounds its corners
                // with a radius from dimenToPx(context, 6). A failed load shows
                // ic_default_loading_circle_pic.
                GlideApp.with(context)
                        .load(CacheKeyGlideUrl.from((item.getCover() != null && item.getCover().getUrl() != null) ? item.getCover().getUrl() : ""))
                        .error(R.drawable.ic_default_loading_circle_pic)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .transform(new RoundedCornersTransform(context, CommonUtils.dimenToPx(context, 6), 0))
                        .into(vh.mImageView);
            } else {
                vh.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                vh.mImageView.setImageResource(R.drawable.photo_moren);
                vh.mImageView.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_6_2777f8));
            }
            vh.mImageView.setVisibility(View.VISIBLE);
            vh.mName.setVisibility(View.VISIBLE);
            vh.mName.setText(item.getName());
            vh.file_check.setVisibility(hideCheckBox ? View.VISIBLE : View.GONE);
            // The check state comes from membership in selectedItems, so it survives recycling;
            // contains relies on AlbumItem equality.
            vh.file_check.setChecked(selectedItems.contains(item));
            vh.number.setVisibility(View.VISIBLE);
            // The count text is the number followed by the 张 suffix, so 12 becomes 12张.
            vh.number.setText(item.getPhotoCount() + "张");


            // This replaces the name set above: a non-empty name is shown in the dark color, and
            // an empty one shows contact_no_name in a translucent variant of that color.
            if (!TextUtils.isEmpty(item.getName())) {
                vh.mName.setText(item.getName());
                vh.mName.setTextColor(Color.parseColor("#1A2734"));
            } else {
                //  没有名字
                vh.mName.setText(context.getResources().getString(R.string.contact_no_name));
                vh.mName.setTextColor(Color.parseColor("#701A2734"));
            }

        } else {
            // Non-album item: in select mode its image is hidden, and its check box, name and
            // count are always hidden and unchecked.
            vh.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.mImageView.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
            vh.mImageView.setImageResource(R.drawable.add_big);
            vh.mImageView.setBackground(context.getResources().getDrawable(R.drawable.shape_e8e8e8_6));
            vh.mName.setVisibility(View.GONE);
            vh.file_check.setVisibility(View.GONE);
            vh.file_check.setChecked(false);
            vh.number.setVisibility(View.GONE);
        }

        // The click listener is replaced on every bind and captures this item and position.
        vh.itemView.setOnClickListener(v -> handleItemClick(item, position, v));
    }


    private void handleItemClick(AlbumItem item, int position, View v) {
        if (itemListener != null) {
            // Only -115 goes to onAddClick; every other item, albums included, goes to onClick.
            // Nothing happens unless setItemListener was called.
            if (item.getSpecial() == -115){
                itemListener.onAddClick(item,position);
            } else {
                itemListener.onClick(item, position);
            }

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isSelectMode() {
        return hideCheckBox;
    }

    public void setSelectMode(boolean selectMode) {
        this.hideCheckBox = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Adds or removes the item by equality, redraws, then reports the whole current selection. For
     * example, toggling A and then B reports [A] and then [A, B].
     */
    public void toggleSelection(AlbumItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
        if (chooseListener != null) {
            chooseListener.actionChoose(selectedItems);
        }
    }

    /**
     * Keeps only items with special value 0, so -1 albums and other tiles are left out of
     * select-all and isAllSelected.
     */
    public List<AlbumItem> getNormalItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        List<AlbumItem> list = new ArrayList<>();
        for (AlbumItem item : items) {
            if (item.getSpecial() == 0) {
                list.add(item);
            }
        }

        return list;
    }

    public void addItem(AlbumItem data) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(data);

        notifyDataSetChanged();
    }

    public void clear() {
    }

    public void removeSelectedItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Removes every item equal to a selected one, then empties the selection; the choose
        // listener is not told.
        items.removeAll(selectedItems);
        selectedItems.clear();

        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares sizes only: with 3 normal items and 3 selected, this is true. With no normal
        // items and nothing selected, it is also true.
        return selectedItems.size() == getNormalItems().size();
    }

    /**
     * Select-all replaces the selection with all normal items, and deselect empties it. Both then
     * redraw and report the selection to chooseListener.
     */
    public void setAllSelected(boolean allSelected) {
        if (allSelected) {
            selectedItems.clear();
            selectedItems.addAll(getNormalItems());
            this.allSelected = true;
        } else {
            selectedItems.clear();
            this.allSelected = false;
        }
        notifyDataSetChanged();
        if (chooseListener != null) {
            chooseListener.actionChoose(selectedItems);
        }
    }

    public List<AlbumItem> getSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        return selectedItems;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    /**
     * Puts a comma after each name, so A and B give "A,B,"; an empty selection gives an empty
     * string.
     */
    public String getSelectedNames() {
        StringBuffer str = new StringBuffer();
        for (AlbumItem item : selectedItems) {
            str.append(item.getName());
            str.append(",");
        }
        return str.toString();
    }

    public void setChooseListener(OnActionChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setStateListener(PhotoAdapterMarker stateListener) {
        this.stateListener = stateListener;
    }


    public void setItemListener(AlbumAddClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.file_check)
        CheckBox file_check;
        @BindView(R.id.number)
        TextView number;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
