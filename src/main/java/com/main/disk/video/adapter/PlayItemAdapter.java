/*
 * Lists the available definitions of a video, one VideoUrl per row with its definition name. The
 * row whose definition equals the play mode from CommonUtils gets a check icon at its start. Row
 * views are reused through PlayItemViewHolder stored in each view's tag.
 */
package com.main.disk.video.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;
import com.oblefen.androidclient.domain.VideoUrl;

public class PlayItemAdapter extends ListBaseAdapter<VideoUrl> {

    public PlayItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PlayItemViewHolder holder;

        // First use inflates the row and caches its title view in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new PlayItemViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_of_video_play_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_of_circleListView_title);
            convertView.setTag(holder);
        } else {
            holder = (PlayItemViewHolder) convertView.getTag();
        }

        VideoUrl videoUrl = (VideoUrl) getItem(position);

        Drawable drawable = null;
        // Compares against the current play mode on every bind; other rows get a null drawable,
        // which removes a check left on a recycled view.
        if (videoUrl.getDefinition() == CommonUtils.getPlayMode(activity).intValue()) {
            drawable = activity.getResources().getDrawable(R.drawable.ic_video_play_checked);
        }
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.titleView.setText(videoUrl.getDefName());

        return convertView;
    }


}
