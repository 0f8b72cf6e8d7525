/*
 * Lists photo groups one date per row, each row holding a nested grid built by SelectPhotoAdapter.
 * Tapping a grid cell toggles its photo's selected flag unless its priority is 1. Both adapters
 * are then rebound, so the row's ignore and delete buttons are enabled only while that group has a
 * selection. Ignore and delete each ask for confirmation in a dialog. They then hand
 * ignoreCallback the group's date, or selectCallback the selected photos. Selection is stored on
 * the FileInfo objects themselves, not in either adapter.
 */
package com.main.disk.smartalbum.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.disk.smartalbum.View.PhotoGradview;
import com.main.disk.smartalbum.model.AlbumGroup;
import com.main.disk.smartalbum.model.FileInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片清理 同一天的相册列表 adapter
 */
public class ClearPhotoGroupAdapter extends BaseAdapter {

    /**
     * The adapter's own list, whose contents setGroups replaces. The AlbumGroup objects in it are
     * the caller's.
     */
    List<AlbumGroup> groups = new ArrayList<AlbumGroup>();
    List<FileInfo> selectedPhotos = new ArrayList<FileInfo>();
    private Context context;
    /**
     * Receives the photos picked for deletion once the delete dialog is confirmed.
     */
    PhotoSelectCallback selectCallback;

    /**
     * Receives the row's date once the ignore dialog is confirmed.
     */
    IgnoreCallback ignoreCallback;
    DeleteCallback deleteCallback;
    /**
     * Passed on to every nested grid adapter at bind time.
     */
    int displayMode = 1;

    public ClearPhotoGroupAdapter(Context context) {
        this.context = context;

    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public List<FileInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Copies references, so selection flags toggled later are visible in the caller's FileInfo
     * objects too.
     */
    public void setGroups(List<AlbumGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * Items are not exposed here. Callers read groups by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClearPhotoViewHolder holder;
        // Views are inflated once and their children cached in the holder. A recycled view returns
        // the holder from its tag.
        if (convertView == null) {
            holder = new ClearPhotoViewHolder(ClearPhotoGroupAdapter.this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_clear_photo, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.adapter_clear_date);
            holder.gallery = (PhotoGradview) convertView.findViewById(R.id.adater_clear_graw);
            holder.ignoreView = (TextView) convertView.findViewById(R.id.adapter_clear_ignore);
            holder.deleteView = (TextView) convertView.findViewById(R.id.adapter_clear_delete);
            convertView.setTag(holder);
        } else {
            holder = (ClearPhotoViewHolder) convertView.getTag();
        }

        holder.dateView.setText(groups.get(position).getDate());
        List<FileInfo> photos = groups.get(position).getPhotos();

        // A new grid adapter is built on every bind, so selection must live in FileInfo to survive
        // a rebind.
        SelectPhotoAdapter adapter = new SelectPhotoAdapter(context);
        holder.gallery.setAdapter(adapter);
        adapter.setDisplayMode(displayMode);
        adapter.setPhotos(photos);

        holder.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isPriority = false;
                // The grid adapter copies the photos in the same order, so the grid position
                // indexes straight into this list.
                FileInfo info = photos.get(position);
                if (info.getPriority() == 1) {//碰到高优先级的不让选中
                    isPriority = true;
                }
                // A priority-1 photo is not toggled and causes no redraw.
                if (!isPriority) {
                    info.setSelected(!info.isSelected());
                    // Ignore and delete enablement is computed at bind time, so the rows are
                    // bound again to update it.
                    adapter.notifyDataSetChanged();
                    ClearPhotoGroupAdapter.this.notifyDataSetChanged();
                }
            }
        });


        //照片忽略
        holder.ignoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only reports this row's date. The adapter removes nothing itself.
                new AlertDialog.Builder(context)
                        .setMessage("确认移到\"暂不处理\"，将不会在智能相册出现")
                        .setPositiveButton("移到", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ignoreCallback != null) {
                                    ignoreCallback.onignoreSuccess(groups.get(position).getDate());
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });


        // If 0 of 5 photos are selected, both buttons turn grey and disabled. A single selected
        // photo enables both in the accent colour.
        boolean ishaveSelect = false;
        for (FileInfo info : groups.get(position).getPhotos()) {
            if (info.isSelected()) {
                ishaveSelect = true;
                break;
            }
        }
        if (ishaveSelect) {
            holder.ignoreView.setEnabled(true);
            holder.ignoreView.setTextColor(Color.parseColor("#0498fe"));
            holder.deleteView.setEnabled(true);
            holder.deleteView.setTextColor(Color.parseColor("#0498fe"));
        } else {
            holder.ignoreView.setEnabled(false);
            holder.ignoreView.setTextColor(Color.parseColor("#929292"));
            holder.deleteView.setEnabled(false);
            holder.deleteView.setTextColor(Color.parseColor("#929292"));
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected photos are collected at tap time, before the dialog, so the count
                // in the message matches the list passed to the callback.
                List<FileInfo> files = new ArrayList<FileInfo>();
                for (FileInfo info : photos) {
                    if (info.isSelected()) {
                        files.add(info);
                    }
                }
                // %d is filled with the number of selected photos, for example 3 for three
                // selected.
                new AlertDialog.Builder(context).setMessage(String.format("确认将已选的%d张照片删除", files.size()))
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (selectCallback != null) {
                                    selectCallback.onSelectSuccess(files);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();


            }
        });


        return convertView;
    }

    public void setSelectCallback(PhotoSelectCallback callback) {
        selectCallback = callback;
    }

    public void setIgnoreCallback(IgnoreCallback callback) {
        this.ignoreCallback = callback;
    }

    public void setDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
    }
}
