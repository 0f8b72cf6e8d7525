/*
 * Connects the account-security holder's view fields to the views of one inflated row and later
 * releases them. The constructor finds each view by id with ButterKnife's Utils and writes it
 * straight into the holder's package-private fields; unbind drops the held target and sets those
 * same eleven fields back to null.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

    public class LifeModuleAdapter$AccountSecurityHolder_ViewBinding implements Unbinder {
        private LifeModuleAdapter$AccountSecurityHolder target;

        /**
         * All eleven lookups are required: findRequiredView throws an IllegalStateException that
         * names the field when an id is absent from source, so the row layout must carry every one
         * of these ids.
         */
        @UiThread
        public LifeModuleAdapter$AccountSecurityHolder_ViewBinding(LifeModuleAdapter$AccountSecurityHolder target, View source) {
            this.target = target;
            target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
            target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
            target.icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'icon'", ImageView.class);
            target.name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'name'", TextView.class);
            target.desc = Utils.findRequiredViewAsType(source, R.id.device_desc, "field 'desc'", TextView.class);
            target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
            target.deviceCityIp = Utils.findRequiredViewAsType(source, R.id.device_city_ip, "field 'deviceCityIp'", TextView.class);
            target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
            target.deviceDay = Utils.findRequiredViewAsType(source, R.id.device_day, "field 'deviceDay'", TextView.class);
            target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);

        }

        /**
         * Subclasses overriding unbind must call this one. Only the first call clears anything;
         * the target is nulled before the fields, so a second call finds null and throws.
         */
        @Override
        @CallSuper
        public void unbind() {
            LifeModuleAdapter$AccountSecurityHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.rl_content_layout = null;
            target.mDate = null;
            target.icon = null;
            target.name = null;
            target.desc = null;
            target.space = null;
            target.deviceCityIp = null;
            target.tvType = null;
            target.deviceDay = null;
            target.tvTip = null;
            target.ivIcon = null;
        }
    }
