/*
 * RecyclerView adapter that shows one row per LoginDeviceInfo. setDevices replaces the list and
 * refreshes the view. onBindViewHolder fills each row's icon, name, description, relative time and
 * city/IP, and colours the time and city/IP by whether the login is normal. The row's button and
 * the whole row forward clicks to an optional DeviceActionListener, set through setListener, as
 * exit and item-click events.
 */
package com.main.partner.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DeviceUtils;
import com.main.common.utils.TimeFormatter;
import com.main.partner.device.model.LoginDeviceInfo;
import com.main.partner.message.helper.MessageUtils;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceLoginRecyclerAdapter extends RecyclerView.Adapter<DeviceLoginRecyclerAdapter.ViewHolder> {
    /**
     * Chooses between the two row layouts in onCreateViewHolder. It is fixed at construction.
     */
    private boolean deviceLayout;
    private Context context;
    private List<LoginDeviceInfo> devices;
    private DeviceActionListener listener;

    public DeviceLoginRecyclerAdapter(Context context, boolean deviceLayout ) {
        this.context = context;
        this.devices = new ArrayList<>();
        this.deviceLayout = deviceLayout;
    }

    /**
     * A null list is ignored, so the previous rows stay shown. The list is stored as given, not
     * copied, so later changes by the caller show up on the next refresh.
     */
    public void setDevices(List<LoginDeviceInfo> devices) {
        if (null == devices) {
            return;
        }
        this.devices = devices ;
        notifyDataSetChanged();
    }

    public List<LoginDeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(deviceLayout){
             // Inflated with a null parent, so the root view does not get layout params from the
             // RecyclerView.
             view = LayoutInflater.from(context).inflate(R.layout.device_recycler_item_list_device, null);
        }else{
             view = LayoutInflater.from(context).inflate(R.layout.device_recycler_item_list, null);
        }
        DeviceLoginRecyclerAdapter.ViewHolder holder = new DeviceLoginRecyclerAdapter.ViewHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LoginDeviceInfo login = devices.get(position);

        ImageView deviceIcon = holder.findView(R.id.device_icon);
        TextView deviceName = holder.findView(R.id.device_name);
        TextView deviceDesc = holder.findView(R.id.device_desc);
        Button optBtn = holder.findView(R.id.opt_btn);
        TextView deviceDay = holder.findView(R.id.device_day);
        TextView deviceCityIp = holder.findView(R.id.device_city_ip);
        ImageView iv_arrow = holder.findView(R.id.iv_arrow);
        // Only TV rows are clickable as a whole. On other rows the item click listener set below
        // does not fire while the view is disabled.
        holder.itemView.setEnabled(login.isTvDevice());
        // iv_arrow is null when the inflated layout has no arrow view. In that case the exit
        // button is always shown.
        if (null != iv_arrow){
            if (login.isTvDevice()){
                optBtn.setVisibility(View.GONE);
                iv_arrow.setVisibility(View.VISIBLE);
            }else{
                optBtn.setVisibility(View.VISIBLE);
                iv_arrow.setVisibility(View.GONE);
            }
        }else{
            optBtn.setVisibility(View.VISIBLE);
        }
        deviceName.setText(login.getName());
        String desc = login.getDesc()+" "+login.getDevice();
        // If desc is empty, only the device text is shown. Otherwise desc and device are joined by
        // one space, for example "Chrome" and "Windows" give "Chrome Windows".
        deviceDesc.setText(TextUtils.isEmpty(login.getDesc()) ? login.getDevice() : desc);
        // The server time is in seconds and is multiplied by 1000 for milliseconds, so 60 becomes
        // 60000.
        deviceDay.setText(TimeFormatter.getInstance().formatRelativeAgo(login.getTime()*1000l).toString());
        // The city is placed directly before the wrapped IP, with no separator added here.
        deviceCityIp.setText(String.format("%1$s%2$s", login.getCity(), DeviceUtils.wrapInParentheses(login.getIp())));

        // Normal logins use the regular content colour. Logins flagged unusual use the unusual
        // colour for both the time and the city/IP lines.
        if (login.isNormal()){
            deviceDay.setTextColor(ContextCompat.getColor(context,R.color.share_content_color));
            deviceCityIp.setTextColor(ContextCompat.getColor(context,R.color.share_content_color));
        }else{
            deviceDay.setTextColor(ContextCompat.getColor(context,R.color.login_unusual_content_color));
            deviceCityIp.setTextColor(ContextCompat.getColor(context,R.color.login_unusual_content_color));
        }
        deviceIcon.setImageResource(MessageUtils.getPlatformIcon(login.getIcon()));

        // Listeners are set again on every bind so that a recycled view refers to the item now
        // bound to it, not the one it showed before.
        optBtn.setOnClickListener(v -> onExitButtonClick(login, v));
        holder.itemView.setOnClickListener(v -> onItemClick(login, v));

        if (login.isCurrent()) {
            optBtn.setText(R.string.exit_current_device);
        } else {
            optBtn.setText(R.string.exit);
        }
    }

    /**
     * Clicks made before setListener is called, or after it is given null, are ignored.
     */
    private void onExitButtonClick(LoginDeviceInfo login, View view) {
        if (listener != null) {
            listener.onExitDevice(login);
        }
    }

    private void onItemClick(LoginDeviceInfo login, View view) {
        if (listener != null) {
            listener.onDeviceClick(login);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseRecylerViewHolder {
        public ViewHolder(Context context , View itemView) {
            super(context, itemView);
        }
    }
}
