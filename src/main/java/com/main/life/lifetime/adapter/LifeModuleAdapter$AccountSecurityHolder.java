/*
 * Fills one account-security row of LifeModuleAdapter from the LoginDeviceInfo carried by a
 * LifetimeItem. onBindItem gets the item for a section and position through the adapter, writes
 * the tab title, date, device name, description, relative time and city with IP, and colours three
 * of those texts by the unusual flag. The adapter's selectMode decides the left icon and whether a
 * plain click does anything, and both clicks and long presses reach the adapter's listener.
 */
package com.main.life.lifetime.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.partner.device.model.LoginDeviceInfo;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

    /**
     * 帐号安全
     */
    public class LifeModuleAdapter$AccountSecurityHolder extends ItemViewHolder {
        @BindView(R.id.tv_date)
        TextView mDate;


        @BindView(R.id.rl_content_layout)
        View rl_content_layout;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.device_icon) //图标
                ImageView icon;
        @BindView(R.id.device_name) //设备名字
                TextView name;
        @BindView(R.id.device_desc) //额外描述
                TextView desc;
        @BindView(R.id.device_city_ip)  //地址
                TextView deviceCityIp;
        @BindView(R.id.tv_filter_2nd)
        TextView tvType;
        @BindView(R.id.device_day) //时间
                TextView deviceDay;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        /**
         * Owning adapter; every bind and click handler reads its items, selectMode, context and
         * listener from here.
         */
        final LifeModuleAdapter adapter;

        LifeModuleAdapter$AccountSecurityHolder(LifeModuleAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // rl_content_layout is used right after super(view), so it must already be bound to
            // the row's view by the time the base constructor returns.
            applyBackground(rl_content_layout);
        }

        @Override
        public void onBindItem(int sec, int pos) {
            LifetimeItem item = adapter.getSectionItem(sec, pos);
            // The item is checked before it is read. The bind is
            // skipped when the device info is missing.
            LoginDeviceInfo infoBean = item == null ? null : item.getAccountInfo();
            if (item == null || infoBean == null) return;

            // Both branches set an image, so a recycled row never keeps the previous item's check
            // mark or icon.
            if (adapter.selectMode) {
                if (item.isSelected()) {
                    ivIcon.setImageResource(R.drawable.file_selected);
                } else {
                    ivIcon.setImageResource(R.drawable.file_not_selectedt);
                }
            } else {
                ivIcon.setImageResource(R.mipmap.life_small);
            }
            tvType.setText(String.format("%s ", item.getTabTitle()));
            mDate.setText(String.format("%s ", item.getDateText()));
            name.setText(infoBean.getName());
            // Description and device are joined with one space, e.g. "X" and "Y" give "X Y"; when
            // getDesc is null or empty the device alone is shown.
            String desc1 = infoBean.getDesc() + " " + infoBean.getDevice();
            if (TextUtils.isEmpty(infoBean.getDesc())) {
                desc1 = infoBean.getDevice();
            }
            desc.setText(desc1);
            // getTime is scaled by 1000 before relative formatting, e.g. 1,700,000,000 becomes
            // 1,700,000,000,000; the long literal keeps the product in long arithmetic.
            deviceDay.setText(TimeFormatter.getInstance().formatRelativeAgo(infoBean.getTime() * 1000L).toString());
            // City and wrapped IP are concatenated with no separator between them.
            deviceCityIp.setText(String.format("%1$s%2$s", infoBean.getCity(), DeviceUtils.wrapInParentheses(infoBean.getIp())));
            // Only 0 is treated as normal; any other value switches name, time and place to the
            // abnormal colour. Each branch sets all three colours, so a recycled row is fully
            // reset.
            if (infoBean.getUnusual() == 0) {
                name.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_1A2734));
                deviceDay.setTextColor(ContextCompat.getColor(adapter.context, R.color.share_content_color));
                deviceCityIp.setTextColor(ContextCompat.getColor(adapter.context, R.color.share_content_color));
            } else {
                name.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));
                deviceDay.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));
                deviceCityIp.setTextColor(ContextCompat.getColor(adapter.context, R.color.abnormal_account_color));
            }

            icon.setImageResource(MessageUtils.getPlatformIcon(infoBean.getIcon()));
            // The spacer is dropped under the last row of a section, e.g. with 3 items pos 2 hides
            // it while pos 0 and 1 show it.
            if (pos == adapter.getCountForSection(sec) - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }

            // Each stream passes only the first event in any 500 ms window, so a quick double
            // press acts once; a long press reaches onDiaryAction whenever a listener is set.
            RxView.longClicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryTap(item, v));

            // A plain click goes to onDiaryLongTap, which forwards onDiaryLongAction only in
            // select mode and is ignored otherwise.
            RxView.clicks(getView())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((v) -> onDiaryLongTap(item, v));
        }

        private void onDiaryTap(LifetimeItem item, Void v) {
            if (adapter.listener != null) {
                adapter.listener.onDiaryAction(item);
            }
        }

        private void onDiaryLongTap(LifetimeItem item, Void v) {
            if (adapter.selectMode) {
                if (adapter.listener != null) {
                    adapter.listener.onDiaryLongAction(item);
                }
            }
        }
    }
