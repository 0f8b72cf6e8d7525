/*
 * Shows a user's resumes in a RecyclerView list. Each row's look and click behaviour depend on a
 * mode, set in the constructor or through setMode. Rows arrive page by page through appendData.
 * Selection state lives on each ListBean, so list-wide work (selectAll, getSelectedBean,
 * single-choice taps) reads and writes the beans and then refreshes the whole list. Binding also
 * records the homepage and default resume names and ids for the getters. In modes 2, 3 and 5
 * binding pre-selects one matching row the first time such a row is bound after construction or
 * after a new page. Results leave through two listeners and an event post.
 */
package com.main.world.job.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.job.activity.CloudResumeListActivity;
import com.main.world.job.activity.ResumeDetailActivity;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.job.event.JobFilterEvent;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.OnDeleteListener;
import com.main.world.legend.menu.ResumeEditClickListener;
import com.main.world.legend.menu.ResumeRemarkClickListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历列表
 */

public class ResumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, launch screens and build the share menu; showShareDialog casts it to
     * Activity, so the settings button needs an Activity here.
     */
    Context context;

    /**
     * Backing list shared by binding, the click handlers and getItems; getItems returns this same
     * list, so outside changes only show after a notify call.
     */
    private List<ResumeListModel.DataBean.ListBean> items = new ArrayList<>();

    /**
     * onBindViewHolder handles values 0 to 6; any other value leaves the row's visibility and
     * click handler as they were.
     */
    private int mode = 0;  //0-正常状态 1-选择投递列表 2-独家投递

    private boolean hasMoreData;

    private String homepageName;   // 默认投递简历

    /**
     * Remarks of the row whose is_default is 1, captured during binding in the same way as
     * homepageName.
     */
    private String defaultName;

    /**
     * True until the first pre-selection in mode 2, 3 or 5; together with dataLoaded it decides
     * whether a matching row gets pre-selected on bind.
     */
    private boolean initSelectPending = true;

    // 添加独家投递简历时, 默认选中已经独家投递过的
    private boolean dataLoaded = false;

    /**
     * Resume id captured during binding; stays 0 until a homepage row has been bound.
     */
    private int homepageResumeId;

    /**
     * Resume id captured during binding; stays 0 until a default row has been bound.
     */
    private int defaultResumeId;

    /**
     * Receives onConfirm after selection taps and onSelect or onSelectPair from the share menu;
     * may be null, and every call site checks for that.
     */
    private AdapterActionListener selectListener;

    /**
     * Used only in mode 6, to pass out the tapped resume id.
     */
    private ItemClickListener itemClickListener;

    public ResumeListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * These four getters return values written by onBindViewHolder, not by appendData. They stay
     * null, or 0 for the ids, until the homepage or default row has been bound at least once.
     */
    public String getHomepageName() {
        return homepageName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public int getHomepageId() {
        return homepageResumeId;
    }

    public int getDefaultId() {
        return defaultResumeId;
    }

    /**
     * Linear search by resume id that returns that item's remarks, or null when no item matches.
     */
    public String getRemarksById(int id) {
        if (items == null && items.isEmpty()) {
            return null;
        }
        for (ResumeListModel.DataBean.ListBean item : items) {
            if (id == item.getResume_id()) {
                return item.getRemarks();
            }
        }
        return null;
    }


    public void setMode(int mode) {
        this.mode = mode;
        // 刷新列表, 保证每次模式更变数据也更新
        notifyDataSetChanged();
    }

    /**
     * Appends one page and sets dataLoaded, so in modes 2, 3 and 5 the next bound row matching
     * that mode's flag is pre-selected again. A null page still records hasMoreData and refreshes
     * the list.
     */
    public void appendData(List<ResumeListModel.DataBean.ListBean> data, boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        dataLoaded = true;
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected bean in list order, or null; in multi-select mode 1 any further
     * selected beans are not returned.
     */
    public ResumeListModel.DataBean.ListBean getSelectedBean() {
        for (ResumeListModel.DataBean.ListBean item : items) {
            if (item.isSelect()) {
                return item;
            }
        }
        return null;
    }

    /**
     * True if any item has is_homepage 1; an empty list gives false.
     */
    public boolean hasHomepage() {
        for (ResumeListModel.DataBean.ListBean item : items) {
            if (item.getIs_homepage() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any item has public_to_company 1; an empty list gives false.
     */
    public boolean hasPublicResume() {
        for (ResumeListModel.DataBean.ListBean item : items) {
            if (item.getPublic_to_company() == 1) {
                return true;
            }
        }

        return false;
    }

    public List<ResumeListModel.DataBean.ListBean> getItems() {
        return items;
    }

    /**
     * Marks every bean selected whatever its homepage or default flags, then rebinds so the marks
     * show.
     */
    public void selectAll() {
        for (ResumeListModel.DataBean.ListBean item : items) {
            item.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (ResumeListModel.DataBean.ListBean item : items) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the view only changes at the next refresh, such as
     * the one appendData makes.
     */
    public void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_cloud_resume_list, parent, false);
        return new ResumeListAdapter$ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResumeListModel.DataBean.ListBean itemData = items.get(position);
        int templet = itemData.getTemplet();
        ResumeListAdapter$ViewHolder viewHolder = (ResumeListAdapter$ViewHolder) holder;
        viewHolder.tvResumeName.setText(itemData.getRemarks());
        // The L suffix makes the multiplication use long arithmetic, turning seconds into
        // milliseconds before formatting; for example 90 becomes 90000.
        viewHolder.tvDate.setText(TimeFormatter.getInstance().formatRelativeAgo(itemData.getUpdate_time() * 1000L));
        // 设置更多点击事件
        viewHolder.ivSetting.setOnClickListener(view -> {
            showShareDialog(itemData);
        });

        // 记录 默认简历 和 首选简历
        if (itemData.getIs_homepage() == 1) {
            homepageName = itemData.getRemarks();
            homepageResumeId = itemData.getResume_id();
        }
        if (itemData.getIs_default() == 1) {
            defaultName = itemData.getRemarks();
            defaultResumeId = itemData.getResume_id();
        }

        // 默认显示为经典简历
        switch (templet) {
            case 0: // 经典
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_jingdian);
                break;
            case 1: // 商务
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_shangwu);
                break;
            case 2: // 简约
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_jianyue);
                break;
            case 3: // 明亮
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_mingliang);
                break;
            case 4: // 柔和
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_rouhe);
                break;
            default:
                viewHolder.ivResumeType.setImageResource(R.drawable.job_skin_jingdian);
                break;
        }

        // 0: 正常展示；1：多选；2：独家投递单选; 3: 默认投递单选; 4: 选择投递方式点击列表内标题跳转样式 5-职位转存（管理员）默认简历单选  6 部分转存（员工分享简历）
        switch (mode) {
            case 0:  // 简历管理模式
                viewHolder.ivSetting.setVisibility(View.VISIBLE);
                viewHolder.ivSelect.setVisibility(View.GONE);
                // Opens the detail screen with false, where the share menu's edit path passes
                // true.
                viewHolder.itemView.setOnClickListener(v -> {
                    // 跳转简历预览界面
                    ResumeDetailActivity.launch(context, false, String.valueOf(itemData.getResume_id()));
                });
                break;
            case 1: // 简历转存 多选框选择
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                // Selection state is read from the bean, because the holder may have been recycled
                // from another row.
                viewHolder.ivSelect.setSelected(itemData.isSelect());
                // 设置 首选简历不能选中
                if (itemData.getIs_homepage() == 1) {
                    viewHolder.ivSelect.setImageResource(R.drawable.file_not_selected);
                } else {
                    viewHolder.ivSelect.setImageResource(R.drawable.selector_resume_check);
                }
                // Homepage and default rows get the not-selectable icon; other rows get the check
                // selector, whose look follows setSelected.
                if (itemData.getIs_homepage() == 1 || itemData.getIs_default() == 1) {
                    viewHolder.ivSelect.setImageResource(R.drawable.file_not_selected);
                } else {
                    viewHolder.ivSelect.setImageResource(R.drawable.selector_resume_check);
                }

                viewHolder.itemView.setOnClickListener(v -> {
                    // 首选简历不可选
                    if (itemData.getIs_homepage() == 1) {
                        return;
                    }
                    // The view state is flipped first and then copied to the bean, so the two stay
                    // equal; onConfirm is called after every toggle.
                    viewHolder.ivSelect.setSelected(!viewHolder.ivSelect.isSelected());
                    itemData.setSelect(viewHolder.ivSelect.isSelected());
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                });
                break;
            case 2: // 独家投递单选框样式
                // Pre-selects the row with public_to_company 1 only on the first bind after
                // construction or after appendData. Clearing both flags stops later rebinds from
                // selecting it again. For example, once page 1 loads, binding the public row marks
                // it and resets the flags, so later refreshes keep whatever the user picks.
                if (itemData.getPublic_to_company() == 1 && (initSelectPending || dataLoaded)) {
                    itemData.setSelect(true);
                    initSelectPending = false;
                    dataLoaded = false;
                }
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.ivSelect.setSelected(itemData.isSelect());
                viewHolder.itemView.setOnClickListener(v -> {
                    // 独家投递单选 给库里设置状态
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(false);
                    }
                    // All beans were just cleared, so the tapped row ends up selected only if its
                    // mark was off before; tapping the row that is already selected leaves nothing
                    // selected.
                    itemData.setSelect(!viewHolder.ivSelect.isSelected());
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                    // A full refresh is needed so every other row's mark is redrawn from its
                    // cleared bean.
                    notifyDataSetChanged();
                });

                break;
            case 3: // 默认投递
                // Same one-time pre-selection as mode 2, but keyed on is_homepage.
                if (itemData.getIs_homepage() == 1 && (initSelectPending || dataLoaded)) {
                    itemData.setSelect(true);
                    initSelectPending = false;
                    dataLoaded = false;
                }
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.ivSelect.setSelected(itemData.isSelect());
                viewHolder.itemView.setOnClickListener(v -> {
                    // 单选
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(false);
                    }
                    // As in mode 2, tapping the row that is already selected clears the selection
                    // entirely.
                    itemData.setSelect(!viewHolder.ivSelect.isSelected());
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                    notifyDataSetChanged();
                });
                break;
            case 4: // 选择投递方式点击列表内标题跳转样式
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.GONE);
                // Posts the tapped id with false through JobFilterEvent, then closes the list
                // screen when that screen is the context.
                viewHolder.itemView.setOnClickListener(v -> {
                    // 点击单条简历发送通知选中的简历 ID
                    JobFilterEvent.post(String.valueOf(itemData.getResume_id()), false);
                    // 跳转后关闭自己
                    if (context instanceof CloudResumeListActivity) {
                        ((CloudResumeListActivity) context).finish();
                    }
                });
                break;
            case 5: // 职位转存（管理员默认简历）
                // Pre-selects the is_default row once, in the same way as modes 2 and 3.
                if (itemData.getIs_default() == 1 && (initSelectPending || dataLoaded)) {
                    itemData.setSelect(true);
                    initSelectPending = false;
                    dataLoaded = false;
                }
                // 默认投递单选框样式
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.ivSelect.setSelected(itemData.isSelect());
                viewHolder.itemView.setOnClickListener(v -> {
                    // 已选中的项目再次点击不清除选中状态
                    if (itemData.isSelect()) {
                        return;
                    }
                    // 单选 给库里设置状态
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelect(false);
                    }
                    // Rows that are already selected returned above, so a tap here turns the row
                    // on; unlike modes 2 and 3, a tap never clears the choice.
                    itemData.setSelect(!viewHolder.ivSelect.isSelected());
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                    notifyDataSetChanged();
                });

                break;
            case 6: // 部分转存（分享简历）
                viewHolder.ivSetting.setVisibility(View.GONE);
                viewHolder.ivSelect.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(v -> {
                    // 传出点击的简历 ID
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(String.valueOf(itemData.getResume_id()));
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only mode 6 rows call this listener.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null is allowed; every use checks for it.
     */
    public void setSelectChangeListener(AdapterActionListener selectChangeListener) {
        this.selectListener = selectChangeListener;
    }

    private void showShareDialog(ResumeListModel.DataBean.ListBean itemData) {
        // Without a network the menu is not opened and a network-error toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        // Builds the share menu from the row's data. The close button shows only for non-homepage
        // resumes, and the gag button only when the resume has a user snapshot. The casts give
        // each lambda its listener interface, and each callback forwards to one of the helpers
        // below.
        new LegendMenuBuilder((Activity) context, 7)
                .setLeftText(String.format(UrlUtils2.resolveUrl("https://job.app.example/user_resume/own_resume?user_id=%s&resume_id=%s"), itemData.getUid(), itemData.getResume_id()))
                .setMainTitle(itemData.getInfo_string())
                .setSubtitle(context.getString(R.string.resume_share_title, itemData.getName()))
                .setRightText(itemData.getHead())
                .setShowCloseButton(itemData.getIs_homepage() == 0)
                .setLoadingVisible(true)
                .setGravity(10)
                .setTitle(String.valueOf(itemData.getResume_id()))
                .setFifthItemText(itemData.getRemarks())
                .setTransparent(true)
                .setNoTitle(false)
                .setFullScreen(true)
                .setShowTopButton(true)
                .setShowCollectButton(true)
                .setShowSendButton(true)
                .setShowTransferButton(true)
                .setShowGagButton(itemData.isHasUserResumeSnap())
                .setDismissListener((ResumeEditClickListener) () -> {
                    openResumeDetailFromShare(itemData);
                })
                .setDeleteListener((OnDeleteListener) () -> {
                    notifyResumeShared(itemData);
                })
                .setSendListener((ResumeRemarkClickListener) () -> {
                    notifyResumeSharedWithTitle(itemData);
                })
                .build().showMenu();

    }

    /**
     * 从分享弹框打开简历详情
     */
    private void openResumeDetailFromShare(ResumeListModel.DataBean.ListBean itemData) {
        // Passes true, where mode 0 row taps pass false.
        ResumeDetailActivity.launch(context, true, String.valueOf(itemData.getResume_id()));
    }

    /**
     * 传出简历id
     */
    private void notifyResumeShared(ResumeListModel.DataBean.ListBean itemData) {
        if (selectListener != null) {
            selectListener.onSelect(String.valueOf(itemData.getResume_id()));
        }
    }

    /**
     * 传出简历id和title
     */
    private void notifyResumeSharedWithTitle(ResumeListModel.DataBean.ListBean itemData) {
        if (selectListener != null) {
            // Remarks go first, then the id as a string.
            selectListener.onSelectPair(itemData.getRemarks(), String.valueOf(itemData.getResume_id()));
        }
    }
}
