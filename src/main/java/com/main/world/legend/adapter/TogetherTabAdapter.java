/*
 * Shows a fixed array of tab models as tabs in a RecyclerView grid, each item set to one third of
 * the screen width. Binding reads all view state from the model. The selected tab gets a selected
 * title and a visible underline, plus a bracketed description and a fold or unfold arrow when it
 * has a description. A red dot is shown or hidden, and its circle radius and angle depend on
 * selection. Clicks go to an optional ItemClickListener2 with the bound position. The nested model
 * is Parcelable, and its write and read orders must match.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

public class TogetherTabAdapter extends RecyclerView.Adapter<TogetherTabAdapter.ViewHolder> {
    private Context context;
    /**
     * Computed once in the constructor; for a display 1080 pixels wide it is 1080 / 3 = 360, and
     * integer division drops any remainder.
     */
    private final int itemWidth;
    private ItemClickListener2 itemClickListener;
    /**
     * The array length is the item count, and each entry is read again at bind time, so changes
     * made through a model's setters appear once that item is rebound.
     */
    private TogetherTabModel[] models;

    public TogetherTabAdapter(Context mContext, TogetherTabModel[] mModels) {
        models = mModels;
        context = mContext;
        itemWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_together_tab_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TogetherTabModel model = models[position];
        holder.tvTitle.setText(model.getTabTitleRes());
        // A description resource of 0 means none; unselected tabs hide the right part even when
        // they have a description.
        if (model.getTabDescriptionRes() != 0 && model.isSelect()) {
            holder.clRight.setVisibility(View.VISIBLE);
            // A description string "Nearby", for example, becomes "(Nearby)".
            holder.tvDescription.setText("(".concat(context.getString(model.getTabDescriptionRes())).concat(")"));
            holder.ivArrow.setImageResource(model.isFold() ? R.mipmap.together_jianghu_fold : R.mipmap.together_jianghu_unfold);
        } else {
            holder.clRight.setVisibility(View.GONE);
        }
        final String simpleName = TogetherTabAdapter.class.getSimpleName();
        if (model.isShowRedDot()) {
            // Edits the existing params in place; circleRadius and circleAngle are
            // ConstraintLayout circular-positioning values, with the angle in degrees.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.redCircle.getLayoutParams();
            if (model.isSelect()) {
                layoutParams.circleRadius = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 45.0F);
                layoutParams.circleAngle = 80;
            } else {
                layoutParams.circleRadius = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 25.0F);
                layoutParams.circleAngle = 70;
            }
            // The class's simple name is passed to both show and hide.
            holder.redCircle.show(simpleName);
        } else {
            holder.redCircle.hide(simpleName);

        }
        // Both the title's selected state and the underline are set on every bind, so a recycled
        // view never keeps another tab's look; INVISIBLE rather than GONE keeps the line's space
        // in the layout.
        holder.tvTitle.setSelected(model.isSelect());
        holder.vLine.setVisibility(model.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The lambda keeps the position this view was bound at.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.clRoot.getLayoutParams();
        // Sets every tab's root width to itemWidth, replacing the width given in the layout.
        layoutParams.width = itemWidth;
    }

    private void handleItemClick(int position, View view) {
        // Clicks are ignored until a listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return models.length;
    }

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Each field carries its view id and is filled by TogetherTabAdapter$ViewHolder_ViewBinding,
     * which looks up the same ids.
     */
    static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.cl_right)
        ConstraintLayout clRight;
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.red_circle)
        EnhancedRedCircleView redCircle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Describes one tab: string resources for the title and an optional description, plus fold,
     * select and red-dot flags; a parcel stores it as two ints followed by three bytes.
     */
    public static class TogetherTabModel implements Parcelable {
        private @StringRes
        int tabTitleRes;
        private @StringRes
        int tabDescriptionRes;
        boolean isFold;
        private boolean isSelect;
        private boolean isShowRedDot;

        /**
         * Leaves isShowRedDot false; the five-argument constructor sets it.
         */
        public TogetherTabModel(@StringRes int tabTitleRes, @StringRes int tabDescriptionRes, boolean isFold, boolean isSelect) {
            this.tabTitleRes = tabTitleRes;
            this.tabDescriptionRes = tabDescriptionRes;
            this.isFold = isFold;
            this.isSelect = isSelect;
        }

        public TogetherTabModel(@StringRes int tabTitleRes, @StringRes int tabDescriptionRes, boolean isFold, boolean isSelect, boolean isShowRedDot) {
            this(tabTitleRes, tabDescriptionRes, isFold, isSelect);
            this.isShowRedDot = isShowRedDot;
        }

        public boolean isShowRedDot() {
            return isShowRedDot;
        }

        public int getTabTitleRes() {
            return tabTitleRes;
        }

        public int getTabDescriptionRes() {
            return tabDescriptionRes;
        }

        public boolean isFold() {
            return isFold;
        }

        public void setFold(boolean fold) {
            isFold = fold;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads in this same order: title, description, then fold,
            // select and red dot, with each boolean written as a byte of 1 or 0.
            dest.writeInt(this.tabTitleRes);
            dest.writeInt(this.tabDescriptionRes);
            dest.writeByte(this.isFold ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isShowRedDot ? (byte) 1 : (byte) 0);
        }

        protected TogetherTabModel(Parcel in) {
            this.tabTitleRes = in.readInt();
            this.tabDescriptionRes = in.readInt();
            // Any nonzero byte reads back as true.
            this.isFold = in.readByte() != 0;
            this.isSelect = in.readByte() != 0;
            this.isShowRedDot = in.readByte() != 0;
        }

        /**
         * Android's Parcelable contract requires this static CREATOR to rebuild single models and
         * arrays of them from a Parcel.
         */
        public static final Parcelable.Creator<TogetherTabModel> CREATOR = new Parcelable.Creator<TogetherTabModel>() {
            @Override
            public TogetherTabModel createFromParcel(Parcel source) {
                return new TogetherTabModel(source);
            }

            @Override
            public TogetherTabModel[] newArray(int size) {
                return new TogetherTabModel[size];
            }
        };
    }
}
