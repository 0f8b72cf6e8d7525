/*
 * List adapter that maps each LifeEntry to a row by its type index, which is used directly as the
 * view type. View type 5 gets the empty layout and an EmptyViewHolder, and every other type gets
 * the shared record row layout, with types 1, 3 and 4 given their own holders.
 * BaseRecordViewHolder holds the views common to record rows and resets them on each bind.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.life.lifetime.model.LifeEntry;
import com.oblefen.androidclient.R;

import java.util.Locale;

/**
 * 首页记录list adapter
 */
public class RecordHomeAdapter extends MultiTypeListAdapter<LifeEntry> {

    int selectedType;

    final boolean isEnglish;

    public RecordHomeAdapter(Context context) {
        super(context);
        isEnglish = LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH;
    }

    public void setSelectedType(int selectedType){
        this.selectedType = selectedType;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return a value from 0 to 5, since getViewTypeCount reports 6 types.
        return data.get(position).getTypeIndex();
    }

    public void removeItemByKey(String key, int type) {

        // Only the first entry matching both type and relation id is removed; the loop stops right
        // after that, so the list is not scanned once it has changed.
        for (int i = 0; i < data.size(); i++) {
            LifeEntry entry= data.get(i);
            if(entry == null){
                continue;
            }
            // key must not be null, because equals is called on it; null entries in data are
            // skipped.
            if(type == entry.getType() && key.equals(entry.getRelationId())){
                removeItem(entry);
                break;
            }
        }
    }


    /**
     * The argument is the view type. Type indices 1, 3, 4 and 5 (a note, a file, a diary, type 6)
     * map to title, file, diary and empty holders; any other index returns null.
     */
    @Override
    public ViewHolderBase createViewHolder(View itemView, int position) {
        ViewHolderBase holder = null;
        // The switch adds one to the type, so case 2 handles type 1 and case 6 handles type 5.
        switch (position + 1) {
            case 2:
                holder = new TitleRecordViewHolder(this, itemView);
                break;
            case 4:
                holder = new FileRecordViewHolder(this, itemView);
                break;
            case 5:
                holder = new DiaryRecordViewHolder(this, itemView);
                break;
            case 6:
                holder = new EmptyViewHolder(itemView);
                break;

        }
        return holder;
    }

    @Override
    public int getLayoutResId(int position) {
        // Example: type 5 gives 5 + 1 = 6 and so the empty layout, while types 0 to 4 use the
        // record row layout.
        if (position + 1 == 6) {
            return R.layout.list_empty_layout;
        } else {
            return R.layout.record_home_list_item;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    abstract class BaseRecordViewHolder extends ViewHolderBase {

        @BindView(R.id.iv_hide)
        ImageView ivHide;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.cl_icon)
        ConstraintLayout clIcon;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_category)
        TextView tvCategory;

        BaseRecordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            // A null entry leaves the row's views as they were.
            LifeEntry lifeEntry = getItem(position);
            if (lifeEntry == null) {
                return;
            }

            // Play, hide and category views are reset to hidden on every bind, before the update
            // time is written.
            ivPlay.setVisibility(View.GONE);
            ivHide.setVisibility(View.GONE);
            tvCategory.setVisibility(View.GONE);
            bindTime(lifeEntry, tvTime);
        }
    }

    private void bindTime(LifeEntry lifeEntry, TextView tvTime) {
        tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(lifeEntry.getUpdateMillis()));
    }
}
