/*
 * Lists rename choices by name and shows a check icon on each name that contains the filter text.
 * The adapter keeps the list and filter given to its constructor, and each click reports the
 * item's bound position to the listener set through setOnItemClickListener. RenameSelectorModel
 * pairs a name with an int type and can be written to and read from a Parcel.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class RenameSelectorAdapter extends RecyclerView.Adapter<RenameSelectorAdapter.ViewHolder> {
    private OnPositionClickListener itemClickListener;
    private String filterText;
    private ArrayList<RenameSelectorModel> models;
    private final Context context;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewHolder thisHolder = holder;
        RenameSelectorModel model = this.models.get(position);
        thisHolder.tvName.setText(model.getName());
        // With an empty or null filter no item is checked. Otherwise the check is a case-sensitive
        // substring test, so the filter "IMG" checks "IMG_01" but not "img_01".
        if (TextUtils.isEmpty(this.filterText)) {
            thisHolder.ivCheck.setVisibility(View.GONE);
        } else {
            thisHolder.ivCheck.setVisibility(model.getName().contains(this.filterText) ? View.VISIBLE : View.GONE);
        }
        // The lambda captures the position at bind time and reports that value as it is.
        thisHolder.itemView.setOnClickListener((view) -> {
            onItemClicked(position, view);
        });
    }

    private void onItemClicked(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnItemClickListener(OnPositionClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions, so the id of an entry changes when the list order
        // changes.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_rename_seletor, null);
        return new ViewHolder(view);
    }

    public static class RenameSelectorModel implements Parcelable {
        private String name;
        private int type;

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }

        public RenameSelectorModel(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.type);
        }

        protected RenameSelectorModel(Parcel in) {
            this.name = in.readString();
            this.type = in.readInt();
        }

        /**
         * Required by the Parcelable contract to rebuild single models and arrays of models from a
         * Parcel.
         */
        public static final Creator<RenameSelectorModel> CREATOR = new Creator<RenameSelectorModel>() {
            @Override
            public RenameSelectorModel createFromParcel(Parcel source) {
                return createModel(source);
            }

            @Override
            public RenameSelectorModel[] newArray(int size) {
                return createModelArray(size);
            }

            public RenameSelectorModel createModel(Parcel source) {
                return new RenameSelectorModel(source);
            }

            public RenameSelectorModel[] createModelArray(int size) {
                return new RenameSelectorModel[size];
            }
        };
    }

    static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it appear after a
     * notify call.
     */
    public RenameSelectorAdapter(Context context, ArrayList<RenameSelectorModel> models, String filterText) {
        this.models = models;
        this.context = context;
        this.filterText = filterText;
    }
}
