/*
 * Inflates the file operation header layout into this LinearLayout and keeps its title, tag group
 * and push views. getOnClickListener offers a map from four view ids to one shared listener, or
 * null while no listener is held.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.main.world.legend.view.TopicTagGroup;

import java.util.HashMap;
import java.util.Map;

public class FileMoreOperationHeaderView extends LinearLayout {
    private RemoteFile fileInfo;
    private TopicTagGroup tagGroup;
    private TextView titleView;
    private OnClickListener clickListener;
    private View pushView;

    public FileMoreOperationHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileMoreOperationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // No field initializer sets fileInfo, so during construction it is null here and a blank
        // RemoteFile is created.
        if (null == fileInfo) {
            fileInfo = new RemoteFile();
        }

        View variableView =
            LayoutInflater.from(getContext()).inflate(R.layout.layout_of_opt_file_header, this);
        titleView = (TextView) variableView.findViewById(R.id.title);
        tagGroup = (TopicTagGroup) variableView.findViewById(R.id.tag_topic);
        pushView = variableView.findViewById(R.id.disk_opt_push_tv);
    }

    public Map<Integer, OnClickListener> getOnClickListener() {
        if (clickListener != null) {
            // A new map is built on each call, and all four ids map to the same listener.
            Map<Integer, OnClickListener> map = new HashMap<Integer, OnClickListener>();
            map.put(R.id.file_tag, clickListener);
            map.put(R.id.disk_opt_copy, clickListener);
            map.put(R.id.disk_opt_push_tv, clickListener);
            map.put(R.id.file_attr, clickListener);
            return map;
        }
        return null;
    }
}
