/*
 * Inflates the file-operation header layout into this LinearLayout at construction and keeps
 * references to its title, tag group and push views. Callers get the click wiring from
 * getOnClickListener, which maps four view ids to one shared listener.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.world.legend.view.TopicTagGroup;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOperationHelper;

import java.util.HashMap;
import java.util.Map;

public class FileMoreOperationHeaderView extends LinearLayout {

    private FileOperationHelper operationHelper;
    private TopicTagGroup tagGroup;
    private TextView titleView;
    private View pushView;

    public FileMoreOperationHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileMoreOperationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (operationHelper == null) {
            operationHelper = new FileOperationHelper();
        }

        // Passing this as the root attaches the inflated layout to this view, so rootView is the
        // view itself and the lookups below search its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_opt_file_header, this);
        titleView = (TextView) rootView.findViewById(com.facebook.stetho.R.id.title);
        tagGroup = (TopicTagGroup) rootView.findViewById(R.id.tag_topic);
        pushView = rootView.findViewById(R.id.disk_opt_push_tv);
    }

    /**
     * Returns null while clickListener is unset. Otherwise it builds a new map on each call with
     * four ids that all point to the same listener, so that listener has to tell the views apart
     * itself, for example by the clicked view's id.
     */
    public Map<Integer, View.OnClickListener> getOnClickListener() {
        if (clickListener == null) {
            return null;
        }
        Map<Integer, OnClickListener> itemBeanHashMap = new HashMap<>();
        itemBeanHashMap.put(R.id.file_tag, clickListener);
        itemBeanHashMap.put(R.id.disk_opt_copy, clickListener);
        itemBeanHashMap.put(R.id.disk_opt_push_tv, clickListener);
        itemBeanHashMap.put(R.id.file_attr, clickListener);
        return itemBeanHashMap;
    }

    private OnClickListener clickListener;
}
