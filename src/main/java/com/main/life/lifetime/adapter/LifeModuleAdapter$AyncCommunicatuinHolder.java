/*
 * Fills a contact-sync row of LifeModuleAdapter from the RecordModel inside a LifetimeItem. The
 * record's type picks the content: for type 1 the primary counts drive the local line and the
 * secondary counts drive the cloud line, both formatted by the adapter's setSyncCounts; types 2 to
 * 4 show one summary built from getRecordTypeName and record_result; any other type hides both
 * lines. Clicks either toggle selection through the listener in select mode or open
 * ContactYunActivity.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactYunActivity;
import com.main.disk.contact.model.RecordModel;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

    public class LifeModuleAdapter$AyncCommunicatuinHolder extends ItemViewHolder {
        @BindView(R.id.tv_date)
        TextView mDate;

        @BindView(R.id.rl_content_layout)
        View rl_content_layout;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.contact_status)
        TextView contact_status;

        @BindView(R.id.contact_local_record)
        TextView contact_local_record;

        @BindView(R.id.contact_yun_record)
        TextView contact_yun_record;

        @BindView(R.id.local_lay)
        View localLay;

        @BindView(R.id.cloud_lay)
        View cloudLay;

        @BindView(R.id.local_tag)
        TextView localTag;

        final LifeModuleAdapter adapter;

        LifeModuleAdapter$AyncCommunicatuinHolder(LifeModuleAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            applyBackground(rl_content_layout);
        }

        @Override
        public void onBindItem(int sec, int pos) {
            LifetimeItem item = adapter.getSectionItem(sec, pos);
            RecordModel recordInfo = item == null ? null : item.getContactInfo();
            // The item is checked before it is read. Records without contact info are skipped.
            if (item == null || recordInfo == null) return;

            if (adapter.selectMode) {
                if (item.isSelected()) {
                    ivIcon.setImageResource(R.drawable.file_selected);
                } else {
                    ivIcon.setImageResource(R.drawable.file_not_selectedt);
                }
            } else {
                ivIcon.setImageResource(R.mipmap.wenjian_small);
            }

            // The label is reset on every bind because the type 1 no-change case and types 2 to 4
            // overwrite it, and a recycled row would otherwise keep that text.
            localTag.setText(adapter.context.getString(R.string.contact_local_label));

            mDate.setText(String.format("%s ", item.getDateText()));
            switch (recordInfo.getType()) {
                //同步通讯录
                case 1:
                    // A line is hidden only when all three of its counts are zero or less; e.g.
                    // add 0, update 2, delete 0 shows the local line with only the update count.
                    if (recordInfo.getPrimaryData().getAddCount() <= 0 && recordInfo.getPrimaryData().getUpdateCount() <= 0 && recordInfo.getPrimaryData().getDeleteCount() <= 0) {
                        localLay.setVisibility(View.GONE);
                    } else {
                        localLay.setVisibility(View.VISIBLE);
                        adapter.setSyncCounts(contact_local_record, recordInfo.getPrimaryData().getAddCount(), recordInfo.getPrimaryData().getUpdateCount(), recordInfo.getPrimaryData().getDeleteCount());
                    }

                    //云端有变化数据
                    if (recordInfo.getSecondaryData().getAddCount() <= 0 && recordInfo.getSecondaryData().getUpdateCount() <= 0 && recordInfo.getSecondaryData().getDeleteCount() <= 0) {
                        cloudLay.setVisibility(View.GONE);
                    } else {
                        cloudLay.setVisibility(View.VISIBLE);
                        adapter.setSyncCounts(contact_yun_record, recordInfo.getSecondaryData().getAddCount(), recordInfo.getSecondaryData().getUpdateCount(), recordInfo.getSecondaryData().getDeleteCount());
                    }

                    //无变化
                    if (recordInfo.getPrimaryData().getAddCount() <= 0 && recordInfo.getPrimaryData().getUpdateCount() <= 0 && recordInfo.getPrimaryData().getDeleteCount() <= 0 &&
                            recordInfo.getSecondaryData().getAddCount() <= 0 && recordInfo.getSecondaryData().getUpdateCount() <= 0 && recordInfo.getSecondaryData().getDeleteCount() <= 0) {
                        // All six counts at or below zero hid both lines above; the local line is
                        // brought back to carry the finished-sync label, with its count text
                        // emptied.
                        localLay.setVisibility(View.VISIBLE);
                        localTag.setText(adapter.context.getString(R.string.contact_end_sync));
                        contact_local_record.setText("");
                    }
                    break;
                // Types 2, 3 and 4 share one layout: the type's name followed by record_result
                // filled with getCount, with the cloud line hidden.
                case 2:
                case 3:
                case 4:
                    localLay.setVisibility(View.VISIBLE);
                    cloudLay.setVisibility(View.GONE);
                    localTag.setText(String.format("%s%s", adapter.getRecordTypeName(recordInfo.getType()), adapter.context.getString(R.string.record_result, recordInfo.getCount())));
                    contact_local_record.setText("");
                    break;
                // Types outside 1 to 4 show neither line, leaving only the date and status.
                default:
                    localLay.setVisibility(View.GONE);
                    cloudLay.setVisibility(View.GONE);
                    break;
            }
            contact_status.setText(item.getTabTitle());

            // Long presses go to onDiaryTap and plain clicks to onItemOpen, each throttled to the
            // first event in 500 ms.
            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));

            RxView.clicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onItemOpen(item, v));

            // The spacer is hidden under a section's last row, e.g. pos 4 of a 5-item section.
            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }

        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }

        /**
         * In select mode a click is forwarded as onDiaryLongAction, so tapping toggles selection.
         * Otherwise the network is checked, with the network-error toast when none is available,
         * and ContactYunActivity is launched with four zero arguments.
         */
        private void onItemOpen(LifetimeItem item, Void v) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                    ToastUtils.showNetworkError(adapter.context);
                }
                ContactYunActivity.launch(adapter.context, 0, 0, 0, 0);
            }
        }

    }
