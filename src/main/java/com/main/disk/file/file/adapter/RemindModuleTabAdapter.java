/*
 * Drives a row of tabs: a fixed "all" tab first, then one tab for each selected file type, and
 * only the selected tab shows its title on a coloured pill. The constructor builds tabs and
 * typeIds side by side. bindItemViewHolder draws each tab from selectedIndex and wires throttled
 * taps, and setSelectedIndex moves the highlight and redraws all rows. The listener must be set
 * before rows are bound, since click handling is attached only during binding.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.file.uidisk.model.FileTypeModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 悬浮窗
 */
public class RemindModuleTabAdapter extends RecyclerView.Adapter<RemindModuleTabAdapter.VH> {

    private Context context;
    private List<TabItem> tabs;
    /**
     * Starts at 0, so the "all" tab is selected until something changes it.
     */
    private int selectedIndex;
    private final int cornerRadius;
    private List<FileTypeModel> fileTypes;
    /**
     * Holds the id for each entry of tabs at the same index, starting with 0 for the "all" tab.
     */
    private List<Integer> typeIds = new ArrayList<>();
    private OnItemClickListener listener = null;
    private  boolean publicIcon;
    private boolean eyeIcon;
    public RemindModuleTabAdapter(Context context, List<FileTypeModel> fileTypes) {
        this.fileTypes = fileTypes;
        this.context = context;
        tabs = new ArrayList<>();
        typeIds = new ArrayList<>();
        tabs.add(new TabItem(R.mipmap.life_all, R.mipmap.life_all_white, context.getString(R.string.calendar_lifetime_title), R.color.life_tab_select_all));
        typeIds.add(0);
        // Example: selected types with ids 3 and 7 and an unselected id 5 give the tabs all,
        // calendar and record, and typeIds [0, 3, 7]. Every selected id other than 7 gets the
        // calendar tab.
        for (FileTypeModel model : fileTypes ) {
            if (model.isSelected()) {
                typeIds.add(model.getId());
                if (model.getId() != 7) {
                    tabs.add(new TabItem(R.mipmap.ic_home_tab_calendar, R.mipmap.ic_home_tab_calendar_unselected, context.getString(R.string.calendar_title), R.color.life_tab_select_file));
                } else {
                    tabs.add(new TabItem(R.mipmap.life_publish, R.mipmap.life_publish_white, context.getString(R.string.contact_record), R.color.life_tab_select_record));
                }
            }
        }
        // Computed once here and used as the radius of every selected tab's pill.
        cornerRadius = b_2.a(context, 17f);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_floating_tab, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(VH holder, int position) {
        if (listener != null) {//如果外部 设置了OnItemClickListener  则回调外部OnItemClick()
            // throttleFirst passes the first tap and drops further taps on this row for the next
            // 800 ms.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe((it) -> {
                listener.onItemClick(holder.itemView,position);
                // The last tab reports its click but never becomes selected through it, so the
                // highlight stays where it was.
                if (position != getItemCount() - 1) {
                    setSelectedIndex(position);
                }
            });
        }
        TabItem model = tabs.get(position);
        boolean selected = selectedIndex == position;
        // Unselected tabs hide their title with GONE and drop the background, leaving only the
        // icon.
        if (selected) {
            holder.tvContent.setText(model.getTitle());
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackground(createTabBackground(model.getColorRes()));
        } else {
            holder.tvContent.setText("");
            holder.tvContent.setVisibility(View.GONE);
            holder.rootLayout.setBackground(null);
        }
        // The unselected state gets the normal icon and the selected state gets the selected icon,
        // chosen by the setSelected call at the end.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context,model.getNormalIcon()));
        drawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context,model.getNormalIcon()));
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context,model.getSelectedIcon()));
        int value = SettingUtil.getInstance2().getLifeTagClick();
        // These overrides apply only to the selected tab. With both flags set, a value of 1 from
        // getLifeTagClick picks the eye icon and any other value picks ic_life_32_gongkai. With
        // just one flag set, that flag's icon is used.
        if (selected&&publicIcon&&eyeIcon) {
             if (value == 0) {
                 holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_life_32_gongkai));
             } else if (value == 1) {
                 holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_life_32_white_eye));
             }else {
                 holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_life_32_gongkai));
             }
        }else if (selected&&publicIcon) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_life_32_gongkai));
        }else if (selected&&eyeIcon) {
            holder.ivCon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_life_32_white_eye));
        }else {
            holder.ivCon.setImageDrawable(drawable);
        }
        holder.ivCon.setSelected(selected);
    }

    public String getSelectedTitle() {
        // Returns an empty string when there are no tabs or selectedIndex lies past the end.
        if (tabs.size()>0&&tabs.size()>selectedIndex) {
            return tabs.get(selectedIndex).getTitle();
        }
        return "";
    }

    /**
     * Stores the index as given and rebinds every row. The range is guarded only when
     * getSelectedTitle reads it.
     */
    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }


    private GradientDrawable createTabBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context,color));
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_icon)
        ImageView ivCon;
        @BindView(R.id.root_layout)
        View rootLayout;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvContent, ivCon and rootLayout from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    //--------------------  tab点击事件---------------
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** One tab: its icon when selected and when not, its title and the colour of its pill. */
    static class TabItem {
        private final int selectedIcon;
        private final int normalIcon;
        private final String title;
        private final int colorRes;

        /**
         * The selected icon comes before the normal one in the arguments, matching the tabs the
         * constructor builds.
         */
        TabItem(int selectedIcon, int normalIcon, String title, int colorRes) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
            this.title = title;
            this.colorRes = colorRes;
        }

        int getSelectedIcon() {
            return selectedIcon;
        }

        int getNormalIcon() {
            return normalIcon;
        }

        String getTitle() {
            return title;
        }

        int getColorRes() {
            return colorRes;
        }
    }
}
