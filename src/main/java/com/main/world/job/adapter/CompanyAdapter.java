/*
 * Feeds a RecyclerView of company search results. Callers append pages of companies and set a
 * search keyword and a click listener. Each bind fills a row from the list, highlights the keyword
 * in the name and shortens long welfare tags. An empty list still reports one item, an empty-state
 * row whose message names the keyword if one is set. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the type numbers 13, 14 and 15.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.search.view.RepeatableTagGroup;
import com.main.life.lifetime.adapter.EmptyRecycleViewHolder;
import com.main.world.job.bean.NewCompanyListModel;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the single empty-state row; 15 below marks a company row. Type 13, used as a
     * literal further down, is for list entries that flag themselves as empty.
     */
    private final int emptyViewType = 14;
    private final int contentViewType = 15;
    private final Context context;
    private List<NewCompanyListModel.DataBean.ListBean> companyList = new ArrayList<>();
    private CompanyClickListener clickListener;
    private boolean emptyTextVisible;
    /**
     * When true, the empty-state container gets emptyBottomMargin as its bottom margin at bind
     * time.
     */
    private boolean applyEmptyMargin;
    private int emptyBottomMargin;
    private String searchKeyword;

    public CompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds a page of results to the end and redraws everything; a null list only updates the
     * empty-text flag.
     */
    public void appendCompanies(List<NewCompanyListModel.DataBean.ListBean> list, boolean emptyTextVisible) {
        this.emptyTextVisible = emptyTextVisible;
        if (list != null) {
            companyList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEmptyTextVisible(boolean visible) {
        this.emptyTextVisible = visible;
        this.notifyDataSetChanged();
    }

    /**
     * Appends one company only when the list already holds items and its last entry is not an
     * isEmpty() marker; in both skipped cases nothing is redrawn.
     */
    public void addCompany(NewCompanyListModel.DataBean.ListBean bean) {
        if (companyList.size() == 0) {
            return;
        } else if (companyList.get(companyList.size() - 1).isEmpty()) {
            return;
        } else {
            companyList.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; the change shows at the next redraw, such as
     * the one appendCompanies triggers.
     */
    public void clearCompanies() {
        companyList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case 13:
                view = LayoutInflater.from(context).inflate(R.layout.list_empty_layout, null);
                return new EmptyRecycleViewHolder(view);
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.job_home_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            case 15:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_search_company, parent, false);
                return new ViewHolder(view);
        }
        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the casts below rely on onCreateViewHolder
        // having built the holder for that same type.
        switch (getItemViewType(position)) {
            case emptyViewType:
                EmptyViewHolder empty = (EmptyViewHolder) holder;
                empty.textView.setVisibility( emptyTextVisible ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(searchKeyword)){
                    // A keyword over 15 characters keeps its first 14 plus an ellipsis, so a
                    // 20-character keyword becomes 17 characters. The field itself is overwritten,
                    // so later binds and name highlighting use the shortened text.
                    if (searchKeyword.length()>15){
                        searchKeyword = searchKeyword.substring(0,14)+"...";
                    }
                    empty.textView.setText(context.getString(R.string.search_company_empty_string,searchKeyword));
                }else {
                    empty.textView.setText(R.string.job_no_company_empty);
                }

                if (applyEmptyMargin) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) empty.emptyLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, emptyBottomMargin);
                    empty.emptyLayout.setLayoutParams(params);
                }
                break;
            case contentViewType:
                // Position indexes the list directly, since type 15 is only returned when the list
                // is non-empty.
                NewCompanyListModel.DataBean.ListBean bean = companyList.get(position);
                ViewHolder contentViewHolder = (ViewHolder) holder;
                if (!TextUtils.isEmpty(searchKeyword)){
                    contentViewHolder.tvCompanyName.setText(HighlightHelper.getInstance().highlight(searchKeyword,bean.getCompany_name()));
                }else {
                    contentViewHolder.tvCompanyName.setText(bean.getCompany_name());
                }
                contentViewHolder.tvCompanyNature.setText(bean.getCompany_brief_intro());
                contentViewHolder.tvJobCount.setText(bean.getPosition_brief_intro());
                ImageLoader.loadFaceRounded(context, bean.getAvatar(), contentViewHolder.ivCompanyFace, 2);
                // throttleFirst passes the first click and drops the rest within one second, so a
                // double tap reaches the listener once. The listener gets the position captured at
                // this bind along with the whole list.
                RxView.clicks(contentViewHolder.constraintLayout)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            if (null != clickListener) {
                                clickListener.onClick(contentViewHolder.constraintLayout, position, companyList);
                            }
                        });
                // A label longer than 5 characters keeps 4 plus an ellipsis: a 6-character label
                // becomes 7 characters, while a 5-character one stays as is. Old tags are cleared
                // first because a recycled row still holds the previous company's tags.
                if (bean.getWelfare_labels().size() > 0){
                    contentViewHolder.tagGroup.clearTags();
                    for (String flag : bean.getWelfare_labels()) {
                        if (flag.length() > 5) {
                            flag = flag.substring(0,4)+"...";
                        }
                        contentViewHolder.tagGroup.addTag(flag);
                    }
                    contentViewHolder.tagGroup.setVisibility(View.VISIBLE);
                }else {
                    contentViewHolder.tagGroup.setVisibility(View.GONE);
                    contentViewHolder.tagGroup.clearTags();
                }
                contentViewHolder.tagGroup.setVerticalScrollBarEnabled(false);
                // Tapping a tag reports the same row click as tapping the container, but without
                // the one-second throttle.
                contentViewHolder.tagGroup.setOnTagClickListener(( view, parent, obj, tag, bool) -> {
                    if (null != clickListener) {
                        clickListener.onClick(contentViewHolder.constraintLayout, position, companyList);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getCompanyAt returns null on an empty list, where position 0 is the placeholder row and
        // has no entry to read.
        NewCompanyListModel.DataBean.ListBean dataBean = getCompanyAt(position); // 避免空指针
        if (dataBean != null && dataBean.isEmpty()) {
            return 13;
        }
        // An empty list gives the single empty-state row; otherwise every position is a company
        // row.
        return  companyList.size() == 0 ? 14 : contentViewType;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the empty state can show.
        return companyList.size() == 0 ? 1 : companyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_company_face)
        ImageView ivCompanyFace;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_nature)
        TextView tvCompanyNature;
        @BindView(R.id.tv_job_count)
        TextView tvJobCount;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.cl_layout)
        ConstraintLayout constraintLayout;
        @BindView(R.id.tag_group)
        RepeatableTagGroup tagGroup;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_layout)
        RelativeLayout emptyLayout;
        @BindView(R.id.text)
        TextView textView;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private NewCompanyListModel.DataBean.ListBean getCompanyAt(int position) {
        return companyList.isEmpty() ? null : companyList.get(position);
    }

    public void setSearchKeyword(String searchKeyword){
        this.searchKeyword=searchKeyword;
    }

    public void setClickListener(CompanyClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
