/*
 * Supplies ViewPager pages, one per entry in companies; each page is inflated from
 * adapter_item_recommend_company and filled with the company's name, brief intro, position summary
 * and avatar. instantiateItem inflates a page, binds it through an inner holder, adds it to the
 * container and returns the view itself as the page key, which isViewFromObject and destroyItem
 * rely on. Returning POSITION_NONE makes the pager rebuild every page on each data change. Taps on
 * a page go, with its position and the whole list, to the optional click listener.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.world.job.bean.RecommendCompanyListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VRecommendCompanyAdapter extends PagerAdapter {
    /**
     * Package-private state that the inner holder reads through its outer instance; getCount and
     * bind expect companies to be set before the pager asks for pages.
     */
    Context context;
    List<RecommendCompanyListModel.DataBean.CompanyBean> companies;
    RecommendCompanyClickListener clickListener;

    @Override
    public int getCount() {
        // One page per company.
        return companies.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own view, which is the object instantiateItem returns.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Because the key is the view itself, it can be removed from the container directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is destroyed and created again with fresh data.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_recommend_company, container, false);
        // The holder is not stored anywhere; it binds this one view and is then dropped.
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.bind(position, view);
        // The view was inflated with attachToRoot false, so it has to be added to the container
        // explicitly before it is returned.
        container.addView(view);
        return view;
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
        @BindView(R.id.ll_company)
        LinearLayout llLayout;
        final VRecommendCompanyAdapter adapter;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = VRecommendCompanyAdapter.this;
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, View view) {
            // Reads companies directly, so position must be below getCount.
            RecommendCompanyListModel.DataBean.CompanyBean companyBean = companies.get(position);
            tvCompanyName.setText(companyBean.getCompany_name());
            tvCompanyNature.setText(companyBean.getCompany_brief_intro());
            tvJobCount.setText(companyBean.getPosition_brief_intro());
            ImageLoader.loadTransformed(context, companyBean.getAvatar(), ivCompanyFace, R.drawable.face_default, 2, RoundedCornersTransformation.CornerType.LEFT);
            // The position is fixed when the page is inflated; since pages are rebuilt on every
            // data change, it stays valid.
            llLayout.setOnClickListener(v -> onCompanyClick(position, v));
        }

        private void onCompanyClick(int position, View v) {
            if (clickListener != null) {
                clickListener.onClick(v, position, companies);
            }
        }
    }
}
