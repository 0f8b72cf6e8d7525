/*
 * Binds a contacts-log row. It takes the ContactsTractLogModel from the item and picks an icon
 * from the model's numeric type, unless select mode shows the selection state instead. It then
 * fills the date, the title and the model's tab content. A throttled tap goes to onItemRemoved
 * while selecting and to onLogLoaded otherwise, and a long press goes to onItemLoaded. All shared
 * state comes from the HomeDataAdapter.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.click.RxUtils;
import com.main.disk.contacts.model.ContactsTractLogModel;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$ContactsHolder extends ViewHolderBase {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    final HomeDataAdapter adapter;
    public HomeDataAdapter$ContactsHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        // Every item reaching this holder must carry a contacts log, since getType and
        // getTabContent are called on the model without a check.
        ContactsTractLogModel model = it.getContactsLog();
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        } else {
            int iconRes;
            // Types 8, 12 and 13 share the export icon, 9 gets the share icon, and 3, 4, 5 and 11
            // get the clean icon. Type 14 gets the publish icon, and any other value, such as 1,
            // falls to default and gets the sync icon.
            switch (model.getType()) {
                default:
                    iconRes = R.mipmap.locus_tongbu;
                    break;
                case 8:
                case 12:
                case 13:
                    iconRes = R.drawable.contacts_tract_export;
                    break;
                case 9:
                    iconRes = R.drawable.contacts_tract_share;
                    break;
                case 5:
                case 3:
                case 4:
                case 11:
                    iconRes = R.drawable.contacts_tract_clean;
                    break;
                case 14:
                    iconRes = R.mipmap.life_publish_small;
                    break;
            }
            ivIcon.setImageResource(iconRes);
        }
        tvDate.setText(String.format("%s ", it.getDateText()));
        tvTitle.setText(String.format("%s ", it.getTabTitle()));
        tvDesc.setText(model.getTabContent());
        RxUtils.onThrottledClick(getView(), v -> onContactIconClick(it, model, v));
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
    }

    /**
     * Tap handler. It does nothing without a callback; with one, it reports removal in select mode
     * and otherwise hands the log model to onLogLoaded.
     */
    private void onContactIconClick(LifetimeItem it, ContactsTractLogModel model, Void v) {
        if (adapter.callback != null) {
            if (adapter.selectMode) {
                adapter.callback.onItemRemoved(it);
            } else {
                adapter.callback.onLogLoaded(model);
            }
        }
    }

    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }
}
