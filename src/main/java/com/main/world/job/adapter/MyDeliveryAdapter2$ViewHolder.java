/*
 * Binds one delivery record from the owning adapter's list into a row. The row shows a company
 * image, the company and job names, a relative time, and a status badge whose text, colour and
 * background follow the numeric status. Views are bound once at construction. After that, bindItem
 * runs per position and reads adapter.data and adapter.context, so both must be ready before any
 * bind. The "view snapshot" text routes through the adapter's URL builder to launch the snapshot
 * screen.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.job.activity.ResumeSnapshotActivity;
import com.main.world.job.bean.MyDeliveryListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class MyDeliveryAdapter2$ViewHolder extends ViewHolderBase {
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_view_snapshot)
    TextView tvViewSnapshot;
    /**
     * Owning adapter, read for its data list, its context and its snapshot URL builder on every
     * bind and click.
     */
    final MyDeliveryAdapter2 adapter;

    public MyDeliveryAdapter2$ViewHolder(MyDeliveryAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Fills the annotated view fields from itemView; every view field is null until this runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(int i) {
        // i must be a valid index into adapter.data, or get throws IndexOutOfBoundsException.
        MyDeliveryListModel.DataBean.DeliveryBean bean = adapter.data.get(i);
        ImageLoader.loadFaceRounded(adapter.context, bean.getGroup_pic(), ivCompany, 2);
        tvCompanyName.setText(bean.getCompany_name());
        tvJobName.setText(bean.getJob_name());
        // Status 0 rows show the time since creation and every other status shows the time since
        // the last update. Either value is scaled from seconds to milliseconds, e.g. 90 becomes
        // 90000.
        if (bean.getStatus() == 0) {
            tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(bean.getCreate_time() * 1000L));
        } else {
            tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(bean.getUpdate_time() * 1000L));
        }
        // Re-set on every bind so a recycled row opens the snapshot of the bean it now shows, not
        // the one it was first bound to.
        tvViewSnapshot.setOnClickListener(v -> openSnapshot(bean, v));
        // Statuses 1 and 5 share the communicate label, 3 and 4 share the offer label, and -1 and
        // -2 share the not-suitable label. The progress states use the blue colour and blue shape,
        // while 0 and the rejected states use the other colour with the black shape. A status
        // matching no case leaves the badge exactly as an earlier bind of this recycled row set
        // it.
        switch (bean.getStatus()) {
            case 5:
            case 1:
                tvStatus.setText(adapter.context.getString(R.string.job_communicate));
                tvStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_ff_2777f8));
                tvStatus.setBackgroundResource(R.drawable.shape_delivery_status_blue_bg);
                break;
            case 2:
                tvStatus.setText(adapter.context.getString(R.string.job_interview));
                tvStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_ff_2777f8));
                tvStatus.setBackgroundResource(R.drawable.shape_delivery_status_blue_bg);
                break;
            case 3:
            case 4:
                tvStatus.setText(adapter.context.getString(R.string.job_offer));
                tvStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_ff_2777f8));
                tvStatus.setBackgroundResource(R.drawable.shape_delivery_status_blue_bg);
                break;
            case 0:
                tvStatus.setText(adapter.context.getString(R.string.circle_cloud_resume_list));
                tvStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_50_1a2734));
                tvStatus.setBackgroundResource(R.drawable.shape_delivery_status_black_bg);
                break;
            case -1:
            case -2:
                tvStatus.setText(adapter.context.getString(R.string.not_suitable));
                tvStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_50_1a2734));
                tvStatus.setBackgroundResource(R.drawable.shape_delivery_status_black_bg);
                break;
        }
    }

    /**
     * The URL is built from gid and resume id, while gid, job id and group picture are also passed
     * to the launch as separate arguments.
     */
    private void openSnapshot(MyDeliveryListModel.DataBean.DeliveryBean bean, View view) {
        ResumeSnapshotActivity.launch(adapter.context, adapter.buildSnapshotUrl(bean.getGid(), bean.getResume_id()), bean.getGid(), bean.getJob_id(), bean.getGroup_pic());
    }
}
