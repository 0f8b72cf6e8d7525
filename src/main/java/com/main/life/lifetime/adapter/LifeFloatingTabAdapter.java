/*
 * Shows a fixed strip of five life tabs, each with an icon, a selected-state icon, a title and a
 * color resource. The selected tab shows its title on a rounded background in its color, and the
 * other tabs show only an icon. A click goes through a throttled RxView stream to the listener and
 * then moves the selection. Any change to the selection or the mode calls notifyDataSetChanged, so
 * every tab is bound again. The icon of the selected tab depends on showEyeIcon, on publicAllowed
 * and on the tag-click setting, which is read again on each bind.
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
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import androidwheelview.dusunboy.github.com.library.d.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LifeFloatingTabAdapter extends RecyclerView.Adapter<LifeFloatingTabAdapter.VH> {
    private Context context;
    private List<LifeFloatingTab> tabItems;
    /**
     * Computed once in the constructor by b_2.a(context, 17.0F) and applied to each selected-tab
     * background.
     */
    private final int cornerRadius;
    /**
     * Starts at 0, so the first tab is selected until setSelectedIndex or setLastItemTitle changes
     * it.
     */
    public int selectedIndex;
    private boolean showEyeIcon; //私密标签
    /**
     * Read from SettingUtil only inside setPublicMode, so it stays false until that method is
     * called.
     */
    private boolean publicAllowed; //可以是否加入公开
    private LifeItemClickListener itemClickListener = null;
    /** Name of the note category the note tab is filtered by. */
    private String categoryName;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemView(holder, position);
    }

    /**
     * The order of tabs is fixed and positions depend on it: index 0 and index 2 are the only tabs
     * that can show the eye icon, and index 4 (the "more" tab) is the last item, which a click
     * does not select.
     */
    public LifeFloatingTabAdapter(Context context) {
        this.context = context;
        tabItems = new ArrayList<>();
        tabItems.add(new LifeFloatingTab(R.mipmap.life_all, R.mipmap.life_all_white, context.getString(R.string.calendar_lifetime_title), R.color.life_tab_select_all));
        tabItems.add(new LifeFloatingTab(R.mipmap.life_mood, R.mipmap.life_mood_white, context.getString(R.string.calendar_shot_title), R.color.life_tab_select_mood));
        tabItems.add(new LifeFloatingTab(R.mipmap.life_schedule, R.mipmap.life_schedule_white, context.getString(R.string.task_plan), R.color.life_tab_select_calendar));
        tabItems.add(new LifeFloatingTab(R.mipmap.life_publish, R.mipmap.life_publish_white, context.getString(R.string.notepad), R.color.life_tab_select_record));
        tabItems.add(new LifeFloatingTab(R.mipmap.life_menu, R.mipmap.life_menu_white, context.getString(R.string.more), R.color.life_tab_select_menu));
        cornerRadius = b_2.a(context, 17.0F);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_floating_tab, parent, false);
        return new VH(view);
    }

    /**
     * 设置显示公开标签
     */
    public void setPublicMode(boolean showEyeIcon) {
        this.showEyeIcon = showEyeIcon;
        this.publicAllowed = SettingUtil.getInstance2().isLifeOpenData();
        notifyDataSetChanged();
    }

    public void bindItemView(final VH holder, final int position) {
        if (itemClickListener != null) {
            // throttleFirst lets through one click per 800 ms window and drops the rest. The
            // lambda keeps the position captured at bind time, so it relies on the full rebind
            // that follows each data change.
            RxView.clicks(holder.itemView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe((Void v) -> {
                itemClickListener.onItemClick(holder.itemView, position);
                // A click on the last tab only notifies the listener. That tab is selected only
                // through setLastItemTitle or a direct setSelectedIndex call.
                if(position != getItemCount() - 1) {
                    setSelectedIndex(position);
                }
            });
        }
        LifeFloatingTab item = tabItems.get(position);
        boolean selected = selectedIndex == position;
        // Both branches set text, visibility and background, because a recycled holder can still
        // carry the state of another position. An unselected tab uses GONE, so its title takes no
        // space.
        if(selected) {
            holder.tvContent.setText(item.getTitle());
            holder.tvContent.setVisibility(View.VISIBLE);

            holder.rootLayout.setBackground(createBackground(item.getColor()));
        } else {
            holder.tvContent.setText("");
            holder.tvContent.setVisibility(View.GONE);

            holder.rootLayout.setBackground(null);
        }
        // Maps the unselected state to the normal icon and the selected state to the white icon.
        // It is used only in the fallback branch, where setSelected below chooses between the two.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getIcon()));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getSelectedIcon()));

        int tagClick = SettingUtil.getInstance2().getLifeTagClick(); //标签点击切换到私密或公开
        // Example: the tab is selected, publicAllowed and showEyeIcon are true, and tagClick is 1.
        // Position 2 gets the white eye icon, but position 3 falls to the else branch and gets
        // ic_life_32_gongkai. With tagClick 0, every position gets ic_life_32_gongkai.
        if (selected && publicAllowed && showEyeIcon) {
            if (tagClick == 0) {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
            } else if (tagClick == 1 && (position == 0 || position == 2)) {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_white_eye));
            } else {
                holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
            }
        } else if (selected && publicAllowed) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_gongkai));
        } else if (selected && showEyeIcon && (position == 0 || position == 2)) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_life_32_white_eye));
        } else {
            holder.ivCon.setImageDrawable(stateListDrawable);
        }
        holder.ivCon.setSelected(selected);

    }

    /**
     * Returns "" when the list is empty or selectedIndex is not below its size. Otherwise it
     * returns the current title, which can be the renamed last tab.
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

    /**
     * Selects the last tab and replaces its title. With the five tabs built here, selectedIndex
     * becomes 4. The rebind then shows the new title on that tab's colored background.
     */
    public void setLastItemTitle(String title) { //更新最后一个item的title
        selectedIndex = getItemCount() - 1;
        LifeFloatingTab floatingTab = tabItems.get(selectedIndex);
        floatingTab.setTitle(title);
        notifyDataSetChanged();
    }

    /**
     * color is a color resource id, resolved through ContextCompat, and not an ARGB value.
     */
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


    /**
     * The category name is only stored and returned here. Nothing in this adapter reads it.
     */
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setItemClickListener(LifeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * ButterKnife fills these fields in the constructor, so they are set before the first bind.
     */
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
