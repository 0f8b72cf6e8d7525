/*
 * Wires the views of an AccountSecurityHolder through ButterKnife. The constructor looks each id
 * up in the source view and assigns it to the holder's package-visible field, and unbind clears
 * those fields again. Every lookup here is required, so a layout lacking any of these ids makes
 * construction fail with ButterKnife's IllegalStateException naming the field. The holder's
 * bindItem then uses the fields filled here.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeDataAdapter$AccountSecurityHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private HomeDataAdapter$AccountSecurityHolder holder;

    @UiThread
    public HomeDataAdapter$AccountSecurityHolder_ViewBinding(HomeDataAdapter$AccountSecurityHolder holder, View source) {
        this.holder = holder;
        holder.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        holder.icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'icon'", ImageView.class);
        holder.name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'name'", TextView.class);
        holder.desc = Utils.findRequiredViewAsType(source, R.id.device_desc, "field 'desc'", TextView.class);
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        holder.deviceCityIp = Utils.findRequiredViewAsType(source, R.id.device_city_ip, "field 'deviceCityIp'", TextView.class);
        holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
        holder.deviceDay = Utils.findRequiredViewAsType(source, R.id.device_day, "field 'deviceDay'", TextView.class);
        holder.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the stored holder null and throws, so each binding can be cleared
        // only once.
        HomeDataAdapter$AccountSecurityHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // Nulling every field drops the holder's references to the layout's views.
        holder.rl_content_layout = null;
        holder.mDate = null;
        holder.icon = null;
        holder.name = null;
        holder.desc = null;
        holder.space = null;
        holder.deviceCityIp = null;
        holder.tvType = null;
        holder.deviceDay = null;
        holder.tvTip = null;
        holder.ivIcon = null;
    }
}
