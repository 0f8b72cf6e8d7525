/*
 * Lists subtitle entries for a ListView, showing [language] and title per row and marking the row
 * at selectedPosition by selecting its container. Views are reused through SrtViewHolder stored in
 * the tag. The listener is stored but getView never calls it, so selection changes only through
 * setSelectedPosition, which redraws the list.
 */
package com.main.disk.video.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.disk.video.subtitle.SubtitleItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

public class SrtListAdapter extends ListBaseAdapter<SubtitleItem> {

    private OnSrtSelectedListener listener = null;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public SrtListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SrtViewHolder holder;

        // First use inflates the row and caches its container, title and language views in the
        // tag.
        if (convertView == null) {
            holder = new SrtViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_of_video_play_srt, null);
            holder.container = convertView.findViewById(R.id.content);
            holder.titleView = (TextView) convertView.findViewById(R.id.srt_title);
            holder.languageView = (TextView) convertView.findViewById(R.id.srt_language);
            convertView.setTag(holder);
        } else {
            holder = (SrtViewHolder) convertView.getTag();
        }

        String language = items.get(position).getLanguage();
        // Written only for a non-empty language; otherwise the view keeps what it showed before.
        if(!TextUtils.isEmpty(language)){
            holder.languageView.setText("[" + language + "]");
        }
        holder.titleView.setText(items.get(position).getTitle());
        if (selectedPosition == position) {
            // Only the container's selected state marks the pick; the text views are not touched.
            holder.container.setSelected(true);
        } else {
            holder.container.setSelected(false);
        }
        return convertView;
    }

    public void setOnSrtSelectedListener(OnSrtSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
