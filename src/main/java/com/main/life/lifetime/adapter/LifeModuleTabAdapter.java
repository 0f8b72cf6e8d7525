/*
 * Builds a tab strip from file type models. The "all" tab comes first, followed by one tab for
 * each selected model whose id is 1 to 4, and tabTypes records the matching ids. Selection, the
 * throttled click flow and the rounded colored background of the selected tab all work as in the
 * floating tab adapter. The icon of the selected tab depends on showPublicIcon, on showEyeIcon and
 * on the tag-click setting, which is read on each bind. Callers use getTabTypes to map a clicked
 * position back to a file type id.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import androidwheelview.dusunboy.github.com.library.d.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LifeModuleTabAdapter extends RecyclerView.Adapter<LifeModuleTabAdapter.VH>{
    private Context context;
    private final int cornerRadius;
    private List<LifeFloatingTab> tabItems;
    /**
     * Starts at 0, so the "all" tab is selected at first.
     */
    private int selectedIndex;
    private boolean showPublicIcon;
    private boolean showEyeIcon;

    private OnGridItemClickListener itemClickListener = null;
    /**
     * Holds 0 for the "all" tab and then each selected model id, in the order of fileItems.
     */
    private List<Integer> tabTypes = new ArrayList<>();
    private List<FileTypeModel> fileItems;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemView(holder, position);
    }


    public LifeModuleTabAdapter(Context context, List<FileTypeModel> fileItems) {
        this.fileItems = fileItems;
        this.context = context;
        tabItems = new ArrayList<>();
        tabTypes = new ArrayList<>();


        tabItems.add(new LifeFloatingTab(R.mipmap.life_all, R.mipmap.life_all_white, context.getString(R.string.calendar_lifetime_title), R.color.life_tab_select_all));
        // Type 0 pairs with the "all" tab at index 0.
        tabTypes.add(0);
        for(FileTypeModel typeModel : fileItems) {
            if(typeModel.isSelected()) {
                // The id is appended before the switch, so it is recorded even when the id is
                // outside 1 to 4 and no tab is added. The two lists stay aligned by index only
                // while every selected id is 1 to 4.
                tabTypes.add(typeModel.getId());
                // Example: models with ids 1, 2 and 4, where 1 and 4 are selected, give tabs [all,
                // file, safe] and tabTypes [0, 1, 4].
                switch (typeModel.getId()) {
                    case 1: //文件
                        tabItems.add(new LifeFloatingTab(R.mipmap.life_file, R.mipmap.wenjian_white, context.getString(R.string.file), R.color.life_tab_select_file));
                        break;
                    case 2: //浏览
                        tabItems.add(new LifeFloatingTab(R.mipmap.life_preview, R.mipmap.life_preview_white, context.getString(R.string.browse), R.color.life_tab_select_calendar));
                        break;
                    case 3: //发布
                        tabItems.add(new LifeFloatingTab(R.mipmap.life_publish, R.mipmap.life_publish_white, context.getString(R.string.disk_publish), R.color.life_tab_select_record));
                        break;
                    case 4: //安全
                        tabItems.add(new LifeFloatingTab(R.mipmap.life_safe, R.mipmap.life_safe_wihte, context.getString(R.string.disk_safe), R.color.life_tab_select_safe));
                        break;
                }
            }


        }

        cornerRadius = b_2.a(context, 17.0F);
    }

    /**
     * Returns the live list. The adapter does not copy it.
     */
    public List<Integer> getTabTypes() {
        return tabTypes;
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_floating_tab, parent, false);
        return new VH(view);
    }

    public void bindItemView(final VH holder, final int position) {
        if (itemClickListener != null) {
            // Only one click per 800 ms passes through. The last tab notifies the listener but is
            // not selected.
            RxView.clicks(holder.itemView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe((Void v) -> {
                itemClickListener.onItemClick(holder.itemView, position);
                if(position != getItemCount() - 1) {
                    setSelectedIndex(position);
                }
            });
        }
        LifeFloatingTab item = tabItems.get(position);
        boolean selected = selectedIndex == position;
        // Both branches reset the title and the background, because holders are recycled across
        // positions.
        if(selected) {
            holder.tvContent.setText(item.getTitle());
            holder.tvContent.setVisibility(View.VISIBLE);

            holder.rootLayout.setBackground(createBackground(item.getColor()));
        } else {
            holder.tvContent.setText("");
            holder.tvContent.setVisibility(View.GONE);
            holder.rootLayout.setBackground(null);
        }
        // Unselected maps to getIcon and selected maps to getSelectedIcon. setSelected below picks
        // the drawable when the fallback branch applies.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getIcon()));
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getIcon()));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getSelectedIcon()));

        int tagClick = SettingUtil.getInstance2().getLifeTagClick();
        // Unlike the floating tab adapter, these branches show the eye icon at any position.
        // Example: the tab is selected, both flags are true and tagClick is 1, so the eye icon
        // shows even on tab 3.
        if (selected && showPublicIcon && showEyeIcon) {
            if (tagClick == 0) {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
            } else if (tagClick == 1) {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_white_eye));
            } else {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
            }
        } else if (selected && showPublicIcon) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
        } else if (selected && showEyeIcon) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_white_eye));
        } else {
            holder.ivCon.setImageDrawable(stateListDrawable);
        }
        holder.ivCon.setSelected(selected);

    }

    /**
     * Returns "" for an empty list or when selectedIndex is not below the size.
     */
    public String getSelectedTitle() {
        if(tabItems.size() > 0 && tabItems.size() > selectedIndex) {
            return tabItems.get(selectedIndex).getTitle();
        }
        return "";
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    private GradientDrawable createBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, color));
        background.setCornerRadius(cornerRadius);
        return background;
    }

    @Override
    public int getItemCount() {
        return tabItems.size();
    }


    public void setItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        View rootLayout;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_icon)
        ImageView ivCon;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
