package com.main.disk.file.uidisk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

/**
 * Base of the file list adapters: holds the files shown and the helpers every row binder shares.
 * Subclasses build the rows in getView.
 */
public abstract class BaseFileAdapter extends BaseAdapter {

    protected Context context;
    public ArrayList<RemoteFile> list;
    protected LayoutInflater inflater;

    public BaseFileAdapter(Context context, ArrayList<RemoteFile> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RemoteFile getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<RemoteFile> getDataList() {
        return list;
    }

    /**
     * Puts file in place of the equal file of the list and redraws; a file not in the list is
     * ignored.
     */
    public void updateItem(RemoteFile file) {
        if (list == null || file == null) {
            return;
        }
        int index = list.indexOf(file);
        if (index > -1) {
            list.set(index, file);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows shown; the caller redraws.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * A recycled row may carry a highlighted name: back to the plain title style.
     */
    protected void resetNameStyle(TextView nameView) {
        nameView.setTypeface(Typeface.DEFAULT);
        nameView.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
    }

    /**
     * Clears the frame background and hides the default icon while keeping its layout space.
     */
    protected void resetIconFrame(FrameLayout iconFrame) {
        iconFrame.setBackgroundResource(0);
        View defIcon = iconFrame.findViewById(R.id.def_icon);
        if (defIcon != null) {
            defIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops the rows when the screen goes away; the list itself belongs to the caller.
     */
    public void release() {
        list = new ArrayList<>();
        notifyDataSetChanged();
    }
}
