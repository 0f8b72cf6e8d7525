/*
 * Adapter behind the navigation app choice dialog. Each row, inflated from dialog_navigation,
 * shows an AppInfoModel's name and icon, and a row's position doubles as its item id. Rows are
 * recycled with an AppInfoViewHolder kept in the view tag, so each inflated row looks up its two
 * views only once.
 */
package com.main.common.component.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.map.model.AppInfoModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class AppInfoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppInfoModel> appInfos;

    public AppInfoAdapter(Context context, ArrayList<AppInfoModel> appInfos) {
        // Only the application context is kept, so the adapter holds no reference to the calling
        // Activity; rows are inflated with this context.
        this.context = context.getApplicationContext();
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself; onNavigationAppSelected casts it back to AppInfoModel.
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfoViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new AppInfoViewHolder(this);
            view = View.inflate(context, R.layout.dialog_navigation, null);
            holder.appNameView = (TextView) view.findViewById(R.id.tv_app_name);
            holder.appIconView = (ImageView) view.findViewById(R.id.iv_app_icon);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder that was set as its tag when it was first
            // inflated.
            view = convertView;
            holder = (AppInfoViewHolder) view.getTag();
        }
        holder.appNameView.setText(appInfos.get(position).appName);
        holder.appIconView.setImageDrawable(appInfos.get(position).appIcon);
        return view;
    }

}
