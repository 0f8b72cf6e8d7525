/*
 * Binds one login-device row of the home list. It reads the item at the given position from the
 * shared HomeDataAdapter, takes its LoginDeviceInfo, and fills in the name, description, relative
 * login time, and city with IP. The colours turn to the abnormal colour when the unusual flag is
 * non-zero. Select mode and the callback live on the adapter, so each bind reads them fresh. A tap
 * only reports removal while selecting, and a long press forwards the item to onItemLoaded
 * whenever a callback is set.
 */
package com.main.disk.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.partner.device.model.LoginDeviceInfo;
import com.main.partner.message.helper.MessageUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$AccountSecurityHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.device_icon)
    ImageView icon;
    @BindView(R.id.device_name)
    TextView name;
    @BindView(R.id.device_desc)
    TextView desc;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.device_city_ip)
    TextView deviceCityIp;
    @BindView(R.id.device_day)
    TextView deviceDay;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Owner of the data, the selectMode flag, the context used for colours and the callback that
     * every click in this row goes through.
     */
    final HomeDataAdapter adapter;

    HomeDataAdapter$AccountSecurityHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        // With no item, or with no device info, the method returns before touching any view, so
        // the row keeps whatever it showed last.
        if (it == null) return;
        LoginDeviceInfo info = it.getAccountInfo();
        if (info == null) return;
        // 状态图标
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.locus_safe);
        }
        tvType.setText(String.format("%s ", it.getTabTitle()));
        mDate.setText(String.format("%s ", it.getDateText()));
        name.setText(info.getName());
        // With an empty description only the device is shown; otherwise the two are joined by one
        // space, so a description "A" and a device "B" show "A B".
        String tmpDesc = info.getDesc() + " " + info.getDevice();
        desc.setText(TextUtils.isEmpty(info.getDesc()) ? info.getDevice() : tmpDesc);

        // getTime() is scaled by 1000 before it reaches the formatter. The long literal keeps the
        // multiplication in long arithmetic, so a large value does not overflow int.
        deviceDay.setText(TimeFormatter.getInstance().formatRelativeAgo(info.getTime() * 1000L).toString());
        // The city is followed directly by the IP as wrapped by DeviceUtils.wrapInParentheses,
        // with no separator of its own between them.
        deviceCityIp.setText(String.format("%1$s%2$s", info.getCity(), DeviceUtils.wrapInParentheses(info.getIp())));
        // Only an unusual value of exactly 0 gets the normal colours; any other value, negatives
        // included, paints name, time and place in the abnormal colour.
        if (info.getUnusual() == 0) {
            name.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_1A2734));
            deviceDay.setTextColor(ContextCompat.getColor(adapter.context, R.color.share_content_color));
            deviceCityIp.setTextColor(ContextCompat.getColor(adapter.context, R.color.share_content_color));
        } else {
            name.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));
            deviceDay.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));
            deviceCityIp.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));

        }
        icon.setImageResource(MessageUtils.getPlatformIcon(info.getIcon()));
        // The last row hides its bottom spacer so the list ends without a trailing gap.
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes only the first event in each 500 ms window, so a quick double press
        // produces one callback.
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> openDetail(it, v));
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onSelectClick(it, v));
    }

    private void openDetail(LifetimeItem item, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(item);
        }
    }

    /**
     * A tap acts only in select mode, where the item goes to onItemRemoved; outside select mode
     * the tap does nothing.
     */
    private void onSelectClick(LifetimeItem item, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }

    }
}
