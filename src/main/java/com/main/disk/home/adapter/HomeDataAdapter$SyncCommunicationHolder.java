/*
 * Binds a contact sync or record row from the item's RecordModel. Type 1 shows local and cloud
 * change counts, each panel only when it has a positive add, delete or update count, and falls
 * back to an end-of-sync label when neither has any. Types 2 to 4 show a record-type name with a
 * count, and any other type hides both panels. A tap reports onItemRemoved while selecting and
 * onListChanged otherwise, and a long press reports onItemLoaded.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.disk.contact.model.RecordModel;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$SyncCommunicationHolder extends ViewHolderBase {

    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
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
    /**
     * bindItem reads this on its first line, so it must be assigned before the first bind.
     */
    HomeDataAdapter adapter;
    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        RecordModel model = it.getContactInfo();
        // An item without a record model returns before any view changes, so the row keeps its
        // previous content.
        if (model == null) return;
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.locus_tongbu);
        }
        // The label is reset on every bind because two paths below overwrite it: the type-1
        // no-change case and types 2 to 4.
        localTag.setText(adapter.context.getString(R.string.contact_local_label));
        mDate.setText(String.format("%s ", it.getDateText()));
        switch (model.getType()) {
            case 1:
                // Primary data feeds the local panel and secondary data the cloud panel, each
                // shown only with at least one positive count.
                if (model.getPrimaryData().getAddCount() > 0 || model.getPrimaryData().getDeleteCount() > 0
                        || model.getPrimaryData().getUpdateCount() > 0) {
                    localLay.setVisibility(View.VISIBLE);
                    adapter.showSyncCounts(contact_local_record,
                            model.getPrimaryData().getAddCount(), model.getPrimaryData().getDeleteCount(), model.getPrimaryData().getUpdateCount());
                } else {
                    localLay.setVisibility(View.GONE);
                }
                if (model.getSecondaryData().getAddCount() > 0 || model.getSecondaryData().getDeleteCount() > 0
                        || model.getSecondaryData().getUpdateCount() > 0) {
                    cloudLay.setVisibility(View.VISIBLE);
                    adapter.showSyncCounts(contact_yun_record,
                            model.getSecondaryData().getAddCount(), model.getSecondaryData().getDeleteCount(), model.getSecondaryData().getUpdateCount());
                } else {
                    cloudLay.setVisibility(View.GONE);
                }
                // The empty branch leaves the panels as set above. When all six counts are zero,
                // both panels were hidden, and the local panel is shown again with the end-of-sync
                // label and no count text.
                if (model.getPrimaryData().getAddCount() > 0 || model.getPrimaryData().getDeleteCount() > 0
                        || model.getPrimaryData().getUpdateCount() > 0
                        || model.getSecondaryData().getAddCount() > 0
                        || model.getSecondaryData().getDeleteCount() > 0
                        || model.getSecondaryData().getUpdateCount() > 0) {

                } else {
                    localLay.setVisibility(View.VISIBLE);
                    localTag.setText(adapter.context.getString(R.string.contact_end_sync));
                    contact_local_record.setText("");
                }
                break;
            case 2:
            case 3:
            case 4:
                localLay.setVisibility(View.VISIBLE);
                cloudLay.setVisibility(View.GONE);
                // The label is the type name from getRecordTypeName followed by the record_result
                // text formatted with the model's count; for type 3 that is the record_type_3
                // string plus the count text.
                localTag.setText(String.format("%s%s", adapter.getRecordTypeName(model.getType()), adapter.context.getString(R.string.record_result, model.getCount())));
                contact_local_record.setText("");
                break;
            default:
                localLay.setVisibility(View.GONE);
                cloudLay.setVisibility(View.GONE);
                break;
        }
        contact_status.setText(it.getTabTitle());
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onSyncClick(it, v));
        // The last row hides its bottom spacer.
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }

    /**
     * Tap handler. It reports removal while selecting; otherwise it asks the callback to refresh
     * through onListChanged.
     */
    private void onSyncClick(LifetimeItem item, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }
        if (adapter.callback != null) {
            adapter.callback.onListChanged();
        }
    }

    /**
     * Passes null as the item view to ViewHolderBase and leaves adapter unset.
     */
    protected HomeDataAdapter$SyncCommunicationHolder() {
        super(null);
    }
}
